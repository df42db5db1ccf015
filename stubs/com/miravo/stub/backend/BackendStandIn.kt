/*
 * Routes each request in two passes: `dispatch` first answers the routes that need no
 * Authorization header (feature flags, ancillary pages, firmware files, the Strava page and shared
 * routine lookup), then maps the bearer token to a per-user store created on first use from the
 * seed's newUserProfile and hands the request to `handle`. `handle` and `routines` choose a branch
 * by method and path segments, and any exception they throw becomes a 400 with its message.
 * `dispatch` is synchronized, so the user map is touched by one request at a time. One `nextId`
 * counter numbers devices, routines, activities, coupons and codes alike. `start` must run before
 * any firmware lookup, because the download URL is built from `baseUrl`.
 */
package com.miravo.stub.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.time.Instant
import java.util.Base64

/**
 * Stand-in for the app's REST backend (every ApiService endpoint), run on this machine with
 * MockWebServer. It keeps what it is sent in memory, per user (the bearer token, or its JWT "sub"),
 * and answers from that or from backend-seed.json, a class path resource beside this file (feature
 * flags, ancillary pages, firmware list with .bin files it serves, recommendations, preference groups),
 * and the Strava authorisation page, which approves at once and redirects with a code and the asked scope.
 */
class BackendStandIn(seedJson: String = BackendStandIn::class.java.getResource("backend-seed.json")!!.readText()) : Dispatcher() {
    private val seed = JsonParser.parseString(seedJson).asJsonObject
    private val users = HashMap<String, UserData>()
    private val server = MockWebServer()
    private val gson = Gson()
    private var nextId = 1
    private lateinit var baseUrl: String

    private class UserData(val profile: JsonObject) {
        val devices = mutableListOf<JsonObject>()
        val saved = HashMap<String, MutableList<JsonObject>>()
        val shared = HashMap<String, MutableList<JsonObject>>()
        val activities = mutableListOf<JsonObject>()
        val preferences = mutableListOf<String>()
        val apw = mutableListOf<JsonObject>()
        val coupons = mutableListOf<JsonObject>()
    }

    /** Starts the server and returns its base URL (ends with "/"). */
    fun start(): String {
        server.dispatcher = this
        server.start()
        baseUrl = server.url("/").toString()
        return baseUrl
    }

