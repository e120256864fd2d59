/*
 * Runs the app for a look rather than a check. Two local servers are started first, and their URLs
 * are published through system properties for the app to read. The launcher activity is resolved
 * through the package manager and launched. Each activity it starts is launched in turn after the
 * main looper idles. The last screen's decor view, with any showing dialog drawn centred over it,
 * is measured, laid out and drawn into one bitmap, and the bitmap is written as a PNG.
 */
package `fun`.game4play.health.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.tools.pay.backend.PayBackendServer
import standin.AppApiServer

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`), not a test: starts the stand-in
 * servers on 127.0.0.1 and the manifest's launcher activity under Robolectric, follows the screens
 * it opens, then prints the visible texts of the last one (and of a dialog over it) and writes it
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val servers = listOf(AppApiServer(), PayBackendServer())
        // The casts pick each server out of the list by position, so the list order must match
        // these two lines.
        System.setProperty("app.api.baseUrl", (servers[0] as AppApiServer).url)
        System.setProperty("pay.baseUrl", (servers[1] as PayBackendServer).url)
        val app = RuntimeEnvironment.getApplication() as App
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launch, 0)
            ?: error("the manifest names no launcher activity")
        // The resolved activity's name becomes the intent's component, which gives launchActivity
        // a class name to load.
        var intent = launch.setClassName(app, info.activityInfo.name)
        var activity: Activity = launchActivity(intent)
        // return@repeat ends only the current pass. When nothing was started, later passes idle
        // another three seconds and look again, so at most SCREENS further screens are followed.
        repeat(SCREENS) {
            ShadowLooper.idleMainLooper(SECONDS, TimeUnit.SECONDS)
            // Each read takes the intent off the shadow's queue, so the same start is never
            // followed twice.
            intent = shadowOf(activity).nextStartedActivity ?: return@repeat
            println("screen: ${activity.javaClass.simpleName} -> ${intent.component?.className}")
            activity = launchActivity(intent)
        }
        ShadowLooper.idleMainLooper(SECONDS, TimeUnit.SECONDS)
        val root = activity.window.decorView
        println("screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  text: $it") }
        // Only the latest dialog is considered, and only while it is still showing.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        dialog?.let { texts(it).forEach { text -> println("  dialog text: $text") } }
        val png = File("target/screen.png")
        // EXACTLY specs force the decor view to the bitmap's own 1080 × 1920 size, so the drawing
        // fills the capture.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, WIDTH, HEIGHT)
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // The dialog gets four fifths of the width, 864 px, and its own height up to 1920. The
        // translate centres it, for example (1080 − 864) / 2 = 108 px from the left; save and
        // restore undo the shift.
        dialog?.let {
            it.measure(
                View.MeasureSpec.makeMeasureSpec(WIDTH * 4 / 5, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.AT_MOST)
            )
            it.layout(0, 0, it.measuredWidth, it.measuredHeight)
            canvas.save()
            canvas.translate((WIDTH - it.measuredWidth) / 2f, (HEIGHT - it.measuredHeight) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        // PNG is lossless, so the quality argument of 100 has no effect. Opening the stream fails
        // if the target directory does not exist.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${png.absolutePath}")
        servers.forEach { it.close() }
    }

    private fun launchActivity(intent: Intent): Activity {
        // asSubclass throws ClassCastException when the named class is not an Activity, and a
        // class that is not on the classpath becomes an error naming it.
        val type = try {
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            error("${intent.component!!.className} is not in the build yet (see README, Out of the build)")
        }
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Walks the view tree depth first, in child order. A view that is not VISIBLE hides its whole
     * subtree, and blank texts are dropped. TextView subclasses such as Button count as text.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * SCREENS caps how many screens are followed, SECONDS is the looper time idled for each one,
     * and WIDTH × HEIGHT is the capture size in pixels.
     */
    private companion object {
        const val SCREENS = 3
        const val SECONDS = 3L
        const val WIDTH = 1080
        const val HEIGHT = 1920
    }
}
