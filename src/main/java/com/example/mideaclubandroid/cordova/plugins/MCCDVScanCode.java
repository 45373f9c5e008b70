/*
 * Answers a page's scan action by opening MCSubFlutterActivity at its scan entry point and
 * returning whatever that screen delivers back as a JSON object.
 */
package com.example.mideaclubandroid.cordova.plugins;

import android.content.Intent;

import com.example.mideaclubandroid.MCCordovaActivity;
import com.example.mideaclubandroid.MCSubFlutterActivity;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public class MCCDVScanCode extends MCCDVBasePlugin{

    @Override
    public boolean execute(String action, List args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("scan")){
            scan(args,callbackContext);
            return true;
        }

        return false;
    }

    private void scan(List list, CallbackContext callbackContext){
        // The cast requires the plugin to run inside an MCCordovaActivity, whose launchIntent
        // calls the lambda with the result; a JSONException while wrapping that result reports -1.
        MCCordovaActivity cordovaActivity = (MCCordovaActivity) cordova.getActivity();
        Intent intent = new Intent(cordovaActivity, MCSubFlutterActivity.class);
        intent.putExtra("entryPoint", "scan");
        cordovaActivity.launchIntent(intent, (result) -> {
            try {
                callbackContext.success(new JSONObject(result));
            } catch (JSONException e) {
                callbackContext.error(-1);
            }

        });
    }
}
