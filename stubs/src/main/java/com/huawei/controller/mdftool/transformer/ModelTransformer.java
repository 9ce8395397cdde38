// Stand-in for the controller's model transformer: writes a YANG binding object as XML (kebab-case element names).
package com.huawei.controller.mdftool.transformer;

import org.opendaylight.yangtools.yang.binding.DataContainer;
import org.opendaylight.yangtools.yang.binding.DataObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

public class ModelTransformer {
    public String ba2XmlString(DataObject data) {
        StringBuilder xml = new StringBuilder();
        if (data != null) {
            write(xml, yangName(data.implementedInterface().getSimpleName()), data);
        }
        return xml.toString();
    }

    private void write(StringBuilder xml, String name, Object value) {
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                write(xml, name, item);
            }
            return;
        }
        xml.append('<').append(name).append('>');
        if (value instanceof DataContainer) {
            Method[] getters = ((DataContainer) value).implementedInterface().getMethods();
            Arrays.sort(getters, Comparator.comparing(Method::getName));
            for (Method getter : getters) {
                String property = property(getter);
                Object child = property == null ? null : invoke(getter, value);
                if (child != null) {
                    write(xml, yangName(property), child);
                }
            }
        } else {
            xml.append(escape(value instanceof Enum ? leafName((Enum<?>) value) : String.valueOf(value)));
        }
        xml.append("</").append(name).append('>');
    }

    private static String property(Method getter) {
        if (getter.getParameterCount() != 0 || "implementedInterface".equals(getter.getName())
            || getter.getDeclaringClass().equals(Object.class)) {
            return null;
        }
        String name = getter.getName();
        if (name.startsWith("get") && name.length() > 3) {
            return name.substring(3);
        }
        return name.startsWith("is") && name.length() > 2 ? name.substring(2) : null;
    }

    private static Object invoke(Method getter, Object target) {
        try {
            return getter.invoke(target);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("cannot read " + getter.getName(), e);
        }
    }

    private static String leafName(Enum<?> value) {
        try {
            return String.valueOf(value.getClass().getMethod("getName").invoke(value));
        } catch (ReflectiveOperationException e) {
            return value.name();
        }
    }

    private static String yangName(String javaName) {
        return javaName.replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase(java.util.Locale.ROOT);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
