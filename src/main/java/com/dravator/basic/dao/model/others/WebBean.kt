/*
 * Parcels its three fields in a fixed order, the int and then the two strings.
 */
package com.dravator.basic.dao.model.others

import android.os.Parcel
import android.os.Parcelable

/** A web page to show: its kind, title and address. */
class WebBean(val type: Int, val title: String?, val url: String?) : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes; swapping the two reads would exchange
     * title and url.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WebBean> {
        override fun createFromParcel(parcel: Parcel) = WebBean(parcel)

        override fun newArray(size: Int) = arrayOfNulls<WebBean>(size)
    }
}
