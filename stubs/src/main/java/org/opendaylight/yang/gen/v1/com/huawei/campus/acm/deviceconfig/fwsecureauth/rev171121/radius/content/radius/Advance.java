// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.advance.RadiusAttrConfigList;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.advance.DisableAttributeList;

import java.util.List;


/**
 * A read-only view of the advanced RADIUS settings, built by AdvanceBuilder.
 */
public interface Advance extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isDisableRadiusAttribute();
    List<DisableAttributeList> getDisableAttributeList();
    Boolean isCalledStationIdEnable();
    String getCalledStationIdContent();
    Boolean isEnableRadiusAttrConfig();
    List<RadiusAttrConfigList> getRadiusAttrConfigList();
    Boolean isIncludeSsidEnable();
    String getDelimiter();
    Boolean isMacFormat();
    String getConnector();
    String getMode();
    String getLetter();
}
