// Stand-in for Authing SDK request and result types.
package cn.authing.core.types

class User(val id: String, val username: String?, val phone: String?, val name: String?, val token: String?, val tokenExpiredAt: String?)

class RefreshToken(val token: String?, val exp: Long?)

class CommonMessage(val code: Int?, val message: String?)

class RegisterProfileInput {
    var name: String? = null
        private set

    fun withName(name: String) = apply { this.name = name }
    fun build() = this
}

class LoginByPhoneCodeInput(val phone: String, val code: String, val autoRegister: Boolean? = null) {
    fun build() = this
}

class LoginByUsernameInput(val username: String, val password: String, val captchaCode: String? = null, val autoRegister: Boolean? = null) {
    fun build() = this
}

class RegisterByPhoneCodeInput(val phone: String, val phoneCode: String, val profile: RegisterProfileInput? = null, val userInfoIsProtectedResource: Boolean? = null) {
    fun build() = this
}

class RegisterByUsernameInput(val username: String, val password: String, val profile: RegisterProfileInput? = null, val userInfoIsProtectedResource: Boolean? = null) {
    fun build() = this
}
