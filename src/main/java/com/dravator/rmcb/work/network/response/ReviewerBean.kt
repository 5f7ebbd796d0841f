package com.dravator.rmcb.work.network.response

/** A reviewer of a manuscript. */
class ReviewerBean(var id: String?, var name: String)
