package com.zenbefen.android.factory.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zenbefen.android.factory.compbase.R;

/**
 * The loading and failure views the base screens share, and the switch between them and the
 * content. A layout may carry its own views with the ids {@code request_layout},
 * {@code loading_failure_layout} and {@code failure_retry_text}; otherwise the base adds its own.
 */
final class BaseStateViews {

    View requestLayout;
    View loadingFailureLayout;
    View failureRetryText;

    /**
     * Takes the state views from {@code root} when it holds them; otherwise inflates the base
     * ones into {@code holder} (on top of what it already shows) unless they are there already.
     */
    void bind(View root, ViewGroup holder) {
        View request = root == null ? null : root.findViewById(R.id.request_layout);
        View failure = root == null ? null : root.findViewById(R.id.loading_failure_layout);
        if (request == null || failure == null) {
            if (requestLayout != null && loadingFailureLayout != null) {
                return;
            }
            if (holder == null) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(holder.getContext());
            request = inflater.inflate(R.layout.base_request_layout, holder, false);
            failure = inflater.inflate(R.layout.base_loading_failure_layout, holder, false);
            holder.addView(request);
            holder.addView(failure);
        }
        requestLayout = request;
        loadingFailureLayout = failure;
        failureRetryText = failure.findViewById(R.id.failure_retry_text);
    }

    void showProgress(boolean animation, View content) {
        show(requestLayout, animation);
        hide(loadingFailureLayout);
        hideContent(content);
    }

    void showContent(boolean animation, View content) {
        hide(requestLayout);
        hide(loadingFailureLayout);
        if (content != null) {
            show(content, animation);
        }
    }

    void showFailure(boolean animation, View content) {
        hide(requestLayout);
        show(loadingFailureLayout, animation);
        hideContent(content);
    }

    /** Hides the content unless the state views sit inside it. */
    private void hideContent(View content) {
        if (content == null || contains(content, requestLayout) || contains(content, loadingFailureLayout)) {
            return;
        }
        content.setVisibility(View.GONE);
    }

    private static boolean contains(View parent, View child) {
        for (View v = child; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) {
                return true;
            }
        }
        return false;
    }

    private static void show(View view, boolean animation) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (animation) {
            Animation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(200);
            view.startAnimation(fade);
        }
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
