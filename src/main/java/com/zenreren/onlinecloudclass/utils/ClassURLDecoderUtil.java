/*
 * Walks an object graph by reflection and replaces each non-static, non-final String field with
 * its URL-decoded value in the given charset. Collections are walked item by item, other objects
 * are entered recursively, and superclass fields up to Object are included. Objects of java.* and
 * android.* classes are not entered.
 */
package com.zenreren.onlinecloudclass.utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.util.Collection;

/**
 * URL-decodes, in place, every String field of a bean (and of the beans and lists it holds).
 */
public class ClassURLDecoderUtil {

    public static void decode(Object bean, String charset) {
        decode(bean, charset, 0);
    }

    private static void decode(Object bean, String charset, int depth) {
        // Depth 0 is the bean passed in, so nine levels are handled; the limit also ends the walk
        // on objects that refer back to each other.
        if (bean == null || depth > 8) {
            return;
        }
        if (bean instanceof Collection) {
            for (Object item : (Collection<?>) bean) {
                decode(item, charset, depth + 1);
            }
            return;
        }
        Class<?> cls = bean.getClass();
        if (cls.isPrimitive() || cls.getName().startsWith("java.") || cls.getName().startsWith("android.")) {
            return;
        }
        for (; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(bean);
                    if (value instanceof String) {
                        // URLDecoder turns '+' into a space and %XX into bytes; a malformed escape
                        // throws IllegalArgumentException, caught below, and that field keeps its
                        // value.
                        field.set(bean, URLDecoder.decode((String) value, charset));
                    } else if (value != null && !field.getType().isPrimitive()) {
                        decode(value, charset, depth + 1);
                    }
                } catch (IllegalAccessException | UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
