/*
 * Appends the extra RADIUS attributes configured on an authorization result or on an account to a
 * list the caller owns. Each entry is turned into a RadiusAttribute through
 * AcmVendorAttrBuilder.buildSpecificalAttribute.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.campus.core.util.IpUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 授权策略属性处理的模块
 */
public final class RadiusAuthorAttrsHelper {
    private static final Logger log = LoggerFactory.getLogger(RadiusAuthorAttrsHelper.class);

    private RadiusAuthorAttrsHelper() {

    }

    /**
     * 生成兼容属性
     *
     * @param list 属性列表
     * @param authorResult 授权策略
     */
    public static void buildAttributeAdvance(List<RadiusAttribute> list, AuthorizationResultEntity authorResult) {
        // Each configured attribute is appended in list order; a null or empty list adds nothing.
        List<RadiusAttributesEntity> advRules = authorResult.getRadiusAttributes();
        // 高级选项的属性
        if (advRules != null && !advRules.isEmpty()) {
            for (RadiusAttributesEntity attrBeforeBuild : advRules) {
                // 根据属性的类型进行构造
                list.add(AcmVendorAttrBuilder.buildSpecificalAttribute(attrBeforeBuild));
            }
        }
    }

    /**
     * 以允许策略为基础添加新的属性：添加账号的标签 与 终端管理员功能联动： 添加: 账号授权范围IP地址 账号授权范围地址子网掩码 与设备增加新功能相关：
     * 添加：基于连接认证域的认证地址池范围
     *
     * @param list          属性列表
     * @param accountEntity 账号对象
     */
    public static void setAccountAuthorizationAttribute(List<RadiusAttribute> list, AccountEntity accountEntity) {
        // A null account adds nothing. Otherwise the IP, mask, IP range and the account's own
        // attributes are appended in that order, each only when it is present.
        if (accountEntity == null) {
            return;
        }

        // The IP is sent only when it is not blank and IpUtil accepts it as a legal address;
        // otherwise it is skipped silently.
        if (!StringUtil.isTrimStrEmpty(accountEntity.getAuthIpParam())
                && IpUtil.isLegalIp(accountEntity.getAuthIpParam())) {
            RadiusAttributesEntity attributesEntity = new RadiusAttributesEntity(9999, 8,
                    RadiusAttributesEntity.AttributeValueType.IP.name(), accountEntity.getAuthIpParam());
            list.add(AcmVendorAttrBuilder.buildSpecificalAttribute(attributesEntity));
        }

        if (!StringUtil.isTrimStrEmpty(accountEntity.getAuthMaskParam())) {
            try {
                // The mask is stored as a number string and converted to address form by IpUtil. A
                // non-numeric value is only logged, and the remaining attributes are still added.
                int mask = Integer.parseInt(accountEntity.getAuthMaskParam());
                RadiusAttributesEntity attributesEntity = new RadiusAttributesEntity(9999, 9,
                        RadiusAttributesEntity.AttributeValueType.IP.name(),
                        IpUtil.integerToMaskAddress(Integer.valueOf(mask)));
                list.add(AcmVendorAttrBuilder.buildSpecificalAttribute(attributesEntity));
            } catch (NumberFormatException e) {
                log.error("[setAccountAuthorizationAttribute]parse mask String to int error.");
            }
        }

        // 终端管理员账号携带IP地址范围信息
        if (!StringUtil.isTrimStrEmpty(accountEntity.getAuthIpRangeParam())) {
            RadiusAttributesEntity attributesEntity =
                    new RadiusAttributesEntity(2011, 241, RadiusAttributesEntity.AttributeValueType.STRING.name(),
                    accountEntity.getAuthIpRangeParam());
            list.add(AcmVendorAttrBuilder.buildSpecificalAttribute(attributesEntity));
        }

        // The account's own attributes go last, after the derived IP and mask attributes.
        if (!CollectionUtil.isCollectionEmpty(accountEntity.getRadiusAttributes())) {
            for (RadiusAttributesEntity attributesEntity : accountEntity.getRadiusAttributes()) {
                list.add(AcmVendorAttrBuilder.buildSpecificalAttribute(attributesEntity));
            }
        }
    }
}
