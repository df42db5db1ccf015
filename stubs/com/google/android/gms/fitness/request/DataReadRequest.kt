// Stand-in for a Google Fit history read request.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(
    val startMillis: Long,
    val endMillis: Long,
    val aggregatedTypes: List<DataType>,
    val minSessionMillis: Long,
    val serverQueriesEnabled: Boolean
) {
    class Builder {
        private var start = 0L
        private var end = 0L
        private val types = mutableListOf<DataType>()
        private var minSession = 0L
        private var serverQueries = false
        fun setTimeRange(start: Long, end: Long, unit: TimeUnit) = apply { this.start = unit.toMillis(start); this.end = unit.toMillis(end) }
        /**
         * The input type is ignored; only the output type is kept for the read.
         */
        fun aggregate(input: DataType, output: DataType) = apply { types.add(output) }
        fun bucketBySession(minDuration: Int, unit: TimeUnit) = apply { minSession = unit.toMillis(minDuration.toLong()) }
        fun enableServerQueries() = apply { serverQueries = true }
        fun build() = DataReadRequest(start, end, types.distinct(), minSession, serverQueries)
    }
}
