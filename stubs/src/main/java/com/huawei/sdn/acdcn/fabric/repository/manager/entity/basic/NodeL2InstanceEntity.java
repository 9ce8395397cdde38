// Stand-in for the DCN fabric repository's NodeL2InstanceEntity record (a table of its own here).
package com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "t_dcn_node_l2_instance")
public class NodeL2InstanceEntity {
    @Id
    private String id;

    private String logicSwitchId;

    private String tenantId;
}
