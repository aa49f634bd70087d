/*
 * Binds the view_ad_s layout, rooted at a NativeAdView, to typed fields for three TextViews and
 * one ImageView. Compared with ViewAdBinding it has no img or nameLayout fields. Inflation always
 * ends in bind, which builds the binding only if all four children are found and otherwise throws
 * with the absent ID. getRoot gives back the NativeAdView itself.
 */
package com.zalbevex.vpn.server.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalbevex.vpn.server.tool.R;

public final class ViewAdSBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView launcher;

  @NonNull
  public final TextView name;

  /**
   * Private; the only caller is bind, after every lookup returned a view.
   */
  private ViewAdSBinding(@NonNull NativeAdView rootView, @NonNull TextView btn,
      @NonNull TextView desc, @NonNull ImageView launcher, @NonNull TextView name) {
    this.rootView = rootView;
    this.btn = btn;
    this.desc = desc;
    this.launcher = launcher;
    this.name = name;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdSBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdSBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false. addView below attaches only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_ad_s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdSBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its ID in id first, so a break reports exactly the view that was absent,
    // while success returns from within the block.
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

      // The cast needs view_ad_s to have a NativeAdView root; any other root throws
      // ClassCastException.
      return new ViewAdSBinding((NativeAdView) rootView, btn, desc, launcher, name);
    }
    // If desc is the first absent child, the check after btn breaks with id still holding the desc
    // ID, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
