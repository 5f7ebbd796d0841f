/*
 * Fetches interaction counts for news items from the properties service and hands them back on the
 * main thread. updateVisitCount refreshes one item's read count and broadcasts it on the EventBus.
 * fetchNewsProperties picks a full or a simple batch request by app flavor. Both batch paths turn
 * a list into one comma-separated string of id_type pairs, expanding some container items into
 * their children, and send it as a single request. The result goes to a Kotlin callback, with an
 * empty NewsPropertiesResult substituted when no ids were built or the request fails.
 */
package app.scan;

import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.params.IdParam;
import com.dravator.basic.dao.model.params.news.NewsPropertiesParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import app.api.NewsPropertiesService;
import app.config.flavor.AppConfig;
import app.config.flavor.AppFlavorHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取稿件互动量
 */
public class NewsPropertiesHelper {
    /**
     * 更新阅读量
     */
    public static void updateVisitCount(final NewsItemBean item) {
        //未登录直接返回
        if (!AppConfig.isLoggedIn()) {
            return;
        }
        // Subscription items are looked up by their own id on the subscribe endpoint. Other items
        // use the news endpoint, where content type 6 is keyed by getContentId instead of getId.
        Observable<NewsPropertiesBean> observable = item.isSubscribe() ?
                RetrofitManager.getInstance().create(NewsPropertiesService.class).getSubscribeProperties(new IdParam(item.getId()).getMapNotNull())
                : RetrofitManager.getInstance().create(NewsPropertiesService.class).getNewsProperties(new IdParam(item.getContentType() == 6 ? item.getContentId() : item.getId()).getMapNotNull());

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NewsPropertiesBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsPropertiesBean newsPropertiesBean) {
                // The item is changed in place on the main thread. The event carries that same
                // object, so listeners can re-render it.
                item.setVisitCount(newsPropertiesBean.getReadCount());
                EventBus.getDefault().post(new ReadCountEvent(item));
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only printed; the item keeps its previous visit count and no event
                // is posted.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void fetchNewsProperties(List<NewsItemBean> list, Function1<NewsPropertiesResult, Unit> callback) {
        // Both branches share the same callback contract; only the id rules and the endpoint
        // differ.
        if (AppFlavorHelper.isSimpleFlavor()) {
            fetchPropertiesSimple(list, callback);
        } else {
            fetchPropertiesFull(list, callback);
        }
    }

