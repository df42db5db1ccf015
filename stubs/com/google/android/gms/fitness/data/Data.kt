// Stand-in for Google Fit data types: sessions, buckets, data sets and points.
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class Field private constructor(val name: String) {
    companion object {
        @JvmField
        val FIELD_DISTANCE = Field("distance")
    }
}

class Value(private val value: Float) {
    fun asFloat() = value
    override fun toString() = value.toString()
}

class DataType private constructor(val name: String, val fields: List<Field>) {
    companion object {
        @JvmField
        val TYPE_DISTANCE_DELTA = DataType("com.google.distance.delta", listOf(Field.FIELD_DISTANCE))

        @JvmField
        val AGGREGATE_DISTANCE_DELTA = TYPE_DISTANCE_DELTA
    }
}

class DataPoint(val dataType: DataType, private val startMillis: Long, private val endMillis: Long, private val values: Map<Field, Float>) {
    fun getValue(field: Field) = Value(values[field] ?: 0f)
    fun getStartTime(unit: TimeUnit) = unit.convert(startMillis, TimeUnit.MILLISECONDS)
    fun getEndTime(unit: TimeUnit) = unit.convert(endMillis, TimeUnit.MILLISECONDS)
}

class DataSet(val dataType: DataType, val dataPoints: List<DataPoint>)

class Bucket(val session: Session?, val dataSets: List<DataSet>) {
    fun getDataSet(dataType: DataType): DataSet? = dataSets.firstOrNull { it.dataType == dataType }
}

class Session private constructor(
    val name: String?,
    val identifier: String?,
    val description: String?,
    val activity: String,
    private val startMillis: Long,
    private val endMillis: Long
) {
    fun getStartTime(unit: TimeUnit) = unit.convert(startMillis, TimeUnit.MILLISECONDS)
    fun getEndTime(unit: TimeUnit) = unit.convert(endMillis, TimeUnit.MILLISECONDS)

    override fun toString() = "Session{startTime=$startMillis, endTime=$endMillis, name=$name, identifier=$identifier, " +
        "description=$description, activity=${ACTIVITY_TYPES[activity] ?: 4}, application=null}"

    class Builder {
        private var name: String? = null
        private var identifier: String? = null
        private var description: String? = null
        private var activity = "unknown"
        private var start = 0L
        private var end = 0L
        fun setName(name: String) = apply { this.name = name }
        fun setIdentifier(identifier: String) = apply { this.identifier = identifier }
        fun setDescription(description: String) = apply { this.description = description }
        fun setActivity(activity: String) = apply { this.activity = activity }
        fun setStartTime(time: Long, unit: TimeUnit) = apply { start = unit.toMillis(time) }
        fun setEndTime(time: Long, unit: TimeUnit) = apply { end = unit.toMillis(time) }
        /**
         * Nothing is checked here; the real builder throws IllegalStateException when no start
         * time is set or the end comes before the start.
         */
        fun build() = Session(name, identifier, description, activity, start, end)
    }

    companion object {
        /** Google Fit activity names and their type ids. */
        private val ACTIVITY_TYPES = mapOf(
            "biking" to 1, "walking" to 7, "running" to 8, "aerobics" to 9, "dancing" to 24, "elliptical" to 25,
            "hiking" to 35, "rowing" to 53, "strength_training" to 80, "swimming" to 82, "tennis" to 87,
            "weightlifting" to 97, "yoga" to 100
        )
    }
}
