/*
 * A preset row; isDefault gives it the default title and the add icon.
 */
package com.miravo.ui.home.devicemanagement.preset.presetlist.adapter

import com.miravo.datarepo.db.table.PresetEntity

data class PresetListModel(
    var presetDetail: PresetEntity,
    var isDefault: Boolean
)
