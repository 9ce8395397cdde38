// Stand-in for the transaction engine's context: values shared by the steps of one transaction, and rule building.
package com.huawei.campus.core.gt.util;

import ats.sop.view.RuleEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GtMapUtil {
    private static final Map<String, CtxMap<?>> CONTEXTS = new ConcurrentHashMap<>();

    private GtMapUtil() {
    }

    /** The transaction task's context; a caller may name the type of the values it reads. */
    @SuppressWarnings("unchecked")
    public static <T> CtxMap<T> getCtxMap(String gid, String taskServiceId) {
        return (CtxMap<T>) CONTEXTS.computeIfAbsent(gid + "/" + taskServiceId, k -> new CtxMap<>());
    }

    /** A task context: its keys are names; callers may see it as a map of any key and value types. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class CtxMap<T> extends ConcurrentHashMap {
        private static final long serialVersionUID = 1L;

        @Override
        public T get(Object key) {
            return (T) super.get(key);
        }
    }

    /** Drops the context of a finished transaction task. */
    public static void removeCtxMap(String gid, String taskServiceId) {
        CONTEXTS.remove(gid + "/" + taskServiceId);
    }

    /** Adds a value to the values kept under the key. */
    @SuppressWarnings("unchecked")
    public static void putValue(String gid, String taskServiceId, String key, Object value) {
        ((List<Object>) getCtxMap(gid, taskServiceId).computeIfAbsent(key,
            k -> Collections.synchronizedList(new ArrayList<>()))).add(value);
    }

    public static void putValueWithPersist(String gid, String taskServiceId, String key, Object value) {
        putValue(gid, taskServiceId, key, value);
    }

    /** The values kept under the key, or null when there are none; callers take them as the element type they put. */
    @SuppressWarnings("rawtypes")
    public static Collection getValue(String gid, String taskServiceId, String key) {
        Object value = getCtxMap(gid, taskServiceId).get(key);
        return value instanceof Collection ? (Collection) value : null;
    }

    /** A rule whose steps run one after another while each succeeds. */
    public static RuleEntity newSuccessFlowRule(Class<?>... steps) {
        return new RuleEntity(steps);
    }

    public static RuleEntity addFlow(RuleEntity rule, Class<?> from, Class<?> to, CommonRuleToken token) {
        return rule.addFlow(from, to, token);
    }
}
