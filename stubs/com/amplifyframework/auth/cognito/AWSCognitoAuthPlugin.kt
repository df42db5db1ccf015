// Stand-in for Amplify's Cognito auth plugin and its session/token types.
package com.amplifyframework.auth.cognito

import com.amplifyframework.auth.AuthSession

class AWSCognitoAuthPlugin {
    val pluginKey = "awsCognitoAuthPlugin"
}

class AWSCognitoUserPoolTokens(val accessToken: String?, val idToken: String?)

class AuthSessionResult<T>(val value: T?)

class AWSCognitoAuthSession(isSignedIn: Boolean, val userPoolTokens: AuthSessionResult<AWSCognitoUserPoolTokens>) :
    AuthSession(isSignedIn)
