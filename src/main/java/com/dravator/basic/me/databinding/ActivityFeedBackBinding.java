/*
 * Binds the feedback layout to typed fields. inflate always inflates detached and adds the root
 * itself when asked, then bind looks up each required child by id. The first id that is not found
 * stops the lookups, and its resource name goes into the NullPointerException, so the error names
 * the view the layout lacks.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.me.R;

/** Binding for activity_feed_back: the feedback text and its submit button. */
public final class ActivityFeedBackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText feedbackEtContent;

    @NonNull
    public final Button feedbackBtnSubmit;

    private ActivityFeedBackBinding(@NonNull LinearLayout rootView, @NonNull EditText feedbackEtContent,
            @NonNull Button feedbackBtnSubmit) {
        this.rootView = rootView;
        this.feedbackEtContent = feedbackEtContent;
        this.feedbackBtnSubmit = feedbackBtnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps attaching apart from inflating, so
        // bind always receives the inflated layout's own root.
        View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedBackBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any missing view break out to one shared error path; id always
        // holds the id looked up last, which is the missing one.
        missingId: {
            id = R.id.feedback_et_content;
            EditText feedbackEtContent = ViewBindings.findChildViewById(rootView, id);
            if (feedbackEtContent == null) {
                break missingId;
            }
            id = R.id.feedback_btn_submit;
            Button feedbackBtnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (feedbackBtnSubmit == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout.
            return new ActivityFeedBackBinding((LinearLayout) rootView, feedbackEtContent, feedbackBtnSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
