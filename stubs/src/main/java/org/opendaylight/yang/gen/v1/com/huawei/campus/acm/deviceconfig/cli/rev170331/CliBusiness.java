// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cli.rev170331;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cli.rev170331.cli.business.Cli;

public interface CliBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<Cli> getCli();
}
