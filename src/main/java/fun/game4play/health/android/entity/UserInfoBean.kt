/*
 * Holds a user's profile values, with a derived display weight and a completeness check.
 */
package `fun`.game4play.health.android.entity

data class UserInfoBean(
    val gender: String,
    val age: Int,
    val height_cm: Float,
    val weight_kg: Float,
    val attention: List<String>,
) {
    /**
     * A weight of 60 kg shows as 120.
     */
    val showWeight: Float
        get() = weight_kg * 2

    fun isDataInvalid(): Boolean {
        return gender.isEmpty() || attention.isEmpty()
    }
}
