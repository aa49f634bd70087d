/*
 * Gives typed access to the page_setting layout: three TextViews and a Toolbar under a
 * ConstraintLayout root. inflate builds the view tree and always passes it to bind. bind resolves
 * the four children and constructs the binding only if none is absent; otherwise it throws, naming
 * the absent ID. Callers then read the public fields and add getRoot to their screen.
 */
package com.zalbevex.vpn.server.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevex.vpn.server.tool.R;

public final class PageSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPolicy;

  @NonNull
  public final TextView btnRating;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the sole caller, and only after all four lookups returned views.
   */
  private PageSettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnPolicy,
      @NonNull TextView btnRating, @NonNull TextView btnShare, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnPolicy = btnPolicy;
    this.btnRating = btnRating;
    this.btnShare = btnShare;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_setting, parent, false);
    // The root is added here rather than by the inflater, and only on request. A null parent
    // combined with true would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each of the four lookups, so a break leaves the failing ID in it for
    // the message below.
    missingId: {
      id = R.id.btn_policy;
      TextView btnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.btn_rating;
      TextView btnRating = ViewBindings.findChildViewById(rootView, id);
      if (btnRating == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new PageSettingBinding((ConstraintLayout) rootView, btnPolicy, btnRating, btnShare,
          toolbar);
    }
    // Example: with btn_policy and btn_rating present but btn_share absent, the third check breaks
    // and the message ends with the full resource name of btn_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
