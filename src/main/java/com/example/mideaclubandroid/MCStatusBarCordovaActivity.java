package com.example.mideaclubandroid;

/**
 * The web page with the status bar kept apart from it (MCStatusBarCordovaTheme).
 */
public class MCStatusBarCordovaActivity extends MCCordovaActivity {
}
