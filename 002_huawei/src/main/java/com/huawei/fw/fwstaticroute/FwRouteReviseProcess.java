/*
 * Reconciles a firewall's stored management-uplink template with the uplink ports the device
 * reports after an upload. reviseFwStaticRouter keys template entries by port name and device
 * ports by interface name. generateReviseConfig compares the two maps into a list of Merge,
 * Replace and Remove entries. That list is folded into the template, saved, and then handed to the
 * config framework with the device's message id. Only template entries whose create type is
 * AUTOCREATE are ever changed or removed. The singleton and the static access-type list are the
 * only shared state.
 */
package com.huawei.fw.fwstaticroute;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.UplinkManageHandler;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkListBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙静态路由上载之后修正下发配置项
 */
public final class FwRouteReviseProcess{
    private static final Logger LOGGER = LoggerFactory.getLogger(FwRouteReviseProcess.class);

    /**
     * fwRouteReviseProcessInstance
     */
    private static FwRouteReviseProcess fwRouteReviseProcessInstance = new FwRouteReviseProcess();

    /**
     * 需要产生静态路由的上联接入类型（4G、PPPoE）
     */
    private static List<EnumUplinkAccessType> fwUplinkPortNeedStaticRouteList = Lists.newArrayList();

    static {
        // Cellular and PPPoE ports always qualify for a static route; STATICIP ports are checked
        // separately and qualify only when they have a next hop.
        fwUplinkPortNeedStaticRouteList.add(EnumUplinkAccessType.CELLU);
        fwUplinkPortNeedStaticRouteList.add(EnumUplinkAccessType.PPPOE);
    }

    /**
     * The constructor is private, so the eagerly created static instance is the only one.
     */
    private FwRouteReviseProcess(){
    }

    /**
     * get instance FwRouteReviseProcess
     *
     * @return instance
     */
    public static FwRouteReviseProcess getFwRouteReviseProcessInstance() {
        return fwRouteReviseProcessInstance;
    }

    /**
     * 修正静态路由上载下来的数据
     *
     * @param deviceEntity 设备
     * @param configTemplate 模板
     * @return 字符串
     * @throws BaseException 异常
     */
    @SuppressWarnings("unchecked")
    public String reviseFwStaticRouter(DeviceEntity deviceEntity, ConfigTemplate configTemplate)
        throws BaseException {
        LOGGER.info("Begin to revise fw static route");
        // Template entries already marked Remove are left out of this map, and null content gives
        // an empty map, so both sides are compared by port name only.
        Map<String, MngUplinkList> uplinkmgnPortMap =
            getUplinkMgnPortList((MngUplinkBusiness) configTemplate.getConfigContent());
        List<String> uplinkmgnPortList = new ArrayList<>(uplinkmgnPortMap.keySet());

        //对数据库配置和上载设备配置上载端口进行求差集
        UplinkPort uplinkPorts = GetUpLinkUtil.queryUplinkPort(deviceEntity.getId(), deviceEntity.getType());
        // Ports are grouped by interface name, falling back to the logical name. Several ports
        // with the same name share one list, and only the first of them is used later.
        Map<String, List<UplinkPortInfo>> uplistPortMap = uplinkPorts.getUplinkPortInfoList()
            .stream()
            .collect(Collectors.groupingBy(uplinkPort -> getIfName(uplinkPort)));
        List<String> uplistPortList = new ArrayList<>(uplistPortMap.keySet());
        // Returns early only when both sides are empty. If either side has entries the revise
        // runs, even if it produces no changes.
        if (CollectionUtil.isCollectionEmpty(uplinkmgnPortList) && CollectionUtil.isCollectionEmpty(uplistPortList)) {
            LOGGER.info("Do not need to revise fw static route.");
            return "SUCCESS";
        }
        // The template is updated before syncing. The device receives only the revise entries (the
        // deltas), not the merged template.
        MngUplinkBusiness reviseConfig = generateReviseConfig(uplistPortMap, uplinkmgnPortMap);

        //更新模板配置
        updateTemplateConfig(configTemplate, reviseConfig);
        //同时同步修正后的配置到设备
        syncConfig(reviseConfig, deviceEntity.getId());
        return "SUCCESS";
    }

