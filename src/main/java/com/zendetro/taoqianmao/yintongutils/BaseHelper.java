package com.zendetro.taoqianmao.yintongutils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * JSON helpers for the bank-card payment: an order to JSON, a result string back to JSON.
 */
public class BaseHelper {

    /** The object's fields that are set, by their names. */
    public static String toJSONString(Object object) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : object.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                json.putOpt(field.getName(), field.get(object));
            }
        } catch (IllegalAccessException | JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    /** An empty object when the text is not JSON. */
    public static JSONObject string2JSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
