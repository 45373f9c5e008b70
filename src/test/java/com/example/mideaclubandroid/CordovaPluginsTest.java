/*
 * Starts the main Flutter page and a web page, then calls the plugins that config.xml registers
 * through Pages.exec. It checks their answers, the pages they open and the state they leave
 * behind. Flutter pages are driven through Pages.dart, and pages that hand a result back are
 * closed with Pages.dismiss. Where a plugin calls into Dart, dartOnMainChannel swaps
 * MCEngineBindings.mainMethodChannel for a stub that records each call and gives a chosen answer.
 */
package com.example.mideaclubandroid;

import static com.example.mideaclubandroid.Pages.appView;
import static com.example.mideaclubandroid.Pages.dart;
import static com.example.mideaclubandroid.Pages.dismiss;
import static com.example.mideaclubandroid.Pages.exec;
import static com.example.mideaclubandroid.Pages.map;
import static com.example.mideaclubandroid.Pages.nextFlutterPage;
import static com.example.mideaclubandroid.Pages.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.example.mideaclubandroid.constant.Constant;
import com.example.mideaclubandroid.enginBindings.MCEngineBindings;
import com.example.mideaclubandroid.utils.MCDraftUtil;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** Web pages calling the Cordova plugins that config.xml registers, inside the running web pages. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {
    private static final String URL = "https://example.org/page";

    private MCMainActivity main;
    private MCCordovaActivity web;

    @Before
    public void startApp() {
        // The main page starts first so that MCEngineBindings holds its channel before the web
        // page runs. The language is reset to "en" so each test begins from a known language.
        main = start(MCMainActivity.class, null);
        dart(main, "setupAppLanguage", "en");
        web = start(MCCordovaActivity.class, new Intent().putExtra("url", URL));
    }

    /**
     * Returns the first answer of an MCCDVCommon action. Every action used through this helper
     * answers before exec returns.
     */
    private PluginResult common(String action, String args) throws Exception {
        return exec(web, "MCCDVCommon", action, args)[0];
    }

    /**
     * Fails unless the result is OK, then parses its message as a JSON object.
     */
    private static JSONObject json(PluginResult result) throws Exception {
        // getStatus returns an int, so each status is compared through its ordinal.
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        return new JSONObject(result.getMessage());
    }

    /**
     * Messages are compared as Cordova encodes them. A string message keeps its JSON quotes, as
     * the argument errors below do, while a numeric code such as -1 has none.
     */
    private static void assertError(String message, PluginResult result) {
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
        assertEquals(message, result.getMessage());
    }

    private String startedPage(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Dart's side of the main channel: records native calls and answers checkH5Version. */
    private List<Object> dartOnMainChannel(Object answer) {
        List<Object> calls = new ArrayList<>();
        // Built with a null messenger, so nothing reaches an engine. The stub stays in the static
        // field for the rest of the test and is replaced by each later call.
        MCEngineBindings.mainMethodChannel = new MethodChannel(null, "flutter.channel.method") {
            @Override
            public void invokeMethod(String method, Object arguments, MethodChannel.Result callback) {
                // Each call adds two entries, the method and then its arguments, so a test can
                // compare against a flat list such as ("setHomeTag", 0).
                calls.add(method);
                calls.add(arguments);
                // A Map answer succeeds, "error" fails with code E, and anything else reports not
                // implemented, as long as the caller passed a callback.
                if (answer instanceof Map) {
                    callback.success(answer);
                } else if ("error".equals(answer)) {
                    callback.error("E", null, null);
                } else if (callback != null) {
                    callback.notImplemented();
                }
            }
        };
        return calls;
    }

    @Test
    public void pagesLoadTheirAddressAndTheTitlePageClosesFromItsBackButton() throws Exception {
        // appView reads the URL the Cordova web view loaded, so these checks cover the extra that
        // onCreate picks.
        assertEquals(URL, appView(web).getUrl());
        String local = "file:///data/pkg/demo/index.html";
        // A localPath extra is loaded exactly as given, here by the status-bar page, which
        // inherits MCCordovaActivity.onCreate.
        assertEquals(local, appView(start(MCStatusBarCordovaActivity.class, new Intent().putExtra("localPath", local))).getUrl());

        // The titled page takes its address from url and its title from fixedTitle, both read in
        // this activity's own setup.
        MCTitleCordovaActivity titled = start(MCTitleCordovaActivity.class,
                new Intent().putExtra("url", URL).putExtra("fixedTitle", "Orders"));
        assertEquals(URL, appView(titled).getUrl());
        assertEquals("Orders", ((TextView) titled.findViewById(R.id.mytitle)).getText().toString());
        // Clicking back finishes the page, which isFinishing shows without any destroy step.
        titled.findViewById(R.id.bt_back).performClick();
        assertTrue(titled.isFinishing());
    }

    @Test
    public void loginDataExtrasAndNavigation() throws Exception {
        // With the login cache cleared, loginData still answers OK, with the plain string "OK" as
        // its message.
        dart(main, "cacheLoginData", null);
        PluginResult noLogin = common("loginData", "[]");
        assertEquals(PluginResult.Status.OK.ordinal(), noLogin.getStatus());
        assertEquals("\"OK\"", noLogin.getMessage());

        // getExtra without an argument fails with the argument error. Given an empty object, it
        // answers the app language, and "vi" set from Dart comes back as "vn".
        assertError("\"参数错误\"", common("getExtra", "[]"));
        dart(main, "setupAppLanguage", "vi");
        assertEquals("vn", json(common("getExtra", "[{}]")).getString("languageCode"));

        // navigationToHome tells Dart on the main channel to select home tab 0, then brings the
        // main page forward, clearing the pages above it.
        List<Object> calls = dartOnMainChannel(null);
        common("navigationToHome", "[]");
        assertEquals(List.of("setHomeTag", 0), calls);
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(MCMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags());

        // linkJump opens the titled web page and passes the link's url and title as its extras.
        common("linkJump", "[{\"url\":\"https://example.org/help\",\"title\":\"Help\"}]");
        Intent link = shadowOf(web).getNextStartedActivity();
        assertEquals(MCTitleCordovaActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://example.org/help", link.getStringExtra("url"));
        assertEquals("Help", link.getStringExtra("fixedTitle"));

        // navigationBack finishes the calling page.
        common("navigationBack", "[]");
        assertTrue(web.isFinishing());
    }

    @Test
    public void loginPagesHandTheirJsonResultBack() throws Exception {
        // Both login actions open the "login" Flutter page. The answer slot stays empty until
        // dismiss hands the JSON string back to the web page, which then answers OK with it
        // parsed.
        for (String action : new String[]{"jumpLoginPage", "jumpToLoginPage"}) {
            PluginResult[] answer = exec(web, "MCCDVCommon", action, "[]");
            MCSubFlutterActivity login = nextFlutterPage(web);
            assertEquals("login", login.getIntent().getStringExtra("entryPoint"));
            dismiss(login, "{\"token\":\"t9\"}", web);
            assertEquals("t9", json(answer[0]).getString("token"));
        }
    }

    @Test
    public void moduleJumpOpensNativePagesWithTheirExtra() throws Exception {
        // Identifiers prefixed mc-native- open Flutter pages. accountSetting opens by its name,
        // while installationOrder opens by the path given in its extra.
        common("moduleJump", "[{\"identifier\":\"mc-native-accountSetting\"}]");
        assertEquals("accountSetting", nextFlutterPage(web).getIntent().getStringExtra("entryPoint"));

        common("moduleJump", "[{\"identifier\":\"mc-native-installationOrder\",\"extra\":{\"path\":\"list\",\"installerUid\":\"i7\"}}]");
        MCSubFlutterActivity list = nextFlutterPage(web);
        assertEquals("installationOrderList", list.getIntent().getStringExtra("entryPoint"));
        // The list page's extra keeps installerUid only; path is consumed to choose the page.
        assertEquals(map("installerUid", "i7"), dart(list, "getExtra", null).value);

        // An id given as the string "42" or as the number 42 reaches the detail page as orderId 42
        // either way.
        for (String id : new String[]{"\"42\"", "42"}) {
            common("moduleJump", "[{\"identifier\":\"mc-native-installationOrder\",\"extra\":{\"path\":\"detail\",\"id\":" + id + "}}]");
            MCSubFlutterActivity detail = nextFlutterPage(web);
            assertEquals("installationOrderDetail", detail.getIntent().getStringExtra("entryPoint"));
            assertEquals(map("orderId", 42), dart(detail, "getExtra", null).value);
        }
    }

    @Test
    public void moduleJumpOpensH5PackagesAsFlutterChecksThem() throws Exception {
        String jump = "[{\"identifier\":\"pkg.demo\",\"extra\":{\"a\":\"1\"}}]";
        // Dart answers checkH5Version with a filePath, and the web page opens index.html under
        // that path as a file URL. The jump's extra is then served by getExtra for that
        // identifier.
        List<Object> calls = dartOnMainChannel(map("filePath", "/pkg/demo"));
        assertEquals(PluginResult.Status.OK.ordinal(), common("moduleJump", jump).getStatus());
        assertEquals(List.of("checkH5Version", "pkg.demo"), calls);
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(MCCordovaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("file:///pkg/demo/index.html", opened.getStringExtra("localPath"));
        assertEquals("1", json(common("getExtra", "[{\"identifier\":\"pkg.demo\"}]")).getString("a"));

        // When Dart reports that an update is needed, the h5PkgUpdate Flutter page opens with the
        // version info and the jump's extra.
        dartOnMainChannel(map("needUpdate", true, "version", "2"));
        common("moduleJump", jump);
        MCSubFlutterActivity update = nextFlutterPage(web);
        assertEquals("h5PkgUpdate", update.getIntent().getStringExtra("entryPoint"));
        assertEquals(map("info", map("needUpdate", true, "version", "2"), "extra", map("a", "1")), dart(update, "getExtra", null).value);

        // An answer with neither filePath nor an update gives -1, a Dart error gives -2, and a
        // not-implemented answer gives -3.
        dartOnMainChannel(map("needUpdate", false));
        assertError("-1", common("moduleJump", jump));
        dartOnMainChannel("error");
        assertError("-2", common("moduleJump", jump));
        dartOnMainChannel(null);
        assertError("-3", common("moduleJump", jump));
    }

    @Test
    public void phoneAndMaps() throws Exception {
        // callPhone opens the dialer with a tel: URI rather than placing the call; without a phone
        // argument it fails with -1.
        common("callPhone", "[{\"phone\":\"10086\"}]");
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertError("-1", common("callPhone", "[]"));

        // canOpenGoogleMap answers "0" or "1" depending on whether the Maps package is installed,
        // which installPackage changes on Robolectric's package manager.
        assertEquals("0", common("canOpenGoogleMap", "[]").getMessage());
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(web.getPackageManager()).installPackage(maps);
        assertEquals("1", common("canOpenGoogleMap", "[]").getMessage());

        // googleMap starts navigation to the coordinates inside the Maps app. A zero latitude with
        // an empty address fails with -1.
        common("googleMap", "[{\"latitude\":22.5,\"longitude\":113.9}]");
        Intent navigation = shadowOf(web).getNextStartedActivity();
        assertEquals("google.navigation:q=22.5,113.9", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
        assertError("-1", common("googleMap", "[{\"latitude\":0,\"longitude\":113.9,\"address\":\"\"}]"));
    }

    @Test
    public void getLocationAsksForPermissionThenChecksProvidersAndPosition() throws Exception {
        // Without the permission the plugin gives no answer yet, and the request carries
        // ST_ACCESS_FINE_LOCATION. The answer arrives only when the permission result is
        // delivered.
        PluginResult[] denied = exec(web, "MCCDVLocation", "getLocation", "[]");
        assertNull(denied[0]);
        assertEquals(Constant.ST_ACCESS_FINE_LOCATION, shadowOf(web).getLastRequestedPermission().requestCode);
        // Calling onRequestPermissionsResult directly delivers the denial, which answers the
        // parked callback with CODE_LOCATION_DENIED.
        web.onRequestPermissionsResult(Constant.ST_ACCESS_FINE_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertError(String.valueOf(Constant.CODE_LOCATION_DENIED), denied[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) web.getSystemService(Activity.LOCATION_SERVICE));
        // Each row is GPS on, network on, expected error. With both providers on but no cached
        // fix, the answer is OTHER_ERROR.
        int[][] providers = {{0, 0, Constant.CODE_LOCATION_NETWORK_GPS_UNENABLE}, {0, 1, Constant.CODE_LOCATION_GPS_UNENABLE},
                {1, 0, Constant.CODE_LOCATION_NETWORK_UNENABLE}, {1, 1, Constant.CODE_LOCATION_OTHER_ERROR}};
        for (int[] c : providers) {
            locations.setProviderEnabled(LocationManager.GPS_PROVIDER, c[0] == 1);
            locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, c[1] == 1);
            assertError(String.valueOf(c[2]), exec(web, "MCCDVLocation", "getLocation", "[]")[0]);
        }

        // A cached network fix alone is enough, because GPS is tried first, finds nothing, and the
        // lookup falls through to network.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(113.9);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        JSONObject found = json(exec(web, "MCCDVLocation", "getLocation", "[]")[0]);
        assertEquals(Constant.CODE_LOCATION_GRANTED, found.getInt("code"));
        assertEquals(22.5, found.getDouble("latitude"), 0);
        assertEquals(113.9, found.getDouble("longitude"), 0);
    }

    @Test
    public void orderDraftsAreKeptPerUidAndKey() throws Exception {
        String draft = "{\"uid\":\"u1\",\"key\":\"order\",\"data\":{\"qty\":2}}";
        // A draft saved under uid u1 and key order comes back from get wrapped in an array. Dart's
        // checkHasOrderDraft sees it for u1 only, and MCDraftUtil can read it by uid alone.
        assertEquals(PluginResult.Status.OK.ordinal(), exec(web, "MCCDVOrderDraft", "save", "[" + draft + "]")[0].getStatus());
        assertEquals("[{\"qty\":2}]", exec(web, "MCCDVOrderDraft", "get", "[{\"uid\":\"u1\",\"key\":\"order\"}]")[0].getMessage());
        assertEquals(true, dart(main, "checkHasOrderDraft", map("uid", "u1")).value);
        assertEquals(false, dart(main, "checkHasOrderDraft", map("uid", "u2")).value);
        assertEquals("[{\"qty\":2}]", MCDraftUtil.getInstance().get("u1", null).toString());

        // Removing by uid and key clears the draft for the Dart side too.
        exec(web, "MCCDVOrderDraft", "remove", "[{\"uid\":\"u1\",\"key\":\"order\"}]");
        assertEquals(false, dart(main, "checkHasOrderDraft", map("uid", "u1")).value);

        // Each argument fault has its own message: no argument on save, an empty uid on remove,
        // and no uid on get.
        assertError("\"参数错误\"", exec(web, "MCCDVOrderDraft", "save", "[]")[0]);
        assertError("\"参数错误!!\"", exec(web, "MCCDVOrderDraft", "remove", "[{\"uid\":\"\",\"key\":\"order\"}]")[0]);
        assertError("\"参数错误!\"", exec(web, "MCCDVOrderDraft", "get", "[{\"key\":\"order\"}]")[0]);
    }

    @Test
    public void scanHandsBackItsJsonOrAnError() throws Exception {
        // scan opens the "scan" Flutter page and answers only when that page is dismissed. A JSON
        // object string comes back parsed; any other string gives -1.
        PluginResult[] scanned = exec(web, "MCCDVScanCode", "scan", "[]");
        MCSubFlutterActivity scan = nextFlutterPage(web);
        assertEquals("scan", scan.getIntent().getStringExtra("entryPoint"));
        dismiss(scan, "{\"code\":\"ABC\"}", web);
        assertEquals("ABC", json(scanned[0]).getString("code"));

        PluginResult[] notJson = exec(web, "MCCDVScanCode", "scan", "[]");
        dismiss(nextFlutterPage(web), "ABC", web);
        assertError("-1", notJson[0]);

        // A page closed with RESULT_CANCELED and no intent, delivered here through receiveResult,
        // also gives -1.
        PluginResult[] closed = exec(web, "MCCDVScanCode", "scan", "[]");
        MCSubFlutterActivity back = nextFlutterPage(web);
        back.finish();
        shadowOf(web).receiveResult(back.getIntent(), Activity.RESULT_CANCELED, null);
        assertError("-1", closed[0]);
    }
}
