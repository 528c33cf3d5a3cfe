package reflect.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

/**
 * 类型标签
 * @param <T> 泛型
 */
public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;

    // Build a type token from the generic superclass, making sure it is parameterized
    @SuppressWarnings("unchecked")
    public TypeToken() {
        // Works only through an anonymous subclass such as new TypeToken<List<String>>(){}; a
        // plain new TypeToken() sees a Class superclass and throws.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Canonicalized so that tokens built either way compare equal and share a hash.
        type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        // Cached once; type is final, so the hash never changes.
        hash = this.type.hashCode();
    }

    // Constructs a type literal with the specified <code>type</code>.
    public TypeToken(Type type) {
        this.type = $Gson$Types.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    // Creates a type token for <code>rawType</code> parameterized with <code>typeArgs</code>.
    public static TypeToken<?> parameterized(Type rawType, Type... typeArgs) {
        // The owner type is null, so this suits top-level generic classes.
        return new TypeToken<>($Gson$Types.newParameterizedTypeWithOwner(null, rawType, typeArgs));
    }

    // Two type tokens are equal if and only if their types are equal.
    @Override
    public final boolean equals(Object o) {
        // Only the type is compared; rawType follows from it.
        return o instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
