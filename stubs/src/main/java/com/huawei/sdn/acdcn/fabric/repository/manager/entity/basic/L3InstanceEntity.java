// Stand-in for the DCN fabric repository's L3InstanceEntity record (a table of its own here).
package com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "t_dcn_l3_instance")
public class L3InstanceEntity {
    @Id
    private String id;

    private String neId;

    @ManyToOne
    private NodeL3InstanceEntity nodeL3InstanceEntity;
}
