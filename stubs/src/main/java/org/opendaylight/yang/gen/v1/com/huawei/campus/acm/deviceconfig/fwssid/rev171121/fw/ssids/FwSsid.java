// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuth;

/**
 * This stub extends only DataObject, unlike the generated keyed binding, which also extends
 * Identifiable and Augmentable.
 */
public interface FwSsid extends org.opendaylight.yangtools.yang.binding.DataObject {
    Short getTwoPointFourRadioWid();
    Short getFiveRadioWid();
    List<String> getRelativeRadio();
    java.util.List<String> getOldRelativeRadio();
    Short getOldTwoPointFourRadioWid();
    Short getOldFiveRadioWid();
    FwAuth getFwAuth();
    Long getOrder();
    FwSsidKey key();
    String getId();
    String getName();
    Boolean isEnabled();
    Integer getVlanId();
    Boolean isHided();
    Integer getMaxUserNumber();
    Long getModifyTime();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    Short getWepKeyId();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getRadioOperation();
}
