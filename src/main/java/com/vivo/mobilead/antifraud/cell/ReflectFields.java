/*
 * Collects static field values from one class, named by a string decoded at run time, into a map
 * keyed by lowercased field name. The class's fields are listed first. In extended mode one extra
 * field is read first and stored under its own decoded key. Then every field whose lowercased name
 * appears inside a decoded name string is read.
 */
package com.vivo.mobilead.antifraud.cell;

import codec.strings.runtime.cipher.decoder.ByteStringDecoder;
import codec.strings.runtime.cipher.decoder.StringDecoder;
import com.vivo.mobilead.antifraud.utils.EncodedStrings;
import com.vivo.mobilead.antifraud.utils.ReflectInvoker;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * @ClassName ReflectFields
 * @Description 反射提取字段
 */
public final class ReflectFields {

    /**
     *
     * @param extended 是否额外读取一个字段并使用另一组字段名。
     * @return
     */
    public static HashMap<String, String> collectStaticFields(boolean extended) {
        // Always returned, never null: empty or partly filled when an exception cuts collection
        // short.
        HashMap<String, String> staticFields = new HashMap<String, String>();

        try {
            String className = EncodedStrings.decode(ByteStringDecoder.decode(new byte[]{
                    -9, -110, -85, -102, -93, -63, -7, -99,
                    -92, -108, -83, -101, -94, -64, -92, -107,
                    -84, -100, -92, -57, -93, -110, -16, -108,
                    -84, -51, -12, -62, -5, -56, -15, -109}, 206));

            /**获取类中所有字段*/
            Field[] fields = ReflectInvoker.getFields(className);

            /**读取单个字段的值*/
            if (extended) {
                // A separate try, so failing to read the extra field still lets the main loop
                // below run.
                try {
                    Object fieldValue = ReflectInvoker.getFieldValue(className,
                            EncodedStrings.decode(ByteStringDecoder.decode(new byte[]{}, 157)));
                    if (fieldValue != null) {
                        staticFields.put(EncodedStrings.decode(StringDecoder.decode(new byte[]{}, 192)), fieldValue.toString());
                    }
                } catch (Throwable e) {
                }
            }

            // A single string rather than a set, so the check below is substring containment: a
            // field name matches if it occurs anywhere inside this text.
            String allowedNames;
            if (extended) {
                allowedNames = EncodedStrings.decode(ByteStringDecoder.decode(new byte[]{}, 138));
            } else {
                allowedNames = EncodedStrings.decode(StringDecoder.decode(new byte[]{}, 58));
            }
            for (Field field : fields) {
                // Lets private fields be read as well as public ones.
                field.setAccessible(true);
                String lowerCase = field.getName().toLowerCase();
                if (allowedNames.contains(lowerCase)) {

                    // get(null) reads static fields only; a non-static field or a null value
                    // throws, and the outer catch then returns with only the entries put so far.
                    // Lowercased names that collide overwrite each other.
                    staticFields.put(lowerCase, field.get(null).toString());
                }
            }
        } catch (Exception e) {
        }
        return staticFields;
    }
}
