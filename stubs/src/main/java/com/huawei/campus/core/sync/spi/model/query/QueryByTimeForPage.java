// Stand-in for the data-sync (reconciliation) framework's paged query by update-time window.
package com.huawei.campus.core.sync.spi.model.query;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class QueryByTimeForPage extends QueryByTime {
    private int pageIndex;

    private int pageSize;
}
