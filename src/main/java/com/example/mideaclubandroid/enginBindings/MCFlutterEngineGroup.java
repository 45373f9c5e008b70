/*
 * Holds one process-wide FlutterEngineGroup so that several Flutter engines can be created from
 * it. setupEngineGroup must be called once with a context before getInstance or createAndRunEngine
 * is used. Each engine it starts runs a named Dart entrypoint from the app bundle.
 */
package com.example.mideaclubandroid.enginBindings;

import android.content.Context;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;

public class MCFlutterEngineGroup {

    private static MCFlutterEngineGroup instance = null;

    //多引擎
    public FlutterEngineGroup engines;

    //单例实现
    public static void setupEngineGroup(Context context) {
        // Each call replaces the previous singleton and its engine group.
        MCFlutterEngineGroup.instance = new MCFlutterEngineGroup(context);
    }

    //构造方法
    private MCFlutterEngineGroup(Context context) {
        this.engines = new FlutterEngineGroup(context);
    }

    //返回单例
    public static MCFlutterEngineGroup getInstance() {
        return MCFlutterEngineGroup.instance;
    }

    //创建并运行引擎
    public FlutterEngine createAndRunEngine(Context context, String entrypointName) {
        // Pairs the app bundle path with the name of the Dart entry function, so each engine
        // starts at that function rather than the default main.
        DartExecutor.DartEntrypoint entrypoint = new DartExecutor.DartEntrypoint(
                FlutterInjector.instance().flutterLoader().findAppBundlePath(), entrypointName
        );
        // Goes through the static singleton instead of this; the two are the same object unless
        // setupEngineGroup has been called again since.
        return getInstance().engines.createAndRunEngine(context, entrypoint);
    }
}
