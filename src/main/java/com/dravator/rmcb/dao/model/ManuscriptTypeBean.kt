/*
 * Holds a manuscript type's display name, content type and whether it is currently checked.
 */
package com.dravator.rmcb.dao.model

class ManuscriptTypeBean(name: String, contentType: String, check: Boolean) {
    var name: String
    var check: Boolean
    var contentType: String

    init {
        this.name = name
        this.contentType = contentType
        this.check = check
    }
}
