/*
 * Signs users in and out, registers them, resets passwords and hands out the session token for API
 * calls, using the Authing client when AppConstant.IS_CHINA_BUILD is set and Amplify's Cognito
 * plugin otherwise. init has to run first, since it sets up the Authing client or adds and
 * configures the Amplify plugin. The UI calls each flow with a MutableLiveData, and the flow posts
 * a LiveDataResult to it from the SDK callback. Each successful sign-in or phone registration
 * first runs syncProfileData, which rewrites the stored user detail and re-syncs devices, and only
 * then notifies the observer. Sign-out clears shared preferences and in-memory caches through
 * clearCachedData. SDK errors become localized strings through getCognitoErrorMessage or
 * getAuthingErrorMessage.
 */
package com.miravo.manager.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import cn.authing.core.auth.AuthenticationClient
import cn.authing.core.graphql.GraphQLResponse
import cn.authing.core.http.Callback
import cn.authing.core.types.CommonMessage
import cn.authing.core.types.LoginByPhoneCodeInput
import cn.authing.core.types.LoginByUsernameInput
import cn.authing.core.types.RefreshToken
import cn.authing.core.types.RegisterByPhoneCodeInput
import cn.authing.core.types.RegisterByUsernameInput
import cn.authing.core.types.RegisterProfileInput
import cn.authing.core.types.User
import com.amazonaws.AmazonClientException
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException
import com.amazonaws.services.cognitoidentityprovider.model.TooManyRequestsException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.miravo.App
import com.miravo.BuildConfig
import com.miravo.R
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.ProfileRepo
import com.miravo.datarepo.RoutineRepo
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileResponse
import com.miravo.datarepo.consts.AppConstant
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.RAModePreference
import com.miravo.datarepo.prefrences.model.UserAuthDetail
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.manager.CrashReporter
import com.miravo.manager.auth.helper.ChinaAuthHelper
import com.miravo.manager.localisation.LocaleManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.home.foryou.preferences.ActivitiesPainViewModel
import com.miravo.ui.personalization.PersonalizationViewModel
import com.miravo.utils.NetworkConnectLiveData
import com.miravo.utils.debugLog
import java.net.UnknownHostException
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Being a Kotlin object, one instance lives for the whole process, so every caller shares the same
 * authingClient and its access token.
 */
object AuthManager {

    /**
     * Assigned only in init on China builds; reading it before then throws
     * UninitializedPropertyAccessException. Its accessToken is the whole logged-in state that
     * isUserLoggedIn and getIdTokenAsync check on China builds.
     */
    lateinit var authingClient: AuthenticationClient

    @Throws(AmplifyException::class)
    fun init(applicationContext: Context) {

        if (AppConstant.IS_CHINA_BUILD) {
            authingClient = AuthenticationClient("YOUR_AUTHING_APP_ID")

            // Copies the token saved in preferences back into the fresh client, so a restarted
            // process stays signed in. If nothing was saved, getCurrentUser returns a detail with
            // null fields and the token stays unset, so isUserLoggedIn reports false.
            getCurrentUser().chinaAuthDetail?.let {
                it.accessToken?.let { token ->
                    authingClient.accessToken = token
                }
            }
        } else {
            // Amplify accepts plugins only before configure is called, so this line has to come
            // first.
            Amplify.addPlugin(AWSCognitoAuthPlugin())
            try {
                // The build flavor picks the config file, ignoring case: "prod" or "PROD" loads
                // prod_amplifyconfiguration, "rc" loads rc_amplifyconfiguration, and any other
                // flavor, such as "dev", loads the default amplifyconfiguration.
                val config = if (BuildConfig.FLAVOR.equals(
                        "prod",
                        ignoreCase = true
                    )
                ) {
                    AmplifyConfiguration.fromConfigFile(
                        applicationContext,
                        R.raw.prod_amplifyconfiguration
                    )
                } else if (BuildConfig.FLAVOR.equals("rc", ignoreCase = true)) {
                    AmplifyConfiguration.fromConfigFile(
                        applicationContext,
                        R.raw.rc_amplifyconfiguration
                    )
                } else {
                    AmplifyConfiguration.fromConfigFile(
                        applicationContext,
                        R.raw.amplifyconfiguration
                    )
                }
                // A failure here goes to CrashReporter and is not rethrown, so app start-up
                // carries on.
                Amplify.configure(config, applicationContext)
            } catch (error: AmplifyException) {
                CrashReporter.notify(error)
            }
        }
    }


