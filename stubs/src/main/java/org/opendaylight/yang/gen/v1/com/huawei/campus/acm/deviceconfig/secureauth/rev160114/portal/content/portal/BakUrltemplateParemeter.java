// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal;


public interface BakUrltemplateParemeter extends org.opendaylight.yangtools.yang.binding.DataObject {

    String getName();

    String getValue();
}
