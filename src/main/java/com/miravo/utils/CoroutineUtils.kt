package com.miravo.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravo.manager.CrashReporter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches on the scope's own dispatcher unless one is given; an exception thrown by the block is
 * reported and does not reach the scope.
 */
fun CoroutineScope.safeLaunch(
    dispatcher: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(dispatcher) {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        debugLog("safeLaunch: ${e.message}")
        CrashReporter.notify(e)
    }
}

fun ViewModel.launchWithCatching(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.safeLaunch(block = block)

fun ViewModel.VMScopeLaunchDefault(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.safeLaunch(Dispatchers.Default, block)
