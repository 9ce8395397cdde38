/*
 * Updates the BGP configuration of an external gateway as one asynchronous workflow step. process
 * reads the gateway result that an earlier step stored in the task's GT map and copies its fabric
 * and VRF name onto the input. For exclusive VRFs it also finds the related virtual network and
 * checks BGP settings across the gateways that share those networks. It then asks IBgpService for
 * an update request and keeps it in updateInput, which callSubRule sends to the dynamic routing
 * service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.bgp.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.model.bgp.api.IBgpService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayCallback;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.NetFabricDynamicRoutingIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BgpUpdateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-updt-bgp-gw-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(BgpUpdateService.class);

    /**
     * Written by process and read by callSubRule, so process must run first; it stays null when no
     * stored gateway result exists, and callSubRule then sends nothing.
     */
    private DataObject updateInput;

    public BgpUpdateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        IBgpService iBgpService = SpringBeanFactory.getBean(IBgpService.class);
        // Reads the same key that ExternalGatewayCreateService writes for this gid and task
        // service id.
        Collection<ExternalGatewayDto> externalGatewayGt =
                GtMapUtil.getValue(getGid(), getTaskServiceId(), "update_external_gateway_result");

        // Each iterator() call starts over, so all three calls see the first stored element; only
        // that element's fabric and VRF name are copied, and any further elements are ignored.
        if (externalGatewayGt.iterator().hasNext()) {
            input.setFabric(externalGatewayGt.iterator().next().getFabric());
            input.setVrfName(externalGatewayGt.iterator().next().getVrfName());
            String serviceId = null;
            String vrfName = null;
            VirtualNetWork vn = null;
            // Only exclusive-VRF gateways look up a related virtual network; for other VRF types,
            // or when no network is found, serviceId and vrfName reach updateBgpConfig as null.
            if (VrfType.EXCLUSIVE.equals(input.getVrfType())) {
                vn = ExternalGatewayProcess.INSTANCE.getRelatedVN(gid, input.getVrfType(), input.getId());
            }
            if (null != vn) {
                serviceId = vn.getVnId();
                vrfName = vn.getVrfName();
            }
            // Validation runs after the fabric and VRF name are copied, because the input itself
            // joins the list that validateExtBgpNum checks.
            if (VrfType.EXCLUSIVE.equals(input.getVrfType())) {
                validateExtBgpNum(gid, input);
            }
            updateInput = iBgpService.updateBgpConfig(gid, serviceId, vrfName, input);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("updateInput, {}", updateInput);
        if (null != updateInput) {
            // The BGP update goes out only when process built a request.
            super.rpcRequest(NetFabricDynamicRoutingIapiService.class, updateInput,
                    getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    /**
     * Collects the other external gateways bound to the virtual networks that use this gateway,
     * then has the BGP service check them together with this one. Example: if two networks use
     * gateway A and each also references gateway B, the list becomes [B, B], because A is filtered
     * out and duplicates are kept.
     */
    private void validateExtBgpNum(String gid, ExternalGatewayDto externalGatewayDto)
            throws BaseException {
        LOGGER.info("id = {}", externalGatewayDto.getId());
        List<String> extgatewayIds = new ArrayList<>();
        for (IExternalGatewayCallback callback : ExternalGatewayProcess.INSTANCE.getExternalGatewayCallBack()) {
            List<VirtualNetWork> usedVNs = callback.queryUsedVirtualNetwork(gid, externalGatewayDto.getId());
            if (CollectionUtil.isCollectionEmpty(usedVNs)) {
                continue;
            }
            for (VirtualNetWork vn : usedVNs) {
                extgatewayIds.addAll(
                        vn.getExternalNetwork()
                                .stream()
                                .filter(ext -> !externalGatewayDto.getId().equals(ext.getExternalGateway()))
                                .map(ExternalNetwork::getExternalGateway)
                                .collect(Collectors.toList()));
            }
        }
        // When no other gateway shares a network with this one, there is nothing to compare, so
        // the check is skipped.
        if (CollectionUtil.isCollectionEmpty(extgatewayIds)) {
            return;
        }
        List<ExternalGatewayDto> extDtos = ExternalGatewayProcess.INSTANCE
                .queryExternalGatewayByIds(gid, extgatewayIds, true);
        // The gateway being updated is added last, so its new values are checked alongside the
        // stored gateways.
        extDtos.add(externalGatewayDto);
        IBgpService iBgpService = SpringBeanFactory.getBean(IBgpService.class);
        iBgpService.validateExclusiveBgpOfVN(extDtos);
    }
}
