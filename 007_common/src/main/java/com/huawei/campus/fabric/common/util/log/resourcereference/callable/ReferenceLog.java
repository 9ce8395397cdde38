/*
 * Records which resource identifiers a named referrer points at, as a transaction log entry.
 * mergeRefObjects combines entries by adding identifiers from another entry to this set, or
 * removing them from it.
 */
package com.huawei.campus.fabric.common.util.log.resourcereference.callable;

import com.huawei.campus.fabric.common.util.log.api.ILogEntry;

import java.util.HashSet;
import java.util.Set;

/**
 * 资源引用的事务信息
 *
 */
public class ReferenceLog implements ILogEntry {
    /**
     * 被引用的资源标识
     */
    private Set<String> refObjects;

    /**
     * 引用方名称
     */
    private String refSvc;

    /**
     * 合并引用日志
     *
     * @param log 日志
     * @param isAdd 是否添加
     */
    public void mergeRefObjects(ILogEntry log, boolean isAdd) {
        // Entries of another type are ignored, and the set is created on first use so a fresh
        // entry can be merged into. Example: {a,b} merged with {b,c} gives {a,b,c} when adding and
        // {a} when removing. The other entry's refSvc is not copied over.
        if (log instanceof ReferenceLog) {
            ReferenceLog refLog = (ReferenceLog) log;
            if (null == refObjects) {
                refObjects = new HashSet<>();
            }

            if (isAdd) {
                refObjects.addAll(refLog.getRefObjects());
            } else {
                refObjects.removeAll(refLog.getRefObjects());
            }
        }
    }

    public Set<String> getRefObjects() {
        return refObjects;
    }

    public void setRefObjects(Set<String> refObjects) {
        this.refObjects = refObjects;
    }

    public String getRefSvc() {
        return refSvc;
    }

    public void setRefSvc(String refSvc) {
        this.refSvc = refSvc;
    }

    @Override
    public String toString() {
        return "ReferenceLog{"
                + "refObjects=" + refObjects
                + ", refSvc='" + refSvc + '\''
                + '}';
    }
}
