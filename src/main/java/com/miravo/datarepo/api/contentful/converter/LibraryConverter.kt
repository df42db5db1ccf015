/*
 * Converts delivery entries for one locale into the library model, working from the top of the
 * tree down. A Library maps its libraryRow entries to LibraryRowCard objects, each row maps its
 * routineCards to LibraryCard objects, and each card maps its protocolSteps to ProtocolSteps
 * objects. The same locale is passed through every level. Each field is read by name, and a null
 * value becomes an empty string, an empty list, false or 0.0. Image assets become HTTPS WebP URLs,
 * and any throwable raised while resolving one gives an empty string instead.
 */
package com.miravo.datarepo.api.contentful.converter

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.image.ImageOption
import com.miravo.datarepo.api.contentful.model.Library
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.datarepo.api.contentful.model.LibraryRowCard
import com.miravo.datarepo.api.contentful.model.ProtocolSteps

/**
 * A missing libraryRow field gives a Library with no rows rather than a failure, so callers can
 * always iterate the rows.
 */
fun Library.Companion.fromRestEntry(entry: CDAEntry, locale: String) : Library {
	val libraryTitle = entry.getField(locale, "libraryTitle") as String? ?: ""
	val libraryRow = entry.getField(locale, "libraryRow") as List<CDAEntry>? ?: emptyList()
	return Library(libraryTitle, libraryRow.map { LibraryRowCard.fromRestEntry(it, locale) })
}

fun LibraryRowCard.Companion.fromRestEntry(entry: CDAEntry, locale: String): LibraryRowCard {
	val title = entry.getField(locale, "title") as String? ?: ""
	val itemSize = entry.getField(locale, "itemSize") as String? ?: ""
	// The linked card entries are converted further below with the same locale, so one call here
	// builds the whole row subtree.
	val routineCards = entry.getField(locale, "routineCards") as List<CDAEntry>? ?: emptyList()
	// Any failure while resolving the asset URL leaves the field empty
	val titleIcon = try {
		entry.getField<CDAAsset?>(locale, "titleIcon")?.urlForImageWith(ImageOption.https(), ImageOption.formatOf(ImageOption.Format.webp)) ?: ""
	} catch (e: Throwable) {
		""
	}
	// A missing displayTag or attachmentPreference gives an empty list, and a missing
	// minAppVersion gives an empty string. Callers cannot tell an unset field from one that is
	// explicitly empty.
	val displayTag = entry.getField(locale, "displayTag") as List<String>? ?: emptyList()
	val minAppVersion = entry.getField(locale, "minAppVersion") as String? ?: ""
	val attachment = entry.getField(locale, "attachmentPreference") as List<String>? ?: emptyList()

	return LibraryRowCard(
		title = title,
		itemSize = itemSize,
		routineCards = routineCards.map { LibraryCard.fromRestEntry(it, locale) },
		titleIcon = titleIcon,
		displayTag = displayTag,
		minAppVersion = minAppVersion,
		attachmentPreference = attachment,
	)
}


/**
 * Only the two asset fields are wrapped in try. Every other field falls back to its default only
 * when its value is null.
 */
