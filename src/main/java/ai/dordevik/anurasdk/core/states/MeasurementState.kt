package ai.dordevik.anurasdk.core.states

import androidx.annotation.Keep

/**
 * Defines the different states of the measurement process.
 */
@Keep
enum class MeasurementState {
  /**
   * Represents the Off state of the SDK.
   * */
  Off,

  /**
   * Represents the lock state of the SDK.
   * */
  Locked,

  /**
   * Represents the idle state.
   */
  Idle,

  /**
   * Represents the state where the SDK is extracting features from the input source.
   */
  Extracting,

  /**
   * Represents the hold state.
   * */
  Hold,

  /**
   * Represents the state where calibration is being performed.
   */
  Calibrating,

  /**
   * Represents the state where the SDK is ready to start measuring.
   */
  ReadyToMeasure,

  /**
   * Represents the state where an active measurement is in progress.
   */
  Measuring,

  /**
   * Represents the state where the SDK is processing the collected data after a measurement.
   */
  Analyzing,

  /**
   * Represents the state where the measurement has completed.
   */
  Complete,

  /**
   * Represents a state where the measurement has ended with an error.
   */
  Failure
}
