/*
 * Binds the views of the live-push activity layout to typed fields so callers can use them without
 * repeated lookups. The inflate overloads build the view tree from the layout resource and pass it
 * to bind. bind looks up every required child by id and constructs the binding only if all are
 * present; a missing child raises a NullPointerException naming its id. An instance holds only
 * final references, so it keeps the views found at bind time and never queries them again.
 */
package com.dravator.push.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dravator.push.R;

public final class AlLivePushActivityBinding implements ViewBinding {
    /**
     * The view the layout was inflated into; getRoot returns it, and it is the same object exposed
     * as clContainer.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnStartPush;

    @NonNull
    public final Chronometer chronometer;

    /**
     * Not a child lookup: bind casts the root itself, so this field and getRoot refer to the same
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final EditText etTitle;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llOperationContainer;

    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final TextView tvBeauty;

    @NonNull
    public final TextView tvCamera;

    @NonNull
    public final TextView tvCameraFlip;

    @NonNull
    public final TextView tvFlashLamp;

    @NonNull
    public final TextView tvMicrophone;

    @NonNull
    public final TextView tvSetting;

    /**
     * Private so that instances only come from bind, which checks every argument for null before
     * calling it.
     */
    private AlLivePushActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnStartPush, @NonNull Chronometer chronometer,
            @NonNull ConstraintLayout clContainer, @NonNull EditText etTitle,
            @NonNull ImageView ivClose, @NonNull LinearLayout llOperationContainer,
            @NonNull SurfaceView surfaceView, @NonNull TextView tvBeauty,
            @NonNull TextView tvCamera, @NonNull TextView tvCameraFlip,
            @NonNull TextView tvFlashLamp, @NonNull TextView tvMicrophone,
            @NonNull TextView tvSetting) {
        this.rootView = rootView;
        this.btnStartPush = btnStartPush;
        this.chronometer = chronometer;
        this.clContainer = clContainer;
        this.etTitle = etTitle;
        this.ivClose = ivClose;
        this.llOperationContainer = llOperationContainer;
        this.surfaceView = surfaceView;
        this.tvBeauty = tvBeauty;
        this.tvCamera = tvCamera;
        this.tvCameraFlip = tvCameraFlip;
        this.tvFlashLamp = tvFlashLamp;
        this.tvMicrophone = tvMicrophone;
        this.tvSetting = tvSetting;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater drops the root's layout_* attributes and the
     * caller must supply layout params when adding the root to a container.
     */
    @NonNull
    public static AlLivePushActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent always goes to the inflater so the root gets layout params that fit that
     * container, but attachment is done here by addView instead of by the inflater. If
     * attachToParent is true the parent must be non-null, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static AlLivePushActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.al_live_push_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a root that is a ConstraintLayout holding every id below; otherwise it throws
     * instead of returning a partial binding.
     */
    @NonNull
    public static AlLivePushActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id that
        // failed, so only the first missing view is reported. For example, if btn_start_push and
        // chronometer are found but et_title is not, the block exits at that check and the message
        // names et_title.
        missingId: {
            id = R.id.btn_start_push;
            MaterialButton btnStartPush = ViewBindings.findChildViewById(rootView, id);
            if (btnStartPush == null) {
                break missingId;
            }

            id = R.id.chronometer;
            Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
            if (chronometer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout.
            ConstraintLayout clContainer = (ConstraintLayout) rootView;

            id = R.id.et_title;
            EditText etTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTitle == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_operation_container;
            LinearLayout llOperationContainer = ViewBindings.findChildViewById(rootView, id);
            if (llOperationContainer == null) {
                break missingId;
            }

            id = R.id.surface_view;
            SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.tv_beauty;
            TextView tvBeauty = ViewBindings.findChildViewById(rootView, id);
            if (tvBeauty == null) {
                break missingId;
            }

            id = R.id.tv_camera;
            TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvCamera == null) {
                break missingId;
            }

            id = R.id.tv_camera_flip;
            TextView tvCameraFlip = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraFlip == null) {
                break missingId;
            }

            id = R.id.tv_flash_lamp;
            TextView tvFlashLamp = ViewBindings.findChildViewById(rootView, id);
            if (tvFlashLamp == null) {
                break missingId;
            }

            id = R.id.tv_microphone;
            TextView tvMicrophone = ViewBindings.findChildViewById(rootView, id);
            if (tvMicrophone == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            return new AlLivePushActivityBinding((ConstraintLayout) rootView, btnStartPush,
                    chronometer, clContainer, etTitle, ivClose, llOperationContainer, surfaceView,
                    tvBeauty, tvCamera, tvCameraFlip, tvFlashLamp, tvMicrophone, tvSetting);
        }
        // getResourceName turns the numeric id into the package:id/name form for the message; this
        // line is reached only when the return above was skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
