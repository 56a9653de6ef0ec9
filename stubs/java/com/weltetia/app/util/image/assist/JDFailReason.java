// Stand-in for the host SDK's image-failure reason, handed to JDImageLoadingListener.onLoadingFailed.
package com.weltetia.app.util.image.assist;

public class JDFailReason {
}
