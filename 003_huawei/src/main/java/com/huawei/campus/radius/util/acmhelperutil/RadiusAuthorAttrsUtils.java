/*
 * Turns fields of an authorization result into vendor-specific RADIUS attributes and appends them
 * to a list supplied by the caller; it also adjusts the redirect ACL name for AP devices. Each
 * builder fills a RadiusAttributesEntity with the STRING type, an attribute number and vendor id
 * 2011. It then passes the entity to AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute and
 * adds the result, so the list is changed in place and nothing is returned. A builder whose source
 * value is absent adds nothing and leaves the list as it was.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.List;
import java.util.Locale;

/**
 * Author related util.
 */
public final class RadiusAuthorAttrsUtils {
    /**
     * The private constructor keeps this static-only holder from being instantiated.
     */
    private RadiusAuthorAttrsUtils() {
    }

    /**
     * SAC Profile.
     *
     * @param attrs      radius attrs.
     * @param authorResult author result.
     */
    public static void buildSacProfile(List<RadiusAttribute> attrs, AuthorizationResultEntity authorResult) {
        // An empty profile name adds no attribute, so callers can invoke this without checking the
        // result first.
        if (StringUtil.isStringEmpty(authorResult.getSacProfileName())) {
            return;
        }
        RadiusAttributesEntity sacAttr = new RadiusAttributesEntity();
        sacAttr.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
        sacAttr.setAttributeNo(204);
        sacAttr.setVendorId(2011);
        sacAttr.setValue(authorResult.getSacProfileName());
        attrs.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(sacAttr));
    }

    /**
     * HQOS Profile.
     *
     * @param attrs      radius attrs.
     * @param authorResult author result.
     */
    public static void buildHqosProfile(List<RadiusAttribute> attrs, AuthorizationResultEntity authorResult) {
        if (StringUtil.isStringEmpty(authorResult.getSacProfileName())) {
            return;
        }
        RadiusAttributesEntity qosAttr = new RadiusAttributesEntity();
        qosAttr.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
        qosAttr.setAttributeNo(17);
        qosAttr.setVendorId(2011);
        // Sends the result name with leading and trailing whitespace removed; for example " gold "
        // is sent as "gold".
        qosAttr.setValue(authorResult.getName().trim());
        attrs.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(qosAttr));
    }

    /**
     * Build Lsw service-scheme authorization attribute.
     *
     * @param list list to add
     * @param authorResult authorResult
     */
    public static void buildLswServiceSchemeAttr(List<RadiusAttribute> list, AuthorizationResultEntity authorResult) {
        String servicescheme = authorResult.getName();
        // Only a null name is skipped. An empty or blank name still produces an attribute, whose
        // value is the trimmed empty string.
        if (null != servicescheme) {
            RadiusAttributesEntity serviceschemeAttrEntity = new RadiusAttributesEntity();
            serviceschemeAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
            serviceschemeAttrEntity.setAttributeNo(146);
            serviceschemeAttrEntity.setVendorId(2011);
            serviceschemeAttrEntity.setValue(servicescheme.trim());
            RadiusAttribute serviceschemeAttribute =
                    AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(serviceschemeAttrEntity);
            list.add(serviceschemeAttribute);
        }
    }

    /**
     * Build ipv6Acl authorization attribute.
     *
     * @param list list to add
     * @param authorResult authorResult
     */
    public static void buildIpv6Acl(List<RadiusAttribute> list, AuthorizationResultEntity authorResult) {
        // Only null is filtered here, and the IPv6 ACL value is copied as is, without trimming.
        if (authorResult.getAclV6() == null) {
            return;
        }
        RadiusAttributesEntity uplinkAttrEntity = new RadiusAttributesEntity();
        uplinkAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
        uplinkAttrEntity.setAttributeNo(251);
        uplinkAttrEntity.setVendorId(2011);
        uplinkAttrEntity.setValue(authorResult.getAclV6());
        list.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(uplinkAttrEntity));
    }

    /**
     * AP scene with redirect ACL.
     * Controller add a prefix acl_ by default，not include AirEngine series.
     *
     * @param authorResult author result.
     * @param device   The device.
     */
    public static void buildRadiusAuthorizationAttributes4Acl(AuthorizationResultEntity authorResult,
            AcmDeviceEntity device) {
        // The result changes only when the device type equals "AP" ignoring case, a result exists
        // and its redirect ACL is not blank; otherwise it is left untouched. device is
        // dereferenced before authorResult is null-checked, so device must not be null.
        if ("AP".equalsIgnoreCase(device.getType()) && null != authorResult && !StringUtil.isTrimStrEmpty(authorResult
                .getRedirectACL())) {
            // A series containing "airengine" in any letter case, such as "AIRENGINE-X", keeps the
            // ACL name unchanged. Every other series, including an empty one, gets the prefix.
            if (!StringUtil.isStringEmpty(device.getDeviceSeries()) && device.getDeviceSeries().toLowerCase(
                    Locale.ENGLISH).contains("airengine")) {
                authorResult.setRedirectACL(authorResult.getRedirectACL());
            } else {
                String acl = authorResult.getRedirectACL();
                // Returning early when the prefix is already present stops repeated calls from
                // stacking it: "guest" becomes "acl_guest", and a second call leaves "acl_guest"
                // alone. The check is case-sensitive, so "ACL_guest" would become "acl_ACL_guest".
                if (acl.startsWith("acl_")) {
                    return;
                }
                authorResult.setRedirectACL("acl_" + authorResult.getRedirectACL());
            }
        }

    }

}
