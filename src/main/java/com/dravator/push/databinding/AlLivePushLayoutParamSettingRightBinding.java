/*
 * Binds the views of a LinearLayout-rooted layout, a bitrate DiscreteSeekBar plus seven text
 * views, to typed fields. inflate builds the tree from the layout resource and passes it to bind,
 * which checks each id in turn and throws a NullPointerException naming the first absent one.
 * Unlike the similar setting binding above, it exposes no alias of the root and no
 * resolution-ratio view.
 */
package com.dravator.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.push.R;
import com.dravator.push.widget.seekbar.DiscreteSeekBar;

public final class AlLivePushLayoutParamSettingRightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DiscreteSeekBar bitrateSeekBar;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvFluentDefinition;

    @NonNull
    public final TextView tvHighDefinition;

    @NonNull
    public final TextView tvStandardDefinition;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvSuperDefinition;

    @NonNull
    public final TextView tvUnit;

    /**
     * Reachable only through bind, which passes the root cast to LinearLayout and eight non-null
     * children.
     */
    private AlLivePushLayoutParamSettingRightBinding(@NonNull LinearLayout rootView,
            @NonNull DiscreteSeekBar bitrateSeekBar, @NonNull TextView tvEnd,
            @NonNull TextView tvFluentDefinition, @NonNull TextView tvHighDefinition,
            @NonNull TextView tvStandardDefinition, @NonNull TextView tvStart,
            @NonNull TextView tvSuperDefinition, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.bitrateSeekBar = bitrateSeekBar;
        this.tvEnd = tvEnd;
        this.tvFluentDefinition = tvFluentDefinition;
        this.tvHighDefinition = tvHighDefinition;
        this.tvStandardDefinition = tvStandardDefinition;
        this.tvStart = tvStart;
        this.tvSuperDefinition = tvSuperDefinition;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_* attributes are dropped and the caller must
     * give it layout params when adding it.
     */
    @NonNull
    public static AlLivePushLayoutParamSettingRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent only to create fitting layout params; attachment, when
     * requested, is done by addView and needs a non-null parent.
     */
    @NonNull
    public static AlLivePushLayoutParamSettingRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.al_live_push_layout_param_setting_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a LinearLayout root containing all eight ids; the cast in the final return throws
     * ClassCastException for any other root type, but only after every lookup has passed.
     */
    @NonNull
    public static AlLivePushLayoutParamSettingRightBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out here with id holding that lookup's id and skips the return;
        // the order of checks decides which id is reported when several are missing.
        missingId: {
            // Example: if bitrate_seek_bar is absent, the block exits at this first check and the
            // thrown message names bitrate_seek_bar even if later views are missing too.
            id = R.id.bitrate_seek_bar;
            DiscreteSeekBar bitrateSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (bitrateSeekBar == null) {
                break missingId;
            }

            id = R.id.tv_end;
            TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvEnd == null) {
                break missingId;
            }

            id = R.id.tv_fluent_definition;
            TextView tvFluentDefinition = ViewBindings.findChildViewById(rootView, id);
            if (tvFluentDefinition == null) {
                break missingId;
            }

            id = R.id.tv_high_definition;
            TextView tvHighDefinition = ViewBindings.findChildViewById(rootView, id);
            if (tvHighDefinition == null) {
                break missingId;
            }

            id = R.id.tv_standard_definition;
            TextView tvStandardDefinition = ViewBindings.findChildViewById(rootView, id);
            if (tvStandardDefinition == null) {
                break missingId;
            }

            id = R.id.tv_start;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            id = R.id.tv_super_definition;
            TextView tvSuperDefinition = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperDefinition == null) {
                break missingId;
            }

            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            return new AlLivePushLayoutParamSettingRightBinding((LinearLayout) rootView,
                    bitrateSeekBar, tvEnd, tvFluentDefinition, tvHighDefinition,
                    tvStandardDefinition, tvStart, tvSuperDefinition, tvUnit);
        }
        // getResourceName maps the saved id to its package:id/name string for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
