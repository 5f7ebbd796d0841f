package com.dravator.basic.dao.model.response.subscribe

import androidx.annotation.DrawableRes

/** A row of the personal centre's menu: its icon and label. */
class MeItemBean(@DrawableRes val icon: Int, val item_txt: String)
