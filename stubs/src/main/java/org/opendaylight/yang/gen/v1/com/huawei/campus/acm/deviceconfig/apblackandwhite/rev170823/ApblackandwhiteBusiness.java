// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823;


public interface ApblackandwhiteBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getBindingType();
    Object getTerminalMac();
    Object getTerminalOui();
    Boolean isIsSaved();
    String getOperation();
}
