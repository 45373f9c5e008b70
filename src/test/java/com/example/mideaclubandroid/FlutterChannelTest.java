/*
 * Starts the main Flutter page and calls native methods through Pages.dart as Dart would. It
 * checks the value each method answers and its effects on settings, locale, stored login data,
 * started pages and files. Web pages are started where a value set from Dart must appear in a
 * Cordova plugin's answer. Each test begins with the main page running and the language set to
 * "en".
 */
package com.example.mideaclubandroid;

import static com.example.mideaclubandroid.Pages.dart;
import static com.example.mideaclubandroid.Pages.exec;
import static com.example.mideaclubandroid.Pages.map;
import static com.example.mideaclubandroid.Pages.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.example.mideaclubandroid.utils.MCCommonData;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Dart pages calling native code through MCMethodCallHandler, as the running activities serve it. */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {
    /**
     * Gives copyCordovaJs a fresh directory, and a plain file to aim at, both removed after each
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MCMainActivity main;

    @Before
    public void startApp() {
        main = start(MCMainActivity.class, null);
        dart(main, "setupAppLanguage", "en");
    }

    private MCCordovaActivity webPage() {
        return start(MCCordovaActivity.class, new Intent().putExtra("url", "https://example.org/page"));
    }

    @Test
    public void deviceInfoAndLocale() {
        // Robolectric's settings are filled first, because getUUID and getDeviceInfo read
        // ANDROID_ID and the device name from them.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Settings.Global.putString(main.getContentResolver(), Settings.Global.DEVICE_NAME, "Pixel");
        assertEquals("a1b2c3", dart(main, "getUUID", null).value);

        Map<?, ?> info = (Map<?, ?>) dart(main, "getDeviceInfo", null).value;
        assertEquals("a1b2c3", info.get("uuid"));
        assertEquals(Build.VERSION.RELEASE, info.get("osVersion"));
        assertEquals("Pixel", info.get("deviceName"));
        // No osDisplayVersion key is sent on this runtime, not even one holding null.
        assertFalse(info.containsKey("osDisplayVersion"));

        // The answer follows the JVM default locale: Locale.FRANCE gives country "FR" and language
        // "fr".
        Locale.setDefault(Locale.FRANCE);
        assertEquals(map("locale", "FR", "language", "fr"), dart(main, "fetchAppLocaleAndLanguage", null).value);
    }

    @Test
    public void languageAndCountryReachWebPages() throws Exception {
        // Language and country set from Dart are read by a web page started afterwards, with "vi"
        // coming out as "vn".
        dart(main, "setupAppLanguage", "vi");
        dart(main, "syncAppCountry", "VN");
        MCCordovaActivity web = webPage();
        JSONObject codes = new JSONObject(exec(web, "MCCDVCommon", "getLanguageCode", "[]")[0].getMessage());
        assertEquals("vn", codes.getString("languageCode"));
        assertEquals("VN", codes.getString("countryCode"));

        // syncAppLanguage also changes the default Locale. appInfo reads ANDROID_ID when it is
        // called, so the id changed after the page started is the one served.
        dart(main, "syncAppLanguage", "en");
        assertEquals("en", Locale.getDefault().getLanguage());
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "d4");
        JSONObject info = new JSONObject(exec(web, "MCCDVCommon", "appInfo", "[]")[0].getMessage());
        assertEquals("en", info.getString("languageCode"));
        assertEquals("d4", info.getString("deviceId"));
    }

    @Test
    public void cachedLoginDataIsServedAndReadBackAtTheNextStart() throws Exception {
        // Login data cached from Dart is served to a web page as JSON.
        HashMap<String, Object> login = map("uid", "u1", "token", "t1");
        dart(main, "cacheLoginData", login);
        JSONObject served = new JSONObject(exec(webPage(), "MCCDVCommon", "loginData", "[]")[0].getMessage());
        assertEquals("t1", served.getString("token"));

        // A new MCCommonData, made through its private constructor as at a fresh start, reads the
        // same map back.
        Constructor<MCCommonData> restart = MCCommonData.class.getDeclaredConstructor();
        restart.setAccessible(true);
        assertEquals(login, restart.newInstance().getLoginData());
    }

    @Test
    public void noticeLogoutBringsTheMainPageBack() {
        // noticeLogout from a sub page brings MCMainActivity forward, clearing the pages above it.
        MCSubFlutterActivity page = start(MCSubFlutterActivity.class, new Intent().putExtra("entryPoint", "accountSetting"));
        dart(page, "noticeLogout", null);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MCMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags());
    }

    @Test
    public void openH5PackagePicksThePageByHeaderType() throws Exception {
        // headerType picks the page: 0 gives the plain web page, 1 the status-bar page and 2 the
        // titled page, while 5 starts nothing. A path becomes a file URL in localPath.
        dart(main, "openH5Package", map("path", "/pkg/demo/index.html", "headerType", 0,
                "identifier", "demo", "extra", map("orderId", "7")));
        Intent plain = shadowOf(main).getNextStartedActivity();
        assertEquals(MCCordovaActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals("file:///pkg/demo/index.html", plain.getStringExtra("localPath"));
        MCCordovaActivity page = start(MCCordovaActivity.class, plain);
        String extraArgs = "[{\"identifier\":\"demo\"}]";
        // The extra is served once: the first getExtra for the identifier returns orderId, and the
        // second no longer has it.
        assertEquals("7", new JSONObject(exec(page, "MCCDVCommon", "getExtra", extraArgs)[0].getMessage()).getString("orderId"));
        assertFalse(new JSONObject(exec(page, "MCCDVCommon", "getExtra", extraArgs)[0].getMessage()).has("orderId"));

        dart(main, "openH5Package", map("url", "https://example.org/a", "headerType", 1));
        Intent statusBar = shadowOf(main).getNextStartedActivity();
        assertEquals(MCStatusBarCordovaActivity.class.getName(), statusBar.getComponent().getClassName());
        assertEquals("https://example.org/a", statusBar.getStringExtra("url"));

        dart(main, "openH5Package", map("url", "https://example.org/b", "headerType", 5));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // With replaceView, the main page finishes itself after starting the new one.
        dart(main, "openH5Package", map("url", "https://example.org/c", "headerType", 2, "replaceView", true));
        assertEquals(MCTitleCordovaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void localPackageInfoComesFromTheBundledCubeModule() {
        // Info comes back for a known identifier; a missing, empty or unknown identifier answers
        // null.
        assertEquals(map("identifier", "demo", "version", "1.0.2", "build", 3),
                dart(main, "getLocalPkgInfo", map("identifier", "demo")).value);
        assertNull(dart(main, "getLocalPkgInfo", map()).value);
        assertNull(dart(main, "getLocalPkgInfo", map("identifier", "")).value);
        assertNull(dart(main, "getLocalPkgInfo", map("identifier", "unknown")).value);
    }

    @Test
    public void copyCordovaJsCopiesTheScriptsByteForByte() throws Exception {
        // The three Cordova scripts are copied from assets/www into the given directory, keeping
        // their relative paths, and are compared byte for byte.
        File dir = tmp.newFolder();
        assertEquals(true, dart(main, "copyCordovaJs", dir.getPath()).value);
        for (String asset : new String[]{"cordova.js", "cordova_plugins.js", "plugins/MC.js"}) {
            try (InputStream in = main.getAssets().open("www/" + asset)) {
                assertArrayEquals(asset, in.readAllBytes(), Files.readAllBytes(new File(dir, asset).toPath()));
            }
        }
        // A target under a plain file cannot be created, so the copy answers false.
        assertEquals(false, dart(main, "copyCordovaJs", tmp.newFile().getPath() + "/www").value);
    }

    @Test
    public void geetestReportsItsFailureAndUnknownMethodsAreNotImplemented() {
        // Geetest reports an error and no data here, while a method the handler does not know
        // answers notImplemented.
        Map<?, ?> verified = (Map<?, ?>) dart(main, "geetestVerify", map("captchaId", "c1", "language", "en")).value;
        assertNotNull(verified.get("error"));
        assertNull(verified.get("data"));
        assertTrue(dart(main, "noSuchMethod", null).notImplemented);
    }

    @Test
    public void subPageRunsItsEntrypointUntilDestroyed() {
        // Built through a controller so the test can destroy it. The page runs the entrypoint from
        // its extra, and once MCSubFlutterActivity.onDestroy detaches the bindings, the engine has
        // no method channel handler left.
        ActivityController<MCSubFlutterActivity> controller = Robolectric.buildActivity(MCSubFlutterActivity.class,
                new Intent().putExtra("entryPoint", "installationOrderList")).setup();
        DartExecutor dart = controller.get().getFlutterEngine().getDartExecutor();
        assertEquals("installationOrderList", dart.getDartEntrypoint().dartEntrypointFunctionName);
        assertNotNull(dart.getMessageHandler("flutter.channel.method"));
        controller.destroy();
        assertNull(dart.getMessageHandler("flutter.channel.method"));
    }
}
