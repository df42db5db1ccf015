// Stand-in for Amplify Auth result types.
package com.amplifyframework.auth.result

import com.amplifyframework.auth.result.step.AuthSignInStep

class AuthNextSignInStep(val signInStep: AuthSignInStep)

class AuthSignInResult(val isSignInComplete: Boolean, val nextStep: AuthNextSignInStep)

class AuthSignUpResult(val isSignUpComplete: Boolean, val userId: String?)

class AuthResetPasswordResult(val isPasswordReset: Boolean)
