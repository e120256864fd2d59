/*
 * Static reflection helpers: one reduces a Type to its raw Class, the other tells whether a Class
 * counts as a simple value type.
 */
package ai.dordevik.anurasdk.output.types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeUtils {

    /**
     * Unwraps ParameterizedType repeatedly until a Class is reached, so List<String> gives List.
     * Any other Type kind, such as a type variable, wildcard or generic array type, throws
     * IllegalArgumentException.
     */
    public static Class toRawClass(Type type) {
        Type rawType = type;
        while (true) {
            if (rawType instanceof Class) {
                return (Class) rawType;
            }
            if (rawType instanceof ParameterizedType) {
                rawType = ((ParameterizedType) rawType).getRawType();
            } else {
                throw new IllegalArgumentException("TODO");
            }
        }
    }

    /**
     * True for every primitive class, including void.class since Java reports it as primitive, and
     * for String, the eight boxed wrappers and Void. Any other class, including arrays and enums,
     * gives false, and rawType must not be null.
     */
    public static boolean isSimpleType(Class<?> rawType) {
        if (rawType.isPrimitive()) { // int, boolean, ...
            return true;
        }
        if (rawType.equals(String.class)) {
            return true;
        }
        if (rawType.equals(Integer.class)) {
            return true;
        }
        if (rawType.equals(Long.class)) {
            return true;
        }
        if (rawType.equals(Double.class)) {
            return true;
        }
        if (rawType.equals(Float.class)) {
            return true;
        }
        if (rawType.equals(Boolean.class)) {
            return true;
        }
        if (rawType.equals(Short.class)) {
            return true;
        }
        if (rawType.equals(Character.class)) {
            return true;
        }
        if (rawType.equals(Byte.class)) {
            return true;
        }
        return rawType.equals(Void.class);
    }
}
