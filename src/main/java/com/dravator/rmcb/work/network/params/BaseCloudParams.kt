package com.dravator.rmcb.work.network.params

import android.os.Parcel
import android.os.Parcelable

/** Parameters of a review call, sent as a form by their map. */
open class BaseCloudParams : Parcelable {

    open fun getMap(): HashMap<String, String> = HashMap()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0
}
