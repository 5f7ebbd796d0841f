/*
 * Reviewer picker fed from the intent instead of the server; only loadCheckers changes.
 */
package com.dravator.rmcb.work.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.rmcb.work.network.response.CommonCheckerBean

/** The three-transfer's reviewer picker: the referrers the caller passes ("ReferrerList"). */
@Route(path = "/work/activity/ReferrerListSelectActivity")
class ReferrerListSelectActivity : CheckerSelectActivity() {

    /**
     * A missing or non-list ReferrerList extra shows an empty list.
     */
    override fun loadCheckers() {
        @Suppress("UNCHECKED_CAST")
        showCheckers(intent.getSerializableExtra("ReferrerList") as? List<CommonCheckerBean> ?: listOf())
    }
}
