/*
 * Checks an interface configuration from a device template against the device's own current
 * settings, and records a failed status for the device when a check fails. validator runs three
 * checks in a fixed order: upstream port checks (hybrid link type, management VLAN, Eth-Trunk0
 * members), a traffic policy check for every template interface, and a check for a PVID and
 * auto-negotiated VLAN conflict in the device config. Each check reports failure by throwing a
 * BaseException. validator catches it, turns its error code into English and Chinese messages,
 * marks the device FAIL and returns false.
 */
package com.huawei.lsw.lswinterface.util.devicetemp;

import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateRelSpi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.devicetemplate.client.model.ErrorMsg;
import com.huawei.campus.devicetemplate.client.model.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.lswinterface.LswInterfaceHandler;
import com.huawei.lsw.lswinterface.util.EthTrunkUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceDeviceMgrUtil;
import com.huawei.lsw.lswinterface.util.vlan.LswInterfaceMgrVlanUtil;
import com.huawei.lsw.lswinterface.validator.MgrVlanValidatorUtil;
import com.huawei.lsw.lswinterface.validator.TrafficPolicyValidatorUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceTemplateValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceTemplateValidatorUtil.class);

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private DeviceTemplateValidatorUtil()
    {
    }
    /**
     * Returns true only when all checks pass. The first check that throws stops the checks after
     * it, so only that one error is recorded. A BaseException thrown while recording the status is
     * not caught here and reaches the caller.
     */
    public static boolean validator(String deviceId, String tenantId, LswInterfacesBusiness deviceConfig, LswInterfacesBusiness templateConfig) throws  BaseException
    {
        LOGGER.debug("[DeviceTemplateValidatorUtil] validator start.");

        try
        {
            // 校验上行 逻辑口
            upStreamValidator(deviceId, tenantId, deviceConfig, templateConfig);
            // trafficPolicy 校验
            trafficPolicyValidator(deviceId, tenantId, templateConfig);
            // 校验协商vlan配置:
            // 逻辑口下发协商vlan时，同时下发了pvid
            validateNegotiatedPvid(deviceConfig);
        }
        catch (BaseException e1)
        {
            LOGGER.error("validator occurs BaseException.");
            updateBindingStatus(deviceId, e1);
            return false;
        }

        return true;
    }

    private static void upStreamValidator(String deviceId, String tenantId, LswInterfacesBusiness deviceConfig,
        LswInterfacesBusiness templateConfig) throws BaseException {

        LOGGER.debug("[DeviceTemplateValidatorUtil] upStreamValidator start.");

        // Only the first entry in the device's upstream port list is checked. If the list is
        // empty, every upstream check is skipped, the Eth-Trunk0 comparison included.
        List<String> upStreamInterfaces = LswInterfaceDeviceMgrUtil.getUpStreamPortByDeviceId(deviceId);
        if (CollectionUtil.isCollectionEmpty(upStreamInterfaces))
        {
            LOGGER.error("upStreamInterfaces is empty.");
            return;
        }

        String upStreamInterface = upStreamInterfaces.get(0);
        LOGGER.info("device {} upStreamInterface is {}", deviceId, upStreamInterface);
        // The upstream port is looked up in the template config, not the device config. The result
        // is null when the template has no entry with that exact name, or when the entry is marked
        // Remove. The checks below read null as "the template does not configure this port".
        LswInterface upStreamInterfaceCfg = getUpStreamInterfaceCfg(templateConfig, upStreamInterface);

        validatorHybrid(upStreamInterfaceCfg);

        dealWithMgrVlanConflict(deviceId, tenantId, upStreamInterfaceCfg);

        dealWithEthTrunk0Conflict(deviceId, upStreamInterface, templateConfig, deviceConfig);
    }

    private static void trafficPolicyValidator(String deviceId, String tenantId, LswInterfacesBusiness templateConfig)
        throws BaseException
    {
        // A null template, or one with no interfaces, has no policy references, so nothing needs
        // checking.
        if (null == templateConfig || CollectionUtil.isCollectionEmpty(templateConfig.getLswInterface()))
        {
            LOGGER.info("no need validator trafficPolicy");
            return;
        }

        LswInterfaceHandler lswInterfacehandler = new LswInterfaceHandler();

        // The device's traffic policies are fetched once and reused for every template interface
        // in the loop.
        LswtrafficPolicies lswtrafficPolicies = lswInterfacehandler.getTrafficPolicyConfig(deviceId, tenantId);

        for (LswInterface lswInterface : templateConfig.getLswInterface())
        {
            // Each interface's inbound and outbound policy names are checked against the device's
            // policies. The first failure throws and ends the loop.
            TrafficPolicyValidatorUtil.validateTrafficPolicy(lswInterface.getInboundTrafficPolicy(),
                lswInterface.getOutboundTrafficPolicy(),  lswtrafficPolicies, tenantId);
        }
    }

    private static void validateNegotiatedPvid(LswInterfacesBusiness deviceConfig) throws ValidatorException {
        // A null device config becomes an empty list, so the loop simply does nothing.
        List<LswInterface> lswInterfaceList =
                Optional.ofNullable(deviceConfig)
                        .map(LswInterfacesBusiness::getLswInterface)
                        .orElseGet(ArrayList::new);

        for (LswInterface lswInterface : lswInterfaceList) {
            // Boolean.TRUE.equals treats a null flag as false. An interface fails only when both
            // the PVID flag and the pnpstartvlan switch are explicitly true.
            if (Boolean.TRUE.equals(lswInterface.isPvidEnable()) && Boolean.TRUE.equals(lswInterface.isPnpstartvlanSwitchEnable())) {
                LOGGER.error("device:{} has wireless auto-negotiation vlan, config conflict", deviceConfig.getDeviceId());
                throw new ValidatorException("core.validator.network.lswinterface.wireless.vlan.cfg.conflict.error.0x00f30122");
            }
        }
    }

    private static void updateBindingStatus(String deviceId, BaseException e1) throws BaseException {
        ErrorMsg errorMsg = new ErrorMsg();

        // Both messages come from the same error code and parameters, one in each locale, so the
        // stored status can be shown in either language.
        errorMsg.setEnMsg(MessageUtil.getMessage(e1.getErrorCode(), e1.getParams(), Locale.US));
        errorMsg.setCnMsg(MessageUtil.getMessage(e1.getErrorCode(), e1.getParams(), Locale.CHINA));

        DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.FAIL, errorMsg);
    }

    private static void validatorHybrid(LswInterface upStreamInterfaceCfg) throws ValidatorException
    {
        LOGGER.debug("[DeviceTemplateValidatorUtil] validatorHybrid start.");

        // Only the link type "hybrid" is rejected. A null config, meaning the template does not
        // configure the port, passes.
        if(null != upStreamInterfaceCfg && StringUtil.equal(upStreamInterfaceCfg.getLinkType(), "hybrid"))
        {
            throw new ValidatorException("core.validator.lswinterface.upstream.notsupport.hybrid.error.0x00f300b0");
        }
    }

    private static void dealWithMgrVlanConflict(String deviceId, String tenantId,
        LswInterface upStreamInterfaceCfg) throws ValidatorException {
        LOGGER.debug("[DeviceTemplateValidatorUtil] dealWithMgrVlanConflict start.");

        // Reads the management VLAN settings for this device and tenant. If there is no VLAN id,
        // the check does nothing.
        MgrvlanBusiness deviceMgrvlanCfg = LswInterfaceMgrVlanUtil.getDeviceMgrvlanCfg(deviceId, tenantId);
        // deviceConfig 不包含mgrVlan配置的话，跳过
        if (null == deviceMgrvlanCfg || null == deviceMgrvlanCfg.getManagementVlanId())
        {
            return;
        }

        // The check runs only when at least one of the two upstream port options is true. With
        // both false or null, no link type check happens.
        if(Boolean.TRUE.equals(deviceMgrvlanCfg.isAutoAddUpstreamPort())
                || Boolean.TRUE.equals(deviceMgrvlanCfg.isPvidEnableUpstreamPort())) {
            Integer mngVlanId = deviceMgrvlanCfg.getManagementVlanId();
            // 上行口未下发配置的话，模板中必须包含管理vlan
            if (null == upStreamInterfaceCfg) {
                // 校验 当前管理vlan在该接口是否直接生效
                if (!deviceMgrvlanCfg.getManagementVlanId().equals(1)
                        && !Boolean.TRUE.equals(deviceMgrvlanCfg.isAutoAddUpstreamPort())
                        && !Boolean.TRUE.equals(deviceMgrvlanCfg.isPvidEnableUpstreamPort())) {
                    throw new ValidatorException("core.validator.network.lswinterface.not.cotain.mngvlan.error.0x00f30090", new String[]{mngVlanId.toString()});
                }
            } else if (StringUtil.equal(upStreamInterfaceCfg.getLinkType(), "access")) {
                MgrVlanValidatorUtil.validateAccessUpItfMgrVlan(upStreamInterfaceCfg.getVlanId(), deviceMgrvlanCfg);
            } else if (StringUtil.equal(upStreamInterfaceCfg.getLinkType(), "trunk")) {
                MgrVlanValidatorUtil.validateTrunkUpItfMgrVlan(upStreamInterfaceCfg.getVlanId(),
                        upStreamInterfaceCfg.getAllowThroughVlan(), deviceMgrvlanCfg);
            }
        }

    }

    private static void dealWithEthTrunk0Conflict(String deviceId, String upStreamInterface,
        LswInterfacesBusiness templateConfig, LswInterfacesBusiness deviceConfig) throws BaseException {
        LOGGER.debug("[DeviceTemplateValidatorUtil] dealWithEthTrunk0Conflict start.");

        // The test uses startsWith, so any upstream name beginning with "Eth-Trunk0" starts the
        // comparison.
        if (!upStreamInterface.startsWith("Eth-Trunk0"))
        {
            LOGGER.error("upStreamInterface is not ETh-Trunk0.");
            return;
        }

        // The device must exist and be online. Otherwise the Eth-Trunk0 check is skipped without
        // an error.
        DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
        if (deviceEntity == null)
        {
            LOGGER.error("deviceEntity is null.");
            return;
        }

        if (LswInterfaceDeviceMgrUtil.isDeviceNotOnline(deviceEntity))
        {
            LOGGER.error("device is not online.");
            return;
        }

        // The device's own Eth-Trunk0 entry is found the same way as in the template: the first
        // name-prefix match not marked Remove.
        LswInterface eThTrunk0Cfg = getEthTrunk0Cfg(deviceConfig);

        // With no template, a device that still has an Eth-Trunk0 entry is a conflict. Otherwise
        // the entry is null, and the check below returns.
        if (templateConfig == null)
        {
            if (eThTrunk0Cfg !=null)
            {
                throw new ValidatorException(
                        "core.validator.network.lswinterface.ethtrunk0.cfg.conflict.error.0x00f30118");
            }
            LOGGER.info("no need validator.");
        }

        // A device Eth-Trunk0 with no members gives nothing to match, so the template is not
        // checked.
        if (eThTrunk0Cfg == null || CollectionUtil.isCollectionEmpty(eThTrunk0Cfg.getInterfaceMembers()))
        {
            LOGGER.error("eThTrunk0Members is null.");
            return;
        }

        compareEthTrunk0Cfg(templateConfig, eThTrunk0Cfg);
    }

    /**
     * Passes when any Eth-Trunk in the template has the same members as the device's Eth-Trunk0,
     * in any order. For example, device members [GE0/0/2, GE0/0/1] match template members
     * [GE0/0/1, GE0/0/2].
     */
    private static void compareEthTrunk0Cfg(LswInterfacesBusiness templateConfig, LswInterface eThTrunk0Cfg)
        throws ValidatorException {

        List<String> eThTrunk0Members = eThTrunk0Cfg.getInterfaceMembers();
        LOGGER.info("eThTrunk0Members: {}", eThTrunk0Members);
        Map<String, List<String>> ethTrunkMemberMap = EthTrunkUtil.getEthTrunkMemsMap(templateConfig);

       boolean isMemberSame = false;
        // A template that defines no Eth-Trunk members cannot match, so it counts as a conflict.
        if(CollectionUtil.isMapEmpty(ethTrunkMemberMap))
        {
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk0.cfg.conflict.error.0x00f30118");
        }

        // The loop stops at the first matching trunk. isMemberSame is left false only when no
        // trunk matched.
        for (Map.Entry<String, List<String>> ethTrunkMap : ethTrunkMemberMap.entrySet())
        {
            isMemberSame = compareEthTrunkmerbers(ethTrunkMap.getValue(), eThTrunk0Members);
            if(isMemberSame)
            {
                break;
            }
        }

        if(!isMemberSame)
        {
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk0.cfg.conflict.error.0x00f30118");
        }

    }

    /**
     * 比较两个eth-trunk的成员是否相同, 相同返回true, 不同返回false
     * 
     * @param templateMerbers eth-trunk的成员列表
     * @param deviceMerbers eth-trunk的成员列表
     * @return 比较结果
     */
    private static boolean compareEthTrunkmerbers(List<String> templateMerbers, List<String> deviceMerbers)
    {

        // Sorting happens in place, so both lists given here are left reordered afterwards.
        // Because List.equals is then used, duplicates still count: [A, A] does not equal [A].
        Collections.sort(templateMerbers);
        Collections.sort(deviceMerbers);
        return templateMerbers.equals(deviceMerbers);
    }

    /**
     * Returns the first interface whose name begins with "Eth-Trunk0" and whose operation is not
     * Remove. Returns null when the config is null, empty or has no such interface.
     */
    private static LswInterface getEthTrunk0Cfg(LswInterfacesBusiness deviceConfig) {
        if (deviceConfig == null || CollectionUtil.isCollectionEmpty(deviceConfig.getLswInterface()))
        {
            return null;
        }
        for (LswInterface lswInterface : deviceConfig.getLswInterface()) {
            if (lswInterface.getInterfaceName().startsWith("Eth-Trunk0")
                    && !OperationBase.Remove.equals(lswInterface.getOperation())) {
                return lswInterface;
            }
        }
        return null;
    }

    /**
     * Called with the template config despite the parameter name. Unlike the Eth-Trunk0 lookup,
     * the name must match exactly, and entries marked Remove are skipped.
     */
    private static LswInterface getUpStreamInterfaceCfg( LswInterfacesBusiness deviceConfig, String upStreamInterface) {
        if (deviceConfig == null || CollectionUtil.isCollectionEmpty(deviceConfig.getLswInterface()))
        {
            return null;
        }
        for (LswInterface lswInterface : deviceConfig.getLswInterface()) {
            if (lswInterface.getInterfaceName().equals(upStreamInterface)
                && !OperationBase.Remove.equals(lswInterface.getOperation())) {
                return lswInterface;
            }
        }

        return null;
    }
}
