/*
 * Per-device record with name, id, ESN, a nullable integer status and a mesh role string.
 */
package com.huawei.ap.apmesh.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MeshDeviceInfo {
    private String deviceName;
    private String deviceId;
    private String deviceEsn;
    private Integer deviceStatus;
    private String deviceMeshRole;
}
