package com.example.mideaclubandroid;

import android.content.Context;
import android.os.Bundle;

import com.example.mideaclubandroid.enginBindings.MCEngineBindings;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * A Flutter page on its own engine, running the Dart entrypoint named by the "entryPoint" extra.
 * The page ends with "dismiss", whose argument becomes this activity's result.
 */
public class MCSubFlutterActivity extends FlutterActivity {
    protected MCEngineBindings engineBindings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bindings and engine must exist before super.onCreate, because it asks
        // provideFlutterEngine for the engine.
        engineBindings = new MCEngineBindings(this, getDartEntrypointFunctionName());
        engineBindings.attach(engineBindings.handler);
        super.onCreate(savedInstanceState);
    }

    public String getDartEntrypointFunctionName() {
        // MCMainActivity overrides this with "main". Every other page depends on the extra.
        return getIntent().getStringExtra("entryPoint");
    }

    @Override
    public FlutterEngine provideFlutterEngine(Context context) {
        return engineBindings.engine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching removes the method handler from the engine (FlutterChannelTest checks this
        // after destroy).
        engineBindings.detach();
    }
}
