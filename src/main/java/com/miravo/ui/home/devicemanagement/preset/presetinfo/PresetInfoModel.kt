/*
 * Holds the title and subtitle text for one row of PresetInfoListAdapter.
 */
package com.miravo.ui.home.devicemanagement.preset.presetinfo

data class PresetInfoModel(
    var subtitle: String = "",
    var title: String = ""
)
