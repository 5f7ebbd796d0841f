/*
 * Wraps an inflated lessee row: inflate builds the layout and gives its root to bind, which finds
 * the lessee name text and the check image by ID and keeps both with the root in an immutable
 * holder.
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
 * Binding for rmcb_layout_lessee_check2: a lessee and its check.
 */
public final class RmcbLayoutLesseeCheck2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lesseeNameTv;

  @NonNull
  public final ImageView checkIv;

  private RmcbLayoutLesseeCheck2Binding(@NonNull LinearLayout rootView, @NonNull TextView lesseeNameTv, @NonNull ImageView checkIv) {
    this.rootView = rootView;
    this.lesseeNameTv = lesseeNameTv;
    this.checkIv = checkIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbLayoutLesseeCheck2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbLayoutLesseeCheck2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only shapes the layout params. The row joins the parent through addView, and
    // only if attachToParent is true, so a null parent is allowed only when it is false.
    View root = inflater.inflate(R.layout.rmcb_layout_lessee_check2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbLayoutLesseeCheck2Binding bind(@NonNull View rootView) {
    int id;
    // A missing lesseeNameTv or checkIv breaks out of the block with its own ID in id, which the
    // following lines turn into the exception's resource name.
    missingId: {
      id = R.id.lesseeNameTv;
      TextView lesseeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lesseeNameTv == null) {
        break missingId;
      }

      id = R.id.checkIv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new RmcbLayoutLesseeCheck2Binding((LinearLayout) rootView, lesseeNameTv, checkIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
