package ai.dordevik.anurasdk.output.serialization

import kotlin.reflect.KClass

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

/**
 * Represents set of [KSerializer] or [KSerializer] providers for different types.
 *
 */
abstract class SerialModule {

    /**
     * Returns an implementation of [KSerializer] for KClass [kClass], passing [typeArgumentsSerializers] to it as arguments.
     *
     * By default, [typeArgumentsSerializers] are empty.
     */
    public abstract fun getContextual(kClass: KClass<*>, typeArgumentsSerializers: List<KSerializer<*>> = emptyList()): KSerializer<*>?

    /**
     * Returns an implementation of [SerializationStrategy] for type [baseClass]'s subclass,
     * that has [value] type.
     */
    public abstract fun getPolymorphicSerializer(baseClass: KClass<*>, value: Any): SerializationStrategy<*>?

    /**
     * Returns an implementation of [DeserializationStrategy] for type [baseClass]'s subclass,
     * that has been marked with [serializedClassName] string.
     */
    public abstract fun getPolymorphicDeserializer(baseClass: KClass<*>, serializedClassName: String): DeserializationStrategy<*>?

    /**
     * Returns if there are no serializers registered
     */
    public abstract fun isEmpty(): Boolean

    /**
     * Dumps the contents of this module to given [collector].
     */
    public abstract fun dumpTo(collector: SerializersModuleCollector)
}
