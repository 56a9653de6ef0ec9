// Stand-in for the host SDK's EventBus event base: a value carrying its type string.
package com.weltetia.cleanmvp.common;

public class BaseEvent {

    private final String type;

    public BaseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
