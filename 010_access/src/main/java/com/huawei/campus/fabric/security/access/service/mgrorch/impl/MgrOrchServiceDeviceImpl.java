/*
 * Device-side helpers for extended access, working directly over the access-device, edge-device
 * and access-port DAOs. They list association candidates: access devices in wired mode, edge
 * devices otherwise. They choose the control-point devices of a fabric and rewrite the access
 * devices' edge and peer fields to match. They also build access-device info lists for an input,
 * tell whether a fabric is in use, group used ports per device and assemble an operation-log
 * record. Each method creates its own DAO instances and keeps no state between calls. Much of the
 * conversion is delegated to MgrOrchServiceDeviceUtil.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDaoUtil;
import com.huawei.campus.fabric.security.access.model.common.DeviceControlModel;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AssociationDeviceModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.DeviceInfo;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.DevicePort;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.OperationLogModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AssociationMode;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.MgrorchSecuAccInputInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: extend access device process
 *
 */
public final class MgrOrchServiceDeviceImpl {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchServiceDeviceImpl.class);

    private MgrOrchServiceDeviceImpl() {
    }

    /**
     * Get association devices
     *
     * @param model the query dev model
     * @return the data list dto of AssociationDeviceModel
     * @throws DataAccessException the data access exception
     */
    public static DataListDto<AssociationDeviceModel> getAssociationDevs(QueryDevModel model) throws DataAccessException {
        // Only WiredAssociation takes the access-device branch; any other mode, including null,
        // lists edge devices instead.
        if (AssociationMode.WiredAssociation.equals(model.getAssosiationMode())) {
            DataListDto<AccessDevEntity> accDevs = new AccessDevDao().queryAccessDevsInSite(model);
            return MgrOrchServiceDeviceUtil.setAccessDevStatus(accDevs, null, model);
        }
        DataListDto<EdgeDevEntity> edgeDevs = new EdgeDevDao().queryEdgeDevs4UI(model);
        return MgrOrchServiceDeviceUtil.setAccessDevStatus(null, edgeDevs, model);
    }

    /**
     * choose control device point
     *
     * @param controlModel the control model
     * @param fabricId fabric id
     * @throws DataAccessException the data access exception
     */
    public static void chooseControlDev(DeviceControlModel controlModel, String fabricId) throws DataAccessException {
        // Control points are recomputed from scratch for every edge device of the fabric, then the
        // access devices are adjusted to the new choice.
        EdgeDevDao edgeDevDao = new EdgeDevDao();
        AccessDevDao accessDevDao = new AccessDevDao();
        QueryDevModel queryDevModel = new QueryDevModel();
        queryDevModel.setFabricId(fabricId);
        DataTableEntity<EdgeDevEntity> edgeDevs = new EdgeDevDaoUtil().queryEdgeDevs(queryDevModel);
        Set<String> borderControlDevs = new HashSet<>();
        Set<String> edgeControlDevs = new HashSet<>();
        // Clearing every flag first means devices that no longer match the chosen mode lose their
        // control-point status.
        edgeDevs.getDataList().forEach(edgeDev -> edgeDev.setControlPoint(false));
        // 更新中心网关和接入节点
        edgeDevs.getDataList().forEach(edgeDev -> {
            // With BORDERCONTROL, a BORDER device with a non-null type is flagged and remembered;
            // with EDGECONTROL the same holds for EDGE devices. Any other control model value
            // flags none and leaves both sets empty.
            if (DeviceControlModel.BORDERCONTROL.equals(controlModel)
                && DeviceRoleEnum.BORDER.equals(edgeDev.getDeviceRole()) && null != edgeDev.getEdgeDevType()) {
                edgeDev.setControlPoint(true);
                borderControlDevs.add(edgeDev.getEdgeDevId());
            } else if (DeviceControlModel.EDGECONTROL.equals(controlModel)
                && DeviceRoleEnum.EDGE.equals(edgeDev.getDeviceRole()) && null != edgeDev.getEdgeDevType()) {
                edgeDev.setControlPoint(true);
                edgeControlDevs.add(edgeDev.getEdgeDevId());
            }
        });
        // All edge devices are written back, including those just cleared.
        edgeDevDao.update(edgeDevs.getDataList());
        // Border mode: every access device of the fabric whose access id is not among the border
        // control ids loses its edge and peer device and port. For example, with border id B1, an
        // access device with id A1 is cleared, while one with id B1 is kept.
        if (!CollectionUtil.isCollectionEmpty(borderControlDevs)) {
            List<AccessDevEntity> accDevs = accessDevDao.queryByFabricId(fabricId);
            accDevs.forEach(accDev -> {
                if (!borderControlDevs.contains(accDev.getAccessDevId())) {
                    accDev.setEdgeDevId(null);
                    accDev.setEdgePortName(null);
                    accDev.setPeerDevId(null);
                    accDev.setPeerPortName(null);
                }
            });
            accessDevDao.update(accDevs);
        }
        // Edge mode: each access device whose id matches a chosen edge id is made its own edge and
        // peer, with both port names cleared. Access devices not matched are left untouched.
        if (!CollectionUtil.isCollectionEmpty(edgeControlDevs)) {
            List<AccessDevEntity> accDevs = accessDevDao.queryByIds(edgeControlDevs);
            accDevs.forEach(accDev -> {
                accDev.setEdgeDevId(accDev.getAccessDevId());
                accDev.setEdgePortName(null);
                accDev.setPeerDevId(accDev.getAccessDevId());
                accDev.setPeerPortName(null);
            });
            accessDevDao.update(accDevs);
        }
    }

    /**
     * Get access device infos
     *
     * @param input MgrorchSecuAccInputInfo
     * @return access device infos
     * @throws DataAccessException dao exception
     */
    public static List<AccessDeviceInfo> getAccessDeviceInfos(MgrorchSecuAccInputInfo input) throws DataAccessException {
        // The query is always marked fabric-centralized, with the sites and association mode taken
        // from the input.
        QueryDevModel queryModel = new QueryDevModel();
        queryModel.setAssosiationMode(input.getAssociationMode());
        queryModel.setFabricId(input.getFabricId());
        queryModel.setSiteIds(input.getSiteId());
        queryModel.setFabricCentralized(true);
        List<AccessDeviceInfo> retLst = new ArrayList<>();
        // Wired mode lists access devices in the sites; any other mode lists edge devices with
        // wireless association. No rows leaves the returned list empty.
        if (AssociationMode.WiredAssociation.equals(input.getAssociationMode())) {
            DataListDto<AccessDevEntity> accDevs = new AccessDevDao().queryAccessDevsInSite(queryModel);
            if (!CollectionUtil.isCollectionEmpty(accDevs.getDataList())) {
                MgrOrchServiceDeviceUtil.addAccessBuilder(retLst, accDevs);
            }
        } else {
            DataListDto<EdgeDevEntity> edgeDevs = new EdgeDevDao().queryEdgeDevsWithWirelessAssociation(queryModel);
            if (!CollectionUtil.isCollectionEmpty(edgeDevs.getDataList())) {
                MgrOrchServiceDeviceUtil.addAccDevBuilder(retLst, edgeDevs);
            }
        }
        return retLst;
    }

    /**
     * Check fabric is inuse
     *
     * @param fabricId the fabric id
     * @return true if fabric is inuse else false
     * @throws DataAccessException the data access exception
     */
    public static boolean onFabricInuse(String fabricId) throws DataAccessException {
        // Returns true as soon as one access device of the fabric has any non-null deploy status;
        // no devices, or all statuses null, gives false.
        AccessDevDao accessDevDao = new AccessDevDao();
        List<AccessDevEntity> accessDevEntities = accessDevDao.queryByFabricId(fabricId);
        if (!CollectionUtil.isCollectionEmpty(accessDevEntities)) {
            for (AccessDevEntity accessDevEntity : accessDevEntities) {
                if (null != accessDevEntity.getDeployStatus()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get extend access used interface
     *
     * @param deviceIds the device ids
     * @return list of device info
     */
    public static List<DeviceInfo> getUsedInterfaces(List<String> deviceIds) {
        log.info("get extend access used interface device ids are {}", deviceIds);
        // A null or empty id list returns an empty list without querying.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return new ArrayList<>();
        }
        AccessPortDao accessPortDao = new AccessPortDao();
        Map<String, DeviceInfo> map = new HashMap<>();
        List<AccessPortEntity> accessPortEntities = null;
        // A DAO failure is only logged; the list stays null and the method returns an empty list,
        // which cannot be told apart from having no used ports.
        try {
            accessPortEntities = accessPortDao.queryByDeviceIds(deviceIds);
        } catch (DataAccessException e) {
            log.info("query ports error");
        }
        if (!CollectionUtil.isCollectionEmpty(accessPortEntities)) {
            // Ports with a null or NO_ACCESS peer access type are dropped, and the rest are
            // grouped by device id. For example, P1 and P2 on D1 plus P3 on D2 give two DeviceInfo
            // entries, D1 with two ports. Output order follows the HashMap, not the input ids.
            accessPortEntities.stream()
                .filter(accessPortEntity -> null != accessPortEntity.getPeerAccType() &&
                    !PeerAccTypeEnum.NO_ACCESS.equals(accessPortEntity.getPeerAccType()))
                .forEach(accessPortEntity -> {
                // Appends to the port list created in the else branch when that device was first
                // seen.
                if (map.containsKey(accessPortEntity.getDeviceId())) {
                    DevicePort devicePort = new DevicePort();
                    devicePort.setInterfaceId(accessPortEntity.getAccPortId());
                    devicePort.setInterfaceName(accessPortEntity.getAccPortName());
                    map.get(accessPortEntity.getDeviceId()).getDevicePorts().add(devicePort);
                } else {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    List<DevicePort> devPorts = new ArrayList<>();
                    DevicePort devicePort = new DevicePort();
                    devicePort.setInterfaceId(accessPortEntity.getAccPortId());
                    devicePort.setInterfaceName(accessPortEntity.getAccPortName());
                    devPorts.add(devicePort);
                    deviceInfo.setDevicePorts(devPorts);
                    deviceInfo.setDeviceId(accessPortEntity.getDeviceId());
                    map.put(accessPortEntity.getDeviceId(), deviceInfo);
                }
            });
            log.info("device ports are {}", map.values());
            return map.values().stream().collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * Get the used client port names of an access device
     *
     * @param deviceId accessDevId
     * @param gid gid
     * @return set of portName
     * @throws DataAccessException the data access exception
     */
    public static Set<String> getUsedPorts(String deviceId, String gid) throws DataAccessException {
        // A blank or null gid uses the default DAO; otherwise the DAO is built with that gid.
        AccessPortDao accessPortDao = StringUtil.isTrimStrEmpty(gid) ? new AccessPortDao() : new AccessPortDao(gid);
        List<AccessPortEntity> accessPortEntities = accessPortDao.queryClientPorts(Arrays.asList(deviceId));
        if (CollectionUtil.isCollectionEmpty(accessPortEntities)) {
            return Collections.emptySet();
        }
        // Names are gathered into a set, so duplicate port names collapse to one.
        return accessPortEntities.stream().map(accessPortEntity -> accessPortEntity.getAccPortName()).collect(
            Collectors.toSet());
    }

    /**
     * Get extend operation log config input info
     *
     * @param mgrOrchModel the mgr orch model
     * @param accIds the access ids
     * @return the operation log model
     */
    public static OperationLogModel getOperationLogModel(MgrOrchModel mgrOrchModel, List<String> accIds) {
        // A null model returns null, and a DAO failure also returns null, so callers must handle
        // null either way.
        try {
            log.info("Begin to query Operation Log info by: {}.", mgrOrchModel);
            if (null == mgrOrchModel) {
                return null;
            }
            EdgeDevEntity edgeDevEntity = null;
            // Only the first edge device is logged. If it is not found in the DB, its name and ESN
            // stay unset while the other fields are still filled.
            EdgeDevModel edgeDevModel = mgrOrchModel.getEdgeDevs().get(0);
            edgeDevEntity = new EdgeDevDao().queryById(edgeDevModel.getEdgeDevId());
            OperationLogModel operationLogModel = new OperationLogModel();
            if (null != edgeDevEntity) {
                operationLogModel.setEdgeDevName(edgeDevEntity.getEdgeDevName());
                operationLogModel.setEdgeDevEsn(edgeDevEntity.getEdgeDevEsn());
            }
            // Each text field passes through checkIfOutOfLength before it is stored in the log
            // model.
            operationLogModel.setMgrIp(MgrOrchServiceDeviceUtil.checkIfOutOfLength(edgeDevModel.getMgrIp()));
            operationLogModel.setMgrVlan(MgrOrchServiceDeviceUtil.checkIfOutOfLength(edgeDevModel.getMgrVlan()));
            operationLogModel.setMgrVlanDescription(MgrOrchServiceDeviceUtil.checkIfOutOfLength(edgeDevModel.getMgrVlanDescription()));
            operationLogModel.setMgrIpMask(MgrOrchServiceDeviceUtil.checkIfOutOfLength(edgeDevModel.getMgrIpMask()));
            operationLogModel.setMgrDevNum(MgrOrchServiceDeviceUtil.checkIfOutOfLength(String.valueOf(edgeDevModel.getMgrDevNum())));
            String freeRule = MgrOrchServiceDeviceUtil.getFreeRule(edgeDevModel);
            operationLogModel.setFreeRule(MgrOrchServiceDeviceUtil.checkIfOutOfLength(freeRule));
            MgrOrchServiceDeviceUtil.setSourceIf(edgeDevModel, operationLogModel);
            // ESNs are collected from the access devices found for accIds, in the order the DAO
            // returns them; none found gives an empty list.
            List<AccessDevEntity> accessDevEntityList = new AccessDevDao().queryByIds(accIds);
            List<String> accEsn = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(accessDevEntityList)) {
                accEsn.addAll(accessDevEntityList.stream().map(AccessDevEntity::getAccDevEsn)
                    .collect(Collectors.toList()));
            }
            operationLogModel.setAccDevEsns(accEsn);
            return operationLogModel;
        } catch (DataAccessException e) {
            log.error("Get Operation info failed");
            return null;
        }
    }
}
