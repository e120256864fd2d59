/*
 * Static helpers for null-safe equality, for hashing over several values and for building
 * "Name{a=1, b=2}" strings for toString.
 */
package ai.dordevik.anurasdk.output.api;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ObjectUtils
{

    public static boolean equal(Object a, Object b) {
        // True when both values are null or the same reference, or when a is non-null and
        // a.equals(b). A null a with a non-null b gives false.
        boolean result = (a == b) || (a != null && a.equals(b));
        return result;
    }

    public static int hash(Object... objects) {
        // Combines the values with Arrays.hashCode. A single null value gives 31, which is the
        // hash of ApiOptions when no name is set.
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object object) {
        return new ToStringHelper(object);
    }

    public static final class ToStringHelper {
        public final Object instance;
        public final List parts;

        public ToStringHelper(Object instance) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
            this.parts = new ArrayList();
        }

        public ToStringHelper add(String fieldName, Object value) {
            Preconditions.checkNotNull(fieldName);
            // A null value becomes the text "null"; only the field name must be non-null.
            String part = fieldName + "=" + value;
            parts.add(part);
            return this;
        }

        @Override
        public String toString() {
            // For a Foo instance with parts "a=1" and "b=null", this yields "Foo{a=1, b=null}".
            // With no parts it yields "Foo{}".
            StringBuilder sb = new StringBuilder(100).append(instance.getClass().getSimpleName()).append('{');
            int size = parts.size();
            for (int index = 0; index < size; index++) {
                sb.append((String) parts.get(index));
                if (index < size - 1) {
                    sb.append(", ");
                }
            }
            return sb.append('}').toString();
        }
    }

}
