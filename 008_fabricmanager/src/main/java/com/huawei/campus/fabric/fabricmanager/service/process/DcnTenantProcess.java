/*
 * Builds the RPC input objects used to update or delete a fabric and to create or update the DCN
 * tenant that owns it. Fabric updates are validated, merged into the stored entity and saved, and
 * the saved entity is placed in the task context map keyed by deployId and taskServiceId. The
 * tenant methods query the tenant RPC service: buildCreateTenant returns a create input only when
 * the tenant cannot be found. buildUpdateTenant adds or removes the fabric in the tenant's
 * used-fabric pool, falling back to a CreateTenantInput cached in the same context map when the
 * tenant lookup yields nothing.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.activator.FabricManagerServiceActivator;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricManagerUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricReferenceUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.BussinessType;
import com.huawei.campus.fabric.fabricmanager.service.validator.ValidatorFactory;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricUpdateValidator;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.DeleteFabricByIdInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.DeleteFabricByIdInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.UpdateFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.CreateTenantInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.GetTenantListInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.GetTenantListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.tenant.param.list.TenantParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.tenant.param.list.TenantParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedFabric;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedFabricBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.ResPoolBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Operates on dcn tenant.
 */
public enum DcnTenantProcess {
    /**
     * Singleton holder with no instance state; all shared data lives in the DAO and the task
     * context map.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(DcnTenantProcess.class);

    /**
     * Assemble update fabric param of RPC.
     *
     * @param deployId context group id
     * @param taskServiceId task service Id
     * @param input fabricDto
     * @return UpdateFabricInput
     * @throws BaseException convert exception
     */
    public UpdateFabricInput buildUpdateFabric(String deployId, String taskServiceId, FabricDto input)
            throws BaseException {
        // Both request checks run before any database read, so a rejected request touches nothing.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.FABRIC).checkUpdate(input);
        FabricValidator.checkFabricCanOper(deployId, input);

        FabricManagerDao fabricManagerDao = new FabricManagerDao(deployId);
        // A missing record stops the update with a ValidatorException before anything is written.
        FabricManagerEntity fabricManagerEntity = fabricManagerDao.queryById(input.getId());
        if (null == fabricManagerEntity) {
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        // Omitted type and L2 isolation flags are taken from the stored record, so a request that
        // leaves out type keeps the stored type through the limit check and the merge.
        if (null == input.getType()) {
            input.setType(fabricManagerEntity.getType());
        }
        if (null == input.getL2IsolateEnable()) {
            input.setL2IsolateEnable(fabricManagerEntity.isL2IsolateEnable());
        }

        FabricUpdateValidator validator = new FabricUpdateValidator();
        // The limit check sees the entity before the merge, so it can compare the stored values
        // with the requested ones.
        validator.checkFabricLimit(deployId,input, fabricManagerDao, fabricManagerEntity);
        FabricManagerUtil.mergeFabricEntity(input, fabricManagerEntity);
        // The database row is updated here, before the RPC input is returned to the caller.
        fabricManagerDao.update(fabricManagerEntity);
        LOGGER.info("put in map... {},{},{}", deployId, taskServiceId, "fabricmanager_fabric_db_list");
        // Stored as a one-element array under a fixed key so later steps of the same task can read
        // the updated entity from the context map.
        GtMapUtil.getCtxMap(deployId, taskServiceId)
                .put("fabricmanager_fabric_db_list", new FabricManagerEntity[] {fabricManagerEntity});
        // Tested after the merge, so the flag reflects the merged value rather than only the
        // stored one.
        if (fabricManagerEntity.isL3RouteEnable()) {
            FabricSiteOspfProcess.updateSiteOpsf(deployId, taskServiceId, input);
        }

        return FabricManagerUtil.changeDto2UpdateInput(input);
    }

    /**
     * Assemble delete fabric param of RPC.
     *
     * @param deployId context group id
     * @param input fabricDto
     * @return DeleteFabricByIdInput
     * @throws BaseException convert exception
     */
    public DeleteFabricByIdInput buildDeleteFabric(String deployId, FabricDto input) throws BaseException {
        // A null DTO yields null with no database access; callers must handle a null result.
        if (null == input) {
            LOGGER.error("input is null in buildDeleteFabric");
            return null;
        }
        FabricManagerDao dao = new FabricManagerDao(deployId);
        // The record is deleted and the tenant reference released (false) on every non-null call,
        // independent of the RPC built from the same id.
        dao.deleteById(input.getId());
        DeleteFabricByIdInputBuilder builder = new DeleteFabricByIdInputBuilder();
        builder.setId(input.getId());
        // update tenant resources reference
        FabricReferenceUtil.updateBaseServiceTenantRef(input.getId(), input.getTenantId(), false);

        return builder.build();
    }

    /**
     * check dcn tenant info, if not found, need to create.
     *
     * @param deployId context group id
     * @param input fabricDto
     * @return CreateTenantInput
     * @throws BaseException convert exception
     */
    public CreateTenantInput buildCreateTenant(String deployId, FabricDto input) throws BaseException {
        try {
            HuaweiAcIapiSvoTenantService service =
                FabricManagerServiceActivator.getRpcServiceImpl(HuaweiAcIapiSvoTenantService.class);
            if (null == service) {
                LOGGER.error("service is null in buildCreateTenant.");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }

            // The tenant id is converted to UUID string form before being wrapped, so the lookup
            // uses the same format as getTenantDetail.
            GetTenantListInputBuilder inputBuilder = new GetTenantListInputBuilder()
                .setId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(input.getTenantId())));
            RpcResult<GetTenantListOutput> rpcResult = service.getTenantList(inputBuilder.build()).get();
            // A null result, an unsuccessful call, a null payload or an empty tenant list are all
            // treated as "tenant not found", and a create input is built for that tenant id.
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()
                || CollectionUtil.isCollectionEmpty(rpcResult.getResult().getTenantParam())) {
                LOGGER.error("Get DCN tenant info fail, need to create.", input.getTenantId());
                return CloudTenantManagerProcess.INSTANCE.buildTenantParam4Create(input.getTenantId());
            }
            LOGGER.info("Get DCN tenant info.", (Object) rpcResult.getResult());
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Get DCN tenant info fail.");
            throw new BusinessException("get tenantId faild.", e);
        }

        // Null signals that the tenant already exists and nothing has to be created.
        return null;
    }

    /**
     * Assemble update tenant param of RPC.
     *
     * @param deployId context group id
     * @param taskServiceId task service Id
     * @param input fabricDto
     * @param isAdd true-add fabric info to tenant, false-delete it.
     * @return UpdateTenantInput
     * @throws BaseException convert exception
     */
    public UpdateTenantInput buildUpdateTenant(String deployId, String taskServiceId, FabricDto input, boolean isAdd)
            throws BaseException {
        // getTenantDetail either returns a tenant or throws, so the builder below always starts
        // from a real tenant.
        TenantParam tenantParam = getTenantDetail(input.getTenantId(), deployId, taskServiceId);
        UpdateTenantInputBuilder builder = new UpdateTenantInputBuilder(tenantParam);
        // The rebuilt tenant is sent with platform synchronization turned off.
        builder.setSyncPlatformTenant(false);

        // The resource pool and its used-fabric list are made non-null before they are read, so
        // the add and remove branches below never meet a missing pool or list.
        ResPoolBuilder resPoolBuilder = null;
        if (null == builder.getResPool()) {
            resPoolBuilder = new ResPoolBuilder();

        } else {
            resPoolBuilder = new ResPoolBuilder(builder.getResPool());
        }
        LOGGER.info("get usedFabric={}", resPoolBuilder.getUsedFabric());
        if (null == resPoolBuilder.getUsedFabric()) {
            List<UsedFabric> usedFabricList = new ArrayList<>();
            resPoolBuilder.setUsedFabric(usedFabricList);
        }
        // The rebuilt pool replaces the original, and the branches below modify the list held by
        // this new pool.
        builder.setResPool(resPoolBuilder.build());

        if (isAdd) {
            // The new entry uses the fabric id for both id and name; no duplicate check is made,
            // so adding the same fabric twice leaves two entries.
            UsedFabricBuilder usedFabricBuilder = new UsedFabricBuilder();
            usedFabricBuilder
                    .setId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid.getDefaultInstance(input.getId()));
            usedFabricBuilder.setName(input.getId());
            builder.getResPool().getUsedFabric().add(usedFabricBuilder.build());
            LOGGER.info("set usedFabric={}", usedFabricBuilder.build());
        } else {
            // Every entry whose id equals the fabric id is removed; if none matches, the pool is
            // sent back unchanged.
            Iterator<UsedFabric> iter = builder.getResPool().getUsedFabric().iterator();
            while (iter.hasNext()) {
                String fabricId = iter.next().getId().getValue();
                if (input.getId().equals(fabricId)) {
                    iter.remove();
                }
            }
            LOGGER.info("remove usedFabric");
        }

        return builder.build();
    }

    /**
     * Looks up the tenant by id and returns the first match. If the RPC gives nothing usable or
     * fails, it rebuilds the tenant from the CreateTenantInput cached in the task context, and
     * throws when neither source provides one.
     */
    private TenantParam getTenantDetail(String tenantId, String deployId, String taskServiceId) throws BaseException {
        TenantParam tenantParam = null;
        try {
            HuaweiAcIapiSvoTenantService tenantService =
                FabricManagerServiceActivator.getRpcServiceImpl(HuaweiAcIapiSvoTenantService.class);
            if (null == tenantService) {
                LOGGER.error("[getTenantDetail]tenantService is null.");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }

            GetTenantListInputBuilder inputBuilder = new GetTenantListInputBuilder()
                    .setId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(tenantId)));
            RpcResult<GetTenantListOutput> rpcResult = tenantService.getTenantList(inputBuilder.build()).get();

            // Same success conditions as buildCreateTenant; any failure leaves tenantParam null so
            // the fallback below applies.
            if ((rpcResult != null) && rpcResult.isSuccessful() && rpcResult.getResult() != null && !CollectionUtil
                    .isCollectionEmpty(rpcResult.getResult().getTenantParam())) {
                // When several tenants match, only the first one is used.
                tenantParam = rpcResult.getResult().getTenantParam().get(0);
            }
        } catch (InterruptedException | ExecutionException e) {
            // The interrupt flag is restored so callers up the stack can still see the
            // interruption; the exception itself is only logged and the fallback is tried.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            LOGGER.error("Rpc exception occurs when querying tenant info.", e);
        }
        // fall back to the tenant create input cached in the task context
        if (null == tenantParam) {
            // The cached value is expected to be the CreateTenantInput put in the context map
            // under this key earlier in the same task; another type there would fail the cast.
            CreateTenantInput createInput =
                (CreateTenantInput) GtMapUtil.getCtxMap(deployId, taskServiceId).get("fabricmanager_fabric_tenant_info");
            LOGGER.info("get createInput in getTenantDetail.{}", createInput);
            if (null != createInput) {
                TenantParamBuilder tenantParamBuilder = new TenantParamBuilder(createInput);
                tenantParam = tenantParamBuilder.build();
            }
            // check again
            if (null == tenantParam) {
                // Thrown when neither the RPC nor the context cache supplied tenant data, so
                // buildUpdateTenant never receives null.
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        }

        return tenantParam;
    }

}
