/*
 * Carries a file's id and optional url, and can be passed through a Parcel.
 */
package com.dravator.rmcb.dao.model.response.work

import android.os.Parcel
import android.os.Parcelable

class FastFileData(var id: String, var url: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FastFileData> {
        /**
         * Fields are read in the order writeToParcel writes them: a null id makes the !! throw,
         * while a null url stays null.
         */
        override fun createFromParcel(parcel: Parcel): FastFileData {
            return FastFileData(
                    parcel.readString()!!,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FastFileData?> {
            return arrayOfNulls(size)
        }
    }
}
