// Stand-in for the data-sync (reconciliation) framework's query by update-time window.
package com.huawei.campus.core.sync.spi.model.query;

import lombok.Data;

@Data
public class QueryByTime {
    private long beginTime;

    private long endTime;
}
