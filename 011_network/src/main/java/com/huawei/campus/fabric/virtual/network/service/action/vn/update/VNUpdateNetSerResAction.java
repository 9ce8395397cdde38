/*
 * Works out which network service resources were added to or removed from a virtual network by an
 * update, and sends one asynchronous "anyrpc" request for each bind or unbind input built for
 * them. process reads the deployed VN from the step input and stops early for L2 and L3 VLAN
 * networks. It then reads the previously bound resource IDs from the task context map and lets
 * filterNetRes split them against the VN's current list into an adding list and a deleting list.
 * Bind requests go out before unbind requests, all inside process, so callSubRule has nothing left
 * to do.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.process.netres.VNUpdateNetSerResProcess;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VNUpdateNetSerResAction extends CommonAsynAction {
    /**
     * Used as this action's step name and also passed to every CommonTransform built for the
     * requests sent in process.
     */
    private static final String STEP_NAME = "step_vn_update_net_ser_res_srv";

    private static final long serialVersionUID = 1L;

    /**
     * Operation name given with every request sent to HuaweiAcIapiAocEcsService.
     */
    private static final String ANYRPC = "anyrpc";

    private static final Logger LOGGER = LoggerFactory.getLogger(com.huawei.campus.fabric.virtual.network
            .service.action.vn.update.VNUpdateNetSerResAction.class);

    public VNUpdateNetSerResAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy input = (UptObjVNDeploy) getInput();
        VirtualNetWork virtualNetWork = input.getDeployVn();
        // L2 and L3 VLAN networks end the step with success at once, before the context is read or
        // the fabric is queried.
        if (NetworkTypeUtil.isL2Network(virtualNetWork.getNetworkType())
                || NetworkType.L3_VLAN.equals(virtualNetWork.getNetworkType())) {
            LOGGER.info("L2 Network or L3 Vlan, no need to action, return success");
            return CommonRuleToken.SUCCESS;
        }
        List<String> addingNetSerRes = new ArrayList<>();
        List<String> deletingNetSerRes = new ArrayList<>();
        // The previous resource IDs are stored as a String[] in the context map for this gid and
        // task service id, under the tag that UpdateIssueProcessor exposes; any other stored type
        // would fail this cast.
        String[] values = (String[]) GtMapUtil.getCtxMap(getGid(), getTaskServiceId())
                .get(UpdateIssueProcessor.getDeleteNetserresTag());
        filterNetRes(values, virtualNetWork, addingNetSerRes, deletingNetSerRes);
        // The fabric is looked up once and shared by both the bind and the unbind builders.
        FabricDto fabricDto = VNCommonUtil.queryFabricById(virtualNetWork.getFabric().getFabricId());
        if (!CollectionUtil.isCollectionEmpty(addingNetSerRes)) {
            LOGGER.info("bind net se res, {}", addingNetSerRes);
            List<AnyrpcInput> addAnyrpcInputs = VNUpdateNetSerResProcess.INSTANCE.bindNetSerRes(gid, virtualNetWork,
                    addingNetSerRes, fabricDto);
            // Each input gets its own request with a 1800000 ms (30 minute) timeout, so N inputs
            // mean N requests sent in list order.
            for (AnyrpcInput item : addAnyrpcInputs) {
                super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, ANYRPC, item,
                        new CommonTransform(STEP_NAME), 1800000);
            }
        }
        // Unbinding runs only after every bind request has been sent.
        if (!CollectionUtil.isCollectionEmpty(deletingNetSerRes)) {
            LOGGER.info("unbind net ser res, {}", deletingNetSerRes);
            List<AnyrpcInput> delAnyrpcInputs = VNUpdateNetSerResProcess.INSTANCE.unbindNetSerRes(gid, virtualNetWork,
                    deletingNetSerRes, fabricDto);
            for (AnyrpcInput item : delAnyrpcInputs) {
                super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, ANYRPC, item,
                        new CommonTransform(STEP_NAME), 1800000);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Fills the two caller-owned lists, which must be passed in empty. For example, previous [a,
     * b] and current [b, c] give adding [c] and deleting [a].
     */
    private void filterNetRes(String[] values, VirtualNetWork virtualNetWork, List<String> addingNetSerRes,
            List<String> deletingNetSerRes) throws BaseException {
        // With no previous IDs this is a first bind: only current resources whose server type
        // lacks DHCP are added, which takes a database lookup.
        if (CollectionUtil.isArrayEmpty(values)) {
            LOGGER.info("Not binding net service resource at first place, check is adding scenario.");
            if (!CollectionUtil.isCollectionEmpty(virtualNetWork.getNetSerResources())) {
                List<String> temp = getNotDhcpNetserres(virtualNetWork.getNetSerResources(), virtualNetWork
                        .getTenantId());
                if (!CollectionUtil.isCollectionEmpty(temp)) {
                    addingNetSerRes.addAll(temp);
                }
            }
        } else {
            // Arrays.asList gives a fixed-size view of the context array; it is only read here,
            // never changed.
            List<String> oldNetSerResIds = Arrays.asList(values);
            LOGGER.info("old net ser res id is:{}", oldNetSerResIds);
            // An empty current list means every previous resource is unbound.
            if (CollectionUtil.isCollectionEmpty(virtualNetWork.getNetSerResources())) {
                LOGGER.info("Unbind all net service resource, need action. {}", oldNetSerResIds);
                deletingNetSerRes.addAll(oldNetSerResIds);
            } else {
                // 分别得到需要添加和删除的的网络资源
                addingNetSerRes.addAll(getAddingNetserres(oldNetSerResIds, virtualNetWork
                        .getNetSerResources()));
                deletingNetSerRes.addAll(getDeletingNetserres(oldNetSerResIds, virtualNetWork
                        .getNetSerResources()));

                // 如果没有添加网络资源 并且 删除的网络资源大于0 需要判断是否是最后一个子网
                if (CollectionUtil.isCollectionEmpty(addingNetSerRes)
                        && !CollectionUtil.isCollectionEmpty(deletingNetSerRes) && isLastSegment(virtualNetWork)) {
                    LOGGER.info("deleting last segment, no need action, return suc");
                    addingNetSerRes.clear();
                    deletingNetSerRes.clear();
                }
            }
        }
    }

    /**
     * True when the VN's subnet has no device ports; the subnet and its port list must be
     * non-null.
     */
    private boolean isLastSegment(VirtualNetWork virtualNetWork) {
        return virtualNetWork.getSubnet().getDevicePorts().isEmpty();
    }

    /**
     * Queries the entities by ID and tenant, then keeps the IDs whose server-type list does not
     * contain DHCP. IDs the query does not return are dropped, because only the returned entities
     * are looped over.
     */
    private List<String> getNotDhcpNetserres(List<String> netSerResIds, String tenantId) throws DataAccessException {
        NetServiceResDao netServiceResDao = new NetServiceResDao(gid);
        List<NetServiceResEntity> resEntities = netServiceResDao.queryByIds(netSerResIds, tenantId);
        List<String> result = new ArrayList<>();
        for (NetServiceResEntity entity : resEntities) {
            if (!entity.getServerType().contains(ServerType.DHCP)) {
                result.add(entity.getId());
            }
        }
        return result;
    }

    /**
     * Current minus previous, in the order of the current list; a duplicate in the current list
     * stays duplicated. List.contains makes this a linear scan per element.
     */
    private List<String> getAddingNetserres(List<String> oldNet, List<String> newNet) {
        List<String> result = new ArrayList<String>();
        for (String newNetId : newNet) {
            if (!oldNet.contains(newNetId)) {
                result.add(newNetId);
            }
        }
        LOGGER.info("adding NetSerRes :{}", result);
        return result;
    }

    /**
     * Previous minus current, in the order of the previous list.
     */
    private List<String> getDeletingNetserres(List<String> oldNet, List<String> newNet) {
        List<String> result = new ArrayList<String>();
        for (String oldNetId : oldNet) {
            if (!newNet.contains(oldNetId)) {
                result.add(oldNetId);
            }
        }
        LOGGER.info("deleting NetSerRes :{}", result);
        return result;
    }

    /**
     * All requests were already sent in process, so this step just reports success.
     */
    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