    public static void fetchPropertiesFull(List<NewsItemBean> list, Function1<NewsPropertiesResult, Unit> callback) {
        // A null list is treated as empty, which yields an empty contentIds string and skips the
        // network call. The list is read inside map on the io scheduler, after this method has
        // already returned.
        Observable.just(list == null ? new ArrayList<NewsItemBean>() : list)
                .map(new Function<List<NewsItemBean>, NewsPropertiesParams>() {
                    @Override
                    public NewsPropertiesParams apply(List<NewsItemBean> newsItemBeans) throws Exception {
                        // The builder collects id_type pairs, each followed by a comma; the last
                        // comma is trimmed after the loop.
                        StringBuilder builder = new StringBuilder();
                        for (NewsItemBean bean : newsItemBeans) {

                            //排除不支持的稿件类型
                            if (bean.isAdvert() || bean.isActivityArticle() || bean.isNewLiveLink()) {
                                continue;
                            }

                            int contentType = bean.getContentType();
                            // Type 6 entries are keyed by content id and every other type by id,
                            // so an item with id 11 and type 1 adds 11_1, to the builder.
                            builder.append(contentType == 6 ? bean.getContentId() : bean.getId());
                            builder.append("_");
                            builder.append(contentType);
                            builder.append(",");

                            //分栏
                            if (contentType == 6 && bean.getTopicBean() != null
                                    && bean.getTopicBean().getCoverList() != null
                                    && !bean.getTopicBean().getCoverList().isEmpty()
                                    && bean.getTopicBean().getCoverStyle() == 1) {
                                // Children of a type 6 item with cover style 1 are appended by
                                // their own id and type right after their parent. For example, a
                                // parent with contentId 22 and one child of id 33 and type 1 adds
                                // 22_6,33_1, to the builder.
                                for (NewsItemBean item : bean.getTopicBean().getCoverList()) {
                                    builder.append(item.getId());
                                    builder.append("_");
                                    builder.append(item.getContentType());
                                    builder.append(",");
                                }
                            }

                            // Type 20 cards of card type 3 expand the same way from their content
                            // list; other card types contribute only the parent pair.
                            if (contentType == 20 && bean.getStyleCardBean() != null
                                    && bean.getStyleCardBean().getCardType() == 3
                                    && bean.getStyleCardBean().getContentList() != null
                                    && !bean.getStyleCardBean().getContentList().isEmpty()) {
                                for (NewsItemBean item : bean.getStyleCardBean().getContentList()) {
                                    builder.append(item.getId());
                                    builder.append("_");
                                    builder.append(item.getContentType());
                                    builder.append(",");
                                }
                            }

                        }
                        String ids = builder.toString();
                        // Drops the trailing comma, so the items above give 11_1,22_6,33_1. The
                        // length check keeps substring from getting a negative end index when
                        // nothing was appended.
                        if (builder.length() > 0) {
                            ids = ids.substring(0, ids.length() - 1);
                        }
                        NewsPropertiesParams params = new NewsPropertiesParams();
                        params.setContentIds(ids);
                        return params;
                    }
                })
                .flatMap(new Function<NewsPropertiesParams, ObservableSource<NewsPropertiesResult>>() {
                    @Override
                    public ObservableSource<NewsPropertiesResult> apply(NewsPropertiesParams params) throws Exception {
                        // When no item qualified, an empty result is emitted directly instead of
                        // sending an empty id list.
                        if (TextUtils.isEmpty(params.getContentIds())) {
                            return Observable.just(new NewsPropertiesResult());
                        }
                        // getMapNotNull turns the params into the request map, and the whole id
                        // string goes out in one call rather than one call per item.
                        return RetrofitManager.getInstance().create(NewsPropertiesService.class).getNewsPropertiesByIds(params.getMapNotNull());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsPropertiesResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsPropertiesResult newsPropertiesResult) {
                        // The callback runs on the main thread because of observeOn.
                        callback.invoke(newsPropertiesResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The error is printed and the callback still receives an empty result, so
                        // callers can treat a failure like having no data.
                        callback.invoke(new NewsPropertiesResult());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Differs from the full variant in four ways: every item is included, and type 6 items are
     * keyed by getId rather than getContentId. Only type 6 cover lists expand; type 20 cards do
     * not. The request goes to getNewsPropertiesSimple.
     */
    public static void fetchPropertiesSimple(List<NewsItemBean> list, Function1<NewsPropertiesResult, Unit> callback) {
        Observable.just(list == null ? new ArrayList<NewsItemBean>() : list)
                .map(new Function<List<NewsItemBean>, NewsPropertiesParams>() {
                    @Override
                    public NewsPropertiesParams apply(List<NewsItemBean> newsItemBeans) throws Exception {
                        StringBuilder builder = new StringBuilder();
                        for (NewsItemBean bean : newsItemBeans) {
                            builder.append(bean.getId());
                            builder.append("_");
                            builder.append(bean.getContentType());
                            builder.append(",");
                            //分栏
                            if (bean.getContentType() == 6 && bean.getTopicBean() != null
                                    && bean.getTopicBean().getCoverList() != null
                                    && !bean.getTopicBean().getCoverList().isEmpty()
                                    && bean.getTopicBean().getCoverStyle() == 1) {
                                for (NewsItemBean item : bean.getTopicBean().getCoverList()) {
                                    builder.append(item.getId());
                                    builder.append("_");
                                    builder.append(item.getContentType());
                                    builder.append(",");
                                }
                            }
                        }
                        String ids = builder.toString();
                        if (builder.length() > 0) {
                            ids = ids.substring(0, ids.length() - 1);
                        }
                        NewsPropertiesParams params = new NewsPropertiesParams();
                        params.setContentIds(ids);
                        return params;
                    }
                })
                .flatMap(new Function<NewsPropertiesParams, ObservableSource<NewsPropertiesResult>>() {
                    @Override
                    public ObservableSource<NewsPropertiesResult> apply(NewsPropertiesParams params) throws Exception {
                        if (TextUtils.isEmpty(params.getContentIds())) {
                            return Observable.just(new NewsPropertiesResult());
                        }
                        return RetrofitManager.getInstance().create(NewsPropertiesService.class).getNewsPropertiesSimple(params.getMapNotNull());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsPropertiesResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsPropertiesResult newsPropertiesResult) {
                        callback.invoke(newsPropertiesResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callback.invoke(new NewsPropertiesResult());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
