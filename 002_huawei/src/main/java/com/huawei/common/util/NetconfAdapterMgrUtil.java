/*
 * Sends a NETCONF RPC built from an XML Document through the NetconfAdapterMgr service that
 * InnerServiceFactory provides, and returns the reply text on a single line. A call by device id
 * first looks up the device's logical link id through IDeviceApi and uses it as the RPC's logical
 * session id. A call by logical link id goes through overloads that all delegate to one private
 * method, which adds an optional timeout and a needEx flag. Empty input, a missing service and
 * service failures are logged and give null, or a BusinessException where needEx is true.
 */
package com.huawei.common.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.netconfservice.client.api.NetconfAdapterMgr;
import com.huawei.campus.core.netconfservice.client.model.Rpc;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

public final class NetconfAdapterMgrUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetconfAdapterMgrUtil.class);

    /**
     * Timeout set on the Rpc whenever the caller gives none; the device-id path always uses it.
     */
    private static final Integer TIMEOUT = 60000;

    private NetconfAdapterMgrUtil() {
    }

    /**
     * netconf rpc消息通道
     *
     * @param deviceId 设备id
     * @param document xml对象
     * @return 需要转换有效字符串
     * @throws BusinessException 业务异常类
     */
    public static String netconfRpc(String deviceId, Document document) throws BusinessException {
        LOGGER.info("netconf deviceid:{},document:{}", deviceId, document);
        // Returns before any service lookup, so empty input never reaches the adapter.
        if (StringUtil.isStringEmpty(deviceId) || document == null) {
            LOGGER.info("deviceId or document is null");
            return null;
        }
        try {
            NetconfAdapterMgr netconfAdapterMgr = InnerServiceFactory.getInstance()
                    .create(NetconfAdapterMgr.class);
            // The device-id path has no needEx flag, so a missing service always yields null here.
            if (null == netconfAdapterMgr) {
                LOGGER.error("Get netconfAdapterService failed...");
                return null;
            }

            Rpc rpcRequest = new Rpc();
            // The looked-up id is passed on as it is, including the null that getLinkIdByDeviceId
            // returns when the device is not found.
            rpcRequest.setLogicSessionId(getLinkIdByDeviceId(deviceId));
            rpcRequest.setMessage(XmlUtil.toString(document));
            rpcRequest.setTimeout(TIMEOUT);
            String resultDocStr = netconfAdapterMgr.netconfRpc(rpcRequest);
            LOGGER.info("rpc result is {}", resultDocStr);
            // Removes every "\n" and "\r", so a multi-line XML reply comes back as one line.
            return resultDocStr.replace("\n", "").replace("\r", "");
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("netconfRpc get exception. e = ", e);
            return null;
        }
    }

    /**
     * netconf同步rpc消息通道
     *
     * @param document     xml对象
     * @param logicLinkId 逻辑链路id
     * @return 需要转换有效字符串
     * @throws BusinessException 业务抛出异常类
     */
    public static String netconfRpc(Document document, String logicLinkId) throws BusinessException {
        // A bare null cannot bind to boolean, so this resolves to the Integer-timeout overload,
        // which gives the default timeout and needEx false.
        return  netconfRpc(document, logicLinkId, null);
    }

    /**
     * netconf同步rpc消息通道
     *
     * @param document     xml对象
     * @param logicLinkId 逻辑链路id
     * @param needEx 是否需要向上抛异常
     * @return 需要转换有效字符串
     * @throws BusinessException 业务抛出异常类
     */
    public static String netconfRpc(Document document, String logicLinkId, boolean needEx) throws BusinessException {
        // A null timeout becomes TIMEOUT later on, so only the exception behaviour differs from
        // the two-argument form.
        return  netconfRpc(document, logicLinkId, null, needEx);
    }

    /**
     * netconf同步rpc消息通道
     *
     * @param document     xml对象
     * @param logicLinkId 逻辑链路id
     * @param timeout 超时时间
     * @return 需要转换有效字符串
     * @throws BusinessException 业务抛出异常类
     */
    public static String netconfRpc(Document document, String logicLinkId, Integer timeout) throws BusinessException {
        // Failures in this overload are always reported as null, never as an exception.
        return  netconfRpc(document, logicLinkId, timeout, false);
    }

    /**
     * netconf同步rpc消息通道
     *
     * @param document     xml对象
     * @param logicLinkId 逻辑链路id
     * @param timeout 超时时间
     * @param needEx 是否需要向上抛异常
     * @return 需要转换有效字符串
     * @throws BusinessException 业务抛出异常类
     */
    private static String netconfRpc(Document document, String logicLinkId, Integer timeout, boolean needEx)
            throws BusinessException {
        LOGGER.info("netconf logicLinkId:{},document:{}", logicLinkId, document);
        if (StringUtil.isStringEmpty(logicLinkId) || document == null) {
            LOGGER.info("logicLinkId or document is null");
            return null;
        }
        try {
            NetconfAdapterMgr netconfAdapterMgr = InnerServiceFactory.getInstance()
                    .create(NetconfAdapterMgr.class);
            if (null == netconfAdapterMgr) {
                LOGGER.error("Get netconfAdapterService failed...");
                // With needEx the caller gets an exception and can tell a missing service apart
                // from an empty reply; without it both come back as null.
                if (needEx) {
                    throw new BusinessException("get NetconfAdapterMgr service failed.");
                } else {
                    return null;
                }
            }
            Rpc rpcRequest = new Rpc();
            rpcRequest.setLogicSessionId(logicLinkId);
            rpcRequest.setMessage(XmlUtil.toString(document));
            // Null selects the 60000 default; any non-null value, including zero, is passed on
            // unchanged.
            rpcRequest.setTimeout(timeout == null ? TIMEOUT : timeout);
            String resultDocStr = netconfAdapterMgr.netconfRpc(rpcRequest);
            LOGGER.info("rpc result is {}", resultDocStr);
            return resultDocStr.replace("\n", "").replace("\r", "");
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("netconfRpc get exception. e = ", e);
            // The original exception is only logged; the BusinessException thrown here carries a
            // fixed message and no cause.
            if (needEx) {
                throw new BusinessException("netconfRpc failed.");
            } else {
                return null;
            }
        }
    }

    /**
     * Resolves a device id to the logical link id stored on its DeviceEntity. Returns null when
     * the device service gives no result or no data, or when a BaseException is caught.
     */
    private static String getLinkIdByDeviceId(String deviceId) throws BusinessException {
        try {
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceId);
            if (result == null || result.getData() == null) {
                LOGGER.error("Failed to get link id from device-service by device id {}", deviceId);
                return null;
            }
            DeviceEntity deviceInfo = result.getData();
            // Status values above 2 are logged as not online; for example, status 3 throws instead
            // of returning a link id.
            if (deviceInfo.getStatus() > 2) {
                LOGGER.error("device is not on line,device entity status:{}", deviceInfo.getStatus());
                throw new BusinessException("publicinfocode.device.is.not.online.0x00c8003d");
            }
            return result.getData().getLogicLinkId();
        } catch (BaseException e) {
            LOGGER.error("getLinkIdByDeviceId get exception. e = ", e);
            return null;
        }
    }
}