    fun stop() = server.shutdown()

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val p = url.pathSegments.filter { it.isNotEmpty() }
        val q = { name: String -> url.queryParameter(name) }
        val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) }
        val route = "${request.method} " + p.joinToString("/")
        when {
            route == "GET featureflag" -> return ok(obj("data", seed["featureFlags"].asJsonObject[q("app_name") ?: ""] ?: JsonArray()))
            p.size == 3 && route.startsWith("GET cms/ancillary/") -> {
                val page = seed["ancillary"].asJsonObject[p[2]]?.asJsonObject ?: return error(404, "Page not found")
                return ok(page[q("locale") ?: ""] ?: page.entrySet().first().value)
            }
            p.size == 2 && route.startsWith("GET firmware/") -> {
                val fw = seed["firmware"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["file"].asString == p[1] }
                    ?: return error(404, "File not found")
                return MockResponse().setBody(Buffer().write(firmwareBytes(fw))).setHeader("Content-Type", "application/octet-stream")
            }
            // Unlike Strava's real authorization page, this redirect shows no consent screen and
            // does not check client_id or whether redirect_uri is registered. It also sends back
            // no state parameter, where Strava returns the state it was given alongside code and
            // scope.
            route == "GET oauth/mobile/authorize" -> return MockResponse().setResponseCode(302).setHeader("Location",
                q("redirect_uri")!!.toHttpUrl().newBuilder().addQueryParameter("code", "code-${nextId++}").addQueryParameter("scope", q("scope")).build())
            p.size == 3 && route.startsWith("GET share/routine/") ->
                return users.values.flatMap { it.shared.values.flatten() }.firstOrNull { it["id"].asString == p[2] }?.let { ok(obj("data", it)) }
                    ?: error(404, "Routine not found")
        }
        val user = userFor(request.getHeader("Authorization")) ?: return error(401, "Unauthorized")
        return try {
            handle(user, request.method!!, p, q, body)
        } catch (e: Exception) {
            error(400, e.message ?: "Bad request")
        }
    }

    private fun handle(u: UserData, method: String, p: List<String>, q: (String) -> String?, body: JsonElement?): MockResponse {
        val path = p.joinToString("/")
        val o = { body!!.asJsonObject }
        return when {
            method == "GET" && path == "user" -> ok(userResponse(u))
            method == "PUT" && path == "user" -> { updateProfile(u.profile, o()); ok(userResponse(u)) }
            method == "DELETE" && path == "user" -> { users.values.remove(u); ok(obj("code", 200).apply { addProperty("message", "User deleted") }) }
            method == "POST" && path == "user/device" -> {
                val d = o()
                val mac = d["mac_address"]?.takeIf { !it.isJsonNull }?.asString
                if (mac != null && findDevice(u, "mac_address", mac) != null) return error(409, "Device already registered")
                d.addProperty("id", "dev-${nextId++}")
                stamp(d, true)
                addDevice(u, d)
                ok(obj("device", d))
            }
            method == "POST" && path == "user/device/collection" -> {
                val c = o()
                c.addProperty("collection_id", "col-${nextId++}")
                c["devices"]?.asJsonArray?.forEach { it.asJsonObject.addProperty("id", "dev-${nextId++}") }
                stamp(c, true)
                addDevice(u, c)
                ok(obj("data", c))
            }
            method == "PUT" && p.size == 3 && path.startsWith("user/device/") && p[2] != "attachments" -> {
                val d = findDevice(u, "id", p[2]) ?: return error(404, "Device not found")
                merge(u, d, o())
                ok(obj("device", d))
            }
            method == "PUT" && p.size == 4 && path.startsWith("user/device/collection/") -> {
                val c = findDevice(u, "collection_id", p[3]) ?: return error(404, "Device not found")
                val members = o().remove("devices")?.asJsonArray
                merge(u, c, o())
                members?.forEach { m ->
                    c["devices"]?.asJsonArray?.map { it.asJsonObject }?.firstOrNull { it["id"] == m.asJsonObject["id"] }
                        ?.let { d -> m.asJsonObject.entrySet().filter { !it.value.isJsonNull }.forEach { d.add(it.key, it.value) } }
                }
                ok(obj("data", c))
            }
            method == "DELETE" && (p.size == 3 || p.size == 4) && path.startsWith("user/device/") -> {
                val d = if (p.size == 4) findDevice(u, "collection_id", p[3]) else findDevice(u, "id", p[2])
                d ?: return error(404, "Device not found")
                u.devices.remove(d)
                val req = body?.asJsonObject
                val newDefault = req?.get("default_device_id")?.takeIf { !it.isJsonNull }?.let { findDevice(u, "id", it.asString) }
                    ?: req?.get("default_collection_id")?.takeIf { !it.isJsonNull }?.let { findDevice(u, "collection_id", it.asString) }
                newDefault?.let { setDefault(u, it) }
                ok(userResponse(u))
            }
            method == "POST" && path == "user/device/attachments" -> {
                val a = o()
                val category = a["category"].asString
                val atts = u.profile["device_attachments"].asJsonObject
                val current = atts[category]?.asJsonObject ?: JsonObject().also { atts.add(category, it) }
                a["attachments"]?.let { current.add("attachments", it) }
                a["primary"]?.takeIf { !it.isJsonNull }?.let { current.add("primary", it) }
                success("Attachments saved")
            }
            p.size >= 4 && p[0] == "user" && p[1] == "device" && p[3] == "routine" -> routines(u, method, p, q, body)
            method == "POST" && path == "coupons" -> {
                val r = o()
                if (r["email"].isBlank() && r["phone_number"].isBlank()) return error(422, "An email or a phone number is needed", "missing_contact")
                val coupon = "TTN-${nextId++}"
                u.coupons.add(r.deepCopy().apply { addProperty("coupon", coupon) })
                ok(obj("coupon", coupon))
            }
            method == "POST" && path == "activities" -> {
                body!!.asJsonArray.forEach { a -> u.activities.add(snake(a.asJsonObject).apply { addProperty("id", nextId++) }) }
                success("Activities added")
            }
            method == "PUT" && p.size == 2 && p[0] == "activities" -> {
                val i = u.activities.indexOfFirst { it["id"].asInt == p[1].toInt() }
                if (i < 0) return error(404, "Activity not found")
                u.activities[i] = snake(o()).apply { addProperty("id", p[1].toInt()) }
                success("Activity updated")
            }
            method == "DELETE" && p.size == 2 && p[0] == "activities" ->
                if (u.activities.removeIf { it["id"].asInt == p[1].toInt() }) success("Activity deleted") else error(404, "Activity not found")
            method == "DELETE" && path == "activities" -> {
                u.activities.removeIf { a -> (q("health_provider") == null || provider(a) == q("health_provider")) && inRange(a["start_date"], q("start_date"), q("end_date")) }
                success("Activities deleted")
            }
            method == "GET" && path == "user/recentaapw" -> {
                val activity = u.activities.filter { inRange(it["start_date"], q("start_date"), q("end_date")) }.maxByOrNull { it["start_date"]?.asString ?: "" }
                ok(obj("data", JsonObject().apply {
                    activity?.let { add("activity", recentActivity(it)) }
                    u.apw.lastOrNull()?.let { add("apw", it) }
                }))
            }
            method == "GET" && path == "user/preferences" -> ok(obj("data", JsonObject().apply {
                listOf("activities", "pains", "ailments", "wellness").forEach { g ->
                    add(g, JsonArray().apply { u.preferences.filter { groupOf(it) == g }.forEach { add(obj("name", it)) } })
                }
            }))
            method == "POST" && path == "user/preferences" -> {
                u.preferences.clear()
                body!!.asJsonArray.forEach { u.preferences.add(it.asString) }
                success("Preferences saved")
            }
            method == "GET" && path == "user/apw" -> ok(obj("data", JsonArray().apply { u.apw.reversed().forEach { add(it) } }))
            method == "POST" && path == "user/apw" -> {
                body!!.asJsonArray.forEach { u.apw.add(apwEntry(nextId++, it.asString)) }
                success("Saved")
            }
            method == "PUT" && p.size == 3 && path.startsWith("user/apw/") -> {
                val i = u.apw.indexOfFirst { it["id"].asInt == p[2].toInt() }
                if (i < 0) return error(404, "Entry not found")
                u.apw[i] = apwEntry(p[2].toInt(), body!!.asJsonArray.first().asString)
                success("Updated")
            }
            method == "DELETE" && p.size == 3 && path.startsWith("user/apw/") ->
                if (u.apw.removeIf { it["id"].asInt == p[2].toInt() }) success("Deleted") else error(404, "Entry not found")
            method == "GET" && path == "device/firmware" -> {
                val d = findDevice(u, "id", q("id") ?: "") ?: return error(404, "Device not found")
                val fw = seed["firmware"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["deviceModel"].asString.equals(d["model"]?.asString, true) }
                    ?: return error(404, "No firmware for this device")
                ok(JsonObject().apply {
                    add("deviceModel", fw["deviceModel"]); add("version", fw["version"]); add("releaseNotes", fw["releaseNotes"])
                    addProperty("url", baseUrl + "firmware/" + fw["file"].asString)
                })
            }
            method == "GET" && path == "recommendation" -> ok(obj("data", JsonArray().apply { recommended(u).forEach { add(it) } }).apply { addProperty("status", 200) })
            method == "GET" && path == "personalize" -> ok(obj("data", obj("routines", JsonArray().apply {
                recommended(u).firstOrNull()?.get("routine")?.asJsonObject?.get("protocolSteps")?.asJsonArray?.forEach { add(it.asJsonObject["fields"]) }
            })).apply { addProperty("status", 200) })
            method == "GET" && path == "strava/deauthorize" -> {
                u.activities.removeIf { provider(it) == "Strava" }
                ok(obj("data", u.profile["email"]?.asString ?: "").apply { addProperty("message", "Strava disconnected") })
            }
            else -> error(404, "No such endpoint: $method $path")
        }
    }

    // user/device/{id}/routine[/share|/{routineId}]
    private fun routines(u: UserData, method: String, p: List<String>, q: (String) -> String?, body: JsonElement?): MockResponse {
        val key = p[2] + if (q("collection") == "true") ":c" else ""
        val saved = u.saved.getOrPut(key) { mutableListOf() }
        val shared = u.shared.getOrPut(key) { mutableListOf() }
        val from = q("routineId")?.toInt()?.let { id -> (saved + shared + users.values.flatMap { it.shared.values.flatten() }).firstOrNull { it["id"].asInt == id } }
        if (method == "GET") {
            val list = (if (q("shared") == "true") shared else saved).let { l -> if (q("order") == "desc") l.reversed() else l }
            val limit = q("limit")?.toInt() ?: 10
            val page = q("page")?.toInt() ?: 1
            val items = JsonArray().apply { list.drop((page - 1) * limit).take(limit).forEach { add(it) } }
            val pages = (list.size + limit - 1) / limit
            return ok(obj("data", JsonObject().apply {
                add("routine", items); addProperty("totalItems", list.size); addProperty("totalPages", pages)
            }))
        }
        if (p.size == 5 && p[4] == "share") {
            val r = routineFrom(body, from).apply { addProperty("shared", true); addProperty("id", nextId++) }
            stamp(r, true)
            shared.add(r)
            // The link opens the app's recoveryroutine deep link (a dynamic link resolves to itself here).
            val link = server.url("share/routine/" + r["id"].asString).newBuilder().addQueryParameter("type", "recoveryroutine")
                .addQueryParameter("routine_id", r["id"].asString).addQueryParameter("routine_name", r["name"]?.asString).build()
            return ok(obj("data", JsonObject().apply { addProperty("shortLink", "$link"); addProperty("previewLink", "$link&preview=true") }))
        }
        if (method == "POST") {
            // routineId: a program shared by a link (any user's) or the user's own, kept under the name and in the list the body gives
            if (q("routineId") != null && from == null) return error(422, "Shared program expired")
            val asShared = from != null && body?.asJsonObject?.get("shared")?.asBoolean == true
            val r = routineFrom(body, from).apply { addProperty("shared", asShared) }
            if (!asShared && saved.any { it["name"] == r["name"] }) return error(422, "A routine with this name already exists")
            r.addProperty("id", nextId++)
            stamp(r, true)
            (if (asShared) shared else saved).add(r)
            return ok(obj("data", r))
        }
        val id = p[4].toInt()
        val list = if (saved.any { it["id"].asInt == id }) saved else shared
        val i = list.indexOfFirst { it["id"].asInt == id }
        if (i < 0) return error(404, "Routine not found")
        val old = list[i]
        if (method == "DELETE") { list.removeAt(i); return ok(old) }
        val r = body!!.asJsonObject.deepCopy()
        if (list === saved && saved.any { it["name"] == r["name"] && it["id"].asInt != id }) return error(422, "A routine with this name already exists")
        r.addProperty("id", id); r.add("shared", old["shared"]); r.add("createdAt", old["createdAt"])
        q("settingId")?.let { r.addProperty("settingId", it.toInt()) }
        stamp(r, false)
        list[i] = r
        return if (q("settingId") != null) ok(obj("data", r)) else ok(r)
    }

    // The given routine with the body's fields over it (a share or accept may send only a name).
    private fun routineFrom(body: JsonElement?, from: JsonObject?): JsonObject {
        val b = body?.takeIf { it.isJsonObject }?.asJsonObject
        return (from ?: b ?: throw IllegalArgumentException("No routine given")).deepCopy().apply { b?.entrySet()?.forEach { (k, v) -> add(k, v) } }
    }

    private fun userFor(auth: String?): UserData? {
        val token = auth?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val claims = try {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(token.split(".")[1]))).asJsonObject
        } catch (e: Exception) {
            JsonObject()
        }
        val key = claims["sub"]?.asString ?: token
        return users.getOrPut(key) {
            UserData(seed["newUserProfile"].asJsonObject.deepCopy().apply {
                listOf("name", "email", "phone_number").forEach { c -> claims[c]?.let { add(c, it) } }
            })
        }
    }

    private fun userResponse(u: UserData) = obj("data", u.profile.deepCopy().apply {
        add("devices", JsonArray().apply { u.devices.forEach { add(it) } })
    }).apply { addProperty("message", "") }

    // Update-profile keys that are kept under another key or nested object of the profile
    private val profileKeys = mapOf(
        "cms_language_code" to "preferred_locale", "push_subscribe" to "comm_preferences.push_subscribe",
        "stretch_enabled" to "routine_preferences.stretch_enabled", "discovery_period" to "routine_preferences.break_period_enabled",
        "discovery_duration" to "routine_preferences.break_period_duration", "sound_enabled" to "routine_preferences.sound_enabled",
        "vibration_enabled" to "routine_preferences.vibration_enabled", "ftuf_completed" to "routine_preferences.ftuf_completed"
    )

    private fun updateProfile(profile: JsonObject, update: JsonObject) = update.entrySet().filter { !it.value.isJsonNull }.forEach { (k, v) ->
        val target = (profileKeys[k] ?: k).split(".")
        val holder = if (target.size == 2) profile[target[0]]?.asJsonObject ?: JsonObject().also { profile.add(target[0], it) } else profile
        holder.add(target.last(), v)
    }

    private fun addDevice(u: UserData, d: JsonObject) {
        u.devices.add(d)
        if (d["is_default"]?.asBoolean == true || u.devices.size == 1) setDefault(u, d)
    }

    private fun setDefault(u: UserData, d: JsonObject) = u.devices.forEach { it.addProperty("is_default", it === d) }

    private fun merge(u: UserData, d: JsonObject, update: JsonObject) {
        update.entrySet().filter { !it.value.isJsonNull }.forEach { d.add(it.key, it.value) }
        stamp(d, false)
        if (update["is_default"]?.asBoolean == true) setDefault(u, d)
    }

    private fun findDevice(u: UserData, key: String, value: String) = u.devices.firstOrNull { it[key]?.takeIf { v -> !v.isJsonNull }?.asString == value }

    private fun stamp(o: JsonObject, created: Boolean) {
        val now = Instant.now().toString()
        if (created) o.addProperty("createdAt", now)
        o.addProperty("updatedAt", now)
    }

    private fun groupOf(name: String): String = seed["preferenceGroups"].asJsonObject.entrySet()
        .firstOrNull { g -> g.value.asJsonArray.any { it.asString == name } }?.key ?: "activities"

    private fun apwEntry(id: Int, name: String) = JsonObject().apply {
        addProperty("id", id); addProperty("name", name); add("type", seed["apwTypes"].asJsonObject[groupOf(name)])
    }

    private fun recentActivity(a: JsonObject) = JsonObject().apply {
        add("id", a["id"])
        add("activity_type", a["activity_type"]?.takeIf { !it.isJsonNull } ?: a["type"])
        a["distance"]?.asString?.toDoubleOrNull()?.let { addProperty("distance", it) }
        add("distance_unit", a["distance_unit"])
        a["duration"]?.asString?.toDoubleOrNull()?.let { addProperty("duration", it.toInt()) }
        addProperty("health_provider", provider(a))
        add("start_date", a["start_date"])
    }

    // Google Fit sessions come with their session identifier and no provider
    private fun provider(a: JsonObject) = a["provider_id"]?.asString ?: if (a.has("application_id")) "Google Fit" else "Therabody"

    // Seed routines whose activities meet the user's preferences or logged activity types
    private fun recommended(u: UserData): List<JsonObject> {
        val interests = u.preferences + u.activities.mapNotNull { (it["activity_type"] ?: it["type"])?.takeIf { t -> !t.isJsonNull }?.asString }
        val all = seed["recommendations"].asJsonArray.map { it.asJsonObject }
        return all.filter { r -> r["routine"].asJsonObject["activities"].asJsonArray.any { it.asString in interests } }.ifEmpty { all }
    }

    private fun firmwareBytes(fw: JsonObject): ByteArray {
        val header = "${fw["deviceModel"].asString}:${fw["version"].asString}".toByteArray()
        return ByteArray(fw["size"].asInt) { i -> if (i < header.size) header[i] else (i * 31 + header.size).toByte() }
    }

    private fun inRange(date: JsonElement?, start: String?, end: String?): Boolean {
        val d = date?.takeIf { !it.isJsonNull }?.asString ?: return start == null && end == null
        return (start == null || d >= start) && (end == null || d <= end)
    }

    private fun snake(o: JsonObject) = JsonObject().apply {
        o.entrySet().forEach { (k, v) -> add(k.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase(), v) }
    }

    private fun JsonElement?.isBlank() = this == null || isJsonNull || asString.isBlank()

    private fun obj(key: String, value: Any): JsonObject = JsonObject().apply {
        when (value) {
            is JsonElement -> add(key, value)
            is Number -> addProperty(key, value)
            else -> addProperty(key, value.toString())
        }
    }

    private fun success(message: String) = ok(obj("code", 200).apply { addProperty("message", message) })

    private fun ok(json: JsonElement) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(json))

    private fun error(code: Int, message: String, error: String? = null) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(obj("message", message).apply { error?.let { addProperty("error", it) } }))
}
