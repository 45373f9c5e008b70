/*
 * Answers Flutter method-channel calls for one activity by switching on the method name. Calls
 * either reply through result at once, start or finish activities, or update shared state in
 * MCCommonData. The geetest captcha call replies later, from the SDK listeners. It also handles
 * opening H5 package pages in one of three Cordova activities. Package metadata is read from the
 * APK assets, and the Cordova script files are copied from those assets to a directory path.
 */
package com.example.mideaclubandroid.enginBindings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.example.mideaclubandroid.MCCordovaActivity;
import com.example.mideaclubandroid.MCMainActivity;
import com.example.mideaclubandroid.MCStatusBarCordovaActivity;
import com.example.mideaclubandroid.MCTitleCordovaActivity;
import com.example.mideaclubandroid.utils.CommonUtil;
import com.example.mideaclubandroid.utils.HarmonyUtils;
import com.example.mideaclubandroid.utils.MCCommonData;
import com.example.mideaclubandroid.utils.MCDraftUtil;
import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The held activity serves as the context for starting and finishing screens, reading assets and
 * resolving device settings.
 */
public class MCMethodCallHandler implements MethodChannel.MethodCallHandler{

    private Activity activity;

    MCMethodCallHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Any method name not listed below gets notImplemented().
        switch (call.method) {
            case "firstViewLoaded":

                break;
            case "noticeLogout":
                Intent logoutIntent = new Intent(activity, MCMainActivity.class);
                // With CLEAR_TOP, an MCMainActivity already in the task has the activities above
                // it removed.
                logoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(logoutIntent);
                break;
            case "scanCode":

                break;
            case "geetestVerify":
                // Arguments must be a map with captchaId and language; the reply is sent later by
                // the captcha listeners, not in this switch.
                geetestVerify((HashMap) call.arguments, result);
                break;
            case "getUUID":
                result.success(CommonUtil.uuid(activity));
                break;
            case "cacheLoginData":
                HashMap loginData = (HashMap) call.arguments;
                MCCommonData.getInstance().setLoginData(loginData);
                break;
            case "syncAppLanguage":
                String languageCode = (String)call.arguments;
                // Only the language changes; the current default country is kept, so a default of
                // en_US and the argument "zh" gives zh_US.
                String country = Locale.getDefault().getCountry();
                Locale.setDefault(new Locale(languageCode, country));
                MCCommonData.getInstance().languageCode = languageCode;
                break;
            case "syncAppCountry":
                String countryCode = (String)call.arguments;
                MCCommonData.getInstance().countryCode = countryCode;
                break;
            case "setupAppLanguage":
                // Does the same work as syncAppLanguage.
                String setupLanguageCode= (String)call.arguments;
                String defaultCountry = Locale.getDefault().getCountry();
                Locale.setDefault(new Locale(setupLanguageCode, defaultCountry));
                MCCommonData.getInstance().languageCode = setupLanguageCode;
                break;
            case "getDeviceInfo":
                result.success(getDeviceInfo());
                break;
            case "fetchAppLocaleAndLanguage":
                Locale locale = Locale.getDefault();
                if (locale != null) {
                    // Replies with keys "locale", which holds the country code, and "language".
                    Map map = new HashMap();
                    map.put("locale", locale.getCountry());
                    map.put("language", locale.getLanguage());
                    result.success(map);
                } else {
                    result.error("UNAVAILABLE", "SystemLanguage not available.", null);
                }
                break;

            case "openH5Package":
                // The arguments map is read by openH5Package; no reply is sent on the result.
                openH5Package((HashMap) call.arguments);
                break;
            case "appRootPath":

                break;
            case "getLocalPkgInfo":
                // The reply is null when the identifier is missing or empty, or when the package
                // JSON cannot be read or parsed.
                result.success(getLocalPkgInfo((HashMap) call.arguments));
                break;
            case "getExtra":
                result.success(MCCommonData.getInstance().flutterExtra);
                break;
            case "dismiss":
                // The page's JSON result goes back to the page that launched it (MCCordovaActivity.launchIntent).
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", (String) call.arguments));
                // setResult must come before finish() so that the launching page receives the
                // result.
                activity.finish();
                break;
            case "checkHasOrderDraft":
                // Arguments must be a map holding a String "uid".
                String uid = (String)((HashMap) call.arguments).get("uid");
                result.success(MCDraftUtil.getInstance().checkHasDraft(uid));
                break;
            case "copyCordovaJs":
                // The argument is the target directory; the reply is true only if every copy
                // succeeded.
                result.success(copyCordovaJs((String)call.arguments));
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Builds a map with uuid, osVersion and deviceName. osDisplayVersion is added only on
     * HarmonyOS, where osVersion is the Harmony version instead of Build.VERSION.RELEASE.
     */
    private HashMap getDeviceInfo() {
        HashMap map = new HashMap();
        map.put("uuid", CommonUtil.uuid(this.activity));
        if (HarmonyUtils.isHarmonyOs()) {
            String version = HarmonyUtils.getHarmonyVersion();
            map.put("osVersion", version);

            String displayVersion = HarmonyUtils.getHarmonyDisplayVersion();
            map.put("osDisplayVersion", displayVersion);
        } else {
            map.put("osVersion", Build.VERSION.RELEASE);
        }
        // get device name
        String deviceName = Settings.Global.getString(this.activity.getContentResolver(), Settings.Global.DEVICE_NAME);
        // Settings.Global can return null for the device name, so the map value may be null.
        map.put("deviceName", deviceName);
        return map;
    }

    private void openH5Package(HashMap map) {
        String localPath = (String)map.get("path");
        // Missing replaceView means false and missing headerType means 0, so a bare {"path": ...}
        // opens MCCordovaActivity without closing the current page.
        boolean replaceView = map.get("replaceView") == null ? false: (Boolean)map.get("replaceView");
        int headerType = map.get("headerType") == null ? 0: (int)map.get("headerType");
        String identifier = (String)map.get("identifier");
        HashMap extra = (HashMap)map.get("extra");
        String url = (String)map.get("url");
        // Extra data is cached before headerType is checked, so it is stored even when an unknown
        // headerType makes the method return without starting anything.
        if (identifier != null && extra != null) {
            MCCommonData.getInstance().cacheExtraData(identifier,extra);
        }
        Intent intent = null;
        if (headerType == 0) {
            intent = new Intent(this.activity, MCCordovaActivity.class);
        } else if (headerType == 1) {
            intent = new Intent(this.activity, MCStatusBarCordovaActivity.class);
        } else if (headerType == 2) {
            intent = new Intent(this.activity, MCTitleCordovaActivity.class);
        } else {
            return;
        }
        if (localPath != null) {
            intent.putExtra("localPath", "file://" + localPath);
        } else if (url != null) {
            intent.putExtra("url",url);
        }
        activity.startActivity(intent);
        // Finishing after the start lets the new page take the current one's place in the back
        // stack.
        if (replaceView) {
            activity.finish();
        }
    }

    /**
     * Reads assets/h5Packages/<identifier>/CubeModule.json and converts it to a map. Lines are
     * joined without newlines, which JSON parsing tolerates. I/O and parse errors both return
     * null.
     */
    private HashMap getLocalPkgInfo(HashMap map) {
        String identifier = (String) map.get("identifier");
        if (identifier == null || identifier.length() == 0) {
            return null;
        }

        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(this.activity.getAssets().open("h5Packages/" +identifier + "/CubeModule.json"))
            )) {
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            return CommonUtil.jsonObjectToHashMap(new JSONObject(json.toString()));
        } catch(IOException | JSONException e) {

        }
        return null;
    }

    private boolean copyCordovaJs(String path) {
        try {
            // The www listing is only logged; the copies below use fixed asset names.
            String[] wwwAssets = this.activity.getAssets().list("www");
            for (String asset : wwwAssets) {
                Log.d("litest", "cp h5PList:" + asset);
            }
            // The && chain short-circuits: copying stops at the first failure and returns false.
            // For path "/x" it writes /x/cordova.js, /x/cordova_plugins.js and then the tree
            // /x/plugins/…. The two files are copied before any directory is made, so path must
            // already exist.
            return copyAssetsFile(this.activity, "www/cordova.js",  path + "/cordova.js")
                    && copyAssetsFile(this.activity, "www/cordova_plugins.js",  path + "/cordova_plugins.js")
                    && copyAssetsDir(this.activity, "www", "plugins",  path);
        } catch(IOException e) {
            return false;
        }
    }

    /**
     * Recursively copies assetDir/assetName into targetPath/assetName. Each level creates its
     * target directory first. For ("www", "plugins", "/x") it lists www/plugins and recurses into
     * each child with assetDir "www/plugins" and targetPath "/x/plugins".
     */
    private boolean copyAssetsDir(Activity activity, String assetDir, String assetName, String targetPath) {
        boolean success = false;
        try {
            File targetDir = new File(targetPath);
            targetDir.mkdirs();

            String[] subAssets = activity.getAssets().list(assetDir + File.separator + assetName);
            // AssetManager.list returns an empty array for a file, so an empty result is handled
            // as a file; an empty asset directory therefore goes to the file branch.
            if (subAssets.length > 0) { // directory
                for (String subAsset : subAssets) {
                    success = copyAssetsDir(activity, assetDir + File.separator + assetName, subAsset, targetPath + File.separator + assetName);

                    if (success == false) {
                        return false;
                    }
                }
            } else { // file
                success = copyAssetsFile(activity, assetDir + File.separator + assetName, targetPath + File.separator + assetName);

                if (success == false)
                    return false;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies one asset to targetPath, overwriting any existing file; the parent directory must
     * already exist. It returns false if opening, creating or copying fails.
     */
    private boolean copyAssetsFile(Activity activity, String assetPath, String targetPath) {
            Log.d("litest","android cpfile :" + assetPath + "=>" + targetPath);
        AssetManager assetManager = activity.getAssets();
        OutputStream out = null;
        InputStream in = null;
        try {
            in = assetManager.open(assetPath);
            File targetPathFile = new File(targetPath);
            out = new FileOutputStream(targetPathFile);
            copyFile(in, out);
        } catch (IOException e) {
            Log.e("litest", "Failed to copy asset file: " + assetPath + "||" + targetPath, e);
            return false;
        } finally {
            // Both streams are closed whether or not the copy failed; errors during close are
            // ignored and do not change the return value.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }
        return true;
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks and writes only the bytes actually read, so the last partial
        // chunk is not padded.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private void geetestVerify(HashMap map, MethodChannel.Result result) {
        String captchaId = (String)map.get("captchaId");
        String lang = (String)map.get("language");
        GTCaptcha4Config.Builder configBuilder = new GTCaptcha4Config.Builder();
        GTCaptcha4Config geetestConfig = configBuilder.setLanguage(lang)
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(true).build();
        // The client is built from the caller's captchaId and language; tapping outside the dialog
        // cancels it.
        GTCaptcha4Client geetestClient = GTCaptcha4Client.getClient(activity).init(captchaId, geetestConfig);
        geetestClient.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean isValid, String jsonString) {
                // Every outcome replies with success and a map holding either "data", the parsed
                // SDK JSON, or "error". Error code "1" means the check was not valid and "2" means
                // the SDK JSON could not be parsed. The client is destroyed after replying.
                Map<String, Map> resultMap = new HashMap();
                if (isValid) {
                    try {
                        resultMap.put("data", CommonUtil.jsonObjectToHashMap(new JSONObject(jsonString)));
                    } catch (JSONException e) {
                        Map map = new HashMap();
                        map.put("code","2");
                        map.put("msg","json解析错误");
                        resultMap.put("error", map);
                    }
                } else {
                    Map map = new HashMap();
                    map.put("code","1");
                    map.put("msg","验证失败");
                    resultMap.put("error", map);
                }
                result.success(resultMap);
                geetestClient.destroy();
            }
        });
        geetestClient.addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String jsonString) {
                Map<String, Map> resultMap = new HashMap();
                try {
                    // On failure the SDK's JSON becomes the "error" map; if it cannot be parsed,
                    // error code "3" is sent instead.
                    resultMap.put("error", CommonUtil.jsonObjectToHashMap(new JSONObject(jsonString)));
                } catch (JSONException e) {
                    Map map = new HashMap();
                    map.put("code","3");
                    map.put("msg","json解析错误");
                    resultMap.put("error", map);
                }
                result.success(resultMap);
                geetestClient.destroy();
            }
        });
        // Both listeners are registered before verification starts, so no callback can be missed.
        geetestClient.verifyWithCaptcha();
    }
}
