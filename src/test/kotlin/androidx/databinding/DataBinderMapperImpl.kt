package androidx.databinding

import android.view.View

/**
 * For the tests only, until the app's mappers (out of the build, see the README) join: the
 * aggregate mapper that DataBindingUtil loads by name, binding a layout to the *BindingImpl that
 * its root's tag names. Delete this file when androidx/databinding/DataBinderMapperImpl.java joins.
 */
class DataBinderMapperImpl : MergedDataBinderMapper() {
    init {
        addMapper(TagMapper())
    }

    private class TagMapper : DataBinderMapper() {
        override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
            val layout = (view.tag as? String)?.removePrefix("layout/")?.removeSuffix("_0") ?: return null
            val impl = layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
            return Class.forName("fun.game4play.health.android.databinding.$impl")
                .getConstructor(DataBindingComponent::class.java, View::class.java)
                .newInstance(component, view) as ViewDataBinding
        }

        override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

        override fun getLayoutId(tag: String?) = 0

        override fun convertBrIdToString(localId: Int): String? = null
    }
}
