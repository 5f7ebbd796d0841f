/*
 * Ties the picked-channel row's name label and delete icon to fields of one object, resolved once
 * under a LinearLayout root. inflate creates the row and passes it to bind, which looks up both
 * children and throws with whichever id it failed to find first.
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
 * Binding for rmcb_channel_check_item: a picked channel and its delete button.
 */
public final class RmcbChannelCheckItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelTv;

  @NonNull
  public final ImageView deleteIv;

  private RmcbChannelCheckItemBinding(@NonNull LinearLayout rootView, @NonNull TextView channelTv, @NonNull ImageView deleteIv) {
    this.rootView = rootView;
    this.channelTv = channelTv;
    this.deleteIv = deleteIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbChannelCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no container LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbChannelCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means bind receives the inflated row rather
    // than the parent.
    View root = inflater.inflate(R.layout.rmcb_channel_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbChannelCheckItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either failed lookup skip the constructor while id still names that
    // view; channelTv is checked before deleteIv.
    missingId: {
      id = R.id.channelTv;
      TextView channelTv = ViewBindings.findChildViewById(rootView, id);
      if (channelTv == null) {
        break missingId;
      }

      id = R.id.deleteIv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      return new RmcbChannelCheckItemBinding((LinearLayout) rootView, channelTv, deleteIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
