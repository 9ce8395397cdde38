/*
 * Carries a query response: the inherited return code and error list, plus the queried service
 * certificates in data.
 */
package com.huawei.campus.radius.certmgmt.model;

/**
 * 查询结果
 *
 */
public class QueryResult extends Result {
    private ServiceCerts data;

    @Override
    public String toString() {
        return "QueryResult{data=" + data + '}';
    }

    public ServiceCerts getData() {
        return data;
    }

    public void setData(ServiceCerts data) {
        this.data = data;
    }
}
