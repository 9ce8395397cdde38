/*
 * Withdraws the static routes tied to a virtual network's network service resources on
 * distribution fabrics. process loads the network named by the SecAccDeploy input and skips it
 * when it is L2 or L3_VLAN, has no service resources, or sits on a non-distribution fabric.
 * Otherwise it collects the undeploy requests into inputs. callSubRule then sends each collected
 * request over the fabric vnet RPC service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.SecAccDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetSerResRouteProcess;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetSerResRouteUndeployAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(NetSerResRouteUndeployAction.class);

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-ser-res-route-undeploy-srv";

    /**
     * Filled by process and read by callSubRule; the shown code only appends to it, so requests
     * collected by process accumulate here.
     */
    private final List<DeployStaticRoutesInput> inputs = new ArrayList<DeployStaticRoutesInput>();

    public NetSerResRouteUndeployAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        SecAccDeploy input = (SecAccDeploy) getInput();
        String vnId = input.getVnId();

        VNDao vndao = new VNDao(getGid());
        // The network is looked up by id with a null tenant, and the resolved entity drives every
        // check below.
        VNEntity vnEntity = vndao.queryById(vnId, null);
        // Both L2 and L3_VLAN networks end the step with success and an empty request list.
        if (NetworkTypeUtil.isL2Network(vnEntity.getNetworkType())
                || NetworkType.L3_VLAN.equals(vnEntity.getNetworkType())) {
            log.info("nothing happened in vn bind netserres action, return success");
            return CommonRuleToken.SUCCESS;
        }

        // A network with no service resource ids yields no requests; this is logged at error level
        // but still treated as success.
        if (CollectionUtil.isCollectionEmpty(vnEntity.getNetSerResIds())) {
            log.error("Net service resource is null, return success");
            return CommonRuleToken.SUCCESS;
        }

        FabricDto fabricDto = VNCommonUtil.queryFabricById(vnEntity.getFabricId());
        // The fabric's type is compared with DISTRIBUTION, and any other type ends the step
        // without requests.
        if (!fabricDto.getType().equals(FabricType.DISTRIBUTION)) {
            log.info("only distribution network need deploy");
            return CommonRuleToken.SUCCESS;
        }

        // Route removal is built from the fabric id, the network id and its resource ids, and all
        // returned requests are appended in order.
        inputs.addAll(new NetSerResRouteProcess().undeployNetSerResStaticRoute(vnEntity.getFabricId(),
                vnEntity.getId(), vnEntity.getNetSerResIds(), getGid()));

        return CommonRuleToken.SUCCESS;
    }


    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(inputs)) {
            for (DeployStaticRoutesInput input : inputs) {
                // Each request is sent separately in list order. Its last argument, 600000L, is a
                // third of the 1800000L used by the other deletion steps.
                super.rpcRequest(NetFabricVnetIapiService.class, input, getCommonTransfrom(),
                        600000L);
            }
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
