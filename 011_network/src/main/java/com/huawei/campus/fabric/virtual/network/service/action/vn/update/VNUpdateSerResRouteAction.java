/*
 * Keeps the static routes of a virtual network's network service resources in line with an update,
 * on distribution fabrics only. process skips L2 and L3 VLAN networks and fabrics of any other
 * type. It then compares the previous resource IDs from the task context with the VN's current
 * list, and builds deploy-route inputs for added resources and undeploy-route inputs for removed
 * ones. process only collects these inputs in netInputs, and callSubRule sends them afterwards, so
 * the two must run in that order on the same instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetSerResRouteProcess;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VNUpdateSerResRouteAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(VNUpdateSerResRouteAction.class);

    private static final String STEP_NAME = "step_vn_update_net_ser_res_static_route_srv";

    private static final long serialVersionUID = 1L;

    /**
     * Only ever appended to, in process, and read in callSubRule; deploy inputs come before
     * undeploy inputs.
     */
    private final List<DeployStaticRoutesInput> netInputs = new ArrayList<>();

    public VNUpdateSerResRouteAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy input = (UptObjVNDeploy) getInput();
        VirtualNetWork virtualNetWork = input.getDeployVn();
        // The network type is checked before the fabric query, so L2 and L3 VLAN networks never
        // query the fabric.
        if (NetworkTypeUtil.isL2Network(virtualNetWork.getNetworkType())
                || NetworkType.L3_VLAN.equals(virtualNetWork.getNetworkType())) {
            log.info("L2 Network or L3 Vlan, no need to action, return success");
            return CommonRuleToken.SUCCESS;
        }
        FabricDto fabricDto = VNCommonUtil.queryFabricById(virtualNetWork.getFabric().getFabricId());
        // The fabric returned must be non-null and have a type; any type other than DISTRIBUTION
        // ends the step with success and adds no inputs.
        if (!fabricDto.getType().equals(FabricType.DISTRIBUTION)) {
            log.info("only distribution network need deploy");
            return CommonRuleToken.SUCCESS;
        }
        List<String> addingNetSerRes = new ArrayList<>();
        List<String> deletingNetSerRes = new ArrayList<>();
        // Reads the same context tag as the bind step, so both steps compare against the same
        // previous IDs.
        String[] deleteNetSerIds = (String[]) GtMapUtil.getCtxMap(getGid(), getTaskServiceId())
                .get(UpdateIssueProcessor.getDeleteNetserresTag());
        classifyNetRes(deleteNetSerIds, virtualNetWork, addingNetSerRes, deletingNetSerRes);

        if (!CollectionUtil.isCollectionEmpty(addingNetSerRes)) {
            log.info("bind net se res, {}", addingNetSerRes);
            // The deploy builder gets a trimmed copy of the VN that lists only the added
            // resources, so routes are built just for those.
            VirtualNetWork vn = transformVN(virtualNetWork, addingNetSerRes);
            netInputs.addAll(new NetSerResRouteProcess(vn).deployNetSerResStaticRoute(getGid()));
        }
        if (!CollectionUtil.isCollectionEmpty(deletingNetSerRes)) {
            log.info("unbind net ser res, {}", deletingNetSerRes);
            // Undeploy needs only the fabric ID, the VN ID and the removed resource IDs, not a VN
            // copy.
            netInputs.addAll(new NetSerResRouteProcess().undeployNetSerResStaticRoute(
                    virtualNetWork.getFabric().getFabricId(), virtualNetWork.getVnId(), deletingNetSerRes, getGid()));
        }
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Copies only the VN ID, fabric and VRF name over and sets the given resource IDs; every other
     * field of the copy keeps its default value.
     */
    private VirtualNetWork transformVN(VirtualNetWork virtualNetWork, List<String> addSerIds) {
        VirtualNetWork vn = new VirtualNetWork();
        vn.setNetSerResources(addSerIds);
        vn.setVnId(virtualNetWork.getVnId());
        vn.setFabric(virtualNetWork.getFabric());
        vn.setVrfName(virtualNetWork.getVrfName());
        return vn;
    }

    /**
     * With no previous IDs, every current resource is added, with no DHCP filtering. An empty
     * current list removes every previous ID. Otherwise both differences are taken, so previous
     * [a, b] and current [b, c] give adding [c] and deleting [a].
     */
    private void classifyNetRes(String[] deleteNetSerIds, VirtualNetWork virtualNetWork, List<String> addingNetSerRes,
            List<String> deletingNetSerRes) {
        if (CollectionUtil.isArrayEmpty(deleteNetSerIds)) {
            log.info("Not binding net service resource at first place, check is adding scenario.");
            if (!CollectionUtil.isCollectionEmpty(virtualNetWork.getNetSerResources())) {
                addingNetSerRes.addAll(virtualNetWork.getNetSerResources());
            }
        } else {
            List<String> oldNetSerResIds = Arrays.asList(deleteNetSerIds);
            log.info("old net ser res id is:{}", oldNetSerResIds);
            if (CollectionUtil.isCollectionEmpty(virtualNetWork.getNetSerResources())) {
                deletingNetSerRes.addAll(oldNetSerResIds);
            } else {
                addingNetSerRes.addAll(getAddingNetserres(oldNetSerResIds, virtualNetWork.getNetSerResources()));
                deletingNetSerRes.addAll(getDeletingNetserres(oldNetSerResIds, virtualNetWork.getNetSerResources()));
            }
        }
    }

    /**
     * Current IDs that are not among the previous ones, in the order of the current list.
     */
    private List<String> getAddingNetserres(List<String> oldNet, List<String> newNet) {
        List<String> result = new ArrayList<>();
        for (String newNetId : newNet) {
            if (!oldNet.contains(newNetId)) {
                result.add(newNetId);
            }
        }
        return result;
    }

    /**
     * Previous IDs that are no longer in the current list.
     */
    private List<String> getDeletingNetserres(List<String> oldNet, List<String> newNet) {
        List<String> result = new ArrayList<>();
        for (String oldNetId : oldNet) {
            if (!newNet.contains(oldNetId)) {
                result.add(oldNetId);
            }
        }
        return result;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(netInputs)) {
            for (DeployStaticRoutesInput input : netInputs) {
                // One request per collected input, each with a 600000 ms (10 minute) timeout.
                super.rpcRequest(NetFabricVnetIapiService.class, input, getCommonTransfrom(), 600000);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
