/*
 * Turns a matched authorization rule and the target device into the list of RADIUS attributes sent
 * back to that device. buildRadiusAuthorizationAttributes is the entry point. It first calls the
 * ACL step for every result. A device-management result gets only a privilege-level attribute and
 * the advanced attributes. Any other result goes through generateRadiusAuthorizationAttributes,
 * then the account attributes, then the redirect attributes. generateRadiusAuthorizationAttributes
 * branches on device type: "3rd", "ap", "lsw" (independent or not) and everything else. Each
 * branch appends its own mix of VLAN, ACL, service-name, bandwidth, DSCP, VIP, IPv6 ACL and
 * profile attributes to a list that grows in order. Firewall devices and the USG vendor series are
 * excluded from the common attributes and from redirect.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.AcmHelperUtil;
import com.huawei.secospace.radius.util.authorize.AuthorizeConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius授权属性创建类
 */

/**
 * RADIUS授权的主类，定义了授权的入口和整个过程的实现类
 */
public final class RadiusAuthorAttrsBuilder {
    private static final Logger log = LoggerFactory.getLogger(RadiusAuthorAttrsBuilder.class);

    /**
     * Sentinel rule level meaning "not set"; with this value the device-management path sends no
     * level attribute.
     */
    public static final int RULE_LEVEL_UNDEFINED = -1;

    /**
     * Multiplier applied to the configured bandwidth before it is sent, for example 8 becomes
     * "8000".
     */
    private static final int BAND_WIDTH_FACTOR = 1000;

    private static final String THIRD_DEVICE_USG = "Huawei USG";

    private RadiusAuthorAttrsBuilder() {

    }

    /**
     * 构建授权策略的radius属性
     * 
     * @param rule          授权策略
     * @param device        授权策略的Device
     * @param terminalMap   终端类型的mac与type映射map
     * @param accountEntity 账号信息
     * @return 要下发给设备的属性列表
     */
    public static List<RadiusAttribute> buildRadiusAuthorizationAttributes(AuthorizationRuleEntity rule,
            AcmDeviceEntity device, Map<String, String> terminalMap, AccountEntity accountEntity) {

        // A rule without a result yields an empty, mutable list rather than null, so callers can
        // always append to it.
        AuthorizationResultEntity authorResult = rule.getAuthorizationResultEntity();
        if (null == authorResult) {
            return new ArrayList<>();
        }

        // 如果是ACL重定向策略
        RadiusAuthorAttrsUtils.buildRadiusAuthorizationAttributes4Acl(authorResult, device);
        // 设备管理场景
        if (authorResult.isDeviceMangerEnable()) {
            List<RadiusAttribute> attrs = new ArrayList<>();
            // Only the level attribute (vendor 2011, number 29) and the advanced attributes are
            // sent on this path; VLAN, ACL, account and redirect attributes are skipped.
            if (authorResult.getRuleLevel() != RULE_LEVEL_UNDEFINED) {
                RadiusAttributesEntity att = new RadiusAttributesEntity();
                att.setVendorId(2011);
                att.setAttributeNo(29);
                att.setType(RadiusAttributesEntity.AttributeValueType.INT.name());
                att.setValue(Integer.toString(authorResult.getRuleLevel()));
                attrs.add(AcmVendorAttrBuilder.buildSpecificalAttribute(att));
            }
            RadiusAuthorAttrsHelper.buildAttributeAdvance(attrs, authorResult);
            return attrs;
        }

        // 业务类型为1且门户URL类型为2时，将门户URL类型改为3
        if (rule.getServiceType() == 1
                && rule.getAuthorizationResultEntity().getPortalURLType() == 2) {
            // This changes the rule's result object itself, not a copy made here, so anything that
            // later reads the portal URL type from this rule sees 3.
            rule.getAuthorizationResultEntity().setPortalURLType(3);
        }

        // The device-type attributes come first and the account attributes are appended after
        // them, so the list order follows the order of the calls.
        List<RadiusAttribute> list = generateRadiusAuthorizationAttributes(authorResult, device);
        RadiusAuthorAttrsHelper.setAccountAuthorizationAttribute(list, accountEntity);
        // 防火墙或USG设备不下发重定向属性
        if ("fw".equalsIgnoreCase(device.getType()) || THIRD_DEVICE_USG.equalsIgnoreCase(device.getDeviceVendorSeries())) {
            // Firewalls and the USG series get everything except the redirect attributes.
            return list;
        }
        AcmHelperUtil.buildRadiusAttr4Redirect(list, authorResult, device, terminalMap);
        return list;
    }

