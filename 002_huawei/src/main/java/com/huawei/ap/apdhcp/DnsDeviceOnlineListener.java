/*
 * Reacts to a device coming online by reporting its IP to the tenant's third-party DNS service. It
 * first reads the site's AP DHCP config template and continues only when URL filtering is
 * explicitly on. It then loads the tenant's DNS settings and decrypts the stored key. Next it
 * sends the user name, key and device IP through DhcpUtil.httpsRequest. It logs an error when the
 * JSON reply has status "error". The caught failures are logged and end the call without a result.
 */
package com.huawei.ap.apdhcp;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.third.dns.service.api.IThirdDnsConfigurationService;
import com.huawei.campus.third.dns.service.base.model.ThirdDnsConfiguration;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.apache.hc.client5.http.classic.HttpClient;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * handle device online
 *
 */
public enum DnsDeviceOnlineListener {
    /**
     * singleton instance
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(DnsDeviceOnlineListener.class);

    /**
     * define return status is error
     */
    private static final String RETURN_STATUS_ERROR = "error";

    /**
     * path for adding the device ip
     */
    private static final String URL_ADD = "/add_ip";

    /**
     * report the ip of an online device to the dns service by http get
     *
     * @param deviceOnline online device info
     */
    public void onDeviceOnline(DeviceMgrOperMsg.DeviceOnlineEntity deviceOnline) {
        LOGGER.debug("[DnsDeviceOnlineListener] onDeviceOnline, esn = {}, deviceType = {}",
                deviceOnline.getEsn(), deviceOnline.getType());
        // the apdhcp url filter is off,return no need to report info
        if (!isDnsCheck(deviceOnline)) {
            return;
        }
        try {
            String login = "";
            String url = "";

            IThirdDnsConfigurationService dnsConfigurationService =
                    SpringBeanFactory
                            .getBean(IThirdDnsConfigurationService.class);
            // Without the service bean no DNS settings can be read, so the report is skipped.
            if (dnsConfigurationService == null) {
                LOGGER.error("dnsConfigurationService is null");
                return;
            }

            ThirdDnsConfiguration result = dnsConfigurationService.queryDnsConfByTenantId(deviceOnline.getTenantId());
            // A result without an id counts as no DNS configuration for this tenant.
            if (null == result || null == result.getId()) {
                LOGGER.error("query dns unsuccess");
                return;
            }

            // The endpoint is the configured API address followed by "/add_ip"; for example, an
            // address ending in "/api" becomes ".../api/add_ip".
            url = result.getApiAddress() + URL_ADD;
            // The decrypted key is kept in a char array so it can be wiped once the request has
            // been sent.
            char[] key = CipherUtil.decrypt(result.getPublicKey().toCharArray());

            login = result.getUserName();

            // The user name and key are URL-encoded as UTF-8, while the device IP is appended as
            // it is.
            String str = DhcpUtil.httpsRequest(url,
                    "ident=" + URLEncoder.encode(login, "UTF-8")
                            + "&key=" + URLEncoder.encode(new String(key), "UTF-8")
                            + "&ip=" + deviceOnline.getDeviceIp());
            Arrays.fill(key, '\0');

            if (null == str) {
                LOGGER.info("dns: faild to get http request string");
                return;
            }
            // Must equal the text DhcpUtil returns when the certificate check fails; otherwise
            // that text would be passed to the JSON parser.
            if ("Cert not exist, please upload safeDns cert.".equals(str)) {
                LOGGER.info("dns: can not find safeDns cert");
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(str);
            String status = jsonObject.getString("status");
            // Only an explicit "error" status is logged; any other or missing status ends the call
            // silently.
            if (RETURN_STATUS_ERROR.equals(status)) {
                LOGGER.error("get https response faild, status = {}, data = {}", status, jsonObject.getString("data"));
            }
        } catch (BaseException | UnsupportedEncodingException e) {
            LOGGER.error("dns: get device entity error.", e);
        }
    }

    /**
     * to check apdhcp is open
     *
     * @param deviceRegistered info of opened apdhcp
     * @return boolean
     */
    private boolean isDnsCheck(DeviceMgrOperMsg.DeviceOnlineEntity deviceRegistered) {
        // The ApdhcpBusiness class name is the policy key for both the handler lookup and the
        // template query.
        String policyIdentify = ApdhcpBusiness.class.getName();
        try {
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
            final ConfigFrameworkCommonUtil configFrameworkCommonUtil = ConfigFrameworkCommonUtil.getInstance();
            configFrameworkCommonUtil.getObjectType(configHandler,
                    deviceRegistered.getSiteId(),
                    EConfigObjectType.paserFromString("deviceGroup"), deviceRegistered.getTenantId(),
                    "update");
            // Reads the template stored for the device's site, treated as a device group, in the
            // device's tenant.
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(
                    deviceRegistered.getSiteId(), EConfigObjectType.paserFromString("deviceGroup"), policyIdentify,
                    deviceRegistered.getTenantId());
            DataObject oldConfig = configTemplate.getConfigContent();
            if (null == oldConfig) {
                LOGGER.info("[DnsDeviceOnlineListener]oldConfig is null");
                return false;
            }
            // The content stored under this policy key is read as ApdhcpBusiness; a
            // ClassCastException is not among the exceptions caught below.
            ApdhcpBusiness dhcpInfo = (ApdhcpBusiness) oldConfig;
            LOGGER.info("[DnsDeviceOnlineListener]DeviceRegistered, dns ip = {}", dhcpInfo.getIp());
            // url filtering must be explicitly on
            return dhcpInfo.isOpenUrlFiltering() != null && dhcpInfo.isOpenUrlFiltering();
        } catch (BaseException e) {
            LOGGER.error("[DnsDeviceOnlineListener]get exception.", e);
            return false;
        }
    }

    /**
     * wrap http client to support SSL
     *
     * @return HttpClient
     * @throws KeyManagementException if the http client cannot be created
     * @throws NoSuchAlgorithmException if the http client cannot be created
     */
    public static HttpClient wrapClient() throws KeyManagementException, NoSuchAlgorithmException {
        // DhcpUtil casts the returned client to CloseableHttpClient and closes it after each
        // request.
        return SafeDnsHttpClientUtil.getHttpClient();
    }
}
