// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.applications.ApplicationEntrys;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.Protocol;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.PreType;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.IntelligentUplinkSelection;

/**
 * Unlike the generated interface, this stub extends only DataObject, so it declares no QNAME
 * constant and offers no augmentation lookup.
 */
public interface Policybasedroute extends org.opendaylight.yangtools.yang.binding.DataObject {
    OperationBase getOperation();
    IntelligentUplinkSelection getIntelligentUplinkSelection();
    String getRuleId();
    String getName();
    String getDescription();
    String getRedirectInterface();
    String getRedirectIp();
    List<String> getDestinationAddress();
    List<String> getSourceAddress();
    String getWholeMessage();
    List<Protocol> getProtocol();
    List<ApplicationEntrys> getApplicationEntrys();
    String getIpLink();
    String getIpLinkName();
    PreType getPreType();
}
