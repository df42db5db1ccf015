// Stand-in for Google Sign-In: one device account in memory whose granted scopes grow as permissions are requested.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.Task

interface GoogleSignInOptionsExtension {
    fun getImpliedScopes(): List<String>
}

class GoogleSignInAccount(val email: String?) {
    val grantedScopes = mutableSetOf<String>()
}

class GoogleSignInOptions private constructor(val requestEmail: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var requestEmail = options.requestEmail
        fun requestEmail() = apply { requestEmail = true }
        fun build() = GoogleSignInOptions(requestEmail)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false)
    }
}

class GoogleSignInClient(val options: GoogleSignInOptions) {
    fun signOut(): Task<Unit> {
        GoogleSignIn.lastSignedInAccount = null
        return Task<Unit>().apply { setResult(Unit) }
    }
}

object GoogleSignIn {
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    var lastSignedInAccount: GoogleSignInAccount? = null

    @JvmStatic
    fun getAccountForExtension(context: Context, extension: GoogleSignInOptionsExtension): GoogleSignInAccount =
        lastSignedInAccount ?: GoogleSignInAccount(null)

    @JvmStatic
    fun hasPermissions(account: GoogleSignInAccount?, vararg extensions: GoogleSignInOptionsExtension): Boolean =
        account != null && extensions.all { account.grantedScopes.containsAll(it.getImpliedScopes()) }

    /** The consent is given at once (scopes granted); the caller then gets its activity result. */
    @JvmStatic
    fun requestPermissions(activity: Activity, requestCode: Int, account: GoogleSignInAccount?, vararg extensions: GoogleSignInOptionsExtension) =
        activity.startActivityForResult(grant(account, extensions), requestCode)

    @JvmStatic
    fun requestPermissions(fragment: Fragment, requestCode: Int, account: GoogleSignInAccount?, vararg extensions: GoogleSignInOptionsExtension) =
        fragment.startActivityForResult(grant(account, extensions), requestCode)

    /**
     * The activity is ignored and the client keeps only the options; the real getClient builds the
     * client for that activity.
     */
    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(options)

    private fun grant(account: GoogleSignInAccount?, extensions: Array<out GoogleSignInOptionsExtension>): Intent {
        val signedIn = account ?: GoogleSignInAccount(null)
        extensions.forEach { signedIn.grantedScopes.addAll(it.getImpliedScopes()) }
        lastSignedInAccount = signedIn
        return Intent(ACTION_SIGN_IN).putStringArrayListExtra("scopes", ArrayList(signedIn.grantedScopes))
    }
}
