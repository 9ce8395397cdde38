/*
 * Static helpers that create, update, read and delete per-site OSPF settings, with entities keyed
 * by site id. Create and query do nothing unless the fabric has L3 routing enabled. Create
 * requires every device site that lacks OSPF settings to be covered by the input, validates all of
 * them before encrypting and saving. Update changes encryption, BFD and FRR only on stored entries
 * with underlay enabled, and puts the changed entities in the GT context map before saving them.
 * Most methods use a gtId-bound DAO when gtId is non-null and the default DAO otherwise.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteOspfDao;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteOspfDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricSiteUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricSiteOspfValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * site ospf process.
 */
public final class FabricSiteOspfProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricSiteOspfProcess.class);

    /**
     * Private constructor because the class only has static methods.
     */
    private FabricSiteOspfProcess() {
    }

    /**
     * createFabricSiteOspf.
     * creates site-ospf configs for device sites that have none yet
     *
     * @param gtId          gtId
     * @param fabric        input fabric
     * @param input         input fabric is with site-ospf configs
     * @param deviceEntitys devices in fabric
     * @throws BaseException exception
     */
    public static void createFabricSiteOspf(String gtId, FabricManagerEntity fabric, FabricDto input,
                                            List<FabricDeviceEntity> deviceEntitys) throws BaseException {
        // Fabrics without L3 routing get no site OSPF records.
        if (!fabric.isL3RouteEnable()) {
            return;
        }
        // Map from site id to the existing OSPF entity for the device sites.
        Map<String, FabricSiteOspfEntity> ospfEntitys = getFabricSiteOspf(gtId, deviceEntitys);
        Set<String> siteIds = deviceEntitys.stream()
                .map(device -> device.getSiteId())
                .collect(Collectors.toSet());

        // Sites still lacking OSPF; for example, devices at sites A, B and C with only A
        // configured leave {B, C}.
        siteIds.removeAll(ospfEntitys.keySet());

        if (siteIds.isEmpty()) {
            LOGGER.info("all site has config ospf arguments");
            return;
        }

        // Input entries for sites already configured are dropped; a null or empty input list gives
        // no entries, so any unconfigured site then fails the check below.
        List<FabricSiteOspfDto> createDtos = CollectionUtil.isCollectionEmpty(input.getSiteOspfDtos())
                ? new ArrayList<>()
                : input.getSiteOspfDtos().stream()
                        .filter(ospf -> !ospfEntitys.containsKey(ospf.getId()))
                        .collect(Collectors.toList());

        Set<String> configSiteIds = createDtos.stream()
                .map(site -> site.getId())
                .collect(Collectors.toSet());

        // Continuing the example, input covering only B leaves {C}, and creation is rejected;
        // input entries for sites without devices are kept and still created.
        siteIds.removeAll(configSiteIds);

        if (!siteIds.isEmpty()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035");
        }

        // Every entry is validated before any is converted or saved, so a bad entry saves nothing.
        for (FabricSiteOspfDto dto : createDtos) {
            FabricSiteOspfValidator.checkCreateSiteOspf(dto);
        }
        FabricSiteOspfDao dao = gtId == null ? new FabricSiteOspfDao() : new FabricSiteOspfDao(gtId);
        List<FabricSiteOspfEntity> entitys = createDtos.stream()
                .map(site -> FabricSiteUtil.toEntity(site))
                .collect(Collectors.toList());
        // Passwords are encrypted on the entities before they are written.
        FabricSiteOspfPwdProcess.encryptProcess(entitys);
        dao.create(entitys);
    }

    /**
     * updateSiteOpsf.
     *
     * @param gtId         gt id
     * @param taskServiceId taskServiceId
     * @param input fabric
     * @throws BaseException e
     */
    public static void updateSiteOpsf(String gtId, String taskServiceId, FabricDto input)
        throws BaseException {
        // A request without site OSPF entries changes nothing and records nothing in the context
        // map.
        if (CollectionUtil.isCollectionEmpty(input.getSiteOspfDtos())) {
            LOGGER.info("no update siteospf...");
            return;
        }
        // Collectors.toMap throws IllegalStateException if two entries share a site id.
        Map<String, FabricSiteOspfDto> updateDtos = input.getSiteOspfDtos().stream()
                .collect(Collectors.toMap(FabricSiteOspfDto::getId, siteOspf -> siteOspf));
        FabricSiteOspfDao siteOspfDao = gtId == null ? new FabricSiteOspfDao() : new FabricSiteOspfDao(gtId);

        List<FabricSiteOspfEntity> entitys = siteOspfDao.findBySiteIds(updateDtos.keySet());
        Map<String, FabricSiteOspfEntity> existEntitys = entitys.stream()
                .collect(Collectors.toMap(FabricSiteOspfEntity::getId, siteOspf -> siteOspf));
        List<FabricSiteOspfEntity> updateEntitys = new ArrayList<>();

        for (Map.Entry<String, FabricSiteOspfDto> entry : updateDtos.entrySet()) {
            // Entries for sites with no stored record, or whose stored record has underlay
            // disabled, are ignored.
            if (existEntitys.containsKey(entry.getKey()) && existEntitys.get(entry.getKey()).isEnableUnderlay()) {
                FabricSiteOspfEntity existEntity = existEntitys.get(entry.getKey());
                // BFD and FRR results are computed before the OR, and the encrypt call is its
                // first operand, so all three updates are applied to the entity even when an
                // earlier one reports a change.
                boolean isBfdUpdate = FabricSiteOspfPwdProcess.updateBfd(existEntity, entry.getValue());
                boolean isFrrUpdate = FabricSiteOspfPwdProcess.updateFrr(existEntity, entry.getValue());
                boolean isUpdate = FabricSiteOspfPwdProcess.updateEncrypt(existEntity, entry.getValue())
                        || isBfdUpdate || isFrrUpdate;
                if (isUpdate) {
                    updateEntitys.add(existEntity);
                }
            }
        }
        if (CollectionUtil.isCollectionEmpty(updateEntitys)) {
            LOGGER.info("no update...");
            return;
        }
        // Only entities that actually changed are published under this key, and they are stored
        // before the database update.
        GtMapUtil.getCtxMap(gtId, taskServiceId).put("fabricmanager_fabric_siteospf_db_list",
                updateEntitys.toArray(new FabricSiteOspfEntity[0]));
        siteOspfDao.update(updateEntitys);
    }

    /**
     * queryFabricSiteOspf by fabric id.
     *
     * @param gtId          gt id
     * @param dto           fabric
     * @param entity        fabric entity
     * @return fabric with siteOspfDtos
     * @throws DataAccessException data
     */
    public static FabricDto queryFabricSiteOspf(String gtId, FabricDto dto, FabricManagerEntity entity)
            throws DataAccessException {

        // Without L3 routing the DTO is returned unchanged.
        if (!entity.isL3RouteEnable()) {
            return dto;
        }
        // The site DAO is built without gtId, unlike the OSPF DAO below.
        FabricSiteDao siteDao = new FabricSiteDao();
        String fabricId = dto.getId();
        List<FabricSiteEntity> siteEntitys = siteDao.queryFabricSiteIds(fabricId);
        if (CollectionUtil.isCollectionEmpty(siteEntitys)) {
            LOGGER.info("no site in this fabric :{}", fabricId);
            return dto;
        }

        // Site id to name lookup used to label each OSPF DTO; duplicate site ids would make toMap
        // throw.
        Map<String, String> siteIdName = siteEntitys.stream()
                .collect(Collectors.toMap(FabricBaseEntity::getId, FabricBaseEntity::getName));

        List<String> siteIds = siteEntitys.stream()
                .map(site -> site.getId())
                .collect(Collectors.toList());

        FabricSiteOspfDao siteOspfDao = gtId == null ? new FabricSiteOspfDao() : new FabricSiteOspfDao(gtId);

        List<FabricSiteOspfEntity> siteOspfEntitys = siteOspfDao.findBySiteIds(siteIds);

        // Replaces any site OSPF list already on the DTO with the stored records.
        dto.setSiteOspfDtos(siteOspfEntitys.stream().map(siteOspf -> FabricSiteUtil.fmEntity(siteOspf))
                .collect(Collectors.toList()));

        // A record whose id matches no fabric site gets a null name.
        dto.getSiteOspfDtos().forEach(siteOspf -> siteOspf.setName(siteIdName.get(siteOspf.getId())));

        return dto;
    }

    /**
     * deleteFabricSiteOspf for the sites of the given devices.
     *
     * @param gtId       gt id
     * @param delEntities device
     * @throws DataAccessException data
     */
    public static void deleteFabricSiteOspf(String gtId, List<FabricDeviceEntity> delEntities)
            throws DataAccessException {

        // Nothing is deleted for a null or empty device list.
        if (CollectionUtil.isCollectionEmpty(delEntities)) {
            return;
        }

        // Site ids may repeat when several devices share a site.
        List<String> siteIds = delEntities.stream()
                .map(FabricDeviceEntity::getSiteId)
                .collect(Collectors.toList());

        // The first device's tenant is used for every site in the call.
        String tenantId = delEntities.get(0).getTenantId();

        FabricSiteOspfDao siteOspfDao = gtId == null ? new FabricSiteOspfDao() : new FabricSiteOspfDao(gtId);
        siteOspfDao.deleteWithoutDevice(siteIds, tenantId);

    }

    /**
     * get site ospf.
     *
     * @param gtId        gt id
     * @param entitys     devices
     * @return site ospf by site id
     * @throws BaseException exception
     */
    public static Map<String, FabricSiteOspfEntity> getFabricSiteOspf(String gtId,
                                                                      List<FabricDeviceEntity> entitys)
            throws BaseException {
        List<String> siteIds = entitys.stream()
                .map(device -> device.getSiteId())
                .collect(Collectors.toList());
        // Unlike the other methods, this always uses the gtId-bound DAO, even when gtId is null.
        FabricSiteOspfDao dao = new FabricSiteOspfDao(gtId);
        List<FabricSiteOspfEntity> ospfEntitys = dao.findBySiteIds(siteIds);
        // Keyed by entity id, which the callers use as the site id; duplicate ids would make toMap
        // throw.
        return ospfEntitys.stream().collect(Collectors.toMap(FabricSiteOspfEntity::getId, siteOspf -> siteOspf));
    }

}
