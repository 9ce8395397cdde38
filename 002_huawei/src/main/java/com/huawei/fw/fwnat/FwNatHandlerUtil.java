/*
 * Static helpers for firewall NAT configuration. The main one turns the NAT rules of a device's
 * IPsec VPN template into DeviceNat entries appended to a caller's list. Others set the NAT
 * business operation from its enable flag and build a default NAT template for new sites. The rest
 * commit config states through a Spring-managed service, pass mirror-group queries to FwHrpUtils,
 * and attach a delete result. The class keeps no mutable state, so the methods can be called in
 * any order.
 */
package com.huawei.fw.fwnat;

import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.initconfigtemplates.InitNat;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.Rule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNat;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNatBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fw Nat handler util
 *
 */
public final class FwNatHandlerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNatHandlerUtil.class);

    /**
     * Conversion mode written on every DeviceNat entry built from a VPN rule.
     */
    private static final Integer MODE_FWVPN = 4;
    /**
     * Only static members are used, so the constructor is private.
     */
    private FwNatHandlerUtil() {
    }

    /**
     * 将设备IPSec VPN配置中的NAT策略规则添加到NAT列表
     * @param newDeviceNatList nat list
     * @param deviceId         deviceId
     * @param tenantId         tenantId
     */
    public static void addFwVpnNatPolicy(List<DeviceNat> newDeviceNatList, String deviceId, String tenantId) {
        LOGGER.info("start addFwVpnNatPolicy deviceId {}", deviceId);
        try {
            // A ValidatorException from the template lookup is logged and swallowed, leaving the
            // caller's list unchanged.
            List<ConfigTemplate> tem = CommonUtil.getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                    EPolicyIdentify.FW_IPSECVPN.getValue(), tenantId);
            // With no IPsec VPN template the method returns without adding anything.
            if (CollectionUtil.isCollectionEmpty(tem)) {
                LOGGER.info("addFwVpnNatPolicy deviceId {} has no vpn config", deviceId);
                return;
            }
            // Only the first template is read, and its content is cast to the IPsec VPN model.
            FwipsecVpn fwIpsecVpn = (FwipsecVpn)tem.get(0).getConfigContent();
            // A missing template body, a missing NAT policy, or a VPN marked Remove adds nothing.
            if (null == fwIpsecVpn || null == fwIpsecVpn.getNatPolicy()
                    || OperationBase.Remove.equals(fwIpsecVpn.getOperation())) {
                LOGGER.info("addFwVpnNatPolicy deviceId {} has remove vpn config", deviceId);
                return;
            }
            NatPolicy natPolicy = fwIpsecVpn.getNatPolicy();
            // Only the first vsys is used; if it has no rules, nothing is added.
            if (CollectionUtil.isCollectionEmpty(natPolicy.getVsys())
                    || CollectionUtil.isCollectionEmpty(natPolicy.getVsys().get(0).getRule())) {
                LOGGER.info("addFwVpnNatPolicy deviceId {} has no vpn nat rule", deviceId);
                return;
            }
            List<Rule> rules = natPolicy.getVsys().get(0).getRule();
            // Each rule becomes one entry, appended in rule order, with the rule name used as both
            // id and name.
            for (Rule rule : rules) {
                DeviceNatBuilder deviceNat = new DeviceNatBuilder();
                deviceNat.setId(rule.getName());
                deviceNat.setName(rule.getName());
                // A rule without source or destination addresses leaves the matching field unset.
                if (null != rule.getSourceIp()) {
                    deviceNat.setOldSourceIp(getIpsStr(rule.getSourceIp().getAddressIpv4()));
                }
                if (null != rule.getDestinationIp()) {
                    deviceNat.setOldDestinationIp(getIpsStr(rule.getDestinationIp().getAddressIpv4()));
                }
                // The rule's egress interfaces become the new source IP group.
                deviceNat.setNewSourceIpGroup(rule.getEgressInterfaces());
                deviceNat.setConversionMode(MODE_FWVPN);
                LOGGER.info("start addFwVpnNatPolicy deviceId {} vpn config {}", deviceId, rule.getName());
                newDeviceNatList.add(deviceNat.build());
            }
        } catch (ValidatorException e) {
            LOGGER.error("addFwVpnNatPolicy ValidatorException ", e);
        }

    }

    private static String getIpsStr(List<String> ips) {
        LOGGER.debug("getIpsStr start!");
        if (CollectionUtil.isCollectionEmpty(ips)) {
            return null;
        }
        StringBuilder str = new StringBuilder();
        for (String ip : ips) {
            str.append(ip).append(',');
        }
        // Drops the trailing comma; the earlier empty check guarantees at least one character to
        // remove.
        return str.toString().substring(0, str.length() - 1);
    }

    /**
     * 配置状态更新
     *
     * @param configAlarmStateList configAlarmStateList
     * @param configStateList configStateList
     * @throws BaseException 配置状态更新异常
     */
    public static void commitConfigState(List<ConfigStateModel> configAlarmStateList,
        List<ConfigStateModel> configStateList) throws BaseException {
        LOGGER.debug("commitConfigState start!");
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        // Alarm states are merged before deploy states are updated, and each call is skipped when
        // its list is null or empty.
        if (!CollectionUtil.isCollectionEmpty(configAlarmStateList)) {
            configStateService.mergeConfigStates(configAlarmStateList);
        }
        if (!CollectionUtil.isCollectionEmpty(configStateList)) {
            configStateService.updateConfigStateToDeploy(configStateList);
        }
    }

    /**
     * getNatConfigTemplate
     *
     * @param siteCreateEntity siteCreateEntity
     * @return ConfigTemplate
     */
    public static ConfigTemplate getNatConfigTemplate(SiteCreateEntity siteCreateEntity) {
        // A site whose original config type is "Clone", in any letter case, gets no NAT template.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        } else {
            // Only a site whose type equals 8 gets a default NAT template; every other site gets
            // null.
            if (siteCreateEntity.getType() == 8) {
                ConfigTemplate configTemplate = InitNat.buildNatConfigTemplates(
                    siteCreateEntity.getSiteId(), siteCreateEntity.getTenantId());
                return configTemplate;
            }
        }
        return null;
    }

    /**
     * handleGroupNat
     *
     * @param newNat newNat
     * @param oldNat oldNat
     * @param natBusinessBuilder natBusinessBuilder
     */
    public static void handleGroupNat(
        FwnatBusiness newNat, FwnatBusiness oldNat, FwnatBusinessBuilder natBusinessBuilder) {
        LOGGER.debug("handleGroupNat start!");
        // When NAT is enabled the operation is Merge if there is no old config and Replace
        // otherwise; when disabled it is Remove; if neither comparison holds the operation is left
        // as it was.
        if (ConfigPackgeUtil.comparedBoolean(newNat.isNatEnable(), true)) {
            if (null == oldNat) {
                natBusinessBuilder.setOperation(OperationBase.Merge);
            } else {
                natBusinessBuilder.setOperation(OperationBase.Replace);
            }
        } else if (ConfigPackgeUtil.comparedBoolean(newNat.isNatEnable(), false)) {
            natBusinessBuilder.setOperation(OperationBase.Remove);
        }
        // The device NAT list is cleared in every branch.
        natBusinessBuilder.setDeviceNat(null);
    }

    /**
     * isFwInMirrorGroup
     *
     * @param deviceId deviceId
     * @return boolean
     */
    public static boolean isFwInMirrorGroup(String deviceId) {
        // Passes the question through to FwHrpUtils unchanged.
        return FwHrpUtils.isFwInMirrorGroup(deviceId);
    }

    /**
     * getFwMirrorGroupPeerDeviceId
     *
     * @param objectId objectId
     * @return deviceId
     */
    public static String getFwMirrorGroupPeerDeviceId(String objectId) {
        // Passes the lookup through to FwHrpUtils unchanged.
        return FwHrpUtils.getFwMirrorGroupPeerDeviceId(objectId);
    }

    /**
     * Wraps the success list in a new DeleteResult and attaches it to configData.
     */
    public static void setDeleteResult(List<ConfigCommonResult> successList, ConfigData configData) {
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        configData.setDeleteResult(deleteResult);
    }
}
