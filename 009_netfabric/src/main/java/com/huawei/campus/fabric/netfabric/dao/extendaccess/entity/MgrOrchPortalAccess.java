/*
 * Serializable mapping from a name to a primary portal name and a backup portal name, accessed
 * through Lombok getters and setters.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * MgrOrchPortalAccess
 */
@Getter
@Setter
public class MgrOrchPortalAccess implements Serializable {
    private static final long serialVersionUID = 3990672245211468412L;
    private String name;
    private String portalName;
    private String backupPortalName;
}
