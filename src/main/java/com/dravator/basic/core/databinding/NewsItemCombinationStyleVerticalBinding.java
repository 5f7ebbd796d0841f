/*
 * Gives typed references to news_item_combination_style_vertical, a LinearLayout root containing a
 * RecyclerView with id recyclerView.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 竖向复合样式
 */
public final class NewsItemCombinationStyleVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlItemRoot;

  private NewsItemCombinationStyleVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rlItemRoot) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rlItemRoot = rlItemRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemCombinationStyleVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays unattached and the root's XML layout params are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemCombinationStyleVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching happens through addView below, which requires a parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.news_item_combination_style_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemCombinationStyleVerticalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The RecyclerView is the only child that is looked up; if it is missing, the
      // NullPointerException names this id.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rlItemRoot is the root view itself, so rootView and rlItemRoot refer to the same
      // LinearLayout; the cast throws ClassCastException if the layout's root is of another type.
      LinearLayout rlItemRoot = (LinearLayout) rootView;

      return new NewsItemCombinationStyleVerticalBinding((LinearLayout) rootView, recyclerView,
          rlItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
