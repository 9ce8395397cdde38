/*
 * Builds the RPC inputs that push BGP settings to a switch, and queues the task that deploys them.
 * buildBgpConfigRpc turns a list of BgpConfigration entries into one UpdateBgpInput. Common fields
 * come from the first entry, BGP entries are built per configuration or collapsed into a single
 * delete, and route-policy data is added by RoutePolicyConfigProcess. buildAnyrpcInput wraps any
 * data object as XML for an "updateBgp" call, and the precommit, commit and rollback builders
 * produce matching inputs keyed by gid and device id. bgpConfigDeploy loads the fabric's OSPF and
 * manager records on the calling thread and hands them to a BgpConfigTask on a shared pool.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteOspfDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpPeerIp;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.task.BgpConfigTask;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttr;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317.UpdateBgpInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317.UpdateBgpInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.AddPeerInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.AddPeerInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.DelPeerInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.DelPeerInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.DelRoutePolicyPeer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp.DelRoutePolicyPeerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgps.Bgpconfigs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgps.BgpconfigsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.NeType;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BGP Config Process.
 *
 */
public enum BgpConfigProcess {
    /**
     * Sole enum constant, used as a singleton; the enum holds only constants, so one instance
     * serves every caller with no shared mutable state.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(BgpConfigProcess.class);
    /**
     * Set as the route-policy name on every UpdateBgpInput built by buildBgpInfo, whatever the
     * operation type.
     */
    private static final String ROUTE_POLICY_NAME = "fabric_default_border_policy";

