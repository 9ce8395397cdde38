/*
 * Builds the interface view for a device template. It looks up the template's device model, reads
 * the LSW interface configuration the template delivers, and merges it with that model's default
 * port list. getDeviceTemplateCfg drives the flow: getCfgByTemplateId supplies the delivered
 * interfaces, getIfCfgList overlays them on the defaults by interface name, and getEthTrunkCfgList
 * picks out the Eth-Trunk entries. The result is a list holding one device group with one device,
 * and no state is kept between calls.
 */
package com.huawei.lsw.lswinterface.util.view;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.devicetemplate.client.model.DeviceTemp;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswDevice;
import com.huawei.lsw.lswinterface.model.LswDeviceListIf;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.util.EthTrunkMemberConfigedUtil;
import com.huawei.lsw.lswinterface.util.InterfaceStaticMap;
import com.huawei.lsw.lswinterface.util.LswInterfaceHandlerUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceUtil;
import com.huawei.lsw.lswinterface.util.board.LswDefaultInterfaceConfigProxy;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 业务实现类.<br>
 */
public final class DeviceTemplateViewUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceTemplateViewUtil.class);

    private DeviceTemplateViewUtil() {
    }

    /**
     * 获取设备模板下发的配置.
     *
     * @param configObject 配置对象
     * @return Object
     * @throws BaseException 获取设备模板异常
     */
    public static Object getDeviceTemplateCfg(ConfigObject configObject) throws BaseException {
        // The config object's id is used as the device template id, and together with the tenant
        // id it keys both the template lookup and the template configuration query below.
        String templateId = configObject.getObjectId();
        String tenantId = configObject.getTenantId();

        // 获取设备型号
        DeviceTemp deviceTemp = DeviceTemplateSpi.getDeviceTempByTempId(tenantId, templateId);
        // An unknown template yields null rather than an empty list, so callers must handle a null
        // result.
        if (null == deviceTemp) {
            LOGGER.error("deviceTemp is null");
            return null;
        }
        String deviceModel = deviceTemp.getNeType();

        // 空壳设备获取设备模板下发的配置
        List<LswInterface> lswInterfaces = getCfgByTemplateId(templateId, configObject);
        // Indexing the delivered interfaces by name lets getIfCfgList decide with one lookup
        // whether each default port was configured by the template.
        Map<String, LswInterface> interfaceMap = InterfaceStaticMap.getInterfaceMap(lswInterfaces);
        // 构建设备
        LswDevice lswDevice = new LswDevice();
        lswDevice.setDeviceMode(deviceModel);
        // A DeviceEntity that carries only the model is what the default-config proxy is given
        // here to return the port list of a device that exists only as a template.
        DeviceEntity deviceEntity = new DeviceEntity();
        deviceEntity.setModel(deviceModel);
        List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsDtos = LswDefaultInterfaceConfigProxy.getInstance()
                .getDefaultInterfaceConfigsList(deviceEntity);
        List<LswInterfaceConfig> ifConfigList = getIfCfgList(interfaceMap, defaultInterfaceConfigsDtos);
        lswDevice.setIfConfigList(ifConfigList);

        // 构建设备组
        LswDeviceListIf lswDeviceListIf = new LswDeviceListIf();
        lswDeviceListIf.setSysModel(deviceModel);
        lswDeviceListIf.setLswDevices(Collections.singletonList(lswDevice));
        // Eth-Trunks are attached at group level and are taken only from the interfaces the
        // template delivers, not from the default port list.
        List<LswInterfaceConfig> eThTrunks = getEthTrunkCfgList(lswInterfaces);
        lswDeviceListIf.setEthTrunks(eThTrunks);

        // 构建设备组列表
        List<LswDeviceListIf> totalLswInterfaceConfigList = new ArrayList<>();
        // The group is wrapped in a one-element list so the result has the list-of-groups shape,
        // while the declared return type stays Object.
        totalLswInterfaceConfigList.add(lswDeviceListIf);

        return totalLswInterfaceConfigList;
    }

    /**
     * Selects every delivered interface whose name starts with "Eth-Trunk", wraps each in an
     * LswInterfaceConfig marked as configured, and sorts the result by name. An empty input gives
     * an empty list.
     */
    private static List<LswInterfaceConfig> getEthTrunkCfgList(List<LswInterface> lswInterfaces) {
        List<LswInterfaceConfig> resultList = new ArrayList<>();
        for (LswInterface lswInterface : lswInterfaces) {
            // 查找出所有eth端口，需要进行高亮
            LswInterfaceConfig interfaceConfig = null;
            if (lswInterface.getInterfaceName().startsWith("Eth-Trunk")) {
                interfaceConfig = new LswInterfaceConfig(lswInterface);
                interfaceConfig.setIsConfig(true);
                resultList.add(interfaceConfig);
            }
        }
        LswInterfaceUtil.sortLswInterfaceConfigAsName(resultList);
        return resultList;
    }

    /**
     * Produces one entry per default port of the model, so a port the template configures but the
     * default list lacks never appears. For a port found in the template, the template interface
     * becomes the entry if checkEthTrunkMemberConfiged accepts it. Otherwise the default entry is
     * used with only the template's administrative status copied in. Ports absent from the
     * template keep their defaults and are marked unconfigured. In every branch, mode, PoE ability
     * and port type come from the default entry. Example: a template port shut down, for which the
     * member check returns false, yields the default entry, shut down and marked configured.
     */
    private static List<LswInterfaceConfig> getIfCfgList(Map<String, LswInterface> interfaceMap,
                                                         List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsDtos) {
        List<LswInterfaceConfig> cfgList = new ArrayList<>();
        // With no defaults for the model the view is empty, whatever the template delivers.
        if (CollectionUtil.isCollectionEmpty(defaultInterfaceConfigsDtos)) {
            return cfgList;
        }
        for (DefaultInterfaceConfigsDto itf : defaultInterfaceConfigsDtos) {
            LswInterfaceConfig interfaceConfig = null;
            if (interfaceMap.containsKey(itf.getIfName())) {
                // 如果是Eth-Trunk成员，使用其配置
                if (
                        EthTrunkMemberConfigedUtil.checkEthTrunkMemberConfiged(interfaceMap.get(itf.getIfName()))) {
                    interfaceConfig = new LswInterfaceConfig(interfaceMap.get(itf.getIfName()));
                    // 高亮：已配置
                    interfaceConfig.setIsConfig(true);
                }
                // 使用default-interface-configs配置，同时查找下发模板的shutdown值
                else {
                    interfaceConfig = new LswInterfaceConfig(itf);
                    // 高亮：已配置
                    interfaceConfig.setAdministrativeStatus(interfaceMap.get(itf.getIfName()).isAdministrativeStatus());
                    interfaceConfig.setIsConfig(true);
                }
            }
            // 接口配置页面使用default-interface-configs配置
            else {
                interfaceConfig = new LswInterfaceConfig(itf);
                // 高亮：未配置
                interfaceConfig.setIsConfig(false);
            }
            // 保存出 itf설정 화면(default-interface-configs)정보
            interfaceConfig.setInterfaceMode(itf.getPhysicalNature());
            interfaceConfig.setSupportPoe(itf.getPoeAbility());
            interfaceConfig.setPortType(itf.getPortType());
            cfgList.add(interfaceConfig);
        }
        // 接口排序
        LswInterfaceUtil.sortLswInterfaceConfigAsName(cfgList);
        return cfgList;
    }

    /**
     * Fetches the template's LSW_INTERFACE configuration through the Spring-managed template
     * service and returns its interface list after LswInterfaceHandlerUtil.filterOldConfig. Only
     * the first template returned is used. A missing service bean or an empty template list gives
     * a new empty list rather than null.
     */
    private static List<LswInterface> getCfgByTemplateId(String templateId, ConfigObject configObject) {
        LOGGER.debug("[DeviceTemplateViewUtil] getCfgByTemplateId");

        // 查出设备模板下发的模板
        BusinessConfigTemplateService templateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("[DeviceTemplateViewUtil] can not get templateService.");
            return new ArrayList<>();
        }
        List<ConfigTemplate> configTemplateList = templateService
                .getConfigTemplate(templateId, EConfigObjectType.DEVICETEMPLATE.getValue(),
                        EPolicyIdentify.LSW_INTERFACE.getValue(), configObject.getTenantId()).getPostCall();
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            return new ArrayList<>();
        }
        // 获取模板下发的lsw接口dataObject
        DataObject filterConfig = LswInterfaceHandlerUtil.filterOldConfig(
                (LswInterfacesBusiness) configTemplateList.get(0).getConfigContent());
        // Both casts assume the template content and the filtered result are
        // LswInterfacesBusiness; any other type throws ClassCastException.
        return ((LswInterfacesBusiness) filterConfig).getLswInterface();
    }
}
