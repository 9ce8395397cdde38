/*
 * Runs the BGP gateway deletion step of an asynchronous rule flow. process casts the step input to
 * an ExternalGatewayDto, has the Spring-managed IBgpService build the delete request and stores it
 * in deleteInput; callSubRule afterwards sends that request over
 * NetFabricDynamicRoutingIapiService. Each method returns SUCCESS, even when no request is sent.
 */
package com.huawei.campus.fabric.virtual.network.service.action.bgp.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.model.bgp.api.IBgpService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.NetFabricDynamicRoutingIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BGP网关配置删除步骤
 */
public class BgpDeleteService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-del-bgp-gw-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(BgpDeleteService.class);

    /**
     * Carries the request from process to callSubRule; it is null until process runs, so calling
     * callSubRule first sends nothing.
     */
    private DataObject deleteInput;

    /**
     * 构造方法.
     */
    public BgpDeleteService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // An input of any other type makes this cast throw ClassCastException.
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        IBgpService iBgpService = SpringBeanFactory.getBean(IBgpService.class);
        // A null result from the service means no RPC will be made.
        deleteInput = iBgpService.deleteBgpConfig(gid, input);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("deleteInput, {}", deleteInput);
        // When no delete request exists the RPC is skipped, yet the step still returns success.
        if (null != deleteInput) {
            super.rpcRequest(NetFabricDynamicRoutingIapiService.class, deleteInput, getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
