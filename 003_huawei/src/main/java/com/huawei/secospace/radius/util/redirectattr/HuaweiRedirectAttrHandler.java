/*
 * Builds vendor-specific RADIUS attributes for portal redirection with the same vendor and
 * attribute numbers as BoardingRedirectAttrHandler: the redirect ACL from the authorization result
 * and a rewritten portal URL. Only portalUrl shapes the URL value; device and terminalMap are not
 * read.
 */
package com.huawei.secospace.radius.util.redirectattr;

import com.huawei.campus.radius.util.acmhelperutil.AcmVendorAttrBuilder;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.Map;

/**
 * 华为重定向属性生成器
 */
public class HuaweiRedirectAttrHandler implements RedirectAttribute {
    @Override
    public RadiusAttribute generateRedirectAclAttr(AuthorizationResultEntity authorResult, AcmDeviceEntity device) {
        RadiusAttributesEntity redirectACLAttrEntity = new RadiusAttributesEntity(
                2011,
                173, RadiusAttributesEntity.AttributeValueType.STRING.name(),
                authorResult.getRedirectACL());
        redirectACLAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
        return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(redirectACLAttrEntity);
    }

    @Override
    public RadiusAttribute generateRedirectUrlAttr(AuthorizationResultEntity authorResult,
        AcmDeviceEntity device, String portalUrl, Map<String, String> terminalMap) {
        // 调整门户地址的路径和参数格式
        String portalUrlWithMac = portalUrl.replace("portal/",
                "")
                .replace("&amp", "&")
                .replace("&lang=zh_CN", "")
                .replace("businessType=cwa", "businessType=p1x");
        RadiusAttributesEntity portalUrlAttrEntity = new RadiusAttributesEntity(
                2011,
                156, RadiusAttributesEntity.AttributeValueType.STRING.name(),
                portalUrlWithMac);
        return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(portalUrlAttrEntity);
    }
}
