package com.dravator.basic.dao.model.response.user

/** A check-in campaign's rule: its id and the scenes (by code) where it is shared. */
class ActivitySignInRuleBean {
    var id: String? = null
    var shareInfo: ShareInfo? = null

    class ShareInfo {
        var sceneList: List<SceneBean>? = null
    }

    class SceneBean {
        var code: String? = null
    }
}
