/*
 * Writes a security-access orchestration request to the database as a set of rows: one
 * orchestration row per virtual network id, plus service, device and port rows.
 * persistSecuAccOrchSvc first loads the stored rows that the request touches and converts the
 * request into a new model against them. It then either inserts everything or compares new against
 * stored by id to decide what to create, update or delete. The set of device ids whose ports
 * changed is returned, and it also decides which stored device rows are updated.
 * deleteSecuAccOrchSvc removes a whole virtual network's service and port rows but only changes
 * the status of its orchestration and device rows.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.impl;

import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccDevEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccOrchModel;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccSvcEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDevDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccPortDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccSvcDao;
import com.huawei.campus.fabric.security.access.service.srvorch.util.SecAccModelAndEntityConvertor;
import com.huawei.campus.fabric.security.access.service.srvorch.util.SecuAccItfInfoValidator;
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

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccess;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service.WirelessAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevices;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * persist the acc models to database
 */
public class PersistSecuAccModel {
    private static final Logger LOGGER = LoggerFactory.getLogger(PersistSecuAccModel.class);

    private final SecuAccDao secuAccDao;

    private final SecuAccSvcDao secuAccSvcDao;

    private final SecuAccDevDao secuAccDevDao;

    private final SecuAccPortDao secuAccPortDao;
    /**
     * Set only by the gid constructor; with the no-argument constructor it stays null and is still
     * passed to each SecuAccItfInfoValidator.
     */
    private String gid;

    /**
     * Constructor
     */
    public PersistSecuAccModel() {
        // The no-argument constructor builds the four DAOs without a gid, while the other
        // constructor passes its gid to every DAO and keeps it for validators.
        this.secuAccDao = new SecuAccDao();
        this.secuAccSvcDao = new SecuAccSvcDao();
        this.secuAccDevDao = new SecuAccDevDao();
        this.secuAccPortDao = new SecuAccPortDao();
    }

    /**
     * constructor
     *
     * @param gid secu id
     */
    public PersistSecuAccModel(String gid) {
        this.gid = gid;
        this.secuAccDao = new SecuAccDao(gid);
        this.secuAccSvcDao = new SecuAccSvcDao(gid);
        this.secuAccDevDao = new SecuAccDevDao(gid);
        this.secuAccPortDao = new SecuAccPortDao(gid);
    }

    /**
     * Persist secuAcc orch info
     *
     * @param secuAcc secuAcc orch info
     * @return related Device
     * @throws BaseException DataAccessException when persist failed. other BaseException
     */
    public Set<String> persistSecuAccOrchSvc(SecurityAccess secuAcc) throws BaseException {
        // The stored model is loaded before conversion because the converter receives it, and
        // because a null orchestration row in it selects the create path below.
        SecuAccOrchModel origAccModel = queryByServiceIds(secuAcc);
        SecuAccOrchModel newAccModel =
                SecAccModelAndEntityConvertor.convertEntityFromRpcModel(secuAcc, origAccModel);

        // Collects device ids of ports with a non-blank interface name that are created, changed
        // or removed; an empty set means no such port changed.
        Set<String> relatedDev = new HashSet<>();
        if (null == origAccModel.getSecuAcc()) {
            createSecuAccOrchSvc(newAccModel, relatedDev);
        } else {
            updateSecuAccOrchSvc(newAccModel, origAccModel, relatedDev);
        }
        return relatedDev;
    }

    /**
     * Delete secuAcc orch info
     *
     * @param vnId secuAcc orch info
     * @throws BaseException database error
     */
    public void deleteSecuAccOrchSvc(String vnId) throws BaseException {
        // 1. delete all svc info
        secuAccSvcDao.deleteByVirNetId(vnId);

        // 2. delete all port info
        secuAccPortDao.deleteByVirNetId(vnId);

        // 3. mark dev info status to INV
        secuAccDevDao.updateStatusByVnId(vnId, false);

        // 4. mark orch status to SEND
        secuAccDao.updatePortStatusByVNId(vnId, DeployStatus.Sending, "");
    }

