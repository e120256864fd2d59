/*
 * Property delegate that keeps one value in a single shared preferences file under a fixed key,
 * with the runtime type of the default choosing the typed getter or setter. init must run before
 * any delegated property is touched, since sp is lateinit and reading it earlier throws.
 */
package `fun`.game4play.health.android.anura

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class PreferenceDelegate<T>(
    private val name: String,
    private val defaultValue: T,
) : ReadWriteProperty<Any?, T> {

    companion object {
        lateinit var sp: SharedPreferences

        fun init(context: Context) {
            sp = context.getSharedPreferences(
                "fun.game4play.health.android.ai.anurasdk.shared.preferences",
                Context.MODE_PRIVATE
            )
        }
    }

    /**
     * A null default or any type other than Long, String, Int, Boolean or Float throws
     * IllegalArgumentException.
     */
    private fun getPref(name: String, default: Any?): Any = with(sp) {
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)!!
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException(
                "This type can be get from Preferences")
        }
        res
    }

    /**
     * The value's runtime type, not T, picks the setter, and apply writes to disk asynchronously.
     */
    private fun putPref(name: String, value: Any?) = sp.edit().apply {
        when (value) {
            is Long -> putLong(name, value)
            is Int -> putInt(name, value)
            is String -> putString(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)

            else -> throw IllegalArgumentException(
                "This type can be saved into Preferences")
        }
    }.apply()

    /**
     * The cast is unchecked because getPref returns Any, whose concrete type matches the
     * default's.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = getPref(name, defaultValue) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPref(name, value)
}
