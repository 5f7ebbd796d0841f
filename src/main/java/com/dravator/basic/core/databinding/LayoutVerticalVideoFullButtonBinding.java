/*
 * Binds the vertical-video full-screen button layout to typed fields. Both inflate overloads
 * inflate the layout and pass its root to bind, which casts the root to FrameLayout and looks up
 * the text view. bind throws if that view is missing. The root view also serves as the container
 * field.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVerticalVideoFullButtonBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind assigns the cast root to both.
   */
  public final FrameLayout flVerticalVideoFullContainer;

  public final TextView tvVerticalVideoFullScreen;

  private LayoutVerticalVideoFullButtonBinding(FrameLayout rootView,
      FrameLayout flVerticalVideoFullContainer,
      TextView tvVerticalVideoFullScreen) {
    this.rootView = rootView;
    this.flVerticalVideoFullContainer = flVerticalVideoFullContainer;
    this.tvVerticalVideoFullScreen = tvVerticalVideoFullScreen;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutVerticalVideoFullButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutVerticalVideoFullButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately makes the returned view the layout's root, not
    // the parent; when attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_vertical_video_full_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutVerticalVideoFullButtonBinding bind(View rootView) {
    // Looks up required child views; reports the resource name of the first one missing.
    int id;
    // A failed lookup breaks out of this labeled block with id holding the missing view's ID,
    // falling through to the exception.
    missingId:
    {
      // Throws ClassCastException if the root is not a FrameLayout.
      FrameLayout flVerticalVideoFullContainer = (FrameLayout) rootView;

      id = R.id.tv_vertical_video_full_screen;
      TextView tvVerticalVideoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalVideoFullScreen == null) {
        break missingId;
      }

      return new LayoutVerticalVideoFullButtonBinding((FrameLayout) rootView,
          flVerticalVideoFullContainer, tvVerticalVideoFullScreen);
    }
    // Turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
