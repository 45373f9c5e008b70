/*
 * Stores JSON drafts per user, each user in a separate MMKV instance, with every draft saved as
 * text under a key the caller gives. save and remove do nothing when the uid or key is null or
 * empty, and save also skips a null draft. get returns either one draft wrapped in a one-element
 * array or every draft in that user's store. checkHasDraft reports whether the user's store holds
 * any key.
 */
package com.example.mideaclubandroid.utils;

import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCDraftUtil {
    private static MCDraftUtil instance = new MCDraftUtil();
    public static MCDraftUtil getInstance(){
        return instance;
    }

    private  MCDraftUtil(){}

    /**
     * Each uid gets its own store id, for example uid "42" gives "MCDraftKey_42", so keys from
     * different users never collide.
     */
    private MMKV boxWithUid(String uid){
        return MMKV.mmkvWithID(saveKey(uid));
    }

    private String saveKey(String uid){
        return "MCDraftKey_"+uid;
    }

    public boolean checkHasDraft(String uid){
        // Only null is rejected here; an empty uid still opens the store "MCDraftKey_".
        if (uid == null){
            return false;
        }

        MMKV box = boxWithUid(uid);
        return box.allKeys().length != 0;
    }

    public void save(String uid, String key, JSONObject draft){
        if (uid == null || uid.length() == 0){
            return;
        }

        if (key == null || key.length() == 0){
            return;
        }

        if (draft == null){
            return;
        }

        MMKV box = boxWithUid(uid);
        // Writing under an existing key replaces that draft.
        box.encode(key, draft.toString());
    }

    public JSONArray get(String uid, String key) throws JSONException {
        if (uid == null || uid.length() == 0){
            return null;
        }

        MMKV box = boxWithUid(uid);
        // Any non-null key selects single-draft mode. The object is wrapped in a one-element array
        // so both modes return the same type.
        if (key != null){
            String strData = box.decodeString(key);
            JSONObject jsonObject = new JSONObject(strData);
            JSONArray result = new JSONArray();
            result.put(jsonObject);
            return result;
        }

        JSONArray result = new JSONArray();
        // MMKV has no getAll, so each stored key is read; drafts come back in no defined order and
        // each value must be a string written by save.
        for (String storedKey: box.allKeys()){
            JSONObject jsonObject = new JSONObject(box.decodeString(storedKey));
            result.put(jsonObject);
        }
        return result;
    }

    public void remove(String uid, String key){
        if (uid == null || uid.length() == 0){
            return;
        }

        if (key == null || key.length() == 0){
            return;
        }

        MMKV box = boxWithUid(uid);
        // Other drafts are untouched; once the last key is gone, checkHasDraft returns false for
        // this uid.
        box.removeValueForKey(key);
    }
}
