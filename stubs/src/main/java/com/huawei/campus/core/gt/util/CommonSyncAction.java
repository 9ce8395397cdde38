// Stand-in for the transaction engine's synchronous step: its work is done by process() in the run phase.
package com.huawei.campus.core.gt.util;

import ats.sop.view.ActionRet;

import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;

public abstract class CommonSyncAction extends AbstractAsyncAction<CommonRuleToken> {
    private static final long serialVersionUID = 1L;

    private final String step;

    protected CommonSyncAction(String step) {
        this.step = step;
    }

    public String getStep() {
        return step;
    }

    protected Map<String, Object> getGtCtxMap() {
        return GtMapUtil.getCtxMap(gid, getTaskServiceId());
    }

    protected abstract CommonRuleToken process() throws BaseException;

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        return new ActionRet<>(process());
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
