// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ArSsidPolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;

/**
 * Declares the read-only view of one SSID entry: its key through key() and its settings through
 * getters.
 */
public interface ArSsid extends org.opendaylight.yangtools.yang.binding.DataObject {
    ArSsidKey key();

    ArAuth getArAuth();
    String getId();
    String getName();
    Long getOrder();
    Short getFiveRadioWid();
    Short getTwoPointFourRadioWid();
    Boolean isEnabled();
    Boolean isForbiddenOldTerminal();
    Boolean isHided();
    Integer getMaxUserNumber();
    Long getModifyTime();
    OperationBase getOperation();
    Boolean isRadioChange();
    String getRadioOperation();
    java.util.List<String> getRelativeRadio();
    Boolean isVlanChange();
    Integer getVlanId();
    String getWid();
    String getWidTemp();
    Short getWepKeyId();
    String getTwoPointFourServiceSetName();
    String getFiveServiceSetName();
    Short getOldTwoPointFourRadioWid();
    Short getOldFiveRadioWid();
    java.util.List<String> getOldRelativeRadio();
    Integer getOldVlanId();
    ArSsidPolicy getArSsidPolicy();

}