    /**
     * 根据设备类型生成对应的radius授权属性
     *
     * @param authorResult 设备授权策略
     * @param device       设备实例
     * @return RadiusAttributeList
     */
    private static List<RadiusAttribute> generateRadiusAuthorizationAttributes(
            AuthorizationResultEntity authorResult, AcmDeviceEntity device) {
        List<RadiusAttribute> attrs = new ArrayList<>();
        // "3rd" is compared case-sensitively, while the other type checks below ignore case; a
        // third-party device returns straight after its own builder, which adds the user group and
        // advanced attributes itself.
        if ("3rd".equals(device.getType())) {
            build3rdAttribute(attrs, device, authorResult);
            log.debug("build3rdAttribute");
            return attrs;
        }
        // AP设备下发服务名属性
        if ("ap".equalsIgnoreCase(device.getType())) {
            // AP devices get only the service name, taken from the result's name, together with
            // the user group and advanced attributes added after the if-chain.
            attrs.addAll(createSwitchServiceNameAttribute(authorResult.getName()));
        } else if ("lsw".equalsIgnoreCase(device.getType())) {
            // Independent authorization uses the common attributes (including bandwidth and DSCP)
            // plus IPv6 ACL, VIP and SAC profile. The other switch path sends the service scheme,
            // VLAN and ACL only, with no bandwidth or DSCP.
            if (AuthorizeConfigUtil.isIndependentAuthorize(device)) {
                log.info("jordan lsw independent author");
                commonAttribute(device, attrs, authorResult);
                RadiusAuthorAttrsUtils.buildIpv6Acl(attrs, authorResult);
                buildVip(attrs, authorResult);
                // SAC profile属性配置
                RadiusAuthorAttrsUtils.buildSacProfile(attrs, authorResult);
            } else {
                // 交换机非独立授权场景
                RadiusAuthorAttrsUtils.buildLswServiceSchemeAttr(attrs, authorResult);
                // 处理VLAN
                buildVlan(authorResult, device, attrs);
                // ACL attributes are added after the VLAN ones, the same order commonAttribute
                // uses.
                attrs.addAll(AcmVlanAttrsHelper.createSwitchACLAttribute(authorResult, device));
            }
            // 配置HQoS
            RadiusAuthorAttrsUtils.buildHqosProfile(attrs, authorResult);
        } else {
            // 其他设备走通用属性逻辑
            commonAttribute(device, attrs, authorResult);
        }

        // Runs for every branch except "3rd", which adds the user group inside build3rdAttribute.
        buildUserGroup(attrs, authorResult);
        // 高级选项的属性
        RadiusAuthorAttrsHelper.buildAttributeAdvance(attrs, authorResult);
        return attrs;
    }

    /**
     * vlanType chooses which value is sent: 0 sends the VLAN id, 1 sends the pool name, and both
     * go through the same helper. Any other type, or a blank value, sends nothing.
     * Objects.requireNonNull makes a null result from the helper throw NullPointerException
     * instead of being added.
     */
    private static void buildVlan(AuthorizationResultEntity authorResult, AcmDeviceEntity device,
            List<RadiusAttribute> attrs) {
        // 如果是静态VLAN，且指定VLAN值不为空，下发静态VLAN
        String vlanID = authorResult.getVlanId();
        if (!StringUtil.isTrimStrEmpty(vlanID)
                && authorResult.getVlanType() == 0) {
            attrs.addAll(Objects.requireNonNull(AcmVlanAttrsHelper.buildSpecialVlanAttribute(device, vlanID)));
        }
        // 如果是VLAN池，且VLAN池名称不为空，下发动态VLAN，给下级交换机下发VLAN池名称
        String vlanPoolName = authorResult.getVlanPoolName();
        if (!StringUtil.isTrimStrEmpty(vlanPoolName)
                && authorResult.getVlanType() == 1) {
            attrs.addAll(Objects.requireNonNull(AcmVlanAttrsHelper.buildSpecialVlanAttribute(device, vlanPoolName)));
        }
    }

