/*
 * Bottom sheet that lets the user pick one of four stream quality levels and drag a bitrate seek
 * bar, passing each choice to a QualityListener. The level is kept in quality as one of the keys
 * lp_ld, lp_sd, lp_hd or lp_ud, and updateQualityColors highlights the matching label. A
 * SheetVisibilityListener hears when the sheet is shown and dismissed. updateQualityColors needs
 * the views found in onCreateView and the context saved in onAttach.
 */
package app.dialog;

import listener.QualityListener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dravator.push.R;
import com.dravator.push.widget.seekbar.DiscreteSeekBar;

public class ParamSettingBottomSheet extends BottomSheetDialogFragment {

    public Context context;
    /**
     * Initial and last picked key; the no-arg constructor, used when the framework recreates the
     * fragment, leaves it null, which shows as lp_hd.
     */
    public String quality;
    public QualityListener qualityListener;
    public TextView superView, highView, standardView, fluentView;

    public ParamSettingBottomSheet() {
    }

    public ParamSettingBottomSheet(String quality) {
        this.quality = quality;
    }

    public listener.SheetVisibilityListener dialogListener;

    public void setDialogListener(listener.SheetVisibilityListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Runs as soon as show is requested; the transaction from super.show commits
        // asynchronously, so the sheet may not be on screen yet.
        if (null != dialogListener) {
            dialogListener.onSheetShown();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached however the sheet closes, including outside taps and the back key, because
        // DialogFragment receives every dismissal of its dialog.
        if (null != dialogListener) {
            dialogListener.onSheetDismissed();
        }
    }

    /**
     * 设置码率或者分辨率更新时的自定义回调, 方便自己的app决策
     */
    public void setQualityListener(QualityListener qualityListener) {
        this.qualityListener = qualityListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when there is no dialog or window; otherwise the sheet closes on outside taps
        // and uses the bottom action animation.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window == null)
            return;
        window.getAttributes().windowAnimations = R.style.DialogBottomActionAnimation;

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.al_live_push_layout_param_setting, container);

        fluentView = rootView.findViewById(R.id.tv_fluent_definition);
        standardView = rootView.findViewById(R.id.tv_standard_definition);
        highView = rootView.findViewById(R.id.tv_high_definition);
        superView = rootView.findViewById(R.id.tv_super_definition);
        DiscreteSeekBar seekBar = rootView.findViewById(R.id.bitrate_seek_bar);

        // The seek bar starts at this fixed progress whatever quality is selected.
        final int random = 1800;

        updateQualityColors(quality);
        // Set before the change listener is attached, so this starting value is not forwarded to
        // qualityListener.
        seekBar.setProgress(random);

        fluentView.setOnClickListener(this::onLdClick);
        standardView.setOnClickListener(this::onSdClick);
        highView.setOnClickListener(this::onHdClick);
        superView.setOnClickListener(this::onUdClick);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Confirms only when the finger is lifted, not on each progress step.
                ToastUtils.showShort(R.string.al_live_push_set_target_bitrate_success);
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Forwards every value; fromUser is not checked, so programmatic changes are
                // passed on too.
                if (qualityListener != null) {
                    qualityListener.onBitrateChanged(value);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        return rootView;
    }

    /**
     * Resets all four labels to white, then highlights one. Null or empty falls back to lp_hd; any
     * other unknown key leaves every label white. Example: lp_sd turns only the standard label to
     * the main color.
     */
    public final void updateQualityColors(String quality) {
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

    /**
     * Each handler stores the key, notifies the listener and then recolors, so quality matches the
     * highlighted label afterwards.
     */
    private void onLdClick(View v) {
        quality = "lp_ld";
        if (qualityListener != null) {
            qualityListener.onQualityChanged("lp_ld");
        }
        updateQualityColors(quality);
    }

    public final void onSdClick(View v) {
        quality = "lp_sd";
        if (qualityListener != null) {
            qualityListener.onQualityChanged("lp_sd");
        }
        updateQualityColors(quality);
    }

    public final void onHdClick(View v) {
        quality = "lp_hd";
        if (qualityListener != null) {
            qualityListener.onQualityChanged("lp_hd");
        }
        updateQualityColors(quality);
    }

    public final void onUdClick(View v) {
        quality = "lp_ud";
        if (qualityListener != null) {
            qualityListener.onQualityChanged("lp_ud");
        }
        updateQualityColors(quality);
    }
}
