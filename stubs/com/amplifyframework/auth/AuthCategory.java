// Stand-in for Amplify's Auth category on a Cognito user pool: users, codes and the session kept in memory.
package com.amplifyframework.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession;
import com.amplifyframework.auth.cognito.AWSCognitoUserPoolTokens;
import com.amplifyframework.auth.cognito.AuthSessionResult;
import com.amplifyframework.auth.options.AuthSignUpOptions;
import com.amplifyframework.auth.result.AuthNextSignInStep;
import com.amplifyframework.auth.result.AuthResetPasswordResult;
import com.amplifyframework.auth.result.AuthSignInResult;
import com.amplifyframework.auth.result.AuthSignUpResult;
import com.amplifyframework.auth.result.step.AuthSignInStep;
import com.amplifyframework.core.Action;
import com.amplifyframework.core.Consumer;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * All of this runs on the caller's thread under this object's lock, and each callback fires before
 * the method returns. Amplify instead calls back asynchronously after a request to Cognito and
 * keeps no accounts in the app.
 */
public final class AuthCategory {
    public static final int WEB_UI_REQUEST_CODE = 49281;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class User {
        final String id = UUID.randomUUID().toString();
        final Map<String, String> attributes = new HashMap<>();
        String password;
        boolean confirmed;
        boolean newPasswordRequired;
        String code;
    }

    private final Map<String, User> users = new HashMap<>();
    private String signedIn;
    private String idToken;
    private String pendingNewPassword;
    private String pendingReset;
    private Consumer<AuthSignInResult> webOnSuccess;
    private Consumer<AuthException> webOnError;

    /** The last code sent to this user (sign-up or password reset), as a mail would carry it. */
    public synchronized String getConfirmationCode(String username) {
        User user = users.get(username);
        return user == null ? null : user.code;
    }

    /** An account made by an administrator: it must set a new password at its first sign-in. */
    public synchronized void adminCreateUser(String username, String temporaryPassword) {
        User user = new User();
        user.password = temporaryPassword;
        user.confirmed = true;
        user.newPasswordRequired = true;
        user.attributes.put("email", username);
        users.put(username, user);
    }

    public synchronized void signUp(String username, String password, AuthSignUpOptions options,
                                    Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
        if (!username.contains("@")) {
            onError.accept(fail(new InvalidParameterException("Invalid email address format.")));
        } else if (users.containsKey(username)) {
            onError.accept(fail(new UsernameExistsException("An account with the given email already exists.")));
        } else if (!validPassword(password)) {
            onError.accept(fail(new InvalidPasswordException("Password did not conform with policy.")));
        } else {
            User user = new User();
            user.password = password;
            user.attributes.put("email", username);
            for (AuthUserAttribute attribute : options.getUserAttributes()) {
                user.attributes.put(attribute.getKey().getKeyString(), attribute.getValue());
            }
            users.put(username, user);
            sendCode(username, user);
            // Sign-up is reported as complete before any code is confirmed. Amplify's result stays
            // incomplete, with a confirm-sign-up next step, until confirmSignUp succeeds.
            onSuccess.accept(new AuthSignUpResult(true, user.id));
        }
    }

    public synchronized void confirmSignUp(String username, String code,
                                           Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
        User user = users.get(username);
        if (user == null) {
            onError.accept(fail(new UserNotFoundException("Username/client id combination not found.")));
        } else if (user.code == null || !user.code.equals(code)) {
            onError.accept(fail(new CodeMismatchException("Invalid verification code provided, please try again.")));
        } else {
            user.confirmed = true;
            user.code = null;
            onSuccess.accept(new AuthSignUpResult(true, user.id));
        }
    }

    public synchronized void resendSignUpCode(String username, Consumer<AuthSignUpResult> onSuccess,
                                              Consumer<AuthException> onError) {
        User user = users.get(username);
        if (user == null) {
            onError.accept(fail(new UserNotFoundException("Username/client id combination not found.")));
        } else if (user.confirmed) {
            onError.accept(fail(new InvalidParameterException("User is already confirmed.")));
        } else {
            sendCode(username, user);
            onSuccess.accept(new AuthSignUpResult(false, user.id));
        }
    }

    public synchronized void signIn(String username, String password, Consumer<AuthSignInResult> onSuccess,
                                    Consumer<AuthException> onError) {
        User user = users.get(username);
        if (user == null) {
            onError.accept(fail(new UserNotFoundException("User does not exist.")));
        } else if (!user.password.equals(password)) {
            onError.accept(fail(new NotAuthorizedException("Incorrect username or password.")));
        } else if (!user.confirmed) {
            onError.accept(fail(new UserNotConfirmedException("User is not confirmed.")));
        } else if (user.newPasswordRequired) {
            pendingNewPassword = username;
            onSuccess.accept(new AuthSignInResult(false, new AuthNextSignInStep(AuthSignInStep.CONFIRM_SIGN_IN_WITH_NEW_PASSWORD)));
        } else {
            startSession(username);
            onSuccess.accept(new AuthSignInResult(true, new AuthNextSignInStep(AuthSignInStep.DONE)));
        }
    }

