package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenbefen.android.factory.compbase.R;

/**
 * Shows waiting dialogs; the caller dismisses the one returned.
 */
public class MMProgress {

    /** A MyProgressDialog with message, shown at once. */
    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        MyProgressDialog dialog = new MyProgressDialog(context, R.style.CommunityDialogStyle, false);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /** A system ProgressDialog with title and message, shown at once. */
    public static ProgressDialog showProgressDlg(Context context, String title, String message, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(context, title, message, indeterminate, cancelable, cancelListener);
    }
}
