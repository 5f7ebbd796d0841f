/*
 * Shows a bottom-anchored dialog with four media choices and a cancel button, and returns the
 * Dialog already shown. Each choice is reported to the listener as an integer code. The choice
 * buttons do not dismiss the dialog themselves. Only cancel or back closes it unless the caller
 * dismisses the returned reference.
 */
package com.zenbefen.android.factory.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factorymodcommunitystyle3.R;

/**
 * 上传图片工具类
 */

public class ModCommunity3SelectActionUtil {
    /**
     * Codes passed to onSelect: 0 camera, 1 video, 2 gallery, 3 video library. Note that gallery
     * is 2 and video library 3, although the views are looked up in the other order.
     */
    public static Dialog onUploadImageAction(Context context, final OnSelectActionListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.community3_topic_select_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.SelectPicDialogStyle);
        dialog.setContentView(v);
        // Cancelable, so back or an outside tap, if the style allows it, also closes the dialog
        // without calling the listener.
        dialog.setCancelable(true);

        /*获取Dialog的Window和LayoutParams*/
        Window dialogWindow = dialog.getWindow();
        // The params are edited and written back with setAttributes. The dialog then spans the
        // window width, wraps its content height and sits at the bottom edge.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        /*设置Dialog显示位置*/
        layoutParams.gravity = Gravity.BOTTOM;

        /*设置Dialog宽度等*/
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);

        TextView camera_btn = (TextView) v.findViewById(R.id.camera_btn);
        TextView video_btn = (TextView) v.findViewById(R.id.video_btn);
        TextView videolibrary_btn = (TextView) v.findViewById(R.id.videolibrary_btn);
        TextView gallery_btn = (TextView) v.findViewById(R.id.gallery_btn);
        final TextView cancel_btn = (TextView) v.findViewById(R.id.cancel_btn);
        camera_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                listener.onSelect(0);
            }
        });
        video_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                listener.onSelect(1);
            }
        });
        gallery_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                listener.onSelect(2);
            }
        });

        videolibrary_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                listener.onSelect(3);
            }
        });

        cancel_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Dismisses only while the dialog is still showing, so a second tap on cancel does
                // nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

        return dialog;
    }

    /**
     * Receives just the chosen code, with no reference to the dialog; the caller keeps that from
     * the return value.
     */
    public interface OnSelectActionListener {
        void onSelect(int type);
    }
}
