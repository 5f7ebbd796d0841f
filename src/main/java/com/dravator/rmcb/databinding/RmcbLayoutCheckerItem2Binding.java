/*
 * Wraps an inflated reviewer row: inflate builds the layout and hands its root to bind, which
 * finds the avatar text, name text and check image by ID and holds them with the root in an
 * immutable holder.
 */
package com.dravator.rmcb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.rmcb.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for rmcb_layout_checker_item2: a reviewer with avatar, name and check.
 */
public final class RmcbLayoutCheckerItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView checkIv;

  private RmcbLayoutCheckerItem2Binding(@NonNull LinearLayout rootView, @NonNull TextView headView, @NonNull TextView nameTv, @NonNull ImageView checkIv) {
    this.rootView = rootView;
    this.headView = headView;
    this.nameTv = nameTv;
    this.checkIv = checkIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbLayoutCheckerItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbLayoutCheckerItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated row its layout params without adopting it. Only attachToParent
    // true adds it, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.rmcb_layout_checker_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbLayoutCheckerItem2Binding bind(@NonNull View rootView) {
    int id;
    // The three lookups go headView, nameTv, checkIv. The first one that returns null jumps past
    // the constructor with its ID left in id, so only that one missing view is reported, not any
    // later ones.
    missingId: {
      id = R.id.headView;
      TextView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.checkIv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      return new RmcbLayoutCheckerItem2Binding((LinearLayout) rootView, headView, nameTv, checkIv);
    }
    // getResourceName turns the numeric ID into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
