// Stands in for the CMS's delivery API: answers the SDK's space, locale, content type, entry and asset
// queries from cms-data.json (a class path resource beside this file), where "@id" names the entry or
// asset of that id. Assets are served here as a 1x1 PNG.
package com.miravo.stub.cms

import com.contentful.java.cda.CDAClient
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.util.Base64

class CmsServer(json: String = CmsServer::class.java.getResource("cms-data.json")!!.readText()) {
    private val gson = Gson()
    private val data = JsonParser.parseString(json).asJsonObject
    private val space = data["space"].asString
    private val environment = data["environment"].asString
    private val token = data["token"].asString
    private val locales = data["locales"].asJsonArray.map { it.asString }
    private val assets = data["assets"].asJsonObject
    private val entries = data["entries"].asJsonObject
    private val server = MockWebServer()
    private val queryKeys = setOf("content_type", "locale", "include", "limit", "skip", "sys.id")

    /** Starts the server and returns its base URL. */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start()
        return server.url("/").toString()
    }

    /** A delivery client for this server's space; runs set ContentfulManager.client to it. */
    fun client(): CDAClient = CDAClient.builder().setEndpoint(server.url("/").toString())
        .setSpace(space).setEnvironment(environment).setToken(token).build()

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.pathSegments
        if (path.size == 2 && path[0] == "assets") {
            return if (assets.has(path[1].removeSuffix(".png"))) MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(PNG))
            else error(404, "NotFound", "The resource could not be found.")
        }
        // Only the Bearer header is checked, so a token sent as the access_token query parameter,
        // which Contentful's delivery API also accepts, gets a 401 here.
        if (request.getHeader("Authorization") != "Bearer $token") return error(401, "AccessTokenInvalid", "The access token you sent could not be found or is invalid.")
        if (path.size < 2 || path[0] != "spaces" || path[1] != space) return error(404, "NotFound", "The resource could not be found.")
        if (path.size == 2) return ok(obj("sys" to obj("id" to space, "type" to "Space"), "name" to space, "locales" to locales.map(::locale)))
        if (path.size != 5 || path[2] != "environments" || path[3] != environment) return error(404, "NotFound", "The resource could not be found.")
        val params = url.queryParameterNames.associateWith { url.queryParameter(it) ?: "" }
        // Keys outside this set get a 400 here, even order, select and others that Contentful
        // supports. A filter with an operator such as fields.x[ne] passes this check but is
        // matched as a field literally named x[ne], so it finds nothing.
        params.keys.firstOrNull { it !in queryKeys && !it.startsWith("fields.") }?.let { return error(400, "InvalidQuery", "Unsupported query parameter: $it") }
        if (params.keys.any { it.startsWith("fields.") } && "content_type" !in params) return error(400, "InvalidQuery", "A content_type is needed to filter on fields.")
        val loc = params["locale"] ?: locales[0]
        // The wildcard locale * that Contentful accepts for all locales is rejected here as an
        // unknown locale.
        if (loc !in locales) return error(400, "BadRequest", "Unknown locale: $loc")
        val all = when (path[4]) {
            "entries" -> entries.keySet().map { entry(it, loc) }
            "assets" -> assets.keySet().map { asset(it, loc) }
            "content_types" -> contentTypes()
            "locales" -> locales.map(::locale)
            else -> return error(404, "NotFound", "The resource could not be found.")
        }
        val found = all.filter { item ->
            params.all { (k, v) ->
                when {
                    k == "sys.id" -> sys(item, "id") == v
                    k == "content_type" -> item["sys"].asJsonObject["contentType"]?.let { sys(it.asJsonObject, "id") } == v
                    k.startsWith("fields.") -> matches(item["fields"]?.asJsonObject?.get(k.removePrefix("fields.")), v)
                    else -> true
                }
            }
        }
        val skip = params["skip"]?.toIntOrNull() ?: 0
        val limit = params["limit"]?.toIntOrNull() ?: 100
        if (limit > 1000) return error(400, "BadRequest", "The limit is at most 1000.")
        val page = found.drop(skip).take(limit)
        return ok(obj("sys" to obj("type" to "Array"), "total" to found.size, "skip" to skip, "limit" to limit, "items" to page,
            "includes" to includes(page, minOf(params["include"]?.toIntOrNull() ?: 1, 10), loc)))
    }

    /** Linked entries (not already among the items) and assets, level by level up to depth. */
    private fun includes(items: List<JsonObject>, depth: Int, loc: String): JsonObject {
        val seen = items.map { sys(it, "id") }.toMutableSet()
        val linked = mutableListOf<JsonObject>()
        val linkedAssets = linkedMapOf<String, JsonObject>()
        var level = seen.filter { entries.has(it) }
        repeat(depth) {
            level = level.flatMap { linkIds(entries[it].asJsonObject["fields"]) }.filter { id ->
                if (assets.has(id)) linkedAssets.getOrPut(id) { asset(id, loc) }
                entries.has(id) && seen.add(id)
            }
            level.forEach { linked.add(entry(it, loc)) }
        }
        return obj("Entry" to linked, "Asset" to linkedAssets.values)
    }

    private fun linkIds(v: JsonElement): List<String> = when {
        v.isJsonObject -> v.asJsonObject.entrySet().flatMap { linkIds(it.value) }
        v.isJsonArray -> v.asJsonArray.flatMap { linkIds(it) }
        v.isJsonPrimitive && v.asJsonPrimitive.isString && v.asString.startsWith("@") -> listOf(v.asString.drop(1))
        else -> emptyList()
    }

    private fun matches(v: JsonElement?, q: String): Boolean = when {
        v == null -> false
        v.isJsonArray -> v.asJsonArray.any { matches(it, q) }
        v.isJsonPrimitive && v.asJsonPrimitive.isNumber -> q.toDoubleOrNull() == v.asDouble
        v.isJsonPrimitive -> v.asString == q
        else -> false
    }

    private fun entry(id: String, loc: String): JsonObject {
        val raw = entries[id].asJsonObject
        val fields = JsonObject().apply { raw["fields"].asJsonObject.entrySet().forEach { add(it.key, render(it.value)) } }
        return obj("sys" to sysOf(id, "Entry", loc) + ("contentType" to link("ContentType", raw["contentType"].asString)), "fields" to fields)
    }

    /**
     * File URLs here are absolute URLs on this server, where Contentful gives protocol-relative
     * URLs on its own asset host.
     */
    private fun asset(id: String, loc: String) = obj("sys" to sysOf(id, "Asset", loc), "fields" to obj("title" to assets[id].asString,
        "file" to obj("url" to server.url("/assets/$id.png").toString(), "fileName" to "$id.png", "contentType" to "image/png",
            "details" to obj("size" to PNG.size, "image" to obj("width" to 1, "height" to 1)))))

    /** Content types as the entries of the data file show them: each field typed from its first value. */
    private fun contentTypes() = entries.entrySet().groupBy { it.value.asJsonObject["contentType"].asString }.map { (type, list) ->
        val fields = linkedMapOf<String, JsonElement>()
        list.forEach { e -> e.value.asJsonObject["fields"].asJsonObject.entrySet().forEach { fields.putIfAbsent(it.key, it.value) } }
        obj("sys" to obj("id" to type, "type" to "ContentType"), "name" to type, "displayField" to fields.keys.first(),
            "fields" to fields.map { (k, v) -> fieldType(v).apply { addProperty("id", k); addProperty("name", k) } })
    }

    /**
     * Only Array, Boolean, Number, Link and Symbol come out. Fields that Contentful would type as
     * Integer, Text, Date or Location show here as Number or Symbol.
     */
    private fun fieldType(v: JsonElement): JsonObject = when {
        v.isJsonArray -> obj("type" to "Array", "items" to fieldType(v.asJsonArray.firstOrNull() ?: JsonPrimitive("")))
        v.asJsonPrimitive.isBoolean -> obj("type" to "Boolean")
        v.asJsonPrimitive.isNumber -> obj("type" to "Number")
        v.asString.startsWith("@") -> obj("type" to "Link", "linkType" to linkType(v.asString.drop(1)))
        else -> obj("type" to "Symbol")
    }

    private fun render(v: JsonElement): JsonElement = when {
        v.isJsonArray -> JsonArray().apply { v.asJsonArray.forEach { add(render(it)) } }
        v.isJsonPrimitive && v.asJsonPrimitive.isString && v.asString.startsWith("@") -> v.asString.drop(1).let { link(linkType(it), it) }
        else -> v
    }

    private fun linkType(id: String) = if (assets.has(id)) "Asset" else "Entry"

    private fun link(type: String, id: String) = obj("sys" to obj("type" to "Link", "linkType" to type, "id" to id))

    /**
     * Revision is always 1, and sys has no createdAt or updatedAt, both of which Contentful's
     * entries and assets carry.
     */
    private fun sysOf(id: String, type: String, loc: String) = mapOf("id" to id, "type" to type, "locale" to loc, "revision" to 1,
        "space" to link("Space", space), "environment" to link("Environment", environment))

    private fun locale(code: String) = obj("sys" to obj("id" to code, "type" to "Locale"), "code" to code, "name" to code,
        "default" to (code == locales[0]), *(if (code == locales[0]) emptyArray() else arrayOf("fallbackCode" to locales[0])))

    private fun sys(item: JsonObject, key: String) = item["sys"].asJsonObject[key].asString

    private fun obj(vararg p: Pair<String, Any>): JsonObject = gson.toJsonTree(mapOf(*p)).asJsonObject

    private fun ok(body: JsonObject) = MockResponse().setHeader("Content-Type", "application/vnd.contentful.delivery.v1+json").setBody(gson.toJson(body))

    private fun error(code: Int, id: String, message: String) = ok(obj("sys" to obj("type" to "Error", "id" to id), "message" to message)).setResponseCode(code)

    private companion object {
        val PNG: ByteArray = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPwmXUNAALyAb2VUtyyAAAAAElFTkSuQmCC")
    }
}
