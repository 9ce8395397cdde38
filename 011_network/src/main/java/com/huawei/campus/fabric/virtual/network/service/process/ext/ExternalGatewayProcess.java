/*
 * Singleton enum that creates, updates, checks for deletion, deletes and batch-queries external
 * gateways. It writes gateway, device and export route rows through the DAOs and stores the
 * related device IDs in the task context map under "fabricmanager_all_related_dev_list". Each
 * write method returns a DCN input, or null when the gateway is L2 or uses the conn interface
 * model. Other modules register IExternalGatewayCallback instances through callBack, and those
 * shared callbacks answer whether a gateway is bound to a virtual network.
 * checkDeleteExternalGateway verifies and loads the stored row before deleteExternalGateway relies
 * on it.
 */
package com.huawei.campus.fabric.virtual.network.service.process.ext;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.model.bgp.api.IBgpService;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayCallback;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.BdifConnectDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DevicePortDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.api.IOspfService;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.process.ExportRouteProcess;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayRouteUtil;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayUtil;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel.DCNExtGatewayUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.BussinessType;
import com.huawei.campus.fabric.virtual.network.service.validator.ValidatorFactory;
import com.huawei.campus.fabric.virtual.network.service.validator.externalgateway.ExternalGatewayResValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.CreateExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.DeleteExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.UpdateExternalGatewayInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * External Gateway Process
 */
