// Stand-in for the transaction engine's last step: hands the caller the transaction's result.
package com.huawei.campus.core.gt.util;

import ats.sop.view.ActionRet;

import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CommonFinishAction extends AbstractAsyncAction<CommonRuleToken> {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(CommonFinishAction.class);

    protected String rule;

    protected Map<String, Object> getGtCtxMap() {
        return GtMapUtil.getCtxMap(gid, getTaskServiceId());
    }

    /** Puts the caller's answer of a successful transaction into the judge. */
    protected abstract void setDeliverRpcResult(OutputJudge outputJudge);

    /** After the run phase: a success answers through setDeliverRpcResult, a failure with the error. */
    protected void finishRun(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        LOGGER.info("gid:{}, rule:{}, finish run, success:{}", gid, rule, isSuccess);
        if (isSuccess) {
            setDeliverRpcResult(outputJudge);
            return;
        }
        if (exception instanceof BaseException) {
            BaseException be = (BaseException) exception;
            outputJudge.setDeliverRpcResult(RpcResultBuilder.failed()
                .withError(be.getErrorCode(), be.getMessage(), be.getErrorCode(), be.getParams()).build());
        } else {
            outputJudge.setDeliverRpcResult(RpcResultBuilder.failed().withError(
                "publicinfocode.internal.err.0x00c80018", String.valueOf(exception)).build());
        }
    }

    protected void finishCommit(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        LOGGER.info("gid:{}, rule:{}, finish commit, success:{}", gid, rule, isSuccess);
    }

    protected void finishRollback(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        LOGGER.info("gid:{}, rule:{}, finish rollback, success:{}", gid, rule, isSuccess);
    }

    /** Runs the finish hooks of the ended transaction (called by the engine). */
    public void finish(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        finishRun(outputJudge, isSuccess, exception);
        if (isSuccess) {
            finishCommit(outputJudge, true, null);
        } else {
            finishRollback(outputJudge, false, exception);
        }
    }

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        return new ActionRet<>(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        return new ActionRet<>(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        return new ActionRet<>(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        return new ActionRet<>(CommonRuleToken.SUCCESS);
    }
}
