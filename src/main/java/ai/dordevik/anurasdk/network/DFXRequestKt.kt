/*
 * Builds random strings of the given length from lowercase letters and digits.
 */
@file:JvmName("DFXRequestKt")

package ai.dordevik.anurasdk.network

fun getRandomString(length: Int) : String {
    val allowedChars = ('a'..'z') + ('0'..'9')
    return (1..length)
        .map { allowedChars.random() }
        .joinToString("")
}
