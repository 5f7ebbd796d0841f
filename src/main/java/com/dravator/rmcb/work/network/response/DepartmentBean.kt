/*
 * Parcels a department as its id then its name, both nullable.
 */
package com.dravator.rmcb.work.network.response

import android.os.Parcel
import android.os.Parcelable

/** A department of the newsroom. */
class DepartmentBean(var id: String?, var name: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DepartmentBean> {
        /**
         * Reads back in writeToParcel's order, id then name. Any change must be made in both
         * methods or the fields swap.
         */
        override fun createFromParcel(parcel: Parcel): DepartmentBean = DepartmentBean(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<DepartmentBean?> = arrayOfNulls(size)
    }
}
