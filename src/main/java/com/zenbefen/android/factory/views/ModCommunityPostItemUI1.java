/*
 * Acts as the plain post view holder: it inflates community3_post_item1 without attaching it to
 * the parent and relies entirely on the base class for binding.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factorymodcommunitystyle3.R;

public class ModCommunityPostItemUI1 extends ModCommunityPostItemBaseUI {

	public ModCommunityPostItemUI1(Context context, ViewGroup parent) {
		super(context, LayoutInflater.from(context).inflate(R.layout.community3_post_item1, parent, false));
	}
}
