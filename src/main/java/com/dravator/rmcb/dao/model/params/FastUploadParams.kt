/*
 * Upload request parameters that add contentId and type to the base map and can be carried in a
 * Parcel.
 */
package com.dravator.rmcb.dao.model.params

import android.os.Parcel
import android.os.Parcelable
import com.dravator.rmcb.work.network.params.BaseCloudParams
import java.util.HashMap

class FastUploadParams(
        var contentId: String,
        var filePath: String,
        var type: Int
) : BaseCloudParams() {

    /**
     * filePath goes into the parcel but not into the map, and type is sent as its decimal string,
     * so 4 becomes "4".
     */
    override fun getMap(): HashMap<String, String> {
        val map = super.getMap()
        map["contentId"] = contentId
        map["type"] = type.toString()

        return map
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeString(filePath)
        parcel.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<FastUploadParams> {
        /**
         * Reads fields in the same order writeToParcel writes them; a null string fails the !!
         * check.
         */
        override fun createFromParcel(parcel: Parcel): FastUploadParams {
            return FastUploadParams(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FastUploadParams?> {
            return arrayOfNulls(size)
        }
    }
}
