package ai.dordevik.anurasdk.error

/**
 * Sealed interface representing errors that can occur in the Anura SDK.
 */
sealed interface AnuraError {
  /**
   * Enum representing errors that can occur in the core measurement process.
   *
   * @property OK No error.
   * @property ERROR Generic error.
   * @property FACE_TRACKER_ERROR Error occurred during face tracking.
   * @property CAMERA_NOT_SUPPORTED The device's camera is not supported.
   * @property WARNING A warning has occurred.
   * @property INVALID_INPUT The provided input is invalid.
   */
  enum class Core(
  ) : AnuraError {
    /**
     * Adding an entry here breaks every exhaustive when over AnuraError.Core or AnuraError that
     * has no else branch, because the sealed interface makes those checks compile-time.
     */
    OK,
    ERROR,
    FACE_TRACKER_ERROR,
    CAMERA_NOT_SUPPORTED,
    WARNING,
    INVALID_INPUT
  }

  /**
   * Enum representing errors related to the SDK's network operations.
   *
   * @property NETWORK_UNAVAILABLE Network is unavailable.
   * @property LOW_SNR Low signal-to-noise ratio.
   * @property LICENSE_EXPIRED The SDK license has expired.
   * @property LICENSE_TOKEN_EXPIRED The license token has expired.
   * @property LICENSE_TOKEN_INVALID The license token is invalid.
   * @property DFX_REQUEST_TIMEOUT DFX request timed out.
   * @property DFX_GENERAL_ERROR An error occurred with the DFX service.
   * @property DFX_VALIDATION_ERROR DFX validation failed.
   * @property DFX_DISCONNECTED_ERROR DFX service disconnected.
   * @property DFX_RESTRICTED_ACCESS_ERROR Access to DFX service is restricted.
   * @property MEASUREMENT_ACCESS_DENIED Access to measurement functionality is denied.
   */
  enum class Network(
  ) : AnuraError {

    /**
     * Renaming or reordering these entries changes what name(), valueOf() and ordinal return for
     * them.
     */
    LOW_SNR,
    LICENSE_EXPIRED,
    LICENSE_TOKEN_EXPIRED,
    LICENSE_TOKEN_INVALID,
    DFX_REQUEST_TIMEOUT,
    DFX_GENERAL_ERROR,
    DFX_VALIDATION_ERROR,
    DFX_DISCONNECTED_ERROR,
    DFX_RESTRICTED_ACCESS_ERROR,
    MEASUREMENT_ACCESS_DENIED,

    /**
     * Represents a situation where the network is unavailable.
     */
    NETWORK_UNAVAILABLE
  }

  /**
   * Data class representing network error information.
   *
   * @property actionId Identifier for the action that caused the error.
   * @property errorCode The error code.
   * @property errorMessage The error message.
   * @property responseCode The response code.
   */
  data class NetworkErrorInfo(
    val actionId: Int = -1,
    var errorCode: String? = "",
    val errorMessage: String? = "",
    val responseCode: Int = -1
  ) : AnuraError

  /**
   * These are plain String codes rather than enum entries, matching the String type of
   * NetworkErrorInfo.errorCode. They are reached as AnuraError.INVALID_TOKEN and
   * AnuraError.TOKEN_EXPIRED.
   */
  companion object {
    /**
     * Error code indicating that the provided token is invalid.
     */
    const val INVALID_TOKEN = "INVALID_TOKEN"

    /**
     * Error code indicating that the provided token has expired.
     */
    const val TOKEN_EXPIRED = "TOKEN_EXPIRED"
  }
}
