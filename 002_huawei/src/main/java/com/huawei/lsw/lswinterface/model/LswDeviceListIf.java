/*
 * Lombok bean for a system: ID, ESN, name, status, model, its LswDevice members and ethTrunks
 * configs. stackSys and sysStatus are boxed and may be null.
 */
package com.huawei.lsw.lswinterface.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Layer-2 device list information
 *
 */
@Getter
@Setter
public class LswDeviceListIf {
    private String sysId;

    private Boolean stackSys;

    /**
     * Main device ESN
     */
    private String deviceEsn;

    /**
     * 物理设备名称
     */
    private String sysName;

    /**
     * 设备状态
     */
    private Integer sysStatus;

    private String sysModel;

    private List<LswDevice> lswDevices;

    private List<LswInterfaceConfig> ethTrunks;
}
