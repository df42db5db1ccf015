// Stand-in for the Google Fit API: answers history reads from the sessions a run records.
package com.google.android.gms.fitness

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import java.util.concurrent.TimeUnit

object Fitness {
    /** Recorded sessions with the distance covered in each, in meters. */
    val sessions = mutableMapOf<Session, Float>()

    @JvmStatic
    fun getHistoryClient(context: Context, account: GoogleSignInAccount) = HistoryClient(account)
}

class HistoryClient(private val account: GoogleSignInAccount) {
    fun readData(request: DataReadRequest): Task<DataReadResponse> {
        val task = Task<DataReadResponse>()
        val needed = request.aggregatedTypes.map { FitnessOptions.scope(it, FitnessOptions.ACCESS_READ) }
        if (!account.grantedScopes.containsAll(needed)) {
            // Missing scopes fail with an IllegalStateException here, where the real client fails
            // the task with an ApiException.
            task.setException(IllegalStateException("4: The user must be signed in to make this API call."))
            return task
        }
        val ms = TimeUnit.MILLISECONDS
        val buckets = Fitness.sessions.filter { (session, _) ->
            session.getStartTime(ms) < request.endMillis && session.getEndTime(ms) > request.startMillis &&
                session.getEndTime(ms) - session.getStartTime(ms) >= request.minSessionMillis
        }.map { (session, meters) ->
            val dataSets = request.aggregatedTypes.map { type ->
                val point = DataPoint(type, session.getStartTime(ms), session.getEndTime(ms), mapOf(Field.FIELD_DISTANCE to meters))
                DataSet(type, listOf(point))
            }
            Bucket(session, dataSets)
        }
        task.setResult(DataReadResponse(buckets, emptyList()))
        return task
    }
}

class FitnessOptions private constructor(private val scopes: List<String>) : GoogleSignInOptionsExtension {
    override fun getImpliedScopes() = scopes

    class Builder {
        private val scopes = linkedSetOf<String>()
        fun addDataType(dataType: DataType, access: Int) = apply { scopes.add(scope(dataType, access)) }
        fun build() = FitnessOptions(scopes.toList())
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACCESS_WRITE = 1

        /**
         * Scope strings here are the data type name and access code, not the OAuth scope URLs that
         * the real FitnessOptions implies.
         */
        fun scope(dataType: DataType, access: Int) = "${dataType.name}#$access"

        @JvmStatic
        fun builder() = Builder()
    }
}
