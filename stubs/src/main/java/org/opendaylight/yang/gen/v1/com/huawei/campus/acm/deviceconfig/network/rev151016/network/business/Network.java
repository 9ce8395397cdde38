// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.IpPoolValues;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.DhcpCfg;

public interface Network extends org.opendaylight.yangtools.yang.binding.DataObject {
    NetworkKey key();


    String getId();

    <R> R getDownTrafficPolicyId();

    <R> R getUpTrafficPolicyId();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    String getIpAddress();
    String getMaskAddress();
    String getName();
    Integer getVlanId();
    DhcpCfg getDhcpCfg();
    String getDeviceId();
    String getIpPoolResourceId();
    java.util.List<IpPoolValues> getIpPoolValues();
    String getDescription();
    String getUse();
    String getSegment();
    String getAcAddressType();
    String getExceptFitAp();
    String getUpTrafficPolicyName();
    String getDownTrafficPolicyName();
    String getUpDevicePolicyName();
    String getDownDevicePolicyName();
    String getOldDownPolicyId();
    String getOldDownPolicyName();
    String getOldDownDevicePolicyName();
    String getOldUpPolicyId();
    String getOldUpPolicyName();
    String getOldUpDevicePolicyName();
    Boolean isDhcpEnable();
    Boolean isOption148();
    Integer getMaskLength();
}