    private String getIfName(UplinkPortInfo uplinkPortInfo) {
        // A port with an empty interface name is keyed by its logical name instead.
        // genNewMngUplink stores the same value as the port name, so later comparisons line up.
        return StringUtil.isStringEmpty(uplinkPortInfo.getIfName())?uplinkPortInfo.getLogicIfname()
            :uplinkPortInfo.getIfName();
    }

    /**
     * 同步修正后的配置到设备
     *
     * @param configContent configContent
     * @param deviceId deviceId
     * @throws BaseException BaseException
     */
    private void syncConfig(DataObject configContent, String deviceId) throws BaseException {
        LOGGER.info("sync config begin content is\uff1a{}", configContent);
        if (configContent == null) {
            LOGGER.info("sync config error, config content is null ");
            return;
        }
        // One message id map is built for this single device and reused for both the state update
        // and the sync, so the two calls refer to the same message.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
            .generateMassageId(Arrays.asList(deviceId));
        new UplinkManageHandler().updateConfigState(EPolicyIdentify.UPLINK_MNG.getValue(), configContent,
            messageIdMap);
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        businessConfigService.synconfig(messageIdMap, EPolicyIdentify.UPLINK_MNG.getValue(), configContent, null);
    }

    private void updateTemplateConfig(ConfigTemplate configTemplate, MngUplinkBusiness reviseConfig) {
        MngUplinkBusinessBuilder mngUplinkBusinessBuilder;
        if (configTemplate.getConfigContent() != null) {
            mngUplinkBusinessBuilder =
                new MngUplinkBusinessBuilder((MngUplinkBusiness) configTemplate.getConfigContent());
            // When the stored template has no entries, the template map was empty. The revise list
            // can then hold only Merge entries, so copying it wholesale is enough.
            if (CollectionUtil.isCollectionEmpty(mngUplinkBusinessBuilder.getMngUplinkList())) {
                List<MngUplinkList> mngUplinkLists = new ArrayList<>();
                mngUplinkLists.addAll(reviseConfig.getMngUplinkList());
                mngUplinkBusinessBuilder.setMngUplinkList(mngUplinkLists);
            } else {
                // 更新南向配置到配置模板
                Map<String, MngUplinkList> uplinkmgnPortMap =
                    getUplinkMgnPortList((MngUplinkBusiness) configTemplate.getConfigContent());
                // Revise entries with Remove delete the stored entry of that port name, and all
                // others overwrite it. For example, stored {A manual, B auto} with revise [B
                // Remove, C Merge] becomes {A, C}. Stored Remove entries were already dropped when
                // the map was built.
                convertToNewUplinkmgnPortMap(uplinkmgnPortMap, reviseConfig);
                List<MngUplinkList> newMngUplinkList = uplinkmgnPortMap.values()
                    .stream()
                    .collect(Collectors.toList());
                mngUplinkBusinessBuilder.setMngUplinkList(newMngUplinkList);
            }
        } else {
            // With no stored content, a new firewall business is built from the revise list alone.
            mngUplinkBusinessBuilder = new MngUplinkBusinessBuilder();
            mngUplinkBusinessBuilder.setDeviceType("FW");
            mngUplinkBusinessBuilder.setMngUplinkList(reviseConfig.getMngUplinkList());
        }
        // The template object is changed before the service lookup, so if the service is missing
        // the in-memory template differs from what was persisted.
        configTemplate.setConfigContent(mngUplinkBusinessBuilder.build());
        BusinessConfigTemplateService templateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("get BusinessConfigTemplateService failed.");
            return;
        }
        templateService.updateTemplateConfig(configTemplate);
    }

    private MngUplinkBusiness generateReviseConfig(Map<String, List<UplinkPortInfo>> uplistPortMap,
        Map<String, MngUplinkList> uplinkmgnPortMap) {
        // Set when any stored entry was created manually; handleMaster then marks no auto-created
        // entry as master.
        Boolean haveManulCreate = false;
        for (Map.Entry<String, MngUplinkList> entry : uplinkmgnPortMap.entrySet()) {
            if (null != entry.getValue().getCreateType() &&
                MngUplinkList.CreateType.MANULCREATE.equals(entry.getValue().getCreateType())) {
                haveManulCreate = true;
                break;
            }
        }
        List<MngUplinkList> mngUplinkLists = new ArrayList<>();

        // 按设备上联端口生成新增、替换或删除的配置
        for (Map.Entry<String, List<UplinkPortInfo>> entry : uplistPortMap.entrySet()) {
            handleReviseConfig(uplinkmgnPortMap, entry, haveManulCreate, mngUplinkLists);
        }

        // 设备上已不存在的自动创建表项需要删除
        for (Map.Entry<String, MngUplinkList> entry : uplinkmgnPortMap.entrySet()) {
            if (!uplistPortMap.containsKey(entry.getKey()) && null != entry.getValue()
                && MngUplinkList.CreateType.AUTOCREATE.equals(entry.getValue().getCreateType())) {
                MngUplinkListBuilder mngUplinkListBuilder = new MngUplinkListBuilder(entry.getValue());
                mngUplinkListBuilder.setOperation(OperationBase.Remove);
                mngUplinkLists.add(mngUplinkListBuilder.build());
            }
        }
        LOGGER.info("generateReviseConfig:{}", mngUplinkLists);
        MngUplinkBusinessBuilder mngUplinkBusinessBuilder = new MngUplinkBusinessBuilder();
        mngUplinkBusinessBuilder.setMngUplinkList(mngUplinkLists);
        return mngUplinkBusinessBuilder.build();
    }

    private void handleReviseConfig(Map<String, MngUplinkList> uplinkmgnPortMap,
        Map.Entry<String, List<UplinkPortInfo>> entry, Boolean haveManulCreate,
        List<MngUplinkList> mngUplinkLists) {
        LOGGER.info("[handleReviseConfig] start.");
        // Only the first port of a same-named group decides the outcome.
        UplinkPortInfo portInfo = entry.getValue().get(0);
        MngUplinkList oldMngUpLink = uplinkmgnPortMap.get(entry.getKey());
        // A port qualifies if its access type is cellular or PPPoE, or if it is static IP with a
        // non-empty next hop.
        if (fwUplinkPortNeedStaticRouteList.contains(portInfo.getAccessType()) ||
            (EnumUplinkAccessType.STATICIP.equals(portInfo.getAccessType()) &&
            !StringUtil.isStringEmpty(portInfo.getNextHop()))) {
            // A qualifying port with no stored entry yields a new Merge entry.
            if (null == oldMngUpLink) {
                mngUplinkLists.add(genNewMngUplink(haveManulCreate, portInfo));
            } else {
                // Entries that are manual or have no create type are left untouched, even when
                // their port qualifies.
                if (MngUplinkList.CreateType.AUTOCREATE.equals(uplinkmgnPortMap.get(entry.getKey()).getCreateType())) {
                    MngUplinkListBuilder mngUplinkListBuilder = new MngUplinkListBuilder(oldMngUpLink);
                    // With the same next hop, the existing entry and its id are kept, and only the
                    // operation and master flag are refreshed.
                    if (StringUtil.equal(oldMngUpLink.getNextHop(), portInfo.getNextHop())) {
                        mngUplinkListBuilder.setOperation(OperationBase.Replace);
                        handleMaster(portInfo, haveManulCreate, mngUplinkListBuilder);
                        mngUplinkLists.add(mngUplinkListBuilder.build());
                    } else {
                        // NextHop不等需要先删后加
                        mngUplinkListBuilder.setOperation(OperationBase.Remove);
                        // Remove must come before the new Merge entry.
                        // convertToNewUplinkmgnPortMap applies them in order on the same port
                        // name, so the reverse order would delete the new entry.
                        mngUplinkLists.add(mngUplinkListBuilder.build());
                        mngUplinkLists.add(genNewMngUplink(haveManulCreate, portInfo));
                    }
                }
            }
        } else if (null != oldMngUpLink &&
            MngUplinkList.CreateType.AUTOCREATE.equals(uplinkmgnPortMap.get(entry.getKey()).getCreateType())) {
            // A port that no longer qualifies, such as static IP without a next hop, loses its
            // auto-created entry.
            LOGGER.warn("AUTOCREATE MngUplink to be remove!");
            MngUplinkListBuilder mngUplinkListBuilder = new MngUplinkListBuilder(oldMngUpLink);
            mngUplinkListBuilder.setOperation(OperationBase.Remove);
            mngUplinkLists.add(mngUplinkListBuilder.build());
        }
    }

    private MngUplinkList genNewMngUplink(Boolean haveManulCreate, UplinkPortInfo portInfo) {
        MngUplinkListBuilder mngUplinkListBuilder = new MngUplinkListBuilder();
        // Every new entry gets a fresh id, so a next-hop change also changes the entry id.
        mngUplinkListBuilder.setMngUplinkId(UUIDUtil.generateUuid());
        mngUplinkListBuilder.setOperation(OperationBase.Merge);
        mngUplinkListBuilder.setNextHop(portInfo.getNextHop());
        mngUplinkListBuilder.setUplinkLogicPortName(portInfo.getLogicIfname());
        handleMaster(portInfo, haveManulCreate, mngUplinkListBuilder);
        mngUplinkListBuilder.setCreateType(MngUplinkList.CreateType.AUTOCREATE);
        // The access mode is taken from the access type's index, so the two enums must use
        // matching values.
        mngUplinkListBuilder.setMngUplinkAccessMode(
            MngUplinkList.MngUplinkAccessMode.forValue(portInfo.getAccessType().getIndex()));
        mngUplinkListBuilder.setMngUplinkPortName(getIfName(portInfo));
        return mngUplinkListBuilder.build();
    }

    private void handleMaster(UplinkPortInfo portInfo, Boolean haveManulCreate,
        MngUplinkListBuilder mngUplinkListBuilder) {
        // Master is set only for a port connected to the AC when no manual entry exists. For
        // example, an AC-connected PPPoE port gets master false if any stored entry is
        // MANULCREATE.
        if (portInfo.isConnectToAcSign() && !haveManulCreate) {
            mngUplinkListBuilder.setIsMaster(true);
            LOGGER.info("[handleMaster] master is true");
        } else {
            mngUplinkListBuilder.setIsMaster(false);
        }
    }

    private Map<String, MngUplinkList> getUplinkMgnPortList(MngUplinkBusiness uplinkBusinessInDb) {
        Map<String, MngUplinkList> uplinkPortMap = Maps.newHashMap();
        // Returns an empty mutable map rather than null, so callers can iterate or add to it
        // without checks.
        if (uplinkBusinessInDb == null || CollectionUtil.isCollectionEmpty(uplinkBusinessInDb.getMngUplinkList())) {
            LOGGER.info("uplinkBusinessInDb is null");
            return uplinkPortMap;
        }
        for (MngUplinkList uplinkInfo : uplinkBusinessInDb.getMngUplinkList()) {
            // If two stored entries share a port name, the later one overwrites the earlier.
            if (!OperationBase.Remove.equals(uplinkInfo.getOperation())) {
                uplinkPortMap.put(uplinkInfo.getMngUplinkPortName(), uplinkInfo);
            }
        }
        return uplinkPortMap;
    }

    private void convertToNewUplinkmgnPortMap(Map<String, MngUplinkList> uplinkmgnPortMap,
        MngUplinkBusiness reviseConfig) {
        if (!CollectionUtil.isCollectionEmpty(reviseConfig.getMngUplinkList())) {
            for (MngUplinkList changeMngUplink : reviseConfig.getMngUplinkList()) {
                changeMngUplink.getMngUplinkPortName();
                // Revise entries are applied in list order, so a Remove followed by a Merge on the
                // same port leaves the Merge entry.
                if (!OperationBase.Remove.equals(changeMngUplink.getOperation())) {
                    uplinkmgnPortMap.put(changeMngUplink.getMngUplinkPortName(), changeMngUplink);
                } else {
                    uplinkmgnPortMap.remove(changeMngUplink.getMngUplinkPortName());
                }
            }
        }
    }
}
