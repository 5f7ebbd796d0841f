/*
 * Wraps an inflated picture row: inflate builds the layout and passes its root to bind, which
 * finds the one image child by ID and keeps it with the root in an immutable holder.
 */
package com.dravator.rmcb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravator.rmcb.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for rmcb_layout_picture_item2: one attached picture.
 */
public final class RmcbLayoutPictureItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  private RmcbLayoutPictureItem2Binding(@NonNull LinearLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbLayoutPictureItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbLayoutPictureItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the row that parent's layout params.
    // addView then runs only when attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.rmcb_layout_picture_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbLayoutPictureItem2Binding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only failure is a missing imageView, reported by resource name in
    // a NullPointerException; a non-LinearLayout root fails the cast instead.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new RmcbLayoutPictureItem2Binding((LinearLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
