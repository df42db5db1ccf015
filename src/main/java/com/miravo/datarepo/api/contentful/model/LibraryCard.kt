/*
 * LibraryCard carries a card's video links, text, tags, equipment list, deep link and protocol
 * steps, and can be passed through an Android Parcel. writeToParcel writes every field in one
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Protocol steps travel as a count followed by each step's own parcel form. Adding,
 * removing or reordering a field means changing both methods the same way.
 */
package com.miravo.datarepo.api.contentful.model

import android.os.Parcel
import android.os.Parcelable

data class LibraryCard(
    val cardVideoThumbnail: String,
    val cardVideoCCURL: String,
    val cardVideoURL: String,
    val cardVideoTitle: String,
    val bodyPartLabel: String,
    var title: String,
    val cardId: String,
    val author: String,
    val searchTerms: List<String>,
    val displayTag: List<String>,
    var baseCopy: String,
    val requiredEquipment: List<String>,
    var cardImage: String,
    val deepLink: String,
    var protocolSteps: List<ProtocolSteps>,
    val activityType: String = "",
    val activityName: String = "",
    val activityProvider: String = ""
) : Parcelable {

    // Arguments are read in the same order writeToParcel writes them
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList() as List<String>,
        parcel.createStringArrayList() as List<String>,
        parcel.readString()!!,
        parcel.createStringArrayList() as List<String>,
        parcel.readString()!!,
        parcel.readString()!!,
        List(parcel.readInt()) { ProtocolSteps.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardVideoThumbnail)
        parcel.writeString(cardVideoCCURL)
        parcel.writeString(cardVideoURL)
        parcel.writeString(cardVideoTitle)
        parcel.writeString(bodyPartLabel)
        parcel.writeString(title)
        parcel.writeString(cardId)
        parcel.writeString(author)
        parcel.writeStringList(searchTerms)
        parcel.writeStringList(displayTag)
        parcel.writeString(baseCopy)
        parcel.writeStringList(requiredEquipment)
        parcel.writeString(cardImage)
        parcel.writeString(deepLink)
        // The count comes before the steps so the constructor knows how many to read with
        // ProtocolSteps.CREATOR; for example, two steps are written as 2 followed by two step
        // records.
        parcel.writeInt(protocolSteps.size)
        protocolSteps.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The activity fields come after the steps, so the reader must consume every step before
        // it reads them.
        parcel.writeString(activityType)
        parcel.writeString(activityName)
        parcel.writeString(activityProvider)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryCard> = object : Parcelable.Creator<LibraryCard> {
            override fun createFromParcel(parcel: Parcel): LibraryCard {
                return LibraryCard(parcel)
            }

            override fun newArray(size: Int): Array<LibraryCard?> {
                // The array starts as all nulls and is left for the caller to fill.
                return arrayOfNulls(size)
            }
        }
    }
}
