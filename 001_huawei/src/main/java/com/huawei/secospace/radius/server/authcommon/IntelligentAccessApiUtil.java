/*
 * Pushes a RADIUS endpoint's details to the tenant's access platform over HTTPS without blocking
 * the caller. updateTerminalInfo2Intelligent loads the tenant's platform config and stops if it is
 * missing or lacks an app id or key. Otherwise asyncSendUpdateRequest hands an
 * UpdateTerminalToPlatformTask to a thread pool that is looked up on first use and cached in
 * executorService. The task builds the URL from the configured server address and sets identity
 * headers, including the decrypted app key. It then posts the JSON body built by getUpdateParams
 * and sends an alarm signal for the request's tenant based on the result's error code.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.account.serviceCommApi.intelligent.access.client.model.TrafficPlatformOutDto;
import com.huawei.campus.alarm.AlarmUtil;
import com.huawei.campus.radius.pki.IntelligentAccessUrlUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.IntelligentAccessInternalUtil;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.server.auth.HttpAuthResult;
import com.huawei.secospace.radius.server.auth.HttpClientUtil;
import com.huawei.secospace.radius.util.EncryptionUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 智能接入平台接口请求处理类.
 */
public final class IntelligentAccessApiUtil {
    private static final Logger log = LoggerFactory.getLogger(IntelligentAccessApiUtil.class);

    private static final IntelligentAccessApiUtil INSTANCE = new IntelligentAccessApiUtil();

    /**
     * Null until the first send; once a pool is obtained it is reused for every later task.
     */
    private ExecutorService executorService;

    private IntelligentAccessApiUtil() {
    }

    /**
     * Get IntelligentAccessApiUtil.
     *
     * @return IntelligentAccessApiUtil
     */
    public static IntelligentAccessApiUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 将终端信息同步给智能接入平台
     *
     * @param request        radius请求request
     * @param endpointEntity 终端实体
     */
    public void updateTerminalInfo2Intelligent(RadiusRequest request, EndpointEntity endpointEntity) {
        // 获取智能接入平台配置，如果配置为空，那么表示接入平台没有启用
        TrafficPlatformOutDto config = IntelligentAccessInternalUtil
                .queryIntelligentAccessConfig(endpointEntity.getTenantId());
        if (null == config) {
            log.warn("intelligent access platform is not enable, please check it.");
            return;
        }

        // Both values become request headers in the task, and the key is decrypted there, so both
        // must be present before any task is queued.
        if (null == config.getAppKey() || null == config.getAppId()) {
            log.warn("intelligent access config is error, app id or key is null");
            return;
        }

        // 向智能接入平台发送请求。异步处理，避免请求阻塞
        asyncSendUpdateRequest(request, config);
    }

    private void asyncSendUpdateRequest(RadiusRequest request, TrafficPlatformOutDto config) {
        if (null != executorService) {
            executorService.execute(new UpdateTerminalToPlatformTask(request, config));
            return;
        }
        // Reached only while no pool is cached; if the lookup returns null, the field stays null,
        // this update is dropped with an error log, and the next call tries the lookup again.
        executorService = ManagedExecutors.getInstance().getThreadPool("ac_campus", "third_url_handler");
        if (null != executorService) {
            executorService.execute(new UpdateTerminalToPlatformTask(request, config));
        } else {
            log.error("get intelligent access control update thread failed.");
        }
    }

    /**
     * Only non-null request fields are copied, so unset fields stay null in the bean, which
     * fastjson omits by default. For example, a request with only an IP and a station id yields
     * {"updateParam":{"terminalIP":"...","terminalMac":"..."}}.
     */
    private String getUpdateParams(RadiusRequest request) {
        IntelligentAccessUpdateParam param = new IntelligentAccessUpdateParam();
        Optional.ofNullable(request.getFramedIPAddress()).ifPresent(param::setTerminalIp);
        Optional.ofNullable(request.getDeviceMac()).ifPresent(param::setBindingDeviceMac);
        Optional.ofNullable(request.getNasPortPort()).ifPresent(param::setBindingDevicePort);
        // The station id is sent as the terminal MAC, while the device MAC and NAS port describe
        // the device the terminal is bound to.
        Optional.ofNullable(request.getStationId()).ifPresent(param::setTerminalMac);
        // 组装参数格式为 {"updateParam":{}}
        Map<String, IntelligentAccessUpdateParam> map = new HashMap<>();
        map.put("updateParam", param);
        return JSON.toJSONString(map);
    }

    /**
     * 发送更新请求的异步任务.
     */
    private class UpdateTerminalToPlatformTask implements Runnable {
        /**
         * Captured when the task is queued, so the task uses the config that was read at that
         * moment, even if it changes before the task runs.
         */
        RadiusRequest request;
        TrafficPlatformOutDto config;

        UpdateTerminalToPlatformTask(RadiusRequest request, TrafficPlatformOutDto config) {
            this.request = request;
            this.config = config;
        }

        @Override
        public void run() {
            try {
                log.debug("begin to update terminal to intelligent access control.");
                String romaAddress = config.getServerAddress();
                // Always HTTPS, and the server address is used as given, so any port must already
                // be part of it.
                String updateUrl = "https://" + romaAddress + IntelligentAccessUrlUtil.getUpdateTerminalUrl();
                HttpPost httpPost = new HttpPost(updateUrl);

                // 设置公共header
                httpPost.setHeader("Content-Type", "application/json");
                httpPost.setHeader("X-HW-ID", config.getAppId());
                // The config holds the app key encrypted; it is decrypted for each request, and
                // String.valueOf turns the returned char array into the header value.
                httpPost.setHeader("X-HW-APPKEY", String.valueOf(EncryptionUtil.decrypt(config.getAppKey()
                        .toCharArray())));

                // 构建下发参数
                String params = getUpdateParams(request);
                ContentType contentType = ContentType.create("text/json", StandardCharsets.UTF_8);
                // A null content encoding and chunked set to false, so the body goes out as a
                // plain UTF-8 JSON string.
                StringEntity entity = new StringEntity(params, contentType, null, false);
                httpPost.setEntity(entity);

                // The certificate check flag and certificate content from the config control how
                // the platform's server certificate is verified.
                HttpAuthResult result = HttpClientUtil.doHttpRequest2Intelligent(httpPost, config.getCerCheckEnable(),
                        config.getCertContent());
                // Error code 5 sends the alarm signal with false; any other code is logged as
                // success and sends it with true.
                if (result.getErrorCode() == 5) {
                    AlarmUtil.sendForIntelligent(request.getTenantId(), false);
                } else {
                    log.info("Update terminal to intelligent access control success, errorcode is {}. "
                            + "", result.getErrorCode());
                    AlarmUtil.sendForIntelligent(request.getTenantId(), true);
                }
            } catch (Exception e) {
                // Any failure in URL building, decryption or the HTTP call is logged and
                // swallowed, and no alarm signal is sent for that attempt.
                log.error("update terminal to intelligent access control fail with exception.", e);
            }
        }
    }
}
