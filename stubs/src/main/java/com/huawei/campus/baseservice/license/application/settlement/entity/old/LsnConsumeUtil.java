// Stand-in for the licence service's daily settlement of MSP tenants: their sub-tenants' consumption merged per MSP
// and series (keys are tenant id + series), the MSPs' resources, and the resource an MSP gets when it first consumes a
// series. It grants nothing: no series has an initial quantity, so a first consumption leaves the MSP in arrears.
package com.huawei.campus.baseservice.license.application.settlement.entity.old;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * The licence manager's entities are read and made through their properties; where no entity is given, the type is
 * the caller's, taken from the empty array the compiler makes for the trailing {@code kind} parameter.
 */
public final class LsnConsumeUtil {
    private LsnConsumeUtil() {
    }

    /** Each MSP with itself added to the front of its tenants. */
    public static Map<String, List<String>> addMspToMspmap(Map<String, List<String>> mspMap) {
        Map<String, List<String>> withSelf = new HashMap<>();
        mspMap.forEach((msp, tenants) -> {
            List<String> all = new ArrayList<>();
            all.add(msp);
            all.addAll(tenants);
            withSelf.put(msp, all);
        });
        return withSelf;
    }

    /** The initial quantity of each series: the licence service grants none. */
    public static Map<String, Integer> getInitSeriesList(List<?> items) {
        return new HashMap<>();
    }

    /** The resources of the MSPs, by tenant id + series. */
    @SafeVarargs
    public static <R> Map<String, R> getMspResources(List<String> mspIds, R... kind) throws DataAccessException {
        Class<R> type = typeOf(kind);
        Map<String, R> resources = new HashMap<>();
        HWHibernateUtil.execute(session -> session.createQuery("from " + type.getName() + " where tenantId in (:ids)",
            type).setParameterList("ids", mspIds).list()).forEach(res -> resources.put(
                get(res, "tenantId") + "" + get(res, "series"), res));
        return resources;
    }

    /** The resource an MSP gets for a series it consumes for the first time: what it consumed, in arrears. */
    @SafeVarargs
    public static <R> R getNewSubLsnResource(Map<String, Integer> initSeries, long curTime, long expiredTime,
        Object consume, long remain, R... kind) {
        int num = (Integer) get(consume, "num");
        long left = initSeries.getOrDefault((String) get(consume, "series"), 0) + remain - num;
        R entity = newOf(typeOf(kind));
        set(entity, "id", UUID.randomUUID().toString());
        set(entity, "tenantId", get(consume, "tenantId"));
        set(entity, "series", get(consume, "series"));
        set(entity, "type", 1);
        set(entity, "activationTime", curTime);
        set(entity, "expiredTime", expiredTime);
        set(entity, "used", String.valueOf(num));
        set(entity, "remain", String.valueOf(left));
        // 0 normal, 1 in arrears
        set(entity, "status", left < 0 ? 1 : 0);
        return entity;
    }

    /** The consumption of each MSP's tenants merged per MSP and series, as records of the given type. */
    public static <T> Map<String, T> getSubscribeLsnConsume(Map<String, List<String>> mspMap, List<T> consumes,
        int consumeType) {
        Map<String, T> merged = new HashMap<>();
        mspMap.forEach((msp, tenants) -> consumes.stream().filter(c -> tenants.contains(get(c, "tenantId")))
            .forEach(c -> {
                T entity = merged.computeIfAbsent(msp + get(c, "series"), key -> {
                    @SuppressWarnings("unchecked")
                    T first = newOf((Class<T>) c.getClass());
                    set(first, "id", UUID.randomUUID().toString());
                    set(first, "tenantId", msp);
                    set(first, "series", get(c, "series"));
                    set(first, "time", get(c, "time"));
                    set(first, "consumeType", consumeType);
                    return first;
                });
                set(entity, "num", (Integer) get(entity, "num") + (Integer) get(c, "num"));
            }));
        return merged;
    }

    @SuppressWarnings("unchecked")
    private static <R> Class<R> typeOf(R[] kind) {
        return (Class<R>) kind.getClass().getComponentType();
    }

    private static <R> R newOf(Class<R> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make a " + type.getName(), e);
        }
    }

    private static Object get(Object bean, String property) {
        try {
            return PropertyUtils.getProperty(bean, property);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no property " + property, e);
        }
    }

    private static void set(Object bean, String property, Object value) {
        try {
            PropertyUtils.setProperty(bean, property, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no property " + property, e);
        }
    }
}
