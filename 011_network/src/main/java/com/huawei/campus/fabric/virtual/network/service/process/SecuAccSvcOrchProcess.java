/*
 * Turns a virtual network's subnet segments and security-access settings into a
 * SecurityAccessSvcOrchParam for the security-access orchestration service, and reads stored wired
 * and wireless services back into UserAccessDto objects. The build path first records VN and
 * per-segment VLAN data. It then fills in missing VLAN pool names, both in the database and in
 * memory. Next it primes the factory's resource store and adds subnet VLANs, and only then adds
 * the wired and wireless access entries. The query methods fetch ISecuAccOrchService from Spring
 * on every call and convert its results with builders taken from the one shared factory.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.StaticUserBind;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.SecAccDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.secuacc.SecuAccSvcOrchFactory;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.StaticUserBindUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SecuAccType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.RemoveSecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.RemoveSecuAccServiceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.NetType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccessSvcOrchParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccessSvcOrchParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanDescInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanDescInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanExtendInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanExtendInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全接入服务编排处理
 *
 */
public class SecuAccSvcOrchProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccSvcOrchProcess.class);
    /**
     * 工厂
     */
    private final SecuAccSvcOrchFactory orchFactory = new SecuAccSvcOrchFactory();

    /**
     * 组装参数
     *
     * @param vnInfo VirtualNetWorkDto
     * @param gid Vs组名
     * @return Param SecurityAccessSvcOrchParam
     * @throws BaseException 异常
     */
    public SecurityAccessSvcOrchParam buildSecuAccSvcOrchModel(VirtualNetWork vnInfo, String gid)
            throws BaseException {
        SecurityAccessSvcOrchParamBuilder paramBuilder = new SecurityAccessSvcOrchParamBuilder();
        // Runs first so the vnId is set on the builder even when the network has no subnet.
        initVNInfo(vnInfo, paramBuilder); //初始化虚拟网络相关信息
        // VLAN pool names are backfilled here, before the factory reads vnInfo, so
        // initResourceStore and builderSubnetVlans see segments that already carry their pool
        // name.
        adapterUpgradeForVlanPool(vnInfo, gid);
        orchFactory.initResourceStore(vnInfo, gid);
        orchFactory.builderSubnetVlans(paramBuilder, vnInfo.getVnId());

        // With no security-access info, or with no wired entries and no wireless entry, the result
        // holds only the VN and VLAN data and leaves the wired and wireless fields unset.
        if (null == vnInfo.getSecuAccInfo()
                || (CollectionUtil.isCollectionEmpty(vnInfo.getSecuAccInfo().getWiredUserAccesses())
                && vnInfo.getSecuAccInfo().getWirelessUserAccess() == null)) {
            return paramBuilder.build();
        }

        // Either field may still end up null: the wired list is null for an empty input, and the
        // wireless service is null when it has no access devices.
        paramBuilder.setWiredAccessInfo(
                buildWiredSecuAccInfo(vnInfo.getSecuAccInfo().getWiredUserAccesses()));
        paramBuilder.setWirelessService(
                buildWirelessSecuAccInfo(vnInfo.getSecuAccInfo().getWirelessUserAccess()));
        return paramBuilder.build();
    }

    /**
     * Picks VLANPOOL segments whose pool name is blank after trimming and persists one pool name
     * for them through a DAO built on gid. For example, with A (VLANPOOL, ""), B (VLANPOOL, "p1")
     * and C (another type), only A's id is written.
     */
    private void adapterUpgradeForVlanPool(VirtualNetWork vnInfo, String gid) throws BaseException {
        if (vnInfo.getSubnet() == null) {
            return;
        }
        List<String> upgradeVlanPoolSeg = vnInfo.getSubnet()
                .getSegments()
                .values()
                .stream()
                .filter(segment -> segment.getVlanType().equals(SubnetVlanType.VLANPOOL)
                        && StringUtil.isTrimStrEmpty(segment.getVlanPoolName()))
                .map(Segment::getId)
                .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(upgradeVlanPoolSeg)) {
            // The pool name is looked up only when at least one segment needs it.
            String vlanPoolName = VirtualNetworkUtil.getVlanPoolNamefromSecuAcc(vnInfo.getVnId());
            SubnetSegmentDao segmentDao = new SubnetSegmentDao(gid);
            segmentDao.updateSegmentVlanPool(vlanPoolName, upgradeVlanPoolSeg);
            // The same filter runs again so the in-memory segments match what was just stored; it
            // must come after the DAO update, because afterwards the names are no longer blank.
            vnInfo.getSubnet()
                    .getSegments()
                    .values()
                    .stream()
                    .filter(segment -> segment.getVlanType().equals(SubnetVlanType.VLANPOOL)
                            && StringUtil.isTrimStrEmpty(segment.getVlanPoolName()))
                    .forEach(seg -> seg.setVlanPoolName(vlanPoolName));
        }
    }

    /**
     * With no subnet, only the vnId is set, and VN type, fabric, network type and both VLAN lists
     * stay unset. Otherwise every segment gives one VlanExtendInfo, and only segments with a
     * non-empty description also give a VlanDescInfo.
     */
    private void initVNInfo(VirtualNetWork vnInfo, SecurityAccessSvcOrchParamBuilder paramBuilder) {
        paramBuilder.setVnId(vnInfo.getVnId());
        if (vnInfo.getSubnet() == null) {
            return;
        }
        paramBuilder.setVnType(VirtualNetworkType.Normal);
        paramBuilder.setFabricId(vnInfo.getFabric().getFabricId());
        paramBuilder.setNetworkType(
                NetworkTypeUtil.isVlanNet(vnInfo.getNetworkType()) ? NetType.Vlan : NetType.Vxlan);
        List<VlanDescInfo> vlanDesc = new ArrayList<>();
        List<VlanExtendInfo> vlanExends = new ArrayList<>();
        VlanDescInfoBuilder vlanDescInfoBuilder;
        VlanExtendInfoBuilder vlanExtendInfoBuilder;
        for (Segment segment : vnInfo.getSubnet().getSegments().values()) {
            if (StringUtil.isNotEmpty(segment.getDescp())) {
                vlanDescInfoBuilder = new VlanDescInfoBuilder();
                vlanDescInfoBuilder.setDesc(segment.getDescp());
                vlanDescInfoBuilder.setVlan(String.valueOf(segment.getVlan()));
                vlanDesc.add(vlanDescInfoBuilder.build());
            }
            vlanExtendInfoBuilder = new VlanExtendInfoBuilder();
            vlanExtendInfoBuilder.setSegmentId(segment.getId());
            vlanExtendInfoBuilder.setVlan(String.valueOf(segment.getVlan()));
            // DHCP relay is flagged only for RELAY mode; every other mode sends false.
            vlanExtendInfoBuilder.setDhcpRelay(segment.getDhcpMode() == DhcpMode.RELAY);
            vlanExtendInfoBuilder.setDhcpSnoopingEnable(segment.isDhcpSnoopEnable());
            vlanExtendInfoBuilder.setMdnsSnoopingEnable(segment.isMdnsSnoopingEnable());
            vlanExtendInfoBuilder.setDaiEnable(segment.isDaiEnable());
            vlanExtendInfoBuilder.setNdSnoopingEnable(segment.isNdSnoopingEnable());
            vlanExtendInfoBuilder.setIpsgEnable(segment.isIpsgEnable());
            vlanExtendInfoBuilder.setVlanReauthEnable(segment.isVlanReauthEnable());
            // Static-binding add and remove lists are set only when non-empty. Additions go
            // through StaticUserBindUtil.changeToNetParam, while removals send only the binding
            // ids.
            if (!CollectionUtil.isCollectionEmpty(segment.getAddList())) {
                vlanExtendInfoBuilder.setAddStaticUserBind(
                        segment.getAddList().stream().map(StaticUserBindUtil::changeToNetParam)
                                .collect(Collectors.toList()));
            }
            if (!CollectionUtil.isCollectionEmpty(segment.getDeleteList())) {
                vlanExtendInfoBuilder.setRemoveStaticUserBind(
                        segment.getDeleteList().stream().map(StaticUserBind::getId).collect(Collectors.toList()));
            }
            vlanExends.add(vlanExtendInfoBuilder.build());
        }
        paramBuilder.setVlanDescInfo(vlanDesc);
        paramBuilder.setVlanExtendInfo(vlanExends);
    }

    /**
     * Returns null for a null or empty input. ALLOW entries are skipped, and every other entry is
     * built by the builder the factory returns for its own svcType. For example, [ALLOW, CUSTOM]
     * gives one element, and an all-ALLOW input gives an empty list rather than null.
     */
    private List<WiredAccessInfo> buildWiredSecuAccInfo(List<UserAccessDto> userAccessDtos) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(userAccessDtos)) {
            return null;
        }
        List<WiredAccessInfo> wiredAccInfos = new ArrayList<>();
        LOGGER.info("wiredDto info:{}", userAccessDtos);
        for (UserAccessDto wiredDto : userAccessDtos) {
            if (SecuAccType.ALLOW.equals(wiredDto.getSvcType())) {
                continue;
            }
            wiredAccInfos.add(orchFactory.getSecuAccSvcBuilder(wiredDto.getSvcType())
                    .buildWiredAccessInfo(wiredDto));
        }
        return wiredAccInfos;
    }

    private WirelessService buildWirelessSecuAccInfo(UserAccessDto secuAcc) throws BaseException {
        // Returns null unless the wireless entry has access devices; the WIRELESS builder is used
        // whatever svcType the entry holds.
        if (secuAcc == null
                || CollectionUtil.isCollectionEmpty(secuAcc.getAccDevs())) {
            return null;
        }
        return orchFactory.getSecuAccSvcBuilder(SecuAccType.WIRELESS)
                .buildWirelessAccessInfo(secuAcc);
    }

    /**
     * 删除安全接入服务参数
     *
     * @param secAccDeploy 安全接入 VN 对象
     * @return 安全接入删除服务输入参数
     */
    public RemoveSecuAccServiceInput buildSecuAccRemovingInput(SecAccDeploy secAccDeploy) {
        // The removal input carries only the VN id, the device id and the upgrade flag from the
        // deploy object.
        RemoveSecuAccServiceInputBuilder input = new RemoveSecuAccServiceInputBuilder();
        input.setVnId(secAccDeploy.getVnId());
        input.setDeviceId(secAccDeploy.getDeviceId());
        input.setUpgrade(secAccDeploy.isUpgrade());
        return input.build();
    }

    /**
     * 获取有线安全接入信息
     *
     * @param vnId 虚拟网络ID
     * @param wiredId 有线ID
     * @return 有线安全接入dto
     * @throws BaseException 异常信息
     */
    public UserAccessDto getWiredUserAccessById(String vnId, String wiredId) throws BaseException {
        // The service bean is looked up on each call, and the result is always converted with the
        // CUSTOM builder.
        ISecuAccOrchService secuAccOrchService = SpringBeanFactory.getBean(ISecuAccOrchService.class);
        WiredAccessInfo wiredService = secuAccOrchService.queryWiredServiceById(vnId, wiredId);
        return orchFactory.getSecuAccSvcBuilder(SecuAccType.CUSTOM)
                .generateWiredAccessDto(wiredService);
    }

    /**
     * 获取无线安全接入信息
     *
     * @param vnId 虚拟网络ID
     * @param wirelessId 无线ID
     * @return 无线安全接入dto
     * @throws BaseException 异常信息
     */
    public UserAccessDto getWirelessUserAccessById(String vnId, String wirelessId) throws BaseException {
        // Reuses the list query for this VN and returns its first element, or null if it is empty;
        // that list never holds more than one element.
        List<UserAccessDto> userAccessDtos = this.getWirelessUserAccesss(vnId, null);
        return CollectionUtil.isCollectionEmpty(userAccessDtos) ? null : userAccessDtos.get(0);
    }

    /**
     * 获取有线安全接入列表
     *
     * @param vnId 虚拟网络ID
     * @param tenantId 租户ID
     * @return 有线安全接入dto列表
     * @throws BaseException 异常信息
     */
    public List<UserAccessDto> getWiredUserAccesss(String vnId, String tenantId) throws BaseException {
        ISecuAccOrchService secuAccOrchService = SpringBeanFactory.getBean(ISecuAccOrchService.class);
        // ALLOW services are dropped here, just as buildWiredSecuAccInfo skips ALLOW entries when
        // building, so the returned DTOs cover only the other service types.
        List<WiredAccessInfo> wiredAccessInfos = secuAccOrchService.queryWiredServiceList(vnId);
        List<UserAccessDto> userAccessDtos = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(wiredAccessInfos)) {
            for (WiredAccessInfo wiredAccInfo : wiredAccessInfos) {
                if (org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc
                        .model.rev180305.SecuAccType.Allow.equals(wiredAccInfo.getSvcType())) {
                    continue;
                }
                userAccessDtos.add(orchFactory.getSecuAccSvcBuilder(SecuAccType.CUSTOM)
                        .generateWiredAccessDto(wiredAccInfo));
            }
        }
        return userAccessDtos;
    }

    /**
     * 获取无线安全接入列表
     *
     * @param vnId 虚拟网络ID
     * @param tenantId 租户ID
     * @return 无线安全接入dto列表
     * @throws BaseException 异常信息
     */
    public List<UserAccessDto> getWirelessUserAccesss(String vnId, String tenantId) throws BaseException {
        ISecuAccOrchService secuAccOrchService = SpringBeanFactory.getBean(ISecuAccOrchService.class);
        // Queries wireless services for a one-element VN list. A single DTO is added only when the
        // result has wireless access info, so the returned list has zero or one element.
        WirelessService wirelessService = secuAccOrchService.queryWirelessServiceById(Arrays.asList(vnId));
        List<UserAccessDto> userAccessDtos = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(wirelessService.getWirelessAccessInfo())) {
            userAccessDtos.add(orchFactory.getSecuAccSvcBuilder(SecuAccType.WIRELESS)
                    .generateWirelessAccessDto(wirelessService));
        }
        return userAccessDtos;
    }
}
