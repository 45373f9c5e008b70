/*
 * Loads a page address taken from the intent extras, and lets plugins run two request-and-answer
 * round trips through this activity. launchIntent starts another activity and hands its "result"
 * string to a ResultCallback. getLocation answers a Cordova callback with coordinates or an error
 * code. Each round trip keeps its pending callback in a field until the matching onActivityResult
 * or onRequestPermissionsResult arrives, then clears it before answering. So at most one launch
 * and one permission request are tracked at a time, and a second call replaces the earlier
 * callback. Results with any other request code go on to CordovaActivity.
 */
package com.example.mideaclubandroid;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.mideaclubandroid.constant.Constant;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web page from a bundled H5 package ("localPath", a file:// URL) or from the web ("url"), whose
 * scripts reach the plugins of res/xml/config.xml.
 */
public class MCCordovaActivity extends CordovaActivity {
    /**
     * Request code that separates this activity's own launches from results meant for
     * CordovaActivity.
     */
    private static final int REQUEST_LAUNCH_INTENT = 1001;
    /**
     * Pending launch callback; null when no launch is waiting for its result.
     */
    private ResultCallback launchCallback;
    /**
     * Cordova callback parked while the location permission request is out; null otherwise.
     */
    private CallbackContext locationCallback;

    /** Gets the string that a page started by launchIntent handed back, or "" when it gave none. */
    public interface ResultCallback {
        void onResult(String result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundled package wins when both extras are given. With neither, launchUrl is used,
        // which super.onCreate has already read from config.xml, so super must run first.
        String url = getIntent().getStringExtra("localPath");
        if (url == null) {
            url = getIntent().getStringExtra("url");
        }
        loadUrl(url == null ? launchUrl : url);
    }

    /**
     * The callback is stored before starting so that onActivityResult finds it. A call made while
     * another launch is pending overwrites the earlier callback, which then never gets an answer.
     */
    public void launchIntent(Intent intent, ResultCallback callback) {
        launchCallback = callback;
        startActivityForResult(intent, REQUEST_LAUNCH_INTENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, or a result with no callback waiting, still reach CordovaActivity
        // so its plugins get their results.
        if (requestCode != REQUEST_LAUNCH_INTENT || launchCallback == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        // The field is cleared before calling back, so a callback that starts a new launch sets a
        // fresh callback that is not wiped afterwards.
        ResultCallback callback = launchCallback;
        launchCallback = null;
        // resultCode is not checked. A cancelled page usually carries no intent, so the callback
        // then receives "".
        String result = intent == null ? null : intent.getStringExtra("result");
        callback.onResult(result == null ? "" : result);
    }

    /**
     * Answers the coordinates with CODE_LOCATION_GRANTED, or an error with another CODE_LOCATION_*
     * value; without the permission it asks for it first.
     */
    public void getLocation(CallbackContext callbackContext) {
        // Without the permission the callback is parked and the permission is requested.
        // onRequestPermissionsResult calls this method again once it is granted, so the checks
        // below only run with the permission held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationCallback = callbackContext;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Constant.ST_ACCESS_FINE_LOCATION);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Both providers must be on. The error names what is off: GPS on and network off gives
        // NETWORK_UNENABLE, GPS off and network on gives GPS_UNENABLE, and both off gives
        // NETWORK_GPS_UNENABLE.
        if (!gps || !network) {
            callbackContext.error(gps ? Constant.CODE_LOCATION_NETWORK_UNENABLE
                    : network ? Constant.CODE_LOCATION_GPS_UNENABLE : Constant.CODE_LOCATION_NETWORK_GPS_UNENABLE);
            return;
        }
        // Only cached fixes are read, GPS first and then network; no new fix is requested. A
        // device with neither cached gets OTHER_ERROR.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            callbackContext.error(Constant.CODE_LOCATION_OTHER_ERROR);
            return;
        }
        // JSONObject.put rejects NaN and infinite doubles, so such a coordinate ends as
        // OTHER_ERROR.
        try {
            callbackContext.success(new JSONObject().put("code", Constant.CODE_LOCATION_GRANTED)
                    .put("latitude", location.getLatitude()).put("longitude", location.getLongitude()));
        } catch (JSONException e) {
            callbackContext.error(Constant.CODE_LOCATION_OTHER_ERROR);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, or an answer with no parked callback, go to CordovaActivity.
        if (requestCode != Constant.ST_ACCESS_FINE_LOCATION || locationCallback == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        CallbackContext callbackContext = locationCallback;
        locationCallback = null;
        // An empty grantResults, which Android delivers when the request is interrupted, counts as
        // a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation(callbackContext);
        } else {
            callbackContext.error(Constant.CODE_LOCATION_DENIED);
        }
    }
}
