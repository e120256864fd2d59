/*
 * A contract for saving, reading and clearing tokens for a device or user token type, plus
 * license, device, version, expiry settings and which token type is in use.
 */
package ai.dordevik.anurasdk.network

interface TokenStore {

    fun extractTokensAndSave(jsonResult: String, tokenType: TokenType)

    fun clearTokens(tokenType: TokenType)

    fun getToken(): String

    fun getRefreshToken(): String

    fun getLicense(): String

    fun getDeviceName(): String

    fun getVersionName(): String

    fun getTokenExpirySettings(): TokenExpirySetting

    fun setTokenExpirySettings(expirySettings: TokenExpirySetting)

    fun getTokenUsed(): TokenType

    fun setTokenUsed(used: TokenType)

    /**
     * Both expiry fields are nullable, mutable and default to null.
     */
    data class TokenExpirySetting(
        var tokenExpiresIn: Int? = null,
        var refreshTokenExpiresIn: Int? = null
    )

    enum class TokenType {
        Device,
        User
    }
}
