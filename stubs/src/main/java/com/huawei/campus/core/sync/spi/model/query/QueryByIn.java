// Stand-in for the data-sync (reconciliation) framework's query by record ids.
package com.huawei.campus.core.sync.spi.model.query;

import lombok.Data;

import java.util.List;

@Data
public class QueryByIn {
    private List<String> ids;
}
