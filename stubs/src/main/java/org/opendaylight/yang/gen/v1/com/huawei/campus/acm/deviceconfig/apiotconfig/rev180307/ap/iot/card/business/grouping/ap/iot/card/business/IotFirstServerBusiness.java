// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ap.iot.card.business;


public interface IotFirstServerBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getServerIp();
    Integer getPort();
    Integer getServerNum();
}
