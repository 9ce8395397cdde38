// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content;


public interface EscapeProfile extends org.opendaylight.yangtools.yang.binding.DataObject {

    String getId();
    <R> R getDstIp();
    <R> R getDstPort();
    <R> R getIpv4Rule();

    String getName();
    <R> R getProtocol();
    <R> R getVlanId();
}
