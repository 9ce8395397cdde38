/*
 * Lombok bean of two string fields, with accessors, equals, hashCode and toString from @Data and a
 * no-argument constructor.
 */
package com.huawei.lsw.lswinterface.model;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 接口信息参数
 *
 */
@Setter
@NoArgsConstructor
@Data
@ToString
public class InterfacePnpNode {

    private String interfaceLinkType;

    /**
     * vlan id
     */
    private String wirelessVlanId;
}
