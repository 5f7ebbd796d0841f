package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the shell's fragments: the host activity and context once attached, whether the view
 * exists, the page counter of a paged list, and a back press that a fragment may consume.
 */
public class BaseFragment extends Fragment {

    public FragmentActivity activity;
    public Context mContext;
    public boolean isViewCreated = false;
    public int pageNum = 1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        activity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    /** True when the fragment consumed the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
