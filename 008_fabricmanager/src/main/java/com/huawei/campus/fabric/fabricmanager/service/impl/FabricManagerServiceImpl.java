/*
 * Runs fabric create, update and delete as distributed transactions named "fabric-manager" with
 * FabricCreateRule, FabricUpdateRule or FabricDeleteRule, then unwraps the transaction's future
 * through RpcUtil. After a create or update returns, it deploys BGP configuration when the result
 * carries deploy info. It then starts terminal-identity and policy-domain configuration for the
 * fabric id. The single-fabric query, the link-change deploy and the link-change detail query each
 * load the fabric entity and throw ValidatorException when it is missing or belongs to another
 * tenant. Two static listener lists, for in-use and delete callbacks, are filled by addListener
 * and handed out by static getters.
 */
package com.huawei.campus.fabric.fabricmanager.service.impl;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.common.util.RpcUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeleteCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricInUseCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricManagerService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.WacDeviceTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoLinkChgDto;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpConfigProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricPolicyDomainProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricSiteOspfProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.L3RouteProcess;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricCreateRule;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricDeleteRule;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricUpdateRule;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricManagerUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricSiteUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.BussinessType;
import com.huawei.campus.fabric.fabricmanager.service.validator.ValidatorFactory;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.process.LinkChgHandler;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Fabric业务逻辑处理实现类
 *
 */
@Service
public class FabricManagerServiceImpl implements IFabricManagerService {
    private static final Logger log = LoggerFactory.getLogger(FabricManagerServiceImpl.class);

    /**
     * Static and shared by every instance; the getters below return these list objects themselves,
     * so registrations made anywhere are seen everywhere.
     */
    private static final List<IFabricInUseCallback> CALLBACKLIS = new ArrayList<>();

    private static final List<IFabricDeleteCallback> FABRIC_DELETE_CALLBACKS = new ArrayList<>();

    public static List<IFabricInUseCallback> getFabricInUseCallbacksListeners() {
        return CALLBACKLIS;
    }

    public static List<IFabricDeleteCallback> getFabricDeleteCallbacks() {
        return FABRIC_DELETE_CALLBACKS;
    }

