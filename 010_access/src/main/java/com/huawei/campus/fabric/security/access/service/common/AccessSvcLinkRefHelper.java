/*
 * Builds link-reference records that tie access-management and security-access services to the
 * topology links they use, and rewrites stored access device and port records when link ports are
 * renamed. getLinkRefFromAccMgr follows peer chains through deployed access devices. The VLAN and
 * VXLAN parsers group security-access ports by VN id and merge the per-device upstream links that
 * queryAccUpstreamLink gets from the topology service. Each reference's links are deduplicated by
 * link id. The two update methods key every device port as "device#port" and map each original key
 * to its renamed port before persisting.
 */
package com.huawei.campus.fabric.security.access.service.common;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkChgTaskInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 解析LinkReference信息
 */
public final class AccessSvcLinkRefHelper {
    private static final Logger log = LoggerFactory.getLogger(AccessSvcLinkRefHelper.class);

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private AccessSvcLinkRefHelper() {
    }

    /*
     * 获取接入管理服务关联的链路信息。
     * 接入管理服务发放时，只为其存在信息的设备和端口绑定服务，因此通过接入设备及端口可以唯一确定所有的链路id
     *
     * @param id2EntityLst 已发放的接入配置信息，按照主键id分组，deployedCtrlNode2AccEntityLst 已发放的接入配置信息，按照查询界面展示节点分组
     * @return link info
     */
    public static List<LinkReferenceInfo> getLinkRefFromAccMgr(String tenantId, String fabricId,
        Map<String, List<AccessDevEntity>> deployedCtrlNode2AccEntityLst,
        Map<String, AccessDevEntity> id2EntityLst) {
        List<LinkReferenceInfo> linkRefLst = new ArrayList<>();
        // Each key is a display node and becomes the reference's service id; its value is the
        // deployed access devices shown under that node.
        deployedCtrlNode2AccEntityLst.forEach((key, val) -> {
            // 构造LinkReference
            LinkReferenceInfo linkRef = buildLinkRefInfo(
                tenantId, fabricId, key, LinkReferenceInfo.ServiceType.ACCESS_MGR);

            // 构造link信息，沿对端设备逐级向上收集链路
            List<LinkPortInfo> linkRefInfo = new ArrayList<>();
            val.forEach(dev -> {
                AccessDevEntity accEntity = dev;
                // The first link recorded for a device is its own link to its direct peer.
                linkRefInfo.add(new LinkPortInfo(dev.getAccessDevId(), dev.getPeerDevId(),
                    dev.getLocalPortName(), dev.getPeerPortName()));
                // Climbs only while the current peer is itself a deployed access device. For
                // example, with A→B and B→C where B is in id2EntityLst and C is not, this adds A-B
                // and then B-C and stops at C.
                while (id2EntityLst.containsKey(accEntity.getPeerDevId())) {
                    accEntity = id2EntityLst.get(accEntity.getPeerDevId());
                    linkRefInfo.add(new LinkPortInfo(accEntity.getAccessDevId(), accEntity.getPeerDevId(),
                        accEntity.getLocalPortName(), accEntity.getPeerPortName()));
                }
            });
            // Devices under one node often share the same upstream chain, so the same link id can
            // appear many times; the first occurrence is kept and the original order is preserved.
            linkRef.setLinks(linkRefInfo.stream()
                .filter(distinctByKey(LinkPortInfo::getLinkId))
                .collect(Collectors.toList()));
            log.info("Link ref of access manager service {} is {}.", key, linkRef);
            linkRefLst.add(linkRef);
        });
        return linkRefLst;
    }

