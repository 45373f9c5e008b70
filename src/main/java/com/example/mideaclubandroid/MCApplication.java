package com.example.mideaclubandroid;

import android.app.Application;

import com.example.mideaclubandroid.enginBindings.MCFlutterEngineGroup;
import com.tencent.mmkv.MMKV;

/**
 * Sets up storage and the Flutter engine group before any page starts.
 */
public class MCApplication extends Application {
    /**
     * Application.onCreate runs before any activity, so every page finds MMKV and the engine group
     * already set up.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        MCFlutterEngineGroup.setupEngineGroup(this);
    }
}