    /**
     * 创建Fabric
     *
     * @param fabricDto
     *            Fabric信息
     * @throws BaseException
     *             异常
     * @return FabricDto
     */
    @Override
    public FabricDto createFabric(FabricDto fabricDto) throws BaseException {
        // Defaults are filled in before the transaction starts, so the create rule receives a DTO
        // with type, isolation, VLAN network and WAC device type settled.
        buildDefaultValue(fabricDto);
        Future<RpcResult<FabricDto>> future =
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null, FabricCreateRule.class,
                fabricDto);
        // If result validation throws, none of the follow-up steps below run; only a successful
        // transaction reaches BGP deploy and the later configuration calls.
        FabricDto result = RpcUtil.validateRpcResult(future);
        if (result.getBgpDeployInfo() != null) {
            // The deploy is keyed by the id on the input DTO, not on the returned result.
            BgpConfigProcess.INSTANCE.bgpConfigDeploy(fabricDto.getId(), result.getBgpDeployInfo());
        }
        // Terminal-identity configuration is started before policy-domain configuration, and both
        // come after any BGP deploy.
        FabricDeviceStateProcess.INSTANCE.asyncConfigTerminalIdentity(fabricDto.getId());
        FabricPolicyDomainProcess.INSTANCE.asyncConfigPolicyDomain(fabricDto.getId());
        return result;
    }

    /**
     * 补充默认值
     *
     * @param fabricDto
     *            Fabric信息
     */
    private void buildDefaultValue(FabricDto fabricDto) {
        // Rules applied in order: isolation defaults to true; a missing type becomes DISTRIBUTION;
        // DISTRIBUTION always forces isolation and VLAN network off; WAC type defaults to
        // WAC_IN_EDGE. Traced for null type and null isolation: isolation is set to true, type
        // becomes DISTRIBUTION, isolation ends false, VLAN network is false and WAC type is
        // WAC_IN_EDGE. A requested isolation of true therefore survives only for a
        // non-DISTRIBUTION type.
        if (null == fabricDto.getL2IsolateEnable()) {
            fabricDto.setL2IsolateEnable(true);
        }
        if (null == fabricDto.getType()) {
            fabricDto.setType(FabricType.DISTRIBUTION);
            fabricDto.setL2IsolateEnable(false);
        }
        if (FabricType.DISTRIBUTION.equals(fabricDto.getType())) {
            fabricDto.setL2IsolateEnable(false);
            fabricDto.setEnableVlanNet(false);
        }
        if (null == fabricDto.getWacDeviceType()) {
            fabricDto.setWacDeviceType(WacDeviceTypeEnum.WAC_IN_EDGE);
        }
    }

    /**
     * 更新Fabric
     *
     * @param fabricDto
     *            Fabric信息
     * @throws BaseException
     *             异常
     * @return Fabric
     */
    @Override
    public FabricDto updateFabric(FabricDto fabricDto) throws BaseException {
        Future<RpcResult<FabricDto>> future =
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null, FabricUpdateRule.class,
                fabricDto);
        FabricDto result = RpcUtil.validateRpcResult(future);
        // Site OSPF data on the returned DTO is built from the input DTO, not read back from
        // storage.
        result.setSiteOspfDtos(FabricSiteUtil.ospfDtoBuild(fabricDto));

        if (result.getBgpDeployInfo() != null) {
            BgpConfigProcess.INSTANCE.bgpConfigDeploy(fabricDto.getId(), result.getBgpDeployInfo());
        }
        FabricDeviceStateProcess.INSTANCE.asyncConfigTerminalIdentity(fabricDto.getId());
        FabricPolicyDomainProcess.INSTANCE.asyncConfigPolicyDomain(fabricDto.getId());

        return result;
    }

    @Override
    public FabricDto queryFabric(FabricDto dto) throws BaseException {
        // Checks run in a fixed order: null input, id not a UUID, no such record, then tenant
        // mismatch. Each throws ValidatorException with its own message key, so the first failing
        // check decides the error.
        if (null == dto) {
            log.error("Check query fabric fail, dto is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"input"});
        }

        if (!CommonUuidUtil.isUuid(dto.getId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"fabricId"});
        }
        FabricManagerEntity entity = new FabricManagerDao().queryById(dto.getId());
        if (null == entity) {
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        // The stored tenant id is compared against the caller's, so a request with a null tenant
        // id fails this check rather than matching.
        if (!entity.getTenantId().equals(dto.getTenantId())) {
            throw new ValidatorException("fabricmanager.validator.fabric.does.not.in.current.tenant.0x014b0006");
        }
        // The entity is passed both as its converted DTO and as the raw entity.
        return FabricSiteOspfProcess.queryFabricSiteOspf(null, entity.convertEntity2Dto(), entity);
    }

    /**
     * 查询fabric
     *
     * @param fabricQueryDto
     *            fabricQueryDto
     * @throws BaseException
     *             异常
     * @return DataTableEntity
     */
    @Override
    public DataTableEntity<FabricDto> queryFabrics(FabricQueryDto fabricQueryDto) throws BaseException {
        // The query is validated with the FABRIC validator before the DAO is created.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.FABRIC).checkQuery(fabricQueryDto);
        FabricManagerDao dao = new FabricManagerDao();
        DataTableEntity<FabricManagerEntity> dataEntity = dao.queryFabrics(fabricQueryDto);
        return FabricManagerUtil.changeEntityList2Dto(dataEntity);
    }

    /**
     * 删除Fabric
     *
     * @param fabricDto
     *            fabricDto
     * @throws BaseException
     *             异常
     */
    @Override
    public void deleteFabric(FabricDto fabricDto) throws BaseException {
        // Unlike create and update, delete returns nothing and runs no follow-up steps;
        // validateNoResRpcResult only checks the transaction's outcome.
        log.info("Delete Fabric begin, id = {}", fabricDto.getId());
        Future<RpcResult<Void>> future =
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null, FabricDeleteRule.class,
                fabricDto);
        RpcUtil.validateNoResRpcResult(future);
    }

    @Override
    public void addListener(IFabricInUseCallback fabricInUseCallbacks) {
        CALLBACKLIS.add(fabricInUseCallbacks);
    }

    @Override
    public void addListener(IFabricDeleteCallback fabricDeleteCallback) {
        FABRIC_DELETE_CALLBACKS.add(fabricDeleteCallback);
    }

    @Override
    public void deployLinkChange(FabricDto fabricDto) throws BaseException {
        // Runs the same existence and tenant checks as queryFabric, minus the null and UUID
        // checks, before any route or link processing.
        FabricManagerEntity entity = new FabricManagerDao().queryById(fabricDto.getId());
        if (null == entity) {
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        if (!entity.getTenantId().equals(fabricDto.getTenantId())) {
            throw new ValidatorException("fabricmanager.validator.fabric.does.not.in.current.tenant.0x014b0006");
        }
        // The stored name is copied onto the caller's DTO, which the caller sees after return.
        fabricDto.setName(entity.getName());
        // The L3 route update runs on the loaded entity before the link changes for this fabric
        // are processed.
        L3RouteProcess.INSTANCE.onL3PrvnUpdate(entity);
        LinkChgHandler.getInstance().processLinkChg(fabricDto.getId());
    }

    @Override
    public DataTableEntity<TopoLinkChgDto> queryLinkChgDetail(String tenantId, String fabricId, String keyWord)
        throws BaseException {
        // An empty fabric id is rejected before any database lookup.
        if (StringUtil.isStringEmpty(fabricId)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {fabricId});
        }
        FabricManagerEntity entity = new FabricManagerDao().queryById(fabricId);
        if (null == entity) {
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        if (!entity.getTenantId().equals(tenantId)) {
            throw new ValidatorException("fabricmanager.validator.fabric.does.not.in.current.tenant.0x014b0006");
        }
        // The keyword is passed through unchanged; filtering is left to LinkChgHandler.
        return LinkChgHandler.getInstance().queryLinkChg(fabricId, keyWord);
    }

}
