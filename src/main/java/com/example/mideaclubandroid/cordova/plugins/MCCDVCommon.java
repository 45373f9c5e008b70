/*
 * Main bridge between web pages and native screens: execute matches the action string and either
 * answers at once from MCCommonData or opens another activity. Native Flutter screens open through
 * MCSubFlutterActivity with an entryPoint extra. Their arguments go in MCCommonData.flutterExtra,
 * and their result comes back through MCCordovaActivity.launchIntent. Downloadable H5 modules are
 * first checked with Flutter over MCEngineBindings.mainMethodChannel. A module is then either
 * opened in a new MCCordovaActivity, with its extra cached in MCCommonData for that page's
 * getExtra call, or routed to an update screen. Error callbacks use small numeric codes or a
 * Chinese message.
 */
package com.example.mideaclubandroid.cordova.plugins;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.mideaclubandroid.MCCordovaActivity;
import com.example.mideaclubandroid.MCMainActivity;
import com.example.mideaclubandroid.MCSubFlutterActivity;
import com.example.mideaclubandroid.MCTitleCordovaActivity;
import com.example.mideaclubandroid.enginBindings.MCEngineBindings;
import com.example.mideaclubandroid.utils.CommonUtil;
import com.example.mideaclubandroid.utils.MCCommonData;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public class MCCDVCommon extends MCCDVBasePlugin {

    /**
     * Shared by canOpenGoogleMap and openGoogleMap, so the installed check and the launch target
     * the same app.
     */
    String googleMapPackageName = "com.google.android.apps.maps";

    @Override
    public boolean execute(String action, List argList, CallbackContext callbackContext) throws JSONException {
        if (action.equals("loginData")) {
            this.loginData(callbackContext);
            return true;
        }

        if (action.equals("getExtra")) {
            getExtra(argList,callbackContext);
            return true;
        }

        // Closes the current web page without calling the callback.
        if (action.equals("navigationBack")) {
            Activity activity = cordova.getActivity();
            activity.finish();
            return true;
        }

        if (action.equals("navigationToHome")) {
            Activity activity = cordova.getActivity();
            // Runs on the UI thread because Flutter's MethodChannel.invokeMethod must be called on
            // the platform main thread; setHomeTag with 0 is sent before MCMainActivity is brought
            // back, and the callback is never answered.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MCEngineBindings.mainMethodChannel.invokeMethod("setHomeTag", 0);
                    Intent intent = new Intent(activity, MCMainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities stacked above an
                    // MCMainActivity that is already in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                }
            });
            return true;
        }

        if (action.equals("jumpLoginPage")) {
            jumpLoginPage(callbackContext);
            return true;
        }

        if (action.equals("moduleJump")) {
            // h5ModuleJump may call the Flutter channel, which has to happen on the main thread,
            // so the whole jump is posted there and the action is reported as handled right away.
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    h5ModuleJump(argList,callbackContext);

                }
            });
            return true;
        }


        if (action.equals("callPhone")) {
            callPhone(argList,callbackContext);
            return true;
        }

        if (action.equals("canOpenGoogleMap")) {
            canOpenGoogleMap(argList,callbackContext);
            return true;
        }

        if (action.equals("googleMap")) {
            googleMap(argList,callbackContext);
            return true;
        }

        if (action.equals("jumpToLoginPage")) {
            jumpToLoginPage(argList,callbackContext);
            return true;
        }

        if (action.equals("linkJump")) {
            openLink(argList,callbackContext);
            return true;
        }

        // The stored code "vi" is sent to pages as "vn", with countryCode unchanged; languageCode
        // must be non-null, or equals throws.
        if (action.equals("getLanguageCode")){
            String language = MCCommonData.getInstance().languageCode;
            String countryCode = MCCommonData.getInstance().countryCode;
            if (language.equals("vi")){
                language = "vn";
            }

            HashMap<String,Object> ret = new HashMap<String,Object>();
            ret.put("languageCode",language);
            ret.put("countryCode",countryCode);
            JSONObject jsonObject = new JSONObject(ret);
            callbackContext.success(jsonObject);

            return true;
        }

        if (action.equals("appInfo")) {
            String language = MCCommonData.getInstance().languageCode;
            String countryCode = MCCommonData.getInstance().countryCode;
            if (language.equals("vi")){
                language = "vn";
            }

            HashMap<String,Object> ret = new HashMap<String,Object>();
            ret.put("languageCode",language);
            ret.put("countryCode",countryCode);
            // Same reply as getLanguageCode, plus deviceId from CommonUtil.uuid for the host
            // activity.
            ret.put("deviceId",CommonUtil.uuid(cordova.getActivity()));
            JSONObject jsonObject = new JSONObject(ret);
            callbackContext.success(jsonObject);
            return true;
        }

        return false;
    }


    /**
     * A null login map reaches the page as a success with no payload, through the base success
     * helper.
     */
    private void loginData(CallbackContext callbackContext) {
        HashMap<String, Object> map = MCCommonData.getInstance().getLoginData();
        success(callbackContext,map);
    }


    private void getExtra(List argList, CallbackContext callbackContext) {
        if (null == argList || argList.size() == 0 ){
            callbackContext.error("参数错误");
            return;
        }
        // The first argument must be a map; its identifier selects which cached extra to return.
        HashMap<String,Object> paraMap = (HashMap<String,Object>) argList.get(0);
        String identifier =  (String) paraMap.get("identifier");


        String languageCode = MCCommonData.getInstance().languageCode;

        if(languageCode.equals("vi")) {
            languageCode = "vn";
        }

        // languageCode is put in first, so an extra holding its own languageCode key replaces it
        // through putAll.
        HashMap<String,Object> ret = new HashMap<String,Object>();
        ret.put("languageCode",languageCode);

        if (null == identifier){
            success(callbackContext,ret);
            return;
        }
        // The extra is removed as it is read, so a second call with the same identifier returns
        // only languageCode.
        HashMap<String,Object> extra = MCCommonData.getInstance().getAndRemoveExtraData(identifier);
        if (extra != null){
            ret.putAll(extra);
        }
        success(callbackContext,ret);
    }


    /**
     * Unlike jumpToLoginPage, this leaves MCCommonData.flutterExtra as it is, so a value left
     * there by an earlier jump is not cleared.
     */
    private void jumpLoginPage(CallbackContext callbackContext) {
        MCCordovaActivity cordovaActivity = (MCCordovaActivity) cordova.getActivity();
        Intent intent = new Intent(cordovaActivity, MCSubFlutterActivity.class);
        intent.putExtra("entryPoint", "login");
        cordovaActivity.launchIntent(intent, (result) -> {
            try {
                callbackContext.success(new JSONObject(result));
            } catch (JSONException e) {
                callbackContext.error(-1);
            }

        });
    }
    private void h5ModuleJump(List argList, CallbackContext callbackContext) {

       final MCCordovaActivity activity = (MCCordovaActivity) cordova.getActivity();
        HashMap<String,Object> paraMap = (HashMap<String,Object>) argList.get(0);
        final String identifier = (String) paraMap.get("identifier");
        final HashMap<String,Object> extra = (HashMap<String,Object>)paraMap.get("extra");

        // Identifiers with the mc-native- prefix are answered by native Flutter pages; identifier
        // must be non-null, and for installationOrder, extra and its path must be non-null too.
        if (identifier.equals("mc-native-accountSetting")) {
            jumpToNativePage(callbackContext, "accountSetting",null);
            return;
        }

        if (identifier.equals("mc-native-installationOrder")) {
            String path = (String) extra.get("path");

            // The list path forwards installerUid only when the page sent one.
            if (path.equals("list")){
                String installerUid = (String)extra.get("installerUid");
                HashMap<String,Object> map = new HashMap<>();
                if (installerUid != null ){
                    map.put("installerUid",installerUid);
                }
                jumpToNativePage(callbackContext, "installationOrderList",map);
                return ;
            }

            if (path.equals("detail")){

                HashMap<String,Object> map = new HashMap<>();
                Object orderObj =  extra.get("id");
                // The page may send id as text or as an integer; for example, "42" and 42 both
                // give orderId 42.
                int orderId  = (orderObj instanceof String)?Integer.parseInt((String) orderObj):(int) orderObj;
                map.put("orderId",orderId);
                jumpToNativePage(callbackContext, "installationOrderDetail",map);
            }
            // A path other than list or detail returns without replying to the page.
            return;
        }


        try {
            // Any other identifier is a downloadable H5 module. Flutter's checkH5Version reports
            // either a local filePath, or needUpdate together with info for the update screen.
            // Errors map to -1 when no update is available, -2 for a channel error and -3 when the
            // method is not implemented.
            MCEngineBindings.mainMethodChannel.invokeMethod("checkH5Version", identifier, new MethodChannel.Result() {
                @Override
                public void success(@Nullable Object result) {
                    HashMap<String,Object> ret = (HashMap<String,Object>) result;
                    String filePath = (String) ret.get("filePath");

                    if(filePath != null) {
                        // A directory is turned into its entry page, e.g. "/data/pkg/abc" becomes
                        // "/data/pkg/abc/index.html", while a path already ending in index.html is
                        // kept as it is.
                        if (!(filePath.endsWith("index.html"))) {
                            filePath = filePath + "/index.html";
                        }
                        openH5Package(activity, identifier, filePath,extra);
                        callbackContext.success();
                        return;
                    }
                    // Reached only when there is no filePath; needUpdate must then be present,
                    // since unboxing a missing value throws.
                    boolean needUpdate = (Boolean) ret.get("needUpdate");
                     if (! needUpdate ){
                         callbackContext.error(-1);
                         return;
                     }


                     HashMap<String,Object> map = new HashMap<>();
                     map.put("info",ret);
                     if (extra != null){
                         map.put("extra",extra);
                     }
                     // The update screen receives the whole checkH5Version reply as info, plus the
                     // page's extra when one was given.
                     jumpToNativePage(callbackContext,"h5PkgUpdate",map);

                }

                @Override
                public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                    callbackContext.error(-2);
                }

                @Override
                public void notImplemented() {
                    callbackContext.error(-3);
                }
            });
        }catch (Exception e){
            // An exception thrown while invoking the channel is only logged here, and the page
            // gets no reply.
            Log.d("litest","ee");
        }

    }


    private void openH5Package(Activity activity, String identifier,String filePath,HashMap<String,Object> extra) {
        // The extra is cached under the identifier before the activity starts, so the new page can
        // collect it once with getExtra.
        if (identifier != null && extra != null) {
            MCCommonData.getInstance().cacheExtraData(identifier, extra);
        }
        Intent intent = new Intent(activity, MCCordovaActivity.class);
        intent.putExtra("localPath", "file://" + filePath);
        activity.startActivity(intent);

    }
    private void openLink(List argList, CallbackContext callbackContext) {
        HashMap<String,Object> paraMap = (HashMap<String,Object>) argList.get(0);
        // url and title are passed to MCTitleCordovaActivity as url and fixedTitle; the callback
        // is not answered.
        String url = (String)paraMap.get("url");
        String title = (String)paraMap.get("title");
        Intent intent = new Intent(cordova.getActivity(),MCTitleCordovaActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("fixedTitle",title);
        cordova.getActivity().startActivity(intent);

    }

    private void callPhone(List list,CallbackContext callbackContext){
        if (list.isEmpty()){
            callbackContext.error(-1);
            return;
        }
        HashMap<String,Object> paraMap = (HashMap<String,Object>) list.get(0);
        String phoneNo = (String)paraMap.get("phone");


        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNo);
        intent.setData(data);

        cordova.getActivity().startActivity(intent);
        callbackContext.success();
    }

    private void canOpenGoogleMap(List list,CallbackContext callbackContext){
        // Replies with the integer 1 when the package can be opened and 0 otherwise.
        boolean can = CommonUtil.canOpenPackage(cordova.getActivity(),googleMapPackageName);
        callbackContext.success(can?1:0);
    }

    private void googleMap(List list,CallbackContext callbackContext){
        HashMap<String,Object> paraMap = (HashMap<String,Object>) list.get(0);
        String address = (String)paraMap.get("address");
        double latitude = ((Number) paraMap.get("latitude")).doubleValue();
        double longitude = ((Number) paraMap.get("longitude")).doubleValue();

        // A coordinate of exactly 0 is treated as missing, and the address is geocoded instead.
        // Both values must still be present as numbers (a page sends 0 as an integer).
        if (latitude == 0 || longitude == 0 ){
            if (address == null || address.length() == 0){
                callbackContext.error(-1);
                return;
            }

            // Geocoding asks for at most one match, uses the device's default locale and may block
            // on network access; a missing address, no match or an IOException all report -1.
            Geocoder geocoder = new Geocoder(cordova.getActivity(), Locale.getDefault());
            try {
                List<Address> addresses= geocoder.getFromLocationName(address, 1);
                if (addresses == null || addresses.size() <= 0) {
                    callbackContext.error(-1);
                    return;
                }

                openGoogleMap(addresses.get(0).getLatitude(),addresses.get(0).getLongitude());
                callbackContext.success();
                return;
            } catch (IOException e) {
                callbackContext.error(-1);
                return;
            }
        }

        // Coordinates are used as given when both are non-zero.
        openGoogleMap(latitude,longitude);
        callbackContext.success();
    }

    private void openGoogleMap(double latitude,double longitude){
        // Builds a navigation URI, e.g. 22.5 and 114.05 give "google.navigation:q=22.5,114.05";
        // setPackage limits the intent to Google Maps, which is why canOpenGoogleMap lets a page
        // check that it is installed first.
        String uri = "google.navigation:q="+latitude+","+longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(googleMapPackageName);
        cordova.getActivity().startActivity(intent);
    }

    private void jumpToLoginPage(List list,CallbackContext callbackContext){
        // Passing null clears any flutterExtra left in MCCommonData by an earlier jump.
        jumpToNativePage(callbackContext,"login",null);
    }
    
    private void jumpToNativePage(CallbackContext callbackContext,String entryPoint,HashMap<String,Object>extra){
        // The extra is placed in shared MCCommonData before the launch, so each native jump
        // overwrites the previous value, even with null.
        MCCommonData.getInstance().flutterExtra = extra;
        MCCordovaActivity cordovaActivity = (MCCordovaActivity) cordova.getActivity();
        Intent intent = new Intent(cordovaActivity, MCSubFlutterActivity.class);
        intent.putExtra("entryPoint", entryPoint);
        // launchIntent on the host MCCordovaActivity calls the lambda with the screen's result.
        // That result is sent to the page as a JSON object, or as -1 if building it throws
        // JSONException.
        cordovaActivity.launchIntent(intent, (result) -> {
            try {
                callbackContext.success(new JSONObject(result));
            } catch (JSONException e) {
                callbackContext.error(-1);
            }

        });
    }
    
    private void nativeModuleJump(List list,CallbackContext callbackContext){
        
    }
}
