/*
 * Builds every cloud URL from one host setting. server is a computed property, so a change to the
 * dfx.server property affects URLs built afterwards but not strings already returned. When the
 * property is unset, a fixed default host is used. Every HTTP endpoint joins base with a path,
 * while WS_SERVER uses the ws scheme and ends with a slash.
 */
package ai.dordevik.anurasdk.network

/**
 * The cloud's addresses. Their host comes from the setting dfx.server (host:port, a JVM system
 * property), read on every call.
 */
object DeepAffexDataSpec {
    private val server: String get() = System.getProperty("dfx.server", "127.0.0.1")
    private val base: String get() = "http://$server"

    @JvmStatic val WS_SERVER: String get() = "ws://$server/"

    @JvmStatic fun getEndpointStatus() = "$base/status"
    @JvmStatic fun getEndpointUsersAuth() = "$base/users/auth"
    @JvmStatic fun getEndpointForgotPass() = "$base/users/password"
    @JvmStatic fun getEndpointUsers() = "$base/users"
    @JvmStatic fun getEndpointLoginWithCode() = "$base/users/login-code"
    /**
     * This endpoint, verification and studies end with a slash, unlike the rest, so whatever is
     * appended begins a new path segment.
     */
    @JvmStatic fun getEndpointMetaUser() = "$base/users/meta/"
    @JvmStatic fun getEndpointUserVerify() = "$base/users/verify"
    @JvmStatic fun getEndpointResendVerification() = "$base/users/verification/"
    @JvmStatic fun getEndpointUsersProfiles() = "$base/users/profiles"
    @JvmStatic fun getEndpointHistory() = "$base/measurements"
    @JvmStatic fun getEndpointOrganizationsLicense() = "$base/organizations/licenses"
    @JvmStatic fun getEndpointOrganization() = "$base/organizations"
    @JvmStatic fun getEndpointOrganizationPasswordPolicy() = "$base/organizations/password-policy"
    @JvmStatic fun getEndpointLicenseInfo() = "$base/licenses/info"
    @JvmStatic fun getEndpointStudy() = "$base/studies/"
    @JvmStatic fun getEndpointStudyFile() = "$base/studies/file"
    @JvmStatic fun getEndpointStudyHash() = "$base/studies/hash"
    /**
     * Produces the same string as getEndpointStudy.
     */
    @JvmStatic fun getStudySurvey() = "$base/studies/"
    @JvmStatic fun getEndPointConsents() = "$base/consents"
    @JvmStatic fun getEndpointRenewToken() = "$base/auth/renew"
    @JvmStatic fun getEndpointVerifyToken() = "$base/auth/verify"
    @JvmStatic fun getEndpointSso() = "$base/auth/sso"
}
