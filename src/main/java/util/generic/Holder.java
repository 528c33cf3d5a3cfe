package util.generic;

/**
 * 泛型存根
 * @param <T> 泛型
 */
public abstract class Holder<T> {
}
