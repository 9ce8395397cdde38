/*
 * Rebuilds a device's LSW interface configuration from its stored config template and saves the
 * result back as the template. configTemplate2Device locks the template, then reads it and passes
 * its content to recoverInterfaceByNewSiteConfig. That method reads the device group's PnP VLAN
 * and LLDP settings and turns them into two flags. Using the flags, it walks every interface: it
 * restores the PnP start VLAN switch, and it clears or keeps the voice VLAN fields, clearing them
 * unconditionally on Eth-Trunk members. It then replaces the device's voice_vlan_relate_lldp
 * profile relations with one relation per interface that keeps its voice VLAN. Finally the
 * management VLAN is set on the configuration, which is saved into the template and returned.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.lsw.lswinterface.LswInterfaceHandler;
import com.huawei.lsw.lswinterface.model.PnpAndVoiceVlanFlag;
import com.huawei.lsw.lswinterface.util.vlan.LswInterfaceMgrVlanUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts a stored lsw interface config template into the device config
 */
public final class ConfigTemplate2DeviceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigTemplate2DeviceUtil.class);

    private ConfigTemplate2DeviceUtil() {
    }

    /**
     * rebuild the interface config of the device from its config template.
     *
     * @param configObject configObject
     * @param oldConfig oldConfig
     * @return interface config of the device
     * @throws BaseException BusinessException
     */
    public static LswInterfacesBusiness configTemplate2Device(ConfigObject configObject, ConfigTemplate oldConfig)
            throws BaseException {
        // objectId is used as the device id throughout: for the template query, for the device
        // lookup, and as the object id of the profile relations.
        String objectId = configObject.getObjectId();
        LOGGER.info("[configTemplate2Device] objectId {} policyIdentify {} oldConfig {}",
                objectId, configObject.getPolicyIdentifier(), oldConfig);

        // 1、get bussinessConfigTemplateService
        BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // A missing template service fails the call before any lock is taken or any data is read.
        if (null == bussinessConfigTemplateService) {
            LOGGER.error("[configTemplate2Device] can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        // 2、lock the deviceId's interface config template
        bussinessConfigTemplateService.lockTemplate(objectId, configObject.getPolicyIdentifier());

        // 3、query stored config templates
        List<ConfigTemplate> configTemplates = bussinessConfigTemplateService.getConfigTemplates(
                configObject.getObjectId(), configObject.getObjectType().getValue(),
                configObject.getPolicyIdentifier());

        // 4、config model of device
        ConfigTemplate reConfig = oldConfig;
        // The first stored template replaces the caller's oldConfig; oldConfig is used only when
        // the query finds nothing, so it must then be non-null.
        if (!CollectionUtil.isCollectionEmpty(configTemplates)) {
            // prefer the stored template over the given one
            reConfig = configTemplates.get(0);
        }

        // The result is null when the template content is null; otherwise it is the content with
        // its interface list rebuilt.
        DataObject newConfigContent = recoverInterfaceByNewSiteConfig(
                objectId, configObject.getTenantId(), reConfig.getConfigContent());
        LOGGER.info("[configTemplate2Device] newConfigContent: {}。",
                CommonEncodeForLog.commonEncodeForLog(newConfigContent));

        // The cast requires the template content to be an LswInterfacesBusiness; any other
        // DataObject type fails here.
        LswInterfacesBusiness lswInterfacesNoGrVlan = (LswInterfacesBusiness) newConfigContent;
        // Null content still yields a configuration: an empty builder that carries only the
        // management VLAN.
        LswInterfacesBusinessBuilder lswInterfacesBusinessGrVlan = null == lswInterfacesNoGrVlan
                ? new LswInterfacesBusinessBuilder() : new LswInterfacesBusinessBuilder(lswInterfacesNoGrVlan);
        // add mngr vlan info in configModel
        Integer managementVlan = LswInterfaceMgrVlanUtil.getMngVlanId(configObject.getObjectId(),
                configObject.getTenantId());
        // default management vlan is 1
        if (null == managementVlan) {
            // A device with no management VLAN on record gets VLAN 1, so the setter below never
            // receives null.
            managementVlan = 1;
        }
        lswInterfacesBusinessGrVlan.setManagementVlan(managementVlan);

        // build is called twice, so the saved template and the returned value are two built
        // objects with the same content.
        reConfig.setConfigContent(lswInterfacesBusinessGrVlan.build());
        LOGGER.info("[configTemplate2Device] getConfigContent: {}。",
                CommonEncodeForLog.commonEncodeForLog(reConfig.getConfigContent()));

        // 5、save config template
        bussinessConfigTemplateService.saveConfigTemplate(reConfig);

        return lswInterfacesBusinessGrVlan.build();
    }

    /**
     * recover interface pnp and voice vlan settings according to the site config
     *
     * @param deviceId deviceId
     * @param tenantId tenantId
     * @param oldConfigObject oldConfigObject
     * @return data objects
     * @throws BaseException BaseException
     */
    private static DataObject recoverInterfaceByNewSiteConfig(String deviceId, String tenantId,
            DataObject oldConfigObject) throws BaseException {
        LOGGER.info("start to recoverInterfaceMgrSwitchIfWholeUp.");
        // 1 get gruop id
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(deviceId);
        // The device must exist even when the config is null or has no interfaces, because this
        // check runs before those early returns.
        List<DeviceEntity> deviceEntitys = CommonUtil.getDevicesByDeviceIdList(deviceIdList);
        if (CollectionUtil.isCollectionEmpty(deviceEntitys) || null == deviceEntitys.get(0)) {
            LOGGER.error("recoverInterfaceMgrSwitchIfWholeUp: can not get deviceEntitys.");
            throw new ValidatorException("core.validator.network.lswinterface.deviceid.error.0304200003");
        }

        // Returning early here also skips dealWithProfileRel, so the device's existing voice VLAN
        // relations stay untouched.
        if (null == oldConfigObject) {
            LOGGER.info("interface config is null");
            return oldConfigObject;
        }

        LswInterfacesBusiness oldLswInterfacesBusiness = (LswInterfacesBusiness) oldConfigObject;
        if (CollectionUtil.isCollectionEmpty(oldLswInterfacesBusiness.getLswInterface())) {
            LOGGER.info("interface config is null");
            return oldConfigObject;
        }
        String deviceGroupId = deviceEntitys.get(0).getDeviceGroupId();

        // 2 get mngr vlan nopnp switch
        LswInterfaceHandler lswInterfaceHandler = new LswInterfaceHandler();
        DataObject mgrvlanSwitchInfoObject = lswInterfaceHandler.getPnpVlanConfig(deviceGroupId, tenantId);
        // This flag decides whether interfaces with the PnP start VLAN switch explicitly off are
        // switched back on in dealWithInterface.
        boolean needCheckPnpstartvlanSwitch = LswInterfaceCommonUtil.setPnpStartVlanSwitch(mgrvlanSwitchInfoObject);

        // 3 get lldp enable
        boolean needCloseVoiceVlan = true;
        LldpBusiness lldpBusiness = lswInterfaceHandler.getLLdpConfig(deviceGroupId, tenantId);
        // Voice VLAN is kept only when LLDP is explicitly enabled; a missing LLDP config or a null
        // flag leads to voice VLAN being closed.
        if (lldpBusiness != null && lldpBusiness.isLldpEnable() != null && lldpBusiness.isLldpEnable()) {
            needCloseVoiceVlan = false;
        }

        List<LswInterface> oldInterfaceList = oldLswInterfacesBusiness.getLswInterface();
        // Working on a copy lets the loop iterate the old list while entries of the new list are
        // removed and re-added.
        List<LswInterface> newInterfaceList = new ArrayList<>(oldInterfaceList);
        List<String> voiceVlanInterface = new ArrayList<>();
        PnpAndVoiceVlanFlag pnpAndVoiceVlanFlag = new PnpAndVoiceVlanFlag();
        pnpAndVoiceVlanFlag.setNeedCheckPnpstartvlanSwitch(needCheckPnpstartvlanSwitch);
        pnpAndVoiceVlanFlag.setNeedCloseVoiceVlan(needCloseVoiceVlan);

        // Fills newInterfaceList with the rebuilt interfaces and voiceVlanInterface with the names
        // of interfaces whose voice VLAN is kept.
        dealWithVoiceVlanAndPnp(oldLswInterfacesBusiness, oldInterfaceList, newInterfaceList, voiceVlanInterface,
                pnpAndVoiceVlanFlag);

        LswInterfacesBusinessBuilder newLswInterfacesBusinessBuilder =
                new LswInterfacesBusinessBuilder((LswInterfacesBusiness) oldConfigObject);
        newLswInterfacesBusinessBuilder.setLswInterface(newInterfaceList);
        // Runs even when voiceVlanInterface is empty, which clears all of the device's existing
        // voice VLAN relations.
        dealWithProfileRel(deviceGroupId, deviceId, voiceVlanInterface, tenantId);
        return newLswInterfacesBusinessBuilder.build();
    }

    private static void dealWithVoiceVlanAndPnp(LswInterfacesBusiness oldLswInterfacesBusiness,
            List<LswInterface> oldInterfaceList, List<LswInterface> newInterfaceList,
            List<String> voiceVlanInterface, PnpAndVoiceVlanFlag pnpAndVoiceVlanFlag) {
        // Interfaces that belong to an Eth-Trunk are found from the same configuration, so they
        // can be handled apart from other interfaces.
        Set<String> ethMembers = EthTrunkUtil.getAllEthTrunMems(oldLswInterfacesBusiness);
        for (LswInterface oldLswInterface : oldInterfaceList) {
            // Interfaces marked Remove stay in the new list exactly as they were, and are never
            // recorded for voice VLAN.
            if (OperationBase.Remove.equals(oldLswInterface.getOperation())) {
                continue;
            }

            // Eth-Trunk members always lose their voice VLAN settings, whatever the LLDP flag
            // says, and are never recorded in voiceVlanInterface.
            if (ethMembers.contains(oldLswInterface.getInterfaceName())) {
                dealWithEthTrunkMember(newInterfaceList, oldLswInterface);
                continue;
            }

            dealWithInterface(pnpAndVoiceVlanFlag, newInterfaceList, voiceVlanInterface, oldLswInterface);
        }
    }

    private static void dealWithEthTrunkMember(List<LswInterface> newInterfaceList, LswInterface oldLswInterface) {
        LswInterfaceBuilder newLswInterfaceBuilder = new LswInterfaceBuilder(oldLswInterface);
        newLswInterfaceBuilder.setVoiceVlanAction(null);
        newLswInterfaceBuilder.setVoiceVlanEnable(null);
        newLswInterfaceBuilder.setVoiceVlanId(null);
        newLswInterfaceBuilder.setVoiceVlanMode(null);
        // remove deletes the first element equal to the old entry, and add appends the rebuilt
        // one. Rebuilt entries therefore move to the end: for [A, B, C], after A is handled the
        // list is [B, C, A'].
        newInterfaceList.remove(oldLswInterface);
        newInterfaceList.add(newLswInterfaceBuilder.build());
    }

    private static void dealWithInterface(PnpAndVoiceVlanFlag pnpAndVoiceVlanFlag,
            List<LswInterface> newInterfaceList, List<String> voiceVlanInterface, LswInterface oldLswInterface) {
        Boolean intPnpSwitchEnable = oldLswInterface.isPnpstartvlanSwitchEnable();
        LswInterfaceBuilder newLswInterfaceBuilder = new LswInterfaceBuilder(oldLswInterface);
        // The switch is restored only when the site flag is set and the interface has it
        // explicitly false; a null value is left as it is.
        if (pnpAndVoiceVlanFlag.isNeedCheckPnpstartvlanSwitch()
                && intPnpSwitchEnable != null && !intPnpSwitchEnable) {
            LOGGER.warn("interface {} pnp is not default which need to recover",
                    oldLswInterface.getInterfaceName());
            newLswInterfaceBuilder.setPnpstartvlanSwitchEnable(true);
        }

        Boolean voiceVlanEnable = oldLswInterface.isVoiceVlanEnable();
        if (voiceVlanEnable != null && voiceVlanEnable) {
            // With voice VLAN closing, all four voice VLAN fields are cleared. Otherwise the
            // interface is recorded only if it has a voice VLAN id; an enabled interface without
            // an id keeps its settings but gets no relation.
            if (pnpAndVoiceVlanFlag.isNeedCloseVoiceVlan()) {
                newLswInterfaceBuilder.setVoiceVlanAction(null);
                newLswInterfaceBuilder.setVoiceVlanEnable(null);
                newLswInterfaceBuilder.setVoiceVlanId(null);
                newLswInterfaceBuilder.setVoiceVlanMode(null);
            } else if (oldLswInterface.getVoiceVlanId() != null) {
                voiceVlanInterface.add(oldLswInterface.getInterfaceName());
            }
        }

        // Same remove-then-append replacement as for trunk members, so processed interfaces end up
        // after the Remove entries that were skipped.
        newInterfaceList.remove(oldLswInterface);
        newInterfaceList.add(newLswInterfaceBuilder.build());
    }

    private static void dealWithProfileRel(String deviceGroupId, String objectId,
            List<String> voiceVlanInterface, String tenantId) throws BusinessException {
        List<Filter> delFilters = new ArrayList<>();
        // The filters select this device's voice_vlan_relate_lldp relations for LSW_INTERFACE.
        // Deleting them first means each run replaces the whole set instead of adding to it.
        FilterUtil.setEqFilter("objectId", objectId, " and ", delFilters);
        FilterUtil.setEqFilter("profileType", "voice_vlan_relate_lldp", " and ", delFilters);
        FilterUtil.setEqFilter("policyIdentify", EPolicyIdentify.LSW_INTERFACE.getName(), " and ", delFilters);
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        profileRel.deleteProfileRelEntityByFilter(delFilters);

        if (!CollectionUtil.isCollectionEmpty(voiceVlanInterface)) {
            List<ProfileRelEntity> profileRels = new ArrayList<>();
            for (String interfaceName : voiceVlanInterface) {
                ProfileRelEntity rel = new ProfileRelEntity();
                // Each relation gets a fresh random id; profileId holds the device group id and
                // policyId holds the interface name.
                rel.setId(UUID.randomUUID().toString());
                rel.setTenantId(tenantId);
                rel.setProfileId(deviceGroupId);
                rel.setProfileType("voice_vlan_relate_lldp");
                rel.setObjectId(objectId);
                rel.setObjectType(EConfigObjectType.DEVICE.getValue());
                rel.setPolicyId(interfaceName);
                rel.setPolicyIdentify(EPolicyIdentify.LSW_INTERFACE.getName());
                profileRels.add(rel);
            }

            // Relations are saved in one call, and only when at least one interface keeps its
            // voice VLAN.
            profileRel.saveProfileRelEntitys(profileRels);
        }
    }

}
