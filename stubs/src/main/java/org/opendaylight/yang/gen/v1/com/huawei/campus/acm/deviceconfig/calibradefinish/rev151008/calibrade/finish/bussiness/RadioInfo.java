// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.calibrade.finish.bussiness;


public interface RadioInfo extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getRadioId();
    String getBandwidth();
    String getChannel();
    String getEirp();
    Boolean isRedundancy();
    String getFrequency();
    String getWorkMode();
}
