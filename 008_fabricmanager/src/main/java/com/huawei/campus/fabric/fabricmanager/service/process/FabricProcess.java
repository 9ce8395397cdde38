/*
 * Validates fabric create, update and delete requests, writes the fabric record, and builds the
 * RPC input for each. Creation checks the license mode, the generic validator, graceful restart
 * and site OSPF ciphers, then checks the name and the count limits under a per-tenant advisory
 * lock, saves the entity and adds a tenant reference. Update fills missing fields from the stored
 * entity, checks limits, merges, persists and places the merged entity in the GT context map, then
 * updates site OSPF when L3 routing is on. Deletion is split: checkDeleteFabric refuses while
 * devices remain, and buildDeleteFabric removes the row and the tenant reference.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteOspfDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricBuildUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricManagerUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricReferenceUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.BussinessType;
import com.huawei.campus.fabric.fabricmanager.service.validator.ValidatorFactory;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricSiteOspfValidator;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricUpdateValidator;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricValidator;
import com.huawei.campus.fabric.spi.license.LicenseServiceSpi;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.CreateFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.DeleteFabricByIdInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.DeleteFabricByIdInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.UpdateFabricInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * fabric req process.
 */
public enum FabricProcess {
    /**
     * Single enum constant used as a stateless singleton; the only fields are static constants.
     */
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricProcess.class);

    /**
     * Compared against LicenseServiceSpi.queryLicenseMode(); any other result, including null,
     * blocks fabric creation.
     */
    private static final String SYSTEM_LICENSE_PERMANENT_MODE = "permanent";

    /**
     * buildCreateFabric.
     *
     * @param gid group id
     * @param input FabricDto
     * @return CreateFabricInput
     * @throws BaseException exception
     */
    public CreateFabricInput buildCreateFabric(String gid, FabricDto input) throws BaseException {
        // 检查是否为永久授权
        checkLicenseMode();

        // Runs before checkGracefulRestart, so the validator still sees a null graceful-restart
        // flag if the caller omitted it.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.FABRIC).checkCreate(input);

        // graceful restart check true
        checkGracefulRestart(input);
        // DAO is bound to the given group id, and the lock, name and count queries below all go
        // through it.
        FabricManagerDao dao = new FabricManagerDao(gid);

        // check site ospf cipher when encryption is enabled
        checkSiteOspfCiber(input);

        // lock per tenant before checking name and count
        dao.getAdvisoryLock(AdvisoryLockType.FABRIC_MANAGER.getValue(), input.getTenantId().hashCode());
        // A fabric with the same name in the same tenant is rejected, and the name is passed as
        // the message argument.
        if (null != dao.queryByName(input.getName(), input.getTenantId())) {
            throw new ValidatorException("fabricmanager.validator.fabric.already.exist.0x014b003b",
                    new String[]{input.getName()});
        }
        // Both counts are read after the lock, so they include fabrics committed before it was
        // taken.
        int totalCount = dao.getTotalCount();
        int countInTenant = dao.getTotalCountInTenant(input.getTenantId());
        // The check uses >=, so 999 fabrics overall and 255 in the tenant still allow one more,
        // while 1000 overall or 256 in the tenant rejects; the message arguments are the tenant
        // limit first, then the total.
        if (totalCount >= 1000
                || countInTenant >= 256) {
            throw new ValidatorException("fabricmanager.validator.fabric.exceed.max.limit.0x014b0001",
                    new String[]{String.valueOf(256),
                    String.valueOf(1000)});
        }
        // The entity is built from the validated DTO, whose graceful-restart flag has already been
        // defaulted to true.
        FabricManagerEntity entity = FabricManagerEntity.initFabricEntityFromDto(input);
        // The record is saved before the tenant reference is added; rollbackBaseServiceTenantRef
        // with false can undo the reference if a later step fails.
        dao.save(entity);

        FabricReferenceUtil.updateBaseServiceTenantRef(entity.getId(), entity.getTenantId(), true);
        // The RPC input is built from the DTO, not from the saved entity.
        return FabricBuildUtil.changeDto2CreateInput(input);
    }

    /**
     * A null DTO or an empty site list passes; null entries are skipped, and only sites with both
     * underlay and encryption enabled have their cipher checked.
     */
    private void checkSiteOspfCiber(FabricDto dto) throws ValidatorException {
        if (dto == null || CollectionUtil.isCollectionEmpty(dto.getSiteOspfDtos())) {
            return;
        }
        List<FabricSiteOspfDto> siteOspfs = dto.getSiteOspfDtos();
        for (FabricSiteOspfDto ospfDto : siteOspfs) {
            if (ospfDto == null) {
                continue;
            }
            if (!ospfDto.isEnableUnderlay() || !ospfDto.isEnableEncrypt()) {
                continue;
            }
            FabricSiteOspfValidator.checkCipher(ospfDto.getCipher());
        }
    }

    /**
     * check license mode.
     *
     * @throws BaseException
     */
    private void checkLicenseMode() throws BaseException {
        String licenseMode = LicenseServiceSpi.queryLicenseMode();
        if (!SYSTEM_LICENSE_PERMANENT_MODE.equals(licenseMode)) {
            throw new ValidatorException("fabricmanager.validator.license.mode.error.0x014b0053");
        }
    }

    /**
     * check graceful restart true?
     *
     * @param dto fabricDto
     * @throws ValidatorException e
     */
    private void checkGracefulRestart(FabricDto dto) throws ValidatorException {
        // A missing flag is defaulted to true on the caller's DTO, so after this call the flag is
        // always true or an exception has been thrown.
        if (null == dto.getGracefulRestart()) {
            dto.setGracefulRestart(true);
            return;
        }
        boolean gracefulRestart = dto.getGracefulRestart();
        // An explicit false is rejected, because creation requires graceful restart.
        if (!gracefulRestart) {
            String param = "graceful Restart";
            LOGGER.error("Fabric validator check graceful restart is fail, gracefulRestart = {}", gracefulRestart);
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"graceful Restart"});
        }
    }

    /**
     * insert or delete tenantReference.
     *
     * @param input FabricDto
     * @param isAddRef isAddReference
     * @throws BaseException
     */
    public void rollbackBaseServiceTenantRef(FabricDto input, boolean isAddRef) throws BaseException {
        // Passing true re-adds the tenant reference and false removes it, using the DTO's id and
        // tenant id.
        FabricReferenceUtil.updateBaseServiceTenantRef(input.getId(), input.getTenantId(), isAddRef);
    }

    /**
     * buildUpdateFabric.
     *
     * @param gid group id
     * @param taskServiceId task id
     * @param input FabricDto
     * @return UpdateFabricInput
     * @throws BaseException exception
     */
    public UpdateFabricInput buildUpdateFabric(String gid, String taskServiceId, FabricDto input)
            throws BaseException {
        // Field validation runs first, then checkFabricCanOper checks whether this fabric may be
        // operated on in the group.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.FABRIC).checkUpdate(input);
        FabricValidator.checkFabricCanOper(gid, input);
        FabricManagerDao fabricManagerDao = new FabricManagerDao(gid);
        FabricManagerEntity fabricManagerEntity = fabricManagerDao.queryById(input.getId());
        // Updating a fabric that is not stored is rejected before anything is written.
        if (null == fabricManagerEntity) {
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }

        // Type and L2 isolation fall back to the stored values, so the limit check and the merge
        // below see complete values even when the request omits them.
        if (null == input.getType()) {
            input.setType(fabricManagerEntity.getType());
        }

        if (null == input.getL2IsolateEnable()) {
            input.setL2IsolateEnable(fabricManagerEntity.isL2IsolateEnable());
        }
        FabricUpdateValidator validator = new FabricUpdateValidator();
        // The limit check receives the DAO and the stored entity as well as the request.
        validator.checkFabricLimit(gid, input, fabricManagerDao, fabricManagerEntity);
        // The request is merged into the loaded entity, and that merged entity is what gets
        // persisted and published.
        FabricManagerUtil.mergeFabricEntity(input, fabricManagerEntity);
        fabricManagerDao.update(fabricManagerEntity);
        LOGGER.info("put in map... {},{},{}", gid, taskServiceId, "fabricmanager_fabric_db_list");
        // Later steps of the same task read this key as a one-element array holding the updated
        // fabric.
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_db_list",
                new FabricManagerEntity[]{fabricManagerEntity});
        // The flag is read from the merged entity, so a request that changes L3 routing affects
        // whether site OSPF is updated.
        if (fabricManagerEntity.isL3RouteEnable()) {
            FabricSiteOspfProcess.updateSiteOpsf(gid, taskServiceId, input);
        }
        // The update RPC input is built from the request DTO after the defaults above were filled
        // in.
        return FabricManagerUtil.changeDto2UpdateInput(input);
    }

    /**
     * buildDeleteFabric.
     *
     * @param gid group id
     * @param input FabricDto
     * @return DeleteFabricByIdInput
     * @throws BaseException exception
     */
    public DeleteFabricByIdInput buildDeleteFabric(String gid, final FabricDto input) throws BaseException {
        // input为空，不清楚是否还需要删除其他的参与数据
        if (null == input) {
            // A null request yields a null result instead of an exception, so callers must handle
            // null.
            LOGGER.error("input is null in buildDeleteFabric");
            return null;
        }
        FabricManagerDao dao = new FabricManagerDao(gid);
        // The row is deleted by id without an existence check here; checkDeleteFabric is where the
        // device check happens.
        dao.deleteById(input.getId());

        DeleteFabricByIdInputBuilder builder = new DeleteFabricByIdInputBuilder();
        builder.setId(input.getId());
        builder.setUserId(input.getUserId());

        // The tenant reference is removed after the row, mirroring the add in buildCreateFabric.
        FabricReferenceUtil.updateBaseServiceTenantRef(input.getId(), input.getTenantId(), false);
        return builder.build();
    }

    /**
     * checkDeleteFabric.
     *
     * @param gid group id
     * @param input FabricDto
     * @throws BaseException exception
     */
    public void checkDeleteFabric(String gid, final FabricDto input) throws BaseException {
        // Checks whether the fabric may be operated on before the device count is queried.
        FabricValidator.checkFabricCanOper(gid, input);
        FabricDeviceDao deviceDao = new FabricDeviceDao(gid);
        // The device count is taken for the fabric id with the other three filter arguments null;
        // any count above zero blocks deletion.
        int count = deviceDao.getDeviceCountInFabric(input.getId(), null, null, null);
        if (count > 0) {
            LOGGER.error("device exist in fabric.count={},id={}", count, input.getId());
            throw new ValidatorException("fabricmanager.validator.fabric.can.not.delete.for.existing.device"
                    + ".0x014b0005");
        }
    }

    /**
     * setRouterReflector4UpdateFabric.
     *
     * @param gid            group id
     * @param taskServiceId  taskServiceId
     * @param input         FabricDto
     * @throws BaseException exception
     */
    public void setRouterReflector4UpdateFabric(String gid,
                                          String taskServiceId, FabricDto input) throws BaseException {
        LOGGER.info("Enter setRouterReflector4UpdateFabric,input={}", input);
        FabricDeviceDao fabDevDao = new FabricDeviceDao(gid);
        // Route reflector devices of the fabric; with none, no GT variables are set and the method
        // returns early.
        List<FabricDeviceEntity> rrEntityList = fabDevDao.getRouterReflectorListInFabric(input.getId());
        if (CollectionUtil.isCollectionEmpty(rrEntityList)) {
            LOGGER.warn("no rr in fabric，no need to reflash rr config l2isolate,input={}", input);
            return;
        }
        // Publishes the pre-change state only when at least one route reflector exists.
        globalVariable4UpdateFabric(gid, taskServiceId, input);
    }

    private FabricManagerEntity getFabricManagerEntity(String gid,
                                                       FabricDto input) throws DataAccessException {

        // Returns null when no fabric has the DTO's id, as the null check in buildUpdateFabric
        // also shows.
        FabricManagerDao fabricManDao = new FabricManagerDao(gid);
        return fabricManDao.queryById(input.getId());

    }

    private void globalVariable4UpdateFabric(String gid, String
            taskServiceId, FabricDto input)
            throws BaseException {

        // 将交换机原来的配置存入GT的变量表
        List<FabricDeviceEntity> allFabricDevicesList =
                FabricDeviceUtil.getNoAccessDeviceInFabric(input.getId(), gid);
        // Stores the fabric's non-access devices as an array under the before-modify key, before
        // any change is applied.
        GtMapUtil.getCtxMap(gid, taskServiceId).put(
                "fabricmanager_fabric_before_modify_device_db_list", allFabricDevicesList.toArray
                        (new FabricDeviceEntity[0]));


        // 将lan原来的配置存入GT的变量表
        FabricManagerEntity fabricManEntity = getFabricManagerEntity(gid,
                input);
        List<FabricManagerEntity> fabricManEntities = new ArrayList<>();
        fabricManEntities.add(fabricManEntity);
        // Publishes the stored fabric under the same key that buildUpdateFabric writes, as a
        // one-element array.
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_db_list",
                fabricManEntities.toArray(new FabricManagerEntity[0]));

        // 记录操作bgp的类型
        List<FabricBgpOperType> fabricBgpOperType = new ArrayList<>();
        // Only one BGP operation type is recorded: a fabric property update.
        fabricBgpOperType.add(FabricBgpOperType.UPDATE_FABRIC_PROPERTY);
        GtMapUtil.getCtxMap(gid, taskServiceId).put("fabricmanager_fabric_oper_bgp_type",
                fabricBgpOperType.toArray(new FabricBgpOperType[0]));

    }


}
