/*
 * Answers build-variant questions and loads the site configuration. Most isVariant checks compare
 * one fixed build id with a variant's id through TextUtils.equals; some OR other checks together,
 * and isVariantM1 and isVariantY1 read switches from AppConfig instead. getVodDetailActivityPath
 * picks a route string from a content type and AppConfig style settings. fetchSiteInfo requests
 * the site_config URL, parses the body with Gson and writes both the raw and parsed forms to
 * SiteInfoCache, falling back to that cache on a failed response or any error; loadSiteInfo runs
 * it off the main thread and hands the result to a callback on the main thread.
 */
package app.config.flavor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

import api.SiteApi;

import cache.SiteInfoCache;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

// Each check compares this build's product id with the id of a product variant.
public class AppFlavorHelper {

    /**
     * The two literals differ, so this returns false for this build. Every single-id check below
     * also returns false, except isVariantT, whose two literals are identical.
     */
    public static boolean isVariantA() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "d11a50e441bffb4f1d006398fc698101");
    }

    public static boolean isVariantB() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "7019e27786bff95bdfba6631e0b93f46");
    }

    public static boolean isVariantC() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "8a7739243ed61f52b46da305a037f172");
    }

    public static boolean isVariantD() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "66fee12278b072c6a87341343793743b");
    }

    public static boolean isVariantE() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "9c3970cbd853bb46d38ef8e622b508ec");
    }

    public static boolean isVariantF() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "13799ec6090baec2d952971599a77f94");
    }

    public static boolean isVariantG() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "5c0978a1d1f09c7c3f4b49ec23457b2a");
    }

    public static boolean isVariantH() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "f5c29c60d08d2246bc1646e3ef9e6860");
    }

    public static boolean isVariantK() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "3b963cdebe404278ec8e157d5075629d");
    }

    /**
     * True when either K or J matches. Both compare against ids other than this build's, so this
     * is false here, and changing either single check changes this one too.
     */
    public static boolean isVariantI() {
        return isVariantK() || isVariantJ();
    }


    public static boolean isVariantJ() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "9e703dd05a708d3c77150a650f6e0e44");
    }

    public static boolean isVariantL() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "a4523b648d5ae4ec66fd62472943b1a3");
    }

    public static boolean isVariantM() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "ccef6488e8b881cdafb1d49c4af4fa55");
    }

    /**
     * Groups Q and P. isVariantO and isVariantX1 build on this, so a change here carries into
     * both.
     */
    public static boolean isVariantN() {
        return isVariantQ() || isVariantP();
    }

    /**
     * Extends isVariantN with D1, which also feeds isVariantE1 and isVariantF1.
     */
    public static boolean isVariantO() {
        return isVariantN() || isVariantD1();
    }

    public static boolean isVariantP() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "8512408cff50417498970739537d1a32");
    }

    public static boolean isVariantQ() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "a685a846293995a9a6f89077fc0ddad1");
    }

    public static boolean isVariantR() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "b0e9b1706cd37e7584dab9ea562d5dd6");
    }

    public static boolean isVariantS() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "42f7d9d297e3f6af3a1b61bf7eec105c");
    }

    /**
     * Both arguments are the same literal, so this is the only id check in the class that returns
     * true for this build.
     */
    public static boolean isVariantT() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "c5e9b3a9d229544a722d29e304e3bab7");
    }

    public static boolean isVariantU() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "b24dddf30e1509708ced47750259336e");
    }
    public static boolean isVariantV() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "5fb24998fda45679097c4d2726f06727");
    }

    /**
     * True when X or Y matches. Neither equals this build's id, so this is false here.
     */
    public static boolean isVariantW() {
        return isVariantX()||isVariantY();
    }

    public static boolean isVariantX() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "6ea2ff495ef741f13c3bdca3b6597473");
    }

    public static boolean isVariantY() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "050957fdcdff244c415656f8924b923f");
    }

    public static boolean isVariantZ() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "0eafd9001a37654420cbd67ab92a5fea");
    }
    public static boolean isVariantA0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "f2dbd617229a2c6fd264a5c57ec836f9");
    }

    public static boolean isVariantB1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "936a71dff07b2b2b90aba41db02971d8");
    }

    public static boolean isVariantB0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "a1b3cf3995ce6bd2fed6789faa000512");
    }

    public static boolean isVariantC1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "bf0912d4fd8155a4ee2715f7fe1a5328");
    }

    public static boolean isVariantC0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "43f8a9ce3f258ebe2af7bf6c1f304fc1");
    }

    public static boolean isVariantD0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "229160a107ba4397e7186855725df758");
    }

    public static boolean isVariantD1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "b4933fbb82f70f1828688d7f8369993b");
    }
    /**
     * Matches either of two ids, so two builds share this variant. Neither equals this build's id.
     */
    public static boolean isVariantE0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "029c8ca3f9dcb80cc3dbd0a3358f81db")
                || TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "47d7330955b81173ef1cd4125d69b665");
    }
    public static boolean isVariantE1() {
        return isVariantD1() || isVariantT1();
    }
    public static boolean isVariantF0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "4c066da1a6a38dcb1dc8faefffddda6d");
    }
    public static boolean isVariantF1() {
        return isVariantD1() || isVariantH0();
    }

    public static boolean isVariantG0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "0886c02faeda80a61ca323147c0582ea");
    }
    public static boolean isVariantG1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "ea3af047a016883c0d66f10476cf8a06");
    }
    public static boolean isVariantH0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "57140971316c2dbf979fc9c776b7e5d6");
    }

    public static boolean isVariantH1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "19e925ed6b36cd3b2bb5dfa3af3571c2");
    }

    public static boolean isVariantI0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "22deb570bcdb45bce1ae2b6be0386aa5");
    }
    public static boolean isVariantI1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "faf666e31474b3cd98b02f69259be555");
    }

    public static boolean isVariantJ0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "af673892c0cac8391f4fa9f1b2a39f5a");
    }
    /**
     * Compares against the same id as isVariantU, so the two always return the same value.
     */
    public static boolean isVariantJ1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "b24dddf30e1509708ced47750259336e");
    }

    /**
     * Fixed false with no id comparison, so no build id can switch it on.
     */
    public static boolean isVariantK0() {
        return false;
    }
    public static boolean isVariantK1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "3f5b5b1c1e772a8a48717d95c194226f");
    }

    public static boolean isVariantL0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "bc862147aba7fe5516a9a2b29ac082be");
    }
    public static boolean isVariantL1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "c55693f6e045e33145c92906e1378be2")
                || TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "56a32ce0b5fe1d0de1b5b6ce01c47667");
    }

    public static boolean isVariantM0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "8290ffb1fa29de44327bc7b71ab086dd");
    }
    /**
     * Unlike the id checks, this reads a runtime switch from AppConfig, so its value is not fixed
     * by the build id.
     */
    public static boolean isVariantM1() {
        return AppConfig.isCustomSwitchOn();
    }

    public static boolean isVariantN0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "b8ae1d100d8d88442bf7fb823d4f7858");
    }
    public static boolean isVariantN1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "fc01a19af187e7b202ce4efe70be804c")
                || TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "2b7f22b98880b0679ec4d5389d826143");
    }

    public static boolean isVariantO0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "667cce0c4e14590721bf97272bd6eb50");
    }
    public static boolean isVariantO1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "46258747988d128104e8007a75f45ccc")
                || TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "b1ae23699848c5088a97bc11dd3426e3");
    }

    public static boolean isVariantP0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "1bfcd352d9be3e2a3b16451328b2a4fc");
    }
    public static boolean isVariantP1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "9ec189c90d373e9965c8efa0be2fee4e");
    }

    public static boolean isVariantQ0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "df213a2fa47869661a8b74cfef8669b8");
    }
    public static boolean isVariantQ1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "c67d680312e1cfe151f45446fcc2c4f7");
    }

    public static boolean isVariantR0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "7618de414fb8f8b8825337fdfc3e53a0");
    }
    public static boolean isVariantR1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "8926b3a5ccbef922c13be0d60af0c2a1");
    }

    public static boolean isVariantS0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "0dc136bc050b07eea216830de0bf8582");
    }
    public static boolean isVariantS1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "3cb73448a6ac4cbd730db267c696c314");
    }
    public static boolean isVariantT0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "265c3bd31406aaff5aea72d0486928f7")
                || TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "16326ab595e42e799b7c590c3ce297ed");
    }
    public static boolean isVariantT1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "b3f7d718225567b784cb2b93e72c6954");
    }
    public static boolean isVariantU0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "b570e9f6080e192673d131fe46a0c70b");
    }
    public static boolean isVariantU1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "a4fa1f9df0ac716188e255c3d11aad64");
    }
    public static boolean isVariantV0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "cb077e3b3d4c54855f84c74cd8d62a21");
    }
    public static boolean isVariantV1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "e1f79ef9aaa12f7c8755088a6c34dd52")
                || TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "3f72496ea3c9e74b08f2f593e590b025");
    }
    public static boolean isVariantW0() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "3326fc3a4bc62c959b864e1910587572");
    }
    public static boolean isVariantW1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "174a69b480468152c1d19b4c8cc61a98");
    }

    /**
     * True when any of thirteen checks holds. Because isVariantN and isVariantV1 each cover two
     * ids, it spans fifteen single ids, and all of them differ from this build's id, so this is
     * false here.
     */
    public static boolean isVariantX1() {
        return  isVariantW0()||isVariantN()||isVariantS0()||isVariantV1()
                ||isVariantM()||isVariantL()||isVariantB0()||isVariantB()
                ||isVariantP0()||isVariantG0()||isVariantA()||isVariantZ1()||isVariantF0();
    }
    /**
     * Also read from AppConfig rather than compared with the build id.
     */
    public static boolean isVariantY1() {
        return AppConfig.isConfigSwitchOn();
    }
    public static boolean isVariantZ1() {
        return TextUtils.equals("c5e9b3a9d229544a722d29e304e3bab7", "46078b50a73a9823292b3a37ebfb4909");
    }

    /**
     * Maps a content type to a route path. Types 1 and 2 each consult their own AppConfig style,
     * and any other value gets the plain detail route. Example: i = 2 with getRadioDetailStyle()
     * returning 0 falls to the else branch and yields /rft/RftVodDetailActivity, as does i = 3
     * whatever the styles are.
     */
    public static String getVodDetailActivityPath(int i){
        String path;
        if (i == 1) {
            // Only style 1 selects the route with comments; every other style value, including 0,
            // uses the plain route.
            if (AppConfig.getVodDetailStyle() == 1) {
                path = "/rft/RftVodDetailHaveCommentActivity";
            } else {
                path = "/rft/RftVodDetailActivity";
            }
        } else if (i == 2) {
            if (AppConfig.getRadioDetailStyle() == 1) {
                path = "/rft/RftRadioVodDetailActivity";
            } else {
                path = "/rft/RftVodDetailActivity";
            }
        } else {
            // Content types other than 1 and 2, including 0 and negatives, land here.
            path = "/rft/RftVodDetailActivity";
        }
        return path;
    }

    /**
     * Whether this build lists reading counts the simple way (topic cover lists only). This build
     * is the full flavor.
     */
    public static boolean isSimpleFlavor() {
        return false;
    }

    /** The test environment's build; this build is the release one. */
    public static boolean isTestEnv() {
        return false;
    }

    /** The development environment's build. */
    public static boolean isDevEnv() {
        return false;
    }

    /** The pre-release environment's build. */
    public static boolean isPreReleaseEnv() {
        return false;
    }

    /**
     * Runs fetchSiteInfo with the shared Retrofit instance on the io scheduler and observes on the
     * main thread, so callback runs on the main thread. Because fetchSiteInfo already replaces
     * errors with the cached value, callback normally gets one value: fresh data when the request
     * succeeded, cached data otherwise.
     */
    public static void loadSiteInfo(Context context, Function1<RequestSiteInfoResult, Unit> callback) {
        fetchSiteInfo(context, RetrofitManager.getInstance().getRetrofit())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RequestSiteInfoResult>() {
                    // The Disposable is not kept, so once subscribed the request runs to
                    // completion.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RequestSiteInfoResult value) {
                        callback.invoke(value);
                    }

                    // Reached only when an error gets past the cache fallback inside
                    // fetchSiteInfo. callback is then given the cached site info instead of the
                    // error.
                    @Override
                    public void onError(Throwable e) {
                        SiteInfoCache siteInfoCache = new SiteInfoCache(context);
                        callback.invoke(siteInfoCache.getSiteInfo());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the request without choosing a scheduler; callers such as loadSiteInfo pick the
     * threads. Emits parsed server data on an HTTP success with a body. On an unsuccessful
     * response, or on any error in the request, reading or parsing, it emits the cached site info.
     */
    public static Observable<RequestSiteInfoResult> fetchSiteInfo(Context context, Retrofit builder) {
        // The module settings' api "site_config" (the stand-in server's here)
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "site_config");
        return builder
                .create(SiteApi.class)
                .getByUrl(url)
                .map(new Function<Response<ResponseBody>, RequestSiteInfoResult>() {
                    @Override
                    public RequestSiteInfoResult apply(final Response<ResponseBody> response) throws Exception {
                        // This empty result is replaced by the parsed one, or by the cached site
                        // info when either check below fails.
                        RequestSiteInfoResult siteInfoResult = new RequestSiteInfoResult();
                        // Non-2xx codes or a missing body skip parsing and saving entirely, so
                        // such a response leaves the stored copy as it was.
                        if (response.isSuccessful() && null != response.body()) {
                            // string() consumes the body stream, so the text is held in body and
                            // reused for both the raw save and Gson.
                            String body = response.body().string();
                            SiteInfoCache siteInfoCache = new SiteInfoCache(context);
                            // The raw JSON is stored before parsing, so it is saved even if
                            // fromJson below throws. That exception then goes to
                            // onErrorResumeNext.
                            siteInfoCache.saveSiteJson(body);
                            Gson gson = new Gson();
                            siteInfoResult = gson.fromJson(body, RequestSiteInfoResult.class);
                            // Both saves go through a SiteInfoCache built from context; the
                            // fallbacks below create their own instance the same way.
                            siteInfoCache.saveSiteInfo(siteInfoResult);
                        } else {
                            siteInfoResult = new SiteInfoCache(context).getSiteInfo();
                        }
                        return siteInfoResult;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<? extends RequestSiteInfoResult>>() {
                    // Turns any upstream error into a single cached value, whether it came from
                    // the network call, the body read, parsing or the cache writes. Downstream
                    // therefore sees onNext rather than onError.
                    @Override
                    public Observable<? extends RequestSiteInfoResult> apply(Throwable throwable) throws Exception {
                        SiteInfoCache siteInfoCache = new SiteInfoCache(context);
                        return Observable.just(siteInfoCache.getSiteInfo());
                    }
                });
    }
}
