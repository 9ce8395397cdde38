// Stand-in for the data-sync (reconciliation) framework's page of query results.
package com.huawei.campus.core.sync.spi.model.page;

import lombok.Data;

import java.util.List;

@Data
public class PageWrapper<T> {
    private int pageIndex;

    private List<T> dataList;
}
