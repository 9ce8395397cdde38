/*
 * A serializable peer entry that pairs a device id and name with a VTEP address and a route-policy
 * flag.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class BgpPeerIp implements Serializable
{

    private static final long serialVersionUID = 8727072847580492794L;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 设备名称
     */
    private String deviceName;

    private String vtepIp;

    /**
     * This field is a primitive boolean, so it defaults to false, and Lombok names its accessors
     * isApplyRoutePolicy and setApplyRoutePolicy.
     */
    private boolean isApplyRoutePolicy;

}
