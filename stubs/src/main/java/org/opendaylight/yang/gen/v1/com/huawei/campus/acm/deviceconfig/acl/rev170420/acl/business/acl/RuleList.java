// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.acl;


public interface RuleList extends org.opendaylight.yangtools.yang.binding.DataObject {
    Object getAction();
    Object getDescription();
    Object getDstIp();
    Object getDstPort();
    Object getPriority();
    Object getProtocol();
    Object getSrcIp();
    Object getSrcPort();
}
