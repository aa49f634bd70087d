/*
 * Binds the page_profiles layout: a RecyclerView, an appcompat Toolbar and a FrameLayout under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks up rv, toolbar
 * and view_ad in that order and throws on the first one that is absent.
 */
package com.zalbevex.vpn.server.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevex.vpn.server.tool.R;

public final class PageProfilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout viewAd;

  private PageProfilesBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rv,
      @NonNull Toolbar toolbar, @NonNull FrameLayout viewAd) {
    this.rootView = rootView;
    this.rv = rv;
    this.toolbar = toolbar;
    this.viewAd = viewAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only. A requested attach happens below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.page_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageProfilesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv;
      // If rv is missing, toolbar and view_ad are not checked and the error names rv.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This must be the androidx Toolbar class; a platform Toolbar under this id throws
      // ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_ad;
      FrameLayout viewAd = ViewBindings.findChildViewById(rootView, id);
      if (viewAd == null) {
        break missingId;
      }

      // rootView itself is the binding root and must be a ConstraintLayout for this cast.
      return new PageProfilesBinding((ConstraintLayout) rootView, rv, toolbar, viewAd);
    }
    // id holds the failed lookup when this line is reached, since the only way here is through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
