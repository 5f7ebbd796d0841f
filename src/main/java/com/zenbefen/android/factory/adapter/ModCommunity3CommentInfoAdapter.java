/*
 * Binds a list of comments: each row shows the avatar, author, formatted time and body, the title
 * of the post it replies to, and a review-status label. The label text follows the bean's status,
 * "0", "1" or "2". When type is non-zero the label becomes a button. Tapping it offers one review
 * action in a bottom alert and sends the choice to the "manage_audit_comment" URL built from
 * api_data. On a valid reply the returned status is written back into both the label and the bean,
 * so a later rebind or tap sees the new state.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Community3CommentBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复详情 adapter
 */
public class ModCommunity3CommentInfoAdapter extends BaseSimpleSmartRecyclerAdapter<Community3CommentBean, RVBaseViewHolder> {
    /**
     * Endpoint map passed to ConfigureUtils.getUrl for the review request; it stays null when the
     * two-argument constructor is used.
     */
    protected Map<String, String> api_data;
    private String sign;
    /**
     * Zero makes the status label display-only, and any other value makes it open the review menu;
     * the two-argument constructor leaves it at 0.
     */
    private int type;

    public ModCommunity3CommentInfoAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    public ModCommunity3CommentInfoAdapter(Context mContext, String sign, int type, Map<String, String> api_data) {
        super(mContext);
        this.sign = sign;
        this.type = type;
        this.api_data = api_data;
    }


    @Override
    public RVBaseViewHolder getViewHolder(View convertView) {
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.community3_post_comment_reply, null);
        return new RVBaseViewHolder(itemView);
    }

    /**
     * The status label appears only when the bean has a non-empty status, and is hidden otherwise.
     * The switch at the end hides it again for any status other than "0", "1" or "2".
     */
    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int allPosition, boolean isItem) {
        super.onBindViewHolder(holder, allPosition, isItem);
        // items and mContext come from the base adapter, and allPosition indexes items directly.
        final Community3CommentBean bean = items.get(allPosition);
        holder.setImageView(R.id.topic_detail_avatar, bean.getAvatar(), Util.toDip(30), Util.toDip(30), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.topic_detail_username, bean.getUser_name());
        holder.setTextView(R.id.topic_detail_time, MXUTimeFormatUtil.getChangeChengTime(bean.getCreate_time()));
        holder.setTextView(R.id.topic_detail_content, bean.getContent());
        // Made visible on every bind, so a recycled row never keeps it hidden.
        holder.setVisibility(R.id.topic_detail_parent_content, true);
        holder.setTextView(R.id.topic_detail_parent_content, "原文：" + bean.getPost_title());
        if (!TextUtils.isEmpty(bean.getStatus())) {
            holder.setVisibility(R.id.topic_detail_delete, true);
            TextView topic_detail_delete = holder.itemView.findViewById(R.id.topic_detail_delete);
            if (type == 0) {
                // With type 0 the label's background is removed and no click listener is attached,
                // so it only shows the status text.
                topic_detail_delete.setBackground(null);
            } else {
                holder.setOnClickListener(R.id.topic_detail_delete, new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        // Built fresh on each tap from the current status, so after a successful
                        // review the next tap offers the opposite action. Status "0" or "2" yields
                        // only the approve entry and "1" only the reject entry, so the list holds
                        // at most one option.
                        ArrayList<String> operation = new ArrayList<>();
                        if (bean.getStatus().equals("0") || bean.getStatus().equals("2")) {
                            operation.add("通过");
                        } else if (bean.getStatus().equals("1")) {
                            operation.add("打回");
                        }
                        MMAlert.showBottomAlert(mContext, "审核评论", operation, null, new MMAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int whichButton) {
                                whichButton++;
                                // After the increment, and with one option, size() - 1 is 0, so
                                // both tests reduce to whichButton == 0: only an incoming value of
                                // -1 skips the request, and any other value sends it.
                                if (whichButton == 0 || whichButton == operation.size() - 1) {
                                } else {
                                    // The status parameter is "1" when the offered option is
                                    // approve and "2" otherwise; for example, a pending comment
                                    // with status "0" is sent with status=1.
                                    String url = ConfigureUtils.getUrl(api_data, "manage_audit_comment") + "&id=" + bean.getId() + "&status=" + (operation.get(0).equals("通过") ? "1" : "2");

                                    DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                                        @Override
                                        public void successResponse(String obj) {
                                            // Only a reply that ValidateHelper accepts is parsed;
                                            // otherwise the row and bean stay as they were.
                                            boolean isValid = ValidateHelper.isValidData(mContext, obj, true);
                                            if (isValid) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(obj);
                                                    // getInt throws JSONException when "status" is
                                                    // missing or not numeric, which lands in the catch
                                                    // below.
                                                    int status = jsonObject.getInt("status");
                                                    if (status == 2) {
                                                        holder.setTextView(R.id.topic_detail_delete, "已打回");
                                                        ToastUtil.showToast(mContext, "已打回");
                                                        // Updating the bean keeps the label right when the
                                                        // row is rebound and decides the option offered on
                                                        // the next tap. A returned status other than 1 or 2
                                                        // leaves both label and bean unchanged.
                                                        bean.setStatus("2");
                                                    } else if (status == 1) {
                                                        ToastUtil.showToast(mContext, "已通过");
                                                        bean.setStatus("1");
                                                        holder.setTextView(R.id.topic_detail_delete, "已通过");
                                                    }
                                                } catch (JSONException e) {
                                                    LogUtil.e(e.toString());
                                                    CustomToast.showToast(mContext, "审核失败");
                                                }
                                            }
                                        }
                                    }, new HGLNet.ErrorResponseListener() {
                                        @Override
                                        public void errorResponse(String obj) {
                                            // The error text from the network layer is shown as it
                                            // is.
                                            CustomToast.showToast(mContext, obj);
                                        }
                                    });
                                }
                            }
                        }, null, false);
                    }
                });
            }
            // trim() lets a padded value such as " 1" still match its case.
            switch (bean.getStatus().trim()) {
                case "0":
                    holder.setTextView(R.id.topic_detail_delete, "待审核");
                    break;
                case "1":
                    holder.setTextView(R.id.topic_detail_delete, "已通过");
                    break;
                case "2":
                    holder.setTextView(R.id.topic_detail_delete, "已打回");

                    break;
                default:
                    holder.setVisibility(R.id.topic_detail_delete, false);
            }

        } else {
            // A recycled row may still show the last comment's label.
            holder.setVisibility(R.id.topic_detail_delete, false);
        }
    }
}
