/*
 * Checks the sub-task results of one orchestration step and either returns a success token or
 * throws a BusinessException for the first failed result. transform walks the entries in order and
 * skips each successful result. A null result, a failure with no error list, any unexpected
 * exception, or any error code other than the config-error code becomes the generic
 * operation-failed code. The config-error code is passed on with its parameters. The step, gid and
 * serviceTaskId given to the constructor are used only in the log line.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.transform;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.component.manager.api.service.TransformEntry;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecuAccCommonTransform implements Transform<CommonRuleToken> {

    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccCommonTransform.class);

    private final String step;

    private final String gid;

    private final String serviceTaskId;

    /**
     * Always SUCCESS, and returned only when no entry fails.
     */
    private final CommonRuleToken token = CommonRuleToken.SUCCESS;

    public SecuAccCommonTransform(String step, String gid, String serviceTaskId) {
        this.step = step;
        this.gid = gid;
        this.serviceTaskId = serviceTaskId;
    }

    @Override
    public ActionRet<CommonRuleToken> transform(Collection<TransformEntry> output) throws BaseException {
        LOGGER.info("step:{} is over in SecuAccCommonTransform,gid: {},serviceId: {}", step, gid, serviceTaskId);
        // These carry the failure out of the try/catch to the throw at the end of the loop body;
        // they stay null while entries succeed.
        String errorCode = null;
        BusinessException be = null;
        for (TransformEntry transform : output) {
            LOGGER.info("transform:{}", transform);
            try {
                if (null == transform.getResult()) {
                    LOGGER.error("return null in [SecurityAccessCommonTransform] ");
                    // Caught by the BusinessException handler below, which keeps the generic code
                    // because it is not the config-error code.
                    throw new BusinessException("publicinfocode.operation.failed.0x00c80029");
                }
                LOGGER.info("transform.getResult() is :{}", transform.getResult());
                // An unsuccessful result whose error list is null is reported as the generic failure.
                if (transform.getResult().isSuccessful()) {
                    continue;
                }
                if (transform.getResult().getErrors() == null) {
                    LOGGER.error("return failure without errors in [SecurityAccessCommonTransform] ");
                    throw new BusinessException("publicinfocode.operation.failed.0x00c80029");
                }
                // Only the first error's tag and parameters are used. An empty error list makes
                // next() throw, and the generic Exception handler turns that into
                // operation-failed.
                errorCode = transform.getResult().getErrors().iterator().next().getTag();
                String[] errorParam = transform.getResult().getErrors().iterator().next().getParas();
                LOGGER.error("return error in [SecurityAccessCommonTransform]. {}", errorCode);
                // 如果子任务返回的错误码为"publicinfocode.fp.config.error.0x00c80022",直接返回
                if ("publicinfocode.fp.config.error.0x00c80022".equals(errorCode)) {
                    be = new BusinessException(errorCode, errorParam);
                } else {
                    be = new BusinessException("publicinfocode.operation.failed.0x00c80029");
                }
            } catch (BusinessException e) {
                LOGGER.info("return Exception in [SecurityAccessCommonTransform]. e = {}", e);
                be = e;
                errorCode = be.getErrorCode();
                // 如果子任务返回的错误码为"publicinfocode.fp.config.error.0x00c80022",直接返回
                if ("publicinfocode.fp.config.error.0x00c80022".equals(errorCode)) {
                    be = new BusinessException(errorCode, be.getParams());
                } else {
                    be = new BusinessException("publicinfocode.operation.failed.0x00c80029");
                }
            } catch (Exception e) {
                be = new BusinessException("publicinfocode.operation.failed.0x00c80029");
            }
            // Reached only for a failed entry, because successful ones continue, so the first
            // failure ends the loop and later entries are never checked.
            throw be;
        }
        // An empty collection also reaches this line and counts as success.
        return new ActionRet<>(token);
    }
}
