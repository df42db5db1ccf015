package com.miravo.ui.home.recoveryair.tooltip.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A tooltip row: title and body are string resources, the picture is a gif URL or a drawable.
 */
class RABaseTooltipModel {
    @StringRes var title: Int = 0
    @StringRes var body: Int = 0
    var gif: String = ""
    @DrawableRes var img: Int = 0
    val childModel = ArrayList<ChildModel>()

    class ChildModel {
        @StringRes var title: Int = 0
        @StringRes var body: Int = 0
        var gif: String = ""
    }
}
