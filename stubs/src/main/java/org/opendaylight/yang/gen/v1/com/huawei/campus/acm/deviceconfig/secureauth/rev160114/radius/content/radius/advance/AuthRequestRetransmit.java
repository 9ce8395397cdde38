// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance;


public interface AuthRequestRetransmit extends org.opendaylight.yangtools.yang.binding.DataObject {

    Boolean isAuthRequestRetransmitEnable();

    Integer getRetransmitTime();

    Integer getTimeoutTimer();
    Integer getDeadTime();
}
