/*
 * Replaces Cordova's own view setup with a vertical layout. An inflated title bar sits above the
 * web view, showing the "fixedTitle" extra, and its back button finishes the activity.
 */
package com.example.mideaclubandroid;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.mideaclubandroid.databinding.MctitlebarBinding;

/**
 * The web page under a title bar showing the "fixedTitle" extra, whose back button closes the page.
 */
public class MCTitleCordovaActivity extends MCCordovaActivity {
    @Override
    protected void createViews() {
        MctitlebarBinding titleBar = MctitlebarBinding.inflate(getLayoutInflater());
        titleBar.mytitle.setText(getIntent().getStringExtra("fixedTitle"));
        titleBar.btBack.setOnClickListener(v -> finish());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleBar.getRoot());
        // Height 0 with weight 1 lets the web view take all the space the title bar leaves.
        layout.addView(appView.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        appView.getView().requestFocusFromTouch();
    }
}