    /**
     * 为第三方设备构造Radius属性
     *
     * @param list 属性列表
     * @param device 设备实例
     * @param authorResult 权限组实例
     */
    private static void build3rdAttribute(List<RadiusAttribute> list, AcmDeviceEntity device,
            AuthorizationResultEntity authorResult) {
        // For a USG-series device commonAttribute returns at once, so such a device gets only the
        // user group and the advanced attributes, and no IPv6 ACL either.
        commonAttribute(device, list, authorResult);
        buildUserGroup(list, authorResult);
        RadiusAuthorAttrsHelper.buildAttributeAdvance(list, authorResult);
        if (!THIRD_DEVICE_USG.equalsIgnoreCase(device.getDeviceVendorSeries())) {
            RadiusAuthorAttrsUtils.buildIpv6Acl(list, authorResult);
        }
    }

    /**
     * 构造通用的Radius属性
     *
     * @param device 设备实例
     * @param list 属性列表
     * @param authorResult 权限组实例
     */
    private static void commonAttribute(AcmDeviceEntity device, List<RadiusAttribute> list,
            AuthorizationResultEntity authorResult) {
        // 防火墙和USG设备不下发通用属性
        if ("fw".equalsIgnoreCase(device.getType()) || THIRD_DEVICE_USG.equalsIgnoreCase(device.getDeviceVendorSeries())) {
            return;
        }
        // 处理VLAN
        buildVlan(authorResult, device, list);
        list.addAll(AcmVlanAttrsHelper.createSwitchACLAttribute(authorResult, device));
        // 处理服务名
        String serviceName = authorResult.getAclNoOrUserGroup();
        if (!StringUtil.isTrimStrEmpty(serviceName)) {
            list.addAll(createSwitchServiceNameAttribute(serviceName));
        }
        // 处理上下行带宽
        buildBandWith(list, authorResult);
        // 处理上下行DSCP
        buildDscp(list, authorResult);
    }

    /**
     * Only positive DSCP values are sent; 0 or a negative value leaves that direction out.
     */
    private static void buildDscp(List<RadiusAttribute> list, AuthorizationResultEntity authorResult) {
        int upLinkDscp = authorResult.getUpLinkDscp();
        int downLinkDscp = authorResult.getDownLinkDscp();
        if (upLinkDscp > 0) {
            RadiusAttribute uplinkAttr = createUpLinkDscpAttribute(upLinkDscp);
            list.add(uplinkAttr);
        }
        if (downLinkDscp > 0) {
            RadiusAttribute downlinkAttr = createDwonLinkDscpAttribute(downLinkDscp);
            list.add(downlinkAttr);
        }
    }

