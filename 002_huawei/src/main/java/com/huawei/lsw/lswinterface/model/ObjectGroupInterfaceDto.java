package com.huawei.lsw.lswinterface.model;

import lombok.Data;

/**
 * An interface of a switch in a site's interface list
 */
@Data
public class ObjectGroupInterfaceDto {
    private String deviceId;

    private String deviceName;

    private String interfaceName;
}
