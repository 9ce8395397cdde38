// Stand-in for the data-sync (reconciliation) framework's result of repairing one record.
package com.huawei.campus.core.sync.spi.model.data;

import com.huawei.campus.core.sync.spi.model.version.Version;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DataOperationResult extends Version {
    private static final long serialVersionUID = 1L;

    private Operation operation;

    private boolean result;
}
