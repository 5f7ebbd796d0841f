/*
 * Requests the member details from the configured api, hands the first parsed entry to
 * MemberManager, then tells the callback.
 */
package com.dravator.basic.dao.logic.user;

import android.content.Context;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;

/**
 * The signed-in member's details from the server ("userInfo/m_member", the program's login api),
 * kept through {@link MemberManager} as the login keeps them.
 */
public class UserInfoLogic {

    public interface Callback {
        void onLoaded();

        void onFailed(String message);
    }

    public static void load(Context context, Callback callback) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        // A request failure goes straight to onFailed with the request's own message.
        DataRequestUtil.getInstance(context).request(url, response -> {
            try {
                // An empty list, an entry of another type or a parse error lands in the catch with
                // the raw response as text ("null" for a null response); an exception thrown by
                // onLoaded lands there too.
                MemberManager.onUserInfoUpdate(context, (UserBean) JsonUtil.getSettingList(response).get(0));
                callback.onLoaded();
            } catch (Exception e) {
                callback.onFailed(String.valueOf(response));
            }
        }, callback::onFailed);
    }
}
