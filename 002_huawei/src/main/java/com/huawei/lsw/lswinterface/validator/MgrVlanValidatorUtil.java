/*
 * Checks an interface's link settings against the device's management-VLAN configuration when the
 * interface is an uplink. validateMngVlanWhenEthTrunkUpIf decides this from the device's
 * up-interface list and fetches the management-VLAN config itself. validateMngVlanInUpIntf decides
 * it from the interface's default config or its manual upstream flag, and takes the
 * management-VLAN config from its caller. Both entry points reject hybrid, send access ports to
 * validateAccessUpItfMgrVlan and send trunk ports to validateTrunkUpItfMgrVlan. These read the
 * MgrvlanBusiness flags and throw ValidatorException when the management VLAN is not the port VLAN
 * or is not in the allowed list, which validateMngVlanInTrunk parses.
 */
package com.huawei.lsw.lswinterface.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.lsw.lswinterface.model.InterfaceInfo;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.util.InterfaceStaticMap;
import com.huawei.lsw.lswinterface.util.LswInterfaceCommonUtil;
import com.huawei.lsw.lswinterface.util.vlan.LswInterfaceMgrVlanUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MgrVlanValidatorUtil
 */
public final class MgrVlanValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrVlanValidatorUtil.class);

    private MgrVlanValidatorUtil() {
    }

    /**
     * 根据管理VLAN关系需求，当下发接口属于UP链路端口或者UP链路端口的Eth-Trunk或成员口时，
     * 对access、trunk、hybrid属性进行校验的私有化方法
     *
     * @param lswInterfaceInfoConfig lswInterfaceInfoConfig
     * @param deviceEntity deviceEntity
     * @param context context
     * @throws BaseException BaseException
     */
    public static void validateMngVlanWhenEthTrunkUpIf(final LswInterfaceInfoConfig lswInterfaceInfoConfig,
        final ConfigObject context, final DeviceEntity deviceEntity) throws BaseException {
        // Up-link interface names of the device; both the interface itself and its members are
        // matched against this list.
        List<String> upIfs = LswInterfaceCommonUtil.getUpIf(deviceEntity);
        String interfaceName = lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName();
        List<String> interfaceMembers = lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceMemberList();
        // Only uplinks, or trunks with at least one uplink member, go on to be validated. The
        // member list must be non-null because it is streamed.
        if (!upIfs.contains(interfaceName) && !interfaceMembers.stream().filter(lswif -> upIfs.contains(lswif))
            .findAny().isPresent()) {
            return;
        }
        // The Eth-Trunk admin-status rule runs before the link-type rules, so a downed uplink
        // trunk is reported first even when it is also hybrid.
        checkAdminStatus(lswInterfaceInfoConfig, interfaceName);
        String linkType = lswInterfaceInfoConfig.getLswInterfaceConfig().getLinkType();
        // Hybrid is rejected before the management-VLAN config is fetched, so that lookup is
        // skipped for this case.
        if (StringUtil.equal(linkType, "hybrid")) {
            throw new ValidatorException("core.validator.lswinterface.upstream.notsupport.hybrid.error.0x00f300b0");
        }

        // The config may be null or lack a VLAN id; both validators treat that as nothing to
        // check.
        MgrvlanBusiness mgrvlanConfig = LswInterfaceMgrVlanUtil.getDeviceMgrvlanCfg(
            context.getObjectId(), context.getTenantId());

        if (StringUtil.equal(linkType, "access")) {
            /**
             * 校验需求要求，当access属性的接口是UP链路端口或者UP端口的成员口时
             * 若设备已开启管理vlan的链路端口传输攻能时，判断下发属性的接口是否为管理Vlan
             */
            validateAccessUpItfMgrVlan(
                lswInterfaceInfoConfig.getLswInterfaceConfig().getVlanId(), mgrvlanConfig);
        }
        // Any other link type, including null, passes without a VLAN check.
        if (StringUtil.equal(linkType, "trunk")) {
            // 当下发的接口为UP链路端口or其成员口时，查看管理vlan是否需要在trunk下发的vlan范围内
            validateTrunkUpItfMgrVlan(
                lswInterfaceInfoConfig.getLswInterfaceConfig().getVlanId(),
                lswInterfaceInfoConfig.getLswInterfaceConfig().getAllowThroughVlan(), mgrvlanConfig);
        }
    }

    /**
     * 当下发的接口为UP链路端口或者UP的成员口且链路类型为trunk时，需要校验下发的允许通过的vlan范围是否包含管理vlan
     *
     * @param interfaceVlanId     接口配置的vlan
     * @param allowThroughVlan    接口配置的允许通过的vlan范围
     * @param mgrvlanConfig       接口所属设备的mgr-vlan配置信息
     */
    public static void validateTrunkUpItfMgrVlan(final Integer interfaceVlanId, final String allowThroughVlan,
                                                 final MgrvlanBusiness mgrvlanConfig) throws ValidatorException {
        // No management VLAN configured means a trunk uplink has no constraint.
        if (null == mgrvlanConfig || null == mgrvlanConfig.getManagementVlanId()) {
            return;
        }
        Integer mngVlanId = mgrvlanConfig.getManagementVlanId();
        // With the PVID-on-upstream flag set, the trunk's own VLAN must equal the management VLAN.
        // For example, management VLAN 10 and port VLAN 20 throws with argument "20". A null port
        // VLAN skips this check.
        if (null != interfaceVlanId && Boolean.TRUE.equals(mgrvlanConfig.isPvidEnableUpstreamPort())) {
            if (!mngVlanId.equals(interfaceVlanId)) {
                LOGGER.error("linktype is trunk, allow through vlan does not contain mngVlanId.");
                throw new ValidatorException("core.validator.network.lswinterface.not.cotain.mngvlan.error.0x00f30090",
                    new String[] {interfaceVlanId.toString()});
            }
        }
        // An allowed list of null or "all" already carries every VLAN. Otherwise the list is
        // checked only when the auto-add-upstream flag is true.
        if (null != allowThroughVlan && !StringUtil.equal("all", allowThroughVlan)) {
            if (Boolean.TRUE.equals(mgrvlanConfig.isAutoAddUpstreamPort())
                && !validateMngVlanInTrunk(allowThroughVlan, mngVlanId, interfaceVlanId)) {
                LOGGER.error("linktype is trunk, allow through vlan does not contain mngVlanId.");
                // Unlike the PVID check, this error reports the management VLAN id, not the port
                // VLAN.
                throw new ValidatorException("core.validator.network.lswinterface.not.cotain.mngvlan.error.0x00f30090",
                    new String[] {mngVlanId.toString()});
            }
        }
    }

    /**
     * 管理VLAN下发时对access属性的接口是UP链路端口或者UP链路端口的成员口的接口校验其属性是否为管理VLAN
     *
     * @param interfaceVlanId     接口配置的vlan
     * @param mgrvlanConfig       接口所属设备的mgr-vlan配置信息
     */
    public static void validateAccessUpItfMgrVlan(final Integer interfaceVlanId,
                                                    final MgrvlanBusiness mgrvlanConfig) throws ValidatorException {
        // Without a management VLAN id there is nothing to compare against.
        if (null == mgrvlanConfig || null == mgrvlanConfig.getManagementVlanId()) {
            return;
        }
        // If either upstream flag is true, an access uplink must sit in the management VLAN. If
        // both are false or null, any VLAN passes, and a null port VLAN is never checked.
        if (Boolean.TRUE.equals(mgrvlanConfig.isAutoAddUpstreamPort())
            || Boolean.TRUE.equals(mgrvlanConfig.isPvidEnableUpstreamPort())) {
            Integer mngVlanId = mgrvlanConfig.getManagementVlanId();
            if (null != interfaceVlanId && !mngVlanId.equals(interfaceVlanId)) {
                LOGGER.error("linktype is trunk, allow through vlan does not contain mngVlanId.");
                throw new ValidatorException("core.validator.network.lswinterface.not.cotain.mngvlan.error.0x00f30090",
                    new String[] {interfaceVlanId.toString()});
            }
        }
    }

    // UP链路的Eth-Trunk接口不允许将管理状态配置为down
    private static void checkAdminStatus(final LswInterfaceInfoConfig lswInterfaceInfoConfig, final String interfaceName)
        throws ValidatorException {
        // Only names beginning with "Eth-Trunk" are checked; physical uplink ports may be set
        // down.
        if (interfaceName.startsWith("Eth-Trunk")) {
            if (ConfigPackgeUtil.comparedBoolean(
                Boolean.valueOf(false), lswInterfaceInfoConfig.getLswInterfaceConfig().getAdministrativeStatus())) {
                throw new ValidatorException("core.validator.network.lswinterface.up.error.0304200021");
            }
        }
    }

    /**
     * validateMngVlanInTrunk
     *
     * @param allowThroughVlan allowtrhoughVlan
     * @param mngVlanId manager vlan
     * @param interfaceVlanId interface vlan
     * @return bool
     */
    public static boolean validateMngVlanInTrunk(final String allowThroughVlan, final Integer mngVlanId,
                                                 final Integer interfaceVlanId) {
        // The result is true if the management VLAN falls within an inclusive "a-b" range, equals
        // a single entry, or equals the port VLAN. For "5,10-20" with port VLAN 3: management VLAN
        // 15 hits the range, 5 or 3 match the list ["3","5"], and 30 returns false.
        String[] trunkVlanArr = allowThroughVlan.split(",");
        List<String> vlanIdList = new ArrayList<>();
        String[] trunkVlans = null;
        boolean isInRange = false;
        // The port's own VLAN counts as allowed even when the list omits it.
        vlanIdList.add(String.valueOf(interfaceVlanId));
        for (String str : trunkVlanArr) {
            trunkVlans = str.split("-");
            // Single entries are compared as strings, so "05" would not match VLAN 5. Entries with
            // more than one dash are ignored.
            if (1 == trunkVlans.length) {
                vlanIdList.add(trunkVlans[0]);
            } else if (2 == trunkVlans.length) {
                // Non-numeric range bounds make Integer.parseInt throw NumberFormatException out
                // of this method.
                int start = Integer.parseInt(trunkVlans[0]);
                int end = Integer.parseInt(trunkVlans[1]);
                // A null management VLAN skips the range test.
                if (null != mngVlanId && start <= mngVlanId && mngVlanId <= end) {
                    isInRange = true;
                }
            }
        }
        // Values pass through CommonEncodeForLog before being written to the log.
        LOGGER.info("validateMngVlanInTrunk vlanIdList is: {}, allowThroughVlan is: {}, mngVlanId is: {}",
            CommonEncodeForLog.commonEncodeForLog(vlanIdList), CommonEncodeForLog.commonEncodeForLog(allowThroughVlan),
            CommonEncodeForLog.commonEncodeForLog(mngVlanId));
        return isInRange || vlanIdList.contains(mngVlanId.toString());
    }


    /**
     * 校验下发接口是否为已开启管理vlan的链路端口传输功能的vlan
     *
     * @param lswInterfaceInfoConfig lswInterfaceInfoConfig
     * @param defaultConfigMap       defaultConfigMap
     * @param mgrvlanConfig          mgrvlanConfig
     * @throws ValidatorException ValidatorException
     */
    public static void validateMngVlanInUpIntf(final LswInterfaceInfoConfig lswInterfaceInfoConfig,
        final Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap, final MgrvlanBusiness mgrvlanConfig)
        throws ValidatorException {
        InterfaceInfo interfaceInfo = lswInterfaceInfoConfig.getInterfaceInfo();
        String interfaceName = interfaceInfo.getInterfaceName();
        String interfaceDeviceId = interfaceInfo.getInterfaceDeviceId();
        // Default interface configs are grouped by device id, then indexed by interface name to
        // find this port's entry.
        List<DefaultInterfaceConfigsDto> defInterfaceConfigList = defaultConfigMap.get(interfaceDeviceId);
        Map<String, DefaultInterfaceConfigsDto> nameDefIfMap = InterfaceStaticMap
            .getIfNameAndDefConfigMap(defInterfaceConfigList);
        DefaultInterfaceConfigsDto defaultIfCfg = nameDefIfMap.get(interfaceName);
        // A port with no default config is not validated at all, even if its manual upstream flag
        // is set.
        if (defaultIfCfg == null) {
            LOGGER.error("validateMngVlanInUpIntf defaultIfCfg is null");
            return;
        }
        LswInterfaceConfig newConfig = lswInterfaceInfoConfig.getLswInterfaceConfig();
        // A port is an uplink if its default stream is "up" or the request marks it as a manual
        // upstream. Unlike the Eth-Trunk path, no admin-status check is made here.
        if (StringUtil.equal(defaultIfCfg.getStream(), "up") || Boolean.TRUE.equals(newConfig.getManualUpStream())) {
            if (StringUtil.equal(newConfig.getLinkType(), "hybrid")) {
                throw new ValidatorException("core.validator.lswinterface.upstream.notsupport.hybrid.error.0x00f300b0");
            }
            LOGGER.info("validateMngVlanInUpIntf getManagementVlan deviceId is {} ",
                CommonEncodeForLog.commonEncodeForLog(interfaceDeviceId));
            if (StringUtil.equal(newConfig.getLinkType(), "access")) {
                validateAccessUpItfMgrVlan(
                    lswInterfaceInfoConfig.getLswInterfaceConfig().getVlanId(), mgrvlanConfig);
            }
            // Link types other than access and trunk pass after the hybrid rejection.
            if (StringUtil.equal(newConfig.getLinkType(), "trunk")) {
                validateTrunkUpItfMgrVlan(
                    lswInterfaceInfoConfig.getLswInterfaceConfig().getVlanId(),
                    lswInterfaceInfoConfig.getLswInterfaceConfig().getAllowThroughVlan(), mgrvlanConfig);
            }
        }
    }
}
