package com.miravo.datarepo.consts

import com.miravo.R

/**
 * Health apps the For You feed can sync with; isSync is filled in by the screen.
 */
object SyncApp {
    data class SyncAppModel(val name: Int, val imageRes: Int, var isSync: Boolean = false)

    fun getSyncAppList(): MutableList<SyncAppModel> = mutableListOf(
        SyncAppModel(R.string.personalization_connect_strava, R.drawable.ic_strava),
        SyncAppModel(R.string.personalization_connect_google_fit, R.drawable.ic_google_fit)
    )
}
