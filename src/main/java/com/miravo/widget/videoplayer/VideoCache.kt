/*
 * Keeps at most two SimpleCache instances per process, one for the welcome cache name and one
 * shared by every other name. Each is built lazily on first request in a folder under the app
 * cache directory, with least-recently-used eviction and its index stored through an
 * ExoDatabaseProvider. Only the first call for a slot decides its folder and size limit.
 */
package com.miravo.widget.videoplayer

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

class VideoCache {
    companion object {
        const val WELCOME_CACHE_SIZE = 5
        const val PRE_ROUTINE_CACHE_SIZE = 100
        const val WELCOME_CACHE_NAME = "welcome_video"
        const val PRE_ROUTINE_CACHE_NAME = "pre_routine_video"

        private var welcomeDownloadCache: SimpleCache? = null
        private var preRoutineDownloadCache: SimpleCache? = null

        fun getInstance(
            context: Context,
            maxCacheSize: Long,
            cacheFileName: String
        ): SimpleCache? {
            // Any name other than WELCOME_CACHE_NAME uses the pre-routine slot. If "foo" is
            // requested first, that slot holds a cache in folder "foo", and later
            // PRE_ROUTINE_CACHE_NAME calls get that same cache.
            return when (cacheFileName) {
                WELCOME_CACHE_NAME -> {
                    // Once a slot is filled, later maxCacheSize and cacheFileName arguments are
                    // ignored.
                    if (welcomeDownloadCache == null) {
                        welcomeDownloadCache = getStoredCache(context, maxCacheSize, cacheFileName)
                    }
                    welcomeDownloadCache
                }
                else -> {
                    if (preRoutineDownloadCache == null) {
                        preRoutineDownloadCache = getStoredCache(context, maxCacheSize, cacheFileName)
                    }
                    preRoutineDownloadCache
                }
            }
        }

        @Synchronized
        fun getStoredCache(
            context: Context,
            maxCacheSize: Long,
            cacheFileName: String
        ): SimpleCache {
            // Once the stored content exceeds maxCacheSize bytes, the least recently used spans
            // are removed.
            val cacheEvictor: CacheEvictor = //cache will evict data if its limit is exceeded
                LeastRecentlyUsedCacheEvictor(maxCacheSize)
            val exoPlayerDatabaseProvider: DatabaseProvider = //stores the cache index in a database
                ExoDatabaseProvider(context)
            // SimpleCache allows one open instance per folder, so getInstance reuses each result
            // rather than calling this again.
            return SimpleCache(
                File(
                    context.cacheDir,
                    cacheFileName
                ), cacheEvictor, exoPlayerDatabaseProvider
            )
        }
    }
}
