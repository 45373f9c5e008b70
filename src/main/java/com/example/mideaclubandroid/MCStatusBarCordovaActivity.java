package com.example.mideaclubandroid;

/**
 * The web page with the status bar shown (MCStatusBarCordovaTheme).
 */
public class MCStatusBarCordovaActivity extends MCCordovaActivity {
}
