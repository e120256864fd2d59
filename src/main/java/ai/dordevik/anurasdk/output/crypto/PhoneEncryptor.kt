package ai.dordevik.anurasdk.output.crypto

/**
 * The phone number as the login calls send it: AES128 with the default key; empty if that fails.
 */
object PhoneEncryptor {
    fun encrypt(phone: String): String = runCatching { AES128.encrypt(AES128.defaultKey(), phone) }.getOrDefault("")
}
