/*
 * Builds vendor-specific RADIUS attributes for portal redirection, each value prefixed with its
 * key name (url-redirect-acl= or url-redirect=). The full portal URL with terminal parameters is
 * not sent. Instead it is stored in the portal redirect cache under a random UUID, and the
 * attribute carries a short URL built from the portal URL's protocol, host and port plus that id.
 */
package com.huawei.secospace.radius.util.redirectattr;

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
 * 思科重定向属性生成类
 */
public class CiscoRedirectAttrHandler implements RedirectAttribute {
    private static final Logger LOG = LoggerFactory.getLogger(CiscoRedirectAttrHandler.class);

    @Override
    public RadiusAttribute generateRedirectAclAttr(AuthorizationResultEntity authorResult, AcmDeviceEntity device) {
        RadiusAttributesEntity redirectAclAttr = new RadiusAttributesEntity(
                9, 1,
                RadiusAttributesEntity.AttributeValueType.STRING.name(),
                "url-redirect-acl=" + authorResult.getRedirectACL());
        return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(redirectAclAttr);
    }

    @Override
    public RadiusAttribute generateRedirectUrlAttr(AuthorizationResultEntity authorResult, AcmDeviceEntity device,
        String portalUrl, Map<String, String> terminalMap) {
        StringBuilder urlParam = new StringBuilder();
        urlParam.append(portalUrl);
        // Each terminalMap entry is appended as &key=value without URL encoding, in the map's
        // iteration order; a null or empty map adds nothing.
        if (!MapUtils.isEmpty(terminalMap)) {
            for (Map.Entry<String, String> entry : terminalMap.entrySet()) {
                urlParam.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }

        // 完整地址存入缓存，下发的重定向地址只携带缓存ID
        String urlId = UUID.randomUUID().toString();
        // The stored copy drops "portal/" and turns "?lang=zh_CN" into "&lang=zh_CN". The id is
        // generated first so the same value goes into both the cache and the sent URL; if the
        // cache bean is absent, the short URL is still returned.
        saveRedirectUrl(urlParam.toString()
            .replace("portal/", "")
            .replace("?lang=zh_CN", "&lang=zh_CN"), urlId);
        RadiusAttributesEntity redirectUrlAttr = new RadiusAttributesEntity(
                9, 1,
                RadiusAttributesEntity.AttributeValueType.STRING.name(),
                "url-redirect=" + getBaseUrl(portalUrl, urlId));
        return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(redirectUrlAttr);
    }

    private void saveRedirectUrl(String url, String urlId) {
        // The cache API is fetched from BeanFactory on every call; a null bean is logged and
        // nothing is stored.
        PortalRedirectCacheApi api = BeanFactory.getBean(PortalRedirectCacheApi.class);
        if (null == api) {
            LOG.error("Get redirect cache url failed.");
            return;
        }
        PortalRedirectCacheEntity redirectCacheEntity = new PortalRedirectCacheEntity();
        redirectCacheEntity.setRedirectUrl(url);
        redirectCacheEntity.setId(urlId);
        api.save(redirectCacheEntity);
    }

    private String getBaseUrl(String portalUrl, String redirectId) {
        try {
            URL url = new URL(portalUrl);
            StringBuilder baseUrl = new StringBuilder();
            baseUrl.append(url.getProtocol())
                    .append("://")
                    .append(url.getHost())
                    .append(url.getPort() == -1 ? "" : ":" + url.getPort())
                    .append("/portal/?redirectId=")
                    .append(redirectId);
            return baseUrl.toString();
        } catch (IOException e) {
            LOG.error("get url failed.");
            return portalUrl;
        }
    }
}
