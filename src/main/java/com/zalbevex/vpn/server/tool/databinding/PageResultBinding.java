/*
 * Holds typed references to the views of the page_result layout, built either by inflating that
 * layout or by binding a tree that is already inflated. Both inflate overloads end in bind. bind
 * looks up eight required children, among them a CheckBox, a Toolbar and a FrameLayout, and passes
 * them to the private constructor. An instance is only created when every child was found, so all
 * its public fields are set. getRoot returns the top ConstraintLayout, which a caller adds to a
 * screen or parent.
 */
package com.zalbevex.vpn.server.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevex.vpn.server.tool.R;

public final class PageResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the one accessor the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSpeed;

  @NonNull
  public final TextView btnVip;

  @NonNull
  public final CheckBox cbVpn;

  @NonNull
  public final ConstraintLayout layoutVip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final FrameLayout viewAd;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private PageResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSpeed,
      @NonNull TextView btnVip, @NonNull CheckBox cbVpn,
      @NonNull ConstraintLayout layoutVip, @NonNull Toolbar toolbar, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull FrameLayout viewAd) {
    this.rootView = rootView;
    this.btnSpeed = btnSpeed;
    this.btnVip = btnVip;
    this.cbVpn = cbVpn;
    this.layoutVip = layoutVip;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.viewAd = viewAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is inflated without parent layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and a given parent only supplies layout parameters.
    // Attaching is left to addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.page_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the ID whose view was absent.
    // The return inside the block is the only way to skip the throw below.
    missingId: {
      id = R.id.btn_speed;
      TextView btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      TextView btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.cb_vpn;
      CheckBox cbVpn = ViewBindings.findChildViewById(rootView, id);
      if (cbVpn == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      ConstraintLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.view_ad;
      FrameLayout viewAd = ViewBindings.findChildViewById(rootView, id);
      if (viewAd == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new PageResultBinding((ConstraintLayout) rootView, btnSpeed, btnVip, cbVpn, layoutVip,
          toolbar, tv1, tv2, viewAd);
    }
    // For example, if btn_speed is found but btn_vip is not, the second check breaks, id holds the
    // btn_vip ID, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
