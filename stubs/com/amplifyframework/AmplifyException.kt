// Stand-in for Amplify's base exception.
package com.amplifyframework

open class AmplifyException(message: String, cause: Throwable? = null) : Exception(message, cause)
