/*
 * Binds the mctitlebar title-bar layout: a RelativeLayout root holding a back ImageButton and a
 * title TextView. inflate creates the view tree and bind resolves the children by id. bind throws
 * a NullPointerException naming the first required child that is absent.
 */
package com.example.mideaclubandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mideaclubandroid.R;

public final class MctitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final TextView mytitle;

  @NonNull
  public final RelativeLayout reTitle;

  private MctitlebarBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btBack,
      @NonNull TextView mytitle, @NonNull RelativeLayout reTitle) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.mytitle = mytitle;
    this.reTitle = reTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MctitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MctitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attachToParent is true the view is added afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.mctitlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MctitlebarBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before each lookup, so a break leaves it pointing at the view
    // that was missing; bt_back is checked before mytitle.
    missingId: {
      id = R.id.bt_back;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.mytitle;
      TextView mytitle = ViewBindings.findChildViewById(rootView, id);
      if (mytitle == null) {
        break missingId;
      }

      // reTitle is not looked up by id: it is the root view itself, so reTitle and getRoot()
      // return the same object.
      RelativeLayout reTitle = (RelativeLayout) rootView;

      // The root must be a RelativeLayout, otherwise both casts fail with ClassCastException.
      return new MctitlebarBinding((RelativeLayout) rootView, btBack, mytitle, reTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
