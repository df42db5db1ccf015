/*
 * Holds shared string keys, library tag names and card size labels used with delivered content.
 * CardItemSize keeps a fixed integer pair for each size, and getCurrentCardSize turns a size label
 * into one of those pairs.
 */
package com.miravo.datarepo.api.contentful

object ContentfulHelper  {

	const val CARD_FULL = 0
	const val CARD_NORMAL = 1


	const val TERMS_AND_CONDITION = "terms-and-condition"
	const val TERMS_AND_CONDITION_CHINA = "terms-and-condition-china"
	const val PRIVACY_POLICY = "privacy-policy"
	const val PRIVACY_POLICY_CHINA = "privacy-policy-china"

	const val SUPER_SOFT_ATTACHMENT = "SuperSoft"

	//LIBRARY TAG
	const val THERAGUN_LIBRARY = "Theragun Library"
	const val WAVE_ROLLER_LIBRARY = "Waveroller Library"
	const val WAVE_SOLO_LIBRARY = "Wave Solo Library"
	const val WAVE_DUO_LIBRARY = "Wave Duo Library"

	const val CARD_ITEM_SIZE_SMALL = "Small"
	const val CARD_ITEM_SIZE_MEDIUM = "Medium"
	const val CARD_ITEM_SIZE_LARGE = "Large"
	const val CARD_ITEM_SIZE_FULL = "Full"




	object ContentType {
		const val CONTENT_TYPE_LIBRARY = "library"
		const val CONTENT_TYPE_ANCILLARY = "ancillary"

	}

	object CardItemSize {

		val SMALL = Pair(120, 120)
		val MEDIUM = Pair(180, 180)
		val LARGE = Pair(200, 300)
		val FULL = Pair(218, 0)
	}

	/**
	 * The label must match one of the three constants exactly, including case. Anything else falls
	 * back to FULL, such as "Full", "small" or an empty string. For example,
	 * getCurrentCardSize("medium") returns (218, 0) rather than (180, 180).
	 */
	fun getCurrentCardSize(type : String) : Pair<Int, Int>{
		return when(type) {
			CARD_ITEM_SIZE_SMALL -> CardItemSize.SMALL
			CARD_ITEM_SIZE_MEDIUM -> CardItemSize.MEDIUM
			CARD_ITEM_SIZE_LARGE -> CardItemSize.LARGE
			else -> {
				CardItemSize.FULL
			}
		}
	}
}
