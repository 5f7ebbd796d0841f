/*
 * A base dialog fragment that splits setup into hooks. onCreate hands the fragment arguments to
 * initBundle, and onCreateView inflates getLayoutRes() without attaching it. onViewCreated then
 * paints the window with getBackgroundColor() before calling initWidget. So initBundle runs before
 * any view exists, while initWidget and findViewById can reach the inflated views.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog of the layout getLayoutRes() on the window colour getBackgroundColor(): its arguments go
 * to initBundle, then initWidget once the view exists.
 */
public abstract class BaseDialog extends DialogFragment {

    @LayoutRes
    public abstract int getLayoutRes();

    @ColorRes
    public abstract int getBackgroundColor();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The background is set only when both the dialog and its window exist; the colour
        // resource is resolved through the current context.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), getBackgroundColor())));
        }
        initWidget(savedInstanceState);
    }

    public void initBundle(Bundle args) {
    }

    public void initWidget(Bundle savedInstanceState) {
    }

    /**
     * requireView throws when it is called before onCreateView has returned a view, or after that
     * view is destroyed.
     */
    public View findViewById(int id) {
        return requireView().findViewById(id);
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }
}
