// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business.FwSingleRadio;

public interface FwSingleRadioBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<FwSingleRadio> getFwSingleRadio();
    Boolean isSupport5G();
    String getCountryCode();
}
