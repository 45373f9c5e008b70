/*
 * Holds process-wide app state in one eagerly created instance. Login data is kept in the
 * "key_MCCommonData" MMKV store as a JSON string, and per-request extras and locale fields live
 * only in memory. Building the instance reads and parses the stored login JSON, so MMKV must be
 * initialized before this class is first used. setLoginData writes through to storage.
 */
package com.example.mideaclubandroid.utils;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MCCommonData {
    private static MCCommonData instance = new MCCommonData();

    public static MCCommonData getInstance(){
        return instance;
    }

    private MCCommonData(){
        initLoginData();
    }

    private static final String KeyLoginData = "KeyLoginData";
    public String languageCode;
    public String countryCode;

    /**
     * Instance field initializers run before the constructor body, so box is ready when
     * initLoginData reads it.
     */
    private MMKV box = MMKV.mmkvWithID("key_MCCommonData");

    private HashMap loginData;

    public HashMap getLoginData() {
        return loginData;
    }

    private  void initLoginData(){
        String loginInfo = box.decodeString(KeyLoginData);
        // With nothing stored, loginData stays null.
        if (loginInfo == null){
            return;
        }

        try {
            JSONObject loginInfoJp = new JSONObject(loginInfo);
            this.loginData = CommonUtil.jsonObjectToHashMap(loginInfoJp);
        } catch (JSONException e) {
            // Stored text that is not valid JSON becomes an unchecked exception, which makes
            // creating the singleton fail.
            throw new RuntimeException(e);
        }
    }

    public void setLoginData(HashMap loginData) {
        this.loginData = loginData;
        // Passing null clears both the in-memory copy and the stored key.
        if (loginData == null){
            box.removeValueForKey(KeyLoginData);
            return;
        }
        // Saved as JSON text so that initLoginData can parse it back in the next process.
        JSONObject jsonObject = new JSONObject(loginData);
        box.encode(KeyLoginData, jsonObject.toString());
    }

    /**
     * Only in memory. Caching again under the same requestId replaces the earlier map.
     */
    private HashMap<String, HashMap> extraData = new HashMap<>();

    public void cacheExtraData(String requestId, HashMap extra){
        extraData.put(requestId, extra);
    }

    /**
     * Returns null when nothing is cached. Removing the entry after reading it means each extra
     * can be taken only once.
     */
    public HashMap getAndRemoveExtraData(String requestId){
        HashMap extra = getExtraData(requestId);
        extraData.remove(requestId);
        return extra;
    }

    public HashMap getExtraData(String requestId){
        return extraData.get(requestId);
    }

    public HashMap flutterExtra;
}
