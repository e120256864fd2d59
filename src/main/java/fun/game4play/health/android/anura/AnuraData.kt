/*
 * Runs through initialize at each start. With no saved token, it asks RestClient to register the
 * device, and the ACTION_REGISTER_LICENSE result leads to onToken. With a saved token, it goes to
 * onToken at once. onToken authorises the WebSocket client and requests the study file, which
 * onResult stores. RestClient saves and clears tokens through this store; the three strings
 * persist in preferences across launches, while the token type and expiry settings live only in
 * memory.
 */
package `fun`.game4play.health.android.anura

import ai.dordevik.anurasdk.core.Core
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.network.DeepFXClient
import ai.dordevik.anurasdk.network.RestClient
import ai.dordevik.anurasdk.network.TokenStore
import ai.dordevik.anurasdk.utils.AnuLogUtil
import ai.dordevik.dfx.DFXFactory
import android.os.Build
import `fun`.game4play.health.android.App
import org.json.JSONObject

/**
 * The SDK's cloud session: registers the device licence, keeps the tokens that RestClient saves
 * through this TokenStore, hands the token to the WebSocket client and fetches the study file,
 * which the measurement screens read as Base64 from the preference they name.
 */
class AnuraData : TokenStore, RestClient.Listener {

    /**
     * The default "" is what initialize's isEmpty check treats as not yet registered.
     */
    private var savedToken by PreferenceDelegate("fun.game4play.health.android.ai.anurasdk.token", "")
    private var savedRefreshToken by PreferenceDelegate("fun.game4play.health.android.ai.anurasdk.refreshToken", "")
    private var studyFile by PreferenceDelegate("fun.game4play.health.android.ai.anurasdk.studyFile", "")
    /**
     * Kept in memory only, so each launch starts as Device until RestClient sets it.
     */
    private var tokenUsed = TokenStore.TokenType.Device
    private var tokenExpirySetting = TokenStore.TokenExpirySetting()

    suspend fun initialize() {
        // The store and listener are set before any request so that the register result and its
        // tokens reach this object.
        RestClient.getInstance().setTokenStore(this)
        RestClient.getInstance().setListener(this)
        if (savedToken.isEmpty()) {
            RestClient.getInstance().registerLicense(getDeviceName(), getVersionName(), getLicense())
        } else {
            onToken()
        }
    }

    private fun onToken() {
        DeepFXClient.getInstance().setTokenAuthorisation(savedToken)
        // A core and a factory are opened only to read the SDK id, and use closes both afterwards.
        val sdkId = Core.createAnuraCore(App.getContext()).use { DFXFactory().use { it.sdkID } }
        RestClient.getInstance().getStudyFile(savedToken, STUDY_ID, sdkId)
    }

    override fun onResult(requestType: Int, jsonRA: String) {
        when (requestType) {
            RestClient.ACTION_REGISTER_LICENSE -> onToken()
            // The study file is kept as the JSON's Data string, and a missing Data field throws
            // from getString.
            RestClient.ACTION_GET_STUDY_FILE -> studyFile = JSONObject(jsonRA).getString("Data")
        }
    }

    override fun onError(error: AnuraError.NetworkErrorInfo) {
        // Errors are only logged and not retried, so a failed registration waits for the next
        // initialize.
        AnuLogUtil.e(TAG, "SDK request failed: $error")
    }

    override fun extractTokensAndSave(jsonResult: String, tokenType: TokenStore.TokenType) {
        val json = JSONObject(jsonResult)
        // optString gives "" for a missing field, which initialize later reads as no token.
        savedToken = json.optString("Token")
        savedRefreshToken = json.optString("RefreshToken")
        tokenUsed = tokenType
    }

    override fun clearTokens(tokenType: TokenStore.TokenType) {
        // Both stored tokens are cleared whatever tokenType is given, and the study file stays.
        savedToken = ""
        savedRefreshToken = ""
    }

    override fun getToken(): String = savedToken

    override fun getRefreshToken(): String = savedRefreshToken

    /** The licence key is not in the app; registration goes out without one. */
    override fun getLicense(): String = ""

    override fun getDeviceName(): String = Build.MODEL

    override fun getVersionName(): String =
        App.getContext().packageManager.getPackageInfo(App.getContext().packageName, 0).versionName ?: ""

    override fun getTokenExpirySettings(): TokenStore.TokenExpirySetting = tokenExpirySetting

    override fun setTokenExpirySettings(expirySettings: TokenStore.TokenExpirySetting) {
        tokenExpirySetting = expirySettings
    }

    override fun getTokenUsed(): TokenStore.TokenType = tokenUsed

    override fun setTokenUsed(used: TokenStore.TokenType) {
        tokenUsed = used
    }

    companion object {
        private const val TAG = "AnuraData"

        /** The study the measurement screens measure with. */
        const val STUDY_ID = "00000000-0000-0000-0000-000000000000"
    }
}
