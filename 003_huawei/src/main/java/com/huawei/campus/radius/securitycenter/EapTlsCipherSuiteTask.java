/*
 * Runs the EAP-TLS cipher suite preset in the background on one managed thread. start creates the
 * executor once and submits a runnable. The runnable waits, writes default per-suite enable flags
 * to parameter config if none exist, then calls EapTlsCipherSuiteHandler.initPreEapTlsData to seed
 * the security center baseline. Both steps return early once their data exists, so repeating them
 * is how a failed query gets another try.
 */
package com.huawei.campus.radius.securitycenter;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigApiOutput;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigDto;
import com.huawei.campus.radius.securitycenter.constants.EapTlsCipherSuiteConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EAP-TLS密码套件数据预置任务
 *
 */
public final class EapTlsCipherSuiteTask {
    private static final Logger log = LoggerFactory.getLogger(EapTlsCipherSuiteTask.class);

    /**
     * The retry loop runs while count <= MAX_TRY_TIME, so a value of 5 gives six attempts, 0
     * through 5.
     */
    private static final int MAX_TRY_TIME = 5;

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long SLEEP_TIME = 5 * 60 * 1000;

    private static final EapTlsCipherSuiteTask INSTANCE = new EapTlsCipherSuiteTask();

    private ExecutorService executor;

    private EapTlsCipherSuiteTask() {
    }

    /**
     * 获取单例实例
     *
     * @return EapTlsCipherSuiteTask instance
     */
    public static EapTlsCipherSuiteTask getInstance() {
        return INSTANCE;
    }

    /**
     * start executor
     */
    public synchronized void start() {
        // The method is synchronized so that concurrent start calls create only one executor. Each
        // call still submits another runnable, which queues behind earlier ones on the single
        // thread.
        if (null == executor) {
            executor =
                    ManagedExecutors.getInstance()
                            .getSingleThreadExecutor("ac_campus", "radiusauth-eapTlsCipherSuiteTask");
            log.info("begin to consume dmq message");
        }

        executor.execute(new EapTlsCipherSuiteRunnable());
    }

    /**
     * 定时重复预置EAP-TLS密码套件数据
     *
     */
    static class EapTlsCipherSuiteRunnable implements Runnable {
        @Override
        public void run() {
            for (int count = 0; count <= MAX_TRY_TIME; count++) {
                try {
                    // The wait comes before every attempt, including the first, so the first write
                    // happens five minutes after start and the sixth about thirty minutes after.
                    Thread.sleep(SLEEP_TIME);

                    presetData();
                    EapTlsCipherSuiteHandler.initPreEapTlsData();
                } catch (InterruptedException exception) {
                    log.error("thread sleep exception", exception);
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        /**
         * 初始化EAP-TLS的密码套件数据
         */
        private void presetData() {
            // 查询paramterconfig中已有的EAP-TLS密码套件数据
            ParamterConfigApiOutput output = ParamterconfigApiUtil.getParameterConfigApi(
                    EapTlsCipherSuiteConstants.EAPTLS_GLOBAL_ID,
                    EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_TYPE,
                    null,
                    false);
            // Nothing is written when the query failed (null output or an errcode other than "0")
            // or when records already exist, so stored choices are not overwritten and a failed
            // query is retried on the next pass.
            if (null == output
                    || !"0".equals(output.getErrcode())
                    || !CollectionUtil.isCollectionEmpty(output.getParamConfigs())) {
                return;
            }

            // 预置EAP-TLS密码套件数据到paramterconfig
            List<ParamterConfigDto> list = new ArrayList<>();
            // GCM suites get "0" (enabled) and CBC suites get "1" (disabled). With the current
            // maps that gives 8 enabled and 4 disabled records, each with a fresh random id.
            EapTlsCipherSuiteConstants.getCipherSuitesGcmMap()
                    .forEach((key, value) ->
                    {
                        ParamterConfigDto dto = new ParamterConfigDto();
                        dto.setId(UUID.randomUUID().toString());
                        dto.setServiceType(EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_TYPE);
                        dto.setParamterKey(value);
                        dto.setParamterValue(EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_ENABLE);
                        dto.setTenantId(EapTlsCipherSuiteConstants.EAPTLS_GLOBAL_ID);
                        list.add(dto);
                    });
            EapTlsCipherSuiteConstants.getCipherSuitesCbcMap()
                    .forEach((key, value) ->
                    {
                        ParamterConfigDto dto = new ParamterConfigDto();
                        dto.setId(UUID.randomUUID().toString());
                        dto.setServiceType(EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_TYPE);
                        dto.setParamterKey(value);
                        dto.setParamterValue(EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_DISABLE);
                        dto.setTenantId(EapTlsCipherSuiteConstants.EAPTLS_GLOBAL_ID);
                        list.add(dto);
                    });
            ParamterconfigApiUtil.saveParameterConfigApi(list);

            log.info("Preset eap-tls cipher suites data success!");
        }
    }
}
