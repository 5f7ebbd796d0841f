/*
 * Binds the modify-info layout to typed fields for its avatar image, name field and save button.
 * inflate inflates without attaching, adds the root to parent only when attachToParent is true,
 * and then hands it to bind. bind looks each child up by id and builds the binding only when all
 * three are found. Otherwise it throws with the resource name of the first id missing.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.me.R;

/** Binding for activity_modify_info: the member's avatar, name field and save button. */
public final class ActivityModifyInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView modifyIvAvatar;

    @NonNull
    public final EditText modifyEtName;

    @NonNull
    public final Button modifyBtnSave;

    private ActivityModifyInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView modifyIvAvatar,
            @NonNull EditText modifyEtName, @NonNull Button modifyBtnSave) {
        this.rootView = rootView;
        this.modifyIvAvatar = modifyIvAvatar;
        this.modifyEtName = modifyEtName;
        this.modifyBtnSave = modifyBtnSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModifyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so bind gets the layout's root whether or not it was
        // added to parent.
        View root = inflater.inflate(R.layout.activity_modify_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModifyInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out here with id still set to the view that was not found, and
        // both error lines below use it.
        missingId: {
            // Lookups run avatar, name, save; if both the avatar and the name were missing, only
            // the avatar's id is reported.
            id = R.id.modify_iv_avatar;
            ImageView modifyIvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (modifyIvAvatar == null) {
                break missingId;
            }
            id = R.id.modify_et_name;
            EditText modifyEtName = ViewBindings.findChildViewById(rootView, id);
            if (modifyEtName == null) {
                break missingId;
            }
            id = R.id.modify_btn_save;
            Button modifyBtnSave = ViewBindings.findChildViewById(rootView, id);
            if (modifyBtnSave == null) {
                break missingId;
            }
            return new ActivityModifyInfoBinding((LinearLayout) rootView, modifyIvAvatar, modifyEtName, modifyBtnSave);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
