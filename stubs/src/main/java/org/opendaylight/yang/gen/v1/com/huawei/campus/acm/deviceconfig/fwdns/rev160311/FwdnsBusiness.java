// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business.StaticDnsBind;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business.DnsServerMode;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public interface FwdnsBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    OperationBase getOperation();
    List<DnsServerMode> getDnsServerMode();
    Boolean isRelay();
    Boolean isProxy();
    Boolean isDynamic();
    List<StaticDnsBind> getStaticDnsBind();

}
