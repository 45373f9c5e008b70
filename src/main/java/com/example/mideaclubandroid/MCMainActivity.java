package com.example.mideaclubandroid;

import android.content.Context;
import android.os.Bundle;

import com.example.mideaclubandroid.enginBindings.MCEngineBindings;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The launcher: the Flutter home page on the main engine, the one that also serves the event
 * channel and that other pages call through MCEngineBindings.mainMethodChannel.
 */
public class MCMainActivity extends FlutterActivity {
    private MCEngineBindings engineBindings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        engineBindings = new MCEngineBindings(this, "main");
        engineBindings.attach(engineBindings.handler);
        engineBindings.bindMainEventChannel();
        MCEngineBindings.mainMethodChannel = engineBindings.channel;
        MCEngineBindings.mainEventChannelHandler = engineBindings.eventChannelHandler;
        super.onCreate(savedInstanceState);
    }

    @Override
    public FlutterEngine provideFlutterEngine(Context context) {
        return engineBindings.engine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        engineBindings.detach();
    }
}
