package api;

import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import com.google.gson.JsonObject;

import java.util.List;

import java.util.Map;

import io.reactivex.Observable;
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
}
