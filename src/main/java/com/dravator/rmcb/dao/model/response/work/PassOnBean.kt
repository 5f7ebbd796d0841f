package com.dravator.rmcb.dao.model.response.work

/** One hand-over of a manuscript. */
class PassOnBean(var operation: String?, var operator: String?, var operationtime: String?, var opinion: String?)
