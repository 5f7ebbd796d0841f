/*
 * Gives typed references to layout_bottom_container: a LinearLayout root with a collection button,
 * a voice-input image, a comment area and three count texts. inflate builds the layout and calls
 * bind, which checks each child id in a fixed order and fails on the first one that is missing.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutBottomContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ivBottomCollection;

  @NonNull
  public final ImageView ivVoiceInput;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final TextView tvBottomComment;

  @NonNull
  public final TextView tvBottomCommentNum;

  @NonNull
  public final TextView tvBottomPraiseNum;

  @NonNull
  public final TextView tvBottomShareNum;

  private LayoutBottomContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ivBottomCollection, @NonNull ImageView ivVoiceInput,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llComment,
      @NonNull TextView tvBottomComment, @NonNull TextView tvBottomCommentNum,
      @NonNull TextView tvBottomPraiseNum, @NonNull TextView tvBottomShareNum) {
    this.rootView = rootView;
    this.ivBottomCollection = ivBottomCollection;
    this.ivVoiceInput = ivVoiceInput;
    this.llBottom = llBottom;
    this.llComment = llComment;
    this.tvBottomComment = tvBottomComment;
    this.tvBottomCommentNum = tvBottomCommentNum;
    this.tvBottomPraiseNum = tvBottomPraiseNum;
    this.tvBottomShareNum = tvBottomShareNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the XML root are not applied, since the inflater
    // has no parent to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view itself is returned; the explicit addView then
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomContainerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the latest lookup, so breaking out of the labeled block reports
    // exactly the first missing view; later ids are not checked.
    missingId: {
      id = R.id.iv_bottom_collection;
      ImageButton ivBottomCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomCollection == null) {
        break missingId;
      }

      id = R.id.iv_voice_input;
      ImageView ivVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceInput == null) {
        break missingId;
      }

      // llBottom is the root itself rather than a looked-up child, so it has no id check and needs
      // the root to be a LinearLayout, or the cast throws ClassCastException.
      LinearLayout llBottom = (LinearLayout) rootView;

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.tv_bottom_comment;
      TextView tvBottomComment = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomComment == null) {
        break missingId;
      }

      id = R.id.tv_bottom_comment_num;
      TextView tvBottomCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_bottom_praise_num;
      TextView tvBottomPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPraiseNum == null) {
        break missingId;
      }

      id = R.id.tv_bottom_share_num;
      TextView tvBottomShareNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomShareNum == null) {
        break missingId;
      }

      return new LayoutBottomContainerBinding((LinearLayout) rootView, ivBottomCollection,
          ivVoiceInput, llBottom, llComment, tvBottomComment, tvBottomCommentNum, tvBottomPraiseNum,
          tvBottomShareNum);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
