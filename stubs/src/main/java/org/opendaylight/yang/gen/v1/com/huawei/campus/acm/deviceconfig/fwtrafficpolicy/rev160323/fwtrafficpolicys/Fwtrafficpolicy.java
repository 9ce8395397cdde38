// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.Application;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.Service;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.TimeRanges;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.TrafficPolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.SecurityGroup;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import java.util.List;


/**
 * Extends only DataObject and declares no QNAME constant, whereas the generated interface for this
 * keyed list entry also extends Augmentable, Identifiable and ChildOf and defines QNAME.
 */
public interface Fwtrafficpolicy extends org.opendaylight.yangtools.yang.binding.DataObject {
    FwtrafficpolicyKey key();
    Integer getPriority();
    String getId();
    String getName();
    String getDescription();
    List<String> getSourceZoneProfileId();
    List<String> getDestinationZoneProfileId();
    List<String> getOldZoneProfileId();
    OperationBase getOperation();
    List<SecurityGroup> getSecurityGroup();
    TrafficPolicy getTrafficPolicy();
    TimeRanges getTimeRanges();
    List<String> getSourceIp();
    List<String> getDestinationIp();
    List<String> getSourceCountry();
    List<String> getDestinationCountry();
    List<Service> getService();
    List<Application> getApplication();
}
