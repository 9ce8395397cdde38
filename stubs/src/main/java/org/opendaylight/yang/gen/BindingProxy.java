// Stand-in for the generated binding objects that builders build: an interface instance answering its getters from the builder's values.
package org.opendaylight.yang.gen;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Objects;

public final class BindingProxy {
    private BindingProxy() {
    }

    public static <T> T of(Class<T> type, Map<String, Object> values) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            if (args == null || args.length == 0) {
                if ("implementedInterface".equals(name)) {
                    return type;
                }
                if ("toString".equals(name)) {
                    return type.getSimpleName() + values;
                }
                if ("hashCode".equals(name)) {
                    return values.hashCode();
                }
                String prop = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : null;
                if (prop != null && !prop.isEmpty()) {
                    Object value = values.get(Character.toLowerCase(prop.charAt(0)) + prop.substring(1));
                    Class<?> ret = method.getReturnType();
                    return value == null && ret.isPrimitive() ? (ret == boolean.class ? Boolean.FALSE : 0) : value;
                }
            }
            // In this stub, equality compares the two proxies' toString text and is false for any
            // object that is not a proxy, whereas generated binding classes compare the
            // implemented interface and then each field value.
            if ("equals".equals(name) && args != null && args.length == 1) {
                return proxy == args[0] || args[0] != null && Proxy.isProxyClass(args[0].getClass())
                    && Objects.equals(String.valueOf(proxy), String.valueOf(args[0]));
            }
            return null;
        }));
    }

    /** Copies each value the source has under a name the builder sets (a builder's fieldsFrom). */
    public static void copyFields(Object from, Object builder) {
        for (java.lang.reflect.Method setter : builder.getClass().getMethods()) {
            if (!setter.getName().startsWith("set") || setter.getParameterCount() != 1) {
                continue;
            }
            String prop = setter.getName().substring(3);
            for (String prefix : new String[] {"get", "is"}) {
                try {
                    java.lang.reflect.Method getter = from.getClass().getMethod(prefix + prop);
                    getter.setAccessible(true);
                    Object value = getter.invoke(from);
                    if (value != null && setter.getParameterTypes()[0].isInstance(value)) {
                        setter.invoke(builder, value);
                    }
                    break;
                } catch (NoSuchMethodException e) {
                    continue;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
