/*
 * Wraps an inflated channel row: inflate builds the layout and passes its root to bind, which
 * looks up the name text and the more image by ID and keeps them with the root in an immutable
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
 * Binding for rmcb_layout_channel_item2: a channel and its arrow to the children.
 */
public final class RmcbLayoutChannelItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelNameTv;

  @NonNull
  public final ImageView moreIv;

  private RmcbLayoutChannelItem2Binding(@NonNull LinearLayout rootView, @NonNull TextView channelNameTv, @NonNull ImageView moreIv) {
    this.rootView = rootView;
    this.channelNameTv = channelNameTv;
    this.moreIv = moreIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbLayoutChannelItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbLayoutChannelItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The row is added to it afterwards, and only
    // when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.rmcb_layout_channel_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbLayoutChannelItem2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first absent one breaks out with its ID still in id. For
    // example, a missing moreIv yields a NullPointerException naming that resource.
    missingId: {
      id = R.id.channelNameTv;
      TextView channelNameTv = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTv == null) {
        break missingId;
      }

      id = R.id.moreIv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      // Reached only when both children were found; the cast needs the layout's root to be a
      // LinearLayout.
      return new RmcbLayoutChannelItem2Binding((LinearLayout) rootView, channelNameTv, moreIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
