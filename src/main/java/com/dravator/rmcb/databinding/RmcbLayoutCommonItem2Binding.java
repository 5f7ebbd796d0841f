/*
 * Wraps an inflated row of a name and an arrow: inflate builds the layout, and bind finds the two
 * children by ID and stores them with the root in a holder whose fields never change.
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
 * Binding for rmcb_layout_common_item2: a name and an arrow.
 */
public final class RmcbLayoutCommonItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView moreIv;

  private RmcbLayoutCommonItem2Binding(@NonNull LinearLayout rootView, @NonNull TextView nameTv, @NonNull ImageView moreIv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.moreIv = moreIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbLayoutCommonItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbLayoutCommonItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows the parent's layout params. Adding to
    // the parent is a separate step guarded by attachToParent, which then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.rmcb_layout_common_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbLayoutCommonItem2Binding bind(@NonNull View rootView) {
    int id;
    // nameTv is sought before moreIv. The first null one breaks out with its ID, and the code
    // after the block throws a NullPointerException naming it.
    missingId: {
      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.moreIv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      // Casting to LinearLayout limits bind to this layout's root.
      return new RmcbLayoutCommonItem2Binding((LinearLayout) rootView, nameTv, moreIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
