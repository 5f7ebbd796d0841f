/*
 * Wraps the member-account server calls that the login widgets use: sending SMS or email codes,
 * checking whether a mobile or email is already bound, finding how a forgotten-password account is
 * verified, checking codes, logging in by code or password, and setting or resetting a password.
 * Each public method builds a URL from ConfigureUtils.api_map and sends it through the shared
 * DataRequestUtil, either as a GET through request or as a POST with a parameter map. Each one
 * reports back through an ILogin8WidgetCallBack with success, failed or callBack. Password login
 * chains into updateUserInfo, and the caller hears success only after that second request
 * finishes. A successful login stores the name under "last_login_name" and hands the parsed
 * UserBean to MemberManager.
 */
package com.zenbefen.android.factory.widget.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login8WidgetUtil {

    /**
     * Created by the first getInstance call, and kept for the rest of the process.
     */
    private static Login8WidgetUtil mInstance;
    private DataRequestUtil mDataRequestUtil;
    private Context mContext;

    private Login8WidgetUtil(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived instance does
        // not hold on to an Activity.
        this.mContext = context.getApplicationContext();
        mDataRequestUtil = DataRequestUtil.getInstance(context);
    }

    /**
     * Later calls ignore their context argument and return the instance built from the first one.
     */
    public static Login8WidgetUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Login8WidgetUtil(context);
        }
        return mInstance;
    }

    /**
     * Skips null or empty text, so callers can pass a lookup result straight in.
     */
    private void showToast(String info) {
        if (!TextUtils.isEmpty(info)) {
            CustomToast.showToast(mContext, info);
        }
    }

    /**
     * Passing null as the error listener means a failed send shows nothing. A successful send
     * shows only a fixed toast, and no callback exists to tell the caller.
     */
    public void getVerifyCodeMobile(String mobile, String action) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mobile_sendcode") + "&mobile=" + mobile + "&action=" + action;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String information) {
                CustomToast.showToast(mContext, "已发送验证码");
            }
        }, null);
    }

    public void getVerifyCodeByEmail(String email, String action) {
        // The email is run through Uri.encode because characters such as '+' and '@' would
        // otherwise change the query string. This call has no listeners, so its outcome is never
        // reported.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mail_sendcode", null) + "&email=" + Uri.encode(email) + "&action=" + action;
        mDataRequestUtil.request(url, null, null);
    }

    /**
     * On this path success means "not yet bound". When mobile is non-empty it is checked and email
     * is ignored; otherwise email is checked. Example: mobile "13800000000" with is_bind
     * "13800000000" shows the already-bound-mobile toast and calls failed(""). Any other is_bind
     * value leads to success.
     */
    public void checkBind(final String mobile, final String email, final ILogin8WidgetCallBack widgetCallBack) {
        String url_ = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_check_mobile_bind");
        if (!TextUtils.isEmpty(mobile)) {
            url_ += "&tel=" + mobile;
        } else {
            url_ += "&email=" + Uri.encode(email);
        }
        final String url = url_;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String information) {
                if (ValidateHelper.isHogeValidData(mContext, information)) {
                    try {
                        // The response is a JSON array, and is_bind is read from its first object.
                        String value = JsonUtil.parseJsonBykey(new JSONArray(information).getJSONObject(0), "is_bind");
                        if (!TextUtils.isEmpty(value) && (TextUtils.equals(mobile, value) || TextUtils.equals(email, value))) {
                            showToast(TextUtils.equals(mobile, value) ? ResourceUtils.getString(R.string.login8_error_already_bind_mobile) : ResourceUtils.getString(R.string.login8_error_already_bind_email));
                            widgetCallBack.failed("");
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A JSONException also lands here, so a valid but unparsable payload is
                    // treated as not bound.
                    widgetCallBack.success();
                } else {
                    // Data rejected by ValidateHelper calls failed with an empty message and shows
                    // no toast from this method.
                    widgetCallBack.failed("");
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Chooses the email message when mobile is empty, which matches the branch used to
                // build the URL.
                showToast(TextUtils.isEmpty(mobile) ? ResourceUtils.getString(R.string.login8_error_check_email) : ResourceUtils.getString(R.string.login8_error_check_mobile));
                widgetCallBack.failed("");
            }
        });
    }

    /**
     * Looks up member_name and passes a BindPlatBean describing the verification route to
     * callBack. If nothing usable comes back, the caller gets failed("") instead.
     */
    public void checkAccountByForgetPassword(String name, final boolean isMobile, final ILogin8WidgetCallBack widgetCallBack) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_select_verificationmode") + "&member_name=" + Uri.encode(name);
        final String error = ResourceUtils.getString(R.string.login8_tip_check_unbind);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String information) {
                if (ValidateHelper.isHogeValidData(mContext, information)) {
                    try {
                        List<BindPlatBean> platList = new ArrayList<BindPlatBean>();
                        JSONArray arr = new JSONArray(information);
                        // Accepts two response shapes: a flat array of objects such as
                        // [{...},{...}], or a nested one such as [[{...},{...}]], whose first
                        // element holds the objects.
                        if (!information.startsWith("[{")) {
                            arr = new JSONArray(information).getJSONArray(0);
                        }
                        // bean keeps the last entry parsed. With two entries, the second one is
                        // the one delivered. An empty array leaves it null, and control falls
                        // through to the toast.
                        BindPlatBean bean = null;
                        int num = arr.length();
                        for (int i = 0; i < num; i++) {
                            bean = new BindPlatBean();
                            bean.setType(JsonUtil.parseJsonBykey(arr.getJSONObject(i), "type"));
                            bean.setMember_id(JsonUtil.parseJsonBykey(arr.getJSONObject(i), "member_id"));
                            bean.setPlatform_id(JsonUtil.parseJsonBykey(arr.getJSONObject(i), "platform_id"));
                            bean.setIs_resetpassword_verifycode(JsonUtil.parseJsonBykey(arr.getJSONObject(i), "is_resetpassword_verifycode"));
                            platList.add(bean);
                        }
                        // Both branches deliver the same bean, so isMobile has no effect on the
                        // outcome.
                        if (isMobile) {
                            if (bean != null) {
                                widgetCallBack.callBack(bean);
                                return;
                            }
                        } else {
                            if (bean != null) {
                                widgetCallBack.callBack(bean);
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached only for valid data that yielded no entry or failed to parse.
                    showToast(error);
                }
                // Data rejected by the validity check skips the toast above but still reports
                // failed("").
                widgetCallBack.failed("");
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // A network error is shown with the unregistered-account tip, not a connection
                // message.
                showToast(ResourceUtils.getString(R.string.login8_tip_check_unregister));
                widgetCallBack.failed("");
            }
        });
    }

    /**
     * Packs the mobile, code and action into the query map for checkVerify.
     */
    public void checkVerifyMobile(String mobile, String code, String action, ILogin8WidgetCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("verifycode", code);
        map.put("mobile", mobile);
        map.put("action", action);
        checkVerify(map, back);
    }

    /**
     * Same as the mobile variant, except the address goes under the "email" key.
     */
    public void checkVerifyEmail(String email, String code, String action, ILogin8WidgetCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("verifycode", code);
        map.put("email", email);
        map.put("action", action);
        checkVerify(map, back);
    }

    /**
     * The code counts as accepted only when the first object's "result" equals "1". A missing
     * field, an empty array or any exception falls through to the failure path.
     */
    private void checkVerify(Map<String, String> map, final ILogin8WidgetCallBack widgetCallBack) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_check_verifycode", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String information) {
                if (ValidateHelper.isHogeValidData(mContext, information, false)) {
                    try {
                        JSONObject object = new JSONArray(information).getJSONObject(0);
                        String result = JsonUtil.parseJsonBykey(object, "result");
                        if ("1".equals(result)) {
                            widgetCallBack.success();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String error = ResourceUtils.getString(R.string.login8_error_verify_error);
                // Error text the server put in the response wins over the generic verification
                // message.
                String error1 = ValidateHelper.getErrorText(information);
                widgetCallBack.failed(TextUtils.isEmpty(error1) ? error : error1);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_error_verify_error));
            }
        });
    }

    /**
     * Sends member_name and mobile_verifycode as a GET through the query map. Unlike password
     * login, this path reports success right after onUserLogin and does not fetch the profile
     * afterwards.
     */
    public void loginWithMobileVerify(final String name, String code, final ILogin8WidgetCallBack widgetCallBack) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("member_name", name);
        map.put("mobile_verifycode", code);
        // The push installation id is sent only once it has been set.
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            map.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String information) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, information, false)) {
                        // The name is saved before the user is parsed, so a parse failure below
                        // still leaves it stored even though the caller gets failed.
                        SharedPreferenceService.getInstance(mContext).put("last_login_name", name);

                        // An empty list throws here; the catch sends it to the failure message.
                        UserBean userBean = (UserBean) JsonUtil.getSettingList(information).get(0);

                        MemberManager.onUserLogin(mContext, userBean);

                        widgetCallBack.success();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String error = ResourceUtils.getString(R.string.login8_error_account_login_error_);
                String error1 = ValidateHelper.getErrorText(information);
                widgetCallBack.failed(TextUtils.isEmpty(error1) ? error : error1);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_error_account_login_error_));
            }
        });
    }

    /**
     * Unlike the code login, the password goes in a POST body. When both YouZan credentials are
     * configured they are sent along, and the YouZan part of the response is cached in the
     * Variable statics and the local database.
     */
    public void loginWithAccountPWD(final String name, String password, final ILogin8WidgetCallBack widgetCallBack) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("member_name", name);
        map.put("password", password);
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            map.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        // Both the app id and the secret must be non-empty; with only one of them, neither is
        // sent.
        if (!Util.isEmpty(Variable.YOUZAN_APPID) && !Util.isEmpty(Variable.YOUZAN_APPSECRET)) {
            map.put("client_id", Variable.YOUZAN_APPID);
            map.put("client_secret", Variable.YOUZAN_APPSECRET);
        }
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String information) {
                // Fetched up front because the catch path below falls through to it.
                String error = ResourceUtils.getString(R.string.login8_error_account_login_error);
                try {
                    if (ValidateHelper.isHogeValidData(mContext, information, false)) {
                        UserBean userBean = (UserBean) JsonUtil.getSettingList(information).get(0);

                        // The same test as the request side, so the YouZan section is parsed only
                        // when the server was asked for it.
                        if (!Util.isEmpty(Variable.YOUZAN_APPID) && !Util.isEmpty(Variable.YOUZAN_APPSECRET)) {
                            YouZanBean youZanBean = (YouZanBean) JsonUtil.getYouZanList(information).get(0);
                            if (youZanBean != null) {
                                Variable.YOUZAN_ACCESS_TOKEN = youZanBean.getYouzan_access_token();
                                Variable.YOUZAN_COOKIE_KEY = youZanBean.getYouzan_cookie_key();
                                Variable.YOUZAN_COOKIE_VALUE = youZanBean.getYouzan_cookie_value();
                                Variable.YOUZAN_OPEN_USER_ID = youZanBean.getYouzan_open_user_id();
                                // Replaces the stored YouZanBean: deleteByWhere with no condition
                                // runs before save.
                                Util.getFinalDb().deleteByWhere(YouZanBean.class, null);
                                Util.getFinalDb().save(youZanBean);
                            }
                        }

                        SharedPreferenceService.getInstance(mContext).put("last_login_name", name);
                        MemberManager.onUserLogin(mContext, userBean);

                        // Success is deferred to updateUserInfo. If that request fails, the caller
                        // gets failed even though onUserLogin has already run.
                        updateUserInfo(userBean.getAccess_token(), widgetCallBack);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String error1 = ValidateHelper.getErrorText(information);
                widgetCallBack.failed(TextUtils.isEmpty(error1) ? error : error1);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_error_account_login_error));
            }
        }, map);
    }

    /**
     * type 1 sends the code as mobile_verifycode with type "shouji", and type 2 sends
     * email_verifycode with type "email". Any other value sends only the name and password.
     * Validity here is judged with isValidData, not the isHogeValidData check used by the other
     * calls.
     */
    public void setPassword(final String name, String password, String code, int type, final ILogin8WidgetCallBack widgetCallBack) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("member_name", name);
        map.put("password", password);

        if (type == 1) {
            map.put("mobile_verifycode", code);
            map.put("type", "shouji");
        } else if (type == 2) {
            map.put("email_verifycode", code);
            map.put("type", "email");
        }

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_register");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String information) {
                if (ValidateHelper.isValidData(mContext, information, false)) {
                    SharedPreferenceService.getInstance(mContext).put("last_login_name", name);
                    // A parse failure is only logged; IS_EXIST_PASSWORD is still set and success
                    // is still reported.
                    try {
                        UserBean userBean = (UserBean) JsonUtil.getSettingList(information).get(0);
                        MemberManager.onUserInfoUpdate(mContext, userBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Variable.IS_EXIST_PASSWORD = "1";
                    widgetCallBack.success();
                } else {
                    String error = ResourceUtils.getString(R.string.login8_pwd_tip_error);
                    String error1 = ValidateHelper.getErrorText(information);
                    widgetCallBack.failed(TextUtils.isEmpty(error1) ? error : error1);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_pwd_tip_error));
            }
        }, map);
    }

    /**
     * Posts the five fields as given, including type as a raw string. Nothing is stored locally on
     * success.
     */
    public void resetPassword(String name, String type, String code, String password, String memberId, final ILogin8WidgetCallBack widgetCallBack) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("member_name", name);
        map.put("password", password);
        map.put("type", type);
        map.put("verifycode", code);
        map.put("member_id", memberId);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_reset_forgetpassword");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String information) {
                // Only the validity check decides the outcome; the response body is not parsed
                // further.
                if (ValidateHelper.isHogeValidData(mContext, information, false)) {
                    widgetCallBack.success();
                } else {
                    String error = ResourceUtils.getString(R.string.login8_pwd_tip_error);
                    String error1 = ValidateHelper.getErrorText(information);
                    widgetCallBack.failed(TextUtils.isEmpty(error1) ? error : error1);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_pwd_tip_error));
            }
        }, map);
    }

    /**
     * Fetches the member profile after password login and copies the login token onto the fetched
     * bean before MemberManager.onUserInfoUpdate. Any exception, such as an empty list or a bad
     * cast, reports the generic login error.
     */
    private void updateUserInfo(final String access_token, final ILogin8WidgetCallBack widgetCallBack) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String information) {
                try {
                    UserBean userBean = (UserBean) JsonUtil.getSettingList(information).get(0);
                    // The token comes from the login response, so it survives even if the profile
                    // payload carries none.
                    userBean.setAccess_token(access_token);
                    MemberManager.onUserInfoUpdate(mContext, userBean);
                    widgetCallBack.success();
                } catch (Exception e) {
                    e.printStackTrace();
                    widgetCallBack.failed(ResourceUtils.getString(R.string.login8_error_account_login_error));
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                widgetCallBack.failed(ResourceUtils.getString(R.string.login8_error_account_login_error));
            }
        });
    }
}
