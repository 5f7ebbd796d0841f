/*
 * Parcels a channel tree: fields are written and read in the same order, with children handled
 * recursively through CREATOR.
 */
package com.dravator.rmcb.work.network.response

import android.os.Parcel
import android.os.Parcelable

/** A channel a manuscript can go to, with its sub-channels; checkedStatus 0/-1 is not picked. */
class ChannelBean(
    var id: String,
    var name: String?,
    var checkedStatus: Int = 0,
    var children: ArrayList<ChannelBean> = arrayListOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(checkedStatus)
        parcel.writeTypedList(children)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChannelBean> {
        /**
         * id is read with !! since it is non-null, and a null children list becomes empty.
         * Changing the field order here or in writeToParcel breaks unparcelling.
         */
        override fun createFromParcel(parcel: Parcel): ChannelBean = ChannelBean(
            parcel.readString()!!, parcel.readString(), parcel.readInt(), parcel.createTypedArrayList(CREATOR) ?: arrayListOf()
        )

        override fun newArray(size: Int): Array<ChannelBean?> = arrayOfNulls(size)
    }
}
