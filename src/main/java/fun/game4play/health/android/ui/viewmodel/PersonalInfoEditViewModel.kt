/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package `fun`.game4play.health.android.ui.viewmodel

import com.tools.base.BaseViewModel

class PersonalInfoEditViewModel : BaseViewModel()
