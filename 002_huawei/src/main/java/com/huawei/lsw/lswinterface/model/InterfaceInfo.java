/*
 * Lombok bean holding an interface's name, device ID, device name and member list, with getters,
 * setters and toString.
 */
package com.huawei.lsw.lswinterface.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Interface information
 *
 */
@Getter
@Setter
@ToString
public class InterfaceInfo {
    private String interfaceName;

    private String interfaceDeviceId;

    private String interfaceDeviceName;

    private List<String> interfaceMemberList;
}
