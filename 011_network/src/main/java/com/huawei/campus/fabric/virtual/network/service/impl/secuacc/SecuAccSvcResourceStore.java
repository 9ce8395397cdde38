/*
 * Collects the VLANs of a virtual network's subnet segments and the access devices of its security
 * access settings, then copies the VLANs into an orchestration parameter builder. init fills the
 * protected lists and maps: each segment's VLAN goes into a list by type or into a named pool,
 * wired devices are gathered into devPortMap, and wireless devices come from a remote query.
 * builderSubnetVlans reads that state, so init must run first. The lists are only ever appended
 * to, so calling init twice on one instance adds duplicate entries.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.secuacc;

import com.huawei.campus.fabric.virtual.network.model.vn.dto.SecuAccDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AssociationMode;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port.DevicePort;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessAssociationDevsInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessAssociationDevsOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.SecurityAccessMgrService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccessSvcOrchParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanPoolInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanPoolInfoBuilder;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全终端接入服务资源存储
 */
public class SecuAccSvcResourceStore {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccSvcResourceStore.class);

    /**
     * Length that generateVlanPoolName cuts the pool name to.
     */
    private static final int MAX_VLAN_POOL_NAME = 31;

    /**
     * 有线终端
     */
    protected Map<String, List<DevicePort>> devPortMap = new HashMap<>();

    /**
     * 无线终端
     */
    protected List<AccessDeviceInfo> wirelessDevs = new ArrayList<>();

    /**
     * The four VLAN lists each hold the VLAN ids of segments of one vlan type, as sorted by
     * collectOccupidVlansOfVN.
     */
    protected List<Integer> staticVlans = new ArrayList<>();

    protected List<Integer> voiceVlans = new ArrayList<>();

    protected List<Integer> dynamicVlans = new ArrayList<>();

    protected List<Integer> dynVoiceVlans = new ArrayList<>();

    /**
     * Pool name to the VLAN ids of the VLANPOOL segments that use that pool, in segment order,
     * duplicates kept.
     */
    protected Map<String, List<Integer>> vlanPool = new HashMap<>();

    /**
     * 构建各类vlan
     *
     * @param paramBuilder 参数
     * @param vnId vnId
     */
    public void builderSubnetVlans(SecurityAccessSvcOrchParamBuilder paramBuilder, String vnId) {
        // The pool name is derived from vnId alone, not from the keys of vlanPool.
        paramBuilder.setPoolName(generateVlanPoolName(vnId));
        paramBuilder.setDynamicVlans(dynamicVlans);
        paramBuilder.setStaticVlans(staticVlans);
        paramBuilder.setVoiceVlans(voiceVlans);
        paramBuilder.setDynVoiceVlans(dynVoiceVlans);
        // Pool info is set only when at least one VLANPOOL segment was seen; otherwise the
        // builder's pool info is left untouched.
        if (!CollectionUtil.isMapEmpty(vlanPool)) {
            List<VlanPoolInfo> vlanPoolInfos = new ArrayList<>();
            vlanPool.forEach((poolName, vlans) -> {
                VlanPoolInfoBuilder info = new VlanPoolInfoBuilder();
                info.setVlanPoolName(poolName);
                info.setVlans(vlans);
                vlanPoolInfos.add(info.build());
            });
            paramBuilder.setVlanPoolInfo(vlanPoolInfos);
        }
    }

    /**
     * 初始化适配
     *
     * @param vnInfo vnInfo
     * @param gid gid
     * @throws BaseException BaseException
     */
    protected void init(VirtualNetWork vnInfo, String gid) throws BaseException {
        // VLANs are gathered even when the network has no security access settings, so
        // builderSubnetVlans still has them after the early return.
        collectOccupidVlansOfVN(vnInfo);
        if (vnInfo.getSecuAccInfo() == null) {
            return;
        }

        if (!CollectionUtil.isCollectionEmpty(vnInfo.getSecuAccInfo().getWiredUserAccesses())) {
            // 组装有线终端接入设备信息，上下线
            SecuAccSvcResourceBuilder.buildAccDevInfo4CheckDev(
                    getDeviceIds(vnInfo.getSecuAccInfo()), vnInfo.getFabric().getFabricId(),
                    vnInfo.getTenantId(),
                    vnInfo.getVnId(),
                    devPortMap);
        }

        // Only the fabric id and gid go into the query, with an empty site collection; the device
        // ids listed under wireless access are not passed on.
        if (vnInfo.getSecuAccInfo().getWirelessUserAccess() != null && !(CollectionUtil.isCollectionEmpty(vnInfo
                .getSecuAccInfo()
                .getWirelessUserAccess()
                .getAccDevs()))) {
            invokeAccDevMgr2WirelessQuery(vnInfo.getFabric().getFabricId(), new ArrayList<>(), gid);
        }
    }

    private void collectOccupidVlansOfVN(VirtualNetWork vnInfo) throws ValidatorException {
        // A present subnet is assumed to return a non-null segment map.
        if (null == vnInfo.getSubnet() || vnInfo.getSubnet().getSegments().isEmpty()) {
            return;
        }
        LOGGER.info("dev map info={}", vnInfo.getSubnet());
        for (Map.Entry<String, Segment> entry : vnInfo.getSubnet().getSegments().entrySet()) {
            Segment sub = entry.getValue();
            switch (sub.getVlanType()) {
                case STATICVLAN:
                    staticVlans.add(Integer.valueOf(sub.getVlan()));
                    break;
                case DYNAMICVLAN:
                    dynamicVlans.add(Integer.valueOf(sub.getVlan()));
                    break;
                case VOICEVLAN:
                    voiceVlans.add(Integer.valueOf(sub.getVlan()));
                    break;
                case DYNVOICEVLAN:
                    dynVoiceVlans.add(Integer.valueOf(sub.getVlan()));
                    break;
                case VLANPOOL:
                    // Example: two segments naming pool "p1" with VLANs 10 and 20 give vlanPool
                    // {"p1": [10, 20]}.
                    String vlanPoolName =queryVlanPoolName(sub, vnInfo.getVnId());
                    vlanPool.computeIfAbsent(vlanPoolName, vlans -> new ArrayList<>());
                    vlanPool.get(vlanPoolName).add(Integer.valueOf(sub.getVlan()));
                    break;
                default:
                    break;
            }
        }
        LOGGER.info("dev map info={}", staticVlans);
    }

    private String queryVlanPoolName(Segment segment, String vnId) {
        // A null, empty or whitespace-only pool name falls back to the name derived from vnId.
        if (StringUtil.isTrimStrEmpty(segment.getVlanPoolName())) {
            return VirtualNetworkUtil.getVlanPoolNamefromSecuAcc(vnId);
        }
        return segment.getVlanPoolName();
    }

    protected String generateVlanPoolName(String vnId) {
        StringBuilder vlanPoolName = new StringBuilder();

        // Example: a 36-character UUID loses its 4 hyphens, leaving 32 characters, so the name is
        // 9 + 32 = 41 characters long and is cut to 31, keeping the first 22 id characters.
        vlanPoolName.append("vlanpool_").append(vnId.replaceAll("-", ""));

        // substring throws StringIndexOutOfBoundsException when the name is shorter than 31
        // characters, so vnId needs at least 22 characters that are not hyphens.
        return vlanPoolName.substring(0, MAX_VLAN_POOL_NAME);
    }

    /**
     * An interrupt or an execution error is thrown as BusinessException. A null result or an
     * unsuccessful result gives an empty list.
     */
    private List<AccessDeviceInfo> queryAllAccessDevInSites(AssociationMode mode,
                                                            String fabricId,
                                                            Collection<String> sites,
                                                            String gid)
        throws BusinessException {

        // Stays empty when the call fails or returns no result.
        List<AccessDeviceInfo> devs = new ArrayList<>();

        try {
            SecurityAccessMgrService devCmptService = VirtualNetworkServiceProvider
                    .getServiceForRpc(SecurityAccessMgrService.class);
            QueryAccessAssociationDevsInputBuilder input = new QueryAccessAssociationDevsInputBuilder();
            input.setGid(gid);
            input.setAssociationMode(mode);
            input.setFabricId(fabricId);
            input.setSiteId(new ArrayList<>(sites));

            // get() blocks the calling thread until the RPC completes.
            RpcResult<QueryAccessAssociationDevsOutput> rpcResult = devCmptService
                    .queryAccessAssociationDevs(input.build())
                    .get();
            if (null != rpcResult && rpcResult.isSuccessful()) {
                devs = rpcResult.getResult().getAccessDeviceInfo();
            }
        } catch (InterruptedException | ExecutionException e) {
            // Sets the interrupt flag again before the exception is turned into a
            // BusinessException, so code higher up can still see the interrupt.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            LOGGER.error("Failed to query devices by sites for internal exception.", e);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        return devs;
    }

    private void invokeAccDevMgr2WirelessQuery(String fabricId,
                                               Collection<String> siteIdLst,
                                               String gid) throws BaseException {
        List<AccessDeviceInfo> devs =
                queryAllAccessDevInSites(AssociationMode.WirelessAssociation, fabricId, siteIdLst, gid);
        // Results are appended to wirelessDevs, never replacing what earlier calls added.
        if (!(CollectionUtil.isCollectionEmpty(devs))) {
            wirelessDevs.addAll(devs);
        }
    }

    /**
     * Flattens the device ids of every wired access entry into one list, in order and with
     * duplicates kept; it returns an empty list when there are no wired accesses.
     */
    private List<String> getDeviceIds(SecuAccDto secuAccDto) {
        List<String> devices = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(secuAccDto.getWiredUserAccesses())) {
            return devices;
        }

        secuAccDto.getWiredUserAccesses().forEach((wiredAccessDto) -> {
            if (!CollectionUtil.isCollectionEmpty(wiredAccessDto.getAccDevs())) {
                wiredAccessDto.getAccDevs().forEach((device) -> {
                    devices.add(device.getDevId());
                });
            }
        });

        return devices;
    }

}
