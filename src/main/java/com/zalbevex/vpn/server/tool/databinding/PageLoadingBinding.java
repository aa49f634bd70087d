/*
 * Binds the page_loading layout: its ConstraintLayout root and the anim, logo and seekbar
 * children. inflate creates the view tree and feeds it to bind. bind fills every field or throws,
 * so callers never get a binding with a missing view.
 */
package com.zalbevex.vpn.server.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevex.vpn.server.tool.R;

public final class PageLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView anim;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final SeekBar seekbar;

  private PageLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView anim,
      @NonNull ImageView logo, @NonNull SeekBar seekbar) {
    this.rootView = rootView;
    this.anim = anim;
    this.logo = logo;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching, if requested, happens on the next lines
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.page_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run anim, then logo, then seekbar. If logo and seekbar are both absent, the
      // error names logo.
      id = R.id.anim;
      ImageView anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // The view under seekbar must be a SeekBar or one of its subclasses; any other class throws
      // ClassCastException on assignment.
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout.
      return new PageLoadingBinding((ConstraintLayout) rootView, anim, logo, seekbar);
    }
    // getResourceName resolves the failed id, which the break left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
