// Stand-in for the data-sync (reconciliation) framework's version of one record: its id and last update time.
package com.huawei.campus.core.sync.spi.model.version;

import lombok.Data;

import java.io.Serializable;

@Data
public class Version implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private Long updateTime;
}
