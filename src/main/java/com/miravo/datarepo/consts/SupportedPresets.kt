/*
 * Builds option lists for preset type, time and speed, each with at most one entry selected. The
 * time list falls back to the chosen type's default duration.
 */
package com.miravo.datarepo.consts

/**
 * Options of the create-preset screen. Ids are the stored values (type name, seconds, speed).
 */
object SupportedPresets {
    data class PresetOption(val id: String, val title: String, var isSelected: Boolean = false)

    // Preset type to its default duration in seconds
    private val presetTypes = linkedMapOf("Warm up" to "30", "Recovery" to "60", "Relax" to "120")
    private val presetTimes = listOf("15", "30", "45", "60", "90", "120", "180", "240")
    private val presetSpeeds = listOf("1750", "1900", "2100", "2200", "2400", "2500")

    fun getPresetTypeList(selectedType: String): List<PresetOption> {
        /**
         * An unknown type selects the first key, "Warm up", because linkedMapOf keeps insertion
         * order.
         */
        val selected = if (presetTypes.containsKey(selectedType)) selectedType else presetTypes.keys.first()
        return presetTypes.keys.map { PresetOption(it, it, it == selected) }
    }

    /**
     * An unknown type falls back to presetTimes[1], which is "30".
     */
    fun getDefaultPresetTypeDuration(presetType: String): String = presetTypes[presetType] ?: presetTimes[1]

    fun getPresetTimeList(presetType: String, selectedTime: String): List<PresetOption> {
        // For example, "20" with type "Relax" is not in the list, so "120" is marked selected.
        val selected = if (presetTimes.contains(selectedTime)) selectedTime else getDefaultPresetTypeDuration(presetType)
        return presetTimes.map { PresetOption(it, it, it == selected) }
    }

    /**
     * There is no fallback here: a speed outside the list leaves nothing selected.
     */
    fun getPresetSpeedList(selectedSpeed: String): List<PresetOption> =
        presetSpeeds.map { PresetOption(it, it, it == selectedSpeed) }
}
