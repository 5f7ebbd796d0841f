/*
 * Binds topic beans to post rows in a refreshable RecyclerView, choosing one of three item UIs for
 * video, index picture or text-only posts. Display flags and a video-play listener are stored on
 * the adapter and pushed into the holder on every bind, before the item data and its click
 * handling. Rows that were already bound keep the old flags and listener until they are bound
 * again.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.ModCommunityPostItemBaseUI;
import com.zenbefen.android.factory.views.ModCommunityPostItemUI1;
import com.zenbefen.android.factory.views.ModCommunityPostItemUI2;
import com.zenbefen.android.factory.views.ModCommunityPostItemUI3;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class ModCommunity3PostAdapter extends BaseSimpleSmartRecyclerAdapter<Community3TopicBean, ModCommunityPostItemBaseUI> {

    private boolean showAttention;
    private boolean showFormIndexpic;
    private String sign;
    private OnClickEffectiveListener listener;

    public ModCommunity3PostAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    /**
     * If this is never called, holders receive a null listener in setVideoListener.
     */
    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setShowFormnView(boolean showAttention, boolean showFormIndexpic){
        this.showAttention=showAttention;
        this.showFormIndexpic=showFormIndexpic;
    }

    /**
     * Video takes precedence: is_have_video "1" gives type 3 even when is_have_indexpic is also
     * "1". is_have_indexpic "1" alone gives type 2. Anything else, null included, gives type 1.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        Community3TopicBean topicBean = items.get(position);
        if(TextUtils.equals("1",topicBean.getIs_have_video())){
            return 3;
        }else if(TextUtils.equals("1",topicBean.getIs_have_indexpic())){
            return 2;
        }else{
            return 1;
        }
    }

    /**
     * Wraps the given view in the base UI class rather than in one of the three typed subclasses.
     */
    @Override
    public ModCommunityPostItemBaseUI getViewHolder(View view) {
        return new ModCommunityPostItemBaseUI(mContext,view);
    }

    @Override
    public ModCommunityPostItemBaseUI onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        ModCommunityPostItemBaseUI baseUI;
        switch (viewType) {
            case 1:
                baseUI = new ModCommunityPostItemUI1(mContext, parent);
                break;
            case 2:
                baseUI = new ModCommunityPostItemUI2(mContext, parent);
                break;
            case 3:
                baseUI = new ModCommunityPostItemUI3(mContext, parent);
                break;
            // An unknown view type falls back to UI2, the class used for posts with an index
            // picture.
            default:
                baseUI = new ModCommunityPostItemUI2(mContext, parent);
                break;
        }
        // assignView runs once per created holder, before any bind.
        baseUI.assignView();
        return baseUI;
    }

    @Override
    public void onBindViewHolder(ModCommunityPostItemBaseUI holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        Community3TopicBean topicBean = items.get(position);
        // The holder gets its image size, this adapter with sign, and the flags before setData,
        // and its listeners after; the video listener also gets the position.
        holder.setImageSize();
        holder.setAdapter(this,sign);
        holder.setShowFormnView(showAttention,showFormIndexpic);
        holder.setData(topicBean,position);
        holder.setListener(topicBean);
        holder.setVideoListener(listener,position);
    }
}