    private static void buildVip(List<RadiusAttribute> list, AuthorizationResultEntity authorResult) {
        // vipType 0 means not a VIP and adds nothing; any other value is sent as vendor attribute
        // 203 with the integer as a string.
        if (authorResult.getVipType() == 0) {
            return;
        }
        log.info("jordan vip user :{}", authorResult.getVipType());
        RadiusAttributesEntity vipAttrEntity = new RadiusAttributesEntity();
        vipAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.INT.name());
        vipAttrEntity.setAttributeNo(203);
        vipAttrEntity.setVendorId(2011);
        vipAttrEntity.setValue(Integer.toString(authorResult.getVipType()));
        list.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(vipAttrEntity));
    }

    /**
     * As with DSCP, each direction is sent only when it is greater than zero.
     */
    private static void buildBandWith(List<RadiusAttribute> list, AuthorizationResultEntity authorResult) {
        int upLinkBandWidth = authorResult.getUpLinkBandWidth();
        int downLinkBandWidth = authorResult.getDownLinkBandWidth();
        if (upLinkBandWidth > 0) {
            RadiusAttribute uplinkAttr = createUpLinkBandWidthAttribute(upLinkBandWidth);
            list.add(uplinkAttr);
        }
        if (downLinkBandWidth > 0) {
            RadiusAttribute downlinkAttr = createDwonLinkBandWidthAttribute(downLinkBandWidth);
            list.add(downlinkAttr);
        }
    }

    /**
     * 设置用户组
     * 
     * @param list         构造完成的Radius属性列表
     * @param authorResult 权限组实例
     */
    private static void buildUserGroup(List<RadiusAttribute> list, AuthorizationResultEntity authorResult) {

        int uclUserGroupId = authorResult.getUserGroupId();
        // Unlike bandwidth and DSCP, a group id of 0 is sent too; only negative ids are left out.
        if (uclUserGroupId >= 0) {
            RadiusAttributesEntity uclUserGroupAttrEntity = new RadiusAttributesEntity();
            uclUserGroupAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.INT.name());
            uclUserGroupAttrEntity.setAttributeNo(160);
            uclUserGroupAttrEntity.setVendorId(2011);
            uclUserGroupAttrEntity.setValue(Integer.toString(uclUserGroupId));
            RadiusAttribute uclUserGroupAttribute =
                    AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(uclUserGroupAttrEntity);
            list.add(uclUserGroupAttribute);
        }
    }

    /**
     * 交换机服务类型的名称
     *
     * @param serviceName 服务名称
     * @return RadiusAttribute属性
     */
    private static List<RadiusAttribute> createSwitchServiceNameAttribute(String serviceName) {
        List<RadiusAttribute> list = new ArrayList<>();
        if (serviceName != null) {
            RadiusAttributesEntity nameRule = new RadiusAttributesEntity();
            nameRule.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
            nameRule.setAttributeNo(11);
            nameRule.setVendorId(9999);
            nameRule.setValue(serviceName.trim());
            RadiusAttribute serviceNameAttr = AcmVendorAttrBuilder.buildIETFRadiusAttribute(nameRule);
            list.add(serviceNameAttr);
        }
        return list;
    }

    private static RadiusAttribute createUpLinkBandWidthAttribute(int upBandWidth) {
        RadiusAttributesEntity uplinkAttrEntity = new RadiusAttributesEntity();
        uplinkAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.INT.name());
        uplinkAttrEntity.setAttributeNo(2);
        uplinkAttrEntity.setVendorId(2011);
        // Example: an uplink of 10 is sent as "10000" in vendor attribute 2; the downlink uses
        // attribute 5 in the same way.
        uplinkAttrEntity.setValue(String.valueOf(upBandWidth * BAND_WIDTH_FACTOR));
        return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(uplinkAttrEntity);
    }

    private static RadiusAttribute createDwonLinkBandWidthAttribute(int downBandWidth) {
        RadiusAttributesEntity uplinkAttrEntity = new RadiusAttributesEntity();
        uplinkAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.INT.name());
        uplinkAttrEntity.setAttributeNo(5);
        uplinkAttrEntity.setVendorId(2011);
        uplinkAttrEntity.setValue(String.valueOf(downBandWidth * BAND_WIDTH_FACTOR));
        return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(uplinkAttrEntity);
    }

    /**
     * Both DSCP directions share vendor attribute 238 and differ only in the "user-dscp-in=" or
     * "user-dscp-out=" prefix of the string value, for example "user-dscp-in=46".
     */
    private static RadiusAttribute createUpLinkDscpAttribute(int upDscp) {
        RadiusAttributesEntity uplinkAttrEntity = new RadiusAttributesEntity();
        uplinkAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
        uplinkAttrEntity.setAttributeNo(238);
        uplinkAttrEntity.setVendorId(2011);
        uplinkAttrEntity.setValue("user-dscp-in=" + upDscp);
        return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(uplinkAttrEntity);
    }

    private static RadiusAttribute createDwonLinkDscpAttribute(int downDscp) {
        RadiusAttributesEntity uplinkAttrEntity = new RadiusAttributesEntity();
        uplinkAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
        uplinkAttrEntity.setAttributeNo(238);
        uplinkAttrEntity.setVendorId(2011);
        uplinkAttrEntity.setValue("user-dscp-out=" + downDscp);
        return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(uplinkAttrEntity);
    }
}
