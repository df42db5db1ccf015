/*
 * Holds a fixed catalog of massage-device attachments and recovery garments, and lets callers look
 * up display data for each by its ID. getSupportedAttachmentsForDevice maps a device ID to a list
 * of attachment ID strings, and getAttachmentInfo then resolves each ID to an Attachment record.
 * The lookups match IDs without regard to case and return a fixed default instead of null when
 * nothing matches. Each catalog is built once, lazily, and then reused by every lookup, while the
 * public getAll functions build new lists on each call.
 */
package com.miravo.datarepo.consts.supporteddevices

import com.miravo.R

object DeviceAttachments {

    /**
     * Category keys are all lowercase single words, unlike the attachment IDs below, which are
     * capitalized and can contain spaces.
     */
    object CATEGORY {
        const val THERAGUN = "theragun"
        const val RECOVERY_AIR = "recoveryair"
    }

    /**
     * These exact strings are both the attachmentID of each catalog entry and the values returned
     * per device, so the two stay in step only if both use these constants.
     */
    object ATTACHMENTS {
        const val CONE = "Cone"
        const val DAMPENER = "Dampener"
        const val LARGE_BALL = "Large Ball"
        const val STANDARD_BALL = "Standard Ball"
        const val SUPERSOFT = "Supersoft"
        const val THUMB = "Thumb"
        const val WEDGE = "Wedge"
    }

    /**
     * Garment IDs matched by getRecoveryAttachmentInfo, e.g. "recovery sleeve" matches
     * RECOVERY_SLEEVE, but "Sleeve" alone does not and falls back to boots.
     */
    object RA_ATTACHMENT {
        const val RECOVERY_BOOTS = "Recovery Boots"
        const val RECOVERY_PANTS = "Recovery Pants"
        const val RECOVERY_SLEEVE = "Recovery Sleeve"
        const val RECOVERY_VEST = "Recovery Vest"
    }

    /**
     * Each catalog is created on the first lookup that reads it and is shared by all later
     * lookups, so every caller of a lookup gets the same instances.
     */
    private val supportedRecoveryAttachments by lazy { getAllRecoveryAttachmentList() }
    private val supportedAttachments by lazy { getAllAttachments() }

    /**
     * Returns four garments in a fixed order, as new objects on every call, separate from the
     * cached lookup list.
     */
    @Suppress("SpellCheckingInspection")
    fun getAllRecoveryAttachmentList(): List<RecoveryAttachment> {
        return listOf(
            RecoveryAttachment(
                attachmentID = RA_ATTACHMENT.RECOVERY_BOOTS,
                name = R.string.ra_garment_recovery_boots,
                body = R.string.ra_garment_recovery_boots_body,
                iconRes = R.drawable.ic_ra_garment_boots,
                preferenceSubTitle = R.string.ra_garment_tooltip_recovery_boots_body,
                preferenceImgRes = R.drawable.img_recovery_boots
            ),
            RecoveryAttachment(
                attachmentID = RA_ATTACHMENT.RECOVERY_PANTS,
                name = R.string.ra_garment_recovery_pants,
                body = R.string.ra_garment_recovery_pants_body,
                iconRes = R.drawable.ic_ra_garment_pants,
                preferenceSubTitle = R.string.ra_garment_tooltip_recovery_pants_body,
                preferenceImgRes = R.drawable.img_recovery_pants
            ),
            RecoveryAttachment(
                attachmentID = RA_ATTACHMENT.RECOVERY_SLEEVE,
                name = R.string.ra_garment_recovery_sleeve,
                body = R.string.ra_garment_recovery_sleeve_body,
                iconRes = R.drawable.ic_ra_garment_sleeve,
                preferenceSubTitle = R.string.ra_garment_tooltip_recovery_sleeve_body,
                preferenceImgRes = R.drawable.img_recovery_sleeve
            ),
            RecoveryAttachment(
                attachmentID = RA_ATTACHMENT.RECOVERY_VEST,
                name = R.string.ra_garment_recovery_vest,
                body = R.string.ra_garment_recovery_vest_body,
                iconRes = R.drawable.ic_ra_garment_vest,
                preferenceSubTitle = R.string.ra_garment_tooltip_recovery_vest_body,
                preferenceImgRes = R.drawable.img_recovery_vest
            )
        )
    }

    /**
     * Every field except attachmentID holds an Android resource ID. name is mutable, and
     * getRecoveryAttachmentInfo returns the cached instance, so changing name on a looked-up
     * result also changes what later lookups return.
     */
    data class RecoveryAttachment(
        val attachmentID: String,
        var name: Int,
        val body: Int,
        val iconRes: Int,
        val preferenceSubTitle: Int,
        val preferenceImgRes: Int,
    )

