/*
 * Asks the ServerConfigNorthbound service whether an SMS server is configured for a tenant. It
 * throws a ValidatorException with the SMS-server error key when none is configured or when the
 * service call fails.
 */
package com.huawei.common.commonutil;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.sysconfig.serverconfig.client.api.ServerConfigNorthbound;
import com.huawei.campus.cfgservice.sysconfig.serverconfig.client.model.HasSmsServerOutputRest;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 检查服务器配置工具类
 *
 */
public final class CheckServerConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CheckServerConfigUtil.class);

    private CheckServerConfigUtil() {
    }

    /**
     * 检查短信服务器配置
     *
     * @param tenantId 租户ID
     * @throws ValidatorException 验证异常
     */
    public static void checkSMSServerConfig(String tenantId) throws ValidatorException {
        try {
            // A service client is created from InnerServiceFactory on each call; nothing is cached
            // between calls.
            ServerConfigNorthbound serverConfigNorthbound = InnerServiceFactory.getInstance()
                    .create(ServerConfigNorthbound.class);
            HasSmsServerOutputRest hasSmsOut = serverConfigNorthbound.hasSmsServer(tenantId);
            // A null response, a null flag and a false flag are all treated as no SMS server.
            if (null == hasSmsOut || null == hasSmsOut.getHasSmsServer() || !hasSmsOut.getHasSmsServer()) {
                throw new ValidatorException(
                        "core.validator.network.secureauth.config.sms.server.error.0304030217");
            }
        } catch (FrameworkException | ServiceException e) {
            // Framework and service failures are logged and treated as "no SMS server configured".
            LOGGER.error("checkSMSServerConfig has an error: ", e);
            // The new exception is built from the message key alone, so the original cause is not
            // attached to it.
            throw new ValidatorException(
                    "core.validator.network.secureauth.config.sms.server.error.0304030217");
        }
    }
}
