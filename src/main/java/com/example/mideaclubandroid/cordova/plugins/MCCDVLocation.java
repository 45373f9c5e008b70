/*
 * Exposes a single getLocation action to pages and passes the callback on to the getLocation
 * method of the hosting MCCordovaActivity.
 */
package com.example.mideaclubandroid.cordova.plugins;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mideaclubandroid.MCCordovaActivity;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;

public class MCCDVLocation extends  MCCDVBasePlugin{
    @Override
    public boolean execute(String action, List argList, CallbackContext callbackContext) throws JSONException {
        if (action.equals("getLocation")){
            getLocation(callbackContext);
            return true;
        }

        return false;
    }

    private void getLocation(CallbackContext callbackContext){
        AppCompatActivity activity =  cordova.getActivity();
        // Under any other host activity nothing is called, and the page gets no reply.
        if ( activity instanceof  MCCordovaActivity){
            ((MCCordovaActivity)activity).getLocation(callbackContext);
        }
    }
}