    /**
     * Never returns null: an unknown, empty or differently spelled ID yields the Recovery Boots
     * entry.
     */
    @Suppress("SpellCheckingInspection")
    fun getRecoveryAttachmentInfo(raAttachment: String): RecoveryAttachment {
        /**
         * ignoreCase = true, so "RECOVERY PANTS" and "recovery pants" both find the pants entry.
         */
        var recoveryAttachment = supportedRecoveryAttachments.firstOrNull {
            it.attachmentID.equals(raAttachment, true)
        }

        // default is RA_ATTACHMENT.RECOVERY_BOOTS
        if (recoveryAttachment == null) {
            // first throws NoSuchElementException if no boots entry exists, so the default works
            // only while RECOVERY_BOOTS stays in the catalog.
            recoveryAttachment = supportedRecoveryAttachments.first {
                it.attachmentID.equals(RA_ATTACHMENT.RECOVERY_BOOTS, true)
            }
        }

        return recoveryAttachment
    }

    /**
     * Builds seven attachments. impactLevel runs from 1 (Supersoft) through 3 (Dampener) and 5
     * (both balls and Wedge) to 7 (Thumb) and 10 (Cone).
     */
    @Suppress("SpellCheckingInspection")
    fun getAllAttachments(): List<Attachment> {
        return listOf(
            Attachment(
                attachmentID = ATTACHMENTS.CONE,
                name = R.string.attachment_cone,
                detail = R.string.attachment_cone_detail,
                transitionStepImageUrl = "https://assets.example/public/v2/images/app/transition_step_cone.jpg",
                iconRes = R.drawable.ic_attachment_cone,
                imgRes = R.drawable.img_attachment_cone,
                preferenceSubTitle = R.string.attachments_cone_subtitle,
                preferenceImgRes = R.drawable.img_attachment_details_cone,
                impactLevel = 10
            ),
            Attachment(
                attachmentID = ATTACHMENTS.DAMPENER,
                name = R.string.attachment_dampener,
                detail = R.string.attachment_dampener_detail,
                transitionStepImageUrl = "https://assets.example/public/v2/images/app/transition_step_dampener.jpg",
                iconRes = R.drawable.ic_attachment_dampener,
                imgRes = R.drawable.img_attachment_dampener,
                preferenceSubTitle = R.string.attachments_dampener_subtitle,
                preferenceImgRes = R.drawable.img_attachment_details_dampener,
                impactLevel = 3
            ),
            Attachment(
                attachmentID = ATTACHMENTS.LARGE_BALL,
                name = R.string.attachment_largeball,
                detail = R.string.attachment_largeball_detail,
                transitionStepImageUrl = "https://assets.example/public/v2/images/app/transition_step_large_ball.jpg",
                iconRes = R.drawable.ic_attachment_largeball,
                imgRes = R.drawable.img_attachment_largeball,
                preferenceSubTitle = R.string.attachments_large_ball_subtitle,
                preferenceImgRes = R.drawable.img_attachment_details_large_ball,
                impactLevel = 5
            ),
            Attachment(
                attachmentID = ATTACHMENTS.STANDARD_BALL,
                name = R.string.attachment_standardball,
                detail = R.string.attachment_standardball_detail,
                transitionStepImageUrl = "https://assets.example/public/v2/images/app/transition_step_standard_ball.jpg",
                iconRes = R.drawable.ic_attachment_standardball,
                imgRes = R.drawable.img_attachment_standard_ball,
                preferenceSubTitle = R.string.attachments_standard_ball_subtitle,
                preferenceImgRes = R.drawable.img_attachment_details_standard_ball,
                impactLevel = 5
            ),
            Attachment(
                attachmentID = ATTACHMENTS.SUPERSOFT,
                name = R.string.attachment_supersoft,
                detail = R.string.attachment_supersoft_detail,
                transitionStepImageUrl = "https://assets.example/public/v2/images/app/transition_step_supersoft.jpg",
                iconRes = R.drawable.ic_attachment_supersoft,
                imgRes = R.drawable.img_attachment_supersoft,
                preferenceSubTitle = R.string.attachments_supersoft_subtitle,
                preferenceImgRes = R.drawable.img_attachment_details_supersoft,
                impactLevel = 1
            ),
            Attachment(
                attachmentID = ATTACHMENTS.THUMB,
                name = R.string.attachment_thumb,
                detail = R.string.attachment_thumb_detail,
                transitionStepImageUrl = "https://assets.example/public/v2/images/app/transition_step_thumb.jpg",
                iconRes = R.drawable.ic_attachment_thumb,
                imgRes = R.drawable.img_attachment_thumb,
                preferenceSubTitle = R.string.attachments_thumb_subtitle,
                preferenceImgRes = R.drawable.img_attachment_details_thumb,
                impactLevel = 7
            ),
            Attachment(
                attachmentID = ATTACHMENTS.WEDGE,
                name = R.string.attachment_wedge,
                detail = R.string.attachment_wedge_detail,
                transitionStepImageUrl = "https://assets.example/public/v2/images/app/transition_step_wedge.jpg",
                iconRes = R.drawable.ic_attachment_wedge,
                imgRes = R.drawable.img_attachment_wedge,
                preferenceSubTitle = R.string.attachments_wedge_subtitle,
                preferenceImgRes = R.drawable.img_attachment_details_wedge,
                impactLevel = 5
            ),
        )
    }

