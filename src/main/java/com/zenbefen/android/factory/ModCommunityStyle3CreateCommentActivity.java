/*
 * Collects one comment or reply in a full-width bottom panel and posts it for a given post. Setup
 * reads the sign, post id and optional reply target from the intent's "extra" bundle, then wires
 * the input so Send is enabled only while text is present. sendMsg checks login and content,
 * posts, and turns the reply into a toast; the send button is disabled while a send is in flight
 * and enabled again on each outcome. goBack fires a success event when the status is "1", hides
 * the keyboard and closes.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModCommunityStyle3CreateCommentActivity extends Activity {
    private EditText comment_input;
    private TextView comment_send;
    /**
     * post_id, reply_id and username stay null when the intent has no "extra" bundle.
     */
    private String post_id, reply_id, username, sign;
    /**
     * Module settings for the sign; the comment endpoint is looked up in api_data.
     */
    private Map<String, String> api_data, module_data;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        setContentView(R.layout.community3_create_comment_layout);

        // Order matters: the intent data must be read before initViews uses username for the hint.
        setFullScreen();
        getIntentData();
        initViews();
    }

    private void setFullScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // Stretches the window to the full display width; the height is not changed here.
        layoutParams.width = display.getWidth();
        this.getWindow().setAttributes(layoutParams);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("extra");
        // Without a bundle the sign is empty, but the module and API data are still looked up
        // before the early return.
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        if (bundle == null) {
            return;
        }
        post_id = bundle.getString("id");
        reply_id = bundle.getString("reply_id");
        username = bundle.getString("username");
    }

    private void initViews() {
        comment_send = (TextView) findViewById(R.id.comment_send);
        comment_input = (EditText) findViewById(R.id.comment_input);
        if (!TextUtils.isEmpty(username)) {
            // A username marks this as a reply, so the hint names the user being answered.
            comment_input.setHint("回复" + username);
        } else {
            comment_input.setHint("写评论");
        }
        comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Send turns blue and active with any text at all, whitespace included; sendMsg
                // trims and rejects blank input later.
                if(editable.length() > 0){
                    comment_send.setEnabled(true);
                    comment_send.setTextColor(0xff0390ff);
                }else{
                    comment_send.setTextColor(0xff999999);
                    comment_send.setEnabled(false);
                }
            }
        });
        comment_send.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Disabling before sending blocks double posts; every path in sendMsg enables it
                // again except goBack.
                comment_send.setEnabled(false);
                sendMsg();
            }
        });
        comment_input.requestFocus();
        Util.showSoftInput(comment_input);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity, meaning one not taken by its views, closes the
        // panel without sending.
        finish();
        return true;
    }

    private void sendMsg(){
        // With no user token the send is postponed: the login flow runs, and sendMsg runs again
        // with the same input once login succeeds.
        if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
            CustomToast.showToast(mContext,"请先登录",0);
            LoginUtil.getInstance(mContext).goLogin(sign, "login", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    sendMsg();
                }
            });
            // Enabled again right away so the user can retry if login is abandoned.
            comment_send.setEnabled(true);
            return;
        }
        // Trimming means input of only spaces counts as empty.
        String str = comment_input.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            CustomToast.showToast(mContext, "请输入内容", 0);
            comment_send.setEnabled(true);
            return;
        }
        HashMap<String, Object> post_params = new HashMap<>();
        // reply_id is sent only when present, which makes the comment a reply instead of a
        // top-level comment.
        if (!TextUtils.isEmpty(reply_id)) {
            post_params.put("reply_id", reply_id);
        }
        post_params.put("post_id", post_id);
        post_params.put("content", str);
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_comment");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Enabled again at the start so every reply branch leaves Send usable.
                comment_send.setEnabled(true);
                if (ValidateHelper.isHogeValidData(mContext, json)) {
                    try {
                        JSONObject jsonobject = new JSONObject(json);
                        if (json.contains("{")) {
                            String notice = JsonUtil.parseJsonBykey(jsonobject, "notice");
                            String status = JsonUtil.parseJsonBykey(jsonobject, "status");
                            // A missing notice from the server falls back to a default success
                            // message.
                            if (Util.isEmpty(notice)) {
                                notice = "评论成功";
                            }
                            CustomToast.showToast(mContext, notice);
                            goBack(status);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (json.contains("ErrorText") || json.contains("ErrorCode")) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String errorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                        String errorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                        if (!TextUtils.isEmpty(errorText) && !TextUtils.equals(errorText, "null")) {
                            CustomToast.showToast(mContext, errorText, 102);
                        } else if (!TextUtils.isEmpty(errorCode) && !TextUtils.equals(errorCode, "null")) {
                            CustomToast.showToast(mContext, errorCode, 102);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A reply with no error fields gets a generic failure toast.
                    CustomToast.showToast(mContext, "评论失败");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                comment_send.setEnabled(true);
                // A lost connection gets its own message; any other network error gets a
                // retry-later message.
                if(!Util.isConnected()){
                    CustomToast.showToast(mContext, getString(R.string.no_connection));
                }else{
                    CustomToast.showToast(mContext, "评论失败，请稍后再试");
                }
            }
        }, post_params);
    }

    public void goBack(String status) {
        // Only status "1" notifies listeners under this sign; other statuses still close the
        // panel.
        if(TextUtils.equals("1", status)){
            EventUtil.getInstance().post(sign, "community3_comment_success", null);
        }
        Util.hideSoftInput(comment_input);
        // Keeps Send off while the panel closes so it cannot fire a second post.
        comment_send.setEnabled(false);
        finish();
        overridePendingTransition(R.anim.slide_null, R.anim.anim_bottom_out);
    }
}
