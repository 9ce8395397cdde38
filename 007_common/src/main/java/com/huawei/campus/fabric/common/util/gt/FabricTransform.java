package com.huawei.campus.fabric.common.util.gt;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.controller.gtm.entity.Status;
import com.huawei.controller.gtm.mgr.GlobalTransMgr;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.component.manager.api.service.TransformEntry;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yangtools.yang.common.RpcError;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RPC callback Transform.
 *
 */
public class FabricTransform implements Transform<CommonRuleToken> {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricTransform.class);

    /**
     * gid, task service id and input key are all read through the action, so this transform sees
     * the same context entry the action advances.
     */
    private final FabricBatchAsyncAction action;

    /**
     * 构造方法.
     *
     * @param input 批量异步动作
     */
    public FabricTransform(FabricBatchAsyncAction input) {
        this.action = input;
    }

    public String getGid() {
        return this.action.getGid();
    }

    public String getTaskServiceId() {
        return this.action.getTaskServiceId();
    }

    public String getInputKey() {
        return this.action.getInputKey();
    }

    /**
     * Judge the return value of rpc.
     *
     * @param rpcResult RpcResult of the rpc interface
     * @return true if the rpc result is not null and successful
     */
    protected boolean rpcResultIsOk(RpcResult<?> rpcResult) {
        return null != rpcResult && rpcResult.isSuccessful();
    }

    /**
     * Process logic when rpc result is successful.
     *
     * @return next hop or success
     */
    protected ActionRet<CommonRuleToken> onRpcResultIsSuccessful() {
        LOGGER.info("rpc request success");
        // A list input returns PROCESSING, since FabricBatchAsyncAction handles one element per
        // call. A single object returns SUCCESS.
        Object inputObject = getInputObject();
        if (inputObject instanceof List) {
            LOGGER.info("RPC callback transform return next hop.");
            return new ActionRet<>(CommonRuleToken.PROCESSING);
        }
        LOGGER.info("RPC callback transform return success.");
        return new ActionRet<>(CommonRuleToken.SUCCESS);
    }

    /**
     * Process logic when rpc result is failed.
     *
     * @param rpcResult RpcResult of the rpc interface
     * @param status Status of global transaction
     * @return success when rolling back
     * @throws BusinessException BusinessException
     */
    protected ActionRet<CommonRuleToken> onRpcResultIsFailed(RpcResult<?> rpcResult, Status status)
        throws BusinessException {
        // While the global transaction is in ROLLBACK, a failed RPC is logged and reported as
        // SUCCESS instead of thrown.
        if (Status.ROLLBACK.equals(status)) {
            LOGGER.error("Rollback fail, skip.");
            return new ActionRet<>(CommonRuleToken.SUCCESS);
        }
        LOGGER.error("{}:rpc request fail.", getInputKey());
        // Only the first RpcError is used, and its raw error code is thrown without the
        // InfocodeConvertUtil conversion done in RpcUtil.getRpcResult.
        if (null != rpcResult && CollectionUtils.isNotEmpty(rpcResult.getErrors())) {
            RpcError rpcError = rpcResult.getErrors().iterator().next();
            String errorCode = rpcError.getErrorCode();
            String[] errorParam = rpcError.getParas();
            LOGGER.error(errorCode);
            throw new BusinessException(errorCode, errorParam);
        } else {
            throw new BusinessException("rpc request exception");
        }
    }

    /**
     * Process logic when exception occurred in the complete process.
     *
     * @param bse BaseException
     * @param status Status of global transaction
     * @return success when rolling back
     * @throws BaseException throw base exception.
     */
    protected ActionRet<CommonRuleToken> onRpcResultException(BaseException bse, Status status) throws BaseException {
        // Same rule as a failed result: in ROLLBACK, the exception is logged and swallowed as
        // SUCCESS.
        if (Status.ROLLBACK.equals(status)) {
            LOGGER.error("Rollback skip exception = .", bse);
            return new ActionRet<>(CommonRuleToken.SUCCESS);
        }
        LOGGER.error("rpc request error", bse);
        throw bse;
    }

    /**
     * 获取数据
     *
     * @return 数据
     */
    protected Object getInputObject() {
        return GtMapUtil.getCtxMap(getGid(), getTaskServiceId()).get(getInputKey());
    }

    @Override
    public ActionRet<CommonRuleToken> transform(Collection<TransformEntry> incomingEntry) throws BaseException {
        // An empty entry collection gives FAIL. Otherwise only the first entry's result is
        // examined.
        if (CollectionUtils.isEmpty(incomingEntry)) {
            LOGGER.error("RPC callback transform entity id empty.");
            return new ActionRet<>(CommonRuleToken.FAIL);
        }
        // Status is read once, before the result is examined, and the same value is passed to both
        // failure handlers.
        Status status = GlobalTransMgr.getStatus(getGid());
        LOGGER.info("RPC callback transform status={}.", status);
        try {
            RpcResult<?> rpcResult = incomingEntry.iterator().next().getResult();
            LOGGER.info("RPC request result is {}", rpcResult);
            if (rpcResultIsOk(rpcResult)) {
                return onRpcResultIsSuccessful();
            } else {
                return onRpcResultIsFailed(rpcResult, status);
            }
        } catch (BaseException bse) {
            return onRpcResultException(bse, status);
        } catch (Exception exp) {
            throw new BusinessException(ExceptionUtil.conversionToBaseException(exp));
        }
    }
}