    /**
     * build Anyrpc input.
     */
    public AnyrpcInput buildAnyrpcInput(String gid, String taskServiceId, String neId, DataObject data) {

        // The payload is the binding object serialized to an XML string by ModelTransformer; the
        // service name "bgp" and method "updateBgp" select the target call, and the extent
        // attributes below travel with it.
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        inputBuilder.setServiceid(taskServiceId);
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(neId);
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(data));
        inputBuilder.setServiceName("bgp");
        inputBuilder.setMethodName("updateBgp");
        ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
        extAttrBuilder1.setAttrName("QName");
        // The QName value is the YANG module namespace and revision in parentheses followed by the
        // local name, giving
        // "(urn:huawei:yang:huawei-campus-iapi-dal-bgp-action?revision=2018-03-17)update-bgp",
        // which matches the rev180317 package of UpdateBgpInput.
        extAttrBuilder1.setAttrValue("(urn:huawei:yang:huawei-campus-iapi-dal-bgp-action?revision=2018-03-17)"
                .concat("update-bgp"));
        ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
        extAttrBuilder2.setAttrName("RegisterDTP");
        extAttrBuilder2.setAttrValue("false");
        inputBuilder.setExtentAttr(Arrays.asList(extAttrBuilder1.build(), extAttrBuilder2.build()));
        return inputBuilder.build();
    }

    /**
     * build PreCommit Rpc.
     */
    public PrecommitInput buildBgpConfigPreCommit(String gid, BgpConfigration bgpConfigration) {
        // Only gid and device id vary. Commit and rollback are built the same way, so given the
        // same gid and configuration, the three calls address the same node, service and module.
        PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(bgpConfigration.getDeviceId());
        inputBuilder.setServiceName("bgp");
        inputBuilder.setModuleClassName("fabric-manager");
        return inputBuilder.build();
    }

    /**
     * build Commit Rpc.
     */
    public CommitInput buildBgpConfigCommit(String gid, BgpConfigration bgpConfigration) {
        CommitInputBuilder inputBuilder = new CommitInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(bgpConfigration.getDeviceId());
        inputBuilder.setServiceName("bgp");
        inputBuilder.setModuleClassName("fabric-manager");
        return inputBuilder.build();
    }

    /**
     * excute bgp config deploy
     *
     * @param fabricId fabric id
     * @param bgpDeployInfo bgp configs to deploy
     */
    public void bgpConfigDeploy(String fabricId, BgpConfigList bgpDeployInfo) {
        // BusinessException from a missing pool and DataAccessException from the lookups are both
        // logged and swallowed; in those cases no task is queued and the caller receives no error.
        try {
            LOGGER.info("begin to create bgp config task in ProcessBgpConfigTaskService.");
            ExecutorService service = ManagedExecutors.getInstance()
                    .getThreadPool("fabricService", "commonTask");
            // getThreadPool may return null for the "fabricService"/"commonTask" pool, and
            // execution cannot continue without it.
            if (null == service) {
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            LOGGER.info("get common task = {}:{}.", service.isShutdown(), service.isTerminated());
            FabricSiteOspfDao ospfDao = new FabricSiteOspfDao();
            // Both lookups run before submission, on the caller's thread, so a failing query stops
            // the deploy before any task exists.
            List<FabricSiteOspfEntity> ospfEntitys = ospfDao.findByFabricId(fabricId);
            FabricManagerDao fabricManagerDao = new FabricManagerDao();
            FabricManagerEntity fabricManagerEntity = fabricManagerDao.queryById(fabricId);

            // bgpDeployInfo must be non-null here. getBgpConfigDeployInfo is one way to guarantee
            // that for a FabricDto.
            BgpConfigTask task = new BgpConfigTask(bgpDeployInfo.getBgpConfigrations(),
                    bgpDeployInfo.getQueryLoopbackInput(), fabricManagerEntity, ospfEntitys);
            // execute returns immediately, so this method reports only that the task was queued,
            // not how the deploy turned out.
            service.execute(task);
            LOGGER.info("get common task success and start execute task in ProcessBgpConfigTaskService.");
        } catch (BusinessException | DataAccessException e) {
            LOGGER.error("fail to get service, error is ", e);
        }
    }

    /**
     * get bgp config deploy info, creating it when absent
     *
     * @param fabricDto fabric dto
     */
    public BgpConfigList getBgpConfigDeployInfo(FabricDto fabricDto) {
        // Creates the list lazily and stores it on the DTO, so repeated calls return the same
        // instance and later changes to it are seen through fabricDto.
        if (fabricDto.getBgpDeployInfo() == null) {
            BgpConfigList bgpConfigList = new BgpConfigList();
            fabricDto.setBgpDeployInfo(bgpConfigList);
        }
        return fabricDto.getBgpDeployInfo();
    }

    /**
     * build Rollback Rpc.
     */
    public RollbackInput buildBgpConfigRollback(String gid, BgpConfigration bgpConfigration) {
        RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(bgpConfigration.getDeviceId());
        inputBuilder.setServiceName("bgp");
        inputBuilder.setModuleClassName("fabric-manager");
        return inputBuilder.build();
    }

    /**
     * build Rpc.
     */
    public UpdateBgpInput buildBgpConfigRpc(String gid, List<BgpConfigration> bgpConfigrations) {
        // bgpConfigrations must hold at least one entry, because the helpers read get(0); an empty
        // list throws IndexOutOfBoundsException. The steps fill separate builder fields.
        UpdateBgpInputBuilder updateBgpInputBuilder = new UpdateBgpInputBuilder();

        // set commom informations
        buildCommonInfo(gid, updateBgpInputBuilder, bgpConfigrations);

        // set bgpconfigs informations
        buildBgpInfo(updateBgpInputBuilder, bgpConfigrations);

        // set route policy informations
        RoutePolicyConfigProcess.INSTANCE.buildRoutePolicyInfo(updateBgpInputBuilder, bgpConfigrations);
        return updateBgpInputBuilder.build();
    }

    private void buildCommonInfo(String gid, UpdateBgpInputBuilder updateBgpInputBuilder,
                                 List<BgpConfigration> bgpConfigrations) {
        // The gid doubles as the transaction id, and the NE type is always Lsw, both as the enum
        // and as its string form.
        updateBgpInputBuilder.setTransactionId(gid);
        updateBgpInputBuilder.setNeType(NeType.Lsw);
        updateBgpInputBuilder.setDeviceType(NeType.Lsw.toString());
        // Service and NE ids come from the first entry only, so every entry in one call is treated
        // as belonging to the same device and service.
        updateBgpInputBuilder.setServiceId(bgpConfigrations.get(0).getServiceId());
        updateBgpInputBuilder.setNeId(bgpConfigrations.get(0).getDeviceId());
    }

    private void buildBgpInfo(UpdateBgpInputBuilder updateBgpInputBuilder,
                              List<BgpConfigration> bgpConfigrations) {
        List<Bgpconfigs> bgpconfigs = new ArrayList<>();
        // The local AS number is taken from the first entry; it is used directly only in the
        // delete branch below.
        Long asNum = bgpConfigrations.get(0).getAsNumber();
        // When the first entry is a DELETE, the whole list collapses into one delete Bgpconfigs
        // carrying only the AS number and loopback name, and later entries are not read. For
        // example, interface type "LoopBack" with number 1 yields loopback name "LoopBack1". Here
        // the interface number is dereferenced without a null check.
        if (BgpOperTypeEnum.DELETE.equals(bgpConfigrations.get(0).getOperType())) {
            BgpconfigsBuilder bgpconfigsBuilder = new BgpconfigsBuilder();
            bgpconfigsBuilder.setLocalAsNumber(asNum);
            bgpconfigsBuilder.setOperationType(OperationType.Delete);
            bgpconfigsBuilder.setLoopbackName(bgpConfigrations.get(0).getConnectInterfaceType()
                    + bgpConfigrations.get(0).getConnectInterfaceNumber().toString());
            bgpconfigs.add(bgpconfigsBuilder.build());
        } else {
            for (BgpConfigration bgpConfigration : bgpConfigrations) {
                // Entries with no operation type are skipped. This also keeps null out of the
                // switch in buildBgpOperType, which would throw on it.
                if (Objects.isNull(bgpConfigration.getOperType())) {
                    continue;
                }
                bgpconfigs.add(buildBgpconfigsBuilder(bgpConfigration));
            }
        }
        updateBgpInputBuilder.setRoutePolicyName(ROUTE_POLICY_NAME);
        // The BGP flag also comes from the first entry and applies to the whole request, as the
        // route-policy name does.
        updateBgpInputBuilder.setIsBgp(bgpConfigrations.get(0).getIsVtepFromBgp());
        updateBgpInputBuilder.setBgpconfigs(bgpconfigs);
    }

    /**
     * Copies the scalar fields, then sets the operation type and the three peer lists. Each peer
     * helper leaves its field unset when its list is empty, rather than setting an empty list.
     */
    private Bgpconfigs buildBgpconfigsBuilder(BgpConfigration bgpConfigration) {
        BgpconfigsBuilder bgpconfigsBuilder = new BgpconfigsBuilder();
        bgpconfigsBuilder.setLocalAsNumber(bgpConfigration.getAsNumber());
        bgpconfigsBuilder.setClusterId(bgpConfigration.getClusterId());
        bgpconfigsBuilder.setDelclusteridFlag(bgpConfigration.getDelClusterId());
        // The loopback name is set only when both parts are present; otherwise the field stays
        // unset while the loopback IP and mask are still copied.
        if (bgpConfigration.getConnectInterfaceType() != null
                && bgpConfigration.getConnectInterfaceNumber() != null) {
            bgpconfigsBuilder.setLoopbackName(bgpConfigration.getConnectInterfaceType().concat(
                    bgpConfigration.getConnectInterfaceNumber().toString()));
        }
        bgpconfigsBuilder.setLoopbackIp(bgpConfigration.getLoopbackIpAddress());
        bgpconfigsBuilder.setLoopbackSubnetmask(bgpConfigration.getLoopbackMask());
        bgpconfigsBuilder.setReflectFlag(bgpConfigration.getPeerRRClient());
        bgpconfigsBuilder.setNveUpdateFlag(bgpConfigration.getIsNveIpUpdate());
        bgpconfigsBuilder.setGrFlag(bgpConfigration.getGracefulRestart());
        buildBgpOperType(bgpconfigsBuilder, bgpConfigration);
        buildAddPeerInfo(bgpconfigsBuilder, bgpConfigration);
        buildDelPeerInfo(bgpconfigsBuilder, bgpConfigration);
        buildRoutePolicyPeerInfo(bgpconfigsBuilder, bgpConfigration);
        return bgpconfigsBuilder.build();
    }

    private void buildAddPeerInfo(BgpconfigsBuilder bgpconfigsBuilder, BgpConfigration bgpConfigration) {
        // Nothing is set when CollectionUtil reports the list empty. Each peer gets the entry's
        // own AS number as its remote AS, the same value used as the local AS, so every added peer
        // is configured in the local AS.
        if (CollectionUtil.isCollectionEmpty(bgpConfigration.getAddPeerList())) {
            return;
        }
        List<AddPeerInfo> peerInfos = new ArrayList<>();
        for (BgpPeerIp peerIp : bgpConfigration.getAddPeerList()) {
            AddPeerInfoBuilder peerInfoBuilder = new AddPeerInfoBuilder();
            peerInfoBuilder.setPeerIp(peerIp.getVtepIp());
            peerInfoBuilder.setRemoteAsNumber(bgpConfigration.getAsNumber());
            peerInfoBuilder.setApplyRoutePolicy(peerIp.isApplyRoutePolicy());
            peerInfos.add(peerInfoBuilder.build());
        }
        bgpconfigsBuilder.setAddPeerInfo(peerInfos);
    }

    private void buildDelPeerInfo(BgpconfigsBuilder bgpconfigsBuilder, BgpConfigration bgpConfigration) {
        // Same mapping as the add list, but the result goes into the delete-peer field; the peer
        // IP again comes from the VTEP IP and the AS number from the entry.
        if (CollectionUtil.isCollectionEmpty(bgpConfigration.getDelPeerList())) {
            return;
        }
        List<DelPeerInfo> peerInfos = new ArrayList<>();
        for (BgpPeerIp peerIp : bgpConfigration.getDelPeerList()) {
            DelPeerInfoBuilder peerInfoBuilder = new DelPeerInfoBuilder();
            peerInfoBuilder.setPeerIp(peerIp.getVtepIp());
            peerInfoBuilder.setRemoteAsNumber(bgpConfigration.getAsNumber());
            peerInfoBuilder.setApplyRoutePolicy(peerIp.isApplyRoutePolicy());
            peerInfos.add(peerInfoBuilder.build());
        }
        bgpconfigsBuilder.setDelPeerInfo(peerInfos);
    }

    private void buildRoutePolicyPeerInfo(BgpconfigsBuilder bgpconfigsBuilder, BgpConfigration bgpConfigration) {
        // The route-policy peer list is mapped to DelRoutePolicyPeer items, each keeping the
        // per-peer applyRoutePolicy flag and the entry's AS number as remote AS.
        if (CollectionUtil.isCollectionEmpty(bgpConfigration.getRoutePolicyPeerList())) {
            return;
        }
        List<DelRoutePolicyPeer> peerInfos = new ArrayList<>();
        for (BgpPeerIp peerIp : bgpConfigration.getRoutePolicyPeerList()) {
            DelRoutePolicyPeerBuilder peerInfoBuilder = new DelRoutePolicyPeerBuilder();
            peerInfoBuilder.setPeerIp(peerIp.getVtepIp());
            peerInfoBuilder.setRemoteAsNumber(bgpConfigration.getAsNumber());
            peerInfoBuilder.setApplyRoutePolicy(peerIp.isApplyRoutePolicy());
            peerInfos.add(peerInfoBuilder.build());
        }
        bgpconfigsBuilder.setDelRoutePolicyPeer(peerInfos);
    }

    private void buildBgpOperType(BgpconfigsBuilder bgpconfigsBuilder, BgpConfigration bgpConfigration) {
        // Maps each BgpOperTypeEnum value one-to-one to the YANG OperationType. Any value not
        // listed falls to default and leaves the operation type unset. The caller filters out null
        // before it can reach this switch.
        switch (bgpConfigration.getOperType()) {
            case CREATE:
                bgpconfigsBuilder.setOperationType(OperationType.Create);
                break;
            case UPDATE:
                bgpconfigsBuilder.setOperationType(OperationType.Update);
                break;
            case DELETE:
                bgpconfigsBuilder.setOperationType(OperationType.Delete);
                break;
            case UPDATE_GR:
                bgpconfigsBuilder.setOperationType(OperationType.UpdateGR);
                break;
            case APPLY_ROUTE_POLICY:
                bgpconfigsBuilder.setOperationType(OperationType.ApplyRoutePolicy);
                break;
            case CANCEL_APPLY_ROUTE_POLICY:
                bgpconfigsBuilder.setOperationType(OperationType.CancelApplyRoutePolicy);
                break;
            default:
                break;
        }
    }
}
