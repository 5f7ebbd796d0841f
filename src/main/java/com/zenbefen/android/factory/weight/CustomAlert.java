/*
 * Builds and shows modal dialogs through static helpers: platform AlertDialogs with two buttons or
 * a custom view, inflated layouts with ok/cancel text views, a bottom list menu, adapter and item
 * lists, and a text input dialog. Short overloads fill defaults (ok/cancel labels from resources,
 * no icon, cancelable) and pass everything to a few full methods. Several full methods return null
 * without showing anything unless the context is an Activity that is not finishing. Results come
 * back through platform OnClickListener or the nested OnDialogClick and OnAlertSelectId callbacks,
 * and each inflated button dismisses its dialog after calling back.
 */
package com.zenbefen.android.factory.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.variable.Variable;

@SuppressLint("InflateParams")
public class CustomAlert {

    /**
     * Applies the shared window animation; callers run it before show() so the first appearance
     * already uses it.
     */
    private static void setDialogAnim(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.MMAlertdialogAnimation);
    }

    /**
     * Labels come from the app_ok and app_cancel resource strings; no icon is passed and the
     * dialog stays cancelable.
     */
    public static AlertDialog showAlert(Context ctx, String message, String title, OnClickListener ok, OnClickListener cancel) {
        return showAlert(ctx, message, title, ctx.getString(R.string.app_ok), ctx.getString(R.string.app_cancel), ok, cancel);
    }

    public static AlertDialog showAlert(Context ctx, String message, String title, String okStr, String cancelStr, OnClickListener ok, OnClickListener cancel) {
        return showAlert(ctx, null, message, title, okStr, cancelStr, ok, cancel, true);
    }

    public static AlertDialog showAlert(Context ctx, String message, String title, String okStr, String cancelStr, OnClickListener ok, OnClickListener cancel, boolean isCancel) {
        return showAlert(ctx, null, message, title, okStr, cancelStr, ok, cancel, isCancel);
    }

    /**
     * Same resource labels as above, but with a caller icon and caller-chosen cancelability.
     */
    public static AlertDialog showAlert(Context ctx, Drawable draw, String message, String title, OnClickListener ok, OnClickListener cancel, boolean isCancel) {
        return showAlert(ctx, draw, message, title, ctx.getString(R.string.app_ok), ctx.getString(R.string.app_cancel), ok, cancel, isCancel);
    }

    @SuppressLint("NewApi")
    public static AlertDialog showAlert(Context ctx, Drawable draw, String message, String title, String okStr, String cancelStr, OnClickListener ok, OnClickListener cancel, boolean isCancel) {
        // A non-Activity context or a finishing Activity yields null and nothing is shown, so
        // callers must handle a null result.
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // The default alert icon is set first and is replaced only when a drawable is supplied.
        int id = R.drawable.ic_dialog_alert;
        builder.setIcon(id);
        if (draw != null) {
            builder.setIcon(draw);
        }
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okStr, ok);
        // Platform buttons dismiss the dialog after their listener runs, so a null listener still
        // closes it.
        builder.setNegativeButton(cancelStr, cancel);
        AlertDialog alertDialog = builder.create();
        // With isCancel false, the back key and outside touches no longer close the dialog; only
        // the buttons do.
        alertDialog.setCancelable(isCancel);
        setDialogAnim(alertDialog);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Title+message 样式
     */
    public static Dialog showAlert(Context ctx, Drawable draw, String message, String title, String okStr, String cancelStr, final OnDialogClick click, boolean isCancel) {
        // Unlike the builder variants, there is no Activity check here. An empty message or title
        // hides its view, and an empty button label keeps the text from alert_layout.
        final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.alert_layout, null);
        dialog.setContentView(view);
        dialog.setCancelable(isCancel);
        // Width is 80% of Variable.WIDTH with the fraction truncated, e.g. 1080 gives 864; height
        // wraps the content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (Variable.WIDTH * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        setDialogAnim(dialog);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok_btn);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        TextView msg = (TextView) view.findViewById(R.id.dialog_msg);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.dialog_img);
        if (!TextUtils.isEmpty(message)) {
            msg.setText(message);
        } else {
            msg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(okStr)) {
            ok.setText(okStr);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            cancel.setText(cancelStr);
        }
        if (draw != null) {
            imageView.setImageDrawable(draw);
        }
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This layout has no input field, so both callbacks receive null and
                // onClickPreListener is never called on this path.
                if (click != null) {
                    click.onOkListener(null);
                }
                // Dismissing after the callback means the callback runs while the dialog is still
                // showing.
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onCancelListener(null);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 自定义View 样式
     */
    public static Dialog showAlert(Context ctx, View view, boolean isCancel, int width, int height) {
        // No animation is set on this path. The caller's view becomes the whole content.
        final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(isCancel);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A width or height of 0 keeps the window default; any other value replaces it, including
        // the negative MATCH_PARENT and WRAP_CONTENT constants.
        if (width != 0) {
            layoutParams.width = width;
        }
        if (height != 0) {
            layoutParams.height = height;
        }
        // Writing the attributes back applies the changed size to the window.
        window.setAttributes(layoutParams);
        dialog.show();
        return dialog;
    }

    /**
     * 微信样式
     */
    public static Dialog showWXAlert(Context ctx, View view, boolean isCancel, final OnDialogClick click) {
        // A null label keeps the button text defined in custom_wx_dialog.
        return showWXAlert(ctx, view, null, isCancel, click);
    }

    public static Dialog showWXAlert(Context ctx, View view, String okStr, boolean isCancel, final OnDialogClick click) {
        final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        LinearLayout parentLayout = (LinearLayout) inflater.inflate(R.layout.custom_wx_dialog, null);
        LinearLayout childLayout = (LinearLayout) parentLayout.findViewById(R.id.dialog_parent_layout);
        dialog.setContentView(parentLayout);
        dialog.setCancelable(isCancel);
        // Multiplying before dividing keeps integer precision: a WIDTH of 1080 gives 1080*672/750
        // = 967 (967.68 truncated).
        parentLayout.setLayoutParams(new FrameLayout.LayoutParams(Variable.WIDTH * 672 / 750, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (view != null) {
            childLayout.addView(view);
        }
        setDialogAnim(dialog);
        // The layout's single button is this cancel view; okStr only relabels it, and pressing it
        // reports onCancelListener, never onOkListener.
        TextView cancel = (TextView) parentLayout.findViewById(R.id.dialog_cancel_tv);
        if (!TextUtils.isEmpty(okStr)) {
            cancel.setText(okStr);
        }
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onCancelListener(null);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    public static AlertDialog showAlert(Context ctx, String title, View contentView, OnClickListener ok) {
        // The empty cancel label, together with the null listener, means the full method adds no
        // negative button.
        return showAlert(ctx, title, contentView, ctx.getString(R.string.app_ok), "", ok, null);
    }

    public static AlertDialog showAlert(Context ctx, String title, View contentView, String okStr, String cancelStr, OnClickListener ok, OnClickListener cancel) {
        return showAlert(ctx, title, contentView, okStr, cancelStr, ok, cancel, true);
    }

    @SuppressLint("NewApi")
    public static AlertDialog showAlert(Context ctx, String title, View contentView, String okStr, String cancelStr, OnClickListener ok, OnClickListener cancel, boolean isCancel) {
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // Unlike the icon variant, this builder is themed with MyDialogStyle and shows the
        // caller's view instead of a message.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.MyDialogStyle);
        builder.setTitle(title);
        builder.setView(contentView);
        builder.setPositiveButton(okStr, ok);
        // A negative button is added only when both a label and a listener are given.
        if (!TextUtils.isEmpty(cancelStr) && cancel != null) {
            builder.setNegativeButton(cancelStr, cancel);
        }
        AlertDialog alertDialog = builder.create();
        setDialogAnim(alertDialog);
        alertDialog.setCancelable(isCancel);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * List 样式
     */
    public static Dialog showAlert(Context ctx, String title, String[] contents, String cancelStr, OnAlertSelectId alertDo) {
        return showAlert(ctx, title, contents, cancelStr, alertDo, null);
    }

    public static Dialog showAlert(final Context ctx, final String title, final String[] contents, String cancelStr, final OnAlertSelectId alertDo, OnCancelListener cancelListener) {
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // The resource cancel label is always passed to the adapter alongside the caller's
        // cancelStr.
        final String cancelTxt = ctx.getString(R.string.app_cancel);
        final Dialog alert = new Dialog(ctx, R.style.MyDialogStyle);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout dialogContentView = (LinearLayout) inflater.inflate(R.layout.alert_dialog_menu_layout, null);
        // A minimum width larger than any screen makes the menu as wide as the dialog window
        // allows.
        dialogContentView.setMinimumWidth(10000);
        final ListView list = (ListView) dialogContentView.findViewById(R.id.content_list);
        AlertAdapter adapter = new AlertAdapter(ctx, title, contents, cancelStr, cancelTxt);
        list.setAdapter(adapter);
        list.setDividerHeight(0);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
                // with a title, the first row is the title, so items are shifted by one
                if (title != null && !(title.equals(""))) {
                    // For example, with title "Pick", a tap on row 0 (the title) gives -1 and is
                    // ignored with the menu left open, while row 1 reports item 0.
                    int itemPos = pos - 1;
                    if (itemPos >= 0) {
                        alertDo.onClick(itemPos);
                        alert.dismiss();
                        list.requestFocus();
                        return;
                    }
                    return;
                }
                // Without a title, the row position is reported unchanged.
                alertDo.onClick(pos);
                alert.dismiss();
                list.requestFocus();
            }
        });
        Window window = alert.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Offsets are applied relative to the bottom gravity, anchoring the menu to the lower
        // edge. onWindowAttributesChanged pushes the edited attributes to the window.
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        alert.onWindowAttributesChanged(wl);
        // An outside tap cancels and so fires cancelListener. Picking an item only dismisses, so
        // cancelListener does not run then.
        alert.setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            alert.setOnCancelListener(cancelListener);
        }
        alert.setContentView(dialogContentView);
        alert.show();
        return alert;
    }

    /**
     * ListView+Adapter
     */
    @SuppressLint("NewApi")
    public static Dialog showListAlert(Context ctx, String title, ListAdapter adapter, OnClickListener okListener) {
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // A null adapter returns null before any dialog is built.
        if (adapter == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.MyDialogStyle);
        builder.setTitle(title);
        // A tapped row reaches okListener with its position as which, and the builder's list
        // dismisses the dialog.
        builder.setAdapter(adapter, okListener);
        AlertDialog alertDialog = builder.create();
        setDialogAnim(alertDialog);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 系统列表对话框
     */
    public static Dialog showDefaultAlert(Context ctx, String[] str, final OnAlertSelectId alertDo) {
        // There is no Activity check here. alertDo is called without a null test, so it is
        // required.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setItems(str, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // which is the index into str of the tapped item; the builder dismisses the dialog
                // afterwards.
                alertDo.onClick(which);
            }
        });
        AlertDialog dialog = builder.create();
        setDialogAnim(dialog);
        dialog.show();
        return dialog;
    }

    public interface OnAlertSelectId {
        /**
         * Receives the zero-based index of the chosen item, with any title row already excluded.
         */
        public void onClick(int whichButton);
    }

    // ----------------------Input Alert---------------------------
    public interface OnDialogClick {

        /**
         * Gets the input field when the input dialog is cancelled, and null from the custom-layout
         * and WeChat-style dialogs.
         */
        void onCancelListener(EditText edit);

        /**
         * Gets the input text at the moment ok is pressed; the message dialog passes null.
         */
        void onOkListener(String value);

        /**
         * Called only by the input dialog, with its EditText, before the dialog is shown.
         */
        void onClickPreListener(EditText edit);
    }

    public static void showInputDialog(Context ctx, String title, final OnDialogClick listener) {
        showInputDialog(ctx, null, title, listener);
    }

    public static void showInputDialog(Context ctx, Bitmap bitmap, String title, final OnDialogClick listener) {
        // This dialog keeps the default cancelability and uses no custom animation. Its width is
        // 80% of Variable.WIDTH, as in the message dialog.
        final Dialog alert = new Dialog(ctx, R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.input_dialog, null);
        alert.setContentView(view);
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (Variable.WIDTH * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok_btn);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
        ImageView icon = (ImageView) view.findViewById(R.id.dialog_icon);
        final EditText input = (EditText) view.findViewById(R.id.dialog_input);
        // Runs before the title is set and before show(), so the caller can prefill or configure
        // the field first.
        if (listener != null) {
            listener.onClickPreListener(input);
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
        }
        // The icon becomes visible only when a bitmap is given; otherwise it keeps the visibility
        // set in input_dialog.
        if (bitmap != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageBitmap(bitmap);
        }
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is read on each press, so it reflects what was typed and not the
                    // prefill.
                    listener.onOkListener(input.getText().toString());
                }
                alert.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelListener(input);
                }
                alert.dismiss();
            }
        });
        alert.show();
    }
}
