/*
 * Binds the page_speed_result layout to typed fields for six required children, among them a
 * Toolbar, two TextViews and a FrameLayout. Both inflate overloads route the inflated tree through
 * bind. bind finds each child in a fixed order and calls the private constructor only after all
 * are present, so every public field of a built instance is non-null. When a child is absent, bind
 * throws instead, naming the first absent ID. getRoot yields the ConstraintLayout at the top of
 * the tree.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevex.vpn.server.tool.R;

public final class PageSpeedResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final ImageView v;

  @NonNull
  public final FrameLayout viewAd;

  /**
   * Only bind calls this, after every lookup has produced a view.
   */
  private PageSpeedResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutSpeed, @NonNull Toolbar toolbar, @NonNull TextView tvDownload,
      @NonNull TextView tvUpload, @NonNull ImageView v, @NonNull FrameLayout viewAd) {
    this.rootView = rootView;
    this.layoutSpeed = layoutSpeed;
    this.toolbar = toolbar;
    this.tvDownload = tvDownload;
    this.tvUpload = tvUpload;
    this.v = v;
    this.viewAd = viewAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSpeedResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSpeedResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. Attaching, if asked for, happens through addView below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.page_speed_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSpeedResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup first writes its ID to id. A null result breaks out with that ID intact, while
    // full success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.layout_speed;
      LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.v;
      ImageView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.view_ad;
      FrameLayout viewAd = ViewBindings.findChildViewById(rootView, id);
      if (viewAd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, else this cast throws ClassCastException.
      return new PageSpeedResultBinding((ConstraintLayout) rootView, layoutSpeed, toolbar,
          tvDownload, tvUpload, v, viewAd);
    }
    // Say layout_speed, toolbar and tv_download are found but tv_upload is not: the fourth check
    // breaks, id holds the tv_upload ID, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
