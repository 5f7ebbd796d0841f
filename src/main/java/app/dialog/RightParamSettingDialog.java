/*
 * Dialog offering four quality levels and a bitrate seek bar, placed by orientation: at the right
 * edge, full height, when the host activity requests landscape, otherwise along the bottom, full
 * width. onAttach decides landscape, onCreate picks the theme from it and onStart sizes the
 * window, so that order must hold. The content view is built once and reused. Level taps and
 * bitrate changes go to a QualityListener; a DialogVisibilityListener hears show and dismiss.
 */
package app.dialog;

import listener.QualityListener;
import listener.DialogVisibilityListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ToastUtils;
import com.dravator.push.R;
import com.dravator.push.widget.seekbar.DiscreteSeekBar;

public class RightParamSettingDialog extends DialogFragment {

    public Context context;
    /**
     * Set once in the constructor and not changed by taps, which only recolor labels; null, as
     * from the no-arg constructor, highlights lp_hd.
     */
    public final String quality;
    public QualityListener qualityListener;
    public TextView superView, highView, standardView, fluentView;
    public DialogVisibilityListener dismissListener;
    /**
     * True only when the requested orientation is exactly SCREEN_ORIENTATION_LANDSCAPE; sensor or
     * reverse landscape values count as portrait.
     */
    public boolean landscape;

    public RightParamSettingDialog() {
        // Delegates with null so the final quality field is assigned on every path.
        this(null);
    }

    public RightParamSettingDialog(String quality) {
        this.quality = quality;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        if (null != dismissListener) {
            dismissListener.onDialogShown();
        }
    }

    public void setDismissListener(DialogVisibilityListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 设置码率或者分辨率更新时的自定义回调, 方便自己的app决策
     */
    public void setQualityListener(QualityListener qualityListener) {
        this.qualityListener = qualityListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Computed here because onCreate needs it to choose a theme; a non-Activity context is
        // treated as portrait.
        this.landscape = (context instanceof Activity && ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before the dialog is created; the getters can be overridden to
        // supply other styles.
        setStyle(DialogFragment.STYLE_NO_TITLE,
                landscape ? getLandscapeTheme() : getPortraitTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView;
        // Only the first call inflates and wires the views; the root is cached in rootView and
        // returned by every later call.
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.al_live_push_layout_param_setting_right, container);
            this.rootView = rootView;

            fluentView = rootView.findViewById(R.id.tv_fluent_definition);
            standardView = rootView.findViewById(R.id.tv_standard_definition);
            highView = rootView.findViewById(R.id.tv_high_definition);
            superView = rootView.findViewById(R.id.tv_super_definition);
            DiscreteSeekBar seekBar = rootView.findViewById(R.id.bitrate_seek_bar);
            updateQualityColors(quality);
            // Starting progress is this fixed value whatever the quality, set before the listener
            // so it is not forwarded.
            final int random = 1800;
            seekBar.setProgress(random);

            fluentView.setOnClickListener(this::onLdClick);
            standardView.setOnClickListener(this::onSdClick);
            highView.setOnClickListener(this::onHdClick);
            superView.setOnClickListener(this::onUdClick);
            seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    ToastUtils.showShort(R.string.al_live_push_set_target_bitrate_success);
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    // Every progress change, user-driven or not, is passed on as the bitrate.
                    if (null != qualityListener) {
                        qualityListener.onBitrateChanged(value);
                    }

                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });
        } else {
            // A reused view may still sit in the previous container, and a view can have only one
            // parent, so it is removed before being returned to be attached again.
            ViewParent parent = this.rootView.getParent();
            if (null != parent) {
                ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
            }
        }

        return this.rootView;
    }

    /**
     * Cached content view, never cleared here, so later onCreateView calls skip inflation.
     */
    public View rootView;


    /**
     * Handlers notify first and then recolor with their own fixed key, leaving the quality field
     * untouched.
     */
    private void onLdClick(View v) {
        if (qualityListener != null) {
            qualityListener.onQualityChanged("lp_ld");
        }
        updateQualityColors("lp_ld");
    }

    private void onSdClick(View v) {
        if (qualityListener != null) {
            qualityListener.onQualityChanged("lp_sd");
        }
        updateQualityColors("lp_sd");
    }

    private void onHdClick(View v) {
        if (qualityListener != null) {
            qualityListener.onQualityChanged("lp_hd");
        }
        updateQualityColors("lp_hd");
    }

    private void onUdClick(View v) {
        if (qualityListener != null) {
            qualityListener.onQualityChanged("lp_ud");
        }
        updateQualityColors("lp_ud");
    }

    /**
     * Overridable hooks returning the dialog styles onCreate uses for each orientation.
     */
    public int getLandscapeTheme() {
        return R.style.Theme_Dialog_BaseBottom_Right;
    }

    public int getPortraitTheme() {
        return R.style.Theme_Dialog_BaseBottom;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached for any dismissal, including outside taps and the back key, since DialogFragment
        // handles every dismissal of its dialog.
        if (null != dismissListener) {
            dismissListener.onDialogDismissed();
        }
    }

    @Override
    public void onStart() {
        // The dialog exists by now, so these window attributes take effect. Example: in landscape
        // the window becomes gravity END, WRAP_CONTENT wide and MATCH_PARENT tall.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (landscape) {
                    lp.gravity = Gravity.END;
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                } else {
                    lp.gravity = Gravity.BOTTOM;
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                window.setAttributes(lp);
            }
        }
    }


    /**
     * All labels go white, then one gets the main color; null or empty means lp_hd, and an unknown
     * key leaves all white. Needs the views from onCreateView and the context from onAttach.
     */
    private void updateQualityColors(String quality) {
        fluentView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        standardView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        highView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        superView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        if (TextUtils.isEmpty(quality)) {
            quality = "lp_hd";
        }
        switch (quality) {
            case "lp_ld":
                fluentView.setTextColor(ContextCompat.getColor(this.context, R.color.al_live_push_main_color));
                break;
            case "lp_sd":
                standardView.setTextColor(ContextCompat.getColor(this.context, R.color.al_live_push_main_color));
                break;
            case "lp_hd":
                highView.setTextColor(ContextCompat.getColor(this.context, R.color.al_live_push_main_color));
                break;
            case "lp_ud":
                superView.setTextColor(ContextCompat.getColor(this.context, R.color.al_live_push_main_color));
                break;
        }

    }
}
