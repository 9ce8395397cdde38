/*
 * Sends a DHCP group update for a network service resource that no virtual network has bound.
 * process reads the NetServiceResDto and returns SUCCESS without building anything when
 * isBindedByVn reports a binding. Otherwise it stores the result of updateDhcpGroupForDcn in
 * updateInput. callSubRule then sends that input to the DHCP service RPC only when it is non-null.
 * NetServiceResUpdateDhcpService makes the opposite isBindedByVn check, so for one binding state
 * only one of the two steps builds an update.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.DCNDhcpGroupProcess;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709.HuaweiAcIapiSvoDhcpsService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Function description：下发多服务共存 dhcpgroup
 */
public class NetServiceResUpdateDhcpDcnService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-update-dhcp-dcn-srv";

    /**
     * Generic DataObject result of updateDhcpGroupForDcn; it stays null after the early return or
     * when the builder returns null, and either way callSubRule sends nothing.
     */
    private DataObject updateInput;

    public NetServiceResUpdateDhcpDcnService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto resDto = (NetServiceResDto) getInput();
        // 如果已被虚拟网络绑定，则不处理
        if (NetServiceResProcess.INSTANCE.isBindedByVn(resDto.getId(), resDto.getFabricId())) {
            return CommonRuleToken.SUCCESS;
        }
        // Unlike the bound-resource path, this builder also takes the task service id along with
        // gid and the DTO.
        updateInput = DCNDhcpGroupProcess.INSTANCE.updateDhcpGroupForDcn(gid, resDto, getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != updateInput) {
            // The input goes to HuaweiAcIapiSvoDhcpsService, not the DHCP relay service used for
            // bound resources.
            super.rpcRequest(HuaweiAcIapiSvoDhcpsService.class, updateInput, getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
