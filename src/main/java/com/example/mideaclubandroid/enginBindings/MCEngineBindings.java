/*
 * Wraps one Flutter engine together with the channels it uses to talk to Dart. The constructor
 * starts an engine from the shared engine group and opens the method channel. It also creates a
 * handler, but that handler does not receive calls until attach sets one on the channel. Only the
 * main page also opens the event channel through bindMainEventChannel. detach destroys the engine
 * and clears the method handler.
 */
package com.example.mideaclubandroid.enginBindings;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

public class MCEngineBindings {
    public FlutterEngine engine;
    public MethodChannel channel;
    public static MCEventChannelHandler mainEventChannelHandler;
    public static MethodChannel mainMethodChannel;
    public MCEventChannelHandler eventChannelHandler;
    private EventChannel eventChannel;
    public MCMethodCallHandler handler;

 // 创建engine 创建methodChannel 创建handler
 public MCEngineBindings(Activity activity, String entrypoint) {

   // MCFlutterEngineGroup.setupEngineGroup must have run before this, otherwise getInstance()
   // returns null and this throws.
   this.engine = MCFlutterEngineGroup.getInstance().createAndRunEngine(activity, entrypoint);
   // The channel name must match the one the Dart side listens on, or calls are never delivered.
   this.channel = new MethodChannel(this.engine.getDartExecutor().getBinaryMessenger(), "flutter.channel.method");
   this.handler = new MCMethodCallHandler(activity);
}

 // main页面例外处理
 public void bindMainEventChannel() {

  // Uses the same engine messenger as the method channel, so events go to the same Dart isolate.
  this.eventChannel = new EventChannel(this.engine.getDartExecutor().getBinaryMessenger(), "flutter.channel.event");
  this.eventChannelHandler = new MCEventChannelHandler();
  this.eventChannel.setStreamHandler(eventChannelHandler);
 }

// 绑定method channel
 public void attach(MethodChannel.MethodCallHandler handler) {
  this.channel.setMethodCallHandler(handler);
 }

// 销毁engine 解绑 method channel
 public void detach() {
  // The engine is destroyed before its channel handler is removed.
  this.engine.destroy();
  this.channel.setMethodCallHandler(null);
 }
}
