/*
 * Binds the page_main layout: the root ConstraintLayout and twelve required children, among them a
 * SwitchBtn, a FrameLayout, a Group and a plain View. inflate creates the tree and passes it to
 * bind. bind checks the children in a fixed order and either fills every field or throws, naming
 * the first absent id. Callers reach the views through the public fields, and getRoot gives the
 * top view.
 */
package com.zalbevex.vpn.server.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevex.vpn.server.tool.R;
import com.zalbevex.vpn.server.tool.ui.view.SwitchBtn;

public final class PageMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchBtn btnConnect;

  @NonNull
  public final LinearLayout btnProfiles;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final ImageView btnSpeed;

  @NonNull
  public final ImageView cbVpn;

  @NonNull
  public final ImageView close;

  /**
   * group1 is a ConstraintLayout Group helper. It has an id and is found like any other child
   * view.
   */
  @NonNull
  public final Group group1;

  /**
   * guide2 is typed only as View, so any view class under that id satisfies the binding.
   */
  @NonNull
  public final View guide2;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView touch;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final FrameLayout viewAd;

  private PageMainBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchBtn btnConnect,
      @NonNull LinearLayout btnProfiles, @NonNull ImageView btnSetting,
      @NonNull ImageView btnSpeed, @NonNull ImageView cbVpn, @NonNull ImageView close,
      @NonNull Group group1, @NonNull View guide2, @NonNull ImageView ivCountry,
      @NonNull ImageView touch, @NonNull TextView tvCity, @NonNull FrameLayout viewAd) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnProfiles = btnProfiles;
    this.btnSetting = btnSetting;
    this.btnSpeed = btnSpeed;
    this.cbVpn = cbVpn;
    this.close = close;
    this.group1 = group1;
    this.guide2 = guide2;
    this.ivCountry = ivCountry;
    this.touch = touch;
    this.tvCity = tvCity;
    this.viewAd = viewAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, so parent only lends layout parameters; attaching
    // is done below.
    View root = inflater.inflate(R.layout.page_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Twelve lookups follow in this order, and each assigns id first so that a break leaves the
      // failed id behind. For example, if btn_connect is found but btn_profiles is absent, the
      // error names btn_profiles and the remaining ten views are never checked.
      id = R.id.btn_connect;
      // SwitchBtn is this app's own view class. The view under btn_connect must be one, or the
      // assignment throws ClassCastException.
      SwitchBtn btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_profiles;
      LinearLayout btnProfiles = ViewBindings.findChildViewById(rootView, id);
      if (btnProfiles == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      ImageView btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.cb_vpn;
      ImageView cbVpn = ViewBindings.findChildViewById(rootView, id);
      if (cbVpn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.group1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      View guide2 = ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.touch;
      ImageView touch = ViewBindings.findChildViewById(rootView, id);
      if (touch == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.view_ad;
      FrameLayout viewAd = ViewBindings.findChildViewById(rootView, id);
      if (viewAd == null) {
        break missingId;
      }

      // rootView is cast, not looked up, and must be a ConstraintLayout. The argument order must
      // match the constructor's parameter order.
      return new PageMainBinding((ConstraintLayout) rootView, btnConnect, btnProfiles, btnSetting,
          btnSpeed, cbVpn, close, group1, guide2, ivCountry, touch, tvCity, viewAd);
    }
    // The message carries the resource name of the id left behind by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
