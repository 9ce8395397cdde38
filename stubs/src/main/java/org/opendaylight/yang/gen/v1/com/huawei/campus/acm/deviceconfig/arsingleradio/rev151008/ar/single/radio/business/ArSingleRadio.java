// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business;


public interface ArSingleRadio extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getInterfaceName();
    Boolean isPowerAutoAdjust();
    String getPower();
    Boolean isRadioEnable();
    Boolean isChannelAutoAdjust();
    String getChannel();
    String getChannelBandwidth();
    String getName();
}
