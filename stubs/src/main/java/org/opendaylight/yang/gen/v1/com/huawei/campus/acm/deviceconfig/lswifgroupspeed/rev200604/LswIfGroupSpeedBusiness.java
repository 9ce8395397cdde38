// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604;

public interface LswIfGroupSpeedBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.Slot> getSlot();
}
