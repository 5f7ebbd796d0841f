/*
 * Gives a channel-or-column row its label, check icon and arrow icon as fields, built over a
 * LinearLayout root. inflate creates the row, and bind resolves the three children in order. bind
 * throws NullPointerException naming the first missing id. The resource ids are snake_case while
 * the fields are camelCase, so tv_name fills tvName.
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
 * Binding for rmcb_item_choose_channel: a channel or column with its check and its arrow to the children.
 */
public final class RmcbItemChooseChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Private; instances come only from bind, after all three views were found.
   */
  private RmcbItemChooseChannelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivCheck, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.ivCheck = ivCheck;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbItemChooseChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbItemChooseChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row itself, which is what bind expects.
    View root = inflater.inflate(R.layout.rmcb_item_choose_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbItemChooseChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the layout lacks tv_name, the block is left here and iv_check is never looked up.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      return new RmcbItemChooseChannelBinding((LinearLayout) rootView, tvName, ivCheck, ivArrow);
    }
    // Runs only after a break, with id holding the failed id, for example R.id.iv_arrow when the
    // first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
