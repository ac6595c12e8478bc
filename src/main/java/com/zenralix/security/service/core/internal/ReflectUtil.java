package com.zenralix.security.service.core.internal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads binder transaction codes from the platform's AIDL stub classes, falling back to the given
 * code when a class or field is missing on this release.
 */
final class ReflectUtil {
    private ReflectUtil() {
    }

    static int readStaticInt(String className, String fieldName, int defaultValue) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.getInt(null);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /** Every code whose field starts with TRANSACTION_ and the method name, or the default alone. */
    static Integer[] findTransactionCodes(String className, String methodName, int defaultValue) {
        List<Integer> codes = new ArrayList<Integer>();
        try {
            for (Field field : Class.forName(className).getDeclaredFields()) {
                if (field.getName().startsWith("TRANSACTION_" + methodName) && field.getType() == int.class) {
                    field.setAccessible(true);
                    codes.add(field.getInt(null));
                }
            }
        } catch (Throwable e) {
        }
        if (codes.isEmpty())
            codes.add(defaultValue);
        return codes.toArray(new Integer[codes.size()]);
    }
}
