package com.dravator.rmcb.work.network.response

/** One hand-over of a fast manuscript. */
class FastPassOnBean(var operation: String?, var operator: String?, var operationTime: String?, var opinion: String?)
