// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public interface FwSingleRadio extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getInterfaceName();
    Boolean isRadioEnable();
    Boolean isChannelAutoAdjust();
    String getChannel();
    String getPower();
    String getAntennaGain();
    String getChannelBandwidth();
    OperationBase getOperation();
}
