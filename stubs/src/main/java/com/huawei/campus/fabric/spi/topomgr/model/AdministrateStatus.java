// Stand-in for the topology service's interface administrative status.
package com.huawei.campus.fabric.spi.topomgr.model;

public enum AdministrateStatus {
    ADMINUP, ADMINDOWN
}
