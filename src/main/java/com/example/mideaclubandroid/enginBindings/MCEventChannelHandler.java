package com.example.mideaclubandroid.enginBindings;

import io.flutter.plugin.common.EventChannel;

/**
 * The main engine's "flutter.channel.event" stream: holds the sink while Dart listens, so native
 * code can send events to the main page.
 */
public class MCEventChannelHandler implements EventChannel.StreamHandler {
    /**
     * Null until Dart listens and again after it cancels. Senders must check for null first.
     */
    public EventChannel.EventSink eventSink;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        this.eventSink = null;
    }
}