    /**
     * Returns at once with a Deferred that an SDK callback completes later, and the caller awaits
     * it. On China builds the value is the Authing access token, refreshed if expired. On other
     * builds it is the Cognito id token. Each failure completes the Deferred exceptionally, so
     * awaiting code gets an exception instead of a value.
     */
    fun getIdTokenAsync(): Deferred<String> {
        val idTokenDeferred = CompletableDeferred<String>()

        if (AppConstant.IS_CHINA_BUILD) {
            val userDetail = getCurrentUser()

            // Either no token in the client or no saved auth detail counts as signed out and
            // yields SessionExpiredException.
            if (authingClient.accessToken.isNullOrEmpty() || userDetail.chinaAuthDetail == null) {
                idTokenDeferred.completeExceptionally(AuthException.SessionExpiredException())
            } else if (!ChinaAuthHelper.isAccessTokenExpired(userDetail.chinaAuthDetail!!)) {
                debugLog("Returned id token")
                idTokenDeferred.complete(authingClient.accessToken!!)
            } else {
                // An expired token is refreshed, and refreshAuthingToken completes the Deferred
                // later from its callback.
                refreshAuthingToken(idTokenDeferred)
            }
        } else {
            // There are four outcomes. A signed-in session with a non-empty id token returns that
            // token. Signed in but with a missing or empty token gives
            // SessionUnavailableServiceException. Not signed in gives SessionExpiredException. A
            // fetch error gives a plain Throwable.
            Amplify.Auth.fetchAuthSession({
                if (it is AWSCognitoAuthSession && it.isSignedIn) {
                    val idToken = it.userPoolTokens.value?.idToken
                    debugLog("Returned id token")
                    if (idToken?.isNotEmpty() == true) {
                        idTokenDeferred.complete(idToken)
                    } else {
                        idTokenDeferred.completeExceptionally(AuthException.SessionUnavailableServiceException())
                    }
                } else {
                    idTokenDeferred.completeExceptionally(AuthException.SessionExpiredException())
                }

            }, {
                // The AuthException is kept as the cause, so callers can still inspect the
                // original error through the wrapper.
                idTokenDeferred.completeExceptionally(Throwable(it.message, it))

            })
        }
        return idTokenDeferred
    }

    /**
     * Every branch here completes the Deferred, including a synchronous throw from building or
     * enqueueing the request, so an awaiting caller receives either the new token or an exception.
     */
    private fun refreshAuthingToken(idTokenDeferred: CompletableDeferred<String>) {
        try {
            authingClient.refreshToken().enqueue(object : Callback<RefreshToken> {
                override fun onSuccess(result: RefreshToken) {
                    result.token?.let {
                        // The new token is saved before the Deferred completes, so the helper has
                        // already stored it when the awaiting caller resumes.
                        ChinaAuthHelper.saveNewAccessToken(result, authingClient)
                        idTokenDeferred.complete(it)
                        debugLog("Success Token refresh")
                    } ?: kotlin.run {
                        idTokenDeferred.completeExceptionally(Throwable())
                        debugLog("Failed Token refresh")
                    }
                }

                override fun onFailure(error: GraphQLResponse.ErrorInfo?) {
                    // Codes 2020, 2206 and 2207 become SessionExpiredException, the same type as
                    // the no-token case, so callers treat them as a lost session. Any other code,
                    // or a null error, gives a bare Throwable.
                    if (error?.code == 2020 || error?.code == 2206 || error?.code == 2207) {
                        idTokenDeferred.completeExceptionally(AuthException.SessionExpiredException())
                    } else {
                        idTokenDeferred.completeExceptionally(Throwable())
                    }
                    debugLog("Failed Token refresh")
                }
            })
        } catch (e: Exception) {
            idTokenDeferred.completeExceptionally(Throwable())
        }
    }

