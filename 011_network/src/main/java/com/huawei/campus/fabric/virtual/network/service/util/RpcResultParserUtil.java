/*
 * Blocks on an RPC future and unwraps its payload. A missing, unsuccessful or empty result becomes
 * a BusinessException, and an interrupted or failed wait is logged and turned into a
 * BaseException.
 */
package com.huawei.campus.fabric.virtual.network.service.util;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RpcResultParserUtil {
    private static final Logger log = LoggerFactory.getLogger(RpcResultParserUtil.class);

    private RpcResultParserUtil() {
    }

    /**
     * Calls get() with no timeout, so the calling thread waits as long as the future stays
     * incomplete.
     */
    public static <T extends Serializable> T validateRpcResult(Future<RpcResult<T>> future) throws BaseException {
        try {
            RpcResult<T> rpcResult = future.get();
            // All three failure cases raise the same code, so a caller cannot tell a null
            // RpcResult from an unsuccessful one or an empty payload.
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }

            return rpcResult.getResult();
        } catch (InterruptedException | ExecutionException e) {
            log.error("Failed to process rpc result.", e);
            // The BusinessException thrown above passes straight out, because this catch only
            // covers the two exceptions from the future.
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }
}
