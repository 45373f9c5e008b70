package com.example.mideaclubandroid;

import android.os.Bundle;

import com.example.mideaclubandroid.enginBindings.MCEngineBindings;

/**
 * The launcher: the Flutter home page on the main engine, the one that also serves the event
 * channel and that other pages call through MCEngineBindings.mainMethodChannel.
 */
public class MCMainActivity extends MCSubFlutterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds engineBindings on the main entrypoint, so it must run before the
        // lines below.
        super.onCreate(savedInstanceState);
        // Only the main engine serves the event channel. The statics let other pages reach this
        // engine.
        engineBindings.bindMainEventChannel();
        MCEngineBindings.mainMethodChannel = engineBindings.channel;
        MCEngineBindings.mainEventChannelHandler = engineBindings.eventChannelHandler;
    }

    @Override
    public String getDartEntrypointFunctionName() {
        return "main";
    }
}
