/*
 * Deletes a DHCP group for a network service resource through HuaweiAcIapiSvoDhcpsService. process
 * builds the delete request from the NetServiceResDto input with
 * DCNDhcpGroupProcess.INSTANCE.buildDhcpGroupDeleteInput and keeps it. callSubRule sends the
 * request only when it is not null.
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
 * delete dhcp group action
 *
 */
public class NetServiceResDeleteDhcpService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-delete-dhcp-srv";

    /**
     * The delete request built by process; callSubRule makes no RPC while it is null.
     */
    private DataObject deleteInput;

    /**
     * constructor
     *
     */
    public NetServiceResDeleteDhcpService() {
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
        // The request is built from the DTO alone; unlike the create action, no gid is passed.
        deleteInput = DCNDhcpGroupProcess.INSTANCE.buildDhcpGroupDeleteInput(input);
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
        // A null request means there is nothing to delete, and the step still returns SUCCESS with
        // no RPC made.
        if (null != deleteInput) {
            super.rpcRequest(HuaweiAcIapiSvoDhcpsService.class, deleteInput, getCommonTransfrom(),
                    600000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
