// Stand-in for the transaction engine's asynchronous step: process() prepares, callSubRule() sends the RPC.
package com.huawei.campus.core.gt.util;

import ats.sop.view.ActionRet;

import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;

public abstract class CommonAsynAction extends AbstractAsyncAction<CommonRuleToken> {
    private static final long serialVersionUID = 1L;

    private final String step;

    protected CommonAsynAction(String step) {
        this.step = step;
    }

    public String getStep() {
        return step;
    }

    protected CommonTransform getCommonTransfrom() {
        return new CommonTransform(step);
    }

    protected Map<String, Object> getGtCtxMap() {
        return GtMapUtil.getCtxMap(gid, getTaskServiceId());
    }

    protected CommonRuleToken process() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        CommonRuleToken token = process();
        return new ActionRet<>(token == CommonRuleToken.SUCCESS ? callSubRule() : token);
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
