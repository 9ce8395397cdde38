// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Read-only radio data object; its flags are nullable Boolean values read through is-prefixed
 * getters.
 */
public interface Radio extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getInterfaceName();
    String getAntennaGain();
    String getChannelBandwidth();
    Boolean isChannelAutoAdjust();
    String getChannel();
    Boolean isRadioEnable();
    Boolean isPowerAutoAdjust();
    String getPower();
    Integer getFlexibleRadio();
    String getFrequency();
    String getWorkMode();
    Boolean isBandwidthAutoAdjust();
    String getSecondChannel();
    String getName();
    Boolean isRadioSupport();
    Long getModifyTime();
    Boolean isSplitStream();
    OperationBase getOperation();
    Boolean isRedundancy();
}
