// Stand-in for Firebase Realtime Database's DataSnapshot: a node of the stubs settings' tree as read.
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final JsonElement value;

    DataSnapshot(DatabaseReference ref, JsonElement value) {
        // As in Firebase, a null or empty node does not exist.
        boolean empty = value == null || value.isJsonNull()
                || (value.isJsonObject() && value.getAsJsonObject().size() == 0)
                || (value.isJsonArray() && value.getAsJsonArray().size() == 0);
        this.ref = ref;
        this.value = empty ? null : value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.path.isEmpty() ? null : ref.path.get(ref.path.size() - 1);
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        List<String> keys = childRef.path.subList(ref.path.size(), childRef.path.size());
        return new DataSnapshot(childRef, FirebaseDatabase.find(value, keys));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            for (String key : ((JsonObject) value).keySet()) {
                children.add(child(key));
            }
        } else if (value instanceof JsonArray) {
            for (int i = 0; i < ((JsonArray) value).size(); i++) {
                children.add(child(String.valueOf(i)));
            }
        }
        return children;
    }

    /** The node as String, Long, Double, Boolean, Map or List; null when it does not exist. */
    public Object getValue() {
        return toPlain(value);
    }

    /** Numbers convert between Long, Integer and Double (3 and 3.0 both read as 3L). */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        Object plain = toPlain(value);
        if (plain == null || type.isInstance(plain)) {
            return (T) plain;
        }
        if (plain instanceof Number) {
            Number number = (Number) plain;
            if (type == Long.class) return (T) Long.valueOf(number.longValue());
            // Casts with no range check, so 5000000000 reads as 705032704; Firebase instead throws
            // for a number outside the int range.
            if (type == Integer.class) return (T) Integer.valueOf(number.intValue());
            if (type == Double.class) return (T) Double.valueOf(number.doubleValue());
        }
        // Any other class fails here with IllegalArgumentException, whereas Firebase maps a Map
        // node onto a bean class's fields and reports failures as DatabaseException.
        throw new IllegalArgumentException("Failed to convert value of type "
                + plain.getClass().getName() + " to " + type.getName());
    }

    private static Object toPlain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toPlain(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        // Whole numbers read as Long, others as Double, as Firebase returns them.
        double number = primitive.getAsDouble();
        if (number == Math.rint(number) && Math.abs(number) < 9.0e18) {
            return primitive.getAsBigDecimal().longValue();
        }
        return number;
    }
}
