/*
 * Binds a fast-manuscript hand-over row: a tag icon, three text lines and a bottom divider, all
 * under a LinearLayout root. inflate builds the row, and bind looks up the six children in
 * declaration order. It returns a complete binding or throws with the resource name of the first
 * id it could not find. It uses the same ids as RmcbItemPassOnBinding and adds vLineBottom.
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
 * Binding for rmcb_item_fast_pass_on: one hand-over of a fast manuscript.
 */
public final class RmcbItemFastPassOnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvTablename;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvDesc;

  /**
   * Typed as a plain View, so any view class under vLineBottom satisfies the lookup; it is the
   * only child here not narrowed to a widget type.
   */
  @NonNull
  public final View vLineBottom;

  /**
   * Private; bind has already checked that none of the six arguments is null.
   */
  private RmcbItemFastPassOnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTag, @NonNull TextView tvTablename, @NonNull TextView tvItemTitle, @NonNull TextView tvTime, @NonNull TextView tvDesc, @NonNull View vLineBottom) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.tvTablename = tvTablename;
    this.tvItemTitle = tvItemTitle;
    this.tvTime = tvTime;
    this.tvDesc = tvDesc;
    this.vLineBottom = vLineBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbItemFastPassOnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbItemFastPassOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.rmcb_item_fast_pass_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbItemFastPassOnBinding bind(@NonNull View rootView) {
    int id;
    // Each step first stores the id it is about to look up, so a break leaves id pointing at the
    // missing view.
    missingId: {
      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tvTablename;
      TextView tvTablename = ViewBindings.findChildViewById(rootView, id);
      if (tvTablename == null) {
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

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.vLineBottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      // All six were found; the root cast throws ClassCastException if the layout's root is not a
      // LinearLayout.
      return new RmcbItemFastPassOnBinding((LinearLayout) rootView, ivTag, tvTablename, tvItemTitle, tvTime, tvDesc, vLineBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
