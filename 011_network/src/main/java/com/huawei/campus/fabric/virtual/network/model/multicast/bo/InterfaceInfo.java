/*
 * Serializable pair of an interface id and its name, with Lombok accessors, equals, hashCode and
 * toString.
 */
package com.huawei.campus.fabric.virtual.network.model.multicast.bo;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口信息
 *
 */
@Data
@NoArgsConstructor
public class InterfaceInfo implements Serializable {
    private static final long serialVersionUID = 820114488694358L;

    /**
     * interface id
     */
    private String interfaceId;

    /**
     * interface name
     */
    private String interfaceName;

    /**
     * Fills both fields at once, whereas the Lombok no-args constructor leaves both null.
     */
    public InterfaceInfo(String interfaceId, String interfaceName) {
        this.interfaceId = interfaceId;
        this.interfaceName = interfaceName;
    }
}
