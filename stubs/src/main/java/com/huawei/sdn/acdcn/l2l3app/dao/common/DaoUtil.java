// Stand-in for the logical-network orchestrator's DAO lookup: a DAO of the given class bound to the transaction.
package com.huawei.sdn.acdcn.l2l3app.dao.common;

public final class DaoUtil {
    private DaoUtil() {
    }

    public static <T> T getGtDao(String gtId, Class<T> daoClass) {
        try {
            return daoClass.getConstructor(String.class).newInstance(gtId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no transaction DAO " + daoClass.getName(), e);
        }
    }
}
