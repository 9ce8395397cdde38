/*
 * Mutable holder for the parameters of a list query. It carries two primitive paging ints, order,
 * query and type strings, a boxed left/right range, and fabric and VN identifiers. It can be built
 * empty and filled through setters, or cloned from another instance with the copy constructor.
 * toString prints every field on one line. Nothing is validated here, so callers own any paging or
 * range checks.
 */
package com.huawei.campus.fabric.virtual.network.model.common;

public class VirtualNetworkBaseQureyParam {
    private int limit;

    private int pageNum;

    private String orderValue;

    private String queryValue;

    private String type;

    /**
     * Boxed, unlike limit and pageNum, so null can mean that no bound was given; the two int
     * fields default to 0 instead.
     */
    private Integer leftRange;

    private Integer rightRange;

    private String fabricId;

    private String vnId;

    public VirtualNetworkBaseQureyParam() {
    }

    /**
     * Copies all nine fields by reference; each one is a String, an Integer or an int, all
     * immutable, so later setter calls on either object do not affect the other. A null argument
     * leaves the defaults: 0 for limit and pageNum, null for the rest.
     */
    public VirtualNetworkBaseQureyParam(VirtualNetworkBaseQureyParam param) {
        if (param != null) {
            this.limit = param.limit;
            this.pageNum = param.pageNum;
            this.orderValue = param.orderValue;
            this.queryValue = param.queryValue;
            this.type = param.type;
            this.leftRange = param.leftRange;
            this.rightRange = param.rightRange;
            this.fabricId = param.fabricId;
            this.vnId = param.vnId;
        }
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getQueryValue() {
        return queryValue;
    }

    public void setQueryValue(String queryValue) {
        this.queryValue = queryValue;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getRightRange() {
        return rightRange;
    }

    public void setRightRange(Integer rightRange) {
        this.rightRange = rightRange;
    }

    public Integer getLeftRange() {
        return leftRange;
    }

    public void setLeftRange(Integer leftRange) {
        this.leftRange = leftRange;
    }

    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public String getVnId() {
        return vnId;
    }

    public void setVnId(String vnId) {
        this.vnId = vnId;
    }

    @Override
    public String toString() {
        // Prints under the label QueryParam, and null fields appear as the text null; a freshly
        // built object gives limit=0, pageNum=0, orderValue=null and so on.
        final StringBuilder sb = new StringBuilder();
        sb.append("QueryParam [limit=").append(this.limit).append(", pageNum=").append(this.pageNum)
                .append(", orderValue=").append(this.orderValue).append(", queryValue=").append(this.queryValue)
                .append(", type=").append(this.type).append(", leftRange=").append(this.leftRange)
                .append(", rightRange=").append(this.rightRange).append(", fabricId=").append(this.fabricId)
                .append(", vnId=").append(this.vnId).append(']');
        return sb.toString();
    }
}
