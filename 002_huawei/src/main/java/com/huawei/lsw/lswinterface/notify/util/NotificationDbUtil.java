/*
 * Merges per-interface VLAN data reported by plug-and-play (the InterfacePnpNode map keyed by
 * interface name) into a device's stored LSW interface configuration template and saves it back.
 * createOrUpdateLswIf locks the template, loads it or builds an empty one, and edits one list of
 * LswInterface entries in place. updateLswIf rewrites entries already stored, then createLswIf
 * appends entries for reported interfaces that have none. The list then replaces the interface
 * list in the business object and the template is saved. A wireless VLAN id of "0" marks an
 * interface whose plug-and-play VLAN setting is to be withdrawn rather than applied.
 */
package com.huawei.lsw.lswinterface.notify.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.lsw.lswinterface.model.InterfacePnpNode;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NotificationDbUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(NotificationDbUtil.class);

    private NotificationDbUtil() {
    }

    /**
     * Entry point for one device. A BaseException from the lookup, merge or save is logged and not
     * rethrown, so the caller gets no signal of failure; a NumberFormatException from parsing a
     * VLAN id is not a BaseException and does propagate.
     */
    @HWTransactional
    public static void createOrUpdateLswIf(Map<String, InterfacePnpNode> pvidMap, DeviceEntity deviceInfo) {
        try {
            LOGGER.info("[NotificationDbUtil-createOrUpdateLswIf]begin device id : {}", deviceInfo.getId());
            BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            if (null == bussinessConfigTemplateService) {
                LOGGER.error("[saveDeviceConfigTemplate] can not get bussinessService.");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // Taken before the template is read, so the read, merge and save all happen after the
            // lock call for this device and the LSW interface policy.
            bussinessConfigTemplateService.lockTemplate(deviceInfo.getId(), EPolicyIdentify.LSW_INTERFACE.getValue());
            // 数据库存在的接口整改
            ConfigTemplate configTemplate = getLswConfigTemplate(deviceInfo); // 获取数据库当前lsw最新配置
            LswInterfacesBusiness lswInterfacesBusiness =  (LswInterfacesBusiness) configTemplate.getConfigContent();
            // A missing interface list becomes an empty list, so the merge steps below can always
            // add to it and index into it.
            List<LswInterface> oldLswIfList = Optional.ofNullable(lswInterfacesBusiness.getLswInterface())
                    .orElseGet(ArrayList::new);
            // Updates run before creation so the new entries appended by createLswIf are not
            // rewritten by updateLswIf in the same pass.
            updateLswIf(pvidMap, oldLswIfList); // 更新接口配置
            // 不存在的接口新增
            createLswIf(pvidMap, oldLswIfList); // 增加新增接口配置
            // Copying the existing business object keeps its device and snooping fields; only the
            // interface list is swapped.
            LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder = new LswInterfacesBusinessBuilder(lswInterfacesBusiness);
            lswInterfacesBusinessBuilder.setLswInterface(oldLswIfList);
            saveConfig(configTemplate, lswInterfacesBusinessBuilder.build());
        } catch (BaseException e) {
            LOGGER.error("createOrUpdateLswIf error", e);
        }
    }

    // 数据库存在的接口整改
    private static void updateLswIf(Map<String, InterfacePnpNode> pvidMap, List<LswInterface> oldLswInterfaces) {
        LswInterfaceBuilder oldLswInterfaceBuilder = null;
        for (int i = 0; i < oldLswInterfaces.size(); i++) {
            LswInterface lswInterface = oldLswInterfaces.get(i);
            if (OperationBase.Remove.equals(lswInterface.getOperation())) {
                continue;
            }
            oldLswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
            String interfaceName = lswInterface.getInterfaceName();
            if (pvidMap.containsKey(interfaceName)) {
                processEachIntf(pvidMap, oldLswInterfaceBuilder, lswInterface, interfaceName);
            } else {
                resetPnpConfig(oldLswInterfaceBuilder, lswInterface, interfaceName);
            }
            // 数据库中进行当前接口配置变更
            oldLswInterfaces.set(i, oldLswInterfaceBuilder.build());
        }
    }

    // 数据库存在的接口整改, 处理单个接口变更
    private static void processEachIntf(Map<String, InterfacePnpNode> pvidMap,
                                        LswInterfaceBuilder oldLswInterfaceBuilder, LswInterface lswInterface, String interfaceName) {
        InterfacePnpNode interfacePnpNode = pvidMap.get(interfaceName);
        String wirelessVlanId = interfacePnpNode.getWirelessVlanId();
        if ("0".equals(wirelessVlanId)) {
            resetPnpConfig(oldLswInterfaceBuilder, lswInterface, interfaceName);
            // 证明之前下发的接口配置, 用户并没有中途进行接口变更, 设备端需要重置为默认配置
            if (isTrunkNoUserConfig(lswInterface) || isHybridNoUserConfig(lswInterface)
                    || "access".equals(lswInterface.getLinkType())) {
                reset2DefaultConfig(oldLswInterfaceBuilder, lswInterface);
            }
            return;
        }
        // isNotTrue is true for both null and false, while Boolean.FALSE.equals blocks only an
        // explicit false, so a null start-VLAN switch does not stop the update.
        if ((BooleanUtils.isNotTrue(oldLswInterfaceBuilder.isPvidEnable())
                && "access".equals(oldLswInterfaceBuilder.getLinkType()))
                || Boolean.FALSE.equals(oldLswInterfaceBuilder.isPnpstartvlanSwitchEnable())) {
            LOGGER.info("interface:{} link type is access, pvidEnable is {}, PnpstartvlanSwitchEnable is {}",
                    interfaceName, oldLswInterfaceBuilder.isPvidEnable(),
                    oldLswInterfaceBuilder.isPnpstartvlanSwitchEnable());
            return;
        }
        LOGGER.info("[createOrUpdateLswIf]-updateLswIf,ifName={},wireLessVlan={}", interfaceName, wirelessVlanId);
        oldLswInterfaceBuilder.setPvidEnable(true);
        oldLswInterfaceBuilder.setLinkType(interfacePnpNode.getInterfaceLinkType());
        // Integer.parseInt throws NumberFormatException for a non-numeric id, which the
        // BaseException handler in createOrUpdateLswIf does not catch.
        oldLswInterfaceBuilder.setVlanId(Integer.parseInt(wirelessVlanId));
        // Has to follow setLinkType, because it decides from the link type just written.
        setOldLswInterfaceVlanInfo(oldLswInterfaceBuilder);
    }

    // 设置接口默认vlan信息
    private static void setOldLswInterfaceVlanInfo(LswInterfaceBuilder oldLswInterfaceBuilder) {
        // Fills in VLAN 1 only when the list is empty, so a value set by the user is kept; an
        // access port or any other link type gets neither field.
        if (StringUtil.equal(oldLswInterfaceBuilder.getLinkType(), "trunk")
                && StringUtil.isStringEmpty(oldLswInterfaceBuilder.getAllowThroughVlan())) {
            oldLswInterfaceBuilder.setAllowThroughVlan("1");
        } else if (StringUtil.equal(oldLswInterfaceBuilder.getLinkType(), "hybrid")
                && StringUtil.isStringEmpty(oldLswInterfaceBuilder.getHybridUntaggedVlan())) {
            oldLswInterfaceBuilder.setHybridUntaggedVlan("1");
        }
    }

    /**
     * True only for the shape plug-and-play writes on a hybrid port: no tagged VLANs and untagged
     * list exactly "1". Any extra VLAN counts as user configuration.
     */
    private static boolean isHybridNoUserConfig(LswInterface lswInterface) {
        return "hybrid".equals(lswInterface.getLinkType())
                && StringUtil.isStringEmpty(lswInterface.getHybridTaggedVlan())
                && "1".equals(lswInterface.getHybridUntaggedVlan());
    }

    private static boolean isTrunkNoUserConfig(LswInterface lswInterface) {
        // Matches the trunk shape written by plug-and-play, an allow list of exactly "1"; a list
        // such as "1,20" counts as user configuration and is kept.
        return "trunk".equals(lswInterface.getLinkType())
                && "1".equals(lswInterface.getAllowThroughVlan());
    }

    private static void reset2DefaultConfig(LswInterfaceBuilder lswInterfaceBuilder, LswInterface lswInterface) {
        // Reads the flag from the original entry, since resetPnpConfig has already set the
        // builder's flag to false; a null flag does not stop the reset.
        if (Boolean.FALSE.equals(lswInterface.isPvidEnable())) {
            return;
        }
        LOGGER.info("reset2DefaultConfig! oldConfig is linkType:{}, vlanId:{}, allowThroughVlan:{}, HybridUntaggedVlan:{}",
                lswInterfaceBuilder.getLinkType(), lswInterfaceBuilder.getVlanId(),
                lswInterfaceBuilder.getAllowThroughVlan(), lswInterfaceBuilder.getHybridUntaggedVlan());
        // Setting these to null clears the fields in the built entry, so they are removed rather
        // than set to a value.
        lswInterfaceBuilder.setLinkType(null);
        lswInterfaceBuilder.setVlanId(null);
        lswInterfaceBuilder.setAllowThroughVlan(null);
        lswInterfaceBuilder.setHybridUntaggedVlan(null);
    }

    /**
     * Always turns the flag off. VLAN 1 is written only when the stored flag was true; for example
     * a stored VLAN 100 with the flag on becomes VLAN 1, while a flag that was off or null leaves
     * the VLAN unchanged.
     */
    private static void resetPnpConfig(LswInterfaceBuilder lswInterfaceBuilder, LswInterface lswInterface,
                                       String interfaceName) {
        LOGGER.info("updateLswIf,ifName={}, isPvid : {}", interfaceName, lswInterface.isPvidEnable());
        lswInterfaceBuilder.setPvidEnable(false);
        if (Boolean.TRUE.equals(lswInterface.isPvidEnable())) {
            lswInterfaceBuilder.setVlanId(1);
        }
    }

    // 增加新增接口配置
    private static void createLswIf(Map<String, InterfacePnpNode> pvidMap, List<LswInterface> oldLswInterfaces) {
        // Built from every stored entry, including ones marked Remove, so a reported interface
        // whose stored entry is marked Remove is not added a second time.
        Set<String> oldIfNames = oldLswInterfaces.stream().map(LswInterface::getInterfaceName).collect(Collectors.toSet());
        for (Map.Entry<String, InterfacePnpNode> entry : pvidMap.entrySet()) {
            String interfaceName = entry.getKey();
            if (oldIfNames.contains(interfaceName)) {
                continue;
            }
            InterfacePnpNode interfacePnpNode = entry.getValue();
            // A "0" report with no stored entry means there is nothing to withdraw, so no entry is
            // created.
            if ("0".equals(interfacePnpNode.getWirelessVlanId())) {
                LOGGER.info("no config for interface:{}, no use to reset pnp", interfaceName);
                continue;
            }
            oldLswInterfaces.add(createNewLswIf(interfaceName, interfacePnpNode));
        }
    }

    /**
     * 根据deviceInfo查询关联的ConfigTemplate对象，查询成功后返回
     *
     * @param deviceInfo deviceInfo
     * @return ConfigTemplate
     * @throws BusinessException BusinessException
     */
    private static ConfigTemplate getLswConfigTemplate(DeviceEntity deviceInfo) throws BusinessException {
        // A null result means the lookup succeeded but found no template for this device, tenant
        // and policy; a failed lookup throws instead of reaching this check.
        ConfigTemplate configTemplate = getConfigTemplate(deviceInfo.getId(), EConfigObjectType.DEVICE.getValue(),
                EPolicyIdentify.LSW_INTERFACE.getValue(), deviceInfo.getTenantId());
        if (null == configTemplate) {
            LOGGER.info("[createOrUpdateLswIf]configTemplate is null");
            // The new template gets a fresh UUID and an empty interface list, with both global
            // snooping flags off and a Replace operation.
            configTemplate = new ConfigTemplate();
            configTemplate.setTenantId(deviceInfo.getTenantId());
            configTemplate.setPolicyIdentify(EPolicyIdentify.LSW_INTERFACE.getValue());
            configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
            configTemplate.setObjectId(deviceInfo.getId());
            configTemplate.setId(UUIDUtil.generateUuid());
            LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder = new LswInterfacesBusinessBuilder();
            List<LswInterface> lswInterfaceList = new ArrayList<>();
            lswInterfacesBusinessBuilder.setLswInterface(lswInterfaceList);
            lswInterfacesBusinessBuilder.setNdSnoopingGlobalEnable(false);
            lswInterfacesBusinessBuilder.setSnoopingGlobalEnable(false);
            lswInterfacesBusinessBuilder.setOperation(OperationBase.Replace);
            lswInterfacesBusinessBuilder.setDeviceId(deviceInfo.getId());
            // 添加设备esn和设备name进去
            List<String> deviceIdList = new ArrayList<>();
            deviceIdList.add(deviceInfo.getId());
            // The device is looked up again by id, and the first device returned supplies the name
            // and ESN stored in the new template.
            List<DeviceEntity> deviceEntitys = CommonUtil.getDevicesByDeviceIdList(deviceIdList);
            DeviceEntity deviceEntity = deviceEntitys.get(0);
            lswInterfacesBusinessBuilder.setDeviceName(deviceEntity.getName());
            lswInterfacesBusinessBuilder.setDeviceEsn(deviceEntity.getEsn());
            configTemplate.setConfigContent(lswInterfacesBusinessBuilder.build());
        }
        return configTemplate;
    }

    // 根据pnp上报信息新创建接口
    private static LswInterface createNewLswIf(String ifName, InterfacePnpNode interfacePnpNode) {
        LOGGER.info("[createOrUpdateLswIf]-createNewLswIf,ifName={},linktype={},wireLessVlan={}", ifName, interfacePnpNode.getInterfaceLinkType(), interfacePnpNode.getWirelessVlanId());
        LswInterfaceBuilder lswIfBuilder = new LswInterfaceBuilder();
        lswIfBuilder.setInterfaceName(ifName);
        lswIfBuilder.setAdministrativeStatus(true);
        lswIfBuilder.setVoiceVlanEnable(false);
        lswIfBuilder.setDhcpSnooping(false);
        lswIfBuilder.setDhcpSnoopingTrusted(false);
        lswIfBuilder.setNdSnooping(false);
        lswIfBuilder.setNdSnoopingTrusted(false);
        lswIfBuilder.setNaMsgCheck(false);
        lswIfBuilder.setNaMsgCheck(false);
        lswIfBuilder.setRsMsgCheck(false);
        lswIfBuilder.setStp(true);
        lswIfBuilder.setStpEdgedPort("normal");
        lswIfBuilder.setStormControl(false);
        lswIfBuilder.setLinkUpDownTrapEnable(true);
        lswIfBuilder.setMdnsSnoopingEnable(false);
        lswIfBuilder.setLoopbackDetectEnabled(false);
        lswIfBuilder.setArpSnoopingEnable(false);
        // 模板里新增的operation应该为merge
        lswIfBuilder.setOperation(OperationBase.Merge);
        lswIfBuilder.setPvidEnable(true);
        lswIfBuilder.setPnpstartvlanSwitchEnable(true);
        lswIfBuilder.setLinkType(interfacePnpNode.getInterfaceLinkType());
        lswIfBuilder.setVlanId(Integer.parseInt(interfacePnpNode.getWirelessVlanId()));
        if (StringUtil.equal(interfacePnpNode.getInterfaceLinkType(), "trunk")) {
            lswIfBuilder.setAllowThroughVlan("1");
        } else {
            lswIfBuilder.setHybridUntaggedVlan("1");
        }
        return lswIfBuilder.build();
    }

    /**
     * Writes the merged content into the template object and then saves it; throws
     * BusinessException when the service bean cannot be obtained.
     */
    private static void saveConfig(ConfigTemplate configTemplate, DataObject config) throws BaseException {
        BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            LOGGER.error("[NotificationUtil] getConfig: can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        configTemplate.setConfigContent(config);
        bussinessConfigTemplateService.saveConfigTemplate(configTemplate);
    }

    /**
     * 获取配置信息
     *
     * @param objectId       对象ID
     * @param objectType     对象类型
     * @param policyIdentify 所属模块
     * @param tenantId       租户ID
     * @return 配置信息
     * @throws BusinessException BusinessException
     */
    private static ConfigTemplate getConfigTemplate(String objectId, String objectType, String policyIdentify,
                                                    String tenantId) throws BusinessException {
        BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            LOGGER.error("[NotificationDbUtil] getConfig: can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        CommonResult result = bussinessConfigTemplateService.getConfigTemplate(objectId, objectType, policyIdentify,
                tenantId);
        if (null != result && result.isSuccess()) {
            if (CollectionUtil.isCollectionEmpty(result.getPostCall())) {
                LOGGER.error("[NotificationDbUtil] get ConfigTemplate By Id: config is empty.");
                return null;
            }
            // Only the first returned element is used, and it is cast to ConfigTemplate.
            return (ConfigTemplate) result.getPostCall().get(0);
        }
        LOGGER.error("[NotificationDbUtil] Fail to get ConfigTemplate By ConfigTemplate Id");
        throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
    }
}
