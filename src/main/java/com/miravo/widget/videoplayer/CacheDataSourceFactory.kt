package com.miravo.widget.videoplayer

import android.content.Context
import com.miravo.R
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util

/*
 * Creates data sources that read media through a disk cache.
 */
class CacheDataSourceFactory(
    private val context: Context,
    maxCacheSize: Long,
    maxFileSize: Long,
    cacheFileName: String
) : DataSource.Factory {
    private var cache: SimpleCache?
    private val defaultDatasourceFactory: DefaultDataSourceFactory
    /**
     * Upper bound in bytes for each file the cache sink writes; longer media is split across
     * several files.
     */
    private val maxFileSize: Long
    override fun createDataSource(): DataSource {
        // Reads wait while another reader holds the same cached content, and a cache read error
        // falls back to the upstream source.
        return CacheDataSource( //will cache data in cache folder
            cache!!, defaultDatasourceFactory.createDataSource(),
            FileDataSource(), CacheDataSink(cache!!, maxFileSize),
            CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null
        )
    }

    init {
        this.maxFileSize = maxFileSize
        //userAgent is a simple identifier for the agent which is used when making requests.
        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        // Shared per name through VideoCache, so only the first factory for a name sets its
        // maxCacheSize.
        cache = VideoCache.getInstance(context, maxCacheSize, cacheFileName)
        //the default data source factory is used by the cache data source to read data when the cache is empty
        val bandwidthMeter: TransferListener = //this class gets bandwidth samples and estimates from various components of the player
            DefaultBandwidthMeter.Builder(context).build()
        // Reads local URIs itself and hands http(s) to the HTTP factory; both report to the same
        // bandwidth meter.
        defaultDatasourceFactory = DefaultDataSourceFactory(
            context,
            bandwidthMeter,
            DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)
        )
    }
}
