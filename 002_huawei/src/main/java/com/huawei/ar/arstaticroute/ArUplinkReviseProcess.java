/*
 * Rewrites a stored uplink-management template so that its uplink entries match the uplink ports
 * collected from a device, then saves the template and sends the result to that device.
 * reviseArUpLink drives the flow: it indexes the template's entries by port name, queries the
 * collected ports, and lets generateReviseConfig merge the two. Only after updateTemplateConfig
 * has stored the merged content does it call syncConfig to deliver it. A single eagerly created
 * instance is shared through getArUplinkReviseProcessInstance and holds no per-call state.
 */
package com.huawei.ar.arstaticroute;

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

public final class ArUplinkReviseProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArUplinkReviseProcess.class);

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static ArUplinkReviseProcess arUplinkReviseProcessInstance = new ArUplinkReviseProcess();

    private ArUplinkReviseProcess() {
    }

    /**
     * 获得ArUplinkReviseProcess单例对象
     * @return ArUplinkReviseProcess实例
     */
    public static ArUplinkReviseProcess getArUplinkReviseProcessInstance() {
        return arUplinkReviseProcessInstance;
    }

    /**
     * 根据采集的上行口信息修正上行管理配置
     *
     * @param deviceEntity device entity
     * @param configTemplate configTemplate
     * @return 处理结果
     * @throws BaseException exception
     */
    public String reviseArUpLink(DeviceEntity deviceEntity, ConfigTemplate configTemplate) throws BaseException {
        LOGGER.info("Begin to revise ar static route");
        Map<String, MngUplinkList> uplinkmgnPortMap = getUplinkMgnPortList((MngUplinkBusiness)
                configTemplate.getConfigContent());
        List<String> uplinkmgnPortList = new ArrayList<>(uplinkmgnPortMap.keySet());
        // An empty map also covers a null template content, because getUplinkMgnPortList returns
        // an empty map for null, so nothing is queried, saved or sent.
        if (CollectionUtil.isCollectionEmpty(uplinkmgnPortList)) {
            LOGGER.info("Do not need to revise");
            return "SUCCESS";
        }
        UplinkPort uplinkPorts = GetUpLinkUtil.queryUplinkPort(deviceEntity.getId(), deviceEntity.getType());
        // Grouping by interface name lets each saved entry look up its collected port directly; if
        // the device reports the same name twice, generateReviseConfig uses only the first one in
        // the list.
        Map<String, List<UplinkPortInfo>> uplistPortMap = uplinkPorts.getUplinkPortInfoList()
                .stream().collect(Collectors.groupingBy(UplinkPortInfo::getIfName));
        MngUplinkBusiness reviseConfig = generateReviseConfig(uplistPortMap, uplinkmgnPortMap,
                (MngUplinkBusiness) configTemplate.getConfigContent());
        // The template is saved before delivery, so an exception thrown by syncConfig still leaves
        // the revised template stored.
        updateTemplateConfig(configTemplate, reviseConfig);
        syncConfig(reviseConfig, deviceEntity.getId());
        return "SUCCESS";
    }

    /**
     * 下发更新后的配置到网元
     *
     * @param configContent 要下发的配置内容
     * @param deviceId deviceId
     * @throws BaseException 下发过程中出现的异常
     */
    private void syncConfig(final DataObject configContent, String deviceId) throws BaseException {
        LOGGER.info("sync config begin content is：{}", configContent);

        // A null content ends the method before any message id is made, so nothing is marked or
        // sent.
        if (configContent == null) {
            LOGGER.info("sync config error, config content is null ");
            return;
        }
        // One message id map, keyed for this single device, is shared by the state update and the
        // sync call below, so both refer to the same delivery.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                .generateMassageId(Arrays.asList(deviceId));
        new UplinkManageHandler().updateConfigState(EPolicyIdentify.UPLINK_MNG.getValue(), configContent,
                messageIdMap);

        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        businessConfigService.synconfig(messageIdMap, EPolicyIdentify.UPLINK_MNG.getValue(),
                configContent, null);
    }

    /**
     * 更新配置模板
     *
     * @param configTemplate 要更新的配置模板
     * @param reviseConfig 修正后的配置
     */
    private void updateTemplateConfig(ConfigTemplate configTemplate, final MngUplinkBusiness reviseConfig) {
        MngUplinkBusinessBuilder mngUplinkBusinessBuilder;

        // With existing content the builder starts from it, so fields other than the list are kept
        // and only the entries are swapped for a copy of the revised list; without content, a
        // fresh AR business in Standby mode is built around the revised entries.
        if (configTemplate.getConfigContent() != null) {
            mngUplinkBusinessBuilder = new MngUplinkBusinessBuilder((MngUplinkBusiness)
                    configTemplate.getConfigContent());
            List<MngUplinkList> mngUplinkLists = new ArrayList<>();
            mngUplinkLists.addAll(reviseConfig.getMngUplinkList());
            mngUplinkBusinessBuilder.setMngUplinkList(mngUplinkLists);
        } else {
            mngUplinkBusinessBuilder = new MngUplinkBusinessBuilder();
            mngUplinkBusinessBuilder.setDeviceType("AR");
            mngUplinkBusinessBuilder.setMngUplinkMode(MngUplinkBusiness.MngUplinkMode.Standby);
            mngUplinkBusinessBuilder.setMngUplinkList(reviseConfig.getMngUplinkList());
        }
        // The in-memory template is changed here even when the service lookup below fails and
        // nothing is persisted.
        configTemplate.setConfigContent(mngUplinkBusinessBuilder.build());
        final BusinessConfigTemplateService templateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("get BusinessConfigTemplateService failed.");
            return;
        }
        templateService.updateTemplateConfig(configTemplate);
    }

    /**
     * 从uplinkBusiness数据结构获取uplinkmgnPortList这一列表
     *
     * @param uplinkBusinessInDb Uplinkmgn实体类
     * @return Map<上行口名称, MngUplinkList> 上行口为key
     */
    private Map<String, MngUplinkList> getUplinkMgnPortList(MngUplinkBusiness uplinkBusinessInDb) {
        Map<String, MngUplinkList> uplinkPortMap = Maps.newHashMap();

        // Null content and an empty list both give an empty map; if two entries share a port name,
        // the later one replaces the earlier.
        if (uplinkBusinessInDb != null && !CollectionUtil.isCollectionEmpty(uplinkBusinessInDb.getMngUplinkList())) {
            for (MngUplinkList uplinkInfo : uplinkBusinessInDb.getMngUplinkList()) {
                uplinkPortMap.put(uplinkInfo.getMngUplinkPortName(), uplinkInfo);
            }
        } else {
            LOGGER.info("uplinkBusinessInDb is null");
        }
        return uplinkPortMap;
    }

    /**
     * 根据更新后的上行物理口的信息生成更新后的下发配置
     *
     * @param uplistPortMap uplistPortMap 采集的物理口信息
     * @param uplinkmgnPortMap uplinkmgnPortMap 保存的配置信息
     * @param mngUplinkBusiness mngUplinkBusiness
     * @return MngUplinkBusiness
     */
    private MngUplinkBusiness generateReviseConfig(Map<String, List<UplinkPortInfo>> uplistPortMap,
            Map<String, MngUplinkList> uplinkmgnPortMap, MngUplinkBusiness mngUplinkBusiness) {
        List<MngUplinkList> mngUplinkLists = new ArrayList<>();
        // Output order follows the HashMap iteration order, not the order in the stored template.
        for (Map.Entry<String, MngUplinkList> entry : uplinkmgnPortMap.entrySet()) {
            MngUplinkListBuilder mngUplinkListBuilder = new MngUplinkListBuilder(entry.getValue());
            // A saved entry whose port was not collected falls through and is added back
            // unchanged.
            if (uplistPortMap.containsKey(entry.getKey()) && null != entry.getValue()) {
                UplinkPortInfo portInfo = uplistPortMap.get(entry.getKey()).get(0);

                // A static-IP port with no reported next hop gives nothing to revise from, so the
                // saved entry is kept as it is.
                if (EnumUplinkAccessType.STATICIP.equals(portInfo.getAccessType())
                        && StringUtil.isStringEmpty(portInfo.getNextHop())) {
                    mngUplinkLists.add(mngUplinkListBuilder.build());
                    continue;
                }

                // Otherwise the entry is marked Replace and takes its next hop, logical port,
                // access mode and port name from the collected data; the access mode is chosen by
                // the numeric index of the collected access type.
                mngUplinkListBuilder.setOperation(OperationBase.Replace);
                mngUplinkListBuilder.setNextHop(portInfo.getNextHop());
                mngUplinkListBuilder.setUplinkLogicPortName(portInfo.getLogicIfname());
                mngUplinkListBuilder.setMngUplinkAccessMode(
                        MngUplinkList.MngUplinkAccessMode.forValue(portInfo.getAccessType().getIndex()));
                mngUplinkListBuilder.setMngUplinkPortName(portInfo.getIfName());
            }
            mngUplinkLists.add(mngUplinkListBuilder.build());
        }

        LOGGER.info("aruplink generateReviseConfig:{}", mngUplinkLists);
        MngUplinkBusinessBuilder mngUplinkBusinessBuilder = new MngUplinkBusinessBuilder();
        mngUplinkBusinessBuilder.setMngUplinkList(mngUplinkLists);
        // The mode is carried over from the stored business, while the device type is always set
        // to AR.
        mngUplinkBusinessBuilder.setMngUplinkMode(mngUplinkBusiness.getMngUplinkMode());
        mngUplinkBusinessBuilder.setDeviceType("AR");

        return mngUplinkBusinessBuilder.build();

    }
}
