/*
 * Builds the southbound configuration for removing switch interfaces from an Eth-Trunk and checks
 * such requests. Each builder first narrows the current network config through
 * LswInterfaceUtil.filterOldConfig and fails with ValidatorException when nothing is left.
 * deleteToChangeConfig rebuilds each requested member relative to the trunk that holds it, then
 * hands the deletion to LswInterfaceSyncEsightUtil. deleteToTotalConfig either removes a whole
 * trunk with its members or replaces its member list with the remainder, and records the trunk
 * name as a delete result. deleteConfigIdsValidate checks that the requested ids all fall within
 * one trunk's member list.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.util.syncesight.LswInterfaceSyncEsightUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接口下发工具类
 */
public final class LswInterfaceDeleteConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceDeleteConfigUtil.class);
    /**
     * Name prefix that marks an interface as an Eth-Trunk in getEthTrunkCfg. deleteToTotalConfig
     * does not use it and treats any interface with a member list as a trunk.
     */
    private static final String ETHTRUNK = "Eth-Trunk";

    private LswInterfaceDeleteConfigUtil() {
    }

    /**
     * 组装删除配置
     *
     * @param template 要新增的模板
     * @param ids 要删除的配置
     * @param oldConfig 现网配置
     * @param configObject 下发对象
     * @return 组装好的配置信息
     * @throws BaseException 异常
     */
    public static DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
        ConfigObject configObject) throws BaseException {
        LOGGER.debug("deleteToChangeConfig");
        // Only the case where both inputs are null is rejected here. A null oldConfig on its own
        // goes on to filterOldConfig, and a null result from that is rejected below.
        if (null == oldConfig && (null == ids)) {
            LOGGER.error("old lswInterface config is null");
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.query.template.error.0304200041");
        }
        LswInterfacesBusiness interfaceBusiness = (LswInterfacesBusiness) LswInterfaceUtil.filterOldConfig(oldConfig);
        if (null == interfaceBusiness) {
            LOGGER.error("old lswInterface config is null");
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.query.template.error.0304200041");
        }
        List<LswInterface> lswInterfaceList = new ArrayList<>();
        for (String id : ids) {
            // The trunk is looked up once per id. The inner loop then rebuilds each current entry
            // whose name equals the id, so an id with no current entry adds nothing to the list.
            LswInterface ethTrunkCfg = getEthTrunkCfg(id, interfaceBusiness);
            for (LswInterface ethTrunkMemberCfg : interfaceBusiness.getLswInterface()) {
                if (ethTrunkMemberCfg.getInterfaceName().equals(id)) {
                    LswInterface memberCfg = EthTrunkUtil.generateMemberCfg(id, ethTrunkMemberCfg, ethTrunkCfg);
                    LswInterfaceBuilder memBuilder = new LswInterfaceBuilder(memberCfg);
                    // Copies the trunk's manual-upstream flag onto the member, taking a null flag
                    // as false.
                    memBuilder.setManualUpStream(Optional.ofNullable(ethTrunkCfg.isManualUpStream()).orElse(false));
                    lswInterfaceList.add(memBuilder.build());
                }
            }
        }
        LOGGER.info("deleteToChangeConfig lswInterfaceList {}", lswInterfaceList);
        LswInterfacesBusinessBuilder interfacesBuilder = new LswInterfacesBusinessBuilder();
        interfacesBuilder.setLswInterface(lswInterfaceList);

        // deviceEsn携带操作日志标记
        interfacesBuilder.setDeviceEsn("operationLogFlag");
        // Runs after the list is built but before it is returned, using the original ids and the
        // unfiltered oldConfig. A BaseException thrown here reaches the caller, and no config is
        // returned.
        LswInterfaceSyncEsightUtil.syncDeleteInterfaceToEsight(ids, template, configObject, oldConfig);
        return interfacesBuilder.build();
    }

    /**
     * 查看该接口是否在eth-trunk中
     *
     * @param id 接口名
     * @param interfaceBusiness lsw接口配置
     * @return eth-trunk配置信息
     */
    private static LswInterface getEthTrunkCfg(String id, LswInterfacesBusiness interfaceBusiness) {
        LOGGER.debug("getEthTrunkCfg");
        for (LswInterface interfaceInfo : interfaceBusiness.getLswInterface()) {
            // Returns the first Eth-Trunk whose member list contains the id, or null when the
            // interface belongs to no trunk.
            if (interfaceInfo.getInterfaceName().startsWith(ETHTRUNK) && interfaceInfo.getInterfaceMembers() != null
                && interfaceInfo.getInterfaceMembers().contains(id)) {
                return interfaceInfo;
            }
        }
        return null;
    }

    /**
     * 组装删除整个eth-trunk的配置
     *
     * @param ids 下发的接口
     * @param oldConfig 现网配置
     * @param configData 响应对象
     * @return 下发设备的现网配置
     * @throws BaseException 异常
     */
    public static DataObject deleteToTotalConfig(List<String> ids, DataObject oldConfig, ConfigData configData)
        throws BaseException {
        if (null == oldConfig && (null == ids)) {
            LOGGER.error("old lswInterface config is null");
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.query.template.error.0304200041");
        }

        LswInterfacesBusiness interfaceBusiness = (LswInterfacesBusiness) LswInterfaceUtil.filterOldConfig(oldConfig);
        if (null == interfaceBusiness) {
            LOGGER.error("old lswInterface config is null");
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.query.template.error.0304200041");
        }
        LswInterfacesBusinessBuilder ethTrunkAndMembersBuilder = new LswInterfacesBusinessBuilder();
        LswInterfaceBuilder lswinterfaceBuilder = null;
        // Only the first interface whose member list contains every id is handled. The break below
        // stops the search, and a builder left null shows that nothing matched.
        for (LswInterface interfaceInfo : interfaceBusiness.getLswInterface()) {
            // 不包含成员接口的列表进行下一次循环
            if (interfaceInfo.getInterfaceMembers() == null) {
                continue;
            }
            List<LswInterface> ethTrunkAndMembers = new ArrayList<>();
            List<String> lswInterfaceMembers = new ArrayList<>(interfaceInfo.getInterfaceMembers());
            // 循环直到找到ethTrunk
            if (!lswInterfaceMembers.containsAll(ids)) {
                continue;
            }

            // Since every id is already a member, equal sizes mean the request covers the whole
            // trunk. For example, with members GE0/0/1, GE0/0/2 and GE0/0/3, ids naming all three
            // remove the trunk. Ids [GE0/0/1] instead replace the trunk with members GE0/0/2 and
            // GE0/0/3 and add the rebuilt GE0/0/1.
            if (lswInterfaceMembers.size() == ids.size()) {
                lswinterfaceBuilder = setForDeleteAll(interfaceBusiness, ethTrunkAndMembersBuilder, interfaceInfo,
                    ethTrunkAndMembers, lswInterfaceMembers);
            } else {
                // Replace sends the trunk with its reduced member list. The removeAll edits the
                // copy made above, not the current entry's own list.
                lswinterfaceBuilder = new LswInterfaceBuilder(interfaceInfo);
                lswInterfaceMembers.removeAll(ids);
                lswinterfaceBuilder.setInterfaceMembers(lswInterfaceMembers);
                lswinterfaceBuilder.setOperation(OperationBase.Replace);
                ethTrunkAndMembers.add(lswinterfaceBuilder.build());

                // 查询需要删除的Eth-Trunk成员接口的现网配置
                List<LswInterface> removeMembersCfg = queryRemoveMemberCfg(ids, interfaceBusiness, interfaceInfo);
                ethTrunkAndMembers.addAll(removeMembersCfg);
                ethTrunkAndMembersBuilder.setLswInterface(ethTrunkAndMembers);
                LOGGER.info("eth-trunk members need to delete");
            }

            LOGGER.info("deleteToTotalConfig ethTrunkAndMembers {}", ethTrunkAndMembers);

            // 添加删除结果
            ConfigCommonResult configCommonResult = new ConfigCommonResult();
            configCommonResult.setName(interfaceInfo.getInterfaceName());
            List<ConfigCommonResult> successList = new ArrayList<>();
            successList.add(configCommonResult);
            DeleteResult deleteResult = new DeleteResult();
            deleteResult.setSuccessList(successList);
            // Sets a new DeleteResult on configData whose single success entry holds the trunk's
            // name.
            configData.setDeleteResult(deleteResult);
            break;
        }

        // 未找到需要删除的接口
        if (null == lswinterfaceBuilder) {
            LOGGER.error("no include interface");
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.query.template.error.0304200041");
        }

        // Holds the trunk entry first, then one rebuilt entry for each removed member.
        return ethTrunkAndMembersBuilder.build();
    }

    /**
     * 查询需要删除的Eth-Trunk成员接口的现网配置
     *
     * @param ids 下发的接口
     * @param interfaceBusiness LSW接口信息
     * @param interfaceInfo LSW接口现网信息
     * @return 需要删除的Eth-Trunk成员接口信息
     */
    private static List<LswInterface> queryRemoveMemberCfg(List<String> ids, LswInterfacesBusiness interfaceBusiness,
        LswInterface interfaceInfo) {
        LOGGER.debug("queryRemoveMemberCfg");
        List<LswInterface> removeMembersCfg = new ArrayList<>();
        // Adds one entry per given name. A name with no current entry passes null to
        // generateMemberCfg as its current config.
        for (String member : ids) {
            LswInterface ethTrunkMemberCfg = getEthTrunkMemberCfg(member, interfaceBusiness);
            removeMembersCfg.add(EthTrunkUtil.generateMemberCfg(member, ethTrunkMemberCfg, interfaceInfo));
        }
        return removeMembersCfg;
    }

    /**
     * Marks the trunk for Remove after saving and clearing its traffic policies, then appends
     * every member rebuilt through queryRemoveMemberCfg. The returned builder is non-null, and
     * deleteToTotalConfig takes that as the sign that a trunk was found.
     */
    private static LswInterfaceBuilder setForDeleteAll(LswInterfacesBusiness interfaceBusiness,
        LswInterfacesBusinessBuilder ethTrunkAndMembersBuilder, LswInterface interfaceInfo,
        List<LswInterface> ethTrunkAndMembers, List<String> lswInterfaceMembers) {
        LswInterfaceBuilder lswinterfaceBuilder;
        lswinterfaceBuilder = new LswInterfaceBuilder(interfaceInfo);

        // 清空出入方向流策略并记录原值
        setTrafficPolicyForDelAll(lswinterfaceBuilder, interfaceInfo);
        lswinterfaceBuilder.setOperation(OperationBase.Remove);
        ethTrunkAndMembers.add(lswinterfaceBuilder.build());
        // 查询需要删除的Eth-Trunk成员接口的现网配置
        List<LswInterface> membersCfg = queryRemoveMemberCfg(lswInterfaceMembers, interfaceBusiness, interfaceInfo);
        ethTrunkAndMembers.addAll(membersCfg);
        ethTrunkAndMembersBuilder.setLswInterface(ethTrunkAndMembers);
        LOGGER.info("eth-trunk need to delete");
        return lswinterfaceBuilder;
    }

    /**
     * 获取成员接口的现网配置
     *
     * @param members 成员接口
     * @param interfaceBusiness 现网配置
     * @return 成员接口的配置信息
     */
    private static LswInterface getEthTrunkMemberCfg(String members, LswInterfacesBusiness interfaceBusiness) {
        // Returns the first interface with exactly this name, or null if there is none.
        for (LswInterface interfaceInfo : interfaceBusiness.getLswInterface()) {
            if (interfaceInfo.getInterfaceName().equals(members)) {
                return interfaceInfo;
            }
        }
        return null;
    }

    /**
     * 设置删除全部接口配置
     *
     * @param lswInterfaceBuilder 南向配置对象
     * @param interfaceInfo 接口配置
     */
    public static void setTrafficPolicyForDelAll(LswInterfaceBuilder lswInterfaceBuilder, LswInterface interfaceInfo) {
        LOGGER.info("setTrafficPolicyForDelAll start. ");

        // 记录原出入方向流策略，并将当前出入方向流策略置为null
        lswInterfaceBuilder.setOldOutboundTrafficPolicy(interfaceInfo.getOutboundTrafficPolicy());
        lswInterfaceBuilder.setOldInboundTrafficPolicy(interfaceInfo.getInboundTrafficPolicy());
        lswInterfaceBuilder.setInboundTrafficPolicy(null);
        lswInterfaceBuilder.setOutboundTrafficPolicy(null);
    }

    /**
     * 删除时校验
     *
     * @param ids 接口
     * @param deviceId 设备Id
     * @param config 总配置
     * @param isDeviceTemplate 模板
     * @return 校验接口
     * @throws ValidatorException 校验异常
     */
    public static List<String> deleteConfigIdsValidate(List<String> ids, String deviceId, DataObject config,
        boolean isDeviceTemplate) throws ValidatorException {
        // Both branches only test whether the ids are a subset of some list in the member map
        // built from the filtered config; the ids are returned unchanged.
        LswInterfacesBusiness interfaceBusiness = (LswInterfacesBusiness) LswInterfaceUtil.filterOldConfig(config);
        Map<String, List<String>> ethTrunkMemberInterfaces = EthTrunkUtil.getEthTrunkMemsMap(interfaceBusiness);
        LOGGER.info("ethTrunkMemberInterfaces is {}", CommonEncodeForLog.commonEncodeForLog(ethTrunkMemberInterfaces));
        boolean isExistMemberInterface = false;
        // An empty ids list passes whenever the map has at least one entry, because containsAll of
        // an empty list is true.
        if (isDeviceTemplate) {
            isExistMemberInterface = dealWithDeviceTemplate(ids, ethTrunkMemberInterfaces);
        } else {
            isExistMemberInterface = dealWithNormal(ids, deviceId, ethTrunkMemberInterfaces);
        }
        // 如果传递过来的接口 没有以任一eth-trunk定义的成员接口列表的子集出现。插入错误码并抛异常
        if (!isExistMemberInterface) {
            LOGGER.error("the device config did not contain the eth-trunk name.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {ids.toString()});
        }
        return ids;
    }

    /**
     * 非设备模板场景的校验逻辑
     *
     * @param ids 接口
     * @param deviceId 设备Id
     * @param ethTrunkMemberInterfaces 接口部署
     * @return 部署结果
     */
    private static boolean dealWithNormal(List<String> ids, String deviceId,
        Map<String, List<String>> ethTrunkMemberInterfaces) {
        boolean isExistMemberInterface = false;
        // Fetched once before the loop, which calls the device API and, for a stack, the stack API
        // for this device. A failed lookup gives an empty list.
        List<String> upStreamsList = LswInterfaceCommonUtil.getupStreams(deviceId);
        // 循环本eth-trunk中的所有成员口
        for (Map.Entry<String, List<String>> ethTrunkMemberEntry : ethTrunkMemberInterfaces.entrySet()) {
            List<String> ethTrunkMemberEach = ethTrunkMemberEntry.getValue();
            // 如果本eth-trunk 判断传递过来的口是否都在这个eth-trunk的成员接口list里存在
            if (ethTrunkMemberEach.containsAll(ids)) {
                // The loop keeps going after a match, so ids found in several entries still give a
                // single true result.
                isExistMemberInterface = true;
                // 无上行口时跳过上行口处理
                if (CollectionUtil.isCollectionEmpty(upStreamsList)) {
                    continue;
                }
                dealWithUpStreams(upStreamsList, ethTrunkMemberEntry);
            }
        }
        return isExistMemberInterface;
    }

    private static void dealWithUpStreams(List<String> upStreamsList,
        Map.Entry<String, List<String>> ethTrunkMemberEntry) {
        LOGGER.debug("dealWithUpStreams start. ");
        for (String upStreams : upStreamsList) {
            if (upStreams.equals(ethTrunkMemberEntry.getKey())) {
                break;
            }
        }
    }

    /**
     * 设备模板场景的校验逻辑
     *
     * @param ids 接口
     * @param ethTrunkMemberInterfaces 接口部署
     * @return 部署结果
     */
    private static boolean dealWithDeviceTemplate(List<String> ids,
        Map<String, List<String>> ethTrunkMemberInterfaces) {
        boolean isExistMemberInterface = false;
        // Runs the same subset test as dealWithNormal without the upstream lookup, so no device
        // call is made and no device id is needed.
        for (Map.Entry<String, List<String>> ethTrunkMemberEntry : ethTrunkMemberInterfaces.entrySet()) {
            List<String> ethTrunkMemberEach = ethTrunkMemberEntry.getValue();
            // 如果本eth-trunk 判断传递过来的口是否都在这个eth-trunk的成员接口list里存在
            if (ethTrunkMemberEach.containsAll(ids)) {
                isExistMemberInterface = true;
            }
        }
        return isExistMemberInterface;
    }
}
