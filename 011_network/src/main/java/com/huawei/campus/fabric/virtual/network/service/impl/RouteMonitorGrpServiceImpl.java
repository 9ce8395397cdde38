/*
 * Creates, updates and deletes route monitor groups by starting a distributed transaction named
 * "virtual-network" with a rule class and the input DTO, then waiting on the returned future for
 * the result. Each of the three write methods checks the result the same way: a null result, an
 * unsuccessful flag or a missing payload all become one generic internal error code. Queries skip
 * the transaction layer and delegate straight to the RouteMonitorGrpProcess singleton.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.api.IRouteMonitorGrpService;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMinitorGrpDeleteRespDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDeleteDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpQueryDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpResponseDto;
import com.huawei.campus.fabric.virtual.network.service.process.RouteMonitorGrpProcess;
import com.huawei.campus.fabric.virtual.network.service.rule.routemonitorgrp.RouteMonitorGrpCreateRule;
import com.huawei.campus.fabric.virtual.network.service.rule.routemonitorgrp.RouteMonitorGrpDeleteRule;
import com.huawei.campus.fabric.virtual.network.service.rule.routemonitorgrp.RouteMonitorGrpUpdateRule;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Implement of routing monitor Group SPI
 */
@Service
public class RouteMonitorGrpServiceImpl implements IRouteMonitorGrpService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RouteMonitorGrpServiceImpl.class);

    @Override
    public RouteMonitorGrpDto createRouteMonitorGrp(RouteMonitorGrpDto input) throws BaseException {
        try {
            LOGGER.info("Begin to create route monitor group, input is {}", input);
            // The create rule class decides what the transaction does; this call only starts it
            // and hands back a future.
            Future<RpcResult<RouteMonitorGrpDto>> future =
                    DistributeTransactionUtil.createAndStartDtInstance("virtual-network", null, null,
                            RouteMonitorGrpCreateRule.class, input);
            // get() has no timeout, so the calling thread blocks until the transaction finishes or
            // the future fails.
            RpcResult<RouteMonitorGrpDto> rpcResult = future.get();
            // The three failure cases share one error code, so the caller cannot tell an
            // unsuccessful run from an empty payload; the log line is the only trace of which one
            // happened.
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()) {
                LOGGER.error("Create route monitor group fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return rpcResult.getResult();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Create route monitor group fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * Follows the same start, wait and check sequence as create, but passes the update rule class,
     * so the change logic lives in that rule.
     */
    @Override
    public RouteMonitorGrpDto udpateRouteMonitorGrp(RouteMonitorGrpDto input) throws BaseException {
        try {
            LOGGER.info("Begin to update route monitor group, input is {}", input);
            Future<RpcResult<RouteMonitorGrpDto>> future =
                    DistributeTransactionUtil.createAndStartDtInstance("virtual-network", null, null,
                            RouteMonitorGrpUpdateRule.class, input);
            RpcResult<RouteMonitorGrpDto> rpcResult = future.get();
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()) {
                LOGGER.error("Update route monitor group fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return rpcResult.getResult();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Update route monitor group fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * Same sequence with the delete rule; the transaction yields a delete response DTO rather than
     * the group itself.
     */
    @Override
    public RouteMinitorGrpDeleteRespDto deleteRouteMonitorGrp(RouteMonitorGrpDeleteDto input) throws BaseException {
        try {
            LOGGER.info("Begin to delete route monitor group, input is {}", input);
            Future<RpcResult<RouteMinitorGrpDeleteRespDto>> future =
                    DistributeTransactionUtil.createAndStartDtInstance("virtual-network", null, null,
                            RouteMonitorGrpDeleteRule.class, input);
            RpcResult<RouteMinitorGrpDeleteRespDto> rpcResult = future.get();
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()) {
                LOGGER.error("Delete route monitor group fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return rpcResult.getResult();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Delete route monitor group fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * Read-only lookup by id and tenant; no transaction is started.
     */
    @Override
    public RouteMonitorGrpDto queryRouteMonitorGrpById(String id, String tenantId) throws BaseException {
        return RouteMonitorGrpProcess.INSTANCE.queryRouteMonitorGrpById(id, tenantId);
    }

    /**
     * Filtered query built from the query DTO, answered directly by the process singleton.
     */
    @Override
    public RouteMonitorGrpResponseDto queryRouteMonitorGrp(RouteMonitorGrpQueryDto input) throws BaseException {
        return RouteMonitorGrpProcess.INSTANCE.queryRouteMonitorGrp(input);
    }
}
