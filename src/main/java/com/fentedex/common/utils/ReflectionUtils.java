package com.fentedex.common.utils;

import java.lang.reflect.Field;

/** Writes fields that have no setter, e.g. private fields of IM SDK objects. */
public class ReflectionUtils {

    /**
     * Sets the field called fieldName on target to value. The field is looked up in clazz first
     * and then in its superclasses; private and final fields are made writable.
     *
     * @throws NoSuchFieldException when neither clazz nor a superclass declares the field
     */
    public static void setField(Class<?> clazz, String fieldName, Object target, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = null;
        for (Class<?> c = clazz; c != null && field == null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        if (field == null) {
            throw new NoSuchFieldException(fieldName + " in " + clazz.getName());
        }
        field.setAccessible(true);
        field.set(target, value);
    }
}
