package util.generic;

/**
 * 泛型标识存根
 * @param <T> 泛型
 */
public interface Marker<T> {
}
