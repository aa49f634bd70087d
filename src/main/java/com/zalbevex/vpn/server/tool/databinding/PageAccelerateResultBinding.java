/*
 * Gives typed access to the five required children of the page_accelerate_result layout and to its
 * ConstraintLayout root. inflate builds the layout and always hands it to bind. bind checks
 * btn_speed, toolbar, tv1, v and view_ad in that order and throws on the first absent one, so a
 * partial layout never yields a binding.
 */
package com.zalbevex.vpn.server.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevex.vpn.server.tool.R;

public final class PageAccelerateResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSpeed;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final ImageView v;

  @NonNull
  public final FrameLayout viewAd;

  private PageAccelerateResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSpeed, @NonNull Toolbar toolbar, @NonNull TextView tv1,
      @NonNull ImageView v, @NonNull FrameLayout viewAd) {
    this.rootView = rootView;
    this.btnSpeed = btnSpeed;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.v = v;
    this.viewAd = viewAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageAccelerateResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageAccelerateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attaching happens below, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.page_accelerate_result, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true. The one-argument inflate passes
      // null together with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageAccelerateResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_speed;
      TextView btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar here is the androidx appcompat class, so a platform Toolbar placed under this id
      // fails with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.v;
      // Whatever view is found under v must be an ImageView.
      ImageView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.view_ad;
      FrameLayout viewAd = ViewBindings.findChildViewById(rootView, id);
      if (viewAd == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a ConstraintLayout.
      return new PageAccelerateResultBinding((ConstraintLayout) rootView, btnSpeed, toolbar, tv1, v,
          viewAd);
    }
    // This line is reached only through a break, so id still holds the last id tried. If toolbar
    // and view_ad were both absent, the message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
