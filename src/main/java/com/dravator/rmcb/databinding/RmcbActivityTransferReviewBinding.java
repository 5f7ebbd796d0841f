/*
 * Binds the transfer-review screen's LinearLayout root and its eight required children to final
 * fields, so callers reach them without lookups. inflate builds the layout and hands its root to
 * bind. bind either returns a complete binding or throws with the first missing id's name, so an
 * existing binding never holds a null view.
 */
package com.dravator.rmcb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.rmcb.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for rmcb_activity_transfer_review: the reviewer row, the quick-pick reviewers, the channel row and the opinion with its counter.
 */
public final class RmcbActivityTransferReviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reviewerLayout;

  @NonNull
  public final TextView reviewerNameTv;

  @NonNull
  public final LinearLayout llFlow;

  @NonNull
  public final LinearLayout flowLayout;

  @NonNull
  public final LinearLayout channelLayout;

  @NonNull
  public final TextView channelTv;

  @NonNull
  public final EditText opinionEdt;

  @NonNull
  public final TextView descCountTv;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument.
   */
  private RmcbActivityTransferReviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout reviewerLayout, @NonNull TextView reviewerNameTv, @NonNull LinearLayout llFlow, @NonNull LinearLayout flowLayout, @NonNull LinearLayout channelLayout, @NonNull TextView channelTv, @NonNull EditText opinionEdt, @NonNull TextView descCountTv) {
    this.rootView = rootView;
    this.reviewerLayout = reviewerLayout;
    this.reviewerNameTv = reviewerNameTv;
    this.llFlow = llFlow;
    this.flowLayout = flowLayout;
    this.channelLayout = channelLayout;
    this.channelTv = channelTv;
    this.opinionEdt = opinionEdt;
    this.descCountTv = descCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmcbActivityTransferReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container LayoutParams and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmcbActivityTransferReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root, not the parent, is what bind receives.
    // If attachToParent is true while parent is null, the addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.rmcb_activity_transfer_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmcbActivityTransferReviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found. Checks
    // run in field order, so only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.reviewerLayout;
      LinearLayout reviewerLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewerLayout == null) {
        break missingId;
      }

      id = R.id.reviewerNameTv;
      TextView reviewerNameTv = ViewBindings.findChildViewById(rootView, id);
      if (reviewerNameTv == null) {
        break missingId;
      }

      id = R.id.llFlow;
      LinearLayout llFlow = ViewBindings.findChildViewById(rootView, id);
      if (llFlow == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      LinearLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.channelLayout;
      LinearLayout channelLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelLayout == null) {
        break missingId;
      }

      id = R.id.channelTv;
      TextView channelTv = ViewBindings.findChildViewById(rootView, id);
      if (channelTv == null) {
        break missingId;
      }

      id = R.id.opinionEdt;
      EditText opinionEdt = ViewBindings.findChildViewById(rootView, id);
      if (opinionEdt == null) {
        break missingId;
      }

      id = R.id.descCountTv;
      TextView descCountTv = ViewBindings.findChildViewById(rootView, id);
      if (descCountTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new RmcbActivityTransferReviewBinding((LinearLayout) rootView, reviewerLayout, reviewerNameTv, llFlow, flowLayout, channelLayout, channelTv, opinionEdt, descCountTv);
    }
    // For example, if opinionEdt is absent, id still holds R.id.opinionEdt and the message ends
    // with that id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
