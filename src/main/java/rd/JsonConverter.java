/*
 * Maps JSON onto objects by reflection. toObject builds the target with its no-argument
 * constructor, then walks the class and its superclasses and sets each non-static, non-final field
 * whose key is present. convert chooses a conversion from the field's declared type and recurses
 * into nested models, lists and maps, using the generic type arguments for element types. toList
 * applies the same conversion to each array element. A failure on one field is swallowed, so one
 * bad value does not cost the others.
 */
package rd;

import com.altaZo.mall.model.SPModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fills model objects from server JSON. A field reads the JSON key that the model's
 * replaceKeyFromPropertyName() pairs with its name (see SPModel), else the key of its own name.
 * Values are converted to the field's type: text, numbers, booleans, nested models, lists and maps.
 * A nested object or array read into a String field keeps its JSON text.
 */
public class JsonConverter {

    /** null for empty or malformed text */
    public static <T> T toObject(String json, Class<T> cls) {
        // Text made only of whitespace counts as empty.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            // Text that is a JSON array, not an object, throws JSONException here and gives null.
            return toObject(new JSONObject(json), cls);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T toObject(JSONObject json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        T object;
        try {
            // This is the one failure passed to the caller: a class whose no-argument constructor
            // is missing or cannot be called throws IllegalArgumentException.
            object = cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("no default constructor: " + cls.getName(), e);
        }
        Map<String, String> keys = new HashMap<>();
        if (object instanceof SPModel) {
            String[] pairs = ((SPModel) object).replaceKeyFromPropertyName();
            // The array is read as property, key pairs; {"goodsId", "goods_id"} makes the field
            // goodsId read the key goods_id. A trailing odd entry is ignored.
            for (int i = 0; pairs != null && i + 1 < pairs.length; i += 2) {
                keys.put(pairs[i], pairs[i + 1]);
            }
        }
        // Subclass fields are visited first, then each superclass's; a name declared at two levels
        // sets both fields from the same key.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic()) {
                    continue;
                }
                String key = keys.containsKey(field.getName()) ? keys.get(field.getName()) : field.getName();
                // A missing key or a JSON null leaves the field at whatever the constructor gave
                // it.
                if (!json.has(key) || json.isNull(key)) {
                    continue;
                }
                try {
                    Object value = convert(json.get(key), field.getType(), field.getGenericType());
                    // A null result is never written into a primitive field. For example, "abc"
                    // read into an int finds no number, so the field stays 0. An object field,
                    // though, is set to null and loses its initial value.
                    if (value != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(object, value);
                    }
                } catch (Exception e) {
                    // a value of the wrong shape leaves the field at its default
                }
            }
        }
        return object;
    }

    /** an empty list for empty or malformed text */
    public static <T> List<T> toList(String json, Class<T> cls) {
        // Unlike toObject, this gives an empty list, never null, for blank or malformed text.
        if (json == null || json.trim().length() == 0) {
            return new ArrayList<>();
        }
        try {
            return toList(new JSONArray(json), cls);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static <T> List<T> toList(JSONArray array, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item == null || item == JSONObject.NULL) {
                continue;
            }
            // JSON nulls are skipped, but an element that cannot be converted is still added as
            // null; for example, a string in an array read as a model class adds null.
            list.add(cls.cast(convert(item, cls, cls)));
        }
        return list;
    }

    private static Object convert(Object value, Class<?> type, Type generic) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        // A value already of the target type passes through unchanged, such as a JSONArray read
        // into a JSONArray field.
        if (type.isInstance(value) && !(value instanceof JSONObject && Map.class.isAssignableFrom(type))) {
            return value;
        }
        if (type == String.class || type == CharSequence.class) {
            // Any JSON value can become text: the number 12 gives "12", and a nested object gives
            // its JSON text.
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            Number n = toNumber(value);
            // Numbers are truncated, not rounded: "12.7" and 12.7 both give 12. A number given as
            // text is parsed as a double first, so long values above 2^53 lose precision.
            return n == null ? null : n.intValue();
        }
        if (type == long.class || type == Long.class) {
            Number n = toNumber(value);
            return n == null ? null : n.longValue();
        }
        if (type == float.class || type == Float.class) {
            Number n = toNumber(value);
            return n == null ? null : n.floatValue();
        }
        if (type == double.class || type == Double.class) {
            Number n = toNumber(value);
            return n == null ? null : n.doubleValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            Number n = toNumber(value);
            // Nonzero numbers are true, so "1" gives true and "0" false; other text is true only
            // when it is "true" in any case, so "yes" gives false.
            return n != null ? n.doubleValue() != 0 : "true".equalsIgnoreCase(value.toString());
        }
        if (type == JSONObject.class || type == JSONArray.class) {
            // Reached only when the JSON holds some other kind of value, for example a string read
            // into a JSONObject field; the field then becomes null.
            return null;
        }
        if (List.class.isAssignableFrom(type)) {
            if (!(value instanceof JSONArray)) {
                return null;
            }
            // The element type comes from the field's generic declaration; a raw List gets Object,
            // so its elements stay plain JSON values.
            Type itemType = typeArgument(generic, 0);
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                if (item != null && item != JSONObject.NULL) {
                    // Passing the full element type on lets nested lists such as
                    // List<List<SPCategory>> convert at every level.
                    list.add(convert(item, rawClass(itemType), itemType));
                }
            }
            return list;
        }
        if (Map.class.isAssignableFrom(type)) {
            if (!(value instanceof JSONObject)) {
                return null;
            }
            Type valueType = typeArgument(generic, 1);
            HashMap<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) value;
            Iterator<String> names = object.keys();
            while (names.hasNext()) {
                String name = names.next();
                Object item = object.opt(name);
                // Unlike lists, a map keeps JSON nulls, as null values under their keys.
                map.put(name, item == JSONObject.NULL ? null : convert(item, rawClass(valueType), valueType));
            }
            return map;
        }
        if (type == Object.class) {
            return value;
        }
        // Any other class is treated as a nested model when the value is a JSON object; a value of
        // any other shape gives null.
        if (value instanceof JSONObject) {
            return toObject((JSONObject) value, type);
        }
        return null;
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            // true counts as 1 and false as 0, so booleans can be read into number fields.
            return ((Boolean) value) ? 1 : 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 3.5 " parses as 3.5; empty text throws and
            // gives null.
            return Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The index-th type argument of a parameterized field type, Object when unknown. */
    private static Type typeArgument(Type generic, int index) {
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (index < args.length) {
                return args[index];
            }
        }
        return Object.class;
    }

    private static Class<?> rawClass(Type type) {
        // A wildcard or type variable has no single class, so it falls back to Object and the
        // value is kept as it is.
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }
}