    /**
     * Loads only the stored slice the request touches: the orchestration row by vnId, and the
     * wired and wireless rows chosen by the two init methods. All three lists start empty, so
     * later steps can append without null checks.
     */
    private SecuAccOrchModel queryByServiceIds(SecurityAccess secuAcc) throws DataAccessException {
        SecuAccOrchModel secuAccModel = new SecuAccOrchModel();

        // 1. secuAcc
        secuAccModel.setSecuAcc(secuAccDao.queryByVirNetId(secuAcc.getVnId()));

        // 2.secuAccSvc
        secuAccModel.setSecuAccSvcLst(new ArrayList<>());
        secuAccModel.setSecuAccPortLst(new ArrayList<>());
        secuAccModel.setSecuAccDevLst(new ArrayList<>());

        initWiredAccessDBInfo(secuAcc, secuAccModel);
        initWirelessDBInfo(secuAcc, secuAccModel);

        return secuAccModel;
    }

    private void initWirelessDBInfo(SecurityAccess secuAcc, SecuAccOrchModel secuAccModel)
            throws DataAccessException {
        // A request without a wireless service adds nothing for wireless.
        if (secuAcc.getWirelessService() == null) {
            return;
        }
        List<SecuAccPortEntity> secuAccPortLst = null;
        List<SecuAccDevEntity> secuAccDevLst = null;

        // Merge limits the lookup to the devices named in the request, so stored rows of other
        // devices are not loaded and cannot be picked as deletions later. A Merge with no listed
        // devices loads no wireless rows at all.
        if (OperationType.Merge.equals(secuAcc.getWirelessService().getOptType())) {
            if (!CollectionUtil.isCollectionEmpty(secuAcc.getWirelessService().getWirelessAccessInfo())) {
                List<String> devs = secuAcc.getWirelessService().getWirelessAccessInfo()
                        .stream()
                        .map(WirelessAccessInfo::getDevId)
                        .collect(Collectors.toList());
                Arrays.asList(secuAcc.getVnId());
                secuAccPortLst = secuAccPortDao.queryByWireless(
                        Arrays.asList(secuAcc.getVnId()),
                        devs,
                        false);
                secuAccDevLst = secuAccDevDao.queryByWireless(secuAcc.getVnId(), devs,
                        false);
            }
        } else {
            // Any other operation type loads every wireless port and device row of the virtual
            // network by passing null as the device list.
            secuAccPortLst = secuAccPortDao.queryByWireless(
                    Arrays.asList(secuAcc.getVnId()),
                    null,
                    false);
            secuAccDevLst = secuAccDevDao.queryByWireless(secuAcc.getVnId(), null, false);
        }
        // The lists stay null when Merge had no devices, so only non-null results are appended.
        if (secuAccPortLst != null) {
            secuAccModel.getSecuAccPortLst().addAll(secuAccPortLst);
        }
        if (secuAccDevLst != null) {
            secuAccModel.getSecuAccDevLst().addAll(secuAccDevLst);
        }
    }

    private void initWiredAccessDBInfo(SecurityAccess secuAcc, SecuAccOrchModel secuAccModel)
            throws DataAccessException {
        // Only the first WiredAccessInfo entry is read; any further entries are ignored here.
        if (CollectionUtil.isCollectionEmpty(secuAcc.getWiredAccessInfo())) {
            return;
        }
        WiredAccessInfo wiredAccessInfo = secuAcc.getWiredAccessInfo().get(0);
        // The stored service row is added whatever the operation type, so collectUpdateSvcInfo can
        // match it by id.
        SecuAccSvcEntity secuAccSvcEntity = secuAccSvcDao.queryByServiceId(wiredAccessInfo.getId());
        if (secuAccSvcEntity != null) {
            secuAccModel.getSecuAccSvcLst().add(secuAccSvcEntity);
        }
        List<SecuAccPortEntity> secuAccPortLst = null;
        List<SecuAccDevEntity> secuAccDevLst = null;

        // Same rule as for wireless: Merge restricts the port and device lookup to the selected
        // device ids, and with no selected devices nothing is loaded.
        if (OperationType.Merge.equals(wiredAccessInfo.getOptType())) {
            if (!CollectionUtil.isCollectionEmpty(
                    secuAcc.getWiredAccessInfo().get(0).getSelectedDevices())) {
                List<String> devs = secuAcc.getWiredAccessInfo().get(0).getSelectedDevices()
                        .stream()
                        .map(SelectedDevices::getId)
                        .collect(Collectors.toList());
                secuAccPortLst = secuAccPortDao.queryByServiceId(
                        wiredAccessInfo.getId(),
                        devs,
                        false);
                secuAccDevLst = secuAccDevDao.queryByServiceId(wiredAccessInfo.getId(), devs,
                        false);
            }
        } else {
            // Non-Merge requests load all port and device rows of the service id.
            secuAccPortLst = secuAccPortDao.queryByServiceId(wiredAccessInfo.getId(), false);
            secuAccDevLst = secuAccDevDao.queryByServiceId(wiredAccessInfo.getId(), false);
        }
        if (secuAccPortLst != null) {
            secuAccModel.getSecuAccPortLst().addAll(secuAccPortLst);
        }
        if (secuAccDevLst != null) {
            secuAccModel.getSecuAccDevLst().addAll(secuAccDevLst);
        }
    }

