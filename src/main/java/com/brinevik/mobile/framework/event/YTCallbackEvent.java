package com.brinevik.mobile.framework.event;

/**
 * Event that ends a pending bridge request waiting on the event bus.
 */
public class YTCallbackEvent {
}
