/*
 * Each time the object is invoked, it returns the value of v.c().
 */
package app.login

import ai.dordevik.anurasdk.output.V5.v

object SdkVersionProvider : () -> Any? by ({
    v.c()
})
