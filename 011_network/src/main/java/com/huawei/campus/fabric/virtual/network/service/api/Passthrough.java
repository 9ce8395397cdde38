/*
 * Mutable holder of pass-through extension settings; Lombok generates a getter and setter per
 * field.
 */
package com.huawei.campus.fabric.virtual.network.service.api;

import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 透传扩展内容
 *
 */
@Setter
@Getter
public class Passthrough {
    private String fabricType;

    /**
     * Primitive, so reads false until set; Lombok names its getter isArpProxy.
     */
    private boolean arpProxy;

    /**
     * Null until a setter assigns it.
     */
    private Map<String, String> dhcpSourInter;

    /**
     * 扩展BD域的VLAN集合
     */
    private Set<String> bdifExtVlans;

    /**
     * 扩展出接口
     */
    private List<String> shareExtWays;

    /**
     * 扩展其他范围的VN模式
     */
    private int multicastRefVnDevice;
}
