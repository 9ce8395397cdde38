// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307;


public interface ApIotCardBusinessGrouping extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness> getApIotCardBusiness();
}
