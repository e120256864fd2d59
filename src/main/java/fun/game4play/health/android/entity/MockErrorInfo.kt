/*
 * Pairs an error code with a map of named error entries of any type.
 */
package `fun`.game4play.health.android.entity

data class MockErrorInfo(val code: String, val errors: Map<String, Any>)
