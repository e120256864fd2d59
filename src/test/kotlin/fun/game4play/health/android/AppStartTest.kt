/*
 * Checks that the application Robolectric builds from the manifest is the one App.instance
 * exposes, that MMKvUtils writes a boolean and reads it back, and that a layout from the
 * com.tools.base module inflates with its ids.
 */
package `fun`.game4play.health.android

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.tools.base.databinding.DialogLoadingBinding
import `fun`.game4play.health.android.utils.MMKvUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appFromManifestStartsMmkvAndInflatesTheTreesLayouts() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.instance)
        MMKvUtils.putBoolean("PrivacyAccepted", true)
        assertTrue(MMKvUtils.getBoolean("PrivacyAccepted"))

        // The inflater comes from the application itself, so the library binding and its ids must
        // resolve in the app's merged resources.
        val binding = DialogLoadingBinding.inflate(LayoutInflater.from(app))
        assertEquals(com.tools.base.R.id.loading_text, binding.loadingText.id)
        // the first commit's ids stay: R$layout.dialog_loading was 0x7f0c0045
        assertEquals(0x7f0c0045, R.layout.dialog_loading)
    }
}
