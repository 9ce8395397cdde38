/*
 * Serves external-gateway callbacks from the fabric side: whether a gateway is used by virtual
 * networks and by which ones, and whether new service IPs clash. It also reports the device ports
 * gateways hold and rebuilds the export routes of layer-3 networks after a gateway change. Most
 * methods start from getRelatedVnByExtGwId. It loads the gateway, takes every virtual network of
 * the gateway's fabric, and keeps those whose stored gateway references contain the gateway id
 * before an underscore. That helper turns a data access error into null, so callers see a failed
 * lookup exactly like "no related network". An empty gid selects the default-scoped DAO
 * constructors throughout.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.IDevicePortCallback;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayCallback;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.BdifConnectDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DevicePortDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayRouteUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ExternalGatewayCallbackImpl
 */
public class ExternalGatewayCallbackImpl implements IExternalGatewayCallback, IDevicePortCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayCallbackImpl.class);

    @Override
    public boolean updateExternalGateway(String gid, ExternalGatewayDto gateway) throws BaseException {
        // An update with no gateway or no service IPs is accepted without any check.
        if (null == gateway || CollectionUtil.isCollectionEmpty(gateway.getServiceIp())) {
            return true;
        }

        List<VNEntity> vnEntitys = getRelatedVnByExtGwId(gid, gateway.getId());
        if (CollectionUtil.isCollectionEmpty(vnEntitys)) {
            return true;
        }

        for (VNEntity vn : vnEntitys) {
            // Every related network must be deployed before any overlap check runs. A single
            // network in any other status rejects the whole update with a validation error.
            if (!StatusType.DEPLOYED.equals(vn.getStatus())) {
                throw new ValidatorException("virtualnetwork.validator.external.gateway.related.to.vn.0x014d0331");
            }
        }

        // Data access errors during the overlap check are logged and the update is accepted, so
        // this check is best-effort.
        try {
            for (VNEntity vnEntity : vnEntitys) {
                // Stored references hold the gateway id before the first underscore, e.g. "gw1_a"
                // gives "gw1".
                List<String> relatedGatewayIds = Arrays.asList(vnEntity.getExternalgatewayIds());
                List<String> extNetIds = relatedGatewayIds.stream().map(val -> val.split("_")[0])
                        .collect(Collectors.toList());

                // Loads every gateway this network uses, including the one being updated; the
                // overlap check skips that one by id.
                List<ExternalGatewayEntity> externalList =
                        new ExternalGatewayDao(gid).queryByIds(extNetIds, null);

                // The first network whose gateways clash ends the whole check with false.
                if (checkRelatedVnServiceIpsOverlap(gateway, externalList, gid)) {
                    LOGGER.error("Check service ip overlap. gid = {}, gatewayId = {}", gid, gateway.getId());

                    return false;
                }
            }
        } catch (DataAccessException e) {
            // 容错处理，并不希望因此影响主流程
            LOGGER.warn("Check external gateway issue failed. gid = {}, gatewayId = {}", gid, gateway.getId());
        }

        return true;
    }

    private boolean checkRelatedVnServiceIpsOverlap(ExternalGatewayDto gateway,
                                                    List<ExternalGatewayEntity> externalList, String gid)
        throws DataAccessException {
        Map<String, List<String>> toCheckServiceIps = new HashMap<>();
        needCheckIps(toCheckServiceIps, gateway);

        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        for (ExternalGatewayEntity entity : externalList) {
            // The updated gateway's stored record is skipped, so its old service IPs are never
            // compared with its new ones.
            if (null == entity || entity.getId().equals(gateway.getId())) {
                continue;
            }

            List<String> exServiceIps = CommonStringUtil.fromStringToList(entity.getServiceIp());
            if (CollectionUtil.isCollectionEmpty(exServiceIps)) {
                continue;
            }

            List<ExternalGatewayDeviceEntity> deviceList = deviceDao.queryByGatewayId(entity.getId());
            // The seen-device set is reset for each gateway. A gateway that lists one device twice
            // adds its IPs once, while a device shared by two gateways collects both sets.
            Set<String> deviceIds = new HashSet<>();
            for (ExternalGatewayDeviceEntity deviceEntity : deviceList) {
                if (deviceIds.contains(deviceEntity.getDeviceId())) {
                    continue;
                }

                if (toCheckServiceIps.containsKey(deviceEntity.getDeviceId())) {
                    toCheckServiceIps.get(deviceEntity.getDeviceId()).addAll(exServiceIps);
                    deviceIds.add(deviceEntity.getDeviceId());

                    continue;
                }
                // A copy per device keeps later appends for one device out of another device's
                // list.
                List<String> toCheckIpList = new ArrayList<>(exServiceIps);

                toCheckServiceIps.put(deviceEntity.getDeviceId(), toCheckIpList);
                deviceIds.add(deviceEntity.getDeviceId());
            }
        }
        LOGGER.info("toCheckServiceIps are {}", toCheckServiceIps);
        // Devices that appear only under other gateways are checked as well, so an overlap between
        // two other gateways on one device also returns true.
        for (Map.Entry<String, List<String>> entry : toCheckServiceIps.entrySet()) {
            if (CommonIpUtil.isCidrsOverlap(entry.getValue())) {
                return true;
            }
        }

        return false;
    }

    private void needCheckIps(Map<String, List<String>> toCheckServiceIps, ExternalGatewayDto gateway) {
        // Every device of the updated gateway gets its own copy of this list. IPs merged for one
        // of them stay under that device only.
        List<String> toCheckIpList = new ArrayList<>();
        toCheckIpList.addAll(gateway.getServiceIp());

        // Devices come from two places: the fabric device list and the ports of the BDIF
        // connection. A device found in both has its entry replaced by an equal copy.
        if (!CollectionUtil.isCollectionEmpty(gateway.getFabric().getDeviceList())) {
            for (DeviceDto deviceDto : gateway.getFabric().getDeviceList()) {
                toCheckServiceIps.put(deviceDto.getDeviceId(), new ArrayList<>(toCheckIpList));
            }
        }

        if (!CollectionUtil.isCollectionEmpty(gateway.getFabric().getBdifConnectList())) {
            // Only the first BDIF connection's ports are used; any later connections are ignored.
            for (DevicePortDto deviceDto : gateway.getFabric().getBdifConnectList().get(0)
                    .getDevicePorts()) {
                toCheckServiceIps.put(deviceDto.getDeviceId(), new ArrayList<>(toCheckIpList));
            }
        }
    }

    private List<VNEntity> getRelatedVnByExtGwId(String gid, String gatewayId) {
        try {
            ExternalGatewayDao gatewayDao = StringUtil.isStringEmpty(gid)
                    ? new ExternalGatewayDao() : new ExternalGatewayDao(gid);

            ExternalGatewayEntity externalGateway = gatewayDao.queryById(gatewayId, null);
            // A missing gateway, or one with no fabric id, gives null, which callers read as "not
            // used by any network".
            if (null == externalGateway || null == externalGateway.getFabricId()) {
                LOGGER.info("No need to check delete external gateway for entity is null. gid = {}, gatewayId = {}", gid, gatewayId);
                return null;
            }

            VNDao vnDao = StringUtil.isStringEmpty(gid) ? new VNDao() : new VNDao(gid);
            List<VNEntity> vnEntities = vnDao.queryByFabricId(externalGateway.getFabricId(), null);
            if (CollectionUtil.isCollectionEmpty(vnEntities)) {
                LOGGER.info("Thers'sl no virtual network related to gateway. gid = {}, gatewayId = {}", gid, gatewayId);
                return null;
            }

            // filter vn entities base gatewayIds
            List<VNEntity> vnEntitys = new ArrayList<>();
            for (VNEntity vnEntity : vnEntities) {
                List<String> externalGatewayIds = Arrays.asList(vnEntity.getExternalgatewayIds());
                // Networks with no gateway references are skipped before the id prefixes are
                // extracted.
                if (CollectionUtil.isCollectionEmpty(externalGatewayIds)) {
                    continue;
                }

                List<String> extNetIds = externalGatewayIds.stream().map(val -> val.split("_")[0])
                        .collect(Collectors.toList());
                // The prefix must equal the gateway id exactly, so "gw1" does not match a
                // reference to "gw10_x".
                if (extNetIds.contains(gatewayId)) {
                    vnEntitys.add(vnEntity);
                }
            }

            return vnEntitys;
        } catch (DataAccessException exception) {
            // 容错处理，并不希望因此影响主流程
            LOGGER.warn("Check external gateway issue failed. gid = {}, gatewayId = {}", gid, gatewayId);
        }

        // Reached only after a data access error, so such failures read as "no related network".
        return null;
    }

    @Override
    public boolean isUsedByVirtualNetwork(String gid, String id) {
        // True only when at least one network references the gateway; a lookup failure reports
        // false.
        return !CollectionUtil.isCollectionEmpty(getRelatedVnByExtGwId(gid, id));
    }

    @Override
    public List<VirtualNetWork> queryUsedVirtualNetwork(String gid, String id) {
        List<VNEntity> vnEntitys = getRelatedVnByExtGwId(gid, id);
        if (CollectionUtil.isCollectionEmpty(vnEntitys)) {
            return null;
        }

        // Null entries are dropped before conversion to the external model.
        return vnEntitys.stream()
                .filter(val -> null != val)
                .map(val -> VirtualNetworkUtil.changeEntity2VN(val, null, null))
                .collect(Collectors.toList());
    }

    @Override
    public List<? extends Object> updateRelatedVnRoutes(String gid, ExternalGatewayDto input) throws BaseException {
        List<VNEntity> vnEntitys = getRelatedVnByExtGwId(gid, input.getId());
        if (CollectionUtil.isCollectionEmpty(vnEntitys)) {
            return null;
        }

        // Only layer-3 networks get route updates; related networks of other types are ignored
        // here.
        Map<String, VNEntity> l3vxlanMap =
                vnEntitys.stream().filter(val -> NetworkType.L3_NETWORK.equals(val.getNetworkType()))
                        .collect(Collectors.toMap(VNEntity::getId, val -> val));
        if (CollectionUtil.isMapEmpty(l3vxlanMap)) {
            LOGGER.info("No need to update related vn routes for no l3vxlan. gid = {}, gatewayId = {}", gid, input.getId());

            return null;
        }

        List<String> vnIds = new ArrayList<>(l3vxlanMap.keySet());

        // query, collect old routes
        ExportRouteDao routeDao = new ExportRouteDao(gid);
        // Loads the existing export routes of every layer-3 network that uses this gateway.
        List<ExportRouteEntity> oldVnRoutes = routeDao.queryByVnIds(vnIds, null);

        Map<String, List<ExportRouteEntity>> otherRoutesMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(oldVnRoutes)) {
            // Keeps routes produced by other gateways, grouped per network, so they carry over
            // into each router update. This gateway's own old routes are left out and replaced by
            // the freshly derived ones.
            otherRoutesMap = oldVnRoutes.stream()
                    .filter(oldvnroute -> !input.getId().equals(oldvnroute.getProducer()))
                    .collect(Collectors.groupingBy(ExportRouteEntity::getVnId));
            LOGGER.info("Collect other gw routes. gid = {}, otherRoutesMap = {}", gid, otherRoutesMap);
        }

        // The gateway's own routes are looked up by passing the gateway id as the network id.
        List<ExportRouteEntity> newGwRoutes = routeDao.queryByVnId(input.getId(), new ArrayList<>());
        LOGGER.info("Collect new gw routes. newGwRoutes = {}", newGwRoutes);

        List<ExportRouteEntity> allNewVnRoutes = new ArrayList<>();
        List<UpdateLogicRouterInput> updateInputs = new ArrayList<>();
        for (String vnId : vnIds) {
            // Copies the gateway's routes onto each network. With 2 gateway routes and 3 layer-3
            // networks, 6 network routes are collected for saving.
            List<ExportRouteEntity> newVnRoutes = ExternalGatewayRouteUtil.changeGwRoutes2VnRoutes(newGwRoutes, vnId);
            allNewVnRoutes.addAll(newVnRoutes);

            List<ExportRouteEntity> otherRoutes = otherRoutesMap.get(vnId);
            if (!CollectionUtil.isCollectionEmpty(otherRoutes)) {
                // Other gateways' routes go into the router input only. allNewVnRoutes already
                // holds its own copies of the elements, so only routes from this gateway are
                // saved.
                newVnRoutes.addAll(otherRoutes);
            }

            // The router input names the updated gateway's VRF as its only VRF.
            UpdateLogicRouterInput updateInput = LogicModelUtil.build4SRUpdate(l3vxlanMap.get(vnId), newVnRoutes,
                    Arrays.asList(input.getVrfName()));
            updateInputs.add(updateInput);
        }
        // Routes are saved before the router inputs are returned, so the database holds the new
        // routes even if the caller never applies the inputs.
        routeDao.save(allNewVnRoutes);
        LOGGER.info("Build update logic router input. gid = {}, updateInputs = {}", gid, updateInputs);

        return updateInputs;
    }

    /**
     * 查询指定设备下使用资源池被使用的接口
     *
     * @param deviceId 设备model 实例
     * @return 接口集合
     * @throws BaseException 业务异常
     */
    @Override
    public Set<String> queryUsedDevicePorts(String gid, String deviceId) throws BaseException {
        // 1.检查gid
        ExternalGatewayDeviceDao extGatewayDao = StringUtil.isTrimStrEmpty(gid) ? new ExternalGatewayDeviceDao()
                : new ExternalGatewayDeviceDao(gid);

        // A null, empty or whitespace-only gid uses the default-scoped DAO; here the check trims
        // the gid, unlike the other methods.
        return extGatewayDao.collectUsingPort(deviceId);
    }

    /**
     * 检查给定serviceIp是否和虚网络子网有相交
     *
     * @param gid gid
     * @param serviceIps servicerIp
     * @return boolean
     * @throws BaseException BaseException
     */
    @Override
    public boolean isOverlapCidrVnSubnet(String gid, String id, List<String> serviceIps) throws BaseException {
        List<VNEntity> vnEntitys = getRelatedVnByExtGwId(gid, id);
        if (CollectionUtil.isCollectionEmpty(vnEntitys)) {
            return false;
        }
        for (VNEntity vnEntity : vnEntitys) {
            List<SubnetSegmentEntity> segments = new SubnetSegmentDao().queryByVnId(vnEntity.getId());
            if (CollectionUtil.isCollectionEmpty(segments)) {
                continue;
            }
            List<String> subnets = new ArrayList<>();
            List<String> subnetIpv6s = new ArrayList<>();
            // Each segment fills both lists, one with its IPv4 subnets and one with its IPv6
            // subnets.
            segments.forEach(segment -> segment.setSegmentAndV6(subnets, subnetIpv6s));
            List<String> legalServiceIpv4s = new ArrayList<>();
            List<String> legalServiceIpv6s = new ArrayList<>();
            // Splits service IPs into IPv4 and IPv6 CIDRs. Entries that pass neither check are not
            // compared at all.
            serviceIps.stream().forEach(serviceIp -> {
                if (CommonIpUtil.isLegalCidr(serviceIp)) {
                    legalServiceIpv4s.add(serviceIp);
                }
                if (CommonIpv6Util.isIpv6Cidr(serviceIp)) {
                    legalServiceIpv6s.add(serviceIp);
                }
            });
            // IPv4 is checked before IPv6. The first network whose subnets contain a service CIDR
            // returns true, and later networks are not examined.
            if (CommonIpUtil.isSubCidr(legalServiceIpv4s, subnets)) {
                LOGGER.info("begin check serviceip and subnet. serviceIps = {}, subnets = {}", legalServiceIpv4s,
                        subnets);
                return true;
            }
            if (CommonIpv6Util.isSubCidr(legalServiceIpv6s, subnetIpv6s)) {
                LOGGER.info("begin check serviceip and subnet. serviceIps = {}, subnets = {}", legalServiceIpv6s,
                        subnetIpv6s);
                return true;
            }
        }

        return false;
    }
}
