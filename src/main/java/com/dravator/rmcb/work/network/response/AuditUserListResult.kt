package com.dravator.rmcb.work.network.response

/** The reviewers and the quick-pick reviewer groups (commAuditList). */
class AuditUserListResult(var commAuditList: List<CommonCheckerBean>, var list: List<CommonCheckerBean>)