    private void createSecuAccOrchSvc(SecuAccOrchModel newAccModel, Set<String> relatedDev)
            throws BaseException {
        // Validation runs before any save, so a ValidatorException leaves the database untouched.
        // The full port list is passed as both the complete and the changed list, with no existing
        // service ids, because every port is new.
        SecuAccItfInfoValidator secuAccItfInfoValidator = new SecuAccItfInfoValidator(gid);
        if (!CollectionUtil.isCollectionEmpty(newAccModel.getSecuAccPortLst())
                && !VirtualNetworkType.Default.equals(newAccModel.getSecuAcc().getVnType())) {
            secuAccItfInfoValidator.validateSecuAccInfo(newAccModel.getSecuAccPortLst(),
                    newAccModel.getSecuAccPortLst(), new ArrayList<>());
        }
        // Only ports with a non-blank interface name count as related devices; ports without one
        // are still saved.
        if (!CollectionUtil.isCollectionEmpty(newAccModel.getSecuAccPortLst())) {
            relatedDev.addAll(newAccModel.getSecuAccPortLst()
                    .stream()
                    .filter((portEntity) -> !StringUtil.isTrimStrEmpty(portEntity.getItfName()))
                    .map((port) -> port.getDevId())
                    .collect(Collectors.toSet()));
        }

        // create service
        saveDB4CreatingSecuAcc(newAccModel);
    }

