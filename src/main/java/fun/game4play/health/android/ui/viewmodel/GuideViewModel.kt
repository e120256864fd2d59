/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package `fun`.game4play.health.android.ui.viewmodel

import com.tools.base.BaseViewModel

class GuideViewModel : BaseViewModel()
