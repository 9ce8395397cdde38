/*
 * Assembles lists of RADIUS attributes for switch authorization: VLAN assignment, ACL rules and
 * change-of-authorization actions. VLAN and ACL attributes are first described as
 * RadiusAttributesEntity objects and then turned into wire attributes through
 * AcmVendorAttrBuilder. Standard attributes use vendor id 9999, and vendor attributes use other
 * ids. The CoA attributes come from a generator selected by device and cached authentication
 * state. The ACL methods sort the rule lists they receive in place, and the VLAN path reuses one
 * entity for two attributes.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.campus.compoent.aaa.min.util.CoaPacketHelper;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.radius.domain.SwitcherDAclRuleEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.AclRuleHelper;
import com.huawei.secospace.radius.util.DAclHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 构造VLAN属性、ACL属性和CoA属性的静态工具类
 */
public final class AcmVlanAttrsHelper {

    private static final Logger log = LoggerFactory.getLogger(AcmVlanAttrsHelper.class);

    /**
     * 私有构造函数
     */
    private AcmVlanAttrsHelper() {
    }

    /**
     * A null or empty VLAN text yields null rather than an empty list. A valid name is trimmed and
     * passed down the name-only path, with no raw VLAN id bytes.
     */
    public static List<RadiusAttribute> buildSpecialVlanAttribute(AcmDeviceEntity client, String vlanString) {
        if (client == null || vlanString == null) {
            log.error("input param verify error. client==null || vlanString==null");
            return null;
        }

        if (StringUtil.isStringEmpty(vlanString)) {
            log.error("input param verify error. vlanString.trim().length()==0");
            return null;
        }

        return createSwitchVlanAttribute(vlanString.trim(), null);
    }

    /**
     * The list always starts with two standard INT attributes: number 64 with value 13, then
     * number 65 with value 6. Up to two VLAN attributes follow, and with neither a name nor id
     * bytes the list holds only the first two.
     */
    public static List<RadiusAttribute> createSwitchVlanAttribute(String vlanName, byte[] vlanID) {
        RadiusAttributesEntity tunnelRule = new RadiusAttributesEntity();
        tunnelRule.setType(RadiusAttributesEntity.AttributeValueType.INT.name());
        tunnelRule.setAttributeNo(64);
        tunnelRule.setVendorId(9999);
        tunnelRule.setValue("13");
        RadiusAttribute tunnel = AcmVendorAttrBuilder.buildIETFRadiusAttribute(tunnelRule);
        List<RadiusAttribute> list = new ArrayList<>();
        list.add(tunnel);

        RadiusAttributesEntity tunnelMediaTypeRule = new RadiusAttributesEntity();
        tunnelMediaTypeRule.setType(RadiusAttributesEntity.AttributeValueType.INT.name());
        tunnelMediaTypeRule.setAttributeNo(65);
        tunnelMediaTypeRule.setVendorId(9999);
        tunnelMediaTypeRule.setValue("6");
        RadiusAttribute tunnelMedia = AcmVendorAttrBuilder.buildIETFRadiusAttribute(tunnelMediaTypeRule);
        list.add(tunnelMedia);

        // The media-type entity is passed on for reuse. This works only because its attribute was
        // already built above, and the builder reads the entity only once, during the build.
        addVlanAttribute(vlanName, vlanID, list, tunnelMediaTypeRule);

        return list;
    }

    /**
     * Adds a name-based attribute 81 when the name has text and a raw-byte attribute 81 when id
     * bytes are given, so both can appear in the same list.
     */
    private static void addVlanAttribute(
            String vlanName, byte[] vlanID, List<RadiusAttribute> list, RadiusAttributesEntity tunnelMediaTypeRule) {
        if (vlanName != null && !vlanName.trim().equals("")) {
            // Overwrites the caller's entity in place, switching it from the INT media-type
            // setting to a STRING attribute 81.
            tunnelMediaTypeRule.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
            tunnelMediaTypeRule.setAttributeNo(81);
            tunnelMediaTypeRule.setVendorId(9999);
            tunnelMediaTypeRule.setValue(vlanName.trim());
            RadiusAttribute vlanAttr = AcmVendorAttrBuilder.buildIETFRadiusAttribute(tunnelMediaTypeRule);
            list.add(vlanAttr);
        }

        if (vlanID != null && vlanID.length > 0) {
            // The id is copied at offset 2, leaving two leading bytes for the type and length,
            // which are then set through setType and setLength. For a 2-byte id, both the buffer
            // size and the length are 4.
            byte[] vlan = new byte[2 + vlanID.length];
            System.arraycopy(vlanID, 0, vlan, 2, vlanID.length);

            RadiusAttribute vlanAttr = new RadiusAttribute(vlan, 0, (byte) vlan.length);
            vlanAttr.setType((byte) 81);
            vlanAttr.setLength((byte) vlan.length);
            vlanAttr.setSpecialAttr(true);

            list.add(vlanAttr);
        }
    }

