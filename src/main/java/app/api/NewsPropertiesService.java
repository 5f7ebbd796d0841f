package app.api;

import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** Reading counts of news items (the shell's api, see RetrofitManager). */
public interface NewsPropertiesService {

    /** Counts a read of the subscribed media item id and answers its count. */
    @GET("news/subscribe_properties")
    Observable<NewsPropertiesBean> getSubscribeProperties(@QueryMap Map<String, String> params);

    /** Counts a read of the news item id and answers its count. */
    @GET("news/properties")
    Observable<NewsPropertiesBean> getNewsProperties(@QueryMap Map<String, String> params);

    /** The counts of the items in contentIds ("id_contentType,…"). */
    @GET("news/properties_by_ids")
    Observable<NewsPropertiesResult> getNewsPropertiesByIds(@QueryMap Map<String, String> params);

    @GET("news/properties_simple")
    Observable<NewsPropertiesResult> getNewsPropertiesSimple(@QueryMap Map<String, String> params);
}