public enum ExternalGatewayProcess {
    /**
     * Sole instance; the state below is static, so every caller shares the same callback list.
     */
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayProcess.class);
    /**
     * Passed to VNCommonUtil.generateVrfName only for shared gateways that arrive without a VRF
     * name.
     */
    private static final String EXTGW_VRF_PREFIX = "extvrf_";
    /**
     * Filled by callBack; list order decides which callback answers first in getRelatedServiceId,
     * getRelatedVN and the in-use check on delete.
     */
    private static final List<IExternalGatewayCallback> CALLBACK_LIST = new ArrayList<>();

    /**
     * API of creating an external gateway
     *
     * @param gid globally unique ID
     * @param taskId task ID
     * @param externalGateway external gateway info
     * @return createExternalGatewayInput
     * @throws BaseException exception
     */
    public CreateExternalGatewayInput createExternalGateway(String gid, String taskId, ExternalGatewayDto externalGateway)
        throws BaseException {
        // create external gateway external check
        ExtCheckProcess.INSTANCE.checkCreateExternalGateway(gid, taskId, externalGateway);
        // A shared gateway without a VRF name gets its ID fixed first, so the saved entity and the
        // generated VRF name use the same ID; with an empty ID a random UUID becomes both the
        // gateway ID and the seed of the VRF name.
        if (VrfType.SHARED.equals(externalGateway.getVrfType()) && StringUtil.isStringEmpty(externalGateway.getVrfName())) {
            String consumer = StringUtil.isStringEmpty(externalGateway.getId())
                    ? UUID.randomUUID().toString() : externalGateway.getId();
            externalGateway.setId(consumer);
            externalGateway.setVrfName(VNCommonUtil.generateVrfName(gid, consumer, EXTGW_VRF_PREFIX));
        }
        ExternalGatewayDao externalGatewayDao = new ExternalGatewayDao(gid);
        ExternalGatewayEntity externalGatewayEntity = ExternalGatewayUtil.changeParam2Entity(externalGateway);
        // Exclusive external gateways use the conn interface model
        if (VrfType.EXCLUSIVE.equals(externalGatewayEntity.getVrfType())) {
            externalGatewayEntity.setConnIfModel(Boolean.TRUE);
        }
        // The gateway row is saved before its route rows and before createExtGWConfigState, so
        // those steps run only after the gateway itself is stored.
        externalGatewayDao.save(externalGatewayEntity);

        // Save an external gateway route
        if (!CollectionUtil.isCollectionEmpty(externalGateway.getRouteDtos())) {
            // Route rows are written only when the DTO carries routes; an empty or missing list
            // skips the route DAO entirely.
            ExportRouteDao exportRouteDao = new ExportRouteDao(gid);
            List<ExportRouteEntity> exportRouteEntityList =
                    ExternalGatewayRouteUtil.changeParam2RouteEntity(externalGateway);
            exportRouteDao.save(exportRouteEntityList);
        }
        ExternalGatewayUtil.createExtGWConfigState(gid, externalGatewayEntity);

        // L2 and exclusive external gateways need no DCN input
        return NetworkTypeUtil.isL2Network(externalGateway.getNetworkType())
                || VrfType.EXCLUSIVE.equals(externalGatewayEntity.getVrfType())
                ? null : DCNExtGatewayUtil.buildInput4Create(externalGatewayEntity);
    }

    /**
     * API of updating an external gateway
     *
     * @param gid global unique ID
     * @param taskId task ID
     * @param externalGateway external gateway info
     * @return updateExternalGatewayInput
     * @throws BaseException exception
     */
    public UpdateExternalGatewayInput updateExternalGateway(String gid, String taskId, ExternalGatewayDto externalGateway)
        throws BaseException {
        // update external gateway external check
        ExternalGatewayDto oldExternalGatewayDto = ExtCheckProcess.INSTANCE
                .checkUpdateExternalGateway(gid, taskId, externalGateway);
        // Old and new device sets are merged so that both the devices leaving and those joining
        // the gateway reach the context map; old {A,B} and new {B,C} give {A,B,C}.
        Set<String> oldRelatedDevices = getDeviceIds(oldExternalGatewayDto);
        Set<String> newRelatedDevices = getDeviceIds(externalGateway);
        Set<String> allRelatedDevices = new HashSet<>();
        allRelatedDevices.addAll(oldRelatedDevices);
        allRelatedDevices.addAll(newRelatedDevices);
        GtMapUtil.getCtxMap(gid, taskId).put("fabricmanager_all_related_dev_list", allRelatedDevices.toArray(new String[0]));
        // When false, no DCN update input is returned and the stored entity is forced onto the
        // conn interface model.
        boolean isNeedUpdateDcnExtGw = true;
        // Only gateways stored as EXCLUSIVE can switch model; the bound VN is found through the
        // callbacks and attached to the request DTO.
        if (VrfType.EXCLUSIVE.equals(oldExternalGatewayDto.getVrfType())) {
            VirtualNetWork relatedVn = ExternalGatewayProcess.INSTANCE.getRelatedVN(gid, oldExternalGatewayDto.getVrfType(),
                    oldExternalGatewayDto.getId());
            externalGateway.setVirtualNetWork(relatedVn);
            if (Boolean.TRUE.equals(oldExternalGatewayDto.getConnIfModel())) {
                isNeedUpdateDcnExtGw = false;
                externalGateway.setConnIfModel(true);
            } else if (Objects.isNull(relatedVn) || newRelatedDevices.size() > 1) {
                isNeedUpdateDcnExtGw = false;
                externalGateway.setConnIfModel(true);
                externalGateway.setIsExtModeChange(Boolean.TRUE);
            }
        }
        // Align the modified parameters
        ExternalGatewayUtil.mergeParam2Dto(oldExternalGatewayDto, externalGateway);
        // The stored VRF name is put back on the request DTO, so the route update below works with
        // the existing VRF name.
        externalGateway.setVrfName(oldExternalGatewayDto.getVrfName());

        // Update Routing Information
        ExportRouteProcess.INSTANCE.updateRouteData(gid, taskId, externalGateway);

        // Update External Gateway Information
        ExternalGatewayEntity externalGatewayEntity = ExternalGatewayUtil.changeParam2Entity(oldExternalGatewayDto);
        // The entity is built from the old DTO after the merge, so the conn model flag is set here
        // again to make the switch decided above reach the database.
        if (!isNeedUpdateDcnExtGw) {
            externalGatewayEntity.setConnIfModel(Boolean.TRUE);
        }
        new ExternalGatewayDao(gid).update(externalGatewayEntity);

        // For a DCN update the service ID is the gateway ID for shared gateways, or the first
        // bound VN's ID for exclusive ones.
        return NetworkTypeUtil.isL2Network(externalGateway.getNetworkType()) || !isNeedUpdateDcnExtGw
                ? null : DCNExtGatewayUtil.buildInput4Update(externalGatewayEntity, null,
                getRelatedServiceId(gid, externalGateway));
    }

    /**
     * API of checking following scenario of deleting external gateway
     *
     * @param gid global unique ID
     * @param externalGateway external gateway info
     * @throws BaseException exception
     */
    public void checkDeleteExternalGateway(String gid, ExternalGatewayDto externalGateway) throws BaseException {
        // The business validator's delete check runs first, before any lock or lookup.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.EXT_GATEWAY).checkDelete(externalGateway.getId());
        ExternalGatewayDao externalGatewayDao = new ExternalGatewayDao(gid);
        // Takes a VN bind advisory lock keyed by the tenant ID's hash before the existence and
        // in-use checks; the tenant ID must be non-null.
        externalGatewayDao.getAdvisoryLock(AdvisoryLockType.VN_BIND_LOCK.getValue(), externalGateway.getTenantId().hashCode());
        // The lookup is scoped by tenant, so a gateway owned by another tenant is reported as not
        // existing.
        if (null == externalGatewayDao.queryById(externalGateway.getId(), externalGateway.getTenantId())) {
            LOGGER.error("Delete external gateway failed for no right, id = {}", externalGateway.getId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"external gateway"});
        }
        // Stored fields are copied onto the caller's DTO, so the caller sees the real network
        // type, VRF type and conn model flag rather than what the request sent.
        ExternalGatewayEntity externalGatewayEntity = externalGatewayDao.queryById(externalGateway.getId(), externalGateway.getTenantId());
        externalGateway.setName(externalGatewayEntity.getName());
        externalGateway.setNetworkType(externalGatewayEntity.getNetworkType());
        externalGateway.setVrfType(externalGatewayEntity.getVrfType());
        externalGateway.setConnIfModel(externalGatewayEntity.getConnIfModel());
        // Check whether an external gateway is used within a virtual network.
        // If so, you do not allow the external gateway to be deleted.
        for (IExternalGatewayCallback callback : CALLBACK_LIST) {
            // The first callback that reports a VN using the gateway blocks the deletion; with no
            // callbacks registered nothing blocks it.
            if (callback.isUsedByVirtualNetwork(gid, externalGateway.getId())) {
                LOGGER.error("Delete external gateway failed for in use, id = {}", externalGateway.getId());
                throw new ValidatorException("virtualnetwork.validator.external.gateway.related.to.vn.0x014d0102");
            }
        }
    }

    /**
     * API of deleting an external gateway
     *
     * @param gid global unique ID
     * @param taskId task ID
     * @param externalGateway external gateway info
     * @return deleteExternalGatewayInput
     * @throws BaseException exception
     */
    public DeleteExternalGatewayInput deleteExternalGateway(String gid, String taskId, ExternalGatewayDto externalGateway)
        throws BaseException {
        // The row is dereferenced below without a null check, so it must exist, as
        // checkDeleteExternalGateway verifies.
        ExternalGatewayDao externalGatewayDao = new ExternalGatewayDao(gid);
        ExternalGatewayEntity externalGatewayEntity =
                externalGatewayDao.queryById(externalGateway.getId(), externalGateway.getTenantId());
        ExternalGatewayDeviceDao externalGatewayDeviceDao = new ExternalGatewayDeviceDao(gid);
        List<ExternalGatewayDeviceEntity> externalGatewayDeviceDOs =
                externalGatewayDeviceDao.queryByGatewayId(externalGateway.getId());
        // Resources are released while the device rows still exist, because those rows are deleted
        // a few steps later.
        ExternalGatewayResValidator.releaseL3ExternalGateway(gid, externalGatewayEntity, externalGatewayDeviceDOs);
        Passthrough externalGatewayPassThrough = new Passthrough();
        // For VBDIF gateways the distinct VLANs of the device rows go into the passthrough for the
        // DCN delete; VLANs 100, 100 and 200 give {"100","200"}.
        if (InterfaceAccessType.VBDIF.equals(externalGatewayEntity.getInterfaceAccessType())) {
            Set<String> vbdifExtVlans = externalGatewayDeviceDOs.stream()
                    .map(connDev -> String.valueOf(connDev.getVlan()))
                    .collect(Collectors.toSet());
            externalGatewayPassThrough.setBdifExtVlans(vbdifExtVlans);
        }
        // Device IDs go to the same context key that updateExternalGateway uses, taken from the
        // rows before they are deleted.
        List<String> relatedDevices =
                externalGatewayDeviceDOs.stream().map(dev -> dev.getDeviceId()).collect(Collectors.toList());
        GtMapUtil.getCtxMap(gid, taskId).put("fabricmanager_all_related_dev_list", relatedDevices.toArray(new String[0]));

        // Delete Database Information
        externalGatewayDao.deleteById(externalGateway.getId());

        // Device rows are removed by gateway ID after the gateway row; both use the same gateway
        // ID from the request.
        externalGatewayDeviceDao.deleteByGatewayId(externalGateway.getId());

        // Delete Routing Information
        ExportRouteDao exportRouteDao = new ExportRouteDao(gid);
        // Export routes are keyed by the gateway ID in the VN ID position; the second argument is
        // passed as null.
        exportRouteDao.deleteByVnId(externalGateway.getId(), null);
        // Unlike create, an exclusive gateway not on the conn model still gets a DCN delete input;
        // only L2 gateways and exclusive conn model ones return null.
        return NetworkTypeUtil.isL2Network(externalGatewayEntity.getNetworkType())
                || (VrfType.EXCLUSIVE.equals(externalGatewayEntity.getVrfType()) && Boolean.TRUE
                .equals(externalGatewayEntity.getConnIfModel()))
                ? null : DCNExtGatewayUtil
                .buildInput4Delete(externalGateway.getId(), externalGatewayEntity.getVrfType(), externalGatewayPassThrough);
    }

    /**
     * API of querying external gateways by IDs in batches
     *
     * @param gid global unique ID
     * @param externalGatewayIds external gateway IDs
     * @param isInner whether the query is an inner one
     * @return list of external gateways
     * @throws BaseException exception
     */
    public List<ExternalGatewayDto> queryExternalGatewayByIds(String gid, List<String> externalGatewayIds, boolean isInner) throws BaseException {
        // An empty gid selects the no-argument DAO; the device DAO below is always built without
        // gid.
        ExternalGatewayDao externalGatewayDao = StringUtil.isStringEmpty(gid) ? new ExternalGatewayDao()
            : new ExternalGatewayDao(gid);
        List<ExternalGatewayEntity> externalGatewayEntityList
                = externalGatewayDao.queryByIds(externalGatewayIds, null);
        // These maps stay null when no gateway is found, and are then passed to the converter as
        // null.
        Map<String, List<ExternalGatewayDeviceEntity>> externalGatewayDeviceEntityMap = null;
        Map<String, BgpDto> bgpIdBgpMap = null;
        Map<String, List<OspfDto>> ospfIdOspfMap = null;
        if (!CollectionUtil.isCollectionEmpty(externalGatewayEntityList)) {
            List<String> gatewayIds = externalGatewayEntityList.stream()
                .map(ExternalGatewayEntity::getId)
                .collect(Collectors.toList());

            // device
            ExternalGatewayDeviceDao externalGatewayDeviceDao = new ExternalGatewayDeviceDao();
            List<ExternalGatewayDeviceEntity> externalGatewayDeviceEntities =
                externalGatewayDeviceDao.queryByGatewayIds(gatewayIds);
            // groupingBy creates keys only for gateways that have device rows, so a gateway
            // without devices has no entry in the map.
            externalGatewayDeviceEntityMap = externalGatewayDeviceEntities.stream()
                .collect(Collectors.groupingBy(ExternalGatewayDeviceEntity::getGatewayId));

            // BGP and OSPF
            bgpIdBgpMap = SpringBeanFactory.getBean(IBgpService.class).queryBgpConfigsMap(null, gatewayIds, isInner);
            ospfIdOspfMap = SpringBeanFactory.getBean(IOspfService.class).queryExtOspfsMap(gid, gatewayIds, isInner);
        }

        List<ExternalGatewayDto> externalGatewayDtos = ExternalGatewayUtil
            .changeEntityList2Param(externalGatewayEntityList, externalGatewayDeviceEntityMap, bgpIdBgpMap, ospfIdOspfMap);
        LOGGER.info("Query ExternalGateway list end, ids = {}, list = {}", externalGatewayIds, externalGatewayDtos);
        return externalGatewayDtos;
    }

    /**
     * Obtain the device IDs of an external gateway
     *
     * @param externalGatewayDto input external gateway dto
     * @return set of device IDs
     */
    private Set<String> getDeviceIds(ExternalGatewayDto externalGatewayDto) {
        // Holds device IDs despite its name; the set removes duplicates across connections.
        Set<String> relatedDeviceIps = new HashSet<>();
        // VBDIF gateways take device IDs from every device port of every BDIF connection; other
        // types read the fabric device list, so the fabric must be non-null.
        if (InterfaceAccessType.VBDIF.equals(externalGatewayDto.getInterfaceAccessType())) {
            List<BdifConnectDto> bdifConnectList = externalGatewayDto.getFabric().getBdifConnectList();
            for (BdifConnectDto bdifConnectDto : bdifConnectList) {
                relatedDeviceIps.addAll(bdifConnectDto.getDevicePorts()
                    .stream()
                    .map(DevicePortDto::getDeviceId)
                    .collect(Collectors.toSet()));
            }
        } else {
            relatedDeviceIps.addAll(externalGatewayDto.getFabric()
                .getDeviceList()
                .stream()
                .map(dev -> dev.getDeviceId())
                .collect(Collectors.toSet()));
        }
        return relatedDeviceIps;
    }

    /**
     * Obtain the unique service ID of an external gateway.
     * If it is a shared external gateway, the external gateway ID is returned.
     * If it is a dedicated external gateway, the ID of the associated virtual network is returned.
     *
     * @param gid global unique ID
     * @param externalGatewayDto input external gateway dto
     * @return null/external gateway id/virtual network id
     */
    public String getRelatedServiceId(String gid, ExternalGatewayDto externalGatewayDto) {
        // Any VRF type other than EXCLUSIVE, including null, yields the gateway's own ID.
        if (!VrfType.EXCLUSIVE.equals(externalGatewayDto.getVrfType())) {
            return externalGatewayDto.getId();
        }
        // Callbacks are tried in registration order; the first non-empty result decides, and only
        // its first VN's ID is used, else null.
        for (IExternalGatewayCallback callback : CALLBACK_LIST) {
            List<VirtualNetWork> usedIds = callback.queryUsedVirtualNetwork(gid, externalGatewayDto.getId());
            if (!CollectionUtil.isCollectionEmpty(usedIds)) {
                return usedIds.get(0).getVnId();
            }
        }
        return null;
    }

    /**
     * Obtain the related virtual network if it is a dedicated external gateway
     *
     * @param gid global unique ID
     * @param vrfType VRF type
     * @param externalGatewayId external gateway id
     * @return null/virtual network
     */
    public VirtualNetWork getRelatedVN(String gid, VrfType vrfType, String externalGatewayId) {
        // Non-exclusive gateways never have a related VN here; for exclusive ones the first VN of
        // the first callback with a non-empty result is returned.
        if (!VrfType.EXCLUSIVE.equals(vrfType)) {
            return null;
        }
        for (IExternalGatewayCallback callback : CALLBACK_LIST) {
            List<VirtualNetWork> usedIds = callback.queryUsedVirtualNetwork(gid, externalGatewayId);
            if (!CollectionUtil.isCollectionEmpty(usedIds)) {
                return usedIds.get(0);
            }
        }
        return null;
    }

    /**
     * Registers a callback used when a module processes an external gateway.
     *
     * @param externalGatewayCallback external gateway callback
     */
    public void callBack(IExternalGatewayCallback externalGatewayCallback) {
        // Appends without a duplicate check, so a callback registered twice is consulted twice.
        CALLBACK_LIST.add(externalGatewayCallback);
    }

    /**
     * get External Gateway CallBack List
     *
     * @return CALL BACK LIST
     */
    public List<IExternalGatewayCallback> getExternalGatewayCallBack() {
        // Returns the static list itself, so changes made by the caller affect every later lookup.
        return CALLBACK_LIST;
    }
}
