// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.reliable.dmq.task;

import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;

import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.cfgservice.spi.site.ISiteManagerApi;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class ConsumerWorkTask {

    /**
     * The task's work, run by the queue consumer that took the record.
     */
    public void work() {
    }

}
