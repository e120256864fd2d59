package `fun`.game4play.health.android.anura.ui

import ai.dordevik.anurasdk.core.result.MeasurementResults
import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder on the measurement branch only: the report screen is issue 7's, and its
 * ResultsActivity replaces this file when the branches are joined. It keeps that screen's start()
 * calls and extras, which the scan screens hand their results on through.
 */
class ResultsActivity : AppCompatActivity() {

    enum class ResultType { Real, AI, Mock, History }

    companion object {
        private const val KEY_TYPE = "key_result_type"
        private const val KEY_ID = "key_report_id"
        private const val KEY_PATH = "key_image_path"

        fun start(activity: Activity, type: ResultType, id: String) {
            activity.startActivity(Intent(activity, ResultsActivity::class.java).putExtra(KEY_TYPE, type).putExtra(KEY_ID, id))
        }

        fun start(activity: Activity, type: ResultType, results: MeasurementResults, path: String) {
            activity.startActivity(Intent(activity, ResultsActivity::class.java).putExtra(KEY_TYPE, type).putExtra(KEY_PATH, path))
        }
    }
}
