package com.dravator.rmcb.work.network.response

/** The reviewers a three-transfer may go to. */
class ReferrerListResult(var list: List<CommonCheckerBean>)
