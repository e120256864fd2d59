package ai.dordevik.anurasdk.output.login

/**
 * A mainland mobile number: 11 digits, a 1 followed by 3 to 9.
 */
fun String.isValidPhoneNumber(): Boolean = matches(Regex("1[3-9]\\d{9}"))
