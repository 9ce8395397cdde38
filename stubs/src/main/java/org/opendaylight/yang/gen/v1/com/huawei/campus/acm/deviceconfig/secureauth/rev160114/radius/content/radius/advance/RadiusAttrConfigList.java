// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance;

public interface RadiusAttrConfigList extends org.opendaylight.yangtools.yang.binding.DataObject {

    String getMacValue();
    String getDot1xValue();

    String getPortalValue();
    String getAttributeName();

    String getAttributeType();

    String getAttributeValue();

    String getOptionValue();
}
