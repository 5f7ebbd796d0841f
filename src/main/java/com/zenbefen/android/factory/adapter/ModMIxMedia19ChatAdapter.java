/*
 * Shows live chat messages with a like button on each row. Rows read ChatInfo.ChatMessage objects
 * from the base adapter's list and bind avatar, name, time, text, like state and like count. The
 * divider is hidden on the last row. Tapping like runs like(), which sends the user to login first
 * when no user token is stored and posts the like after a successful login. postLike requests the
 * "live_praise" API with the message id and, on a valid response, changes the message object's
 * like state. It then redraws the whole list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.model.ChatInfo;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

public class ModMIxMedia19ChatAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    /**
     * API configuration map. postLike looks up the "live_praise" endpoint in it.
     */
    private Map<String, String> apiData;

    public ModMIxMedia19ChatAdapter(Context context, String sign, Map<String, String> apiData) {
        super(context);
        this.sign = sign;
        this.apiData = apiData;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflates with the parent and attachToRoot false, so the row layout's own layout params
        // are applied without adding it to the parent twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_item_chat, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // The base adapter's items are untyped here, so each element is cast. Every item must be a
        // ChatMessage, or this cast throws.
        final ChatInfo.ChatMessage chatMessage = (ChatInfo.ChatMessage) items.get(position);
        CircleImageView iv_chat_head_icon = (CircleImageView) holder.retrieveView(R.id.iv_chat_head_icon);
        TextView tv_chat_nickname = (TextView) holder.retrieveView(R.id.tv_chat_nickname);
        TextView tv_chat_time = (TextView) holder.retrieveView(R.id.tv_chat_time);
        TextView tv_chat_content = (TextView) holder.retrieveView(R.id.tv_chat_content);
        ImageView iv_chat_like = (ImageView) holder.retrieveView(R.id.iv_chat_like);
        TextView tv_chat_like_num = (TextView) holder.retrieveView(R.id.tv_chat_like_num);
        View view_chat_divider = holder.retrieveView(R.id.view_chat_divider);
        ChatInfo.MediaInfo mediaInfo = chatMessage.getAvatar();
        if (mediaInfo != null) {
            // The avatar object's toString() is used as the image address. With no avatar, an
            // empty address and the default avatar placeholder are passed instead.
            ImageLoaderUtil.loadingImg(mContext, mediaInfo.toString(), iv_chat_head_icon, ImageLoaderUtil.default_avatar);
        } else {
            ImageLoaderUtil.loadingImg(mContext, "", iv_chat_head_icon, ImageLoaderUtil.default_avatar);
        }
        Util.setText(tv_chat_nickname, chatMessage.getName());
        Util.setText(tv_chat_time, MXUTimeFormatUtil.getChangeChengTime(chatMessage.getTime()));
        Util.setText(tv_chat_content, chatMessage.getMessage());

        // getLike is turned into a string before parsing, with false as the fallback, and the icon
        // is chosen from the result.
        if (ConvertUtils.toBoolean("" + chatMessage.getLike(), false)) {
            ThemeUtil.setImageResource(iv_chat_like, R.drawable.mix_media_19_icon_liked);
        } else {
            ThemeUtil.setImageResource(iv_chat_like, R.drawable.mix_media_19_icon_not_like);
        }

        Util.setText(tv_chat_like_num, chatMessage.getLikeNum());
        // Only the last row hides its divider. Because all rows are re-bound after a like, the
        // last row is updated whenever the list changes.
        if (position == items.size() - 1) {
            Util.setVisibility(view_chat_divider, View.GONE);
        } else {
            Util.setVisibility(view_chat_divider, View.VISIBLE);
        }
        iv_chat_like.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                like(chatMessage.getId(), chatMessage);

            }
        });
    }

    /**
     * Requires a login token before liking. Without one, it shows the "login first" toast, waits
     * 500ms, then opens login for this module. The like is posted only from onLoginSuccess.
     */
    private void like(final String messageId, final ChatInfo.ChatMessage chatMessage) {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, Util.getString(com.zenbefen.android.factory.compbase.R.string.login_first), 100);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            postLike(messageId, chatMessage);
                        }
                    });
                }
            }, 500);
        } else {
            postLike(messageId, chatMessage);
        }

    }

    /**
     * The query always adds op=add and the message id to the configured endpoint. The local state
     * change depends only on the message's current like flag.
     */
    private void postLike(final String messageId, final ChatInfo.ChatMessage chatMessage) {
        String url = ConfigureUtils.getUrl(apiData, "live_praise");
        url += "&op=add&id=" + messageId;
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        // A response that fails validation leaves the message unchanged.
                        if (!ValidateHelper.isValidData(mContext, result)) {
                            return;
                        }
                        // From liked, only the flag is cleared and the count is left unchanged.
                        // From not liked, the flag is set and the count rises by one. For example,
                        // a count of "7" becomes "8".
                        if (ConvertUtils.toBoolean("" + chatMessage.getLike(), false)) {
                            chatMessage.setLike(0);
                        } else {
                            chatMessage.setLike(1);
                            chatMessage.setLikeNum((ConvertUtils.toInt(chatMessage.getLikeNum()) + 1) + "");
                        }
                        // Redraws every row, not only the tapped one, so the icon, the count and
                        // the last row's divider are all re-bound from the changed message.
                        notifyDataSetChanged();
                    }
                }, new HGLNet.ErrorResponseListener() {
                    // A failed request does nothing, and the message and its row stay as they
                    // were.
                    @Override
                    public void errorResponse(String result) {
                    }
                });
    }
}
