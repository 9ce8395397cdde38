/*
 * Refreshes the layer 2 virtual multicast service of a virtual network during its deployment.
 * process takes the tenant id of the VN and the id of the segment from the CfgObj4VNDeploy input
 * and passes them to the VirtualMulticastService bean. All the work happens in process;
 * callSubRule sends nothing.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.model.multicast.api.VirtualMulticastService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 多播服务更新Action， 创建VN的时候有配置多播， 需要创建多播服务。
*/
public class MulticastUpdateAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-crt-multicast-update-srv";

    /**
     * MulticastUpdateAction 构造方法
     */
    public MulticastUpdateAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();

        // The service is fetched from Spring on each call rather than held in a field, so the
        // action keeps no state of its own.
        VirtualMulticastService service = SpringBeanFactory.getBean(VirtualMulticastService.class);
        // getVn and getSegment must both return non-null, or a NullPointerException is thrown
        // before the service is called.
        service.updateL2VirtualMulticast(input.getVn().getTenantId(), input.getSegment().getId());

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
