/*
 * Date formatting helpers: a shared UTC formatter for API timestamps, and extensions that turn a
 * Date or the start and end times of a Fit Session into text.
 */
package com.miravo.utils

import com.google.android.gms.fitness.data.Session
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Dates sent to and read from the API, in UTC.
 */
val apiDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

/**
 * Builds a new SimpleDateFormat on each call, so it keeps no formatter state between calls.
 */
fun Date.toString(format: String, locale: Locale = Locale.getDefault()): String =
    SimpleDateFormat(format, locale).format(this)

fun Session.getStartTimeString(): String =
    DateFormat.getDateTimeInstance().format(getStartTime(TimeUnit.MILLISECONDS))

fun Session.getEndTimeString(): String =
    DateFormat.getDateTimeInstance().format(getEndTime(TimeUnit.MILLISECONDS))
