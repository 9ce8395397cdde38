/*
 * Updates the DHCP relay group of a network service resource, but only when a virtual network has
 * bound that resource. process casts the input to NetServiceResDto and returns SUCCESS early when
 * isBindedByVn is false. Otherwise it stores the result of buildDhcpGroupUpdateInput in
 * updateInput. callSubRule sends that input to the DHCP relay RPC only when it is non-null.
 * Unbound resources are handled instead by NetServiceResUpdateDhcpDcnService, which checks the
 * opposite condition.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.DCNDhcpGroupProcess;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.NetFabricDhcpRelayIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Function description：网络服务被虚拟网络绑定时更新 DHCP 组
 */
public class NetServiceResUpdateDhcpService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-update-dhcp-srv";

    /**
     * Filled only on the bound path; null on the unbound path, and null when the builder returns
     * null, so nothing is sent.
     */
    private DataObject updateInput;

    public NetServiceResUpdateDhcpService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto resDto = (NetServiceResDto) getInput();
        // 如果未被虚拟网络绑定，则不处理
        if (!NetServiceResProcess.INSTANCE.isBindedByVn(resDto.getId(), resDto.getFabricId())) {
            return CommonRuleToken.SUCCESS;
        }
        // This builder takes the DTO first and gid second, the reverse of the argument order in
        // the other process calls.
        updateInput = DCNDhcpGroupProcess.INSTANCE.buildDhcpGroupUpdateInput(resDto, gid);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != updateInput) {
            // Sends to NetFabricDhcpRelayIapiService with the same 600000L last argument as the
            // DCN variant.
            super.rpcRequest(NetFabricDhcpRelayIapiService.class, updateInput, getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
