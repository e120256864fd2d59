/*
 * Keeps two fixed lookup tables between the nine primitive types, void included, and their wrapper
 * classes, one table for each direction. The static initializer fills insertion-ordered maps
 * through register. register writes each pair into both maps at once, so the two stay mirror
 * images. The initializer then publishes only unmodifiable views. wrap turns a primitive class
 * into its wrapper and returns any other class unchanged: int.class gives Integer.class, and
 * String.class gives String.class.
 */
package ai.dordevik.anurasdk.output.primitives;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PrimitiveWrappers {

    public static final Map <Class <?>, Class <?>> wrapperByPrimitive ;
    public static final Map <Class <?>, Class <?>> primitiveByWrapper ;

    /**
     * register doesn't check for duplicates; a repeated key would replace its earlier entry in
     * that map.
     */
    public static void register(Map<Class <?>, Class <?>> wrapIntoEnum,
                                Map<Class <?>, Class <?>> unwrapIntoEnum,
                                Class <?> cls,
                                          Class <?> cls_Enum_Reference) {
        wrapIntoEnum.put(cls, cls_Enum_Reference);
        unwrapIntoEnum.put(cls_Enum_Reference, cls);
    }

    public static Class <?> wrap(Class <?> type_Boolean_Byte_Character_Short_Integer_Long_Float_Double) {
        // A null type fails Guava's checkNotNull with NullPointerException before any lookup.
        Preconditions.checkNotNull(type_Boolean_Byte_Character_Short_Integer_Long_Float_Double);
        Class <?> wrapperReference = wrapperByPrimitive.get(type_Boolean_Byte_Character_Short_Integer_Long_Float_Double);

        return wrapperReference == null ?
                type_Boolean_Byte_Character_Short_Integer_Long_Float_Double :
                wrapperReference;
    }

    static {
        Map <Class <?>, Class <?>>
                wrapToEnum,
                unwrapFromEnum;

        // Sixteen initial slots with the default 0.75 load factor hold twelve entries before
        // resizing, which covers the nine pairs.
        wrapToEnum = new LinkedHashMap <>(16);
        unwrapFromEnum = new LinkedHashMap <>(16);

        register(wrapToEnum, unwrapFromEnum, boolean.class, Boolean.class);
        register(wrapToEnum, unwrapFromEnum, byte.class, Byte.class);
        register(wrapToEnum, unwrapFromEnum, char.class, Character.class);
        register(wrapToEnum, unwrapFromEnum, double.class, Double.class);
        register(wrapToEnum, unwrapFromEnum, float.class, Float.class);
        register(wrapToEnum, unwrapFromEnum, int.class, Integer.class);
        register(wrapToEnum, unwrapFromEnum, long.class, Long.class);
        register(wrapToEnum, unwrapFromEnum, short.class, Short.class);
        register(wrapToEnum, unwrapFromEnum, void.class, Void.class);
        // The writable maps stay local to this block, so once these views are assigned the tables
        // can't change.
        wrapperByPrimitive = Collections.unmodifiableMap(wrapToEnum);
        primitiveByWrapper = Collections.unmodifiableMap(unwrapFromEnum);
    }

}
