package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

/**
 * Describes an actual type with a type literal like {@code List<String>}.
 *
 * @param <T> the type of the class anchoring {@link #rawType}.
 */
public class TypeCapture<T> {

    public final Type type;
    public final Class<? super T> rawType;

    /**
     * Cached from the canonical type at construction and returned by hashCode, so equal captures
     * rely on their canonical types hashing alike.
     */
    public final int hash;

    @SuppressWarnings("unchecked")
    public TypeCapture() {
        // A subclass such as new TypeCapture<List<String>>() {} supplies the captured type parameter.
        var superClass = getClass().getGenericSuperclass();

        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        var parameterized = (ParameterizedType) superClass;

        type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        hash = type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Only the canonical types are compared; rawType and the T argument take no part in
        // equality.
        return o instanceof TypeCapture && $Gson$Types.equals(type, ((TypeCapture) o).type);
    }

    /**
     * Canonicalizes the given type so that captures of equivalent types compare equal. A null type
     * throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public TypeCapture(Type type) {
        this.type = $Gson$Types.canonicalize(Objects.requireNonNull(type));
        rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        hash = this.type.hashCode();
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
