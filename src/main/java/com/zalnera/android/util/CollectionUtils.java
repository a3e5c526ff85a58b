package com.zalnera.android.util;

import java.util.Collection;

/**
 * 集合util
 * 
 * 
 */
public class CollectionUtils {

    /**
     * Returns "" for a null or empty collection or an empty separator; null elements are skipped,
     * not joined.
     */
    public static <T> String join(Collection<? extends T> cl, String sep) {

        if (null == cl || 0 == cl.size() || StringUtils2.isEmpty(sep)) {
            return "";
        }

        final StringBuilder result = new StringBuilder();

        for (final T t : cl) {
            if (null != t) {
                result.append(t.toString()).append(sep);
            }
        }

        // 所有元素都为null时没有多余的分隔符可删
        if (result.length() >= sep.length()) {
            // Drops the trailing separator: ["a", "b"] with "," builds "a,b," and returns "a,b".
            result.delete(result.length() - sep.length(), result.length());
        }
        return result.toString();
    }

    /**
     * fill some elements of special value to collection
     * @param c destination collection
     * @param t a object of the collection element type
     * @param count fill count
     * @param <T>
     */
    public static <T> void fill(Collection<? super T> c, T t, int count) {
        // Adds the same reference count times; a zero or negative count adds nothing.
        if (c != null && count > 0) {
            for (int i = 0; i < count; i++) {
                c.add(t);
            }
        }
    }

    /**
     * Validates whether the given collection is null or empty.
     * @param collection the collection to validate
     * @return {@code true} if the collection is null or empty; otherwise,
     * {@code false}
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Validates whether the given collections any is empty.
     * @param collections the collection to validate
     * @return {@code true} if the any of collection is null or empty; otherwise,
     * {@code false}
     */
    public static boolean isAnyEmpty(Collection<?>... collections) {
        // A call with no arguments counts as empty and returns true.
        if (collections == null || collections.length == 0) {
            return true;
        }

        for (Collection<?> collection : collections) {
            if (isEmpty(collection)) {
                return true;
            }
        }
        return false;
    }
}
