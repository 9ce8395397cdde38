// Stand-in for the platform's bean copy helper, handed on to Spring's BeanUtils.
package com.huawei.campus.core.utils.bean;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;

import org.apache.commons.lang3.SerializationUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.util.ClassUtils;

public final class BeanUtil {
    private BeanUtil() {
    }

    /** Copies the same-named readable properties of source onto target (values shared); target first. */
    public static void copyProperties(Object target, Object source) {
        if (source != null && target != null) {
            BeanUtils.copyProperties(source, target);
        }
    }

    /** Copies the same-named properties of source onto target, serializable values copied, not shared. */
    public static void deepCopyProperties(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        for (PropertyDescriptor to : BeanUtils.getPropertyDescriptors(target.getClass())) {
            Method write = to.getWriteMethod();
            PropertyDescriptor from = BeanUtils.getPropertyDescriptor(source.getClass(), to.getName());
            Method read = from == null ? null : from.getReadMethod();
            if (write == null || read == null
                || !ClassUtils.isAssignable(write.getParameterTypes()[0], read.getReturnType())) {
                continue;
            }
            try {
                Object value = read.invoke(source);
                if (value instanceof Serializable && !(value instanceof String)) {
                    value = SerializationUtils.clone((Serializable) value);
                }
                write.invoke(target, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("copy property " + to.getName() + " failed", e);
            }
        }
    }
}
