// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles.sac.profile.SacPolicy;

public interface SacProfile extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<SacPolicy> getSacPolicy();
    String getName();
}
