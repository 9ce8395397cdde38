// Stand-in for the DCN fabric repository's node record.
package com.huawei.sdn.acdcn.fabric.repository.manager.entity.fabric;

import lombok.Data;

@Data
public class FabricNodeEntity {
    private String id;

    private String fabricId;
}
