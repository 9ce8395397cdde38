// Stand-in for the DCN fabric repository's LogicSwitchEntity record (a table of its own here, its subnets in a second one).
package com.huawei.sdn.acdcn.fabric.repository.service.entity.basic;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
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

    private String name;

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "t_dcn_logic_switch_subnet", joinColumns = @JoinColumn(name = "logic_switch_id"))
    @Column(name = "subnet")
    private List<String> subnets = new ArrayList<>();
}
