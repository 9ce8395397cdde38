/*
 * Wraps one RADIUS request as an asynchronous pool task that runs the full authentication handling
 * through RadiusHandler and reports success on return.
 */
package com.huawei.secospace.radius.server.task;

import com.huawei.campus.core.util.thread.AsynTask;
import com.huawei.campus.core.util.thread.AsynThreadPoolManager;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.server.authcommon.RadiusHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadiusAuthTask extends AsynTask {
    private static final Logger log = LoggerFactory.getLogger(RadiusAuthTask.class);

    private final RadiusRequest request;

    public RadiusAuthTask(RadiusRequest request) {
        this.request = request;

        this.setTaskName(RadiusAuthTask.class.getName());
    }

    /**
     * Any exception thrown by the handler propagates out of call instead of producing the SUCCESS
     * result.
     */
    @Override
    public Object call() throws Exception {
        log.debug("before handle radius auth");
        RadiusHandler.handleRadiusRequest(request);
        log.debug("after handle radius auth");

        return AsynThreadPoolManager.ExecuteResultType.SUCCESS;
    }
}
