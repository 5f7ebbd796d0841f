/*
 * Gives typed references to layout_empty_no_data_news_list: a LinearLayout root holding an image
 * and a text, found by ids ivEmptyNoData and tvEmptyNoData.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutEmptyNoDataNewsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmptyNoData;

  @NonNull
  public final TextView tvEmptyNoData;

  private LayoutEmptyNoDataNewsListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmptyNoData, @NonNull TextView tvEmptyNoData) {
    this.rootView = rootView;
    this.ivEmptyNoData = ivEmptyNoData;
    this.tvEmptyNoData = tvEmptyNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyNoDataNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyNoDataNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_no_data_news_list, parent, false);
    // When attachToParent is true, parent must not be null, whatever the annotation allows.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the image first and the text second. The first one not found among rootView's
   * descendants stops the lookup, and its resource name goes into the NullPointerException
   * message. The root is cast to LinearLayout when the binding is built, so a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  public static LayoutEmptyNoDataNewsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivEmptyNoData;
      ImageView ivEmptyNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyNoData == null) {
        break missingId;
      }

      id = R.id.tvEmptyNoData;
      TextView tvEmptyNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyNoData == null) {
        break missingId;
      }

      return new LayoutEmptyNoDataNewsListBinding((LinearLayout) rootView, ivEmptyNoData,
          tvEmptyNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
