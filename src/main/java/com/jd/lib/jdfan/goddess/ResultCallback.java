/*
 * Generic callback: onResult gets a non-null value, and onFailure gets a message.
 */
package com.jd.lib.jdfan.goddess;

import android.support.annotation.NonNull;

public interface ResultCallback<T> {

    void onResult(@NonNull T t);

    void onFailure(String message);

}