    private void updateSecuAccOrchSvc(SecuAccOrchModel newOrchInfo, SecuAccOrchModel origOrchInfo,
            Set<String> relatedDev) throws BaseException {
        // 1. add new or changed port to create
        List<SecuAccPortEntity> origSecuAccPorts = origOrchInfo.getSecuAccPortLst()
                .stream()
                .collect(Collectors.toList());
        Set<String> newPortIdLst = new HashSet<>();
        // Collectors.toMap throws IllegalStateException if two stored ports share an id.
        Map<String, SecuAccPortEntity> origPortIdMap = origSecuAccPorts.stream()
                .collect(Collectors.toMap(SecuAccPortEntity::getId,
                        entity1 -> entity1));
        List<SecuAccPortEntity> port2Create = new ArrayList<>();
        List<SecuAccPortEntity> port2Update = new ArrayList<>();
        // Ports are compared by id. Example: stored {p1, p2}, new {p2', p3} with a different VLAN
        // on p2': p3 is created, p2' is updated, and p1 is later deleted, adding the devices of
        // p3, p2' and p1 if their interface names are non-blank. A port equal by equalsVlan is
        // left untouched.
        for (SecuAccPortEntity entity : newOrchInfo.getSecuAccPortLst()) {
            newPortIdLst.add(entity.getId());
            SecuAccPortEntity orgin = origPortIdMap.get(entity.getId());
            if (orgin == null) {
                if (!StringUtil.isTrimStrEmpty(entity.getItfName())) {
                    relatedDev.add(entity.getDevId());
                }
                port2Create.add(entity);
            } else if (!entity.equalsVlan(orgin)) {
                port2Update.add(entity);
                if (!StringUtil.isTrimStrEmpty(entity.getItfName())) {
                    relatedDev.add(entity.getDevId());
                }
            }
        }

        // 2. collect port to delete
        List<String> port2Del = new ArrayList<>();
        // Must run before collectUpdateDevInfo, because the device ids added here decide which
        // existing device rows are updated.
        collectDelPortInfo(relatedDev, origSecuAccPorts, newPortIdLst, port2Del);

        // validation is skipped when an operation type is given
        boolean allowVlanUpt = StringUtil.isNotEmpty(newOrchInfo.getOptType());

        // 3. validate update available service
        SecuAccItfInfoValidator secuAccItfInfoValidator = new SecuAccItfInfoValidator(gid);
        // Validation runs only when there are services and ports, the network type is not Default,
        // and no operation type is set. Only created and updated ports are checked against the
        // full new port list and the new service ids.
        if (!CollectionUtil.isCollectionEmpty(newOrchInfo.getSecuAccSvcLst())
                && !CollectionUtil.isCollectionEmpty(newOrchInfo.getSecuAccPortLst())
                && !VirtualNetworkType.Default.equals(newOrchInfo.getSecuAcc().getVnType())
                && !allowVlanUpt) {
            // only changed port info should be validated
            List<SecuAccPortEntity> port2Change = new ArrayList<>();
            port2Change.addAll(port2Create);
            port2Change.addAll(port2Update);
            secuAccItfInfoValidator.validateSecuAccInfo(newOrchInfo.getSecuAccPortLst(),
                    port2Change,
                    newOrchInfo.getSecuAccSvcLst()
                            .stream()
                            .map((entity1) -> entity1.getId())
                            .collect(Collectors.toList()));
        }

        // 3. collect service info to create or delete
        collectUpdateSvcInfo(newOrchInfo, origOrchInfo);

        // Device rows are written here, before the orchestration and port rows in
        // refreshDB4UpdatingSecuAcc.
        collectUpdateDevInfo(newOrchInfo, origOrchInfo, relatedDev);
        // 4. update service
        refreshDB4UpdatingSecuAcc(newOrchInfo, port2Create, port2Update, port2Del);
        LOGGER.info("relatedDev {}", relatedDev);
    }

    private void collectUpdateDevInfo(SecuAccOrchModel newOrchInfo,
        SecuAccOrchModel origOrchInfo,
        Set<String> relatedDev)
        throws BaseException {
        // Maps are keyed by device-row id; a later row with the same id replaces an earlier one.
        Map<String, SecuAccDevEntity> origSvcMap = new HashMap<>();
        Map<String, SecuAccDevEntity> newSvcMap = new HashMap<>();
        origOrchInfo.getSecuAccDevLst().stream().forEach((svc) -> origSvcMap.put(svc.getId(), svc));
        newOrchInfo.getSecuAccDevLst().stream().forEach((svc) -> newSvcMap.put(svc.getId(), svc));

        List<SecuAccDevEntity> svc2Create = new ArrayList<>();
        List<SecuAccDevEntity> svc2Update = new ArrayList<>();
        // New device rows are inserted. An existing row is rewritten only when its device id is in
        // relatedDev, that is, when one of its ports was created, changed or removed.
        for (SecuAccDevEntity entity : newOrchInfo.getSecuAccDevLst()) {
            SecuAccDevEntity origSvc = origSvcMap.get(entity.getId());
            if (origSvc == null) {
                svc2Create.add(entity);
            } else if (relatedDev.contains(entity.getDevId())) {
                svc2Update.add(entity);
            }
        }

        // Stored device rows missing from the new model are not deleted but passed by id to
        // updateIdStatus.
        List<String> svc2Delete = new ArrayList<>();
        for (SecuAccDevEntity entity : origOrchInfo.getSecuAccDevLst()) {
            if (!newSvcMap.containsKey(entity.getId())) {
                svc2Delete.add(entity.getId());
            }
        }

        // 4. create or delete svc
        secuAccDevDao.update(svc2Update);
        secuAccDevDao.save(svc2Create);
        secuAccDevDao.updateIdStatus(svc2Delete);
        // When the orchestration row's VLAN data differs from the stored one, every device row of
        // the virtual network gets status false, after the per-row writes above.
        if (!newOrchInfo.getSecuAcc().equalsVlan(origOrchInfo.getSecuAcc())) {
            LOGGER.info("relatedDev {}", newOrchInfo.getSecuAcc().getVnId());
            secuAccDevDao.updateStatusByVnId(newOrchInfo.getSecuAcc().getVnId(), false);
        }
    }

