/*
 * Base holder for one contribution row, shared by the text, grid and large-image variants.
 * assignView looks up the shared views. setAdapter stores the module sign and that module's
 * configuration data. setData fills in the avatar, name, time, reply state, title and tag.
 * setListener makes a click on the whole row open the detail page for the row. setImageSize and
 * setVideoListener do nothing here; subclasses override them. assignView must run before setData,
 * and setAdapter must run before a click, because goDetail builds its route from sign.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModContribute13Adapter;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

public class ModContribute13ItemBaseUI extends RVBaseViewHolder {
    protected CircleImageView item_avatar;
    protected TextView item_username, item_time, item_tag, item_reply;
    protected TextView item_content;
    protected ContributeBean itemBean;
    protected Context mContext;
    /**
     * The module identifier; it is used both to look up module_data and to build the route to the
     * detail page.
     */
    protected String sign;
    protected Map<String, String> module_data;
    protected ModContribute13Adapter adapter;

    public ModContribute13ItemBaseUI(Context context, View v) {
        super(v);
        this.mContext = context;
    }

    public void assignView() {
        item_avatar = (CircleImageView) retrieveView(R.id.item_avatar);
        item_username = (TextView) retrieveView(R.id.item_username);
        item_tag = (TextView) retrieveView(R.id.item_tag);
        item_content = (TextView) retrieveView(R.id.item_content);
        item_reply = (TextView) retrieveView(R.id.item_reply);
        item_time = (TextView) retrieveView(R.id.item_time);
    }


    public void setAdapter(ModContribute13Adapter adapter, String sign) {
        this.adapter = adapter;
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
    }

    public void setImageSize(){

    }

    public void setVideoListener(OnClickEffectiveListener mOnClickListener, int position){

    }

    /**
     * The item is kept in itemBean so that later calls such as setVideoListener can read it.
     */
    public void setData(ContributeBean item, int position) {
        itemBean = item;
        //头像
        ImageData pic = item.getAvatarUrl();
        // With no avatar data, the default avatar drawable is shown. Otherwise the URL is loaded
        // at 28dp, with the same drawable as placeholder.
        if (pic != null) {
            ImageLoaderUtil.loadingImg(mContext, pic.url, item_avatar, R.drawable.contribute13_default_avatar, Util.toDip(28), Util.toDip(28));
        }else {
            ThemeUtil.setImageResource(item_avatar, R.drawable.contribute13_default_avatar);
        }

        //用户名称
        String name = ContributeJsonUtil.getUNameText(item.getNickName(), item.getUserName(), item.getTel(), item.getClient());
        item_username.setText(name);
        //时间
        String time = DataConvertUtil.getRefrshTime(Long.parseLong(item.getUpdate_time()) * 1000, "MM月dd日 HH:mm");
        item_time.setText(time);

        // A non-empty opinion marks the item as replied and shows the label in red. Otherwise the
        // label is gray. In both cases a non-empty reply tag is shown in place of the default
        // string.
        String tag = item.getReply_tag();
        if (!TextUtils.isEmpty(item.getOpinion())) {
            if (!TextUtils.isEmpty(tag)) {
                item_reply.setText(tag);
            } else {
                item_reply.setText(mContext.getResources().getString(R.string.contribute_replied));
            }
            item_reply.setTextColor(Color.RED);
        } else {
            if (!TextUtils.isEmpty(tag)) {
                item_reply.setText(tag);
            } else {
                item_reply.setText(mContext.getResources().getString(R.string.contribute_no_reply));
            }
            item_reply.setTextColor(0xFF999999);
        }
        item_content.setText(item.getTitle());
        item_tag.setText(item.getName());
    }

    public void setListener(final ContributeBean data) {

        // The listener holds the item passed in, so a click opens the detail page for that item
        // even if setData is later called with another item.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail(data);
            }
        });
    }

    protected void goDetail(ContributeBean data) {
        // The route joins the sign, the detail target name and the item id as its only parameter.
        Map<String, String> map = new HashMap<>();
        map.put("id", data.getId());
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle13Detail1", map), "", "", null);
    }

}
