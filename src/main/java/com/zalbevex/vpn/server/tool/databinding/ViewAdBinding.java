/*
 * Binds the view_ad layout, whose root is a NativeAdView from the Google Mobile Ads library, to
 * typed fields for six required children: three TextViews, two ImageViews and a LinearLayout. Both
 * inflate overloads pass the inflated tree to bind. bind finds each child in turn and builds the
 * binding only when all six exist; otherwise it throws, naming the first absent ID. getRoot
 * returns the NativeAdView itself rather than a plain View.
 */
package com.zalbevex.vpn.server.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalbevex.vpn.server.tool.R;

public final class ViewAdBinding implements ViewBinding {
  /**
   * Typed as NativeAdView so getRoot can return it without a cast at the call site.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView launcher;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLayout;

  /**
   * Private; bind constructs it after all six lookups succeed.
   */
  private ViewAdBinding(@NonNull NativeAdView rootView, @NonNull TextView btn,
      @NonNull TextView desc, @NonNull ImageView img, @NonNull ImageView launcher,
      @NonNull TextView name, @NonNull LinearLayout nameLayout) {
    this.rootView = rootView;
    this.btn = btn;
    this.desc = desc;
    this.img = img;
    this.launcher = launcher;
    this.name = name;
    this.nameLayout = nameLayout;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.view_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is refreshed before each lookup, so breaking out leaves the missing view's ID for the
    // exception below.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.launcher;
      ImageView launcher = ViewBindings.findChildViewById(rootView, id);
      if (launcher == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // Requires the root of view_ad to be a NativeAdView; other root types throw
      // ClassCastException here.
      return new ViewAdBinding((NativeAdView) rootView, btn, desc, img, launcher, name, nameLayout);
    }
    // For instance, with btn, desc and img found but launcher absent, id holds the launcher ID and
    // its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
