/*
 * Makes immutable event messages: the private constructor leaves the two getMessage factories as
 * the only way to create one, and both fields are final.
 */
package com.bramerix.tradingplatform.models;

/**
 * EventBus message: a what code and an optional payload.
 */
public class EventMessage {
    private final int what;
    private final Object obj;

    private EventMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public static EventMessage getMessage(int what) {
        // The payload is null here, so a receiver must check getObj before casting it.
        return new EventMessage(what, null);
    }

    public static EventMessage getMessage(int what, Object obj) {
        return new EventMessage(what, obj);
    }

    public int getWhat() {
        return what;
    }

    public Object getObj() {
        return obj;
    }
}
