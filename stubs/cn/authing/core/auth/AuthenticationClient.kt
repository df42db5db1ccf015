// Stand-in for the Authing authentication client: phone (SMS code) and username accounts and tokens kept in memory.
package cn.authing.core.auth

import android.util.Log
import cn.authing.core.graphql.GraphQLCall
import cn.authing.core.graphql.GraphQLResponse
import cn.authing.core.types.CommonMessage
import cn.authing.core.types.LoginByPhoneCodeInput
import cn.authing.core.types.LoginByUsernameInput
import cn.authing.core.types.RefreshToken
import cn.authing.core.types.RegisterByPhoneCodeInput
import cn.authing.core.types.RegisterByUsernameInput
import cn.authing.core.types.User
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID

class AuthenticationClient(val appId: String) {
    var accessToken: String? = null

    private class Account(val login: String, val isPhone: Boolean, var password: String?, val name: String?) {
        val id = UUID.randomUUID().toString()
    }

    /**
     * Unlike the Authing SDK, which has its service send a real SMS, this stub only draws a
     * six-digit code, keeps it in smsCodes and writes it to the log.
     */
    fun sendSmsCode(phone: String) = GraphQLCall {
        if (!phone.matches(Regex("\\+?\\d{5,15}"))) {
            CommonMessage(2028, "Invalid phone number")
        } else {
            val code = String.format("%06d", random.nextInt(1_000_000))
            smsCodes[phone] = code
            Log.i("Authing", "SMS code for $phone: $code")
            CommonMessage(200, "Code sent")
        }
    }

    fun loginByPhoneCode(input: LoginByPhoneCodeInput) = GraphQLCall {
        useCode(input.phone, input.code)
        val account = accounts[input.phone]
            ?: if (input.autoRegister == true) register(input.phone, true, null, null) else fail(2004, "User does not exist")
        signIn(account)
    }

    fun loginByUsername(input: LoginByUsernameInput) = GraphQLCall {
        val account = accounts[input.username] ?: fail(2004, "User does not exist")
        if (account.password != input.password) fail(2006, "Wrong password")
        signIn(account)
    }

    fun registerByPhoneCode(input: RegisterByPhoneCodeInput) = GraphQLCall {
        if (accounts.containsKey(input.phone)) fail(2026, "Phone number already registered")
        useCode(input.phone, input.phoneCode)
        signIn(register(input.phone, true, null, input.profile?.name))
    }

    fun registerByUsername(input: RegisterByUsernameInput) = GraphQLCall {
        if (accounts.containsKey(input.username)) fail(2026, "User already exists")
        signIn(register(input.username, false, input.password, input.profile?.name))
    }

    fun refreshToken() = GraphQLCall {
        val account = accessToken?.let { sessions.remove(it) } ?: fail(2020, "Not logged in")
        val token = newToken(account)
        RefreshToken(token, System.currentTimeMillis() / 1000 + TOKEN_SECONDS)
    }

    fun logout() = GraphQLCall {
        accessToken?.let { sessions.remove(it) } ?: fail(2020, "Not logged in")
        accessToken = null
    }

    private fun useCode(phone: String, code: String) {
        if (smsCodes[phone] != code) fail(2001, "Wrong verification code")
        smsCodes.remove(phone)
    }

    private fun register(login: String, isPhone: Boolean, password: String?, name: String?) =
        Account(login, isPhone, password, name).also { accounts[login] = it }

    private fun signIn(account: Account): User {
        val token = newToken(account)
        val expiry = System.currentTimeMillis() + TOKEN_SECONDS * 1000
        return User(account.id, account.login.takeUnless { account.isPhone }, account.login.takeIf { account.isPhone },
            account.name, token, expiry.toString())
    }

    // An ID token (JWT) naming its account in "sub", with the phone or username and the name as claims.
    private fun newToken(account: Account): String {
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject(mapOf("sub" to account.id, (if (account.isPhone) "phone_number" else "username") to account.login,
            "name" to account.name, "iat" to now, "exp" to now + TOKEN_SECONDS, "jti" to UUID.randomUUID().toString()).filterValues { it != null })
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val token = encoder.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." + encoder.encodeToString(claims.toString().toByteArray()) + "."
        sessions[token] = account
        accessToken = token
        return token
    }

    private fun fail(code: Int, message: String): Nothing =
        throw GraphQLResponse.Failure(GraphQLResponse.ErrorInfo(code, message))

    companion object {
        private const val TOKEN_SECONDS = 5 * 24 * 3600L
        private val random = SecureRandom()
        // Accounts and sessions live in the companion, so in this stub every client in the process
        // shares them and they vanish with the process, unlike accounts held by the Authing
        // service.
        private val accounts = mutableMapOf<String, Account>()
        private val sessions = mutableMapOf<String, Account>()

        /** The last SMS code sent to each phone number, as the SMS would carry it. */
        val smsCodes = mutableMapOf<String, String>()
    }
}
