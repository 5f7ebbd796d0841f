package com.dravator.rmcb.work.network.response

import java.io.Serializable

/** A reviewer or a group of reviewers (ids and names comma-separated, in the same order). */
class CommonCheckerBean(var id: String, var username: String, var checked: Boolean = false) : Serializable
