// Stand-in for Amplify core: plugin registry, configuration from the amplifyconfiguration JSON, the Auth category.
package com.amplifyframework.core

import android.content.Context
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.AuthCategory
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import org.json.JSONException
import org.json.JSONObject

object Amplify {
    @JvmField
    val Auth = AuthCategory()
    val plugins = mutableSetOf<String>()
    var configuration: AmplifyConfiguration? = null
        private set

    fun addPlugin(plugin: AWSCognitoAuthPlugin) {
        plugins.add(plugin.pluginKey)
    }

    /**
     * This may be called again and checks only for an auth section, whereas Amplify throws if it
     * is configured a second time.
     */
    fun configure(configuration: AmplifyConfiguration, context: Context) {
        if (!configuration.json.has("auth")) throw AmplifyException("No auth section in the configuration")
        this.configuration = configuration
    }
}

class AmplifyConfiguration private constructor(val json: JSONObject) {
    companion object {
        @JvmStatic
        fun fromConfigFile(context: Context, configFileResourceId: Int): AmplifyConfiguration = try {
            val text = context.resources.openRawResource(configFileResourceId).bufferedReader().use { it.readText() }
            AmplifyConfiguration(JSONObject(text))
        } catch (e: JSONException) {
            throw AmplifyException("Invalid configuration file", e)
        }
    }
}
