/*
 * Runs a caller-supplied OCSP or certificate action and turns its five declared checked exception
 * types into one BusinessException with a fixed message code, so callers handle a single exception
 * type.
 */
package com.huawei.campus.radius.pki;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.io.IOException;
import java.security.cert.CertificateException;

import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * Description : OCSP EXECUTE
 *
 */
public final class OcspExecuteAction {
    private OcspExecuteAction() {

    }

    /**
     * Description: exec action
     *
     * @param execute execute action
     * @param <T> T
     * @return result
     * @throws BaseException BaseException
     */
    public static <T> T execute(DoAction<T> execute) throws BaseException {
        // Unchecked exceptions are not caught and reach the caller unchanged.
        try {
            return execute.action();
        } catch (CertificateException | OperatorCreationException | IOException | OCSPException
                 | OcspVerifyUtil.OcspHelperException e) {
            throw new BusinessException("publicinfocode.operation.failed.0x00c80029");
        }
    }

    /**
     * Description : DoAction
     *
     */
    public interface DoAction<T> {
        /**
         * The action may throw only these checked types, which are exactly the ones execute
         * catches.
         */
        T action() throws CertificateException, OCSPException, IOException, OperatorCreationException,
            OcspVerifyUtil.OcspHelperException;
    }
}
