package app.login

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView

/**
 * Views of activity_pl_note_code: the dimmed backdrop and the sliding navigation host.
 */
class NoteCodeBinding(
    val rootView: ConstraintLayout,
    val contentView: FragmentContainerView,
    val backgroundView: ConstraintLayout
)
