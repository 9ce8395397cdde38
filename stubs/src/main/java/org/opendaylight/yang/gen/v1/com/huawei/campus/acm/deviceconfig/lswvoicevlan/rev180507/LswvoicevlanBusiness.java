// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.VoiceVlan;

public interface LswvoicevlanBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    VoiceVlan getVoiceVlan();
}
