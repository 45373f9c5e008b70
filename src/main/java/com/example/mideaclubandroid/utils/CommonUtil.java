/*
 * Gives static Android helpers for a private preferences file, checking whether a package is
 * installed, reading the device's secure Android ID, and turning org.json trees into plain Java
 * collections. jsonObjectToHashMap and jsonArrayToList call each other, so objects and arrays at
 * any depth become maps and lists, while every other value is kept as get returned it.
 */
package com.example.mideaclubandroid.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    /**
     * Package-private, so other classes in this package can share one private preferences file.
     */
    static SharedPreferences commonPreference(Context context) {
        return context.getSharedPreferences("key_CommonUtil", Context.MODE_PRIVATE);
    }

    // 检查应用是否已经安装
    public static boolean canOpenPackage(Context context, String packageName) {
        // 获取 PackageManager 实例
        @SuppressLint("QueryPermissionsNeeded") List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        // Walks the full installed list one by one; a null packageName never matches, so the
        // result is false.
        if (pInfo != null && !pInfo.isEmpty()) {
            for (PackageInfo pi : pInfo) {
                if (packageName != null && packageName.equals(pi.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String uuid(Context context){
        // Read from the secure settings table rather than generated here, and logged before it is
        // returned.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("litest", "uuid:" + deviceId);
        return deviceId;
    }

    /**
     * Raw types are used because values are mixed. For example, {"a":{"b":[1,{"c":2}]}} gives a
     * map a→map b→list [1, map c→2]. JSONObject.NULL stays as that sentinel, not Java null.
     */
    public static HashMap jsonObjectToHashMap(JSONObject json) throws JSONException {
        HashMap map = new HashMap();
        Iterator<String> keysItr = json.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = json.get(key);
            if(value instanceof JSONObject) {
                value =jsonObjectToHashMap((JSONObject) value);
            } else if(value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            }
            map.put(key, value);
        }
        return map;
    }

    public static List jsonArrayToList(JSONArray array) throws JSONException {
        // The capacity is set to the array length, so the list never has to grow while filling.
        List list = new ArrayList(array.length());
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if(value instanceof JSONObject) {
                value = jsonObjectToHashMap((JSONObject) value);
            } else if(value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            }
            list.add(value);
        }
        return list;
    }
}
