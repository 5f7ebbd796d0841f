/*
 * Binds the views of the parameter-setting layout, whose root is a LinearLayout, to typed fields.
 * inflate creates the view tree from the layout resource and passes it to bind. bind finds the
 * seek bar and the text views by id and builds the binding only when all are present; otherwise it
 * throws a NullPointerException naming the first absent id. The root doubles as
 * flContentContainer, so that field and getRoot return the same view.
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

public final class AlLivePushLayoutParamSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DiscreteSeekBar bitrateSeekBar;

    /**
     * Assigned from the root view itself, not found among its children, so it is identical to
     * getRoot().
     */
    @NonNull
    public final LinearLayout flContentContainer;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvFluentDefinition;

    @NonNull
    public final TextView tvHighDefinition;

    @NonNull
    public final TextView tvResolutionRatio;

    @NonNull
    public final TextView tvStandardDefinition;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvSuperDefinition;

    @NonNull
    public final TextView tvUnit;

    /**
     * Only bind calls this, and only after every lookup has succeeded.
     */
    private AlLivePushLayoutParamSettingBinding(@NonNull LinearLayout rootView,
            @NonNull DiscreteSeekBar bitrateSeekBar, @NonNull LinearLayout flContentContainer,
            @NonNull TextView tvEnd, @NonNull TextView tvFluentDefinition,
            @NonNull TextView tvHighDefinition, @NonNull TextView tvResolutionRatio,
            @NonNull TextView tvStandardDefinition, @NonNull TextView tvStart,
            @NonNull TextView tvSuperDefinition, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.bitrateSeekBar = bitrateSeekBar;
        this.flContentContainer = flContentContainer;
        this.tvEnd = tvEnd;
        this.tvFluentDefinition = tvFluentDefinition;
        this.tvHighDefinition = tvHighDefinition;
        this.tvResolutionRatio = tvResolutionRatio;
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
     * Inflates without a parent, so the root's layout_* attributes are not applied; set layout
     * params when adding the returned root to a container.
     */
    @NonNull
    public static AlLivePushLayoutParamSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets the inflater build matching layout params while attachment stays
     * here; a true attachToParent with a null parent fails with a NullPointerException at addView.
     */
    @NonNull
    public static AlLivePushLayoutParamSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.al_live_push_layout_param_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up views in a fixed order and stops at the first one missing, so the thrown message
     * names only that id even if several are absent.
     */
    @NonNull
    public static AlLivePushLayoutParamSettingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out skips the return and leaves id set to the lookup that failed.
        missingId: {
            id = R.id.bitrate_seek_bar;
            DiscreteSeekBar bitrateSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (bitrateSeekBar == null) {
                break missingId;
            }

            // Throws ClassCastException when bind is given a root that is not a LinearLayout.
            LinearLayout flContentContainer = (LinearLayout) rootView;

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

            id = R.id.tv_resolution_ratio;
            TextView tvResolutionRatio = ViewBindings.findChildViewById(rootView, id);
            if (tvResolutionRatio == null) {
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

            // tv_unit is the last check; once it passes, all nine lookups have succeeded and the
            // binding is built.
            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            return new AlLivePushLayoutParamSettingBinding((LinearLayout) rootView, bitrateSeekBar,
                    flContentContainer, tvEnd, tvFluentDefinition, tvHighDefinition,
                    tvResolutionRatio, tvStandardDefinition, tvStart, tvSuperDefinition, tvUnit);
        }
        // For example, if only tv_unit is absent, id still equals R.id.tv_unit here and the
        // message ends with its package:id/tv_unit name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
