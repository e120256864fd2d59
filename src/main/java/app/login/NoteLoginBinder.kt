/*
 * Inflates the note-code login layout for the activity and wraps it in a binding. It throws if the
 * nav host container is absent.
 */
package app.login

import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity

class NoteLoginBinder(private val activity: PlNoteLoginActivity) : () -> NoteCodeBinding by ({
    val view = activity.layoutInflater.inflate(R.layout.activity_pl_note_code, null, false)
    val navHostId = R.id.pl_nav_host_fragment
    val navHost = ViewBindings.findChildViewById(view, navHostId) as FragmentContainerView?
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(navHostId))
    /**
     * The root is cast to ConstraintLayout and passed twice, filling both the root field and the
     * third binding field.
     */
    val root = view as ConstraintLayout
    NoteCodeBinding(root, navHost, root)
})
