/*
 * Serializable Lombok bean binding one MAC address to an IP range, given by a start and end
 * address, plus an IP type string.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class StaticUserBindConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String macAddress;

    private String startIp;

    private String endIp;

    private String ipType;
}
