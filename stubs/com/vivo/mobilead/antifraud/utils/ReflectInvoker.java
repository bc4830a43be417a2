// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.utils.ReflectInvoker (not in the sources): reads a
// class's declared fields and a static field's value by reflection.
package com.vivo.mobilead.antifraud.utils;

import java.lang.reflect.Field;

public class ReflectInvoker {

    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
