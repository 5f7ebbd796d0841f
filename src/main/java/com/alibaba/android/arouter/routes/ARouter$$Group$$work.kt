/*
 * Fills the work group's route map with seven activity routes. Each has the path
 * /work/activity/<class name>, paired with that activity class and the group name work. A caller
 * reaches a screen by building the full path; for example, /work/activity/DraftsActivity starts
 * DraftsActivity. The map's put replaces any entry already stored under the same path, so a
 * repeated path would keep only the later class.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.rmcb.work.activity.ChannelSelectActivity
import com.dravator.rmcb.work.activity.CheckerSelectActivity
import com.dravator.rmcb.work.activity.DepartmentSelectActivity
import com.dravator.rmcb.work.activity.DraftsActivity
import com.dravator.rmcb.work.activity.FastChannelSelectActivity
import com.dravator.rmcb.work.activity.ReferrerListSelectActivity
import com.dravator.rmcb.work.activity.operation.TransferReviewActivity

/** The "/work/..." screens that the module's @Route classes declare. */
public class `ARouter$$Group$$work` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // A null map is skipped, so the puts below never run on it.
    if (atlas == null) {
      return
    }
    atlas.put("/work/activity/ChannelSelectActivity", RouteMeta.build(RouteType.ACTIVITY, ChannelSelectActivity::class.java, "/work/activity/ChannelSelectActivity", "work", null, -1, Int.MIN_VALUE))
    atlas.put("/work/activity/CheckerSelectActivity", RouteMeta.build(RouteType.ACTIVITY, CheckerSelectActivity::class.java, "/work/activity/CheckerSelectActivity", "work", null, -1, Int.MIN_VALUE))
    atlas.put("/work/activity/DepartmentSelectActivity", RouteMeta.build(RouteType.ACTIVITY, DepartmentSelectActivity::class.java, "/work/activity/DepartmentSelectActivity", "work", null, -1, Int.MIN_VALUE))
    atlas.put("/work/activity/DraftsActivity", RouteMeta.build(RouteType.ACTIVITY, DraftsActivity::class.java, "/work/activity/DraftsActivity", "work", null, -1, Int.MIN_VALUE))
    atlas.put("/work/activity/FastChannelSelectActivity", RouteMeta.build(RouteType.ACTIVITY, FastChannelSelectActivity::class.java, "/work/activity/FastChannelSelectActivity", "work", null, -1, Int.MIN_VALUE))
    atlas.put("/work/activity/ReferrerListSelectActivity", RouteMeta.build(RouteType.ACTIVITY, ReferrerListSelectActivity::class.java, "/work/activity/ReferrerListSelectActivity", "work", null, -1, Int.MIN_VALUE))
    // TransferReviewActivity sits in an operation subpackage, yet its path stays flat under
    // /work/activity like the others.
    atlas.put("/work/activity/TransferReviewActivity", RouteMeta.build(RouteType.ACTIVITY, TransferReviewActivity::class.java, "/work/activity/TransferReviewActivity", "work", null, -1, Int.MIN_VALUE))
  }
}
