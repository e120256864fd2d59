/*
 * Wraps the shared HttpClient with one method per server action, building each request's path and
 * parameter map and tagging it with an ACTION_ code that comes back in the callbacks. The callback
 * installed on HttpClient sees results and errors before the app's Listener does. Once a
 * TokenStore is set, it saves tokens from login, license and renewal results. On token errors it
 * renews the token or registers the license again, then replays the failed request. The redo flag,
 * the renewal flag and the attempt counter tie these steps together across separate asynchronous
 * callbacks.
 */
package ai.dordevik.anurasdk.network;

import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.text.TextUtils;

import java.util.HashMap;

public class RestClient {
    private static final String TAG = RestClient.class.getSimpleName();

    /**
     * Created lazily by getInstance; the public constructor still lets other instances exist.
     */
    private static RestClient instance;

    /**
     * Each code is passed to HttpClient with its request and handed back unchanged to onResult or
     * onError, so the callbacks and isLoginAction branch on these values.
     */
    public static final int ACTION_LOGIN = 201;
    public static final int ACTION_REQUEST_LOGIN_CODE = 202;
    /**
     * handleError checks for this code and clears the redo flag for it, because there is no stored
     * REST call to replay.
     */
    public static final int ACTION_WEBSOCKET = -1000;
    public static final int ACTION_GET_USER = 203;
    public static final int ACTION_UPDATE_USER = 208;
    /**
     * Sent as fixed fields by registerLicense in every license registration.
     */
    private static final String LICENSE_IDENTIFIER = "DFXCLIENT";
    private static final String LICENSE_DEVICE_TYPE_ID = "ANDROID_PHONE";
    public static final int ACTION_UPDATE_PHONE = 204;
    public static final int ACTION_CREATE_USER = 205;
    public static final int ACTION_LOGOUT = 206;
    public static final int ACTION_USER_DELETE = 206;
    public static final int ACTION_RESEND_CODE = 207;
    public static final int ACTION_FORGOT_PASS = 209;
    public static final int ACTION_RESET_PASS = 210;
    public static final int ACTION_LOGIN_WITH_CODE = 211;
    public static final int ACTION_VERIFY_TOKEN = 702;
    public static final int ACTION_STATUS = 100;
    public static final int ACTION_REGISTER_LICENSE = 705;
    public static final int ACTION_GET_ORGANIZATION = 700;
    public static final int ACTION_GET_PASSWORD_POLICY = 799;
    public static final int ACTION_GET_ORGANIZATION_LOGO = 706;
    public static final int ACTION_GET_LICENSE_INFO = 707;
    /**
     * Results with this code are saved as tokens. Errors with this code can clear the stored
     * tokens in onError.
     */
    public static final int ACTION_RENEW_TOKEN = 2304;
    public static final int ACTION_GET_HISTORY = 1000;
    public static final int ACTION_GET_NOTE_USER = 300;
    public static final int ACTION_GET_META_USER = 301;
    public static final int ACTION_UPDATE_NOTE_USER = 302;
    public static final int ACTION_UPDATE_META_USER = 303;
    public static final int ACTION_WECHAT_SSO = 307;
    public static final int ACTION_GOOGLE_SSO = 308;
    public static final int ACTION_VERIFY_USER = 305;
    public static final int ACTION_UPDATE_QUESTIONNAIRE = 306;
    public static final int ACTION_CREATE_USER_PROFILE = 400;
    public static final int ACTION_LIST_PROFILES = 402;
    public static final int ACTION_CREATE_GUEST_PROFILE = 408;
    public static final int ACTION_GET_STUDY = 804;
    public static final int ACTION_GET_STUDY_FILE = 805;
    public static final int ACTION_GET_STUDY_HASH = 806;
    public static final int ACTION_GET_STUDY_SURVEYS = 812;
    public static final int ACTION_SUBMIT_SURVEY = 814;
    public static final int ACTION_GET_SURVEY_SCHEMA = 813;

    // Consent api

