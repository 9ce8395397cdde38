// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.escape.profile;


public interface Ipv4Rule extends org.opendaylight.yangtools.yang.binding.DataObject {

    String getDstIp();

    Integer getDstPort();

    String getProtocol();
}
