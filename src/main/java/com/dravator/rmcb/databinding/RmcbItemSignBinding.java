/*
 * Binds a sign-off record row: a tag icon, a title and a time, under a LinearLayout root. inflate
 * builds the row, and bind resolves those three children in order, returning the binding or
 * throwing with the resource name of the first one missing.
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
 * Binding for rmcb_item_sign: one sign-off record.
 */
public final class RmcbItemSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; bind passes it only views it has already found.
   */
  private RmcbItemSignBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTag, @NonNull TextView tvItemTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.tvItemTitle = tvItemTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbItemSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbItemSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the row, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.rmcb_item_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbItemSignBinding bind(@NonNull View rootView) {
    int id;
    // Checks run ivTag, tvItemTitle, tvTime. For instance, a layout without tvItemTitle throws
    // naming it, and tvTime is never looked up.
    missingId: {
      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new RmcbItemSignBinding((LinearLayout) rootView, ivTag, tvItemTitle, tvTime);
    }
    // getResourceName gives the package:type/entry form of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
