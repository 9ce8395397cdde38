/*
 * Creates a DHCP group for a network service resource and sends the request to
 * HuaweiAcIapiSvoDhcpsService. process passes the gid and the NetServiceResDto input to
 * DCNDhcpGroupProcess.INSTANCE.createDhcpGroupForDcn and keeps the returned request. callSubRule
 * sends it only when it is not null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.DCNDhcpGroupProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709.HuaweiAcIapiSvoDhcpsService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * create dhcp group action
 *
 */
public class NetServiceResCreateDhcpService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-create-dhcp-srv";

    /**
     * The create request returned by process; while it is null, callSubRule makes no RPC.
     */
    private DataObject createInput;

    /**
     * constructor
     *
     */
    public NetServiceResCreateDhcpService() {
        super(STEP_NAME);
    }

    /**
     * process
     *
     * @return CommonRuleToKen
     * @throws BaseException BaseException
     */
    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto input = (NetServiceResDto) getInput();
        // Unlike the delete action, this build call also receives the gid.
        createInput = DCNDhcpGroupProcess.INSTANCE.createDhcpGroupForDcn(gid, input);
        return CommonRuleToken.SUCCESS;

    }

    /**
     * callSubRule
     *
     * @return CommonRuleToken
     * @throws BaseException BaseException
     */
    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // A null request means there is no group to create, and the step still returns SUCCESS.
        if (null != createInput) {
            // The RPC goes to the same DHCP service as the delete action, with the same 600000
            // timeout argument.
            super.rpcRequest(HuaweiAcIapiSvoDhcpsService.class, createInput, getCommonTransfrom(),
                    600000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
