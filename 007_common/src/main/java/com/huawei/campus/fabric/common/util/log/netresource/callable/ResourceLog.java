/*
 * Holds one resource pool operation as a log entry: the consumer, the pool and template used, and
 * either a list of single values or a begin and end segment. The strategy classes read these
 * fields to build release requests, and they parse stored JSON back into this class with Gson, so
 * field names must match stored keys. The type separates occupy from allocate records and stays
 * null when a caller never sets it, as the release methods in NetResourceUtil do.
 */
package com.huawei.campus.fabric.common.util.log.netresource.callable;

import com.huawei.campus.fabric.common.util.log.api.ILogEntry;

import java.util.List;

/**
 * 资源操作的事务信息
 *
 */
public class ResourceLog implements ILogEntry {
    /**
     * 属主标识
     */
    private String consumer;

    /**
     * 操作类型: 占用、分配
     *
     */
    private ValueType type;

    /**
     * 开始
     */
    private String begin;

    /**
     * 结束
     */
    private String end;

    /**
     * 使用模板标识
     */
    private String templateKey;

    /**
     * 网络资源池绑定标识
     */
    private String poolOid;

    /**
     * 操作的资源
     */
    private List<String> values;

    public String getConsumer() {
        return consumer;
    }

    public ValueType getType() {
        return type;
    }

    public String getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public String getPoolOid() {
        return poolOid;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes the entry;
     * the strategies treat a null or empty list as a segment record.
     */
    public List<String> getValues() {
        return values;
    }

    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    public void setType(ValueType type) {
        this.type = type;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
    }

    public void setPoolOid(String poolOid) {
        this.poolOid = poolOid;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so null fields print as null and the list prints in
        // its own toString form; this is the text the strategies write to their info logs.
        return "ResourceLog("
                + "consumer=" + getConsumer() + ", "
                + "type=" + getType() + ", "
                + "begin=" + getBegin() + ", "
                + "end=" + getEnd() + ", "
                + "templateKey=" + getTemplateKey() + ", "
                + "poolOid=" + getPoolOid() + ", "
                + "values=" + getValues() + ")";
    }

    /**
     * 操作类型: 占用、分配
     *
     */
    public enum ValueType {
        /**
         * 占用
         */
        OCCUPY,

        /**
         * 分配
         */
        ALLOCATE;
    }
}
