// Stand-in for the DAO layer's page of results with the total count.
package com.huawei.enterprise.naas.persistence.hibernate.util;

import java.util.ArrayList;
import java.util.List;

public class DataTableEntity<T> {
    private List<T> dataList = new ArrayList<>();

    private long totalRecords;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public int getTotalRecords() {
        return (int) totalRecords;
    }

    public void setTotalRecords(long totalRecords) {
        this.totalRecords = totalRecords;
    }
}
