package com.dravator.basic.dao.model.response.allivepush

import com.dravator.basic.common.base.BaseResponse

/** The server's answer to a started push: the record that it keeps for it. */
class PushResponse : BaseResponse() {
    var recordId: String? = null
}
