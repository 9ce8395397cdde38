// Stand-in for the transaction engine's default RPC answer check: success goes on, a failed answer fails the step.
package com.huawei.campus.core.gt.util;

import ats.sop.view.ActionRet;

import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.component.manager.api.service.TransformEntry;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Collection;

import org.opendaylight.yangtools.yang.common.RpcError;
import org.opendaylight.yangtools.yang.common.RpcResult;

public class CommonTransform implements Transform<CommonRuleToken> {
    private final String step;

    public CommonTransform(String step) {
        this.step = step;
    }

    public String getStep() {
        return step;
    }

    @Override
    public ActionRet<CommonRuleToken> transform(Collection<TransformEntry> incomingEntry) throws BaseException {
        for (TransformEntry entry : incomingEntry) {
            RpcResult<?> result = entry.getResult();
            if (result == null) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018", step);
            }
            if (!result.isSuccessful()) {
                if (result.getErrors() == null || result.getErrors().isEmpty()) {
                    throw new BusinessException("publicinfocode.internal.err.0x00c80018", step);
                }
                RpcError error = result.getErrors().iterator().next();
                throw new BusinessException(error.getTag(), error.getParas());
            }
        }
        return new ActionRet<>(CommonRuleToken.SUCCESS);
    }
}
