// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.cbbs.entity;

public class QueryParamEntity {
    private Object leftRange;
    private Object limit;
    private Object orderValue;
    private Object pageNum;
    private Object queryValue;
    private Object rightRange;
    private Object totalRecords;
    private Object type;


    @SuppressWarnings("unchecked")
    public <R> R getLimit() {
        return (R) limit;
    }

    @SuppressWarnings("unchecked")
    public <R> R getPageNum() {
        return (R) pageNum;
    }

    @SuppressWarnings("unchecked")
    public <R> R getTotalRecords() {
        return (R) totalRecords;
    }

    @SuppressWarnings("unchecked")
    public <R> R getOrderValue() {
        return (R) orderValue;
    }

    @SuppressWarnings("unchecked")
    public <R> R getQueryValue() {
        return (R) queryValue;
    }

    @SuppressWarnings("unchecked")
    public <R> R getType() {
        return (R) type;
    }

    public Integer getLeftRange() {
        return (Integer) leftRange;
    }

    public Integer getRightRange() {
        return (Integer) rightRange;
    }

    public void setLimit(Object limit) {
        this.limit = limit;
    }

    public void setPageNum(Object pageNum) {
        this.pageNum = pageNum;
    }

    public void setTotalRecords(Object totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setOrderValue(Object orderValue) {
        this.orderValue = orderValue;
    }

    public void setQueryValue(Object queryValue) {
        this.queryValue = queryValue;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setLeftRange(Object leftRange) {
        this.leftRange = leftRange;
    }

    public void setRightRange(Object rightRange) {
        this.rightRange = rightRange;
    }
}
