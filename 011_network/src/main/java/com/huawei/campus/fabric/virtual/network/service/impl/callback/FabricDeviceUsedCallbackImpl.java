/*
 * Answers the fabric manager's questions about whether a device, or some of its ports, is still
 * used by services of this module. The device checks query DAOs for external gateways, virtual
 * networks, authentication ports, network service resources, NQA entries, route monitor groups and
 * VN connections. The outcome is a FabricDeviceUsedResult with an inUse flag and a
 * BusinessException reason, and a DataAccessException from any of these queries becomes the reason
 * itself. The port checks collect used ports from DAOs and from the ISecuAccOrchService and
 * IMgrOrchService beans. They return the ports either grouped per named service or merged into one
 * set.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceUsedCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceUsedResult;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricUsingPortInfo;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccPortDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDaoHelper;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NqaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.RouteMonitorGrpDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNConnectionDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricDeviceUsedCallbackImpl implements IFabricDeviceUsedCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDeviceUsedCallbackImpl.class);

    @Override
    public FabricDeviceUsedResult onFabricDeviceUsed(String deviceId, String serviceName) {
        FabricDeviceUsedResult result = new FabricDeviceUsedResult();
        // Starts as not in use; only a matching check below, or a failed query, turns the flag on.
        result.setInUse(false);
        try {
            // serviceName selects at most one check, so any name other than "ExternalGateway" or
            // "VN" returns a not-in-use result without querying.
            if ("ExternalGateway".equals(serviceName)) {
                if (!CollectionUtil.isCollectionEmpty(new ExternalGatewayDeviceDao().queryByDeviceId(deviceId))) {
                    result.setInUse(true);
                    result.setReason(new BusinessException("virtualnetwork.validator.device.related.to.external.gateway"
                            + ".0x014d0107"));
                }
            }
            if ("VN".equals(serviceName)) {
                if (!CollectionUtil.isCollectionEmpty(new VNDeviceDao().queryByDeviceId(deviceId))) {
                    result.setInUse(true);
                    result.setReason(new BusinessException("virtualnetwork.validator.device.related.to"
                            + ".virtual.network.0x014d0606"));
                }
            }
        } catch (DataAccessException e) {
            // A failed query is reported as in use, with the exception as reason, so a caller
            // reading only the flag treats the device as busy.
            result.setInUse(true);
            result.setReason(e);
        }
        return result;
    }

    @Override
    public FabricDeviceUsedResult onFabricDeviceUsed(String deviceId, String fabricId, DeviceRoleEnum role,
            FabricType fabricType) {
        FabricDeviceUsedResult result = new FabricDeviceUsedResult();
        result.setInUse(false);
        try {
            // This helper may set inUse but does not end the method. If a later check also
            // matches, its reason replaces the helper's; if none matches, the flag stays true with
            // the helper's reason.
            checkExtGateWayAndVn(deviceId, fabricId, role, fabricType, result);
            // From here on the first matching check returns at once, so at most one of these
            // reasons is reported.
            if (new NetServiceResDeviceDaoHelper().checkIfMountDevice(deviceId)) {
                result.setInUse(true);
                result.setReason(new BusinessException("virtualnetwork.validator.device.related.to.netres"
                        + ".0x014d090e"));
                return result;
            }
            if (!CollectionUtil.isCollectionEmpty(new NqaDao().queryByDeviceId(deviceId))) {
                result.setInUse(true);
                result.setReason(new BusinessException("virtualnetwork.validator.device.used.by.nqa.0x014d0918"));
                return result;
            }
            // Counts route monitor groups for the device with the second filter left null; any
            // count above zero means the device is in use.
            if (new RouteMonitorGrpDao().queryCountByCustomParams(deviceId, null) > 0) {
                result.setInUse(true);
                result.setReason(new BusinessException("virtualnetwork.validator.device.used.by.rmg.0x014d0919"));
                return result;
            }
            // Last check, so no early return is needed; its reason overwrites any reason left by
            // checkExtGateWayAndVn.
            if (!CollectionUtil.isCollectionEmpty(new VNConnectionDao().queryByBorderId(deviceId, fabricId))) {
                result.setInUse(true);
                result.setReason(new BusinessException("virtualnetwork.validator.device"
                        + ".related.to.server.connection.0x014d0a08"));
            }
        } catch (DataAccessException e) {
            result.setInUse(true);
            result.setReason(e);
        }
        return result;
    }

    /**
     * Runs three independent checks in order, and each match sets inUse and overwrites the reason.
     * When several match, the reason from the last matching check is the one the caller sees.
     */
    private void checkExtGateWayAndVn(String deviceId, String fabricId, DeviceRoleEnum role, FabricType fabricType,
            FabricDeviceUsedResult result) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(new ExternalGatewayDeviceDao().queryByDeviceId(deviceId))) {
            result.setInUse(true);
            result.setReason(new BusinessException("virtualnetwork.validator.device.related.to"
                    + ".external.gateway.0x014d0107"));
        }
        // Because && binds tighter than ||, this holds in two cases. One is a BORDER device of a
        // CENTRALIZED fabric that has any VN; the other is any device referenced by a VN device
        // row, whatever its role or fabric type.
        if (FabricType.CENTRALIZED == fabricType && DeviceRoleEnum.BORDER == role
                && !CollectionUtil.isCollectionEmpty(new VNDao().queryByFabricId(fabricId, null))
                || !CollectionUtil.isCollectionEmpty(new VNDeviceDao().queryByDeviceId(deviceId))) {
            result.setInUse(true);
            result.setReason(new BusinessException("virtualnetwork.validator.device.related.to"
                    + ".virtual.network.0x014d0606"));
        }
        // 检查身份认证端口是否被使用
        if (!CollectionUtil.isCollectionEmpty(new SecuAccPortDao().queryPortsByDeviceId(deviceId))) {
            result.setInUse(true);
            result.setReason(
                    new BusinessException("virtualnetwork.validator.device.related.to.virtual.network.0x014d0606"));
        }
    }

    @Override
    public List<FabricUsingPortInfo> checkIfFabricDevPortInUse(String deviceId, List<String> portLst)
            throws BaseException {
        // Builds one FabricUsingPortInfo per service that uses any port in portLst, covering
        // external gateways, network service resources and secure-access VNs. A single
        // ACCESSMANAGEMENT entry holding the matching access management ports is added after them.
        List<FabricUsingPortInfo> qryResult = new ArrayList<>();
        // Keys are service ids and values are the device ports that service uses; names for all
        // keys are then fetched with one id query.
        Map<String, Set<String>> svcId2PortMap = new ExternalGatewayDeviceDao().collectUsingPort(deviceId, portLst);
        if (!svcId2PortMap.isEmpty()) {
            List<ExternalGatewayEntity> extGatewayLst = new ExternalGatewayDao().queryByIds(svcId2PortMap.keySet(),
                    null);
            Map<String, String> svcId2NameMap = extGatewayLst.stream()
                    .collect(Collectors.toMap(ExternalGatewayEntity::getId, ExternalGatewayEntity::getName));
            for (Map.Entry<String, Set<String>> entry : svcId2PortMap.entrySet()) {
                // Map.get gives a null name for a service id that has no entity in the name
                // lookup.
                qryResult.add(new FabricUsingPortInfo(svcId2NameMap.get(entry.getKey()),
                        FabricUsingPortInfo.FabricServiceType.EXTERNALGATEWAY, entry.getValue()));
            }
        }
        svcId2PortMap = new NetServiceResDeviceDaoHelper().collectUsingPort(deviceId, portLst);
        if (!svcId2PortMap.isEmpty()) {
            List<NetServiceResEntity> netSvcResLst = new NetServiceResDao().queryByIds(svcId2PortMap.keySet(), null);
            Map<String, String> svcId2NameMap = netSvcResLst.stream()
                    .collect(Collectors.toMap(NetServiceResEntity::getId, NetServiceResEntity::getName));
            for (Map.Entry<String, Set<String>> entry : svcId2PortMap.entrySet()) {
                qryResult.add(new FabricUsingPortInfo(svcId2NameMap.get(entry.getKey()),
                        FabricUsingPortInfo.FabricServiceType.NETWORKSERVICERESOURCE, entry.getValue()));
            }
        }
        ISecuAccOrchService secuAccService = SpringBeanFactory.getBean(ISecuAccOrchService.class);
        // The ids returned here are resolved through VNDao, so each secure-access entry is named
        // after its VN.
        svcId2PortMap = secuAccService.querySecuAccServiceByPort(deviceId, portLst, null);
        if (!svcId2PortMap.isEmpty()) {
            List<VNEntity> vnLst = new VNDao().queryByIds(svcId2PortMap.keySet());
            Map<String, String> svcId2NameMap = vnLst.stream().collect(Collectors.toMap(VNEntity::getId,
                    VNEntity::getName));
            for (Map.Entry<String, Set<String>> entry : svcId2PortMap.entrySet()) {
                qryResult.add(new FabricUsingPortInfo(svcId2NameMap.get(entry.getKey()),
                        FabricUsingPortInfo.FabricServiceType.VIRTUALNETWORK, entry.getValue()));
            }
        }
        Set<String> usingPortByAccMgr = checkIfPortUsedByExtAccess(deviceId, portLst, null);
        if (!usingPortByAccMgr.isEmpty()) {
            // Access management has no per-service id, so the enum's string form serves as the
            // service name.
            qryResult.add(new FabricUsingPortInfo(FabricUsingPortInfo.FabricServiceType.ACCESSMANAGEMENT.toString(),
                    FabricUsingPortInfo.FabricServiceType.ACCESSMANAGEMENT, usingPortByAccMgr));
        }
        return qryResult;
    }

    @Override
    public Set<String> queryAllUsingPortByDevice(String deviceId, String gid) throws BaseException {
        // A Set is used because the sources below may report the same port, and it keeps each port
        // once.
        Set<String> qryResult = new HashSet<>();
        // query external
        ExternalGatewayDeviceDao extGatewayDao = StringUtil.isTrimStrEmpty(gid) ? new ExternalGatewayDeviceDao()
                : new ExternalGatewayDeviceDao(gid);
        qryResult.addAll(extGatewayDao.collectUsingPort(deviceId));
        // query netsvc
        NetServiceResDeviceDaoHelper netSvcResDao = StringUtil.isTrimStrEmpty(gid) ? new NetServiceResDeviceDaoHelper()
                : new NetServiceResDeviceDaoHelper(gid);
        qryResult.addAll(netSvcResDao.collectUsingPort(deviceId));
        // query secuacc
        ISecuAccOrchService secuAccService = SpringBeanFactory.getBean(ISecuAccOrchService.class);
        // A null port list asks for every port of the device. The port sets of all secure-access
        // services are then flattened into the result.
        Map<String, Set<String>> svcId2PortMap = secuAccService.querySecuAccServiceByPort(deviceId, null, gid);
        if (!svcId2PortMap.isEmpty()) {
            qryResult.addAll(svcId2PortMap.values().stream().flatMap(Collection::stream).collect(Collectors.toSet()));
        }
        // Passing a null port list makes the helper return every access management port without
        // filtering.
        qryResult.addAll(checkIfPortUsedByExtAccess(deviceId, null, gid));
        LOGGER.info("Query result is {}", qryResult);
        return qryResult;
    }

    /**
     * Returns the device ports that access management uses, limited to portLst when it is
     * non-empty. For example, used {a, b, c} with portLst [b, d] gives {b}, and a null or empty
     * portLst gives {a, b, c}. When access management reports no ports, an empty set is returned.
     */
    private Set<String> checkIfPortUsedByExtAccess(String deviceId, List<String> portLst, String gid)
            throws BaseException {
        IMgrOrchService accMgrService = SpringBeanFactory.getBean(IMgrOrchService.class);
        Set<String> qryResult = accMgrService.collectUsingPort(deviceId, gid);
        if (CollectionUtil.isCollectionEmpty(qryResult)) {
            return Collections.emptySet();
        }
        if (CollectionUtil.isCollectionEmpty(portLst)) {
            return qryResult;
        }
        return qryResult.stream().filter(portLst::contains).collect(Collectors.toSet());
    }

}
