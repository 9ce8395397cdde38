/*
 * Keeps the IP prefix rows that tie an external gateway's static route destinations (producer) to
 * the virtual networks that use them (consumer) in step with the gateway's priority devices. Each
 * prefix row carries an index allocated from NetResourceManager under a key of the form "ipv4:" or
 * "ipv6:" followed by a VN id, and every delete releases the indexes under the same key. VN
 * create, modify and delete call the public save, delete and classify methods directly. A gateway
 * update goes through updateIpPrefixEntity4ExtUpdate, which builds an ExtRouteDstInfo from the old
 * values kept in the GtMapUtil context and the current database state. It then removes devices,
 * applies route changes and adds devices, in that order, while collecting VnIpFilter lists per
 * device. VNRoutePolicyProcess turns those lists into the returned UpdateExtRoutePolicyInput.
 */
package com.huawei.campus.fabric.virtual.network.service.process.extroutepolicy;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.IpPrefixDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNIpPrefixEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayCallback;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExternalGatewayProcess;
import com.huawei.campus.fabric.virtual.network.service.resource.NetResourceManager;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.UpdateExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.VnIpFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The external gateway service route policy process.
 */
public enum VNExtRoutePolicyProcess {
    /**
     * Single shared instance. The enum has no instance fields, so all state for one call lives in
     * locals and in the ExtRouteDstInfo built for that call.
     */
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(VNExtRoutePolicyProcess.class);

    /**
     * Compared with ExtRouteDstInfo.getOperType() in updateIpPrefixEntity4ExtUpdate; any other
     * value sends the call to the mixed delete-then-add route update branch.
     */
    private static final int ALL_ROUTE_ADD = 1;
    private static final int ALL_ROUTE_DEL = 2;

    /**
     * Joined to a VN id to form the index resource key, for example "ipv4:" plus "vn1" gives
     * "ipv4:vn1". Allocation and release must build the same key, or the released indexes will not
     * match the pool they came from.
     */
    private static final String OID_IPV4_PREFIX = "ipv4:";
    private static final String OID_IPV6_PREFIX = "ipv6:";

