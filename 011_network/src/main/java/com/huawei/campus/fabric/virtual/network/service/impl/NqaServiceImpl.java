/*
 * Manages NQA tasks: create, delete, update and status change each run a rule class as a
 * distributed transaction named "virtual-network", block until it finishes, and turn a failed
 * result into a BusinessException with a fixed info code. Interrupted or failed futures are
 * converted with CommonInfoCodeUtil. Reads go directly through NqaDao and convert entities to DTOs
 * with NqaUtil.changeEntity2Param. No state is held between calls.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NqaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NqaEntity;
import com.huawei.campus.fabric.virtual.network.model.nqa.api.INqaService;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDeleteDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaQueryDto;
import com.huawei.campus.fabric.virtual.network.service.rule.nqa.NqaCreateRule;
import com.huawei.campus.fabric.virtual.network.service.rule.nqa.NqaDeleteRule;
import com.huawei.campus.fabric.virtual.network.service.rule.nqa.NqaStatusChangeRule;
import com.huawei.campus.fabric.virtual.network.service.rule.nqa.NqaUpdateRule;
import com.huawei.campus.fabric.virtual.network.service.util.nqa.NqaUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * NQA管理Service
 */
@Service
public class NqaServiceImpl implements INqaService {
    private static final Logger LOGGER = LoggerFactory.getLogger(NqaServiceImpl.class);

    /**
     * 添加NQA任务
     *
     * @param input NqaDto
     * @return NqaDto
     * @throws BaseException 业务异常时，返回BaseException
     */
    @Override
    public NqaDto createNqa(NqaDto input) throws BaseException {
        try {
            LOGGER.info("Begin to create nqa, input = {}.", input);
            Future<RpcResult<NqaDto>> future = DistributeTransactionUtil
                    .createAndStartDtInstance("virtual-network", null, null,
                            NqaCreateRule.class, input);
            // get() blocks without a timeout until the transaction finishes.
            RpcResult<NqaDto> rpcResult = future.get();
            // Failure here means a missing result, an unsuccessful one, or a successful one with
            // no payload. The BusinessException thrown is not matched by the catch clause below,
            // so it leaves the method unchanged.
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()) {
                LOGGER.error("Create nqa fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return rpcResult.getResult();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Create nqa fail.", e);
            // Only interruption and execution failures of the future are converted here.
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * 删除NQA任务
     *
     * @param input NqaDto
     * @throws BaseException 业务异常时，返回BaseException
     */
    @Override
    public void deleteNqa(NqaDeleteDto input) throws BaseException {
        try {
            LOGGER.info("Begin to delete nqa, input = {}.", input);
            Future<RpcResult<Void>> future = DistributeTransactionUtil
                    .createAndStartDtInstance("virtual-network", null, null,
                            NqaDeleteRule.class, input);
            RpcResult<Void> rpcResult = future.get();
            // The result type is Void, so its payload is always null and only success is checked.
            if (null == rpcResult || !rpcResult.isSuccessful()) {
                LOGGER.error("Delete nqa fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Delete nqa fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * 修改NQA任务
     *
     * @param input NqaDto
     * @return NqaDto
     * @throws BaseException 业务异常时，返回BaseException
     */
    @Override
    public NqaDto updateNqa(NqaDto input) throws BaseException {
        try {
            LOGGER.info("Begin to update nqa, input = {}.", input);
            Future<RpcResult<NqaDto>> future = DistributeTransactionUtil
                    .createAndStartDtInstance("virtual-network", null, null,
                            NqaUpdateRule.class, input);
            RpcResult<NqaDto> rpcResult = future.get();
            // Same three-way failure check as create; an update that succeeds but returns no DTO
            // is still treated as a failure.
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()) {
                LOGGER.error("Update nqa fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return rpcResult.getResult();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Update nqa fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * 根据id查询NQA任务
     *
     * @param id NqaTaskId
     * @param tenantId 租户id
     * @return NqaDto
     * @throws BaseException 业务异常时，返回BaseException
     */
    @Override
    public NqaDto queryNqa(String id, String tenantId) throws BaseException {
        LOGGER.info("Begin to query nqa, id = {}.", id);
        NqaDao nqaDao = new NqaDao();
        NqaEntity nqaEntity = nqaDao.queryById(id, tenantId);
        // A task not found for this id and tenant yields null.
        if (nqaEntity == null) {
            return null;
        }
        return NqaUtil.changeEntity2Param(nqaEntity);
    }

    /**
     * 查询NQA任务列表
     *
     * @param queryDto NqaQueryDto
     * @return NqaQueryDto
     * @throws BaseException 业务异常时，返回BaseException
     */
    @Override
    public NqaQueryDto queryNqas(NqaQueryDto queryDto) throws BaseException {
        LOGGER.info("Begin to query nqas, queryDto = {}.", queryDto);
        // An empty tenant id returns null rather than an empty result, so callers must handle
        // null.
        if (StringUtil.isStringEmpty(queryDto.getTenantId())) {
            return null;
        }
        NqaDao nqaDao = new NqaDao();
        List<NqaEntity> nqaEntities = nqaDao.batchQueryNqas(queryDto);
        LOGGER.info("query nqaEntities, nqaEntities = {}.", nqaEntities);
        List<NqaDto> nqaDtos = nqaEntities.stream()
                .map(nqa -> NqaUtil.changeEntity2Param(nqa))
                .collect(Collectors.toList());
        // The input query object is filled and returned as the result, so the caller's object is
        // changed in place.
        queryDto.setNqaDtos(nqaDtos);
        // The total comes from a separate count query on the same filter, so it does not depend on
        // how many tasks the list holds.
        queryDto.setTotalRecords(nqaDao.queryTotalRecords(queryDto));
        return queryDto;
    }

    /**
     * 更改NQA状态
     *
     * @param input NqaDto
     * @throws BaseException 业务异常时，返回BaseException
     */
    @Override
    public void changeNqaStatus(NqaDto input) throws BaseException {
        try {
            LOGGER.info("Begin to change nqa status, input = {}.", input);
            Future<RpcResult<Void>> future = DistributeTransactionUtil
                    .createAndStartDtInstance("virtual-network", null, null,
                            NqaStatusChangeRule.class, input);
            RpcResult<Void> rpcResult = future.get();
            // As with delete, the Void result leaves only the success flag to check.
            if (null == rpcResult || !rpcResult.isSuccessful()) {
                LOGGER.error("Change nqa status fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Change nqa status fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }
}