fun LibraryCard.Companion.fromRestEntry(entry: CDAEntry, locale: String): LibraryCard {
	val cardVideoThumbnail = try {
		// The catch takes Throwable, so any failure while building the URL, Errors included, turns
		// into an empty thumbnail string rather than aborting the card.
		entry.getField<CDAAsset?>(locale, "cardVideoThumbnail")?.urlForImageWith(ImageOption.https(), ImageOption.formatOf(ImageOption.Format.webp)) ?: ""
	} catch (e: Throwable) {
		""
	}
	val cardVideoCCURL = entry.getField(locale, "cardVideoCCURL") as String? ?: ""
	val cardVideoURL = entry.getField(locale, "cardVideoURL") as String? ?: ""
	val cardVideoTitle = entry.getField(locale, "cardVideoTitle") as String? ?: ""
	val bodyPartLabel = entry.getField(locale, "bodyPartLabel") as String? ?: ""
	val title = entry.getField(locale, "title") as String? ?: ""
	val cardId = entry.getField(locale, "cardId") as String? ?: ""
	val author = entry.getField(locale, "author") as String? ?: ""
	val searchTerms = entry.getField(locale, "searchTerms") as List<String>? ?: emptyList()
	val displayTag = entry.getField(locale, "displayTag") as List<String>? ?: emptyList()
	val baseCopy = entry.getField(locale, "baseCopy") as String? ?: ""
	val requiredEquipment = entry.getField(locale, "requiredEquipment") as List<String>? ?: emptyList()
	val cardImage = try {
		entry.getField<CDAAsset?>(locale, "cardImage")?.urlForImageWith(ImageOption.https(), ImageOption.formatOf(ImageOption.Format.webp)) ?: ""
	} catch (e: Throwable) {
		""
	}
	val deepLink = entry.getField(locale, "deepLink") as String? ?: ""
	// The linked step entries are kept as raw entries until the return statement, where each one
	// is converted with the same locale.
	val protocolSteps = entry.getField(locale, "protocolSteps") as List<CDAEntry>? ?: emptyList()

	return LibraryCard(
		cardVideoThumbnail = cardVideoThumbnail,
		cardVideoCCURL = cardVideoCCURL,
		cardVideoURL = cardVideoURL,
		cardVideoTitle = cardVideoTitle,
		bodyPartLabel = bodyPartLabel,
		title = title,
		cardId = cardId,
		author = author,
		searchTerms = searchTerms,
		displayTag = displayTag,
		baseCopy = baseCopy,
		requiredEquipment = requiredEquipment,
		cardImage = cardImage,
		deepLink = deepLink,
		protocolSteps = protocolSteps.map { ProtocolSteps.fromRestEntry(it, locale) }
	)
}

/**
 * Unlike the other converters, this one reads numeric fields. They are cast as Double and then
 * narrowed to Int when the model is built.
 */
fun ProtocolSteps.Companion.fromRestEntry(entry: CDAEntry, locale: String): ProtocolSteps {
	val name = entry.getField(locale, "name") as String? ?: ""
	val stepDescription = entry.getField(locale, "stepDescription") as String? ?: ""
	// A step with no stretchStep value is treated as false.
	val stretchStep = entry.getField(locale, "stretchStep") as Boolean? ?: false
	val mainImage = try {
		entry.getField<CDAAsset?>(locale, "mainImage")?.urlForImageWith(ImageOption.https(), ImageOption.formatOf(ImageOption.Format.webp)) ?: ""
	} catch (e: Throwable) {
		""
	}
	// A missing speed or force value becomes 0.0, and then 0 after toInt.
	val speed = entry.getField(locale, "speed") as Double? ?: 0.0
	val minSpeed = entry.getField(locale, "minSpeed") as Double? ?: 0.0
	val maxSpeed =  entry.getField(locale, "maxSpeed") as Double? ?: 0.0
	val minForce = entry.getField(locale, "minForce") as Double? ?: 0.0
	val maxForce = entry.getField(locale, "maxForce") as Double? ?: 0.0
	// The numberOfSeconds field is read into the local value second and passed on as
	// numberOfSeconds.
	val second = entry.getField(locale, "numberOfSeconds") as Double? ?: 0.0

	val attachment = entry.getField(locale, "attachment") as String? ?: ""
	val grip = entry.getField(locale, "grip") as String? ?: ""
	val movement = entry.getField(locale, "movement") as String? ?: ""
	return ProtocolSteps(
		name = name,
		stepDescription = stepDescription,
		stretchStep = stretchStep,
		mainImage = mainImage,
		speed = speed.toInt(),
		minSpeed = minSpeed.toInt(),
		maxSpeed = maxSpeed.toInt(),
		minForce = minForce.toInt(),
		maxForce = maxForce.toInt(),
		numberOfSeconds = second.toInt(),
		attachment = attachment,
		grip = grip,
		movement = movement,
	)
}
