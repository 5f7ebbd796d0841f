/*
 * Wraps an inflated manuscript row: inflate builds the layout and gives its root to bind, which
 * finds the title, time and status texts by ID and holds them with the root in a holder that has
 * no other state.
 */
package com.dravator.rmcb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.rmcb.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for rmcb_layout_my_manuscript: one of my manuscripts with its state.
 */
public final class RmcbLayoutMyManuscriptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvStatus;

  private RmcbLayoutMyManuscriptBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemTitle, @NonNull TextView tvTime, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvItemTitle = tvItemTitle;
    this.tvTime = tvTime;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbLayoutMyManuscriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbLayoutMyManuscriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the row is not attached here. It is added afterwards
    // through addView, only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.rmcb_layout_my_manuscript, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbLayoutMyManuscriptBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go title, time, status. If tvItemTitle and tvTime exist but tvStatus does not, id
    // still holds tvStatus's ID when the block is left, so the message names that resource.
    missingId: {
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

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Built only after all three children are found; the root must be a LinearLayout for the
      // cast.
      return new RmcbLayoutMyManuscriptBinding((LinearLayout) rootView, tvItemTitle, tvTime, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
