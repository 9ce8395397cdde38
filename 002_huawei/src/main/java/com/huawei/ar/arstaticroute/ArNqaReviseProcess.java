/*
 * Corrects the NQA entries stored in a configuration template so that they match the device's
 * current uplink ports. reviseArNqa reads the template's NQA list, queries the device's uplink
 * ports and groups them by interface name. generateReviseConfig then rebuilds each entry's
 * next-hop and PPPoE fields from its matching port. The merged list is saved back into the
 * template first. Only after that is the revised content sent to the device, through ArNqaHandler
 * and BusinessConfigService.
 */
package com.huawei.ar.arstaticroute;

import com.huawei.ar.arnqa.ArNqaHandler;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas.Arnqa;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas.ArnqaBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NQA纠偏处理类
 *
 */
public final class ArNqaReviseProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArNqaReviseProcess.class);

    /**
     * Eagerly created single instance; the private constructor and final class leave this as the
     * only way to obtain the object, and it keeps no per-call state.
     */
    private static ArNqaReviseProcess arNqaReviseProcessInstance = new ArNqaReviseProcess();

    private ArNqaReviseProcess() {
    }

    /**
     * 返回ArNqaReviseProcess实例
     *
     * @return 返回ArNqaReviseProcess实例
     */
    public static ArNqaReviseProcess getArNqaReviseProcessInstance() {
        return arNqaReviseProcessInstance;
    }

    /**
     * 纠偏nqa
     *
     * @param deviceEntity 设备对象
     * @param configTemplate 方案模板对象
     * @return 返回 SUCCESS
     * @throws BaseException 异常对象
     */
    public String reviseArNqa(DeviceEntity deviceEntity, ConfigTemplate configTemplate) throws BaseException {
        // Both return paths yield "SUCCESS"; failures surface only as a BaseException thrown by
        // syncConfig.
        LOGGER.info("Begin to revise ar Nqa");
        // 从模板配置中获取NQA信息
        List<Arnqa> arNqaList = getNqaPortList((ArnqaBusiness) configTemplate.getConfigContent());
        // 判断list是否为空
        if (CollectionUtil.isCollectionEmpty(arNqaList)) {
            // With no entries, the uplink ports are never queried, the template is not rewritten
            // and nothing is sent to the device.
            LOGGER.info("Do not need to revise");
            return "SUCCESS";
        }
        // 获取设备口对象
        UplinkPort uplinkPorts = GetUpLinkUtil.queryUplinkPort(deviceEntity.getId(), deviceEntity.getType());
        // 将设备口列表转为map
        Map<String, List<UplinkPortInfo>> uplistPortMap = uplinkPorts.getUplinkPortInfoList().stream()
                .collect(Collectors.groupingBy(UplinkPortInfo::getIfName));
        // 根据map将nqa数据list中的接口值重新赋值
        ArnqaBusiness reviseConfig = generateReviseConfig(uplistPortMap, arNqaList);
        // 更新模板，关联设备和纠偏后更新的数据
        updateTemplateConfig(configTemplate, reviseConfig.getArnqa(), arNqaList);
        // 下发配置
        syncConfig(reviseConfig, deviceEntity.getId());
        // The template was saved before syncConfig ran, so a BaseException from the sync leaves
        // the template already holding the revised entries.
        return "SUCCESS";
    }

    /**
     * 下发配置(更新配置状态、交给框架)
     *
     * @param configContent 配置对象
     * @param deviceId 设备id
     * @throws BaseException 异常对象
     */
    private void syncConfig(DataObject configContent, String deviceId) throws BaseException {
        LOGGER.info("sync config begin content is：{}", configContent);
        // A null content returns quietly, with no message ids generated and nothing passed to the
        // framework.
        if (configContent == null) {
            LOGGER.info("sync config error, config content is null ");
            return;
        }
        // 生成massageId
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                .generateMassageId(Arrays.asList(deviceId));
        // 处理扩展配置
        new ArNqaHandler().updateConfigState(ArnqaBusiness.class.getName(), configContent, messageIdMap);
        // 调用框架
        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        // The same message-id map, keyed by the single device id, is first given to the handler's
        // state update and then to the framework sync.
        businessConfigService.synconfig(messageIdMap, ArnqaBusiness.class.getName(), configContent, null);
    }

    /**
     * 根据纠偏重新刷新模板关联nqa配置信息数据
     *
     * @param configTemplate 方案模板对象
     * @param reviseArNqaList 纠偏后的list
     * @param arNqaList 纠偏前的list
     */
    private void updateTemplateConfig(ConfigTemplate configTemplate, List<Arnqa> reviseArNqaList,
            List<Arnqa> arNqaList) {
        // The revised entries go first, in their order. Original entries whose id has no revised
        // counterpart follow. For example, originals A, B (Remove) and C (skipped for lacking a
        // next hop) with revised A' give A', B, C.
        List<Arnqa> totalArNqaList = new ArrayList<>();
        List<String> reviseIds = new ArrayList<>();
        // 替换纠偏后的配置
        for (Arnqa reviseArNqa : reviseArNqaList) {
            totalArNqaList.add(reviseArNqa);
            reviseIds.add(reviseArNqa.getId());
        }
        // 纠偏前的配置并非在纠偏后配置中，收集到一起
        if (!CollectionUtil.isCollectionEmpty(arNqaList)) {
            totalArNqaList.addAll(
                    arNqaList.stream().filter(val -> !reviseIds.contains(val.getId())).collect(Collectors.toList()));
        }
        // Copying the stored business keeps its other fields and replaces only the NQA list; the
        // cast assumes the template content is an ArnqaBusiness.
        ArnqaBusinessBuilder arnqaBusinessBuilder = new ArnqaBusinessBuilder((ArnqaBusiness) configTemplate.getConfigContent());
        arnqaBusinessBuilder.setArnqa(totalArNqaList);
        configTemplate.setConfigContent(arnqaBusinessBuilder.build());
        BusinessConfigTemplateService templateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // If the service bean is missing, the in-memory template has already been changed but is
        // not persisted.
        if (templateService == null) {
            LOGGER.error("get BusinessConfigTemplateService failed.");
            return;
        }
        templateService.updateTemplateConfig(configTemplate);
    }

    /**
     * 从方案配置中获取nqa信息
     *
     * @param arnqaBusinessInDb 方案配置模板业务
     * @return 返回获取到的nqa列表
     */
    private List<Arnqa> getNqaPortList(ArnqaBusiness arnqaBusinessInDb) {
        // Returns a fresh list, never null. It is empty when the business or its NQA list is null
        // or empty, which makes reviseArNqa stop early.
        List<Arnqa> arNqaList = new ArrayList<>();
        if (arnqaBusinessInDb == null || CollectionUtil.isCollectionEmpty(arnqaBusinessInDb.getArnqa())) {
            LOGGER.info("arnqaBusinessInDb is null");
            return arNqaList;
        }
        arNqaList.addAll(arnqaBusinessInDb.getArnqa());
        return arNqaList;
    }

    /**
     * 根据设备口类型的不同，刷新NQA的下一跳或者pppoe接口等信息
     *
     * @param arnqaBuilder nqa扩展配置对象
     * @param portInfo uplink口对象
     */
    private void convertNqaInfo(ArnqaBuilder arnqaBuilder, UplinkPortInfo portInfo)
            {
        // Every field not set by the port's access type is reset. For example, a DHCPCLIENT port
        // yields nexthopDhcp true, nextHop "" and pppoeInterface "". Any type outside the four
        // handled here clears all three fields.
        boolean nextHopDhcp = false;
        String nextHop = ""; // nexthop不为null，缺省为空串
        String pppoeInterface = ""; // 非pppoe类型时pppoe接口置为空串
        if (EnumUplinkAccessType.STATICIP.equals(portInfo.getAccessType())) {
            // 如果是静态，把下一跳置回
            nextHop = portInfo.getNextHop();
        }
        if (EnumUplinkAccessType.DHCPCLIENT.equals(portInfo.getAccessType())) {
            // 如果是dhcp，下一跳通过dhcp获取
            nextHopDhcp = true;
        }
        if (EnumUplinkAccessType.PPPOE.equals(portInfo.getAccessType())
                || EnumUplinkAccessType.VDSL.equals(portInfo.getAccessType())) {
            // 如果是pppoe或vdsl，把逻辑接口置回
            pppoeInterface = portInfo.getLogicIfname();
        }
        arnqaBuilder.setPppoeInterface(pppoeInterface);
        arnqaBuilder.setNexthopDhcp(nextHopDhcp);
        arnqaBuilder.setNextHop(nextHop);
    }

    /**
     * 生成需要纠偏的配置
     *
     * @param uplistPortMap 设备的uplink口
     * @param arNqaList 纠偏前的数据
     * @return ArnqaBusiness 返回纠偏后的nqa配置
     */
    private ArnqaBusiness generateReviseConfig(Map<String, List<UplinkPortInfo>> uplistPortMap,
            List<Arnqa> arNqaList)  {
        List<Arnqa> newArNqaList = new ArrayList<>();
        for (Arnqa arNqa : arNqaList) {
            // The builder starts as a copy of the original entry, so any field not touched below
            // is carried over unchanged.
            ArnqaBuilder arnqaBuilder = new ArnqaBuilder(arNqa);
            // 只有在sourceInterface对应的接口有数据的情况下才进行设置
            if (!OperationBase.Remove.equals(arNqa.getOperation()) && arNqa.getSourceInterface() != null
                    && uplistPortMap.containsKey(arNqa.getSourceInterface())) {
                // When several ports share one interface name, only the first in the group is
                // used.
                UplinkPortInfo portInfo = uplistPortMap.get(arNqa.getSourceInterface()).get(0);
                // && binds tighter than ||. The entry is skipped for a static port with an empty
                // next hop, or for a PPPoE/VDSL port with an empty logical interface. A skipped
                // entry is left out of the revised list, so the template keeps its original form
                // and it is not sent.
                if (EnumUplinkAccessType.STATICIP.equals(portInfo.getAccessType())
                        && StringUtil.isStringEmpty(portInfo.getNextHop())
                        || isHasLogicPort(portInfo)) {
                    LOGGER.info("[generateReviseConfig]interface do not have nextHop or logicIfname.");
                    continue;
                }
                convertNqaInfo(arnqaBuilder, portInfo);
            }
            // Non-removed entries are added even when no port matched, keeping their old values
            // but marked Replace. Remove entries are dropped here, and updateTemplateConfig puts
            // them back in the template unchanged.
            if (!OperationBase.Remove.equals(arNqa.getOperation())) {
                arnqaBuilder.setOperation(OperationBase.Replace);
                newArNqaList.add(arnqaBuilder.build());
            }
        }
        LOGGER.info("arnqa generateReviseConfig:{}", newArNqaList);
        ArnqaBusinessBuilder arnqaBusinessBuilder = new ArnqaBusinessBuilder();
        arnqaBusinessBuilder.setArnqa(newArNqaList);
        return arnqaBusinessBuilder.build();
    }

    /**
     * 判断pppoe或vdsl接口是否缺少逻辑口
     *
     * @param portInfo uplink口对象
     * @return 如果pppoe或vdsl且逻辑接口为空，返回true
     */
    private boolean isHasLogicPort(UplinkPortInfo portInfo) {
        // Returns true when the logical interface is missing, not when one is present;
        // generateReviseConfig relies on this to skip the entry.
        return (EnumUplinkAccessType.PPPOE.equals(portInfo.getAccessType())
                || EnumUplinkAccessType.VDSL.equals(portInfo.getAccessType()))
                && StringUtil.isStringEmpty(portInfo.getLogicIfname());
    }
}
