/*
 * One device interface, held both by id and by name.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DevicePort implements Serializable {
    private String interfaceId;

    private String interfaceName;
}
