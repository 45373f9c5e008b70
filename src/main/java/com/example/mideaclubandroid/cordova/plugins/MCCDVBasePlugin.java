/*
 * Base class for the app's Cordova plugins. Cordova calls the JSONArray form of execute, which
 * converts the arguments into a Java List, logs the first one, and hands off to the List overload
 * that subclasses override. The success helpers turn a HashMap or List reply into JSON for the
 * page.
 */
package com.example.mideaclubandroid.cordova.plugins;

import android.util.Log;

import com.example.mideaclubandroid.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//复写成List的参数类型
public class MCCDVBasePlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // With null args the List overload receives null, so an overriding method has to check for
        // it.
        List<Object> list=null;
        if (null != args){
            list = CommonUtil.jsonArrayToList(args);
        }

        Object arg1 = null;
        if (args != null && args.length() != 0) {
            arg1 = args.get(0);
            Log.d("litest", "action:"+action +";class:"+String.valueOf(arg1.getClass())+";arg1:"+arg1);
        }

        // The default overload returns false, which tells Cordova the action is unknown, so a
        // subclass that overrides neither method handles no action.
        return execute(action,list,callbackContext);
    }

    public boolean execute(String action, List argList, CallbackContext callbackContext) throws JSONException{
        return false;
    }

    /**
     * A null map or list still reports success, but with no payload.
     */
    public void success(CallbackContext callbackContext,HashMap<String, Object> map){
        if (null == map){
            callbackContext.success();
        }else{
            JSONObject jsonObject = new JSONObject(map);
            callbackContext.success(jsonObject);
        }
    }

    public void success(CallbackContext callbackContext,List argList){
        if (null == argList){
            callbackContext.success();
        }else{
            callbackContext.success(new JSONArray(argList));
        }
    }

}
