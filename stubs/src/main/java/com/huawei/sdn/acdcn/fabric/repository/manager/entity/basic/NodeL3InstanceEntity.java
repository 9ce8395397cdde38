// Stand-in for the DCN fabric repository's NodeL3InstanceEntity record (a table of its own here).
package com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "t_dcn_node_l3_instance")
public class NodeL3InstanceEntity {
    @Id
    private String id;

    private String logicRouterId;

    private String tenantId;

    private String instanceName;

    private boolean ipv6Enable;
}
