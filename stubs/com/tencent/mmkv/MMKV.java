// Replacement for MMKV, whose served package ships only native libraries for Android devices: each
// MMKV id is kept as a SharedPreferences file of that name.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;
    private final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** Returns the folder that the stored ids live in. */
    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        // Real MMKV returns its own root folder, not shared_prefs.
        return context.getFilesDir().getParent() + "/shared_prefs";
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(mmapID);
    }

    // Looked up on each use, so that an instance reaches the store of the context last initialized.
    private SharedPreferences preferences() {
        return context.getSharedPreferences(mmapID, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, String value) {
        return preferences().edit().putString(key, value).commit();
    }

    public String decodeString(String key) {
        return preferences().getString(key, null);
    }

    public void removeValueForKey(String key) {
        preferences().edit().remove(key).commit();
    }

    public String[] allKeys() {
        return preferences().getAll().keySet().toArray(new String[0]);
    }
}
