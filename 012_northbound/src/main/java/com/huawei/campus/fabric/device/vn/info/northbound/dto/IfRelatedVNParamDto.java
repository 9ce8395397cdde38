/*
 * Identifies a device, a fabric, an interface by ifId and a vnId; all four are plain strings.
 */
package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class IfRelatedVNParamDto implements Serializable {
    private String deviceId;

    private String fabricId;

    private String ifId;

    private String vnId;
}