    public static final int ACTION_GET_CONSENT = 901;
    public static final int ACTION_WITHDRAW_CONSENT = 902;
    public static final int ACTION_SEND_CONSENT = 900;
    public static final int ACTION_UPDATE_CONSENT = 903;
    /**
     * Set when a token repair starts and read in onResult. When true, the next successful renewal,
     * registration or login replays the earlier request instead of notifying the listener.
     */
    private boolean shouldRestClientRedoPreviousRequest = false;
    /**
     * True while a renewal started by handleError is pending. It is cleared by any result, or by
     * an error that handleError does not absorb, so a second token error after a renewal falls
     * back to registering the license.
     */
    private boolean didRenewToken = false;
    private TokenStore tokenStore;
    private Listener listener;
    /**
     * Counts token errors that handleError has taken over. It is reset only by a successful
     * renewal, registration or login.
     */
    private int attemptsHandlingUnauthorizedError = 0;
    /**
     * Once three token errors have been handled without such a success, handleError gives up and
     * the errors reach the listener.
     */
    private final int MAX_ATTEMPTS_UNAUTHORIZED_ERROR_HANDLING = 3;

    public RestClient() {
        // Registers this instance's callback with the shared HttpClient, so requests sent without
        // their own listener report back through getHttpClientListener.
        HttpClient.getInstance().setListener(getHttpClientListener());
    }

