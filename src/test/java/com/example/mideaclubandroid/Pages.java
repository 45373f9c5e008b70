package com.example.mideaclubandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;

/**
 * Plays the Dart side of a Flutter page and the script of a web page against the app's running
 * activities: no Dart or page script runs here.
 */
final class Pages {
    private Pages() {
    }

    /** What a MethodChannel.Result got. */
    static final class Answer implements MethodChannel.Result {
        /**
         * Each stays at its default until the handler answers; success(null) looks like no answer.
         */
        Object value;
        String errorCode;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.errorCode = errorCode;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    /**
     * Arguments pair as key, value: map("a", 1, "b", 2) gives {a=1, b=2}; an odd count throws at
     * the last key.
     */
    static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A Dart call on the "flutter.channel.method" channel of the page's engine. */
    static Answer dart(Activity flutterPage, String method, Object arguments) {
        // With no handler set on the channel this is null and the call below throws.
        MethodChannel.MethodCallHandler handler = (MethodChannel.MethodCallHandler) ((FlutterActivity) flutterPage)
                .getFlutterEngine().getDartExecutor().getMessageHandler("flutter.channel.method");
        Answer answer = new Answer();
        handler.onMethodCall(new MethodCall(method, arguments), answer);
        return answer;
    }

    static <T extends Activity> T start(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The Flutter page that the activity started last. */
    static MCSubFlutterActivity nextFlutterPage(Activity opener) {
        // Takes the intent off the opener's queue, so each call gets the next one.
        return start(MCSubFlutterActivity.class, shadowOf(opener).getNextStartedActivity());
    }

    /** Ends a Flutter page opened by launchIntent as its Dart code does, and hands its result back. */
    static void dismiss(MCSubFlutterActivity flutterPage, String result, Activity opener) {
        // Goes first so the result read next is the one the page set.
        dart(flutterPage, "dismiss", result);
        shadowOf(opener).receiveResult(flutterPage.getIntent(), shadowOf(flutterPage).getResultCode(), shadowOf(flutterPage).getResultIntent());
    }

    static CordovaWebView appView(CordovaActivity page) throws ReflectiveOperationException {
        // Not public, so read by reflection.
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        appView.setAccessible(true);
        return (CordovaWebView) appView.get(page);
    }

    /**
     * Runs a plugin action as a page script would, on the plugin that Cordova made from config.xml,
     * and returns the last result that reaches the page (null when none yet).
     */
    static PluginResult[] exec(CordovaActivity page, String service, String action, String rawArgs) throws Exception {
        CordovaWebView webView = appView(page);
        // Array so the anonymous callback can set it.
        PluginResult[] last = new PluginResult[1];
        CallbackContext callback = new CallbackContext("test", webView) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                // Results after one that finished the callback are not recorded.
                if (!isFinished()) {
                    last[0] = pluginResult;
                }
                super.sendPluginResult(pluginResult);
            }
        };
        if (!webView.getPluginManager().getPlugin(service).execute(action, rawArgs, callback)) {
            throw new IllegalArgumentException("unknown action " + action);
        }
        // Returned as an array so a later, asynchronous result still lands in it.
        return last;
    }
}
