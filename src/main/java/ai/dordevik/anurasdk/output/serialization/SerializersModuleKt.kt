package ai.dordevik.anurasdk.output.serialization

import kotlinx.serialization.modules.SerialModuleImpl
import kotlinx.serialization.modules.SerializersModuleBuilder

/**
 * Module without any content. Used as and neutral element of [SerialModule] concatenation.
 */
public val emptyModule: SerialModule = SerialModuleImpl(emptyMap(), emptyMap(), emptyMap(), emptyMap(), emptyMap(), false)

/**
 * Creates a module which contains serializers from `this` and [other] modules.
 */
public operator fun SerialModule.plus(other: SerialModule): SerialModule = SerializersModuleBuilder().apply {
  // Builds a new module holding both operands' serializers, this one included first.
  include(this@plus)
  include(other)
}.build()