    /**
     * Preprocess the external gateway network that has been deployed for create and modify vn.
     *
     * @param deployedExtGws Deployed external gateway list.
     * @throws BaseException Database operation exception.
     */
    public void fillDeployedExtGwInfo(List<ExternalNetwork> deployedExtGws) throws BaseException {
        // A null or empty list returns before any database query is made.
        if (CollectionUtil.isCollectionEmpty(deployedExtGws)) {
            return;
        }

        List<String> oldIds = deployedExtGws.stream().map(extNet -> extNet.getExternalGateway())
            .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(oldIds)) {
            // 查询并设置已部署外部网关信息.
            ExternalGatewayDao extenalGatewayDao = new ExternalGatewayDao();
            // Loads all referenced gateways in one batched query instead of one query per network.
            List<ExternalGatewayEntity> extGateway = extenalGatewayDao.queryByIds(oldIds, null);
            // Collectors.toMap without a merge function throws IllegalStateException on a repeated
            // key, so each gateway id may appear only once among the returned entities.
            Map<String, ExternalGatewayEntity> extGatewayMap = extGateway.stream()
                .collect(Collectors.toMap(ExternalGatewayEntity::getId, ext -> ext));
            // Changes the caller's ExternalNetwork objects in place by copying four gateway
            // attributes onto them. Every network's gateway id must be present in the queried map.
            deployedExtGws.forEach(extNet -> {
                String extId = extNet.getExternalGateway();
                extNet.setVrfType(extGatewayMap.get(extId).getVrfType());
                extNet.setConnIfModel(extGatewayMap.get(extId).getConnIfModel());
                extNet.setPriorityDevice(extGatewayMap.get(extId).getPriorityDevice());
                extNet.setInterfaceAccessType(extGatewayMap.get(extId).getInterfaceAccessType());
            });
        }
    }

    /**
     * Classify the deployed and deploying external gateway network.
     *
     * @param uptObjVNDeploy The VN update deploy object.
     * @param oldRpExts The old route policy external gateway network.
     * @param newRpExts The new route policy external gateway network.
     * @return True if the route policy external gateways changed.
     */
    public boolean classifyVnExtGw(UptObjVNDeploy uptObjVNDeploy, List<ExternalNetwork> oldRpExts,
            List<ExternalNetwork> newRpExts) {
        // The deployed VN holds the state before the update and the deploy VN holds the state
        // after it; their external networks feed the old and new lists.
        List<ExternalNetwork> deployedExtGw = uptObjVNDeploy.getDeployedVn().getExternalNetwork();
        List<ExternalNetwork> deployExtGw = uptObjVNDeploy.getDeployVn().getExternalNetwork();
        // Only networks with a non-empty priority device list count as route-policy gateways. They
        // are appended to the caller's oldRpExts and newRpExts, which also serve as outputs of
        // this method.
        if (!CollectionUtil.isCollectionEmpty(deployedExtGw)) {
            oldRpExts.addAll(deployedExtGw
                .stream()
                .filter(ext -> !CollectionUtil.isCollectionEmpty(ext.getPriorityDevice()))
                .collect(Collectors.toList()));
        }
        if (!CollectionUtil.isCollectionEmpty(deployExtGw)) {
            newRpExts.addAll(deployExtGw
                .stream()
                .filter(ext -> !CollectionUtil.isCollectionEmpty(ext.getPriorityDevice()))
                .collect(Collectors.toList()));
        }
        List<String> oldIds = oldRpExts.stream().map(ExternalNetwork::getExternalGateway).collect(Collectors.toList());
        List<String> newIds = newRpExts.stream().map(ExternalNetwork::getExternalGateway).collect(Collectors.toList());
        // A different count means the set changed, without comparing ids. For example, old [A] and
        // new [A, B] returns true at once.
        if (oldIds.size() != newIds.size()) {
            log.info("vn update rp ext, newIds={}, oldIds={}", newIds, oldIds);
            return true;
        } else {
            // 提出交集, 并判断剩余集合是否为空. 若不为空则表示更新了路由策略外部网关.
            List<String> tmp = new ArrayList<>(newIds);
            tmp.retainAll(oldIds);
            newIds.removeAll(tmp);
            oldIds.removeAll(tmp);
            // Logs only the ids left after the shared ones were removed, which are the gateways
            // that were added or dropped.
            log.info("vn update rp ext, newIds={}, oldIds={}", newIds, oldIds);
            return !newIds.isEmpty() || !oldIds.isEmpty();
        }
    }

    /**
     * Create vn save ext priority device routes to ip_prefix db.
     *
     * @param gid The gray tenant id.
     * @param exts The ext network api, include route policy info.
     * @param vnRoutes The vn static route, include all external route.
     * @throws BaseException Database operation exception.
     */
    public void saveIpPrefixEntity(String gid, List<ExternalNetwork> exts, List<ExportRouteEntity> vnRoutes)
            throws BaseException {
        // With no gateways or no routes, nothing is allocated and nothing is saved.
        if (CollectionUtil.isCollectionEmpty(exts) || CollectionUtil.isCollectionEmpty(vnRoutes)) {
            return;
        }
        // 过滤配置了优先调度设备的外部网关.
        List<String> extIds = exts.stream()
            .filter(ext -> !CollectionUtil.isCollectionEmpty(ext.getPriorityDevice()))
            .map(ExternalNetwork::getExternalGateway).collect(Collectors.toList());
        // 根据目的网段去重.
        Map<String, ExportRouteEntity> vnRpRoutes = vnRoutes
            .stream()
            .filter(route -> extIds.contains(route.getProducer()))
            .collect(Collectors.toMap(ExportRouteEntity::getDestCidr, route -> route, (oldValue, newValue) -> newValue));
        List<ExportRouteEntity> ipv4Route = new ArrayList<>();
        List<ExportRouteEntity> ipv6Route = new ArrayList<>();
        // Any route whose type is not the IPv4 value goes to the IPv6 list, so each family is
        // allocated under its own key.
        vnRpRoutes.values().forEach(route -> {
            if (IPType.IPV4.getValue().equals(route.getIpType())) {
                ipv4Route.add(route);
            } else {
                ipv6Route.add(route);
            }
        });
        List<VNIpPrefixEntity> addIpPrefix = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(ipv4Route)) {
            // One allocation per family, sized to the route count. The key uses the VN id of the
            // first route, so every route passed in is expected to belong to the same VN.
            List<MultiValue> ipv4IndexRes = NetResourceManager.INSTANCE.allocateIpPrefixIndex(gid,
                OID_IPV4_PREFIX + ipv4Route.get(0).getVnId(), ipv4Route.size());
            // convert2VnIpPrefix pairs the i-th route with the i-th allocated index, so the
            // allocation must return at least as many values as there are routes.
            addIpPrefix.addAll(convert2VnIpPrefix(ipv4Route, ipv4IndexRes));
        }
        if (!CollectionUtil.isCollectionEmpty(ipv6Route)) {
            List<MultiValue> ipv6IndexRes = NetResourceManager.INSTANCE.allocateIpPrefixIndex(gid,
                OID_IPV6_PREFIX + ipv6Route.get(0).getVnId(), ipv6Route.size());
            addIpPrefix.addAll(convert2VnIpPrefix(ipv6Route, ipv6IndexRes));
        }
        // Save ip prefix to db.
        IpPrefixDao ipPrefixDao = new IpPrefixDao(gid);
        // Saves both families in one call, after all indexes have been allocated.
        ipPrefixDao.save(addIpPrefix);
    }

    /**
     * Delete vn save ext prefix entity.
     *
     * @param gid The gray tenant id.
     * @param vnId The vn Id.
     * @param extGwIds External gateway id list.
     * @throws BaseException Database operation exception.
     */
    public void delIpPrefixEntity(String gid, String vnId, List<String> extGwIds) throws BaseException {
        IpPrefixDao ipPrefixDao = new IpPrefixDao(gid);
        // Rows are chosen by the VN id and the given gateway ids; if none are found, no index is
        // released.
        List<VNIpPrefixEntity> delIpPrefixEntity = ipPrefixDao.queryConsumerIpPrefixByProducer(vnId, extGwIds);
        if (CollectionUtil.isCollectionEmpty(delIpPrefixEntity)) {
            return;
        }
        // The rows are split by family because IPv4 and IPv6 indexes are released under different
        // keys.
        List<VNIpPrefixEntity> delIpv4Prefix = new ArrayList<>();
        List<VNIpPrefixEntity> delIpv6Prefix = new ArrayList<>();
        delIpPrefixEntity.forEach(entity -> {
            if (IPType.IPV4.getValue().equals(entity.getIpType())) {
                delIpv4Prefix.add(entity);
            } else {
                delIpv6Prefix.add(entity);
            }
        });
        if (!CollectionUtil.isCollectionEmpty(delIpv4Prefix)) {
            List<MultiValue> ipv4IndexValueList = getIpPrefixIndexValue(delIpv4Prefix);
            // Indexes go back to the pool before the rows are deleted; if a release throws, the
            // rows stay in the database.
            NetResourceManager.INSTANCE.releaseIpPrefixIndex(gid, OID_IPV4_PREFIX + vnId, ipv4IndexValueList);
        }
        if (!CollectionUtil.isCollectionEmpty(delIpv6Prefix)) {
            List<MultiValue> ipv6IndexValueList = getIpPrefixIndexValue(delIpv6Prefix);
            NetResourceManager.INSTANCE.releaseIpPrefixIndex(gid, OID_IPV6_PREFIX + vnId, ipv6IndexValueList);
        }
        ipPrefixDao.delete(delIpPrefixEntity);
    }

    /**
     * Update ip prefix entity when ext update priority device and static route.
     *
     * @param gid The gray tenant id.
     * @param serviceId The service id.
     * @param input The modify external gateway input.
     * @return The route policy input of vri.
     * @throws BaseException Exception.
     */
    public UpdateExtRoutePolicyInput updateIpPrefixEntity4ExtUpdate(String gid, String serviceId,
            ExternalGatewayDto input) throws BaseException {
        // Only L3 VNs that already have devices are affected; if there are none, no prefix work is
        // done and null is returned.
        List<VirtualNetWork> relatedVns = getBindingExtGWVn(gid, input.getId());
        if (CollectionUtil.isCollectionEmpty(relatedVns)) {
            return null;
        }
        // Null means neither side has priority devices, or neither side has any destination route,
        // so there is no route policy to change.
        ExtRouteDstInfo extRouteDstInfo = extRpPreProcess(gid, serviceId, input);
        if (extRouteDstInfo == null) {
            return null;
        }
        // These three steps run on extRouteDstInfo before the stored prefixes are attached; the
        // branches below read their results through the add, del and operType getters.
        extRouteDstInfo.classifyDiffIpTypeRoutes();
        extRouteDstInfo.filterAddDelDestination();
        extRouteDstInfo.filterAddDelDevice();

        IpPrefixDao ipPrefixDao = new IpPrefixDao(gid);
        // Loads the prefix rows currently stored for this gateway id as the old state, then groups
        // them per VN and family for the release loops.
        List<VNIpPrefixEntity> ipPrefixList = ipPrefixDao.queryProducerIpPrefix(input.getId());
        extRouteDstInfo.setAllOldPrefixList(ipPrefixList);
        extRouteDstInfo.classifyDiffIpTypeVnIpPrefix();

        // Filled in turn by device removal, route changes and device addition, keyed by device,
        // and converted into a single input at the end.
        Map<String, List<VnIpFilter>> deviceVnList = new HashMap<>();
        Map<String, VirtualNetWork> vnMap = relatedVns.stream()
            .collect(Collectors.toMap(VirtualNetWork::getVnId, vn -> vn));
        // 摘优先调度设备处理.
        priorityDeviceRemoveProcess(gid, deviceVnList, vnMap, extRouteDstInfo);
        // 更新后优先调度设备为空, 只需摘设备.
        if (CollectionUtil.isCollectionEmpty(extRouteDstInfo.getNewPriorityDevices())) {
            // With no priority devices left, only the removal filters built above are returned;
            // the route change and device add steps are skipped.
            return VNRoutePolicyProcess.INSTANCE.buildNetInput4ExtUpdate(deviceVnList);
        }
        // 路由策略变更处理, 与当前优先调度设备无关.
        if (!CollectionUtil.isCollectionEmpty(extRouteDstInfo.getOldPriorityDevices())) {
            // 更新后所有路由均摘除, 修改前优先调度设备均缺少对应路由, 移除前缀列表, 并释放索引.
            if (extRouteDstInfo.getOperType() == ALL_ROUTE_DEL) {
                delIpPrefixEntity4AllRoutesDel(gid, extRouteDstInfo);
                VNRoutePolicyProcess.INSTANCE.buildDelInput4RouteRemove(deviceVnList, vnMap, extRouteDstInfo);
            } else if (extRouteDstInfo.getOperType() == ALL_ROUTE_ADD) {
                // 更新前优先调度设备均缺少路由, 添加全部路由前缀列表, 并申请索引.
                saveIpPrefixEntity4AllRoutesAdd(gid, extRouteDstInfo, input, vnMap);
                VNRoutePolicyProcess.INSTANCE.buildAddInput4RouteAdd(deviceVnList, vnMap, extRouteDstInfo);
            } else {
                // The order matters: deleteIpPrefix fills the per-VN del maps that the del input
                // builder reads, and the save fills the add maps that the add input builder reads.
                delIpPrefixEntity4RoutesUpdate(gid, extRouteDstInfo);
                VNRoutePolicyProcess.INSTANCE.buildDelInput4RouteUpdate(deviceVnList, vnMap, extRouteDstInfo);
                saveIpPrefixEntity4RoutesUpdate(gid, extRouteDstInfo, input, vnMap);
                VNRoutePolicyProcess.INSTANCE.buildAddInput4RouteUpdate(deviceVnList, vnMap, extRouteDstInfo);
            }
        }
        // Runs after the route change branch; it queries the database again, so it sees rows saved
        // above instead of the stale list loaded earlier.
        priorityDeviceAddProcess(gid, input.getId(), deviceVnList, vnMap, extRouteDstInfo);
        return VNRoutePolicyProcess.INSTANCE.buildNetInput4ExtUpdate(deviceVnList);
    }

    /**
     * Builds delete filters for removed devices, but only when there were old destinations to
     * filter. It then deletes all prefix rows, and delIpPrefixEntity4AllDeviceDel does that only
     * when no priority device remains.
     */
    private void priorityDeviceRemoveProcess(String gid, Map<String, List<VnIpFilter>> deviceVnList,
                                             Map<String, VirtualNetWork> vnMap,
                                             ExtRouteDstInfo extRouteDstInfo) throws BaseException {
        // 优先调度设备摘除处理
        if (!CollectionUtil.isCollectionEmpty(extRouteDstInfo.getDelDevices()) &&
                !CollectionUtil.isCollectionEmpty(extRouteDstInfo.getAllOldDestinations())) {
            VNRoutePolicyProcess.INSTANCE.buildDelInput4DeviceRemove(deviceVnList, vnMap, extRouteDstInfo);
            // 修改时更新后优先调度设备为空, 移除全部优先调度设备前缀并释放索引.
            delIpPrefixEntity4AllDeviceDel(gid, extRouteDstInfo);
        }
    }

    /**
     * For newly added devices, reuses stored prefix rows when any exist. If none exist, it
     * allocates and saves rows for every bound VN and the new routes, then groups them by family
     * and builds the add filters.
     */
    private void priorityDeviceAddProcess(String gid, String extId, Map<String, List<VnIpFilter>> deviceVnList,
                                          Map<String, VirtualNetWork> vnMap,
                                          ExtRouteDstInfo extRouteDstInfo) throws BaseException {
        // 优先调度设备添加处理.
        if (!CollectionUtil.isCollectionEmpty(extRouteDstInfo.getAddDevices()) &&
                !CollectionUtil.isCollectionEmpty(extRouteDstInfo.getAllNewDestinations())) {
            List<VNIpPrefixEntity> newIpPrefixList = new IpPrefixDao(gid).queryProducerIpPrefix(extId);
            if (CollectionUtil.isCollectionEmpty(newIpPrefixList)) {
                saveIpPrefixEntity4AllDeviceAdd(gid, extRouteDstInfo, extId, vnMap);
            } else {
                extRouteDstInfo.setAllNewPrefixList(newIpPrefixList);
            }
            extRouteDstInfo.classifyDiffIpTypeVnIpPrefix4New();
            VNRoutePolicyProcess.INSTANCE.buildAddInput4DeviceAdd(deviceVnList, vnMap, extRouteDstInfo);
        }
    }

    /**
     * Reads the pre-update devices and routes from the service context entries
     * "old_ext_priority_device" and "old_ext_static_route". These must be stored as String[] and
     * ExportRouteEntity[] before this call, or the casts fail. The new values come from the input
     * and from the route table.
     */
    private ExtRouteDstInfo extRpPreProcess(String gid, String serviceId,
            ExternalGatewayDto input) throws DataAccessException {
        // 优先调度设备信息
        // 更新前优先调度设备列表.
        String[] oldPriorityDevice =
            (String[]) GtMapUtil.getCtxMap(gid, serviceId).get("old_ext_priority_device");
        // Null or empty arrays become empty lists, so later size and contains checks never see
        // null.
        List<String> oldDevices = CollectionUtil.isArrayEmpty(oldPriorityDevice)
            ? new ArrayList<>() : Arrays.asList(oldPriorityDevice);
        // 更新后优先调度设备列表.
        List<String> newPriorityDevice = input.getPriorityDevice();
        List<String> newDevices = CollectionUtil.isCollectionEmpty(newPriorityDevice)
            ? new ArrayList<>() : newPriorityDevice;
        log.info("oldPriorityDevice={}, newPriorityDevice={}", oldPriorityDevice, newPriorityDevice);
        // With no devices before or after, the route table is not queried at all.
        if (!CollectionUtil.isCollectionEmpty(oldDevices) || !CollectionUtil.isCollectionEmpty(newDevices)) {
            // 路由策略修改前目的路由网段信息
            ExportRouteEntity[] oldStatic =
                (ExportRouteEntity[]) GtMapUtil.getCtxMap(gid, serviceId).get("old_ext_static_route");
            List<ExportRouteEntity> oldStaticRouteList = CollectionUtil.isArrayEmpty(oldStatic)
                ? new ArrayList<>() : Arrays.asList(oldStatic);
            List<ExportRouteEntity> oldDstList = getDstRoutes(oldStaticRouteList);
            // 路由策略修改后目的路由网段信息（仅去掉重复的网段）
            ExportRouteDao routeDao = new ExportRouteDao(gid);
            // The route query passes the gateway id as its first argument, so the current routes
            // are those stored under the gateway's id.
            List<ExportRouteEntity> queryList = routeDao.queryByVnId(input.getId(), new ArrayList<>());
            List<ExportRouteEntity> newStaticRouteList = CollectionUtil.isCollectionEmpty(queryList)
                ? new ArrayList<>() : queryList;
            List<ExportRouteEntity> newDstList = getDstRoutes(newStaticRouteList);
            // Null is returned when neither side has a destination, even if the device lists
            // changed.
            if (!CollectionUtil.isCollectionEmpty(oldDstList) || !CollectionUtil.isCollectionEmpty(newDstList)) {
                return new ExtRouteDstInfo(oldDstList, newDstList, oldDevices, newDevices);
            }
        }
        return null;
    }

    private List<ExportRouteEntity> getDstRoutes(List<ExportRouteEntity> staticRouteList) {
        List<ExportRouteEntity> result = new ArrayList<>();
        Set<String> dstSet = new HashSet<>();
        for (ExportRouteEntity item : staticRouteList) {
            if (dstSet.add(item.getDestCidr())) {
                result.add(item);
            }
        }
        log.info("dst sidr={}", dstSet);
        return result;
    }

    /**
     * Runs only when the update leaves no priority device. It then releases the index of every old
     * row, grouped by consumer VN and family, and deletes the rows.
     */
    private void delIpPrefixEntity4AllDeviceDel(String gid, ExtRouteDstInfo extRouteDstInfo) throws BaseException {
        // 更新后优先调度设备不为空
        if (!CollectionUtil.isCollectionEmpty(extRouteDstInfo.getNewPriorityDevices())) {
            return;
        }
        // 因外部网关修改时更新后优先调度设备为空, 移除全部优先调度设备前缀并释放索引.
        log.info("clear priority device");
        IpPrefixDao ipPrefixDao = new IpPrefixDao(gid);
        // The rows to delete are the full old list, while the releases use the per-VN maps built
        // from that same list.
        List<VNIpPrefixEntity> ipPrefixList = extRouteDstInfo.getAllOldPrefixList();
        if (!extRouteDstInfo.getOldVnIpv4IpPrefix().isEmpty()) {
            for (Map.Entry<String, List<VNIpPrefixEntity>>  item : extRouteDstInfo.getOldVnIpv4IpPrefix().entrySet()) {
                List<MultiValue> ipv4IndexValueList = getIpPrefixIndexValue(item.getValue());
                NetResourceManager.INSTANCE.releaseIpPrefixIndex(gid, OID_IPV4_PREFIX + item.getKey(),
                    ipv4IndexValueList);
            }
        }
        if (!extRouteDstInfo.getOldVnIpv6IpPrefix().isEmpty()) {
            for (Map.Entry<String, List<VNIpPrefixEntity>>  item : extRouteDstInfo.getOldVnIpv6IpPrefix().entrySet()) {
                List<MultiValue> ipv6IndexValueList = getIpPrefixIndexValue(item.getValue());
                NetResourceManager.INSTANCE.releaseIpPrefixIndex(gid, OID_IPV6_PREFIX + item.getKey(),
                    ipv6IndexValueList);
            }
        }
        ipPrefixDao.delete(ipPrefixList);
    }

    /**
     * Allocates and stamps a full copy of the new routes for every bound VN. Example: 2 VNs, 3
     * IPv4 routes and 1 IPv6 route give four allocations (3, 1, 3, 1) and 8 rows.
     */
    private void saveIpPrefixEntity4AllDeviceAdd(String gid, ExtRouteDstInfo extRouteDstInfo,
            String extId,
            Map<String, VirtualNetWork> vnMap) throws BaseException {
        log.info("ext add all new priority device");
        Map<String, List<VNIpPrefixEntity>> vnIpv4IpPrefix = new HashMap<>();
        Map<String, List<VNIpPrefixEntity>> vnIpv6IpPrefix = new HashMap<>();
        List<VNIpPrefixEntity> allIpPrefix = new ArrayList<>();
        Set<String> vnIds = vnMap.keySet();
        // 为每个vn申请前缀索引并生成前缀列表.
        for (String vnId : vnIds) {
            if (!CollectionUtil.isCollectionEmpty(extRouteDstInfo.getNewIpv4List())) {
                List<MultiValue> ipv4IndexRes = NetResourceManager.INSTANCE.allocateIpPrefixIndex(gid,
                    OID_IPV4_PREFIX + vnId, extRouteDstInfo.getNewIpv4List().size());
                List<VNIpPrefixEntity> ipv4IpPrefix = convert2VnIpPrefix(extRouteDstInfo.getNewIpv4List(), extId,
                    vnId, ipv4IndexRes);
                allIpPrefix.addAll(ipv4IpPrefix);
                vnIpv4IpPrefix.put(vnId, ipv4IpPrefix);
            }
            if (!CollectionUtil.isCollectionEmpty(extRouteDstInfo.getNewIpv6List())) {
                List<MultiValue> ipv6IndexRes = NetResourceManager.INSTANCE.allocateIpPrefixIndex(gid,
                    OID_IPV6_PREFIX + vnId, extRouteDstInfo.getNewIpv6List().size());
                List<VNIpPrefixEntity> ipv6IpPrefix = convert2VnIpPrefix(extRouteDstInfo.getNewIpv6List(), extId,
                    vnId, ipv6IndexRes);
                allIpPrefix.addAll(ipv6IpPrefix);
                vnIpv6IpPrefix.put(vnId, ipv6IpPrefix);
            }
        }
        // Stores the per-VN maps and the full list on extRouteDstInfo, where the caller's
        // classifyDiffIpTypeVnIpPrefix4New and the add input builder read them.
        extRouteDstInfo.setAddVnIpv4IpPrefix(vnIpv4IpPrefix);
        extRouteDstInfo.setAddVnIpv6IpPrefix(vnIpv6IpPrefix);
        IpPrefixDao ipPrefixDao = new IpPrefixDao(gid);
        ipPrefixDao.save(allIpPrefix);
        extRouteDstInfo.setAllNewPrefixList(allIpPrefix);
    }

    /**
     * Used when operType is ALL_ROUTE_DEL. It releases and deletes every old row without checking
     * the device lists, because no route remains to protect.
     */
    private void delIpPrefixEntity4AllRoutesDel(String gid, ExtRouteDstInfo extRouteDstInfo) throws BaseException {
        log.info("ext remove all routes process");
        IpPrefixDao ipPrefixDao = new IpPrefixDao(gid);
        List<VNIpPrefixEntity> ipPrefixList = extRouteDstInfo.getAllOldPrefixList();
        if (!extRouteDstInfo.getOldVnIpv4IpPrefix().isEmpty()) {
            for (Map.Entry<String, List<VNIpPrefixEntity>>  item : extRouteDstInfo.getOldVnIpv4IpPrefix().entrySet()) {
                List<MultiValue> ipv4IndexValueList = getIpPrefixIndexValue(item.getValue());
                NetResourceManager.INSTANCE.releaseIpPrefixIndex(gid, OID_IPV4_PREFIX + item.getKey(),
                    ipv4IndexValueList);
            }
        }
        if (!extRouteDstInfo.getOldVnIpv6IpPrefix().isEmpty()) {
            for (Map.Entry<String, List<VNIpPrefixEntity>>  item : extRouteDstInfo.getOldVnIpv6IpPrefix().entrySet()) {
                List<MultiValue> ipv6IndexValueList = getIpPrefixIndexValue(item.getValue());
                NetResourceManager.INSTANCE.releaseIpPrefixIndex(gid, OID_IPV6_PREFIX + item.getKey(),
                    ipv6IndexValueList);
            }
        }
        ipPrefixDao.delete(ipPrefixList);
    }

    /**
     * Used when operType is ALL_ROUTE_ADD. It gives every bound VN one row and one index per added
     * route, per family. Unlike the device add path, it does not set the new prefix list.
     */
    private void saveIpPrefixEntity4AllRoutesAdd(String gid, ExtRouteDstInfo extRouteDstInfo,
            ExternalGatewayDto input, Map<String, VirtualNetWork> vnMap) throws BaseException {
        log.info("ext add all routes process");
        Map<String, List<VNIpPrefixEntity>> vnIpv4IpPrefix = new HashMap<>();
        Map<String, List<VNIpPrefixEntity>> vnIpv6IpPrefix = new HashMap<>();
        List<VNIpPrefixEntity> allIpPrefix = new ArrayList<>();
        Set<String> vnIds = vnMap.keySet();
        for (String vnId : vnIds) {
            if (!CollectionUtil.isCollectionEmpty(extRouteDstInfo.getAddIpv4Routes())) {
                List<MultiValue> ipv4IndexRes = NetResourceManager.INSTANCE.allocateIpPrefixIndex(gid,
                    OID_IPV4_PREFIX + vnId, extRouteDstInfo.getAddIpv4Routes().size());
                List<VNIpPrefixEntity> ipv4IpPrefix = convert2VnIpPrefix(extRouteDstInfo.getAddIpv4Routes(),
                    input.getId(), vnId, ipv4IndexRes);
                allIpPrefix.addAll(ipv4IpPrefix);
                vnIpv4IpPrefix.put(vnId, ipv4IpPrefix);
            }
            if (!CollectionUtil.isCollectionEmpty(extRouteDstInfo.getAddIpv6Routes())) {
                List<MultiValue> ipv6IndexRes = NetResourceManager.INSTANCE.allocateIpPrefixIndex(gid,
                    OID_IPV6_PREFIX + vnId, extRouteDstInfo.getAddIpv6Routes().size());
                List<VNIpPrefixEntity> ipv6IpPrefix = convert2VnIpPrefix(extRouteDstInfo.getAddIpv6Routes(),
                    input.getId(), vnId, ipv6IndexRes);
                allIpPrefix.addAll(ipv6IpPrefix);
                vnIpv6IpPrefix.put(vnId, ipv6IpPrefix);
            }
        }
        extRouteDstInfo.setAddVnIpv4IpPrefix(vnIpv4IpPrefix);
        extRouteDstInfo.setAddVnIpv6IpPrefix(vnIpv6IpPrefix);
        IpPrefixDao ipPrefixDao = new IpPrefixDao(gid);
        ipPrefixDao.save(allIpPrefix);
    }

    /**
     * Returns early when no route of either family was removed, so the release maps are not read.
     */
    private void delIpPrefixEntity4RoutesUpdate(String gid, ExtRouteDstInfo extRouteDstInfo) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(extRouteDstInfo.getDelIpv4Routes()) &&
                CollectionUtil.isCollectionEmpty(extRouteDstInfo.getDelIpv6Routes())) {
            log.info("no route delete when update route");
            return;
        }
        log.info("del route process when update");
        // Must run first: it deletes the matching rows and fills the del maps that the release
        // loops below iterate.
        deleteIpPrefix(gid, extRouteDstInfo);
        if (!extRouteDstInfo.getDelVnIpv4IpPrefix().isEmpty()) {
            for (Map.Entry<String, List<VNIpPrefixEntity>>  item : extRouteDstInfo.getDelVnIpv4IpPrefix().entrySet()) {
                List<MultiValue> ipv4IndexValueList = getIpPrefixIndexValue(item.getValue());
                NetResourceManager.INSTANCE.releaseIpPrefixIndex(gid, OID_IPV4_PREFIX + item.getKey(),
                    ipv4IndexValueList);
            }
        }
        if (!extRouteDstInfo.getDelVnIpv6IpPrefix().isEmpty()) {
            for (Map.Entry<String, List<VNIpPrefixEntity>>  item : extRouteDstInfo.getDelVnIpv6IpPrefix().entrySet()) {
                List<MultiValue> ipv6IndexValueList = getIpPrefixIndexValue(item.getValue());
                NetResourceManager.INSTANCE.releaseIpPrefixIndex(gid, OID_IPV6_PREFIX + item.getKey(),
                    ipv6IndexValueList);
            }
        }
    }

    /**
     * Returns early when no route was added, so no empty allocation request is made.
     */
    private void saveIpPrefixEntity4RoutesUpdate(String gid, ExtRouteDstInfo extRouteDstInfo,
            ExternalGatewayDto input, Map<String, VirtualNetWork> vnMap) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(extRouteDstInfo.getAddIpv4Routes()) &&
                CollectionUtil.isCollectionEmpty(extRouteDstInfo.getAddIpv6Routes())) {
            log.info("no route add when update route");
            return;
        }
        log.info("add route process when update");
        Map<String, List<VNIpPrefixEntity>> vnIpv4IpPrefix = new HashMap<>();
        Map<String, List<VNIpPrefixEntity>> vnIpv6IpPrefix = new HashMap<>();
        List<VNIpPrefixEntity> addIpPrefix = new ArrayList<>();
        Set<String> vnIds = vnMap.keySet();
        // Each VN gets its own allocation for the added routes, so one added route bound to three
        // VNs uses three indexes per family.
        for (String vnId : vnIds) {
            if (!CollectionUtil.isCollectionEmpty(extRouteDstInfo.getAddIpv4Routes())) {
                List<MultiValue> ipv4IndexRes = NetResourceManager.INSTANCE.allocateIpPrefixIndex(gid,
                    OID_IPV4_PREFIX + vnId, extRouteDstInfo.getAddIpv4Routes().size());
                List<VNIpPrefixEntity> ipv4IpPrefix = convert2VnIpPrefix(extRouteDstInfo.getAddIpv4Routes(),
                    input.getId(), vnId, ipv4IndexRes);
                addIpPrefix.addAll(ipv4IpPrefix);
                vnIpv4IpPrefix.put(vnId, ipv4IpPrefix);
            }
            if (!CollectionUtil.isCollectionEmpty(extRouteDstInfo.getAddIpv6Routes())) {
                List<MultiValue> ipv6IndexRes = NetResourceManager.INSTANCE.allocateIpPrefixIndex(gid,
                    OID_IPV6_PREFIX + vnId, extRouteDstInfo.getAddIpv6Routes().size());
                List<VNIpPrefixEntity> ipv6IpPrefix = convert2VnIpPrefix(extRouteDstInfo.getAddIpv6Routes(),
                    input.getId(), vnId, ipv6IndexRes);
                addIpPrefix.addAll(ipv6IpPrefix);
                vnIpv6IpPrefix.put(vnId, ipv6IpPrefix);
            }
        }
        extRouteDstInfo.setAddVnIpv4IpPrefix(vnIpv4IpPrefix);
        extRouteDstInfo.setAddVnIpv6IpPrefix(vnIpv6IpPrefix);
        IpPrefixDao ipPrefixDao = new IpPrefixDao(gid);
        ipPrefixDao.save(addIpPrefix);
    }

    /**
     * Selects old rows by rebuilding their CIDR text and comparing it with the removed routes'
     * destCidr strings.
     */
    private void deleteIpPrefix(String gid, ExtRouteDstInfo extRouteDstInfo) throws BaseException {
        List<String> delIpv4Cidr = extRouteDstInfo.getDelIpv4Routes().stream()
            .map(ExportRouteEntity::getDestCidr).collect(Collectors.toList());
        List<String> delIpv6Cidr = extRouteDstInfo.getDelIpv6Routes().stream()
            .map(ExportRouteEntity::getDestCidr).collect(Collectors.toList());
        log.info("del routes, ipv4={}, ipv6={}", delIpv4Cidr, delIpv6Cidr);
        List<VNIpPrefixEntity> delIpv4PrefixList = new ArrayList<>();
        List<VNIpPrefixEntity> delIpv6PrefixList = new ArrayList<>();
        for (VNIpPrefixEntity item : extRouteDstInfo.getAllOldPrefixList()) {
            if (IPType.IPV4.getValue().equals(item.getIpType())) {
                String ipv4Cidr = item.getIpAddress() + "/" + item.getMaskLength();
                if (delIpv4Cidr.contains(ipv4Cidr)) {
                    delIpv4PrefixList.add(item);
                }
            } else {
                String ipv6Cidr = item.getIpv6Address() + "/" + item.getIpv6PrefixLength();
                if (delIpv6Cidr.contains(ipv6Cidr)) {
                    delIpv6PrefixList.add(item);
                }
            }
        }
        // Groups the selected rows by consumer VN id, because each VN's indexes are released under
        // its own key.
        extRouteDstInfo.setDelVnIpv4IpPrefix(delIpv4PrefixList.stream()
            .collect(Collectors.groupingBy(VNIpPrefixEntity::getConsumer)));
        extRouteDstInfo.setDelVnIpv6IpPrefix(delIpv6PrefixList.stream()
            .collect(Collectors.groupingBy(VNIpPrefixEntity::getConsumer)));

        List<VNIpPrefixEntity> delList = new ArrayList<>();
        delList.addAll(delIpv4PrefixList);
        delList.addAll(delIpv6PrefixList);
        IpPrefixDao ipPrefixDao = new IpPrefixDao(gid);
        // Deletes the rows of both families in one call; the callers release the indexes
        // afterwards.
        ipPrefixDao.delete(delList);
    }

    /**
     * Turns each route into a row whose consumer is the route's own VN id and whose producer is
     * the route's producer. Only IPv4 and IPv6 routes consume an index, in list order, so indexRes
     * needs one entry per such route.
     */
    private List<VNIpPrefixEntity> convert2VnIpPrefix(List<ExportRouteEntity> vnRpRoutes, List<MultiValue> indexRes) {
        List<VNIpPrefixEntity> ipPrefixEntityList = new ArrayList<>();
        int index = 0;
        for (ExportRouteEntity item : vnRpRoutes) {
            VNIpPrefixEntity ipPrefixEntity = new VNIpPrefixEntity();
            ipPrefixEntity.setId(UUID.randomUUID().toString());
            ipPrefixEntity.setTenantId(item.getTenantId());
            ipPrefixEntity.setConsumer(item.getVnId());
            ipPrefixEntity.setIpType(item.getIpType());
            ipPrefixEntity.setProducer(item.getProducer());
            // destCidr must look like "address/length"; without a "/" the second element does not
            // exist, and a non-numeric length makes Integer.valueOf throw.
            String[] cidr = item.getDestCidr().split("/");
            if (IPType.IPV4.getValue().equals(item.getIpType())) {
                ipPrefixEntity.setIpAddress(cidr[0]);
                ipPrefixEntity.setMaskLength(Integer.valueOf(cidr[1]));
                // The index arrives as a string inside MultiValue and is parsed with Long.valueOf;
                // getIpPrefixIndexValue turns it back into a string for release.
                ipPrefixEntity.setPrefixIndex(Long.valueOf(indexRes.get(index++).getValue()));
            } else if (IPType.IPV6.getValue().equals(item.getIpType())) {
                ipPrefixEntity.setIpv6Address(cidr[0]);
                ipPrefixEntity.setIpv6PrefixLength(Integer.valueOf(cidr[1]));
                ipPrefixEntity.setPrefixIndex(Long.valueOf(indexRes.get(index++).getValue()));
            }
            ipPrefixEntityList.add(ipPrefixEntity);
        }
        return ipPrefixEntityList;
    }

    /**
     * Same conversion, but the consumer VN and producer gateway are given by the caller, so the
     * same gateway routes can be stamped once for each VN.
     */
    private List<VNIpPrefixEntity> convert2VnIpPrefix(List<ExportRouteEntity> extRoutes, String extId, String vnId,
            List<MultiValue> indexRes) {
        List<VNIpPrefixEntity> ipPrefixEntityList = new ArrayList<>();
        int index = 0;
        for (ExportRouteEntity item : extRoutes) {
            VNIpPrefixEntity ipPrefixEntity = new VNIpPrefixEntity();
            ipPrefixEntity.setId(UUID.randomUUID().toString());
            ipPrefixEntity.setTenantId(item.getTenantId());
            ipPrefixEntity.setConsumer(vnId);
            ipPrefixEntity.setIpType(item.getIpType());
            ipPrefixEntity.setProducer(extId);
            String[] cidr = item.getDestCidr().split("/");
            if (IPType.IPV4.getValue().equals(item.getIpType())) {
                ipPrefixEntity.setIpAddress(cidr[0]);
                ipPrefixEntity.setMaskLength(Integer.valueOf(cidr[1]));
                ipPrefixEntity.setPrefixIndex(Long.valueOf(indexRes.get(index++).getValue()));
            } else if (IPType.IPV6.getValue().equals(item.getIpType())) {
                ipPrefixEntity.setIpv6Address(cidr[0]);
                ipPrefixEntity.setIpv6PrefixLength(Integer.valueOf(cidr[1]));
                ipPrefixEntity.setPrefixIndex(Long.valueOf(indexRes.get(index++).getValue()));
            }
            ipPrefixEntityList.add(ipPrefixEntity);
        }
        return ipPrefixEntityList;
    }

    /**
     * Asks every registered external gateway callback for the VNs that use this gateway and keeps
     * those that pass filterBindingGWVn.
     */
    private List<VirtualNetWork> getBindingExtGWVn(String gid, String extId) throws DataAccessException {
        List<VirtualNetWork> relatedVns = new ArrayList<>();
        VNDeviceDao vnDeviceDao = new VNDeviceDao(gid);
        for (IExternalGatewayCallback callback : ExternalGatewayProcess.INSTANCE.getExternalGatewayCallBack()) {
            List<VirtualNetWork> usedVNs = callback.queryUsedVirtualNetwork(gid, extId);
            filterBindingGWVn(relatedVns, vnDeviceDao, usedVNs);
        }
        return relatedVns;
    }

    /**
     * Adds to relatedVns only L3 VNs whose device query returns rows; a null or empty usedVNs adds
     * nothing.
     */
    private void filterBindingGWVn(List<VirtualNetWork> relatedVns, VNDeviceDao vnDeviceDao,
                                   List<VirtualNetWork> usedVNs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(usedVNs)) {
            for (VirtualNetWork vn : usedVNs) {
                // Only L3 VNs take part in this route policy, so other network types are skipped
                // before any device query.
                if (!NetworkType.L3_NETWORK.equals(vn.getNetworkType())) {
                    continue;
                }
                // 仅保留已关联设备的vn.
                if (!CollectionUtil.isCollectionEmpty(vnDeviceDao.queryByVnId(vn.getVnId()))) {
                    relatedVns.add(vn);
                }
            }
        }
    }

    /**
     * Wraps each row's prefixIndex as a string MultiValue, the same form the allocator returns, so
     * the release call can take it back.
     */
    private List<MultiValue> getIpPrefixIndexValue(List<VNIpPrefixEntity> ipPrefixList) {
        List<MultiValue> result = new ArrayList<>();
        for (VNIpPrefixEntity item : ipPrefixList) {
            MultiValue multiValue = new MultiValue();
            multiValue.setValue(String.valueOf(item.getPrefixIndex()));
            result.add(multiValue);
        }
        log.info("release index={}", result);
        return result;
    }
}
