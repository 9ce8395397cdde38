// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius;

public interface Advance extends org.opendaylight.yangtools.yang.binding.DataObject {

    Boolean isEnableRadiusAttrConfig();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.RadiusAttrConfigList> getRadiusAttrConfigList();
    <R> R getAuthRequestRetransmit();

    String getCalledStationIdContent();

    Boolean isCalledStationIdEnable();

    String getConnector();

    String getDelimiter();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.DisableAttributeList> getDisableAttributeList();

    Boolean isDisableRadiusAttribute();

    Boolean isIncludeSsidEnable();

    String getLetter();

    Boolean isMacFormat();

    String getMode();
    <R> R getServerDetectFunction();
}
