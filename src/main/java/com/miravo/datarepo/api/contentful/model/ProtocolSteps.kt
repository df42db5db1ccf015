package com.miravo.datarepo.api.contentful.model

import android.os.Parcel
import android.os.Parcelable

/*
    This is a plain old java object (POJO) class named ProtocolSteps.
    The class implements the Parcelable interface.
    Parcelable is mostly used when a class needs to be sent over Intent or Bundle
 */
data class ProtocolSteps(
    val name: String,
    val stepDescription: String,
    val stretchStep: Boolean,
    val mainImage: String,
    var speed: Int,
    var minSpeed: Int,
    var maxSpeed: Int,
    var minForce: Int,
    var maxForce: Int,
    var numberOfSeconds: Int,
    var attachment: String,
    var grip: String,
    var movement: String
) : Parcelable {

    override fun describeContents() = 0
    /**
     * Fields are written in the exact order CREATOR reads them; adding, removing or reordering one
     * here without the same change there shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(stepDescription)
            // The boolean is stored as an int, 1 for true and 0 for false; reading treats any
            // non-zero value as true.
            writeInt(if (stretchStep) 1 else 0)
            writeString(mainImage)
            writeInt(speed)
            writeInt(minSpeed)
            writeInt(maxSpeed)
            writeInt(minForce)
            writeInt(maxForce)
            writeInt(numberOfSeconds)
            writeString(attachment)
            writeString(grip)
            writeString(movement)
        }
    }

    // This class is being used to create objects from a Parcel
    //  using functions like Intent.getParcelableExtra(), Bundle.getParcelable(key)
    companion object{
        @JvmField val CREATOR: Parcelable.Creator<ProtocolSteps> =
            object : Parcelable.Creator<ProtocolSteps> {
                // readString() can return null; each !! throws if a string field was written as
                // null.
                override fun createFromParcel(parcel: Parcel): ProtocolSteps {
                    return ProtocolSteps(
                        name = parcel.readString()!!,
                        stepDescription = parcel.readString()!!,
                        stretchStep = parcel.readInt() != 0,
                        mainImage = parcel.readString()!!,
                        speed = parcel.readInt(),
                        minSpeed = parcel.readInt(),
                        maxSpeed = parcel.readInt(),
                        minForce = parcel.readInt(),
                        maxForce = parcel.readInt(),
                        numberOfSeconds = parcel.readInt(),
                        attachment = parcel.readString()!!,
                        grip = parcel.readString()!!,
                        movement = parcel.readString()!!
                    )
                }
                override fun newArray(size: Int): Array<ProtocolSteps?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
