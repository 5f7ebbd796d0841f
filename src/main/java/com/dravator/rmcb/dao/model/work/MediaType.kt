/*
 * Media kinds, each paired with an integer code from 1 to 5.
 */
package com.dravator.rmcb.dao.model.work

enum class MediaType(var type: Int) {
    ARTICLE(1),
    SINGLE_PICTURE(2),
    MULTIPLE_PICTURE(3),
    VIDEO(4),
    AUDIO(5);
}
