// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.Option82;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.BlackAndWhite;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;

public interface Ssid extends org.opendaylight.yangtools.yang.binding.DataObject {
    Auth getAuth();
    String getId();
    String getName();
    SsidPolicy getSsidPolicy();
    Short getWepKeyId();
    Short getWid();
    Long getOrder();
    OperationBase getOperation();
    BlackAndWhite getBlackAndWhite();
    Option82 getOption82();
    Long getModifyTime();
}
