/*
 * Holds one VBST VLAN setting: the VLAN id text, an enable flag and a priority, copied from a
 * model CreateVlans entry. Lombok supplies the accessors and an all-args constructor.
 */
package com.huawei.lsw.lswstp.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.vbst.CreateVlans;

/**
 * 设备vlan配置.<br/>
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class VbstVlan {
    /**
     * VlanId.<br/>
     */
    private String vlan;


    /**
     * 状态.<br/>
     */
    private boolean enable;


    /**
     * 优先级.<br/>
     */
    private Integer priority;

    /**
     * Copies the value of getVlanIds into vlan as one unparsed string.
     */
    public VbstVlan(CreateVlans createVlans) {
        this.vlan = createVlans.getVlanIds();
        this.enable = createVlans.isEnable();
        this.priority = createVlans.getPriority();
    }
}
