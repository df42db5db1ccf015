/*
 * Models user auth data with nested Parcelable types for a user id and an optional token with its
 * expiry time. The outer class parcels only the marker int 1, while Detail and ChinaAuthDetail
 * write their fields, using a 0/1 int before each nullable nested value so the reader knows
 * whether data follows. Reads must follow the exact write order, because the nested
 * ChinaAuthDetail is written inline into the same parcel as its Detail.
 */
package com.miravo.datarepo.prefrences.model

import android.os.Parcel
import android.os.Parcelable

class UserAuthDetail() : Parcelable {
    data class Detail(
        var userId: String?,
        var chinaAuthDetail: ChinaAuthDetail?
    ) : Parcelable {

        /**
         * Layout is userId, then a flag, then the ChinaAuthDetail fields inline when the flag is
         * 1; createFromParcel reads in this same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(userId)

            if (chinaAuthDetail == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                (chinaAuthDetail as ChinaAuthDetail).writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                return Detail(
                    userId = parcel.readString(),
                    chinaAuthDetail = if (parcel.readInt() == 0) null else {
                        ChinaAuthDetail.createFromParcel(parcel)
                    },
                )
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<UserAuthDetail> {
        override fun createFromParcel(parcel: Parcel): UserAuthDetail {
            // Only the marker is read; the outer class carries no field data across the parcel.
            parcel.readInt()
            return UserAuthDetail()
        }

        override fun newArray(size: Int): Array<UserAuthDetail?> {
            return arrayOfNulls(size)
        }
    }

    data class ChinaAuthDetail(

        var accessToken: String?,
        var accessTokenExpirationTime: Long?,
    ) : Parcelable {

        /**
         * writeString accepts null, but a nullable Long needs its own flag; e.g. a null expiry
         * writes [token, 0] and 5000 writes [token, 1, 5000].
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(accessToken)

            if (accessTokenExpirationTime == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(accessTokenExpirationTime!!)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ChinaAuthDetail> {
            override fun createFromParcel(parcel: Parcel): ChinaAuthDetail {
                return ChinaAuthDetail(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<ChinaAuthDetail?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