    public static RestClient getInstance() {
        // Creation is lazy. The first call builds the client and installs its HttpClient callback.
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    /**
     * Token handling here only happens after setTokenStore. Without a store, both callbacks just
     * forward to the app listener.
     */
    private HttpClient.Listener getHttpClientListener() {
        return new HttpClient.Listener() {
            @Override
            public void onError(int actionType, String errorCode, String info, int responseCode) {
                if (tokenStore != null) {
                    // A failed renewal with an expired or invalid token means the stored pair is
                    // unusable, so the tokens of the type in use are cleared before handleError
                    // decides what to do next.
                    if (ACTION_RENEW_TOKEN == actionType) {
                        if (errorCode.contains("TOKEN_EXPIRED") || errorCode.contains("INVALID_TOKEN")) {
                            didRenewToken = false;
                            tokenStore.clearTokens(tokenStore.getTokenUsed());
                        }
                    }
                    // Token errors that handleError takes over are hidden from the app, whose
                    // request will be replayed or recovered another way.
                    if (handleError(actionType, responseCode, errorCode)) {
                        return; //no need to notify user of these errors
                    }
                    // Not absorbed, so the renewal cycle is over and the next token error may try
                    // renewing again.
                    didRenewToken = false;
                }
                // The field is copied to a local before the null check so the check and the call
                // use the same listener.
                Listener resultListener = listener;
                if (resultListener != null)
                    resultListener.onError(new AnuraError.NetworkErrorInfo(actionType, errorCode, info, responseCode));
            }

            @Override
            public void onResult(int actionType, String jsonRA) {
                if (tokenStore != null) {
                    // Any success ends a pending renewal cycle.
                    didRenewToken = false;
                    if (actionType == ACTION_RENEW_TOKEN || actionType == ACTION_REGISTER_LICENSE || isLoginAction(actionType)) {
                        attemptsHandlingUnauthorizedError = 0;
                        AnuLogUtil.d(TAG, "tokenUsed: " + tokenStore.getTokenUsed());
                        AnuLogUtil.d(TAG, "isLoginAction: " + isLoginAction(actionType));
                        // Tokens from a login are saved as User tokens. Renewal and license
                        // results keep whichever token type the store reports as in use.
                        tokenStore.extractTokensAndSave(jsonRA, isLoginAction(actionType) ? TokenStore.TokenType.User : tokenStore.getTokenUsed());
                        if (shouldRestClientRedoPreviousRequest) {
                            // Replays the failed request with the new token and suppresses this
                            // result, so the app only sees the replayed request's outcome.
                            HttpClient.getInstance().redoPreviousRequest(tokenStore.getToken());
                            shouldRestClientRedoPreviousRequest = false;
                            return;
                        }
                    }
                }
                Listener resultListener = listener;
                if (resultListener != null) {
                    resultListener.onResult(actionType, jsonRA);
                }
            }
        };
    }

    public void getStatus() {
        // Sent with a null key, so the request carries no org key or token.
        HttpClient.getInstance().get(ACTION_STATUS, DeepAffexDataSpec.getEndpointStatus(), null);
    }

    public void getStatus(final HttpClient.Listener listener) {
        // Same request, but the caller's listener is handed to HttpClient along with it.
        HttpClient.getInstance().get(ACTION_STATUS, DeepAffexDataSpec.getEndpointStatus(), null, listener);
    }

    /**
     * Success is a login action, so onResult saves the returned tokens as User tokens.
     */
    public void login(String username, String phone, String password, String orgKey) {
        final HashMap<String, String> p = new HashMap<>();
        p.put("Password", password);
        p.put("Email", username);
        p.put("PhoneNumber", phone);
        HttpClient.getInstance().post(ACTION_LOGIN, DeepAffexDataSpec.getEndpointUsersAuth(), p, orgKey);
    }

    public void forgotPassword(String orgKey, String email, String phone) {
        final HashMap<String, String> p = new HashMap<>();
        p.put("Email", email);
        p.put("PhoneNumber", phone);
        HttpClient.getInstance().patch(ACTION_FORGOT_PASS, DeepAffexDataSpec.getEndpointForgotPass(), p, orgKey);
    }

    public void logout(String orgKey) {
        // Logout is a DELETE on the same auth endpoint that login POSTs to.
        HttpClient.getInstance().delete(ACTION_LOGOUT, DeepAffexDataSpec.getEndpointUsersAuth(), orgKey);
    }

    public void getUser(String orgKey) {
        HttpClient.getInstance().get(ACTION_GET_USER, DeepAffexDataSpec.getEndpointUsers(), orgKey);
    }

    public void requestLoginCode(String IDPHONE, String userPhone, String orgKey) {
        // Org key and phone go into the path, and IDPHONE is passed in the position the other
        // methods use for the org key.
        HttpClient.getInstance().get(ACTION_REQUEST_LOGIN_CODE, DeepAffexDataSpec.getEndpointLoginWithCode() + "/" + orgKey + "/" + userPhone, IDPHONE);
    }

    /**
     * A success is treated like a password login, and its tokens are saved as User tokens.
     */
    public void loginWithCode(String phone, String verifyCode, String orgKey, String IDPHONE) {

        HashMap<String, String> p = new HashMap<>();
        p.put("PhoneNumber", phone);
        p.put("LoginCode", verifyCode);
        p.put("OrgKey", orgKey);

        HttpClient.getInstance().post(ACTION_LOGIN_WITH_CODE, DeepAffexDataSpec.getEndpointLoginWithCode(), p, IDPHONE);
    }

    public void deleteUser(String orgKey, HashMap<String, String> p) {
        HttpClient.getInstance().delete(ACTION_USER_DELETE, DeepAffexDataSpec.getEndpointUsers(), orgKey, p);
    }

    public void updateUser(HashMap<String, String> p, String orgKey) {
        HttpClient.getInstance().patch(ACTION_UPDATE_USER, DeepAffexDataSpec.getEndpointUsers(), p, orgKey);
    }

    /**
     * Fills the user fields from separate values; userName is sent as FirstName.
     */
    public void updateUser(String IDPHONE, String gender, String DOB, String height, String weight, String userName) {
        HashMap<String, String> p = new HashMap<>();
        p.put("Gender", gender);
        p.put("DateOfBirth", DOB);
        p.put("HeightCm", height);
        p.put("WeightKg", weight);
        p.put("FirstName", userName);
        HttpClient.getInstance().patch(ACTION_UPDATE_USER, DeepAffexDataSpec.getEndpointUsers(), p, IDPHONE);
    }

    public void updateQuestionnaire(HashMap<String, String> p, String orgKey, String profileID) {
        // profileID is appended directly to the meta-user endpoint, with no separator added here.
        HttpClient.getInstance().patch(ACTION_UPDATE_QUESTIONNAIRE, DeepAffexDataSpec.getEndpointMetaUser() + profileID, p, orgKey);
    }

    /*
      @param smokingStatus : String boolean value
      @param diabetesStatus : String boolean value
      @param antiHypertensiveStatus : String boolean value
      @param bloodPressureMeds : String boolean value
     */
    public void updateQuestionnaire(String orgKey, String profileID, String smokingStatus, String diabetesStatus, String antiHypertensiveStatus, String bloodPressureMeds) {
        HashMap<String, String> p = new HashMap<>();
        p.put("smoking", smokingStatus);
        p.put("diabetes", diabetesStatus);
        p.put("antihypertensive", antiHypertensiveStatus);
        p.put("bloodPressureMedication", bloodPressureMeds);
        AnuLogUtil.d(TAG, "Questionnaire Params: " + p);
        HttpClient.getInstance().patch(ACTION_UPDATE_QUESTIONNAIRE, DeepAffexDataSpec.getEndpointMetaUser() + profileID, p, orgKey);
    }

    public void updatePhone(String IDPHONE, String phone) {
        HashMap<String, String> p = new HashMap<>();
        p.put("PhoneNumber", phone);
        HttpClient.getInstance().patch(ACTION_UPDATE_PHONE, DeepAffexDataSpec.getEndpointUsers(), p, IDPHONE);
    }

    //Params for signing up as a user ROLE "NURA_APP_USER"
    public void createUser(String fname, String lname, String email, String phone, String password, String gender, String birthday, String orgKey) {
        HashMap<String, String> p = new HashMap<>();
        p.put("DateOfBirth", birthday);
        p.put("Gender", gender);
        p.put("Password", password);
        p.put("Email", email);
        p.put("PhoneNumber", phone);
        p.put("LastName", lname);
        p.put("FirstName", fname);
        p.put("RoleID", "NURA_APP_USER");

        HttpClient.getInstance().post(ACTION_CREATE_USER, DeepAffexDataSpec.getEndpointUsers(), p, orgKey);
    }

    public void createUserProfile(String email, String orgKey, String fullname) {
        HashMap<String, String> p = new HashMap<>();
        p.put("Name", fullname);
        p.put("Email", email);
        HttpClient.getInstance().post(ACTION_CREATE_USER_PROFILE, DeepAffexDataSpec.getEndpointUsersProfiles(), p, orgKey);
    }

    /**
     * Profile name is always the literal "guest".
     */
    public void createGuestProfile(String email, String orgKey) {
        HashMap<String, String> p = new HashMap<>();
        p.put("Name", "guest");
        p.put("Email", email);
        HttpClient.getInstance().post(ACTION_CREATE_GUEST_PROFILE, DeepAffexDataSpec.getEndpointUsersProfiles(), p, orgKey);

    }

    public void listProfiles(String orgKey) {
        HttpClient.getInstance().get(ACTION_LIST_PROFILES, DeepAffexDataSpec.getEndpointUsersProfiles(), orgKey);
    }

    public void getPasswordPolicy(final HttpClient.Listener listener) {
        HttpClient.getInstance().get(ACTION_GET_PASSWORD_POLICY, DeepAffexDataSpec.getEndpointOrganizationPasswordPolicy(), null, listener);
    }

    /**
     * The token argument is sent as Provider and sso as Code. Its action code counts as a login in
     * isLoginAction.
     */
    public void wechatLogin(String token, String sso, String orgKey) {
        HashMap<String, String> p = new HashMap<>();
        p.put("Provider", token);
        p.put("Code", sso);
        HttpClient.getInstance().post(ACTION_WECHAT_SSO, DeepAffexDataSpec.getEndpointSso(), p, orgKey);
    }

    /**
     * Same body and endpoint as wechatLogin. Only the action code differs, and it is also a login
     * action.
     */
    public void googleLogin(String token, String sso, String orgKey) {
        HashMap<String, String> p = new HashMap<>();
        p.put("Provider", token);
        p.put("Code", sso);
        HttpClient.getInstance().post(ACTION_GOOGLE_SSO, DeepAffexDataSpec.getEndpointSso(), p, orgKey);
    }

    public void getMUser(String orgKey, String userID) {
        HttpClient.getInstance().get(ACTION_GET_META_USER, DeepAffexDataSpec.getEndpointMetaUser() + userID, orgKey);
    }

    public void updateMUser(String orgKey, String userID, String height, String weight) {
        HashMap p = new HashMap();
        p.put("height", height);
        p.put("weight", weight);
        HttpClient.getInstance().patch(ACTION_UPDATE_META_USER, DeepAffexDataSpec.getEndpointMetaUser() + userID, p, orgKey);
    }

    public void verifyUser(String code, String userID, String orgKey) {
        HashMap<String, String> p = new HashMap<>();
        p.put("VerificationCode", code);
        p.put("ID", userID);
        HttpClient.getInstance().post(ACTION_VERIFY_USER, DeepAffexDataSpec.getEndpointUserVerify(), p, orgKey);
    }

    public void getNote(String orgKey, String userID) {
        HttpClient.getInstance().get(ACTION_GET_NOTE_USER, DeepAffexDataSpec.getEndpointMetaUser() + userID, orgKey);
    }

    public void updateNote(String orgKey, String userID, String note) {
        HashMap p = new HashMap();
        p.put("Note", note);
        HttpClient.getInstance().patch(ACTION_UPDATE_NOTE_USER, DeepAffexDataSpec.getEndpointMetaUser() + userID, p, orgKey);
    }

    public void getVerificationCode(String orgKey, String IDPHONE) {
        HttpClient.getInstance().get(ACTION_RESEND_CODE, DeepAffexDataSpec.getEndpointResendVerification() + IDPHONE, orgKey);
    }

    /**
     * Builds a paged query of up to 1000 records, newest first. For example, offset 2000, since 0
     * and to 500 give "?limit=1000&orderBy=timestamp&order=desc&offset=2000&dateTo=500".
     */
    public void getMeasurementHistory(String orgKey, int pageOffset, long sinceTimestamp, long toTimestamp, String studyId, String orgID, String profileID) {
        StringBuilder path = new StringBuilder();
        path.append(DeepAffexDataSpec.getEndpointHistory())
                .append("?limit=").append(1000)
                .append("&orderBy=timestamp&order=desc")
                .append("&offset=").append(pageOffset);
        // A timestamp of zero or less leaves that bound out.
        if (sinceTimestamp > 0) {
            path.append("&dateFrom=").append(sinceTimestamp);
        }
        if (toTimestamp > 0) {
            path.append("&dateTo=").append(toTimestamp);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one omits the filter. Values are
        // appended without URL encoding.
        if (!TextUtils.isEmpty(studyId)) {
            path.append("&studyId=").append(studyId);
        }
        if (!TextUtils.isEmpty(orgID)) {
            path.append("&orgId=").append(orgID);
        }
        if (!TextUtils.isEmpty(profileID)) {
            path.append("&profileId=").append(profileID);
        }
        HttpClient.getInstance().get(ACTION_GET_HISTORY, path.toString(), orgKey);
    }

    /**
     * Obtain an SDK authentication token.
     */
    public void registerLicense(String name, String versionName, String licenseKey) {
        // Also called by handleError to recover when the token cannot be renewed.
        AnuLogUtil.d(TAG, "registerLicense");
        final HashMap<String, String> p = new HashMap<>();
        p.put("Key", licenseKey);
        p.put("DeviceTypeID", LICENSE_DEVICE_TYPE_ID);
        p.put("Name", name);
        p.put("Identifier", LICENSE_IDENTIFIER);
        // Version is cut to its first 12 characters. For example, "1.2.3-beta-build45" (18
        // characters) is sent as "1.2.3-beta-b". A null versionName throws here.
        if (versionName.length() > 12) {
            p.put("Version", versionName.substring(0, 12));
        } else {
            p.put("Version", versionName);
        }
        // Resets the redo flag. handleError sets it back to true after this call when registering
        // is part of token recovery, so that order matters.
        shouldRestClientRedoPreviousRequest = false;
        // No token is passed, since this request is what obtains one. Its result is saved by
        // onResult.
        HttpClient.getInstance().post(ACTION_REGISTER_LICENSE, DeepAffexDataSpec.getEndpointOrganizationsLicense(), p, null);
    }

    public void getOrganization(String orgKey) {
        HttpClient.getInstance().get(ACTION_GET_ORGANIZATION, DeepAffexDataSpec.getEndpointOrganization(), orgKey);
    }

    public void getLogo(String orgId, String orgKey, final HttpClient.Listener listener) {
        // The org id is placed in the path between the organization endpoint and "/logo".
        HttpClient.getInstance().get(ACTION_GET_ORGANIZATION_LOGO, DeepAffexDataSpec.getEndpointOrganization() + "/" + orgId + "/logo", orgKey, listener);
    }

    public void getLicenseInfo(String orgKey) {
        HttpClient.getInstance().get(ACTION_GET_LICENSE_INFO, DeepAffexDataSpec.getEndpointLicenseInfo(), orgKey);
    }

    // region Study

    public void getStudy(String orgKey, String studyId, final HttpClient.Listener listener) {
        HttpClient.getInstance().get(ACTION_GET_STUDY, DeepAffexDataSpec.getEndpointStudy() + studyId, orgKey, listener);
    }

    public void getStudyFile(String orgKey, String id, String sdkId) {
        HashMap<String, String> p = new HashMap<>();
        p.put("StudyID", id);
        p.put("SDKID", sdkId);
        HttpClient.getInstance().post(ACTION_GET_STUDY_FILE, DeepAffexDataSpec.getEndpointStudyFile(), p, orgKey);
    }

    public void getHash(String orgKey, String id, String sdkId) {
        HashMap<String, String> p = new HashMap<>();
        p.put("StudyID", id);
        p.put("SDKID", sdkId);
        HttpClient.getInstance().post(ACTION_GET_STUDY_HASH, DeepAffexDataSpec.getEndpointStudyHash(), p, orgKey);
    }

    /**
     * The study UUID is appended to the survey endpoint and followed by "/surveys". tokenActual
     * takes the org-key slot.
     */
    public void getStudySurveys(String studyUuid, String tokenActual ){

        StringBuilder path = new StringBuilder();
        path.append(DeepAffexDataSpec.getStudySurvey())
                .append(studyUuid)
                .append("/surveys");
        HttpClient.getInstance().get(ACTION_GET_STUDY_SURVEYS, path.toString(), tokenActual);
    }

    /**
     * The path has the form endpoint + studyUuid + "/surveys/" + surveysUuid + "/language/" +
     * langContext, and the reply goes to the given listener.
     */
    public void getStudySchema(String studyUuid, String surveysUuid, String token, String langContext, final HttpClient.Listener listener){
        StringBuilder path = new StringBuilder();
        path.append(DeepAffexDataSpec.getStudySurvey())
                .append(studyUuid)
                .append("/surveys/")
                .append(surveysUuid)
                .append("/language/")
                .append(langContext);
        HttpClient.getInstance().get(ACTION_GET_SURVEY_SCHEMA, path.toString(), token, listener);
    }

    /**
     * Posts answers to the same path that getStudySchema reads.
     */
    public void submitStudySurveys(String studyUuid, String surveysUuid, String tokenActual,  String langContext,  HashMap<String, String> p){
        StringBuilder path = new StringBuilder();
        path.append(DeepAffexDataSpec.getStudySurvey())
                .append(studyUuid)
                .append("/surveys/")
                .append(surveysUuid)
                .append("/language/")
                .append(langContext);
        HttpClient.getInstance().post(ACTION_SUBMIT_SURVEY, path.toString(), p, tokenActual);

    }

    // endregion


    // region Consent

    public void getConsent(String token, String userId) {
        // userId is added as a query parameter without encoding.
        String path = DeepAffexDataSpec.getEndPointConsents() + "?user_id=" + userId;
        HttpClient.getInstance().get(ACTION_GET_CONSENT, path, token);

    }

    public void sendConsent(String token, HashMap<String, String> p) {
        // The full consent map is logged at debug level.
        AnuLogUtil.d(TAG, "consent" + p.toString());
        HttpClient.getInstance().post(ACTION_SEND_CONSENT, DeepAffexDataSpec.getEndPointConsents(), p, token);

    }

    public void updateConsent(String token, HashMap<String, String> p) {
        AnuLogUtil.d(TAG, "consent" + p.toString());
        HttpClient.getInstance().patch(ACTION_UPDATE_CONSENT, DeepAffexDataSpec.getEndPointConsents(), p, token);

    }

    public void withdrawConsent(String token, HashMap<String, String> p) {
        AnuLogUtil.d(TAG, "consent" + p.toString());
        // Withdrawal is sent as a PATCH like updateConsent, with its own action code.
        HttpClient.getInstance().patch(ACTION_WITHDRAW_CONSENT, DeepAffexDataSpec.getEndPointConsents(), p, token);

    }

    // endregion

    /**
     * Should only be used to update previously registered token
     */
    public void renewToken(String token, String refreshToken) {
        AnuLogUtil.d(TAG, "renewToken");
        // Passes false, so success only saves the new tokens and is reported to the listener;
        // nothing is replayed.
        renewToken(token, refreshToken, false);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public void setTokenStore(TokenStore tokenStore) {
        // tokenStore must not be null, because its expiry settings are read straight away. Token
        // handling in the callbacks starts only after this call.
        this.tokenStore = tokenStore;
        HttpClient.getInstance().setTokenExpirySettings(tokenStore.getTokenExpirySettings());
    }

    public boolean isLoginAction(int actionType) {
        // Exactly four action codes count as logins: password, code, and the two SSO actions.
        return ACTION_LOGIN == actionType || ACTION_LOGIN_WITH_CODE == actionType || ACTION_WECHAT_SSO == actionType || ACTION_GOOGLE_SSO == actionType;
    }

    public void verifyToken(String licenseKey) {
        AnuLogUtil.d(TAG, "verifyToken");
        // The license key is passed in the org-key slot for this check.
        HttpClient.getInstance().get(ACTION_VERIFY_TOKEN, DeepAffexDataSpec.getEndpointVerifyToken(), licenseKey);
    }


    /**
     * @param actionType
     * @param responseCode
     * @param errorCode
     * @return true if the error is a token error and is handled inside this method, else returns false
     */
    public boolean handleError(int actionType, int responseCode, String errorCode) {
        AnuLogUtil.e(TAG, "handleError: actionId=" + actionType + " responseCode=" + responseCode + " errorCode=" + errorCode);
        // With the limit at 3, the fourth token error in a row without a successful renewal,
        // registration or login is returned as unhandled.
        if (attemptsHandlingUnauthorizedError >= MAX_ATTEMPTS_UNAUTHORIZED_ERROR_HANDLING) {
            AnuLogUtil.e(TAG, "attemptsHandlingUnauthorizedError=" + attemptsHandlingUnauthorizedError + "|| MAX=" + MAX_ATTEMPTS_UNAUTHORIZED_ERROR_HANDLING);
            return false;
        }
        // License registration errors are never absorbed, so a failing registration cannot trigger
        // another registration.
        if (isTokenError(errorCode) && ACTION_REGISTER_LICENSE != actionType) {
            attemptsHandlingUnauthorizedError++;
            AnuLogUtil.d(TAG, "handleError didRenewToken: " + didRenewToken);
            // Renewal is skipped if either token is empty, a renewal was already tried in this
            // cycle, or the server did not recognize the token. In those cases the device tokens
            // are dropped and the license is registered again.
            if (tokenStore.getToken().isEmpty() || tokenStore.getRefreshToken().isEmpty() || didRenewToken || errorCode.contains("UNRECOGNIZED_TOKEN")) {
                // renewal not possible: register the license again
                tokenStore.clearTokens(TokenStore.TokenType.Device);
                registerLicense(tokenStore.getDeviceName(), tokenStore.getVersionName(), tokenStore.getLicense());
                // Set after registerLicense, which clears it. When the registration succeeds,
                // onResult replays the failed request.
                shouldRestClientRedoPreviousRequest = true;
            } else {
                // Marks the renewal so that a second token error in the same cycle takes the
                // registration branch.
                didRenewToken = true;
                renewToken(tokenStore.getToken(), tokenStore.getRefreshToken(), true);
            }

            //re-do or attempt to redo the previous rest call is not currently applicable
            if (ACTION_WEBSOCKET == actionType) {
                shouldRestClientRedoPreviousRequest = false;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the redo choice before posting, so onResult knows whether to replay when the renewal
     * answers. The request is sent without a token.
     */
    private void renewToken(String token, String refreshToken, boolean shouldRestClientRedoPreviousRequest) {
        this.shouldRestClientRedoPreviousRequest = shouldRestClientRedoPreviousRequest;
        final HashMap<String, String> p = new HashMap<>();
        p.put("Token", token);
        p.put("RefreshToken", refreshToken);
        HttpClient.getInstance().post(ACTION_RENEW_TOKEN, DeepAffexDataSpec.getEndpointRenewToken(), p, null);
    }

    private static boolean isTokenError(String errorCode) {
        // Matches by substring, so any error code containing one of the three markers counts as a
        // token error.
        return errorCode.contains("TOKEN_EXPIRED") || errorCode.contains("INVALID_TOKEN") || errorCode.contains("UNRECOGNIZED_TOKEN");
    }


    /**
     * Receives results and unabsorbed errors from the requests that go through this client's
     * HttpClient callback. onError has an empty default, so implementers only need onResult.
     */
    public interface Listener {

        /**
         * Called when a request completes successfully.
         *
         * @param requestType
         * @param jsonRA  The JSON-encoded result.
         */
        void onResult(int requestType, String jsonRA);

        /**
         * Called when a request fails.
         *
         * @param error Information about the error that occurred.
         */
        default void onError(AnuraError.NetworkErrorInfo error) {
        }
    }
}
