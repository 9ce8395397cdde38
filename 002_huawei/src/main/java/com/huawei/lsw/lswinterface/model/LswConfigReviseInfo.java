/*
 * Lombok bean collecting one device's identity, tenant, upstream-port details and conflict or
 * failure flags for a configuration check; the booleans stay false until set.
 */
package com.huawei.lsw.lswinterface.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Device configuration check information.
 *
 */
@Setter
@Getter
public class LswConfigReviseInfo {
    private String deviceName;

    private String deviceId;

    private String deviceEsn;

    private String tenantId;

    private String upStreamPort;

    private String conflictUpStreamPort;

    private boolean upEthTrunkConflict;

    private boolean queryDeviceInfoFailed;

    private boolean containSameMemberIf;

    private boolean containSameMemberIfNameDiff;

    private List<String> interfaceList;
}
