/*
 * Starts the app the way the launcher does and checks that the application class, the launcher
 * activity and the main engine's channels are wired together. A second test checks that three view
 * bindings inflate under the app theme. Robolectric runs both on the JVM, using the manifest's
 * launch intent and the app's resources.
 */
package com.example.mideaclubandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;


import com.example.mideaclubandroid.databinding.ActivityMainBinding;
import com.example.mideaclubandroid.databinding.ActivitySplashBinding;
import com.example.mideaclubandroid.databinding.MctitlebarBinding;
import com.example.mideaclubandroid.enginBindings.MCEngineBindings;
import com.example.mideaclubandroid.enginBindings.MCEventChannelHandler;
import com.example.mideaclubandroid.enginBindings.MCMethodCallHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as the launcher runs it; the README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherStartsTheMainPageOnTheMainEngine() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher class is read from the manifest's launch intent rather than named in code,
        // so a change of launcher in the manifest shows up here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume. By the checks below,
        // MCMainActivity.onCreate has therefore published its channel and event handler into
        // MCEngineBindings' static fields.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        DartExecutor dart = ((FlutterActivity) activity).getFlutterEngine().getDartExecutor();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("resumed activity: " + activity.getClass().getName());
        System.out.println("Dart entrypoint: " + dart.getDartEntrypoint().dartEntrypointFunctionName);

        assertTrue(app instanceof MCApplication);
        assertSame(MCMainActivity.class, activity.getClass());
        assertEquals("main", dart.getDartEntrypoint().dartEntrypointFunctionName);
        // The handlers are looked up on the engine's DartExecutor by channel name. This proves
        // they are registered on the main engine, not merely created.
        assertTrue(dart.getMessageHandler("flutter.channel.method") instanceof MCMethodCallHandler);
        assertTrue(MCEngineBindings.mainMethodChannel != null);
        assertTrue(MCEngineBindings.mainEventChannelHandler instanceof MCEventChannelHandler);
        // assertSame ties the static event handler to the very object the engine serves, so events
        // sent through its sink reach the main page's listener.
        assertSame(MCEngineBindings.mainEventChannelHandler, dart.getMessageHandler("flutter.channel.event"));
    }

    @Test
    public void bindingsInflateTheirLayouts() {
        // The inflater is built on the app theme so that theme attributes in the layouts resolve
        // as they do in the running app.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_MideaClubAndroid));
        assertTrue(ActivityMainBinding.inflate(inflater).fab != null);
        assertTrue(ActivitySplashBinding.inflate(inflater).imageView2 != null);
        assertEquals(R.id.re_title, MctitlebarBinding.inflate(inflater).reTitle.getId());
    }
}
