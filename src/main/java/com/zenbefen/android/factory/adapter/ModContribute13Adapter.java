/*
 * Shows contributions in three row layouts, chosen per item: video, pictures, or text only.
 * getAdapterItemViewType decides the type, and onCreateViewHolder turns it into the matching item
 * UI. Each bind passes the bean, position, adapter, sign and video-play listener to that UI, which
 * does the drawing and click handling.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.ModContribute13ItemBaseUI;
import com.zenbefen.android.factory.views.ModContribute13ItemUI1;
import com.zenbefen.android.factory.views.ModContribute13ItemUI2;
import com.zenbefen.android.factory.views.ModContribute13ItemUI3;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class ModContribute13Adapter extends BaseSimpleSmartRecyclerAdapter<ContributeBean, ModContribute13ItemBaseUI> {

    private String sign;
    private OnClickEffectiveListener listener;

    public ModContribute13Adapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    /**
     * Rows bound before this call keep the previous listener until they are bound again.
     */
    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        ContributeBean bean = items.get(position);
        // Video wins over pictures: a bean with videolog "1" and three pictures gets type 3.
        // Without the video flag, one or more pictures give 2, and a null or empty picture list
        // gives 1.
        if (TextUtils.equals("1", bean.getVideolog())) {
            return 3;
        } else if (bean.getPicsList() != null && bean.getPicsList().size() > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public ModContribute13ItemBaseUI getViewHolder(View itemView) {
        return new ModContribute13ItemBaseUI(mContext, itemView);
    }

    @Override
    public ModContribute13ItemBaseUI onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        ModContribute13ItemBaseUI ui = null;
        switch (viewType) {
            case 1:
                ui = new ModContribute13ItemUI1(mContext, parent);
                break;
            case 2:
                ui = new ModContribute13ItemUI2(mContext, parent);
                break;
            case 3:
                ui = new ModContribute13ItemUI3(mContext, parent);
                break;
            // Any unknown type falls back to the text-only layout.
            default:
                ui = new ModContribute13ItemUI1(mContext, parent);
                break;
        }
        // assignView runs once per created holder, before any bind.
        ui.assignView();
        return ui;
    }

    @Override
    public void onBindViewHolder(ModContribute13ItemBaseUI ui, int allPosition, boolean isItem) {
        super.onBindViewHolder(ui, allPosition, isItem);
        ContributeBean bean = items.get(allPosition);
        // The UI's setup steps run on every bind in this order, so a recycled holder receives the
        // current bean, position and listener.
        ui.setImageSize();
        ui.setAdapter(this, sign);
        ui.setData(bean, allPosition);
        ui.setListener(bean);
        ui.setVideoListener(listener, allPosition);
    }
}
