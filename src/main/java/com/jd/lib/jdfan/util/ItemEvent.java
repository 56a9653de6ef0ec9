/*
 * Event carrying one int value, built with null passed to BaseEvent.
 */
package com.jd.lib.jdfan.util;

import com.weltetia.cleanmvp.common.BaseEvent;

public final class ItemEvent extends BaseEvent {
  public int value;

  protected ItemEvent() {
    super(null);
  }
}