    /**
     * On China builds only the token's presence is checked, not its expiry. An expired token still
     * counts as logged in until a refresh in getIdTokenAsync fails.
     */
    fun isUserLoggedIn(): Boolean {
        return if (AppConstant.IS_CHINA_BUILD) {
            !authingClient.accessToken.isNullOrEmpty()
        } else {
            Amplify.Auth.currentUser != null
        }
    }

    /**
     * On China builds the detail is parsed from the "user_auth_detail" JSON. A missing key gives
     * "", which Gson parses to null, and a parse error is caught, so both cases return
     * Detail(null, null). After clearCachedData the stored JSON is that same empty detail. On
     * other builds it is built from Amplify's current user id.
     */
    fun getCurrentUser(): UserAuthDetail.Detail = if (AppConstant.IS_CHINA_BUILD) {
        var detail = UserAuthDetail.Detail(null, null)
        try {
            val json = PrefManager.preferences.getString("user_auth_detail", "")
            PrefManager.obj_gson.fromJson(json ?: "", UserAuthDetail.Detail::class.java)?.let {
                detail = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        detail
    } else {
        UserAuthDetail.Detail(Amplify.Auth.currentUser.userId, null)
    }

    fun loginUser(
        email: String,
        password: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {
        Amplify.Auth.signIn(
            email.lowercase(Locale.ENGLISH),
            password,
            { result ->
                if (result.isSignInComplete) {
                    // The observer is told only after the profile and device sync finishes, so
                    // screens opened on success see the new user's stored detail.
                    syncProfileData(isSocialSignIn = false) {
                        observer.postValue(
                            LiveDataResult.Success(
                                true,
                                "Login successfully"
                            )
                        )
                    }

                } else if (result.nextStep.signInStep == AuthSignInStep.CONFIRM_SIGN_IN_WITH_NEW_PASSWORD) {
                    // The new-password step is posted as a Success carrying the password-reset
                    // message, not as an Error. confirmSignIn is the call that then completes this
                    // step with the new password.
                    observer.postValue(
                        LiveDataResult.Success(
                            true,
                            App.applicationContext()
                                .getString(R.string.password_reset_require_exception)
                        )
                    )
                } else {
                    observer.postValue(
                        LiveDataResult.Error(
                            App.applicationContext()
                                .getString(R.string.something_went_wrong)
                        )
                    )
                }
            },
            {
                // The failure goes through getCognitoErrorMessage, which picks the text from the
                // exception's cause.
                observer.postValue(LiveDataResult.Error(getCognitoErrorMessage(it)))
            }

        )
    }

    /**
     * This is the second half of the new-password sign-in that loginUser reports. A result that is
     * still incomplete after this is shown as the generic error.
     */
    fun confirmSignIn(
        newPassword: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {
        Amplify.Auth.confirmSignIn(
            newPassword,
            {
                if (it.isSignInComplete) {
                    syncProfileData(isSocialSignIn = false) {
                        observer.postValue(
                            LiveDataResult.Success(
                                true,
                                "Login successfully"
                            )
                        )
                    }
                } else {
                    observer.postValue(
                        LiveDataResult.Error(
                            App.applicationContext()
                                .getString(R.string.something_went_wrong)
                        )
                    )
                }
            },
            {
                // The error is mapped the same way as in loginUser, so a rejected new password
                // shows, for example, invalid_password_exception.
                observer.postValue(LiveDataResult.Error(getCognitoErrorMessage(it)))
            }
        )
    }

    /**
     * Logs in a user with the provided mobile number and verification code.
     *
     * @param mobile The mobile number of the user.
     * @param code The verification code received by the user.
     * @param observer The LiveData observer to receive the result of the login operation.
     */
    fun loginUserWithMobile(
        mobile: String,
        code: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {
        // For test numbers no SMS request is made: the number and code are sent to a
        // username/password login instead.
        if (ChinaAuthHelper.isChinaBuildTestNumber(mobile)) {
            loginUserByUsername(mobile, code, observer)
        } else {
            try {
                authingClient.loginByPhoneCode(
                    LoginByPhoneCodeInput(mobile, code, false).build()
                ).enqueue(object : Callback<User> {
                    override fun onSuccess(result: User) {
                        // This is saved before syncProfileData, which reads the user id back
                        // through getCurrentUser.
                        ChinaAuthHelper.saveChinaAuthUserDetail(result)
                        syncProfileData(isSocialSignIn = false) {
                            observer.postValue(
                                LiveDataResult.Success(
                                    true,
                                    "Login successfully"
                                )
                            )
                        }
                        debugLog("Success Login")
                    }

                    override fun onFailure(error: GraphQLResponse.ErrorInfo?) {
                        observer.postValue(LiveDataResult.Error(getAuthingErrorMessage(error)))
                        debugLog("Failed Login")
                    }
                })
            } catch (e: Exception) {
                // This catches synchronous throws from building or enqueueing the request,
                // including reading authingClient before init assigned it. Such failures are shown
                // as the generic error.
                observer.postValue(
                    LiveDataResult.Error(
                        App.applicationContext().getString(R.string.something_went_wrong)
                    )
                )
            }
        }
    }

    /**
     * Runs on Dispatchers.Default. It writes a fresh UserDetail, holding only the social flag and
     * user id, both to preferences (commit is synchronous, which is acceptable off the main
     * thread) and to UserDetailRepo. It then clears local devices and fetches the user details.
     * Finally it syncs devices, passing true when that fetch did not return Success. Any exception
     * is caught and reported.
     */
    internal fun syncProfileData(isSocialSignIn: Boolean, onComplete: () -> Unit) {

        GlobalScope.launch(Dispatchers.Default) {
            try {
                val detail = UserDetail().apply {
                    this.isSocialSignIn = isSocialSignIn
                    getCurrentUser().userId?.let {
                        userId = it
                    }
                }
                val editor = PrefManager.preferences.edit()
                try {
                    editor.putString("user_detail", PrefManager.obj_gson.toJson(detail))
                } catch (e: Exception) {
                    // the detail is stored only if it can be serialized
                }
                editor.commit()
                // This keeps UserDetailRepo's in-memory copy equal to the JSON just committed.
                UserDetailRepo.setUserPreferenceDetail(detail)

                // Local devices and the remembered default are cleared before the cloud sync, so
                // none from a previous session survive this login.
                DeviceRepo.deleteAllDevices()
                DeviceRepo.lastKnowDefaultDevice = null
                val detailRes = UserDetailRepo.getUserDetails(true)
                DeviceRepo.syncDevicesWithCloud(detailRes !is LiveDataResult.Success)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReporter.notify(e)
            }
        }.invokeOnCompletion {
            onComplete()
        }


    }

    /**
     * Reached only through the test-number paths of loginUserWithMobile, where the SMS code field
     * is passed in as the password.
     */
    private fun loginUserByUsername(
        username: String,
        password: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {
        try {
            authingClient.loginByUsername(
                LoginByUsernameInput(username, password, null, false).build()
            ).enqueue(object : Callback<User> {
                override fun onSuccess(result: User) {
                    ChinaAuthHelper.saveChinaAuthUserDetail(result)
                    syncProfileData(isSocialSignIn = false) {
                        observer.postValue(
                            LiveDataResult.Success(
                                true,
                                "Login successfully"
                            )
                        )
                    }
                    debugLog("Success Login")
                }

                override fun onFailure(error: GraphQLResponse.ErrorInfo?) {
                    // Report a missing user (2006) as a code mismatch (2001)
                    val errorData = if (error?.code == 2006) {
                        // With this swap the user sees error_code_note_match rather than the
                        // phone_wrong_exception text that getAuthingErrorMessage gives for 2006.
                        GraphQLResponse.ErrorInfo(2001)
                    } else {
                        error
                    }
                    observer.postValue(LiveDataResult.Error(getAuthingErrorMessage(errorData)))
                    debugLog("Failed Login")
                }
            })
        } catch (e: Exception) {
            observer.postValue(
                LiveDataResult.Error(
                    App.applicationContext().getString(R.string.something_went_wrong)
                )
            )
        }
    }

    /**
     * Test numbers get an immediate success message and no request, because they log in with a
     * password rather than a real code.
     */
    fun sendSMSCode(
        mobile: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {
        if (ChinaAuthHelper.isChinaBuildTestNumber(mobile)) {
            observer.postValue(
                LiveDataResult.Success(
                    true, App.applicationContext().getString(R.string.sent_sms_code_msg)
                )
            )
        } else {
            try {
                authingClient.sendSmsCode(mobile).enqueue(object : Callback<CommonMessage> {
                    override fun onSuccess(result: CommonMessage) {
                        // Authing can report a failure inside a successful response. Codes 500 and
                        // 2028 are turned into errors, and the !! cannot fail because the code
                        // matched a number. 2028 shows phone_wrong_exception, while 500 falls to
                        // the mapper's network or server-message fallback.
                        if (result.code == 500 || result.code == 2028) {
                            observer.postValue(
                                LiveDataResult.Error(getAuthingErrorMessage(GraphQLResponse.ErrorInfo(result.code!!)))
                            )
                        } else {
                            observer.postValue(
                                LiveDataResult.Success(
                                    true,
                                    App.applicationContext().getString(R.string.sent_sms_code_msg)
                                )
                            )
                            debugLog("Success code sent")
                        }
                    }

                    override fun onFailure(error: GraphQLResponse.ErrorInfo?) {
                        observer.postValue(LiveDataResult.Error(getAuthingErrorMessage(error)))
                        debugLog("Failed code sent")
                    }
                })
            } catch (e: Exception) {
                observer.postValue(
                    LiveDataResult.Error(
                        App.applicationContext().getString(R.string.something_went_wrong)
                    )
                )
            }
        }
    }

    /**
     * The sign-up carries two attributes, the display name and a custom locale attribute set to
     * the current CMS language code. Its username is the lowercased email, matching loginUser.
     */
    fun registerUser(
        email: String,
        password: String,
        name: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {
        val options = AuthSignUpOptions.builder()
            .userAttributes(
                listOf(
                    AuthUserAttribute(AuthUserAttributeKey.name(), name),
                    AuthUserAttribute(
                        AuthUserAttributeKey.custom(COGNITO_ATTRIBUTE_LOCALE_KEY),
                        LocaleManager.getCurrentLocale().cmsLanguageCode
                    )
                )
            )
        Amplify.Auth.signUp(
            email.lowercase(Locale.ENGLISH),
            password,
            options.build(),
            { result ->
                if (result.isSignUpComplete) {
                    // A complete sign-up posts Success without a message. Any incomplete result is
                    // shown as the generic error.
                    observer.postValue(LiveDataResult.Success(true))
                } else {
                    observer.postValue(
                        LiveDataResult.Error(
                            App.applicationContext()
                                .getString(R.string.something_went_wrong)
                        )
                    )
                }
            },
            {
                observer.postValue(LiveDataResult.Error(getCognitoErrorMessage(it)))
            }

        )
    }

    fun registerUserWithMobile(
        mobile: String,
        name: String,
        code: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {

        // Unlike loginUserWithMobile, the test-number shortcut applies only on internal builds.
        // Here the mobile number becomes the username and the code becomes the password.
        if (AppConstant.IS_INTERNAL_BUILD && ChinaAuthHelper.isChinaBuildTestNumber(mobile)) {
            registerUserByUsername(name, mobile, code, observer)
        } else {
            try {
                authingClient.registerByPhoneCode(
                    RegisterByPhoneCodeInput(
                        phone = mobile,
                        phoneCode = code,
                        profile = RegisterProfileInput().withName(name).build(),
                        userInfoIsProtectedResource = true
                    ).build()
                ).enqueue(object : Callback<User> {
                    override fun onSuccess(result: User) {
                        // The user detail is saved before syncProfileData, which reads the user id
                        // back through getCurrentUser.
                        ChinaAuthHelper.saveChinaAuthUserDetail(result)

                        syncProfileData(isSocialSignIn = false) {
                            observer.postValue(
                                LiveDataResult.Success(
                                    true,
                                    App.applicationContext()
                                        .getString(R.string.account_created_success)
                                )
                            )
                        }
                        debugLog("Success registration")
                    }

                    override fun onFailure(error: GraphQLResponse.ErrorInfo?) {
                        observer.postValue(
                            LiveDataResult.Error(
                                getAuthingErrorMessage(error)
                            )
                        )
                        debugLog("Failed registration")
                    }
                })
            } catch (e: Exception) {
                observer.postValue(
                    LiveDataResult.Error(
                        App.applicationContext().getString(R.string.something_went_wrong)
                    )
                )
            }
        }
    }

    /**
     * The parameter order is name, username, password, and registerUserWithMobile passes name,
     * mobile, code to match.
     */
    private fun registerUserByUsername(
        name: String,
        username: String,
        password: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {
        try {
            authingClient.registerByUsername(
                RegisterByUsernameInput(
                    username = username,
                    password = password,
                    profile = RegisterProfileInput().withName(name).build(),
                    userInfoIsProtectedResource = true,
                ).build()
            ).enqueue(object : Callback<User> {
                override fun onSuccess(result: User) {
                    // This mirrors registerUserWithMobile: save the user, sync, then post
                    // account_created_success.
                    ChinaAuthHelper.saveChinaAuthUserDetail(result)
                    syncProfileData(isSocialSignIn = false) {
                        observer.postValue(
                            LiveDataResult.Success(
                                true,
                                App.applicationContext()
                                    .getString(R.string.account_created_success)
                            )
                        )
                    }

                }

                override fun onFailure(error: GraphQLResponse.ErrorInfo?) {
                    observer.postValue(LiveDataResult.Error(getAuthingErrorMessage(error)))
                }
            })
        } catch (e: Exception) {
            observer.postValue(
                LiveDataResult.Error(
                    App.applicationContext().getString(R.string.something_went_wrong)
                )
            )
        }
    }

    /**
     * The lowercased email has to match the username used at sign-up for Cognito to find the
     * account.
     */
    fun resendVerificationEmail(
        email: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {
        Amplify.Auth.resendSignUpCode(email.lowercase(Locale.ENGLISH),
            {
                observer.postValue(
                    LiveDataResult.Success(
                        true,
                        App.applicationContext()
                            .getString(R.string.resent_confirmation_email)
                    )
                )
            },
            {
                observer.postValue(LiveDataResult.Error(getCognitoErrorMessage(it)))
            }
        )
    }

    /**
     * This is the first step of the password reset, with resetPassword as the second. The address
     * is lowercased to match the sign-up username.
     */
    fun sendResetPasswordEmail(
        email: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {
        Amplify.Auth.resetPassword(email.lowercase(Locale.ENGLISH),
            {
                observer.postValue(
                    LiveDataResult.Success(
                        true,
                        App.applicationContext()
                            .getString(R.string.resent_confirmation_code_msg)
                    )
                )
            },
            {
                observer.postValue(LiveDataResult.Error(getCognitoErrorMessage(error = it)))
            }
        )

    }

    /**
     * This finishes the reset begun by sendResetPasswordEmail. A wrong code maps to
     * error_confirm_password_code_match.
     */
    fun resetPassword(
        confirmationCode: String,
        newPassword: String,
        observer: MutableLiveData<LiveDataResult<Boolean>>
    ) {

        // Amplify takes the new password before the code, which is the reverse of this method's
        // parameter order.
        Amplify.Auth.confirmResetPassword(newPassword, confirmationCode, {
            observer.postValue(
                LiveDataResult.Success(
                    true,
                    App.applicationContext()
                        .getString(R.string.password_reset_success)
                )
            )
        }, {
            observer.postValue(LiveDataResult.Error(getCognitoErrorMessage(it)))
        }
        )

    }

    /**
     * A new ProfileRepo is created for each call, and its ApiResponse is returned unchanged.
     */
    suspend fun updateProfile(update: UpdateProfileRequest): ApiResponse<UpdateProfileResponse> =
        ProfileRepo().updateProfile(update)

    /**
     * Returns a fresh LiveData on each call. When activity is null no sign-in starts and the
     * returned LiveData never receives a value. A completed sign-in is synced with isSocialSignIn
     * = true.
     */
    fun socialSignInWithWebUI(
        provider: AuthProvider,
        activity: Activity?
    ): MutableLiveData<LiveDataResult<Boolean>> {
        val data = MutableLiveData<LiveDataResult<Boolean>>()

        activity?.let {
            Amplify.Auth.signInWithSocialWebUI(provider, it, {
                if (it.isSignInComplete) {
                    syncProfileData(isSocialSignIn = true) {
                        data.postValue(
                            LiveDataResult.Success(
                                true,
                                "Login successfully"
                            )
                        )
                    }
                } else {
                    data.postValue(
                        LiveDataResult.Error(
                            App.applicationContext()
                                .getString(R.string.something_went_wrong)
                        )
                    )
                }
            }, {
                data.postValue(LiveDataResult.Error(getCognitoErrorMessage(it)))
            })
        }

        return data
    }

    /**
     * Only results with request code 49281 are passed to Amplify; any other code is ignored, so
     * this can be called for every activity result.
     */
    fun handleWebUISignInResponseIfRequire(requestCode: Int, data: Intent?) {
        if (requestCode == 49281) {
            Amplify.Auth.handleWebUISignInResponse(data)
        }
    }

    /**
     * Sign out user from Authing or Amplify and clear any account based data from the app.
     * @param observer receives `true` once the user is signed out. The Authing flow reports `true` even when the logout call fails, as the app cache is cleared anyway.
     */
    fun signOut(
        observer: MutableLiveData<LiveDataResult<Boolean>>?
    ) {
        // The success and failure callbacks do the same work, clearing the token and cached data
        // and then posting Success. The token is set to null before clearCachedData, so
        // isUserLoggedIn is false by the time the observer hears of it.
        if (AppConstant.IS_CHINA_BUILD) {
            try {
                //force user to logout from app even if api failed
                authingClient.logout().enqueue(object : Callback<Unit> {
                    override fun onSuccess(result: Unit) {
                        authingClient.accessToken = null
                        clearCachedData()
                        observer?.postValue(LiveDataResult.Success(true))
                        debugLog("Success logout")
                    }

                    override fun onFailure(error: GraphQLResponse.ErrorInfo?) {
                        authingClient.accessToken = null
                        clearCachedData()
                        observer?.postValue(LiveDataResult.Success(true))
                        debugLog("Failed logout")
                    }
                })
            } catch (e: Exception) {
                // A synchronous throw lands here before either callback runs. The token and cached
                // data are left in place and an Error is posted.
                observer?.postValue(
                    LiveDataResult.Error(
                        App.applicationContext()
                            .getString(R.string.something_went_wrong)
                    )
                )
            }
        } else {
            // Cached data is cleared only when Amplify reports success. On failure nothing is
            // cleared and the mapped error is posted.
            Amplify.Auth.signOut({
                clearCachedData()
                observer?.postValue(LiveDataResult.Success(true))
            }, {
                observer?.postValue(LiveDataResult.Error(getCognitoErrorMessage(it)))
            }

            )
        }

    }

    /**
     * Each value is written through its own editor with commit, which blocks the calling thread
     * until it is written. The steps reset four flags and overwrite the auth detail, user detail
     * and RA mode preference with empty objects. They then reset static caches in UserDetailRepo,
     * RoutineRepo, ActivitiesPainViewModel and PersonalizationViewModel.
     */
    fun clearCachedData() {
        PrefManager.preferences.edit().apply {
            putBoolean("strava_sync", false)
        }.commit()

        PrefManager.preferences.edit().apply {
            putBoolean("google_fit_sync", false)
        }.commit()

        PrefManager.preferences.edit().apply {
            putBoolean("for_you_into", false)
        }.commit()

        PrefManager.preferences.edit().apply {
            putBoolean("activity_added", false)
        }.commit()

        // An empty detail is written rather than removing the key, so a later getCurrentUser
        // parses it into a detail whose fields are null.
        PrefManager.preferences.edit().apply {
            try {
                putString("user_auth_detail", PrefManager.obj_gson.toJson(UserAuthDetail.Detail(null, null)))
            } catch (e: Exception) {
                // the object is stored only if it can be serialized
            }
        }.commit()

        val userDetail = UserDetail()
        PrefManager.preferences.edit().apply {
            try {
                putString("user_detail", PrefManager.obj_gson.toJson(userDetail))
            } catch (e: Exception) {
                // the object is stored only if it can be serialized
            }
        }.commit()
        // Sets UserDetailRepo's in-memory copy to the same empty detail just written to
        // preferences.
        UserDetailRepo.setUserPreferenceDetail(userDetail)

        PrefManager.preferences.edit().apply {
            try {
                putString("ra_mode_preference", PrefManager.obj_gson.toJson(RAModePreference()))
            } catch (e: Exception) {
                // the object is stored only if it can be serialized
            }
        }.commit()
        // Clears the static preferences cached in ActivitiesPainViewModel.
        ActivitiesPainViewModel.userPreferences = null

        RoutineRepo.clearLibraryCache()
        PersonalizationViewModel.resetRecommendation()
        UserDetailRepo.resetUserIdentity()
    }


    /**
     * Matches on error.cause, not on the AuthException itself, and prints the stack trace first.
     * In the AWS SDK, Cognito service exceptions extend AmazonClientException, so the specific
     * branches must stay above the AmazonClientException branch or they would get its messages.
     * TooManyRequests and LimitExceeded share one message.
     */
    private fun getCognitoErrorMessage(error: AuthException): String {
        error.printStackTrace()
        return when (error.cause) {
            is UserNotFoundException ->
                App.applicationContext()
                    .getString(R.string.user_not_found_exception)

            is NotAuthorizedException ->
                App.applicationContext()
                    .getString(R.string.email_or_password_wrong_exception)

            is UserNotConfirmedException ->
                App.applicationContext().getString(R.string.user_not_confirmed_exception)

            is PasswordResetRequiredException ->
                App.applicationContext()
                    .getString(R.string.password_reset_require_exception)

            is UsernameExistsException ->
                App.applicationContext().getString(R.string.email_exists_exception)

            is InvalidPasswordException ->
                App.applicationContext().getString(R.string.invalid_password_exception)

            is TooManyRequestsException ->
                App.applicationContext().getString(R.string.too_many_request)

            is LimitExceededException ->
                App.applicationContext().getString(R.string.too_many_request)

            is InvalidParameterException ->
                App.applicationContext().getString(R.string.invalid_param_exception)
            is CodeMismatchException ->
                App.applicationContext()
                    .getString(R.string.error_confirm_password_code_match)

            is AmazonClientException -> {
                // Looks for UnknownHostException up to two levels below the client exception. A
                // client exception wrapping an IOException that wraps UnknownHostException gets
                // the network message. Nesting one level deeper falls through to
                // something_went_wrong.
                val clientError = error.cause as AmazonClientException
                if (clientError.cause is UnknownHostException) {
                    App.applicationContext()
                        .getString(R.string.error_message_network)
                } else if (clientError.cause?.cause is UnknownHostException) {
                    App.applicationContext()
                        .getString(R.string.error_message_network)
                } else {
                    App.applicationContext().getString(R.string.something_went_wrong)
                }
            }

            else ->
                App.applicationContext().getString(R.string.something_went_wrong)
        }
    }



    /**
     * A null error gives something_went_wrong. 2006 and 2028 share phone_wrong_exception, and 2206
     * and 2207 share login_again. Any other code is checked against connectivity first, then the
     * server's message. For example, an unlisted code while offline shows error_message_network.
     * Online with message "x" it shows "x", and with no message it shows something_went_wrong.
     */
    private fun getAuthingErrorMessage(error: GraphQLResponse.ErrorInfo?): String {
        return error?.let {
            when (error.code) {
                2001 -> App.applicationContext().getString(R.string.error_code_note_match)
                2004 -> App.applicationContext().getString(R.string.user_not_found_exception)
                2006 -> App.applicationContext().getString(R.string.phone_wrong_exception)
                2020 -> App.applicationContext()
                    .getString(R.string.not_logged_in)
                2026 -> App.applicationContext().getString(R.string.phone_exists_exception)
                2028 -> App.applicationContext().getString(R.string.phone_wrong_exception)
                2100 -> App.applicationContext().getString(R.string.too_many_request)
                2300 -> App.applicationContext()
                    .getString(R.string.verification_code_expired)
                2206, 2207 -> App.applicationContext().getString(R.string.login_again)

                else -> {
                    // A new NetworkConnectLiveData is created just to query connectivity at this
                    // moment.
                    if (!NetworkConnectLiveData(App.applicationContext()).isConnected()) {
                        App.applicationContext()
                            .getString(R.string.error_message_network)
                    } else {
                        error.message
                            ?: App.applicationContext().getString(R.string.something_went_wrong)
                    }
                }
            }

        }
            ?: App.applicationContext().getString(R.string.something_went_wrong)
    }

    // Cognito custom attribute key for the user's locale
    const val COGNITO_ATTRIBUTE_LOCALE_KEY = "locale"


}
