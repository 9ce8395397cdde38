// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.dataup.business;


public interface DataupInterface extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getWlanRadioName();
}