    public synchronized void confirmSignIn(String newPassword, Consumer<AuthSignInResult> onSuccess,
                                           Consumer<AuthException> onError) {
        User user = pendingNewPassword == null ? null : users.get(pendingNewPassword);
        if (user == null) {
            onError.accept(new AuthException("No sign-in is waiting for confirmation.", null));
        } else if (!validPassword(newPassword)) {
            onError.accept(fail(new InvalidPasswordException("Password did not conform with policy.")));
        } else {
            user.password = newPassword;
            user.newPasswordRequired = false;
            startSession(pendingNewPassword);
            pendingNewPassword = null;
            onSuccess.accept(new AuthSignInResult(true, new AuthNextSignInStep(AuthSignInStep.DONE)));
        }
    }

    public synchronized void fetchAuthSession(Consumer<AuthSession> onSuccess, Consumer<AuthException> onError) {
        // The access token here is the same string as the ID token, whereas Cognito issues a
        // separate access token.
        AWSCognitoUserPoolTokens tokens = signedIn == null ? null : new AWSCognitoUserPoolTokens(idToken, idToken);
        onSuccess.accept(new AWSCognitoAuthSession(signedIn != null, new AuthSessionResult<>(tokens)));
    }

    public synchronized AuthUser getCurrentUser() {
        return signedIn == null ? null : new AuthUser(users.get(signedIn).id, signedIn);
    }

    public synchronized void resetPassword(String username, Consumer<AuthResetPasswordResult> onSuccess,
                                           Consumer<AuthException> onError) {
        User user = users.get(username);
        if (user == null) {
            onError.accept(fail(new UserNotFoundException("Username/client id combination not found.")));
        } else {
            pendingReset = username;
            sendCode(username, user);
            onSuccess.accept(new AuthResetPasswordResult(false));
        }
    }

    public synchronized void confirmResetPassword(String newPassword, String confirmationCode, Action onSuccess,
                                                  Consumer<AuthException> onError) {
        User user = pendingReset == null ? null : users.get(pendingReset);
        if (user == null) {
            onError.accept(new AuthException("No password reset was requested.", null));
        } else if (user.code == null || !user.code.equals(confirmationCode)) {
            onError.accept(fail(new CodeMismatchException("Invalid verification code provided, please try again.")));
        } else if (!validPassword(newPassword)) {
            onError.accept(fail(new InvalidPasswordException("Password did not conform with policy.")));
        } else {
            user.password = newPassword;
            user.code = null;
            pendingReset = null;
            onSuccess.call();
        }
    }

    /** Opens the hosted sign-in page; the answer comes back through handleWebUISignInResponse. */
    public synchronized void signInWithSocialWebUI(AuthProvider provider, Activity callingActivity,
                                                   Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
        webOnSuccess = onSuccess;
        webOnError = onError;
        callingActivity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://auth.local/oauth2/authorize?identity_provider=" + provider.getProviderKey())),
                WEB_UI_REQUEST_CODE);
    }

    /** The redirect carries the signed-in account as its "username" query parameter. */
    public synchronized void handleWebUISignInResponse(Intent intent) {
        if (webOnSuccess == null) return;
        Consumer<AuthSignInResult> onSuccess = webOnSuccess;
        Consumer<AuthException> onError = webOnError;
        webOnSuccess = null;
        webOnError = null;
        String username = intent == null || intent.getData() == null ? null : intent.getData().getQueryParameter("username");
        if (username == null) {
            onError.accept(new AuthException("The user cancelled the sign-in.", null));
            return;
        }
        // The account comes straight from the redirect and is created on its first use, whereas
        // Amplify exchanges the returned authorization code for Cognito tokens.
        User user = users.get(username);
        if (user == null) {
            user = new User();
            user.password = UUID.randomUUID().toString();
            user.confirmed = true;
            user.attributes.put("email", username);
            users.put(username, user);
        }
        startSession(username);
        onSuccess.accept(new AuthSignInResult(true, new AuthNextSignInStep(AuthSignInStep.DONE)));
    }

    public synchronized void signOut(Action onSuccess, Consumer<AuthException> onError) {
        signedIn = null;
        idToken = null;
        onSuccess.call();
    }

    private void startSession(String username) {
        User user = users.get(username);
        signedIn = username;
        long now = System.currentTimeMillis() / 1000;
        // The ID token carries the user's attributes (email, name, custom:...) as claims.
        JsonObject claims = new JsonObject();
        user.attributes.forEach(claims::addProperty);
        claims.addProperty("sub", user.id);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        claims.addProperty("jti", UUID.randomUUID().toString());
        String payload = claims.toString();
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        // The token is unsigned, with algorithm none and an empty signature part, whereas Cognito
        // signs its ID tokens with RS256.
        idToken = encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static void sendCode(String username, User user) {
        user.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        // Cognito delivers the code by mail or SMS, while here it is only logged and kept for
        // getConfirmationCode.
        Log.i("AmplifyAuth", "Confirmation code for " + username + ": " + user.code);
    }

    private static boolean validPassword(String password) {
        // Only the length is checked here, while Cognito applies the user pool's configured
        // password policy.
        return password.length() >= 8;
    }

    private static AuthException fail(Exception cognitoError) {
        return new AuthException(cognitoError.getMessage(), cognitoError);
    }
}
