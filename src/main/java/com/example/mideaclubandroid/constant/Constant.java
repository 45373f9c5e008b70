/*
 * Integer codes shared across the app: ST_ values name a permission that was not granted, and
 * CODE_LOCATION_ values report the outcome of a location request, from 0 for granted up to 5 for
 * any other error.
 */
package com.example.mideaclubandroid.constant;

public class Constant {
    //未授权
    public static final int ST_READ_PHONE_STATE=1;
    public static final int ST_READ_PRIVILEGED_PHONE_STATE=2;
    public static final int ST_ACCESS_FINE_LOCATION=3;

    //地址未授权
    public static final int CODE_LOCATION_DENIED = 2;
    //地址服务未打开
    public static final int CODE_LOCATION_GPS_UNENABLE = 1;
    //地址权限同意
    public static final int CODE_LOCATION_GRANTED = 0;

    //位置网络未打开
    public static final int CODE_LOCATION_NETWORK_UNENABLE=3;
    //位置网络、GPS都未打开
    public static final int CODE_LOCATION_NETWORK_GPS_UNENABLE=4;

    //其他错误
    public static final int CODE_LOCATION_OTHER_ERROR=5;

}
