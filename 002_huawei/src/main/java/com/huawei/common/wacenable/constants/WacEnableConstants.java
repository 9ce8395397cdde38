/*
 * Constants for the wacenable policy: its identifier string and the fully qualified name of a
 * generated business class.
 */
package com.huawei.common.wacenable.constants;

public interface WacEnableConstants {
    String POLICY_IDENTIFY = "wacenable";
    String BUSINESSCLS_NAME
            = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.wacenable.rev181114.WacEnableBusiness";
}
