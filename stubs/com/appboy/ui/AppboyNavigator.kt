// Stand-in for the Braze (Appboy) navigator holder: the app's navigator, else one that runs the actions as they are.
package com.appboy.ui

import android.content.Context
import android.content.Intent
import com.appboy.IAppboyNavigator
import com.appboy.ui.actions.NewsfeedAction
import com.appboy.ui.actions.UriAction

class AppboyNavigator : IAppboyNavigator {
    override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) = newsfeedAction.execute(context)
    override fun gotoUri(context: Context, uriAction: UriAction) = uriAction.execute(context)
    override fun getIntentFlags(intentFlagPurpose: IAppboyNavigator.IntentFlagPurpose?) = Intent.FLAG_ACTIVITY_NEW_TASK

    companion object {
        private var navigator: IAppboyNavigator? = null

        @JvmStatic
        fun setAppboyNavigator(appboyNavigator: IAppboyNavigator?) {
            navigator = appboyNavigator
        }

        @JvmStatic
        fun getAppboyNavigator(): IAppboyNavigator = navigator ?: AppboyNavigator()
    }
}
