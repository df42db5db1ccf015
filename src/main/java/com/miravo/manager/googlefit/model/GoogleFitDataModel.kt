package com.miravo.manager.googlefit.model

import com.miravo.ui.home.saved.model.ActivityModel

/**
 * GoogleFitDataModel for response received from the google fit
 * activities: List<ActivityModel> containing the user activity data
 * response: String field holding the response
 */
data class GoogleFitDataModel(
        val activities: List<ActivityModel>,
        val response: String
)
