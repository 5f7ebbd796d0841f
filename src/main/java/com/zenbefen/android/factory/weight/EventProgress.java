/*
 * Creates a MyProgressDialog with the CommunityDialogStyle theme and shows it at once. It returns
 * the dialog so the caller can dismiss it later, and flag decides whether the user can cancel it.
 */
package com.zenbefen.android.factory.weight;

import android.app.Dialog;
import android.content.Context;

import com.zenbefen.android.core.dialog.MyProgressDialog;
import com.zenbefen.android.factory.modcommunitystyle4.R;

public class EventProgress {
	public static Dialog showProgress(Context cxt, boolean flag) {
		MyProgressDialog dialog = new MyProgressDialog(cxt, R.style.CommunityDialogStyle, false);
		dialog.setCancelable(flag);
		dialog.show();
		return dialog;
	}
}
