/*
 * Describes the JSON shape of a recommendations response so Gson can build Kotlin objects from it:
 * a status number and a list of entries, each holding a provider, a type, small params and a
 * nested routine. Every property is tied to its JSON key by @SerializedName, so a Kotlin name can
 * change but the annotation string must still match the payload. Every constructor parameter has a
 * default, which gives each class a no-argument constructor that Gson uses. A key missing from the
 * JSON therefore keeps its empty string, zero, false, empty list or empty nested object.
 */
package com.miravo.ui.home.foryou.model

import com.google.gson.annotations.SerializedName

/**
 * Top-level response; an absent "data" key gives an empty list, and an absent "status" gives 0.
 */
data class ResRecommendation(
    @SerializedName("data")
    val data: List<Data> = listOf(),
    @SerializedName("status")
    val status: Int = 0
) {
    /**
     * One recommendation entry; provider and type are plain strings here, and nothing in this
     * class checks or limits their values.
     */
    data class Data(
        @SerializedName("params")
        val params: Params = Params(),
        @SerializedName("provider")
        val provider: String = "",
        @SerializedName("routine")
        val routine: Routine = Routine(),
        @SerializedName("type")
        val type: String = ""
    ) {
        /**
         * An absent therabodyActivityId reads as 0, so a caller cannot tell a missing id from a
         * real 0 by this field alone.
         */
        data class Params(
            @SerializedName("name")
            val name: String = "",
            @SerializedName("therabodyActivityId")
            val therabodyActivityId: Int = 0
        )

        /**
         * The routine body of an entry, holding text, lists, media links and steps; list fields
         * default to empty lists, so callers can iterate them without null checks when the key is
         * absent.
         */
        data class Routine(
            @SerializedName("activities")
            val activities: List<String> = listOf(),
            @SerializedName("assets")
            val assets: List<Asset> = listOf(),
            @SerializedName("author")
            val author: String = "",
            @SerializedName("baseCopy")
            val baseCopy: String = "",
            @SerializedName("cardId")
            val cardId: String = "",
            @SerializedName("cardImage")
            val cardImage: CardImage = CardImage(),
            @SerializedName("categories")
            val categories: List<String> = listOf(),
            @SerializedName("deepLink")
            val deepLink: String = "",
            @SerializedName("bodyPartLabel")
            val bodyPartLabel: String = "",
            @SerializedName("invisible")
            val invisible: Boolean = false,
            @SerializedName("protocolSteps")
            val protocolSteps: List<ProtocolStep> = listOf(),
            @SerializedName("requiredEquipment")
            val requiredEquipment: List<String> = listOf(),
            @SerializedName("searchTerms")
            val searchTerms: List<String> = listOf(),
            @SerializedName("title")
            val title: String = "",
            @SerializedName("cardVideoThumbnail")
            val cardVideoThumbnail: CardVideoThumbnail = CardVideoThumbnail(),
            @SerializedName("cardVideoCCURL")
            val cardVideoCCURL: String = "",
            @SerializedName("cardVideoURL")
            val cardVideoURL: String = "",
            @SerializedName("cardVideoTitle")
            val cardVideoTitle: String = ""
        ) {
            // Asset, CardVideoThumbnail, CardImage and MainImage each nest fields.file.url the
            // same way. They are still separate classes, so one cannot be passed where another is
            // expected, and each needs two nullable-free hops to reach url, for example
            // asset.fields.file.url.
            data class Asset(
                @SerializedName("fields")
                val fields: Fields = Fields()
            ) {
                data class Fields(
                    @SerializedName("file")
                    val file: File = File()
                ) {
                    data class File(
                        @SerializedName("url")
                        val url: String = ""
                    )
                }
            }

            // Holds the thumbnail link; cardVideoURL, cardVideoCCURL and cardVideoTitle are flat
            // strings on Routine rather than nested here.
            data class CardVideoThumbnail(
                @SerializedName("fields")
                val fields: Fields = Fields()
            ) {
                data class Fields(
                    @SerializedName("file")
                    val file: File = File()
                ) {
                    data class File(
                        @SerializedName("url")
                        val url: String = ""
                    )
                }
            }

            // If "cardImage" is absent, this defaults to CardImage(), so
            // routine.cardImage.fields.file.url yields an empty string instead of failing.
            data class CardImage(
                @SerializedName("fields")
                val fields: Fields = Fields()
            ) {
                data class Fields(
                    @SerializedName("file")
                    val file: File = File()
                ) {
                    data class File(
                        @SerializedName("url")
                        val url: String = ""
                    )
                }
            }

            // One step in protocolSteps; the list order from the JSON is kept, since Gson fills
            // the list in array order.
            data class ProtocolStep(
                @SerializedName("fields")
                val fields: Fields = Fields()
            ) {
                data class Fields(
                    @SerializedName("attachment")
                    val attachment: String = "",
                    @SerializedName("bioAggregator")
                    val bioAggregator: String = "",
                    @SerializedName("bioPostion")
                    val bioPostion: String = "",
                    @SerializedName("grip")
                    val grip: String = "",
                    @SerializedName("leftright")
                    val leftright: String = "",
                    @SerializedName("mainImage")
                    val mainImage: MainImage = MainImage(),
                    @SerializedName("maxForce")
                    val maxForce: Int = 0,
                    @SerializedName("maxSpeed")
                    val maxSpeed: Int = 0,
                    @SerializedName("minForce")
                    val minForce: Int = 0,
                    @SerializedName("minSpeed")
                    val minSpeed: Int = 0,
                    @SerializedName("movement")
                    val movement: String = "",
                    @SerializedName("name")
                    val name: String = "",
                    @SerializedName("numberOfSeconds")
                    val numberOfSeconds: Int = 0,
                    @SerializedName("speed")
                    val speed: Int = 0,
                    @SerializedName("stepDescription")
                    val stepDescription: String = ""
                ) {
                    /**
                     * The step's image, reached as step.fields.mainImage.fields.file.url; an
                     * absent "mainImage" yields an empty url string.
                     */
                    data class MainImage(
                        @SerializedName("fields")
                        val fields: Fields = Fields()
                    ) {
                        data class Fields(
                            @SerializedName("file")
                            val file: File = File()
                        ) {
                            data class File(
                                @SerializedName("url")
                                val url: String = ""
                            )
                        }
                    }
                }
            }
        }
    }
}
