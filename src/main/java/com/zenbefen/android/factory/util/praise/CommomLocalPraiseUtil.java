package com.zenbefen.android.factory.util.praise;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * Praise kept on the device for contents the server does not track per user: one row per
 * content (id plus module id) with the count shown after the praise. A praise is one-way.
 */
public class CommomLocalPraiseUtil {

    /**
     * Records the praise of the content, with its praise count (already counting this praise).
     * A content already praised is left as it is.
     */
    public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean bean) {
        if (fdb == null || bean == null || bean.getId() == null || isPraise(fdb, bean.getId(), bean.getModule_id())) {
            return;
        }
        fdb.save(new DBPraiseBean(bean.getId(), nonNull(bean.getModule_id()), nonNull(bean.getPraise_num())));
    }

    /** The stored praise of the content, or null when it was not praised here. */
    public static DBPraiseBean checkPraise(FinalDb fdb, String id, String moduleId) {
        if (fdb == null || id == null) {
            return null;
        }
        List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class,
                "content_id = ? AND module_id = ?", id, nonNull(moduleId));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Whether the content was praised on this device. */
    public static boolean isPraise(FinalDb fdb, String id, String moduleId) {
        return checkPraise(fdb, id, moduleId) != null;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
