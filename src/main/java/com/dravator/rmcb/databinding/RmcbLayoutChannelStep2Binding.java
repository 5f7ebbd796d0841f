/*
 * Wraps one inflated step of the channel path: inflate builds the layout, then bind finds the org
 * name text and the right image by ID and keeps them with the root in an immutable holder.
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
 * Binding for rmcb_layout_channel_step2: one step of the channel path.
 */
public final class RmcbLayoutChannelStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orgNameTv;

  @NonNull
  public final ImageView rightIv;

  private RmcbLayoutChannelStep2Binding(@NonNull LinearLayout rootView, @NonNull TextView orgNameTv, @NonNull ImageView rightIv) {
    this.rootView = rootView;
    this.orgNameTv = orgNameTv;
    this.rightIv = rightIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbLayoutChannelStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbLayoutChannelStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached. addView runs only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rmcb_layout_channel_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbLayoutChannelStep2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the child being sought. So
    // when orgNameTv is found but rightIv is not, the thrown message names rightIv's resource.
    missingId: {
      id = R.id.orgNameTv;
      TextView orgNameTv = ViewBindings.findChildViewById(rootView, id);
      if (orgNameTv == null) {
        break missingId;
      }

      id = R.id.rightIv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only this layout's root view.
      return new RmcbLayoutChannelStep2Binding((LinearLayout) rootView, orgNameTv, rightIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