    /**
     * 根据安全接入配置信息、接入交换机向上查询的链路信息，构造二层链路上下文
     *
     * @param accPortOfVlanNet 所有的二层安全配置信息
     * @param allAccUpstreamLink 所有接入交换机向上查找的链路信息
     * @param tenantId 租户信息
     * @param fabricId 网络id
     * @return Vlan Link Context List
     */
    public static List<LinkReferenceInfo> parseLinkRefFromVlanNet(List<SecuAccPortEntity> accPortOfVlanNet,
        Map<String, List<LinkPortInfo>> allAccUpstreamLink,
        String tenantId, String fabricId) {
        List<LinkReferenceInfo> linkRefLst = new ArrayList<>();
        // VLAN NetWork业务分组，VNID
        Map<String, List<SecuAccPortEntity>> svc2AccPortMap = accPortOfVlanNet.stream()
            .collect(Collectors.groupingBy(SecuAccPortEntity::getVnId));
        // The key is the VN id, so all secured ports of one network share one reference.
        svc2AccPortMap.forEach((key, val) -> {
            // 构造LinkReference
            LinkReferenceInfo linkRef = buildLinkRefInfo(tenantId, fabricId, key,
                LinkReferenceInfo.ServiceType.SECURITY_ACC);
            // 构造link信息
            List<LinkPortInfo> linkRefInfo = new ArrayList<>();
            // Upstream links are looked up by the port's device id; a device with no entry adds
            // nothing. Several ports on one device add the same list repeatedly, which the
            // distinct filter below removes.
            val.forEach(port -> linkRefInfo.addAll(Optional.ofNullable(allAccUpstreamLink.get(port.getDevId()))
                .orElseGet(ArrayList::new)));
            // 按照主键linkId去重
            linkRef.setLinks(linkRefInfo.stream()
                .filter(distinctByKey(LinkPortInfo::getLinkId))
                .collect(Collectors.toList()));
            log.info("Link ref of vlan network {} is {}.", key, linkRef);
            linkRefLst.add(linkRef);
        });
        return linkRefLst;
    }

    /**
     * 根据VxLAN安全配置信息、接入交换机向上查询的链路信息，构造VXLAN Link Context
     *
     * @param accPortOfVxlanNet 所有的VxLAN安全配置信息
     * @param allAccUpstreamLink 所有接入交换机向上查找的链路信息
     * @param tenantId 租户信息
     * @param fabricId 网络id
     * @return VXLAN Link Context List
     */
    public static List<LinkReferenceInfo> parseLinkRefFromVxlanNet(List<SecuAccPortEntity> accPortOfVxlanNet,
        Map<String, List<LinkPortInfo>> allAccUpstreamLink,
        String tenantId, String fabricId) {
        List<LinkReferenceInfo> linkRefLst = new ArrayList<>();
        // VxLAN NetWork业务分组，VNID
        Map<String, List<SecuAccPortEntity>> svc2AccPortMap = accPortOfVxlanNet.stream()
            .collect(Collectors.groupingBy(SecuAccPortEntity::getVnId));
        svc2AccPortMap.forEach((key, val) -> {
            // 构造LinkReference
            LinkReferenceInfo linkRef = buildLinkRefInfo(tenantId, fabricId, key,
                LinkReferenceInfo.ServiceType.SECURITY_ACC);
            // 构造link信息
            List<LinkPortInfo> linkRefInfo = new ArrayList<>();
            // Merges upstream links exactly as the VLAN variant does, keyed by the port's device
            // id.
            val.forEach(port -> linkRefInfo.addAll(Optional.ofNullable(allAccUpstreamLink.get(port.getDevId()))
                .orElseGet(ArrayList::new)));
            linkRef.setLinks(linkRefInfo.stream()
                .filter(distinctByKey(LinkPortInfo::getLinkId))
                .collect(Collectors.toList()));
            log.info("Link ref of vlan network {} is {}.", key, linkRef);
            linkRefLst.add(linkRef);
        });
        return linkRefLst;
    }

    /**
     * Returns a stateful predicate that passes an element only the first time its key is seen,
     * because putIfAbsent returns null only for a new key. Every call creates its own map, so
     * deduplication covers one stream only. ConcurrentHashMap rejects null keys, so an element
     * whose extracted key is null raises NullPointerException.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return key -> seen.putIfAbsent(keyExtractor.apply(key), Boolean.TRUE) == null;
    }

    /**
     * Sets only identity and type; callers fill in the links afterwards.
     */
    private static LinkReferenceInfo buildLinkRefInfo(String tenantId, String fabricId,
        String svcId, LinkReferenceInfo.ServiceType type) {
        LinkReferenceInfo linkRef = new LinkReferenceInfo();
        linkRef.setTenantId(tenantId);
        linkRef.setFabricId(fabricId);
        linkRef.setServiceId(svcId);
        linkRef.setServiceType(type);
        return linkRef;
    }

