/*
 * Data holder for one network configuration log record: operation type and result codes, object
 * name and metadata, and detail text with its metadata array, each exposed through a plain getter
 * and setter.
 */
package com.huawei.common.util;

/**
 * 日志记录实体
 *
 */
public final class NetworkConfigLogEntity {
    /**
     * 操作类型
     */
    private int operType;

    /**
     * 操作对象名称
     */
    private String objName;

    /**
     * 操作详情
     */
    private String detail;

    /**
     * 操作对象元数据
     */
    private Object objMeta;

    /**
     * 操作内容元数据
     */
    private String[] detailMeta;

    /**
     * 操作结果
     */
    private int operResult;

    /**
     * Never returns null: an unset array comes back as an empty array. Otherwise a copy is
     * returned, so changing the result does not alter the stored metadata.
     */
    public String[] getDetailMeta() {
        if (null == detailMeta) {
            return new String[0];
        }
        return detailMeta.clone();
    }

    /**
     * Stores a copy so later changes to the caller's array do not reach this entity; passing null
     * throws NullPointerException from clone().
     */
    public void setDetailMeta(String[] detailMeta) {
        this.detailMeta = detailMeta.clone();
    }

    public int getOperType() {
        return operType;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Object getObjMeta() {
        return objMeta;
    }

    public void setObjMeta(Object objMeta) {
        this.objMeta = objMeta;
    }

    public int getOperResult() {
        return operResult;
    }

    public void setOperResult(int operResult) {
        this.operResult = operResult;
    }
}
