// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configtemplate.model.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.springframework.stereotype.Component;

/**
 * Turns a YANG binding object into JSON and back, by its getters and its builder's setters.
 */
@Component
public class NormalizedNodeJsonService {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String CASE = "@case";

    public String convertTo(String className, DataObject data) {
        return data == null ? null : toNode(data).toString();
    }

    public DataObject convertFrom(String className, String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return (DataObject) fromNode(MAPPER.readTree(json), Class.forName(className));
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read " + className + " from json", e);
        }
    }

    private static JsonNode toNode(Object value) {
        if (value == null) {
            return MAPPER.nullNode();
        }
        if (value instanceof DataObject) {
            ObjectNode node = MAPPER.createObjectNode();
            for (Method getter : ((DataObject) value).implementedInterface().getMethods()) {
                String prop = property(getter);
                if (prop == null) {
                    continue;
                }
                try {
                    Object field = getter.invoke(value);
                    if (field != null) {
                        JsonNode child = toNode(field);
                        // a case of a YANG choice: the reader needs the case's type
                        if (field instanceof DataObject && !hasBuilder(getter.getReturnType())) {
                            ((ObjectNode) child).put(CASE, ((DataObject) field).implementedInterface().getName());
                        }
                        node.set(prop, child);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return node;
        }
        if (value instanceof List) {
            ArrayNode array = MAPPER.createArrayNode();
            for (Object item : (List<?>) value) {
                array.add(toNode(item));
            }
            return array;
        }
        if (value instanceof Enum) {
            return MAPPER.getNodeFactory().textNode(((Enum<?>) value).name());
        }
        if (value instanceof Map || value instanceof Number || value instanceof Boolean || value instanceof String) {
            return MAPPER.valueToTree(value);
        }
        try {
            // A typedef (such as Password) is stored as the value it wraps.
            return toNode(value.getClass().getMethod("getValue").invoke(value));
        } catch (NoSuchMethodException e) {
            return MAPPER.getNodeFactory().textNode(String.valueOf(value));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean hasBuilder(Class<?> type) {
        try {
            Class.forName(type.getName() + "Builder", false, type.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static String property(Method method) {
        if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers()) || method.isDefault()) {
            return null;
        }
        String name = method.getName();
        if (name.equals("getClass") || name.equals("key")) {
            return name.equals("key") ? "key" : null;
        }
        if (name.startsWith("get") && name.length() > 3) {
            return name.substring(3);
        }
        if (name.startsWith("is") && name.length() > 2) {
            return name.substring(2);
        }
        return null;
    }

    private static Object fromNode(JsonNode node, Type type) throws ReflectiveOperationException {
        if (node == null || node.isNull()) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            if (raw == List.class) {
                Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
                List<Object> list = new ArrayList<>();
                for (JsonNode child : node) {
                    list.add(fromNode(child, item));
                }
                return list;
            }
            return MAPPER.convertValue(node, MAPPER.constructType(type));
        }
        Class<?> cls = (Class<?>) type;
        if (DataObject.class.isAssignableFrom(cls)) {
            Class<?> builderClass;
            try {
                builderClass = Class.forName(cls.getName() + "Builder", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                // a YANG choice has no builder: its case's builder reads it
                if (!node.has(CASE)) {
                    throw e;
                }
                builderClass = Class.forName(node.get(CASE).asText() + "Builder", true, cls.getClassLoader());
            }
            Object builder = builderClass.getConstructor().newInstance();
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                String setterName = field.getKey().equals("key") ? "withKey" : "set" + field.getKey();
                if ("withKey".equals(setterName) && field.getValue().isTextual()) {
                    // a key kept as text is not read back (even through a key's text constructor); its leaves are
                    // stored as fields too
                    continue;
                }
                for (Method setter : builderClass.getMethods()) {
                    if (setter.getName().equals(setterName) && setter.getParameterCount() == 1) {
                        Object value;
                        try {
                            value = fromNode(field.getValue(), setter.getGenericParameterTypes()[0]);
                        } catch (IllegalArgumentException e) {
                            if (!"withKey".equals(setterName)) {
                                throw e;
                            }
                            // A key kept as text is not read back; its leaves are stored as fields too.
                            break;
                        }
                        setter.invoke(builder, value);
                        break;
                    }
                }
            }
            return builderClass.getMethod("build").invoke(builder);
        }
        if (cls.isEnum()) {
            for (Object constant : cls.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(node.asText())) {
                    return constant;
                }
            }
            return null;
        }
        if (cls == Object.class) {
            return MAPPER.convertValue(node, Object.class);
        }
        if (!cls.isPrimitive() && !Number.class.isAssignableFrom(cls) && cls != String.class && cls != Boolean.class
                && node.isTextual()) {
            try {
                return cls.getConstructor(String.class).newInstance(node.asText());
            } catch (NoSuchMethodException e) {
                return MAPPER.convertValue(node, cls);
            }
        }
        return MAPPER.convertValue(node, cls);
    }
}
