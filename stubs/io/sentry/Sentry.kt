// Stand-in for Sentry: records breadcrumbs and captured exceptions instead of sending them.
package io.sentry

object Sentry {
    val breadcrumbs = mutableListOf<String>()
    val exceptions = mutableListOf<Throwable>()

    @JvmStatic
    fun addBreadcrumb(message: String) {
        breadcrumbs.add(message)
    }

    @JvmStatic
    fun captureException(throwable: Throwable) {
        exceptions.add(throwable)
    }
}
