/*
 * Decides which EAP-TLS cipher suites the RADIUS server may use, and seeds the security center
 * with the matching baseline item. initPreEapTlsData queries the business baseline for the EAP-TLS
 * item. When no preset is found, it saves a request built by preEapTlsRequestBody that lists the
 * GCM suites as secure and enabled and the CBC suites as insecure. getServerHelloCipherSuite maps
 * a hex suite code from the handshake to a suite name through the two constant maps, then checks
 * that suite's enable flag in the parameter config cache. The class has only static methods and
 * keeps no mutable state of its own.
 */
package com.huawei.campus.radius.securitycenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.radius.securitycenter.constants.EapTlsCipherSuiteConstants;
import com.huawei.campus.radiusserver.spi.securitycenter.SecurityCenterUtil;
import com.huawei.campus.radiusserver.spi.securitycenter.model.BaselineConfig;
import com.huawei.campus.radiusserver.spi.securitycenter.model.BaselineConfigsRequest;
import com.huawei.campus.radiusserver.spi.securitycenter.model.BaselineItem;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * eap-tls的密码套件相关操作
 *
 */
public final class EapTlsCipherSuiteHandler {
    private static final Logger log = LoggerFactory.getLogger(EapTlsCipherSuiteHandler.class);

    private static final String BASELINE_ITEM_NAME = "com.huawei.radius.security.center.predata.eaptls.name";

    private static final String BASELINE_CONFIG_RISK_SUGGEST =
            "com.huawei.radius.security.center.predata.eaptls.risksuggest";

    private EapTlsCipherSuiteHandler() {
    }

    /**
     * 初始化EAP-TLS的密码套件数据
     */
    public static void initPreEapTlsData() {
        // An empty or null result is treated as a failure and returns without saving anything, so
        // a later pass of the preset task can try again.
        String result = SecurityCenterUtil.queryBusinessBaselineConfig(EapTlsCipherSuiteConstants.EAPTLS_ITEM_ID, null);
        log.info("EAP-TLS baseline config, {}", result);
        if (StringUtil.isStringEmpty(result)) {
            log.error("Init eap-tls business-baseline-configs is null!");
            return;
        }
        JSONArray obj = JSONObject.parseArray(result);
        // A preset is detected when the first array element has campusRadiusEapTls as one of its
        // values, since containsValue checks values rather than keys; an empty array falls through
        // to the save.
        if (!obj.isEmpty() && obj.getJSONObject(0).containsValue("campusRadiusEapTls")) {
            log.info("Eap-tls business-baseline-configs were already preset!");
            return;
        }
        BaselineConfigsRequest requestBody = preEapTlsRequestBody();
        SecurityCenterUtil.saveBusinessBaselineConfig(requestBody, null, EapTlsCipherSuiteConstants.EAPTLS_ITEM_ID);
    }

    /**
     * 匹配EAP-TLS握手密码套件，返回已启用的套件名称
     * 不支持或未启用的密码套件返回null
     *
     * @param hexCipherSuiteStr 密码套件（十六进制）
     * @return 套件名称
     */
    public static String getServerHelloCipherSuite(String hexCipherSuiteStr) {
        // The lookup needs the exact key format of the constant maps: two upper-case hex bytes,
        // each followed by a space. For example, "C0 30 " yields
        // TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, while "C030" or "c0 30 " finds nothing; GCM is
        // tried before CBC.
        String cipherSuite = EapTlsCipherSuiteConstants
                .getCipherSuitesGcmMap()
                .get(hexCipherSuiteStr);
        if (StringUtil.isStringEmpty(cipherSuite)) {
            cipherSuite = EapTlsCipherSuiteConstants
                    .getCipherSuitesCbcMap()
                    .get(hexCipherSuiteStr);
        }
        if (StringUtil.isStringEmpty(cipherSuite)) {
            log.error("The cipher suite is not supported. {}", hexCipherSuiteStr);
            return null;
        }

        // The cached value is keyed by suite name under the global EAP-TLS tenant, and only "0"
        // means enabled, so "1", null or any other value returns null just like an unsupported
        // suite.
        String value = ParamterconfigApiUtil.getParameterConfigFromCache(
                EapTlsCipherSuiteConstants.EAPTLS_GLOBAL_ID, cipherSuite);
        if (EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_ENABLE.equals(value)) {
            return cipherSuite;
        } else {
            return null;
        }
    }

    /**
     * 生成EAP-TLS的密码套件数据的请求的Body
     *
     * @return BaselineConfigsRequest
     */
    private static BaselineConfigsRequest preEapTlsRequestBody() {
        // 1. 设置baseline-item的基本信息
        BaselineItem item = new BaselineItem();
        item.setNameEN(MessageUtil.getMessage(BASELINE_ITEM_NAME, Locale.ENGLISH));
        item.setNameZH(MessageUtil.getMessage(BASELINE_ITEM_NAME, Locale.CHINA));
        item.setValueType(null);

        // 2. 设置baseline-item中允许的配置
        List<String> securityList = new ArrayList<>();
        EapTlsCipherSuiteConstants.getCipherSuitesGcmMap()
                .forEach(
                        (key, value) ->
                        {
                            // HashMap iteration order is unspecified, so the list order need not
                            // follow the order of the puts in the constants class.
                            securityList.add(value);
                        });
        item.setSecurity(securityList);
        List<String> inSecurityList = new ArrayList<>();
        EapTlsCipherSuiteConstants.getCipherSuitesCbcMap()
                .forEach(
                        (key, value) ->
                        {
                            inSecurityList.add(value);
                        });
        item.setInSecurity(inSecurityList);
        // The enabled list is the same list object as the secure list, so the initial baseline
        // enables exactly the GCM suites, which agrees with the flags presetData writes.
        item.setEnable(securityList);

        // 3. 设置baseline-config信息
        BaselineConfig baselineConfig = new BaselineConfig();
        baselineConfig.setRiskSuggestEn(
                MessageUtil.getMessage(BASELINE_CONFIG_RISK_SUGGEST, Locale.ENGLISH));
        baselineConfig.setRiskSuggestZh(
                MessageUtil.getMessage(BASELINE_CONFIG_RISK_SUGGEST, Locale.CHINA));
        baselineConfig.setNeedAllInst("false");

        // 4. EAP-TLS的密码套件的baseline-config设置
        BaselineConfigsRequest request = new BaselineConfigsRequest();
        request.setNeedStart(false);
        request.setConfigs(baselineConfig);

        // 5. 汇总数据
        JSONObject obj = new JSONObject();
        // The item is stored under campusRadiusEapTls, the same string that initPreEapTlsData
        // looks for and that SecurityCenterApiImpl reads back from change events.
        obj.put(EapTlsCipherSuiteConstants.BASELINE_ITEM_KEY, item);
        request.setItems(obj);

        return request;
    }
}
