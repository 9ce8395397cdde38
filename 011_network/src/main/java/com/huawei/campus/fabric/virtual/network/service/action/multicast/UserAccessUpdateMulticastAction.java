/*
 * Updates the multicast service of a virtual network after a user access deployment. process reads
 * the SecAccDeploy input and acts only when it is flagged as the last device, calling
 * userAccessUpdateMulticast on the VirtualMulticastService bean with its VN id. For any other
 * device the step does nothing and still succeeds, so the update runs only for the entry flagged
 * last.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.model.multicast.api.VirtualMulticastService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.SecAccDeploy;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户接入多播更新Action，处理到最后一台设备时更新VN的多播服务。
*/
public class UserAccessUpdateMulticastAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(UserAccessUpdateMulticastAction.class);
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-crt-user-access-multicast-update-srv";

    /**
     * UserAccessUpdateMulticastAction 构造方法
     */
    public UserAccessUpdateMulticastAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The input must be a SecAccDeploy; any other type throws ClassCastException here.
        SecAccDeploy cfgObj4VNDeploy = (SecAccDeploy) getInput();
        if (cfgObj4VNDeploy.isLastDevice()) {
            // Logged only on the path that calls the service, so its absence from the log means
            // the input was not the last device.
            log.info("UserAccessUpdateMulticastAction begin");
            VirtualMulticastService service = SpringBeanFactory.getBean(VirtualMulticastService.class);
            service.userAccessUpdateMulticast(cfgObj4VNDeploy.getVnId());
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
