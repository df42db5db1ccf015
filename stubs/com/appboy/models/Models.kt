// Stand-in for Braze (Appboy) in-app message models.
package com.appboy.models

import org.json.JSONObject

interface IInAppMessage {
    fun forJsonPut(): JSONObject
}

open class InAppMessageBase(private val json: JSONObject) : IInAppMessage {
    override fun forJsonPut(): JSONObject = json
}

class MessageButton(val id: Int, val text: String?)
