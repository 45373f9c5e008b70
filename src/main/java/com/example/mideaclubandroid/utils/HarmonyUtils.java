package com.example.mideaclubandroid.utils;

import java.lang.reflect.Method;

/**
 * Detects HarmonyOS, which runs Android apps but reports its own OS brand and versions.
 */
public class HarmonyUtils {

    // HarmonyOS devices carry Huawei's BuildEx class, whose OS brand is "harmony".
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is static, so the receiver passed to invoke is ignored.
            Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(osBrand));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Null when the property cannot be read.
     */
    public static String getHarmonyVersion() {
        return getProperty("hw_sc.build.platform.version");
    }

    public static String getHarmonyDisplayVersion() {
        return getProperty("ro.huawei.build.display.id");
    }

    // System properties are read through the hidden android.os.SystemProperties; null when unreadable.
    private static String getProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            // A null receiver because SystemProperties.get is static.
            return (String) get.invoke(null, key);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
