// Stand-in for the data-sync (reconciliation) framework's record to repair, with the operation to apply.
package com.huawei.campus.core.sync.spi.model.data;

import com.huawei.campus.core.sync.spi.model.version.Version;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DataWithOperation<T> extends Version {
    private static final long serialVersionUID = 1L;

    private Operation operation;

    private T data;
}
