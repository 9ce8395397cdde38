/*
 * Serves virtual network connection operations. Create, update and delete each start a distributed
 * transaction instance in the "virtual-network" domain, passing the connection and the rule class
 * for that operation, and then block on the returned future. A missing future or an unsuccessful
 * result becomes a BusinessException, and interruption or execution failure is converted through
 * CommonInfoCodeUtil. Queries skip transactions and read through VNConnectionDao. Each entity is
 * converted with VNConnectionUtil, and then VNConnectionProcess adds VN names.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNConnectionDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNConnectionEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVNConnectionService;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnectionWrapper;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryVNConnectionParam;
import com.huawei.campus.fabric.virtual.network.service.process.vnconn.VNConnectionProcess;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.vnconn.VNConnectionCreateRule;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.vnconn.VNConnectionDeleteRule;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.vnconn.VNConnectionUpdateRule;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VNConnectionUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.BussinessType;
import com.huawei.campus.fabric.virtual.network.service.validator.ValidatorFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class VNConnectionServiceImpl implements IVNConnectionService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VNConnectionServiceImpl.class);

    @Override
    public VNConnection createVNConnection(VNConnection vnc) throws BaseException {
        try {
            // The connection's toString is passed through replaceBlank before logging. This needs
            // vnc to be non-null, because a null argument fails here before any transaction
            // starts.
            LOGGER.info("Begin to create vn connection with {}.", VNConnectionUtil.replaceBlank(vnc.toString()));
            // The two null arguments are passed as given. The rule class VNConnectionCreateRule
            // selects what the transaction does with vnc, and the future carries an RpcResult
            // typed to VNConnection.
            Future<RpcResult<VNConnection>> future = DistributeTransactionUtil.createAndStartDtInstance(
                    "virtual-network", null, null, VNConnectionCreateRule.class, vnc);
            // future.get() blocks until the transaction finishes and returns the same completed
            // value on every call. Create needs both success and a non-null result, because that
            // result is what the caller receives.
            if (null == future || !future.get().isSuccessful() || null == future.get().getResult()) {
                LOGGER.error("create vn connection.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return future.get().getResult();
        } catch (InterruptedException | ExecutionException e) {
            // Only InterruptedException and ExecutionException from get() are converted here. The
            // BusinessException thrown above is not caught by this clause and propagates as is.
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    @Override
    public VNConnection updateVNConnection(VNConnection vnc) throws BaseException {
        try {
            LOGGER.info("Begin to update vn connection with {}.", VNConnectionUtil.replaceBlank(vnc.toString()));
            // Same flow as create, but with VNConnectionUpdateRule. The returned connection is the
            // transaction's result, not the vnc argument.
            Future<RpcResult<VNConnection>> future = DistributeTransactionUtil.createAndStartDtInstance(
                    "virtual-network", null, null, VNConnectionUpdateRule.class, vnc);
            if (null == future || !future.get().isSuccessful() || null == future.get().getResult()) {
                LOGGER.error("update vn connection.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return future.get().getResult();
        } catch (InterruptedException | ExecutionException e) {
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    @Override
    public void deleteVNConnection(VNConnection vnc) throws BaseException {
        try {
            LOGGER.info("Begin to delete vn connection with {}.", VNConnectionUtil.replaceBlank(vnc.toString()));
            Future<RpcResult<VNConnection>> future = DistributeTransactionUtil.createAndStartDtInstance(
                    "virtual-network", null, null, VNConnectionDeleteRule.class, vnc);
            // Delete checks only isSuccessful, so a null result is accepted because nothing is
            // returned to the caller.
            if (null == future || !future.get().isSuccessful()) {
                LOGGER.error("delete vn connection.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        } catch (InterruptedException | ExecutionException e) {
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    @Override
    public VNConnectionWrapper queryVNConnections(QueryVNConnectionParam params, String tenantId, List<String> vnIds)
        throws BaseException {
        LOGGER.info("queryVNConnections begin. {} {}", tenantId, vnIds);
        VNConnectionWrapper vncWapper = new VNConnectionWrapper();
        // With a null or empty id list, the reply is an empty page. It carries the requested page
        // number and limit with a total of 0, and it is returned before validation and without a
        // database query. The connection list is not set in this branch.
        if (CollectionUtil.isCollectionEmpty(vnIds)) {
            vncWapper.setPageIndex(params.getPageNum());
            vncWapper.setPageSize(params.getLimit());
            vncWapper.setTotalRecords(0);
            return vncWapper;
        }
        // Validation runs only when VN ids are given and before the DAO query, so any exception it
        // throws stops the method before the database is read.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.VN_CONNECTION).checkQuery(params);
        VNConnectionDao vncDao = new VNConnectionDao();
        List<VNConnectionEntity> entities = vncDao.queryByParam(params, tenantId, vnIds);
        List<VNConnection> vncs = new ArrayList<>();
        // Each row is converted to a VNConnection and then passed to addVnName, keeping the DAO's
        // row order.
        for (VNConnectionEntity item : entities) {
            vncs.add(VNConnectionProcess.INSTANCE.addVnName(VNConnectionUtil.changeParam2VNConnection(item)));
        }
        vncWapper.setVnconnections(vncs);
        vncWapper.setPageIndex(params.getPageNum());
        vncWapper.setPageSize(params.getLimit());
        // The total is read from params after queryByParam has run, not counted from the entities,
        // so it can differ from the number of connections on this page.
        vncWapper.setTotalRecords(params.getTotalRecords());
        return vncWapper;
    }

    @Override
    public VNConnection getVNConnection(String vnId, String tenantId) throws BaseException {
        VNConnectionDao vncDao = new VNConnectionDao();
        // queryById receives only the vnId argument. The entity it returns is converted and given
        // VN names the same way as in queryVNConnections.
        VNConnectionEntity entity = vncDao.queryById(vnId);
        VNConnection vnc = VNConnectionProcess.INSTANCE.addVnName(VNConnectionUtil.changeParam2VNConnection(entity));
        LOGGER.info("getVNConnection, {}", VNConnectionUtil.replaceBlank(vnc.toString()));
        return vnc;
    }
}
