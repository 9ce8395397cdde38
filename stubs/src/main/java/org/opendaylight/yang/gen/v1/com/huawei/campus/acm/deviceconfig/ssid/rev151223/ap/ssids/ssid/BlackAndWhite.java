// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalOui;

/**
 * Unlike the generated binding, this stub declares no QNAME constant and extends only DataObject.
 */
public interface BlackAndWhite extends org.opendaylight.yangtools.yang.binding.DataObject {

    String getBindingType();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalOui> getTerminalOui();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.black.and.white.TerminalMac> getTerminalMac();
}
