// Stand-in for the DCN fabric repository's LogicSwitchEntity record (a table of its own here).
package com.huawei.sdn.acdcn.fabric.repository.service.entity.basic;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "t_dcn_logic_switch")
public class LogicSwitchEntity {
    @Id
    private String id;

    private String tenantId;

    private String appId;

    private Integer bridgeDomain;

    private Integer vni;
}
