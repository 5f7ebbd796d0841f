package api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** The site configuration, read raw from a full address. */
public interface SiteApi {

    @GET
    Observable<Response<ResponseBody>> getByUrl(@Url String url);
}
