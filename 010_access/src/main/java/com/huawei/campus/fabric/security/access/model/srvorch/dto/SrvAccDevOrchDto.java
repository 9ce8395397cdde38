/*
 * One device row in access orchestration results: its id and name, fabric, role within the fabric,
 * and site id and name.
 */
package com.huawei.campus.fabric.security.access.model.srvorch.dto;

import java.io.Serializable;

import lombok.Data;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;

@Data
public class SrvAccDevOrchDto implements Serializable {
    private String deviceId;

    private String deviceName;

    private String fabricId;

    private DeviceRoleEnum role;

    private String siteId;

    private String siteName;
}
