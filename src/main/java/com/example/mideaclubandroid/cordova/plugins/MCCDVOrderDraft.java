/*
 * Lets pages save, read and remove order drafts stored through MCDraftUtil, keyed by a uid and a
 * key taken from the first JSON argument. It overrides the JSONArray form of execute, so the
 * arguments stay as org.json objects and the base class's list conversion and logging are skipped.
 */
package com.example.mideaclubandroid.cordova.plugins;

import com.example.mideaclubandroid.utils.MCDraftUtil;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCCDVOrderDraft extends  MCCDVBasePlugin{
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("save")) {
            save(args,callbackContext);
            return true;
        }

        if (action.equals("get")) {
            get(args,callbackContext);
            return true;
        }

        if (action.equals("remove")) {
            remove(args,callbackContext);
            return true;
        }

        return false;
    }

    private void save(JSONArray args,CallbackContext callbackContext) {
        if (args == null || args.length() == 0){
            callbackContext.error("参数错误");
            return;
        }

        try {
            JSONObject arg = args.getJSONObject(0);
            // getString throws when a field is absent, so a missing uid or key ends in the catch
            // with "参数错误!", while one that is present but empty gets "参数错误!!".
            String uid = arg.getString("uid");
            String key = arg.getString("key");
            if (uid == null || uid.length() == 0 || key == null || key.length() == 0 ){
                callbackContext.error("参数错误!!" );
                return;
            }


            // getJSONObject throws when data is absent or not an object, which reports "参数错误!"
            // without saving anything.
            JSONObject data = arg.getJSONObject("data");
            if (data != null){
                MCDraftUtil.getInstance().save(uid,key,data);
            }
            callbackContext.success();
        }catch (JSONException e){
            callbackContext.error("参数错误!" );
        }
    }

    private void get(JSONArray args,CallbackContext callbackContext) {
        if (args == null || args.length() == 0){
            callbackContext.error("参数错误");
            return;
        }

        try {
            JSONObject arg = args.getJSONObject(0);
            String uid = arg.getString("uid");
            if (uid == null || uid.length() == 0 ){
                callbackContext.error("参数错误!!" );
                return;
            }

            // Unlike save and remove, key is not checked for being empty here; whatever
            // MCDraftUtil returns for the pair is sent as the success payload.
            String key = arg.getString("key");
            callbackContext.success(MCDraftUtil.getInstance().get(uid,key));
        }catch (JSONException e){
            callbackContext.error("参数错误!" );
        }
    }

    private void remove(JSONArray args,CallbackContext callbackContext) {
        if (args == null || args.length() == 0){
            callbackContext.error("参数错误");
            return;
        }

        try {
            JSONObject arg = args.getJSONObject(0);
            String uid = arg.getString("uid");
            String key = arg.getString("key");
            if (uid == null || uid.length() == 0 || key == null || key.length() == 0 ){
                callbackContext.error("参数错误!!" );
                return;
            }

            // Success is sent once MCDraftUtil.remove returns.
            MCDraftUtil.getInstance().remove(uid,key);
            callbackContext.success();
        }catch (JSONException e){
            callbackContext.error("参数错误!" );
        }
    }
}
