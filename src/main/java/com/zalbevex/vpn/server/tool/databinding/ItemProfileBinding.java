/*
 * Gives typed access to the views of the item_profile layout. inflate creates the layout and hands
 * it to bind. bind finds each required child by id and throws, naming the first one that is
 * absent; otherwise it returns an object whose public fields replace repeated lookups.
 */
package com.zalbevex.vpn.server.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevex.vpn.server.tool.R;

public final class ItemProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvCountry;

  /**
   * root and rootView hold the same ConstraintLayout, since bind passes the root view in both
   * places.
   */
  private ItemProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivCountry, @NonNull ConstraintLayout root, @NonNull TextView tvCountry) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivCountry = ivCountry;
    this.root = root;
    this.tvCountry = tvCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so parent only supplies layout parameters
    // and attaching is done by hand below. The one-argument inflate passes a null parent and never
    // attaches.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_check;
      // findChildViewById searches the descendants of rootView, not rootView itself. A view of
      // another class fails the assignment with ClassCastException.
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      // root is not searched for: it is rootView itself, so a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      return new ItemProfileBinding((ConstraintLayout) rootView, ivCheck, ivCountry, root,
          tvCountry);
    }
    // Turns the numeric id into its resource name for the message. For example, if iv_check is
    // found but iv_country is absent, the message names iv_country.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
