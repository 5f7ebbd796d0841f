package com.dravator.rmcb.dao.model.response.work

/** A sign-off record: status 0 signed in, 1 sign-in failed, 2 withdrawn. */
class DispenseRecordBean(var status: Int, var name: String?, var columnName: String?, var creator: String?, var time: String?)
