/*
 * Builds the two RADIUS attributes that send a terminal to a portal-1x login: a redirect ACL and a
 * redirect URL, each wrapped as a vendor-specific attribute whose vendor and attribute numbers
 * depend on the device-series check. The URL path appends the terminal parameters to the portal
 * URL and rewrites it. It stores that long URL in the portal redirect cache under a fresh UUID and
 * gives the device only a short base URL that carries the same UUID as redirectId.
 */
package com.huawei.secospace.radius.util.redirectattr;

import com.huawei.campus.compoent.aaa.min.constants.AcaCommonDeviceSeries;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.cache.entity.PortalRedirectCacheEntity;
import com.huawei.campus.radius.authentication.dao.api.PortalRedirectCacheApi;
import com.huawei.campus.radius.util.acmhelperutil.AcmVendorAttrBuilder;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述:用于生成Portal1x类型的重定向属性
 */
public class Portal1xRedirectAttrHandler implements RedirectAttribute {
    private static final Logger log = LoggerFactory.getLogger(Portal1xRedirectAttrHandler.class);

    @Override
    public RadiusAttribute generateRedirectAclAttr(AuthorizationResultEntity authorResult, AcmDeviceEntity device) {
        // The matching series gets vendor 9 attribute 1 with a url-redirect-acl= prefix before the
        // ACL name; every other series gets the bare ACL name under vendor 2011.
        if (AcaCommonDeviceSeries.isCisco(device.getDeviceSeries())) {
            RadiusAttributesEntity redirectAclAttr = new RadiusAttributesEntity(9, 1,
                RadiusAttributesEntity.AttributeValueType.STRING.name(),
                "url-redirect-acl=" + authorResult.getRedirectACL());

            return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(redirectAclAttr);

        } else {
            // 厂商2011的173号属性：重定向ACL
            RadiusAttributesEntity redirectACLAttrEntity = new RadiusAttributesEntity(2011, 173,
                RadiusAttributesEntity.AttributeValueType.STRING.name(), authorResult.getRedirectACL());
            redirectACLAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());

            return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(redirectACLAttrEntity);
        }
    }

    @Override
    public RadiusAttribute generateRedirectUrlAttr(AuthorizationResultEntity authorResult, AcmDeviceEntity device,
                                                   String portalUrl, Map<String, String> terminalMap) {
        StringBuilder urlParam = new StringBuilder();
        urlParam.append(portalUrl);

        // 如果终端属性不为空，把终端属性追加到重定向url后
        String sessionId = "";
        // sessionId is removed from the caller's own map, so it is never appended to the URL and
        // is absent from the map later passed to saveRedirectUrl; a null or empty map leaves it as
        // the empty string.
        if (!MapUtils.isEmpty(terminalMap)) {
            sessionId = terminalMap.get("sessionId");
            terminalMap.remove("sessionId");
            // Pairs go out as &key=value in the map's iteration order, without URL encoding.
            for (Map.Entry<String, String> entry : terminalMap.entrySet()) {
                urlParam.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        String urlId = UUID.randomUUID().toString();
        String p1xUrlParam = urlParam.toString().replace("portal/", "")
            .replace("&amp", "&")
            .replace("&;amp;lang=zh_CN&;lang=zh_CN", "")
            .replace("businessType=cwa", "businessType=p1x");

        // Saving comes first, but a failed bean lookup only logs, so the attribute is still
        // returned when nothing was cached.
        saveRedirectUrl(p1xUrlParam, urlId, sessionId, device.getTenantId(), terminalMap);
        if (AcaCommonDeviceSeries.isCisco(device.getDeviceSeries())) {
            RadiusAttributesEntity redirectUrlAttr = new RadiusAttributesEntity(9, 1,
                RadiusAttributesEntity.AttributeValueType.STRING.name(),
                "url-redirect=" + getBaseUrl(portalUrl, urlId));

            return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(redirectUrlAttr);
        } else {
            // 厂商2011的156号属性：重定向URL
            RadiusAttributesEntity portalUrlAttrEntity = new RadiusAttributesEntity(2011, 156,
                RadiusAttributesEntity.AttributeValueType.STRING.name(), getBaseUrl(portalUrl, urlId));

            return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(portalUrlAttrEntity);
        }
    }

    private String getBaseUrl(String portalUrl, String redirectId) {
        try {
            URL url = new URL(portalUrl);
            StringBuilder baseUrl = new StringBuilder();
            baseUrl.append(url.getProtocol()).append("://")
                .append(url.getHost())
                .append(url.getPort() == -1 ? "" : ":" + url.getPort())
                .append("/portal?redirectId=").append(redirectId);
            return baseUrl.toString();
        } catch (IOException e) {
            log.error("get url failed.");
            return portalUrl;
        }
    }

    /**
     * Caches the rewritten URL with type 1 under urlId, the same id the short URL carries, plus
     * session and tenant, and terminal IP and auth type when the map is non-empty.
     */
    private void saveRedirectUrl(String url, String urlId, String sessionId, String tenantId, Map<String, String> paramMap) {
        PortalRedirectCacheApi api = BeanFactory.getBean(PortalRedirectCacheApi.class);
        if (null == api) {
            log.error("Get redirect cache url failed.");
            return;
        }
        PortalRedirectCacheEntity redirectCacheEntity = new PortalRedirectCacheEntity();
        redirectCacheEntity.setRedirectUrl(url);
        redirectCacheEntity.setId(urlId);
        redirectCacheEntity.setType(1);
        redirectCacheEntity.setSessionId(sessionId);
        redirectCacheEntity.setTenantId(tenantId);
        if (!MapUtils.isEmpty(paramMap)) {
            redirectCacheEntity.setTerminalIp(paramMap.get(RedirectUrlConstants.UADDRESS));
            redirectCacheEntity.setAuthType(paramMap.get(RedirectUrlConstants.AUTH_TYPE));
        }

        api.save(redirectCacheEntity);
    }


}
