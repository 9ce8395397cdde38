/*
 * An eagerly created singleton that wraps one CampusSetOper bound to the campus domain and the
 * campusportaldb Redis database. It offers add, batch add, remove, count and membership checks on
 * string sets under keys the caller supplies.
 */
package com.huawei.campus.radius.access.limit.cache.manager;

import java.util.Set;

/**
 * 终端缓存管理
 *
 */
public final class AccessRecordsCacheManager {
    private static final AccessRecordsCacheManager INSTANCE = new AccessRecordsCacheManager();

    private final CampusSetOper<String> campusListOper;

    private AccessRecordsCacheManager() {
        campusListOper = new CampusSetOper<>("campus", "campusportaldb");
    }

    public static AccessRecordsCacheManager getInstance() {
        return INSTANCE;
    }

    public void add(String key, String macOrIp) {
        campusListOper.addStr(key, macOrIp);
    }

    public void batchAddStr(String key, Set<String> macOrIps) {
        // macOrIps must not be null. An empty set becomes an empty array, which
        // CampusSetOper.batchAddStr skips.
        String[] strs = macOrIps.toArray(new String[0]);
        campusListOper.batchAddStr(key, strs);
    }

    public void delete(String key, String macOrIp) {
        campusListOper.removeStr(key, macOrIp);
    }

    public Long getCount(String key) {
        return campusListOper.getCount(key);
    }

    public boolean contains(String key, String val) {
        return campusListOper.contains(key, val);
    }
}
