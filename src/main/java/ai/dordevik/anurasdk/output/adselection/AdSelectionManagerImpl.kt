/*
 * Builds the common ad selection manager implementation on the platform AdSelectionManager
 * obtained for the given context.
 */
package ai.dordevik.anurasdk.output.adselection

import android.adservices.adselection.AdSelectionManager
import android.content.Context

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionManagerImplCommon

class AdSelectionManagerImpl(context: Context) :
    AdSelectionManagerImplCommon(AdSelectionManager.get(context))
