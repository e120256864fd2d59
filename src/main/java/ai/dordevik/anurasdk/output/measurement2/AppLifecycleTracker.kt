package ai.dordevik.anurasdk.output.measurement2

/** Reports the app's launches to the analytics. */
object AppLifecycleTracker {

    fun reportColdStart() = AnalyticsTracker.track("cold_start")
}
