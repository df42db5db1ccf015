// Stand-in for Amplify's sign-up options.
package com.amplifyframework.auth.options

import com.amplifyframework.auth.AuthUserAttribute

class AuthSignUpOptions private constructor(val userAttributes: List<AuthUserAttribute>) {
    class Builder {
        private var attributes = listOf<AuthUserAttribute>()
        fun userAttributes(attributes: List<AuthUserAttribute>) = apply { this.attributes = attributes }
        fun build() = AuthSignUpOptions(attributes)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
