/*
 * Turns a switch-interface business request into the device change model LswInterfacesBusiness,
 * using one of three builds. convertToChangeConfig validates the request and then picks a create
 * build holding one new interface, a global-DHCP build that merges the requested interfaces into
 * the previously sent interface list, or a display-mode build that only changes the display flag
 * of the previous config. The merge path edits the deployed list in place with normaliConvert or
 * listConvertToModel. adaptBoardModel then rewrites entries whose board maps to "ACU2", and the
 * global DHCP snooping switch is derived last.
 */
package com.huawei.lsw.lswinterface.util;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.model.LswInterfacesConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * lswinterface Ncm业务配置模型到Change配置模型的转化类
 *
 */
public final class ConvertToChangeConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToChangeConfigUtil.class);

    /**
     * Operation value from ConfigObject that selects the create path; the comparison is
     * case-sensitive.
     */
    private static final String CONFIG_OPERATION_CREATE = "create";

    private ConvertToChangeConfigUtil() {
    }

    /**
     * 配置转换
     *
     * @param body lswinterfaceconfig ncm业务配置模型
     * @param configObject 配置公共参数
     * @param oldConfig 历史change配置模型
     * @param intfBoardModelMap port card Model Map
     * @return lswinterface原始change配置数据
     */
    public static DataObject convertToChangeConfig(LswInterfacesConfig body, ConfigObject configObject,
        DataObject oldConfig, Map<String, String> intfBoardModelMap) throws BaseException {
        // 从new model中找到new model的info,并判空
        Optional.ofNullable(body)
            .map(LswInterfacesConfig::getLswInterfaceInfoConfigList)
            .filter(list -> list.size() > 0)
            .map(list -> list.get(0).getInterfaceInfo())
            .orElseThrow(() -> new ValidatorException("core.validator.network.lswinterface.configdata.error.0304200001"));

        // 创建操作只下发新建接口，否则下发globaldhcp或展示模式
        if (CONFIG_OPERATION_CREATE.equals(configObject.getOperation())) {
            // Reached only when the check above passes: body is non-null, its info-config list is
            // non-empty and the first entry has interface info, otherwise a ValidatorException is
            // thrown. configObject must be non-null because its operation is read without a check.
            // The create path ignores oldConfig and the board map.
            return getLswInterfacesBusinessBuilderOfCreate(body).build();
        }

        // isDisplayMode must be explicitly false to reach the merge path; null or true falls
        // through to the display-mode build.
        if (body.getIsDisplayMode() != null && body.getIsDisplayMode() == false) {
            return getLswInterfacesBusinessBuilderOfGlobalDhcp(body, oldConfig, intfBoardModelMap).build();
        }

        return getLswInterfacesBusinessBuilderOfDisplayMode(body, oldConfig).build();
    }

    /**
     * Builds a business object holding exactly one interface, taken from the first info config of
     * the request.
     */
    private static LswInterfacesBusinessBuilder getLswInterfacesBusinessBuilderOfCreate(LswInterfacesConfig body) {
        // 用新建的NCM模型构建新建接口的模型对象LswInterface
        LswInterfaceBuilder lswinterfaceBuilder = new LswInterfaceBuilder();
        // Only the first info config is read; any further entries in the list are ignored on this
        // path.
        LswInterfaceInfoConfig newLswInterfaceInfoConfig = body.getLswInterfaceInfoConfigList().get(0);
        lswinterfaceBuilder.setInterfaceName(newLswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName());
        lswinterfaceBuilder.setInterfaceMembers(newLswInterfaceInfoConfig.getInterfaceInfo().getInterfaceMemberList());
        if (newLswInterfaceInfoConfig.getLswInterfaceConfig() != null) {
            // When a detailed interface config is present it fills its fields onto this same
            // builder, so it has to run before build() below.
            newLswInterfaceInfoConfig.getLswInterfaceConfig().setLswInterfaceBuilder(lswinterfaceBuilder);
        }
        // 将新建接口模型对象加入LswInterfacesBusiness中返回，并设置操作日志标记
        LswInterfacesBusinessBuilder interfacesBuilder = new LswInterfacesBusinessBuilder();
        interfacesBuilder.setLswInterface(Lists.newArrayList(lswinterfaceBuilder.build()));
        // The device ESN carries the literal marker "operationLogFlag" rather than a serial number
        // read from the request.
        interfacesBuilder.setDeviceEsn("operationLogFlag");
        return interfacesBuilder;
    }

    /**
     * Starts from the previous business config when there is one, so its interface list and DHCP
     * switch carry over and only the display flag changes.
     */
    private static LswInterfacesBusinessBuilder getLswInterfacesBusinessBuilderOfDisplayMode(LswInterfacesConfig body, DataObject oldConfig) {
        LswInterfacesBusinessBuilder interfacesBuilder;
        if (null == oldConfig) {
            interfacesBuilder = new LswInterfacesBusinessBuilder();
        } else {
            LswInterfacesBusiness oldIfBusiness = (LswInterfacesBusiness) oldConfig;
            interfacesBuilder = new LswInterfacesBusinessBuilder(oldIfBusiness);
        }
        // The flag comes from the body's normalizing value, not from isDisplayMode.
        interfacesBuilder.setDisplayMode(body.getNormalizing());
        return interfacesBuilder;
    }

    /**
     * Merges the requested interfaces into the deployed list, adapts entries to their board type
     * and sets the global DHCP snooping switch. With no old config, the display mode defaults to
     * true and the merge starts from an empty list.
     */
    private static LswInterfacesBusinessBuilder getLswInterfacesBusinessBuilderOfGlobalDhcp(LswInterfacesConfig body,
        DataObject oldConfig, Map<String, String> intfBoardMap) {
        // Starts false, may be set from the old config, and the loop at the end can only set it to
        // true. Example: old switch on and no requested interface with snooping on gives true.
        boolean isGlobalDhcpEnable = false;
        LswInterfacesBusinessBuilder interfacesBuilder = new LswInterfacesBusinessBuilder();
        // 已下发接口列表
        List<LswInterface> deployedInterfaceList = null;
        // NCM模型LswInterfaceInfoConfig列表
        List<LswInterfaceBuilder> undeployedInterfaceBuilderList = null;

        // oldConfig为null表示从未下发
        if (null == oldConfig) {
            deployedInterfaceList = new ArrayList<>();
            // 未下发过的默认是展开状态
            interfacesBuilder.setDisplayMode(true);
        } else {
            LswInterfacesBusiness oldIfBusiness = (LswInterfacesBusiness) oldConfig;
            // 初始化全局dhcp开关状态
            isGlobalDhcpEnable = null != oldIfBusiness.isSnoopingGlobalEnable() && oldIfBusiness.isSnoopingGlobalEnable();
            // 老模型中原先已下发过的配置也统一设置回去
            interfacesBuilder.setDisplayMode(oldIfBusiness.isDisplayMode());
            // A null or empty old list is replaced with a new list so the merge below has a list
            // it can add to.
            if (CollectionUtil.isCollectionEmpty(oldIfBusiness.getLswInterface())) {
                deployedInterfaceList = new ArrayList<>();
            } else {
                deployedInterfaceList = oldIfBusiness.getLswInterface();
            }
        }

        // 1. NCM模型LswInterfaceInfoConfig列表
        undeployedInterfaceBuilderList = body.convertToLswInterfaceBuilderList();

        // Normalizing explicitly false selects the non-normalized merge; null or true selects
        // normaliConvert.
        if ((null != body.getNormalizing() && body.getNormalizing() == false)) {
            listConvertToModel(deployedInterfaceList, undeployedInterfaceBuilderList);
        } else {
            normaliConvert(deployedInterfaceList, undeployedInterfaceBuilderList);
        }

        // 根据单板类型，适配不同的参数
        interfacesBuilder.setLswInterface(adaptBoardModel(deployedInterfaceList, intfBoardMap));

        // Any single info config with DHCP snooping set to true turns the global switch on; a null
        // snooping value counts as off.
        List<LswInterfaceInfoConfig> interfaceInfoConfiglist = body.getLswInterfaceInfoConfigList();
        for (LswInterfaceInfoConfig interfaceInfoConfig : interfaceInfoConfiglist) {
            if (null != interfaceInfoConfig.getLswInterfaceConfig() && null != interfaceInfoConfig.getLswInterfaceConfig().getDhcpSnooping()
                && interfaceInfoConfig.getLswInterfaceConfig().getDhcpSnooping()) {
                isGlobalDhcpEnable = true;
            }
        }
        interfacesBuilder.setSnoopingGlobalEnable(isGlobalDhcpEnable);
        return interfacesBuilder;
    }

    /**
     * 规范化转换
     *
     * @param deployedInterfaceList 已下发接口列表
     * @param undeployedInterfaceBuilderList 未下发的builder列表
     */
    private static void normaliConvert(List<LswInterface> deployedInterfaceList,
        List<LswInterfaceBuilder> undeployedInterfaceBuilderList) {
        // Each requested builder is marked group-identical and replaces every deployed entry of
        // the same name, and the new entry is appended at the end. Example: deployed [A,B] and
        // requested [B,C] give [A,B',C].
        for (LswInterfaceBuilder cifb : undeployedInterfaceBuilderList) {
            cifb.setGroupConfigIdentical(true);
            // 移除老模型中的同名列表
            deployedInterfaceList.removeIf(deployedInterface -> StringUtil.equal(deployedInterface.getInterfaceName(), cifb.getInterfaceName()));
            // 将新模型加入老模型中去
            deployedInterfaceList.add(cifb.build());
        }
    }

    /**
     * 非规范化转换
     *
     * @param deployedInterfaceList 已下发接口列表
     * @param undeployedInterfaceBuilderList 未下发的builder列表
     */
    private static void listConvertToModel(List<LswInterface> deployedInterfaceList,
        List<LswInterfaceBuilder> undeployedInterfaceBuilderList) {
        // Only interfaces that are already deployed are kept; the requested builder supplies just
        // the name to match.
        for (LswInterfaceBuilder cifb : undeployedInterfaceBuilderList) {
            LswInterfaceBuilder swInterfaceBuilder = null;
            for (LswInterface deployedInterface : deployedInterfaceList) {
                // 同名接口以已下发配置为基础，标记组配置不一致并记录原流策略
                if (StringUtil.equal(deployedInterface.getInterfaceName(), cifb.getInterfaceName())) {
                    // The first deployed entry with the matching name seeds the builder and is
                    // marked not group-identical.
                    swInterfaceBuilder = new LswInterfaceBuilder(deployedInterface);
                    swInterfaceBuilder.setGroupConfigIdentical(false);
                    // The old policies come from the same deployed entry that seeds the builder,
                    // so the old and current policy values are equal at this point.
                    swInterfaceBuilder.setOldInboundTrafficPolicy(deployedInterface.getInboundTrafficPolicy());
                    swInterfaceBuilder.setOldOutboundTrafficPolicy(deployedInterface.getOutboundTrafficPolicy());
                    break;
                }
            }

            // 移除老模型中的同名列表
            deployedInterfaceList.removeIf(deployedInterface -> StringUtil.equal(deployedInterface.getInterfaceName(), cifb.getInterfaceName()));
            // 将修改过的模型加入老模型中去
            if (null != swInterfaceBuilder) {
                // A requested name with no deployed match adds nothing. Example: deployed [A,B]
                // and requested [B,C] give [A,B'], and C is absent.
                deployedInterfaceList.add(swInterfaceBuilder.build());
            }
        }
    }

    /**
     * 构造端口的模型
     *
     * @param deployedInterfaceList 端口
     * @param intfBoardMap 端口和单板类型
     * @return 端口列表
     */
    private static List<LswInterface> adaptBoardModel(List<LswInterface> deployedInterfaceList, Map<String, String> intfBoardMap) {
        // A null or empty map returns the input list itself, not a new list.
        if ((null == intfBoardMap) || intfBoardMap.isEmpty()) {
            LOGGER.info("intfBoardModelMap is empty.");
            return deployedInterfaceList;
        } else {
            List<LswInterface> intfs = new ArrayList<LswInterface>();
            LswInterfaceBuilder intfBuilder = null;

            for (LswInterface intf : deployedInterfaceList) {
                // Entries whose board maps to "ACU2" are rebuilt with only name, description,
                // admin status, VLAN id, allowed VLANs and operation, and the link type is forced
                // to "trunk". Fields not listed, such as traffic policies, are not carried over.
                if (intfBoardMap.containsKey(intf.getInterfaceName()) && "ACU2".equals(intfBoardMap.get(intf.getInterfaceName()))) {
                    intfBuilder = new LswInterfaceBuilder();
                    intfBuilder.setInterfaceName(intf.getInterfaceName());
                    intfBuilder.setDescription(intf.getDescription());
                    intfBuilder.setAdministrativeStatus(intf.isAdministrativeStatus());
                    intfBuilder.setLinkType("trunk");
                    intfBuilder.setVlanId(intf.getVlanId());
                    intfBuilder.setAllowThroughVlan(intf.getAllowThroughVlan());
                    intfBuilder.setOperation(intf.getOperation());
                    intfs.add(intfBuilder.build());
                } else {
                    // Other interfaces are kept unchanged, and the order of the input list is
                    // preserved.
                    intfs.add(intf);
                }
            }
            return intfs;
        }
    }
}
