package api;

import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import com.dravator.basic.dao.model.response.user.VerifyAnHuiCodeResponse;
import com.dravator.basic.dao.model.response.user.VerifyCodeResponse;
import com.google.gson.JsonObject;

import java.util.List;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The shell's calls (see RetrofitManager). The review calls answer the raw JSON object: its data,
 * or an ErrorCode and ErrorText when refused.
 */
public interface ApiService {

    /** The channels of fast publishing ({list}). */
    @GET("work/fast_channel_list")
    Observable<JsonObject> getFastChannelList();

    /** The channels a manuscript can go to ({list}). */
    @GET("work/channel_list")
    Observable<JsonObject> getChannelList();

    /** The reviewers and quick-pick reviewer groups ({commAuditList}). */
    @GET("work/audit_user_list")
    Observable<JsonObject> getAuditUserList();

    /** The reviewers of a three-transfer ({list}). */
    @GET("work/referrer_list")
    Observable<JsonObject> getReferrerList();

    /** Checks a manuscript (see CheckParams). */
    @FormUrlEncoded
    @POST("work/manuscript_check")
    Observable<JsonObject> doManuscriptCheck(@FieldMap Map<String, String> params);

    /** The check-in campaigns' rules, from a full address. */
    @GET
    Observable<List<ActivitySignInRuleBean>> getSignInActivityRules(@Url String url);

    /** A check-in campaign's short info for the rule, from a full address. */
    @GET
    Observable<SignInActivityResponse> getSignInSimpleInfo(@Url String url, @Query("activityId") String activityId, @Query("ruleId") String ruleId);

    /** The ID check of a scanned code (sceneCode, qrCode). */
    @FormUrlEncoded
    @POST("scan/check_qrcode")
    Observable<VerifyCodeResponse> checkQrCode(@FieldMap Map<String, String> params);

    /** The health-code check of a scanned link (type, requestInfo). */
    @FormUrlEncoded
    @POST("scan/check_health_code")
    Observable<VerifyAnHuiCodeResponse> checkAnHuiCode(@FieldMap Map<String, String> params);

    /** Confirms a scanned login code for the signed-in member ({msg}). */
    @FormUrlEncoded
    @POST("scan/login")
    Observable<JsonObject> scanLogin(@Field("type") String type, @Field("m2oId") String m2oId, @Field("code") String code);

    /** The signed-in member's messages, newest first ({list} of MsgBean). */
    @GET("me/message_list")
    Observable<JsonObject> getMessageList();

    /** Sends a feedback text (the kept feedback). */
    @FormUrlEncoded
    @POST("me/feedback")
    Observable<JsonObject> sendFeedback(@Field("content") String content);
}