    /**
     * 获取所有接入配置交换机向上查找的下联链路信息，供VLAN网络配置、VXLAN网络配置共用
     *
     * @param fabricId 网络id
     * @param accDevLst 接入交换机ID
     * @param upstreamEndNodes 接入网络上下联关系的尽头节点信息，安全接入配置的下联链路查找截止至此
     * @return key: 接入交换机ID；value: Link List，接入交换机向上查找的下联链路信息
     * @throws BaseException 内部异常
     */
    public static Map<String, List<LinkPortInfo>> queryAccUpstreamLink(String fabricId,
        List<String> accDevLst, List<String> upstreamEndNodes)
        throws BaseException {
        // 根据接入设备信息，查找接入交换机向上查找的路径
        ITopoManagerService topoManagerService = SpringBeanFactory.getBean(ITopoManagerService.class);
        // The search uses membership in upstreamEndNodes as its stop test, so the supplied end
        // nodes bound each device's upstream path.
        Map<String, List<TopoLinkInfo>> allAccUpstreamLink = topoManagerService.searchAccUpstreamPath(
                fabricId, accDevLst, upstreamEndNodes::contains, true);
        Map<String, List<LinkPortInfo>> accDev2UpstreamLinkMap = new HashMap<>();
        // Converts each topology link to a LinkPortInfo, keeping the result keyed by the same
        // access device ids the search returned.
        allAccUpstreamLink.forEach((key, val) -> accDev2UpstreamLinkMap.put(key, val.stream()
            .map(LinkPortInfo::new)
            .collect(Collectors.toList())));
        return accDev2UpstreamLinkMap;
    }

