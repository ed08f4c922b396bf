/*
 * Runs a two-step play check for a catalog item and reports the result to one registered listener.
 * checkPlay signs and sends the first request. On the main thread it then decides from the
 * returned entity whether to report failure, ask for a purchase or send a second signed request
 * with the returned sign. The second response is reported as success or failure. The singleton
 * holds a single listener field, so setting a listener replaces the previous one, and every
 * listener call happens on the main thread.
 */
package com.quaretor.gold.util;

import android.content.Context;

import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.entity.PlayInfoEntity;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Play check of a catalog item for the background audio player: {@code /api/play/checkPlay} (may
 * the user play it?) then {@code api/play/loadPlayData} with the play sign it returns. The result
 * goes to the registered {@link NetCheckPlayDataListener} on the main thread.
 */
public class VideoCodeNetTools {

    /** Results of {@link #checkPlay}. */
    public interface NetCheckPlayDataListener {
        /** The course must be bought (or bought again: the viewing period is over). */
        void needBuy();

        /** The play data of the item. */
        void checkPlaySuccess(PlayCodeInfoEntity entity);

        /** The check failed; the message to show. */
        void checkPlayFailed(String errorMsg);
    }

    private static final VideoCodeNetTools INSTANCE = new VideoCodeNetTools();

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This field is read on every outcome; while it is null, results are dropped without notice.
     */
    private NetCheckPlayDataListener listener;

    private VideoCodeNetTools() {
    }

    public static VideoCodeNetTools getInstance() {
        return INSTANCE;
    }

    public void setNetCheckPlayDataListener(NetCheckPlayDataListener listener) {
        this.listener = listener;
    }

    /**
     * @param buyCourseId   bought (package) course id
     * @param catalogId     catalog item to play
     * @param courseId      course id
     * @param prevCatalogId the item before it (0 for the first), which must have been studied
     */
    public void checkPlay(String buyCourseId, String catalogId, String courseId, String prevCatalogId) {
        Context context = DemoApplication.getAppContext();
        // Without an application context the default user id is sent. Otherwise the stored user id
        // is sent, as text.
        String userId = String.valueOf(context == null ? Constant.USERDEFAULTID
                : PreferencesUtils.getInt(context, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("prevCatalogId", prevCatalogId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        disposables.add(RetrofitUtil.getDemoApi()
                .getVideoPlaySign(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP),
                        courseId, catalogId, userId, buyCourseId, prevCatalogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(playInfo -> {
                    // This runs on the main thread because of the observeOn above, so listener
                    // calls here need no thread switch. Each branch that ends the chain returns an
                    // empty Observable, so the subscriber below is never reached for it.
                    PlayInfoEntity.EntityBean entity = playInfo.getEntity();
                    if (entity == null) {
                        fail(playInfo.getMessage());
                        return Observable.<PlayCodeInfoEntity>empty();
                    }
                    // Any non-zero needBuy takes precedence over the play and audition flags.
                    if (entity.getNeedBuy() != 0) {
                        if (listener != null) {
                            listener.needBuy();
                        }
                        return Observable.<PlayCodeInfoEntity>empty();
                    }
                    // An item can be played when it is either open for play or an audition.
                    // Otherwise the message asks the user to finish the previous lesson first.
                    if (!entity.isPlay() && !entity.isAudition()) {
                        fail("请先完成上一节的学习");
                        return Observable.<PlayCodeInfoEntity>empty();
                    }
                    // The first request's parameters are no longer needed, so the shared set is
                    // reset and only the play sign goes into the second request's sign.
                    ParameterUtils.resetParams();
                    ParameterUtils.putParams("palySign", entity.getSign());
                    TreeMap<String, String> codeParams = ParameterUtils.getParamsMap();
                    return RetrofitUtil.getDemoApi()
                            .getVideoPlayCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(codeParams),
                                    codeParams.get(Constant.TIME_STAMP), entity.getSign())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                })
                .subscribe(playCode -> {
                    if (playCode.isSuccess() && playCode.getEntity() != null) {
                        if (listener != null) {
                            listener.checkPlaySuccess(playCode);
                        }
                    } else {
                        // An unsuccessful response, or one without an entity, is reported with the
                        // server's message. A transport error below is reported with the
                        // throwable's message, which may be null.
                        fail(playCode.getMessage());
                    }
                }, throwable -> fail(throwable.getMessage())));
    }

    private void fail(String message) {
        if (listener != null) {
            listener.checkPlayFailed(message);
        }
    }
}
