// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;

public interface GApIotPanel extends org.opendaylight.yangtools.yang.binding.DataObject,
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotCardBusinessGrouping {
    String getPanelName();
    List<ApIotCardBusiness> getApIotCardBusiness();
    List<String> getDeviceEsn();
}
