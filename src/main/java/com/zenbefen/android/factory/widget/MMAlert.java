package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenbefen.android.factory.weight.CustomAlert;

import java.util.ArrayList;

/**
 * The app's alert dialogs: everything of weight.CustomAlert (alerts, list menus, input), plus a
 * bottom menu over a list of items.
 */
public class MMAlert extends CustomAlert {

    /**
     * Bottom menu: title row, items, cancel row. whichButton is the tapped item's index, or -1 for
     * the cancel row.
     */
    public static Dialog showBottomAlert(Context ctx, String title, ArrayList<String> items, String cancelStr,
                                         final OnAlertSelectId alertDo, DialogInterface.OnCancelListener cancelListener,
                                         boolean canceledOnTouchOutside) {
        final int count = items == null ? 0 : items.size();
        String[] contents = items == null ? new String[0] : items.toArray(new String[0]);
        Dialog dialog = showAlert(ctx, title, contents, cancelStr, new OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                if (alertDo != null) {
                    alertDo.onClick(whichButton >= count ? -1 : whichButton);
                }
            }
        }, cancelListener);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return dialog;
    }
}
