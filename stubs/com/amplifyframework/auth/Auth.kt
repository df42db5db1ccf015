// Stand-in for Amplify Auth model types (exceptions, providers, users, attributes, sessions).
package com.amplifyframework.auth

import com.amplifyframework.AmplifyException

open class AuthException(message: String, cause: Throwable? = null) : AmplifyException(message, cause) {
    class SessionExpiredException : AuthException("Your session has expired.")
    class SessionUnavailableServiceException : AuthException("The session could not be fetched.")
}

class AuthProvider private constructor(val providerKey: String) {
    companion object {
        @JvmStatic
        fun google() = AuthProvider("Google")
    }
}

class AuthUser(val userId: String, val username: String)

class AuthUserAttributeKey private constructor(val keyString: String) {
    companion object {
        @JvmStatic
        fun name() = AuthUserAttributeKey("name")

        @JvmStatic
        fun custom(key: String) = AuthUserAttributeKey("custom:$key")
    }
}

class AuthUserAttribute(val key: AuthUserAttributeKey, val value: String)

open class AuthSession(val isSignedIn: Boolean)