    /**
     * transitionStepImageUrl is a remote image address. name, detail, the two image fields and
     * preferenceSubTitle are Android resource IDs, and impactLevel is a plain number.
     */
    data class Attachment(
        val attachmentID: String,
        val name: Int,
        val detail: Int,
        val transitionStepImageUrl: String,
        val iconRes: Int,
        val imgRes: Int,
        val preferenceSubTitle: Int,
        val preferenceImgRes: Int,
        val impactLevel: Int,
    )

    /**
     * Never returns null. An unmatched ID gets the Dampener entry, so a caller can't tell a real
     * Dampener from an unknown attachment by the result alone.
     */
    @Suppress("SpellCheckingInspection")
    fun getAttachmentInfo(attachment: String): Attachment {
        /**
         * The match ignores case, but spaces must match: "standard ball" finds STANDARD_BALL,
         * while "StandardBall" falls through to Dampener.
         */
        var actualAttachment = supportedAttachments.firstOrNull {
            it.attachmentID.equals(attachment, true)
        }

        // default is ATTACHMENTS.DAMPENER
        if (actualAttachment == null) {
            // Like the boots default, this throws if DAMPENER is ever removed from
            // getAllAttachments.
            actualAttachment = supportedAttachments.first {
                it.attachmentID.equals(ATTACHMENTS.DAMPENER, true)
            }
        }

        return actualAttachment
    }

    /**
     * Matching here is exact and case-sensitive, unlike the attachment lookups, so "G3" falls into
     * the else branch. Each returned list keeps the order written here.
     */
    @Suppress("SpellCheckingInspection")
    fun getSupportedAttachmentsForDevice(deviceID: String): List<String> {
        return when (deviceID) {
            // these devices don't have attachments
            "WaveDuo", "WaveSolo", "fr01","otherRoller" -> {
                emptyList()
            }

            "g3" -> {
                // Same four attachments as "prime".
                listOf(
                    ATTACHMENTS.DAMPENER,
                    ATTACHMENTS.CONE,
                    ATTACHMENTS.STANDARD_BALL,
                    ATTACHMENTS.THUMB
                )
            }

            "prime" -> {
                listOf(
                    ATTACHMENTS.DAMPENER,
                    ATTACHMENTS.CONE,
                    ATTACHMENTS.STANDARD_BALL,
                    ATTACHMENTS.THUMB,
                )
            }

            "elite" -> {
                listOf(
                    ATTACHMENTS.DAMPENER,
                    ATTACHMENTS.WEDGE,
                    ATTACHMENTS.CONE,
                    ATTACHMENTS.STANDARD_BALL,
                    ATTACHMENTS.THUMB,
                )
            }

            "pro" -> {
                // The only device list that includes Supersoft.
                listOf(
                    ATTACHMENTS.DAMPENER,
                    ATTACHMENTS.SUPERSOFT,
                    ATTACHMENTS.WEDGE,
                    ATTACHMENTS.CONE,
                    ATTACHMENTS.STANDARD_BALL,
                    ATTACHMENTS.THUMB,
                )
            }

            "mini" -> {
                // The only non-empty list without Dampener.
                listOf(
                    ATTACHMENTS.STANDARD_BALL,
                )
            }

            "g3pro" -> {
                // The only device list that includes Large Ball.
                listOf(
                    ATTACHMENTS.DAMPENER,
                    ATTACHMENTS.LARGE_BALL,
                    ATTACHMENTS.WEDGE,
                    ATTACHMENTS.CONE,
                    ATTACHMENTS.STANDARD_BALL,
                    ATTACHMENTS.THUMB,
                )
            }


            "liv" -> {
                listOf(
                    ATTACHMENTS.DAMPENER,
                    ATTACHMENTS.STANDARD_BALL
                )

            }

            "g2pro_g1" -> {
                // Gives the same single-Dampener list as any unrecognized device ID.
                listOf(
                    ATTACHMENTS.DAMPENER
                )
            }

            else -> listOf(
                ATTACHMENTS.DAMPENER,
            )
        }
    }
}
