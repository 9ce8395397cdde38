// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rwmm.contents.redca;


public interface Ecw extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getMin();
    Integer getMax();
}
