package com.dravator.basic.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.widget.TitleBar;

/**
 * An activity with a title bar over the binding VB that the subclass names, and an empty view over
 * the content (a click on it retries). Screens started through startActivityLauncher hand their
 * result to the callback set with setStartActivityBack.
 */
public abstract class BaseTitleActivity<VB extends ViewBinding> extends AppCompatActivity {

    /** What a screen started through {@link #startActivityLauncher} hands back. */
    public interface StartActivityBack {
        void onBack(Object result);
    }

    public View toolbar;
    public TitleBar titleBar;
    public VB viewBinding;
    public VB binding;
    public EmptyLayout emptyView;
    public ActivityResultLauncher<Intent> startActivityLauncher;
    private StartActivityBack startActivityBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (startActivityBack != null) {
                startActivityBack.onBack(result);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new View(this);
        root.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        titleBar = new TitleBar(this);
        titleBar.setTitle(getTitleText());
        root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        viewBinding = BaseViewBindingFragment.inflateBinding(getClass(), getLayoutInflater(), content);
        binding = viewBinding;
        content.addView(viewBinding.getRoot());
        emptyView = new EmptyLayout(this);
        emptyView.setOnLayoutClickListener(v -> onRetry());
        content.addView(emptyView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setContentView(root);
        initWidget(savedInstanceState);
        initData(savedInstanceState);
    }

    public String getTitleText() {
        return "";
    }

    public void initWidget(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    /** The empty view was clicked: hides it; subclasses load again. */
    public void onRetry() {
        emptyView.reset();
    }

    public void setStartActivityBack(StartActivityBack back) {
        startActivityBack = back;
    }
}
