/*
 * Binds the personal-centre fragment layout to typed fields: a header container, back, edit and
 * person images, two LinearLayout rows, a RecyclerView and a name text. Both inflate forms end in
 * bind, which looks up the eight children by id in a fixed order. A fragment can call the
 * one-argument form to get a binding and return getRoot() as its view. If any child is absent,
 * bind throws a NullPointerException naming the first missing id, and no partial binding is ever
 * built.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.me.R;

public final class FragmentMeBsgcBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout meClHeader;

    @NonNull
    public final ImageView meIvBack;

    @NonNull
    public final ImageView meIvEdit;

    @NonNull
    public final ImageView meIvPerson;

    @NonNull
    public final LinearLayout meLlCollect;

    @NonNull
    public final LinearLayout meLlComment;

    @NonNull
    public final RecyclerView meRvOtherFunction;

    @NonNull
    public final TextView meTvName;

    private FragmentMeBsgcBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout meClHeader,
            @NonNull ImageView meIvBack, @NonNull ImageView meIvEdit, @NonNull ImageView meIvPerson,
            @NonNull LinearLayout meLlCollect, @NonNull LinearLayout meLlComment,
            @NonNull RecyclerView meRvOtherFunction, @NonNull TextView meTvName) {
        this.rootView = rootView;
        this.meClHeader = meClHeader;
        this.meIvBack = meIvBack;
        this.meIvEdit = meIvEdit;
        this.meIvPerson = meIvPerson;
        this.meLlCollect = meLlCollect;
        this.meLlComment = meLlComment;
        this.meRvOtherFunction = meRvOtherFunction;
        this.meTvName = meTvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching; the caller places getRoot() itself.
     */
    @NonNull
    public static FragmentMeBsgcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeBsgcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater; when attachToParent is true it is added with
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_me_bsgc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeBsgcBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup shares this labeled block: a null result breaks out with id still holding
        // the id just searched, and the line after the block reports it.
        missingId: {
            // Lookups run in the constructor's argument order. For example, if both me_iv_edit and
            // me_tv_name are missing, only me_iv_edit is reported, because the search stops there.
            id = R.id.me_cl_header;
            RelativeLayout meClHeader = ViewBindings.findChildViewById(rootView, id);
            if (meClHeader == null) {
                break missingId;
            }
            id = R.id.me_iv_back;
            ImageView meIvBack = ViewBindings.findChildViewById(rootView, id);
            if (meIvBack == null) {
                break missingId;
            }
            id = R.id.me_iv_edit;
            ImageView meIvEdit = ViewBindings.findChildViewById(rootView, id);
            if (meIvEdit == null) {
                break missingId;
            }
            id = R.id.me_iv_person;
            ImageView meIvPerson = ViewBindings.findChildViewById(rootView, id);
            if (meIvPerson == null) {
                break missingId;
            }
            id = R.id.me_ll_collect;
            LinearLayout meLlCollect = ViewBindings.findChildViewById(rootView, id);
            if (meLlCollect == null) {
                break missingId;
            }
            id = R.id.me_ll_comment;
            LinearLayout meLlComment = ViewBindings.findChildViewById(rootView, id);
            if (meLlComment == null) {
                break missingId;
            }
            id = R.id.me_rv_other_function;
            RecyclerView meRvOtherFunction = ViewBindings.findChildViewById(rootView, id);
            if (meRvOtherFunction == null) {
                break missingId;
            }
            id = R.id.me_tv_name;
            TextView meTvName = ViewBindings.findChildViewById(rootView, id);
            if (meTvName == null) {
                break missingId;
            }
            // Reached only after all eight lookups succeeded; the cast requires the layout's root
            // to be a RelativeLayout.
            return new FragmentMeBsgcBinding((RelativeLayout) rootView, meClHeader, meIvBack, meIvEdit,
                    meIvPerson, meLlCollect, meLlComment, meRvOtherFunction, meTvName);
        }
        // The numeric id is turned back into its package:type/name resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
