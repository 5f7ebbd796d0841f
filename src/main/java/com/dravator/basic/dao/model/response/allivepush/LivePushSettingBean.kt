/*
 * Carries a live push's settings between screens as a Parcelable. The Parcel constructor reads
 * back, in the same order, the seven strings that writeToParcel writes. CREATOR is how the
 * platform rebuilds the bean, for example from an intent extra.
 */
package com.dravator.basic.dao.model.response.allivepush

import android.os.Parcel
import android.os.Parcelable

/** A live push's settings: the live's id, style and type, the push address, the reporter, the quality and, once started, the server's record id. */
class LivePushSettingBean() : Parcelable {
    var id: String? = null
    var liveStyle: String? = null
    var liveType: String? = null
    var pushStreamUrl: String? = null
    var reporterId: String? = null
    var resolution: String? = null
    var recordId: String? = null

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding or moving a field in
     * only one of the two places would shift every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        liveStyle = parcel.readString()
        liveType = parcel.readString()
        pushStreamUrl = parcel.readString()
        reporterId = parcel.readString()
        resolution = parcel.readString()
        recordId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(liveStyle)
        parcel.writeString(liveType)
        parcel.writeString(pushStreamUrl)
        parcel.writeString(reporterId)
        parcel.writeString(resolution)
        parcel.writeString(recordId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LivePushSettingBean> {
        override fun createFromParcel(parcel: Parcel) = LivePushSettingBean(parcel)

        override fun newArray(size: Int) = arrayOfNulls<LivePushSettingBean>(size)
    }
}