    private void collectUpdateSvcInfo(SecuAccOrchModel newOrchInfo, SecuAccOrchModel origOrchInfo)
        throws BaseException {
        Map<String, SecuAccSvcEntity> origSvcMap = new HashMap<>();
        Map<String, SecuAccSvcEntity> newSvcMap = new HashMap<>();
        origOrchInfo.getSecuAccSvcLst().stream().forEach((svc) -> origSvcMap.put(svc.getId(), svc));
        newOrchInfo.getSecuAccSvcLst().stream().forEach((svc) -> newSvcMap.put(svc.getId(), svc));

        List<SecuAccSvcEntity> svc2Create = new ArrayList<>();
        List<SecuAccSvcEntity> svc2Update = new ArrayList<>();
        // A service that exists in both models keeps its stored optTime. Its svcType may not
        // change: a different svcType throws ValidatorException before any write of this method,
        // and before any device or port write of the update.
        for (SecuAccSvcEntity entity : newOrchInfo.getSecuAccSvcLst()) {
            SecuAccSvcEntity origSvc = origSvcMap.get(entity.getId());
            if (origSvc == null) {
                svc2Create.add(entity);
            } else {
                if (!origSvcMap.get(entity.getId()).getSvcType().equals(entity.getSvcType())) {
                    throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                            new String[]{"svcType"});
                }
                entity.setOptTime(origSvc.getOptTime());
                svc2Update.add(entity);
            }
        }

        // Stored services absent from the new model are deleted as whole entities, unlike device
        // rows, which are deleted by id.
        List<SecuAccSvcEntity> svc2Delete = new ArrayList<>();
        for (SecuAccSvcEntity entity : origOrchInfo.getSecuAccSvcLst()) {
            if (!newSvcMap.containsKey(entity.getId())) {
                svc2Delete.add(entity);
            }
        }

        // 4. create or delete svc
        secuAccSvcDao.save(svc2Create);
        secuAccSvcDao.update(svc2Update);
        secuAccSvcDao.delete(svc2Delete);
    }

    /**
     * Inserts the orchestration row first, then service, device and port rows, each list as a
     * whole.
     */
    private void saveDB4CreatingSecuAcc(SecuAccOrchModel model) throws DataAccessException {
        secuAccDao.save(model.getSecuAcc());
        secuAccSvcDao.save(model.getSecuAccSvcLst());
        secuAccDevDao.save(model.getSecuAccDevLst());
        secuAccPortDao.save(model.getSecuAccPortLst());
    }

    private void refreshDB4UpdatingSecuAcc(SecuAccOrchModel model,
            List<SecuAccPortEntity> port2Create, List<SecuAccPortEntity> port2Update,
            List<String> port2Del) throws DataAccessException {
        // Without an operation type the whole orchestration row is rewritten. With one, only its
        // status is set to Sending with an empty string, so other column changes in the new model
        // are not stored.
        if (StringUtil.isStringEmpty(model.getOptType())) {
            secuAccDao.update(model.getSecuAcc());
        } else {
            secuAccDao.updatePortStatusByVNId(model.getSecuAcc().getVnId(), DeployStatus.Sending, "");
        }
        // Port writes come last and use the lists built in updateSecuAccOrchSvc; unchanged ports
        // are in none of them.
        secuAccPortDao.save(port2Create);
        secuAccPortDao.update(port2Update);
        secuAccPortDao.delete(port2Del);
    }

    private void collectDelPortInfo(Set<String> relatedDev, List<SecuAccPortEntity> origSecuAccPorts,
            Set<String> newPortIdLst, List<String> port2Del) {
        // A stored port whose id is absent from the new ids is deleted, and its device counts as
        // related when its interface name is non-blank.
        for (SecuAccPortEntity entity : origSecuAccPorts) {
            if (!newPortIdLst.contains(entity.getId())) {
                if (!StringUtil.isTrimStrEmpty(entity.getItfName())) {
                    relatedDev.add(entity.getDevId());
                }
                port2Del.add(entity.getId());
            }
        }
    }
}
