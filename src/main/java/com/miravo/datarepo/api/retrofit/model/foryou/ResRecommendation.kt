/*
 * Describes a recommendations response body for Gson to map into Kotlin objects, and holds no
 * logic of its own. A response carries a status code and a list of entries, and each entry names a
 * provider, a type, a Params object and a Routine with its steps and media. Every property has a
 * default, so Kotlin emits a no-argument constructor that Gson calls before filling in the keys it
 * finds, and missing keys keep their defaults. Media links sit behind the same fields.file.url
 * chain in several nested types, so routine.cardImage.fields.file.url yields an empty string when
 * any level is absent.
 */
package com.miravo.datarepo.api.retrofit.model.foryou

import com.google.gson.annotations.SerializedName

/**
 * Top-level response, where status defaults to 0 and data to an empty list, so a body lacking both
 * keys cannot be told apart from one that sends exactly those values.
 */
data class ResRecommendation(
    @SerializedName("data")
    val `data`: List<Data> = listOf(),
    @SerializedName("status")
    val status: Int = 0
) {
    /**
     * One recommendation entry. The provider and type values stay as raw strings, with no mapping
     * to fixed values here.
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
         * Extra values tied to an entry, and therabodyActivityId reads 0 when its key is missing.
         */
        data class Params(
            @SerializedName("name")
            val name: String = "",
            @SerializedName("therabodyActivityId")
            val therabodyActivityId: Int = 0
        )

        /**
         * Card content for an entry. Lists and strings default to empty, so callers test for
         * emptiness rather than null, and invisible defaults to false, so a routine without that
         * key counts as visible.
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
            @SerializedName("displayTag")
            val displayTag: List<String> = listOf(),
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
            // One element of protocolSteps, with its data one level down under fields to match the
            // JSON nesting.
            data class ProtocolStep(
                @SerializedName("fields")
                val fields: Fields = Fields(),
            ) {
                /**
                 * Per-step settings, where the force, speed and duration integers all default to
                 * 0, so an absent key and an explicit 0 look the same; stretchStep defaults to
                 * false.
                 */
                data class Fields(
                    @SerializedName("attachment")
                    val attachment: String = "",
                    @SerializedName("grip")
                    val grip: String = "",
                    @SerializedName("stretchStep")
                    val stretchStep: Boolean = false,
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
                     * Step image, reached as fields.mainImage.fields.file.url. Its inner Fields is
                     * a different class from the enclosing step Fields even though the names
                     * match.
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

            // One entry of the assets list, using the same fields.file.url shape as the image
            // types.
            data class Asset(
                @SerializedName("fields")
                val fields: Fields = Fields(),
            ){
                data class Fields(
                    @SerializedName("file")
                    val file: File = File()
                ){
                    data class File(
                        @SerializedName("url")
                        val url: String = ""
                    )
                }
            }

            // Video thumbnail wrapper. By contrast, cardVideoURL and cardVideoCCURL on Routine are
            // plain strings and are not wrapped like this.
            data class CardVideoThumbnail(
                @SerializedName("fields")
                val fields: Fields = Fields(),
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

            // Card image wrapper. Each of the four fields.file.url wrappers is its own type, so
            // one cannot be passed where another is expected even though their JSON shapes match.
            data class CardImage(
                @SerializedName("fields")
                val fields: Fields = Fields(),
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
