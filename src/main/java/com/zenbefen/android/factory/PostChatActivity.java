/*
 * Sends the trimmed text of the message field when the send button is pressed. The chat room id is
 * read from the bundle and posted with the text to the URL built from the bundle's
 * "send_chatroom_message" entry. Empty text shows a toast and sends nothing. Only a response that
 * ValidateHelper accepts ends the screen with RESULT_OK; any other answer or a failure leaves it
 * open with the text kept.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constrants.Constrants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes a message into a live channel's chat room. Its "extra" bundle holds the module's api
 * entries and the chatroom_id; the message is posted to send_chatroom_message, and a sent message
 * closes the screen with RESULT_OK.
 */
public class PostChatActivity extends BaseSimpleActivity {

    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mix_media_style_19_post_chat);
        actionBar.setTitle(getString(R.string.mix_media_19_chat_post));
        etMessage = findViewById(R.id.et_chat_message);
        findViewById(R.id.btn_chat_send).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimmed first, so input made only of spaces counts as empty and is not sent.
        String message = etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            CustomToast.showToast(mContext, getString(R.string.mix_media_19_chat_empty), 0);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Both values go in the POST form, under the key names defined in Constrants.
        params.put(Constrants.CHAT_ROOM_ID, bundle.getString(Constrants.CHAT_ROOM_ID));
        params.put(Constrants.POST_MESSAGE, message);
        String url = ConfigureUtils.getUrl(bundle.getString("send_chatroom_message"));
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid answer leaves the screen and the typed text as they were, so the user
                // can press send again.
                if (ValidateHelper.isValidData(mContext, response)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network failure reports the error and keeps the screen open.
                ValidateHelper.showFailureError(mContext, error);
            }
        }, params);
    }
}
