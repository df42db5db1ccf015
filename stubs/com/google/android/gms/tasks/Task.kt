// Stand-in for Play services Tasks: a result (or failure) that listeners receive once it is set.
package com.google.android.gms.tasks

import android.app.Activity

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

class Task<T> {
    private var complete = false
    private var result: T? = null
    var exception: Exception? = null
        private set
    private val pending = mutableListOf<() -> Unit>()

    val isSuccessful: Boolean
        get() = complete && exception == null

    fun setResult(value: T) {
        result = value
        finish()
    }

    fun setException(e: Exception) {
        exception = e
        finish()
    }

    private fun finish() {
        complete = true
        pending.forEach { it() }
        pending.clear()
    }

    /**
     * Listeners run at once on the calling thread, either on completion or when added later; the
     * real Task posts them to the main thread.
     */
    private fun whenComplete(action: () -> Unit): Task<T> = apply { if (complete) action() else pending.add(action) }

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<T>) =
        whenComplete { if (exception == null) listener.onSuccess(result as T) }

    fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<T>) = addOnSuccessListener(listener)

    fun addOnFailureListener(listener: OnFailureListener) = whenComplete { exception?.let { listener.onFailure(it) } }

    fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = addOnFailureListener(listener)

    fun addOnCompleteListener(listener: OnCompleteListener<T>) = whenComplete { listener.onComplete(this) }
}
