package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * A binding fragment with a list: its root view, context and the binding's recyclerView (id
 * recyclerView, or null), and the refresh callback of its refresh layout.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseViewBindingFragment<VB> implements OnRefreshListener {

    public View rootView;
    public Context context;
    public RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        return rootView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }
}
