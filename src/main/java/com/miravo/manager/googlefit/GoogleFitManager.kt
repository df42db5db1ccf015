/*
 * Reads the last day of fitness sessions, with their distances, from the Google Fit history API
 * for the signed-in account and posts them to a LiveData. fitnessOptions sets the read access that
 * is used both to get the account and to check its permissions. The read request groups aggregated
 * distance into one bucket per session. On success, each session bucket becomes an ActivityModel
 * plus a text block; these are wrapped in a GoogleFitDataModel and posted as Success, and then
 * every data point is logged. On failure, an Error holding a string resource is posted instead.
 */
package com.miravo.manager.googlefit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.manager.googlefit.model.GoogleFitDataModel
import com.miravo.ui.home.saved.model.ActivityModel
import com.miravo.utils.debugLog
import com.miravo.utils.getEndTimeString
import com.miravo.utils.getStartTimeString
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object GoogleFitManager {
    /**
     * The same lazy instance is passed to getAccountForExtension and hasPermissions. This keeps
     * the account and the permission check matched to the distance types being read.
     */
    val fitnessOptions: FitnessOptions by lazy {
        FitnessOptions.builder()
            .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.AGGREGATE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
            .build()
    }
    /**
     * Formats the ActivityModel start and end dates in UTC, whatever the device zone is, and to
     * the minute only, so seconds are dropped.
     */
    private val apiDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * A new list is made at the start of each success and then passed into the posted
     * GoogleFitDataModel.
     */
    private var activities = mutableListOf<ActivityModel>()
    fun getGoogleAccount(context: Context): GoogleSignInAccount = GoogleSignIn.getAccountForExtension(
        context,
        fitnessOptions
    )

    fun areAuthPermissionsApproved(context: Context) = GoogleSignIn.hasPermissions(
        getGoogleAccount(context),
        fitnessOptions
    )

    /**
     * Results are delivered with postValue, so it makes no difference which thread the Task
     * listeners run on.
     */
    fun readActivityData(context: Context, observer: MutableLiveData<in ApiResponse<GoogleFitDataModel>>) {
        val readRequest = createActivityDataReadRequest()
        Fitness.getHistoryClient(context, getGoogleAccount(context))
            .readData(readRequest)
            .addOnSuccessListener { response ->
                activities = mutableListOf()
                // Collects one getSessionAsString block per session, in bucket order.
                var authSessions = ""
                for (bucket in response.buckets) {
                    // Buckets without a session are skipped entirely, so they add neither an
                    // activity nor text.
                    if (bucket.session != null) {
                        // Distance stays 0 when the bucket has no data set of this type or no
                        // points. When there are several points, the loop assigns rather than
                        // sums, so the last point's value is kept.
                        var distance = 0.0f
                        (bucket.getDataSet(DataType.TYPE_DISTANCE_DELTA))?.dataPoints?.forEach { point ->
                            distance = point.getValue(Field.FIELD_DISTANCE).asFloat()
                        }
                        authSessions += getSessionAsString(bucket.session!!)
                        activities.add(bucket.session!!.toActivityModel(distance))
                    }
                }
                // The next success swaps the field for a new list, so the list posted here is not
                // cleared later.
                val googleData = GoogleFitDataModel(activities, authSessions)
                observer.postValue(ApiResponse.Success(googleData))
                printData(response)
            }
            .addOnFailureListener { e ->
                observer.postValue(ApiResponse.Error(R.string.google_fit_sync_error))
                // The exception is only printed, and the observer receives just the string
                // resource.
                e.printStackTrace()
            }
    }

    private fun createActivityDataReadRequest(): DataReadRequest {
        val cal = Calendar.getInstance()
        cal.time = Date()
        val endTime = cal.timeInMillis
        // Calendar.add on DAY_OF_WEEK moves back one calendar day, so the window ends now and
        // starts at the same clock time yesterday.
        cal.add(Calendar.DAY_OF_WEEK, -1)
        val startTime = cal.timeInMillis

        // bucketBySession with a one-second minimum yields buckets only for sessions lasting at
        // least one second. enableServerQueries lets the read also fetch data that is held on the
        // server.
        return DataReadRequest.Builder()
            .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
            .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
            .bucketBySession(1, TimeUnit.SECONDS)
            .enableServerQueries()
            .build()
    }

    private fun Session.toActivityModel(distanceInMeters: Float): ActivityModel {
        val startCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        startCalendar.timeInMillis = getStartTime(TimeUnit.MILLISECONDS)
        val endCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        endCalendar.timeInMillis = getEndTime(TimeUnit.MILLISECONDS)
        val startTime = apiDateFormat.format(startCalendar.time)
        val endTime = apiDateFormat.format(endCalendar.time)
        // The whole-second difference is stored as text. For example, a session from 10:00:00 to
        // 10:30:00 gives "1800".
        val duration = (getEndTime(TimeUnit.SECONDS) - getStartTime(TimeUnit.SECONDS)).toString()
        // Starts as the session's own activity string and is replaced only when a mapped API name
        // is found.
        var activityType = activity
        try {
            val activityId = extractActivityIdBasedOnModel(this.toString())
            // Use the API name mapped to the session's activity id, if there is one
            val matchingNames = GoogleFitConstant().getActivityNamesForAPI().filter { it.value == activityId }.keys
            // If several names map to the same id, the first key in the map's iteration order
            // wins.
            if (matchingNames.isNotEmpty()) {
                activityType = matchingNames.first()
            }
        } catch (e: Exception) {
            // Any failure here leaves activityType as the session's activity.
            e.printStackTrace()
        }
        return ActivityModel(
            applicationId = identifier,
            type = activityType,
            startDate = startTime,
            endDate = endTime,
            duration = duration,
            durationTypeRaw = "seconds",
            distance = distanceInMeters.toString(),
            distanceTypeRaw = "meters"
        )
    }

    /**
     * Pulls the number after "activity=" out of the text of Session.toString. For example,
     * "...activity=8, ..." yields 8. Text without "activity=" returns 7.
     */
    private fun extractActivityIdBasedOnModel(string: String): Int {
        return try {
            if (string.contains("activity=")) {
                val subString = string.substring(string.indexOf("activity="))
                // 9 is the length of "activity=", so the cut starts right after the '='. If no
                // comma follows, indexOf returns -1, substring throws, and the catch returns 7;
                // non-numeric text fails toInt the same way.
                val subString1 = subString.substring(9, subString.indexOf(","))
                return subString1.toInt()
            } else return 7
        } catch (e: Exception) {
            e.printStackTrace()
            7
        }
    }

    private fun getSessionAsString(session: com.google.android.gms.fitness.data.Session): String {
        // trimMargin strips everything up to each '|'. The separator line and trailing blank line
        // keep concatenated sessions apart.
        val session = """Name: ${session.name}
                    |Description: ${session.description}
                    |Identifier: ${session.identifier}
                    |Start: ${session.getStartTimeString()}
                    |End: ${session.getEndTimeString()}
                    |Activity type: ${session.activity}
                    |=========================
                    |
                """.trimMargin()
        return session
    }

    /**
     * Used only for debug logging. Because the request aggregates data, the bucket branch is the
     * one normally taken; the dataSets branch runs only when no buckets came back.
     */
    private fun printData(dataReadResult: DataReadResponse) {
        // [START parse_read_data_result]
        // If the DataReadRequest object specified aggregated data, dataReadResult will be returned
        // as buckets containing DataSets, instead of just DataSets.
        if (dataReadResult.buckets.isNotEmpty()) {
            debugLog("Number of returned buckets of DataSets is: " + dataReadResult.buckets.size)
            for (bucket in dataReadResult.buckets) {
                val dataSets = bucket.dataSets
                for (dataSet in dataSets) {
                    dumpDataSet(dataSet)
                }
            }
        } else if (dataReadResult.dataSets.isNotEmpty()) {
            debugLog("Number of returned DataSets is: " + dataReadResult.dataSets.size)
            for (dataSet in dataReadResult.dataSets) {
                dumpDataSet(dataSet)
            }
        }
        // [END parse_read_data_result]
    }

    /**
     * For each point, logs its type, its start and end times in milliseconds, and every field
     * value.
     */
    private fun dumpDataSet(dataSet: DataSet) {
        debugLog("Data returned for Data type: " + dataSet.dataType.name)
        for (dp in dataSet.dataPoints) {
            debugLog("Data point:")
            debugLog("\tType: " + dp.dataType.name)
            debugLog("\tStart: " + dp.getStartTime(TimeUnit.MILLISECONDS))
            debugLog("\tEnd: " + dp.getEndTime(TimeUnit.MILLISECONDS))

            for (field in dp.dataType.fields) {
                debugLog("\tField: " + field.name + " Value: " + dp.getValue(field))
            }
        }
    }
}