    public static List<RadiusAttribute> createSwitchACLAttribute(
            AuthorizationResultEntity authorResult, AcmDeviceEntity acmDeviceEntity) {
        ArrayList<RadiusAttribute> list = new ArrayList<>();
        // Devices in a dynamic-ACL series get a single attribute naming the ACL, and only when
        // there are both dynamic rules and a dynamic ACL name. Other devices get one attribute per
        // rule text.
        if (DAclHelper.isDAclSeries(acmDeviceEntity.getDeviceVendorSeries())) {
            if (!CollectionUtil.isCollectionEmpty(authorResult.getDynamicRuleList())
                    && StringUtil.isNotEmpty(authorResult.getDynamicAcl())) {
                RadiusAttributesEntity aclRule = new RadiusAttributesEntity();
                aclRule.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
                aclRule.setAttributeNo(1);
                aclRule.setVendorId(9);
                aclRule.setValue(DAclHelper.joinDefinedAclName(authorResult.getDynamicAcl()));
                log.info("{}", aclRule.getValue());
                list.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(aclRule));
            }
        } else {
            if (!CollectionUtil.isCollectionEmpty(authorResult.getDynamicRuleList())) {
                String ruleStr = null;
                // Sorts the result's own rule list in place, so the attribute order follows the
                // rules' natural ordering and the caller also sees the list reordered.
                Collections.sort(authorResult.getDynamicRuleList());
                for (SwitcherDAclRuleEntity rule : authorResult.getDynamicRuleList()) {
                    ruleStr = AclRuleHelper.getRuleStr(rule);
                    RadiusAttributesEntity aclRule = new RadiusAttributesEntity();
                    aclRule.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
                    aclRule.setAttributeNo(82);
                    aclRule.setVendorId(2011);
                    aclRule.setValue(ruleStr.trim());
                    list.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(aclRule));
                }
            }
        }

        return list;
    }

    /**
     * Sorts the caller's list in place and numbers the rules from 1 in sorted order, passing each
     * number to the rule text builder. An empty list gives an empty result, not null.
     */
    public static List<RadiusAttribute> createDAclRuleAttribute(List<SwitcherDAclRuleEntity> rules) {
        ArrayList<RadiusAttribute> list = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(rules)) {
            String ruleStr = null;
            Collections.sort(rules);
            int num = 0;
            for (SwitcherDAclRuleEntity rule : rules) {
                num++;
                ruleStr = AclRuleHelper.getRuleStr(rule, num);
                log.info("{}", ruleStr);
                RadiusAttributesEntity aclRule = new RadiusAttributesEntity();

                aclRule.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
                aclRule.setAttributeNo(1);
                aclRule.setVendorId(9);
                aclRule.setValue(ruleStr.trim());

                RadiusAttribute huaweiACL = AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(aclRule);
                list.add(huaweiACL);
            }
        }

        return list;
    }

    public static List<RadiusAttribute> buildCoaAttrs(AcmDeviceEntity device, RadiusAuthCache authCache) {
        List<RadiusAttribute> coaAttrList = new ArrayList<>();
        // device must be non-null, because its CoA type is read before the null check. A missing
        // generator or an unmatched CoA type returns an empty list.
        CoaPacketHelper.CoaGenerator coaPacketBuilder = CoaPacketHelper.CoaGenerator.getGenerator(device, authCache);
        AcmDeviceEntity.CoaType coaType = AcmDeviceEntity.CoaType.getEnumByValue(device.getCoaType());
        if (coaPacketBuilder == null || coaType == null) {
            return coaAttrList;
        }
        switch (coaType) {
            case PORT_BOUNCE:
                coaAttrList.addAll(coaPacketBuilder.buildPortBounceAttrs());
                break;
            case REAUTH:
                coaAttrList.addAll(coaPacketBuilder.buildReAuthAttrs());
                break;
            // Any other CoA type adds nothing, so the returned list stays empty.
            default:
                break;
        }

        return coaAttrList;
    }
}