    /**
     * 获取fabric网络中的所有网关设备
     *
     * @param fabricId 网络id
     * @param bordersLst 用于收集BORDER设备id
     * @param edgeLst 用于收集EDGE设备id
     * @return 网关设备id List
     */
    public static Set<String> getGatewayDev(String fabricId, Set<String> bordersLst, Set<String> edgeLst) {
        // Filters by role only and passes no device-id list. If the query fails, the helper
        // returns an empty list, so the result is empty and both collecting sets stay unchanged.
        List<FabricDeviceEntity> allGatewayDev
            = FabricDeviceQryUtil.queryFabricDevs(fabricId, null,
                Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE));
        Set<String> gatewayLst = new HashSet<>();
        allGatewayDev.forEach(dev -> {
            gatewayLst.add(dev.getId());
            // Any device that is not BORDER is treated as EDGE, which holds because only those two
            // roles were queried.
            if (DeviceRoleEnum.BORDER.equals(dev.getRole())) {
                bordersLst.add(dev.getId());
            } else {
                edgeLst.add(dev.getId());
            }
        });
        return gatewayLst;
    }

    /**
     * 更新接入设备上下联接口变更信息
     *
     * @param gid fabricId
     * @param linkPortInfo 接口变更信息
     * @throws BaseException 内部异常
     */
    public static void updateAccDevLinkInfo(String gid, Collection<LinkChgTaskInfo> linkPortInfo)
        throws BaseException {
        // 查询这些端口相关的接入设备信息
        Map<String, List<String>> dev2PortMap = collectDev2OrigPortMap(linkPortInfo);
        // Stored access devices still carry the old port names, so they are found by the original
        // names only.
        AccessDevDao devDao = new AccessDevDao(gid);
        List<AccessDevEntity> accDevLst = devDao.queryByDesignatedDevAndPort(dev2PortMap);

        // 构造设备接口变化映射关系
        Map<String, String> old2NewPortMap = new HashMap<>();
        // Both ends of every link are mapped, even when unchanged, in which case a key maps to the
        // same name. If two links list the same original end, the later entry wins.
        linkPortInfo.forEach(link -> {
            old2NewPortMap.put(buildLinkPortKey(link.getLeftNodeId(), link.getOrigLeftPortName()),
                link.getLeftPortName());
            old2NewPortMap.put(buildLinkPortKey(link.getRightNodeId(), link.getOrigRightPortName()),
                link.getRightPortName());
        });

        // Keyed by the device's own id and local port. Collectors.toMap throws
        // IllegalStateException if two records share a key.
        Map<String, AccessDevEntity> origPort2AccDevMap = accDevLst.stream()
            .collect(Collectors.toMap(dev -> buildLinkPortKey(dev.getAccessDevId(),
                    dev.getLocalPortName()), dev -> dev));
        origPort2AccDevMap.forEach((key, val) -> {
            // Renames the device's own (downlink) port.
            if (old2NewPortMap.containsKey(key)) {
                val.setLocalPortName(old2NewPortMap.get(key));
            }
            // 更新上联接口
            String newPort = old2NewPortMap.get(
                buildLinkPortKey(val.getPeerDevId(), val.getPeerPortName()));
            if (null != newPort) {
                val.setPeerPortName(newPort);
                // When the peer is also the recorded edge device, the edge port name is kept in
                // step with the peer port.
                if (val.getPeerDevId().equals(val.getEdgeDevId())) {
                    val.setEdgePortName(newPort);
                }
            }
        });
        // 调用DAO更新accdev信息
        devDao.update(origPort2AccDevMap.values());
    }

    /**
     * 根据上下联接口变更信息，迁移接入端口配置
     *
     * @param gid fabricId
     * @param linkPortInfo 接口变更信息
     * @throws BaseException 内部异常
     */
    public static void updateAccPortInfo(String gid, Collection<LinkChgTaskInfo> linkPortInfo)
        throws BaseException {
        // 查询这些端口相关的接入端口信息
        Map<String, List<String>> dev2PortMap = collectDev2AllPortMap(linkPortInfo);
        // Both the original and the new names are queried so that a configuration already present
        // on the new port can be found and overwritten.
        AccessPortDao accPortDao = new AccessPortDao(gid);
        List<AccessPortEntity> accDevLst = accPortDao.queryByDesignatedDevAndLswPort(dev2PortMap);

        // 构造设备接口变化映射关系
        Map<String, String> old2newPortMap = new HashMap<>();
        linkPortInfo.forEach(link -> {
            // Only ends whose name really changed are recorded; both key and value are full
            // "device#port" keys.
            if (!link.getLeftPortName().equals(link.getOrigLeftPortName())) {
                old2newPortMap.put(buildLinkPortKey(link.getLeftNodeId(), link.getOrigLeftPortName()),
                    buildLinkPortKey(link.getLeftNodeId(), link.getLeftPortName()));
            }
            if (!link.getRightPortName().equals(link.getOrigRightPortName())) {
                old2newPortMap.put(buildLinkPortKey(link.getRightNodeId(), link.getOrigRightPortName()),
                    buildLinkPortKey(link.getRightNodeId(), link.getRightPortName()));
            }
        });
        // Duplicate "device#port" keys make toMap throw IllegalStateException.
        Map<String, AccessPortEntity> origPort2AccDevMap = accDevLst.stream()
            .collect(Collectors.toMap(port -> buildLinkPortKey(
                    port.getDeviceId(), port.getAccPortName()), port -> port));
        List<AccessPortEntity> allPort2Create = new ArrayList<>();
        List<AccessPortEntity> allPort2Update = new ArrayList<>();
        Map<String, String> devPort2IdMap = new HashMap<>();
        // Only renamed ports that carried an access configuration are migrated; the rest are
        // ignored.
        for (Map.Entry<String, String> entry:old2newPortMap.entrySet()) {
            if (origPort2AccDevMap.containsKey(entry.getKey())) {
                AccessPortEntity oldPort = origPort2AccDevMap.get(entry.getKey());
                AccessPortEntity newPort = origPort2AccDevMap.get(old2newPortMap.get(entry.getKey()));
                // The new port already has a record, so it takes over the old port's access type
                // and profile in place.
                if (null != newPort) {
                    newPort.setPeerAccType(oldPort.getPeerAccType());
                    newPort.setAccPortProfileId(oldPort.getAccPortProfileId());
                    newPort.setAccPortProfile(oldPort.getAccPortProfile());
                    allPort2Update.add(newPort);
                } else {
                    // 新接口下原来没有接入配置，查询新接口id后新建
                    String portId = getDevPortId(devPort2IdMap, old2newPortMap.get(entry.getKey()));
                    newPort = new AccessPortEntity();
                    newPort.setAccPortId(portId);
                    newPort.setPeerAccType(oldPort.getPeerAccType());
                    newPort.setDeviceId(oldPort.getDeviceId());
                    newPort.setAccPortProfileId(oldPort.getAccPortProfileId());
                    newPort.setAccPortProfile(oldPort.getAccPortProfile());
                    // Takes the text after the first '#', which assumes neither the device id nor
                    // the port name contains '#'.
                    newPort.setAccPortName(entry.getValue().split("#")[1]);
                    allPort2Create.add(newPort);
                }
                // Clearing the old port to NO_ACCESS makes this a move rather than a copy of the
                // configuration.
                oldPort.setPeerAccType(PeerAccTypeEnum.NO_ACCESS);
                oldPort.setAccPortProfileId(null);
                oldPort.setAccPortProfile(null);
                allPort2Update.add(oldPort);
            }
        }

        // New records are saved before the updates are written.
        accPortDao.save(allPort2Create);
        accPortDao.update(allPort2Update);
    }

    /**
     * On the first request for a device, caches every port of that device as "device#port" → id,
     * so later ports on the same device need no topology call. Returns null if the topology has no
     * such port.
     */
    private static String getDevPortId(Map<String, String> devPort2IdMap,
        String devPortName) throws BaseException {
        if (!devPort2IdMap.containsKey(devPortName)) {
            // The device id is the text before the first '#'.
            String dev = devPortName.split("#")[0];
            SpringBeanFactory.getBean(ITopoManagerService.class)
                .queryDevPorts(dev)
                .forEach(port -> devPort2IdMap.put(
                    buildLinkPortKey(dev, port.getName()), port.getId()));
        }
        return devPort2IdMap.get(devPortName);
    }

    /**
     * Builds the shared lookup key, for example ("dev1", "GE0/0/1") → "dev1#GE0/0/1".
     */
    private static String buildLinkPortKey(String dev, String port) {
        return dev + "#" + port;
    }

    /**
     * Groups original port names by device for both ends of each link. A device on several links
     * gets several entries, and duplicates are kept.
     */
    private static Map<String, List<String>> collectDev2OrigPortMap(
        Collection<LinkChgTaskInfo> linkPortInfo) {
        Map<String, List<String>> dev2PortMap = new HashMap<>();
        linkPortInfo.forEach(link -> {
            if (!dev2PortMap.containsKey(link.getLeftNodeId())) {
                dev2PortMap.put(link.getLeftNodeId(), new ArrayList<>());
            }
            dev2PortMap.get(link.getLeftNodeId()).add(link.getOrigLeftPortName());
            if (!dev2PortMap.containsKey(link.getRightNodeId())) {
                dev2PortMap.put(link.getRightNodeId(), new ArrayList<>());
            }
            dev2PortMap.get(link.getRightNodeId()).add(link.getOrigRightPortName());
        });
        return dev2PortMap;
    }

    /**
     * Like collectDev2OrigPortMap, but adds both the original and the new name for each end. An
     * unchanged end therefore adds the same name twice.
     */
    private static Map<String, List<String>> collectDev2AllPortMap(
        Collection<LinkChgTaskInfo> linkPortInfo) {
        Map<String, List<String>> dev2PortMap = new HashMap<>();
        linkPortInfo.forEach(link -> {
            if (!dev2PortMap.containsKey(link.getLeftNodeId())) {
                dev2PortMap.put(link.getLeftNodeId(), new ArrayList<>());
            }
            dev2PortMap.get(link.getLeftNodeId()).addAll(Arrays.asList(link.getOrigLeftPortName()
                , link.getLeftPortName()));
            if (!dev2PortMap.containsKey(link.getRightNodeId())) {
                dev2PortMap.put(link.getRightNodeId(), new ArrayList<>());
            }
            dev2PortMap.get(link.getRightNodeId()).addAll(Arrays.asList(link.getOrigRightPortName(),
                link.getRightPortName()));
        });
        return dev2PortMap;
    }
}
