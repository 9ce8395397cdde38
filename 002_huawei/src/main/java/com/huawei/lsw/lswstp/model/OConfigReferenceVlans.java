package com.huawei.lsw.lswstp.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 后台模型参考Vlan.<br/>
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class OConfigReferenceVlans {
    /**
     * 有线Vlan.<br/>
     */
    private Integer wireVlan;

    /**
     * 无线Vlan.<br/>
     */
    private Integer wirelessVlan;
}
