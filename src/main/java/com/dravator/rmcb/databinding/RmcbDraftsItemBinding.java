/*
 * Holds a draft row's content area, title, creation time and delete button as fields of one
 * binding over a LinearLayout root. inflate produces the row, and bind resolves the four children
 * by id in declaration order. It returns the binding only when all four are found, and otherwise
 * throws with the resource name of the first absent id.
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
 * Binding for rmcb_drafts_item: a draft's title and time, and its delete button.
 */
public final class RmcbDraftsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvManusTitle;

  @NonNull
  public final TextView tvCreateTime;

  /**
   * Typed TextView; if a view of an unrelated class sits under this id, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView btnDelete;

  private RmcbDraftsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView tvManusTitle, @NonNull TextView tvCreateTime, @NonNull TextView btnDelete) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tvManusTitle = tvManusTitle;
    this.tvCreateTime = tvCreateTime;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbDraftsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbDraftsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rmcb_drafts_item, parent, false);
    // With attachToParent true the caller must pass a non-null parent, or this addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbDraftsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run contentLayout, tvManusTitle, tvCreateTime, btnDelete; if the second and fourth
    // are both missing, only tvManusTitle is reported.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvManusTitle;
      TextView tvManusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManusTitle == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      return new RmcbDraftsItemBinding((LinearLayout) rootView, contentLayout, tvManusTitle, tvCreateTime, btnDelete);
    }
    // getResourceName returns the full package:type/entry form of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
