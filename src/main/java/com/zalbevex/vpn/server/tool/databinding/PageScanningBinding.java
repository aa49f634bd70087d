/*
 * Wraps the page_scanning layout in typed references to its five required children: an ImageView,
 * two TextViews, a LinearLayout and a FrameLayout. Each inflate path hands the inflated tree to
 * bind. bind finds every child and only then calls the private constructor, so a built instance
 * never has a missing field. The top ConstraintLayout is what getRoot hands back for placing on
 * screen.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevex.vpn.server.tool.R;

public final class PageScanningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView anim;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView tvs;

  @NonNull
  public final FrameLayout viewAd;

  /**
   * Reached only from bind, which has already checked each argument for null.
   */
  private PageScanningBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView anim,
      @NonNull TextView title, @NonNull LinearLayout top, @NonNull TextView tvs,
      @NonNull FrameLayout viewAd) {
    this.rootView = rootView;
    this.anim = anim;
    this.title = title;
    this.top = top;
    this.tvs = tvs;
    this.viewAd = viewAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageScanningBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent only shapes the layout
    // parameters. When attachToParent is true the parent must not be null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.page_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageScanningBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores the ID first and breaks out on null, so the code after this block sees
    // exactly the ID that failed. With all five found, the return skips that code.
    missingId: {
      id = R.id.anim;
      ImageView anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvs;
      TextView tvs = ViewBindings.findChildViewById(rootView, id);
      if (tvs == null) {
        break missingId;
      }

      id = R.id.view_ad;
      FrameLayout viewAd = ViewBindings.findChildViewById(rootView, id);
      if (viewAd == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout's root view is not a ConstraintLayout.
      return new PageScanningBinding((ConstraintLayout) rootView, anim, title, top, tvs, viewAd);
    }
    // If anim is missing, for instance, the first check breaks, id still holds the anim ID, and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
