// Stand-in for the data-sync (reconciliation) framework's operation to repair a record.
package com.huawei.campus.core.sync.spi.model.data;

public enum Operation {
    CREATE, UPDATE, DELETE
}
