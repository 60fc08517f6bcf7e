package com.zenbevio.secure.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * Copies a JSON object's plain values into a bean: through the setter setXxx(String) for key xxx
 * where there is one, else into the public String field of that name. Other keys are left out.
 */
public class JsonMapper {

    public static void fillBean(JSONObject json, Object bean) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value == null || value == JSONObject.NULL || value instanceof JSONObject
                    || value instanceof JSONArray) {
                continue;
            }
            set(bean, key, String.valueOf(value));
        }
    }

    private static void set(Object bean, String key, String value) {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        try {
            Method method = bean.getClass().getMethod(setter, String.class);
            method.invoke(bean, value);
            return;
        } catch (Exception e) {
            // no setter: try the field
        }
        try {
            Field field = bean.getClass().getField(key);
            if (field.getType() == String.class) {
                field.set(bean, value);
            }
        } catch (Exception e) {
            // not a member of the bean
        }
    }
}
