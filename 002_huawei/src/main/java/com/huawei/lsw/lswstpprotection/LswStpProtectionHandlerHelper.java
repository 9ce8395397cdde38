/*
 * Turns northbound STP protection settings into device-model StpProtectionConfig entries. For each
 * device with upstream protection on, it also rewrites the device's stored interface template so
 * its upstream port is not an STP edge port. changeConfigToNorthObject drives the flow:
 * updateUPStreamConfig resolves the device and its first upstream port, reading the stack master
 * for stacked devices. It then either patches the existing LswInterfacesBusiness template through
 * getLswInterfaceList or builds a new one through getConfigTemplate. Both paths fill a missing
 * port entry with makeDefaultNorthboundObject, which uses the model's default interface settings
 * or fixed fallbacks.
 */
package com.huawei.lsw.lswstpprotection;

import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.DefaultInterfaceConfigsUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.InterfaceInfo;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswstpprotection.constants.LswStpProtectConstants;
import com.huawei.lsw.lswstpprotection.model.StpProtection;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection.StpProtectionConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection.StpProtectionConfigBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LswStpProtectionHandlerHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpProtectionHandlerHelper.class);

    /**
     * Created eagerly at class load. The class holds no mutable fields, so this one instance is
     * what getInstance hands every caller.
     */
    private static final LswStpProtectionHandlerHelper INSTANCE = new LswStpProtectionHandlerHelper();

    private LswStpProtectionHandlerHelper() {}

    public static LswStpProtectionHandlerHelper getInstance() {
        return INSTANCE;
    }


    /**
     * changeConfigToNorthObject
     * 
     * @param stpProtectionConfigList
     *            转换结果列表
     * @param stpProtectionConfigs
     *            北向STP保护配置
     */
    public void changeConfigToNorthObject(List<StpProtectionConfig> stpProtectionConfigList,
            List<StpProtection> stpProtectionConfigs) {

        LOGGER.debug("[changeConfigToNorthObject] do.");

        // Each input yields exactly one output entry, appended to the caller's list in input
        // order; autoRecoveryInterval is carried over as interval.
        for (StpProtection stpProtection : stpProtectionConfigs) {
            StpProtectionConfigBuilder configBuilder = new StpProtectionConfigBuilder();
            configBuilder.setBpduProtection(stpProtection.getBpduProtection());
            configBuilder.setDeviceId(stpProtection.getDeviceId());
            configBuilder.setEdgedPortEnable(stpProtection.getEdgedPortEnable());
            configBuilder.setInterval(stpProtection.getAutoRecoveryInterval());
            configBuilder.setUpstreamEnable(stpProtection.getUpstreamEnable());

            // Added before the upstream update, so a failure there still leaves this device's
            // converted entry in the list.
            stpProtectionConfigList.add(configBuilder.build());

            // 开启上行口保护时，更新设备上行口的接口配置
            if (null != stpProtection.getUpstreamEnable() && stpProtection.getUpstreamEnable()) {
                // A null upstreamEnable counts as disabled, and the null check avoids unboxing a
                // null Boolean. Only BaseException is caught and logged, so one device's failed
                // template update does not stop the remaining devices; other exceptions propagate
                // to the caller.
                try {
                    updateUPStreamConfig(stpProtection.getDeviceId());
                } catch (BaseException e) {
                    LOGGER.error("changeConfigToNorthObject, upStream update failed, deviceId:{},.",
                            stpProtection.getDeviceId(), e);
                }
            }
        }
    }

    private void updateUPStreamConfig(String deviceId) throws BaseException {

        LOGGER.info("updateUPStreamConfig, deviceId:{}.", deviceId);
        String upStream;
        List<String> deviceList = new ArrayList<>();
        deviceList.add(deviceId);
        // The device record supplies the model, ESN, name, tenant and id used for the template. If
        // no device is found, the update ends with only an error log.
        List<DeviceEntity> deviceEntityList = CommonUtil.getDevicesByDeviceIdList(deviceList);
        if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            LOGGER.error("updateUPStreamConfig, get device failed, deviceId:{}.", deviceId);
            return;
        }

        // Only the first upstream port is handled; for a stacked device the list comes from the
        // stack master's record. An empty result returns without saving anything.
        List<String> upStreamList = getUpStreamPortByDeviceId(deviceId);
        if (CollectionUtil.isCollectionEmpty(upStreamList)) {
            return;
        } else {
            upStream = upStreamList.get(0);
        }

        BusinessConfigTemplateService bussinessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);

        // Checked before any template is read, so a missing service fails the whole update with a
        // BusinessException, which changeConfigToNorthObject logs.
        if (null == bussinessConfigTemplateService) {
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        String model = deviceEntityList.get(0).getModel();

        // 1.查询老的租户给设备下发的Interface模板
        ConfigTemplate oldTemplate = AbstractConfigHandler.getConfig(deviceEntityList.get(0).getId(),
                EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620"
                        + ".LswInterfacesBusiness",
                deviceEntityList.get(0).getTenantId());
        // A template that exists but has null content is handled like no template at all and falls
        // to the create branch below.
        if (null != oldTemplate && oldTemplate.getConfigContent() != null) {

            // 2.1 已有模板时，在老的接口配置上更新上行口
            LswInterfacesBusiness lswIntsOld = (LswInterfacesBusiness) oldTemplate.getConfigContent();

            // The builder starts from a copy of the old business object, so device id, ESN, name
            // and other fields are kept and only the interface list is replaced.
            LswInterfacesBusinessBuilder builder = new LswInterfacesBusinessBuilder(lswIntsOld);

            List<LswInterface> list = getLswInterfaceList(lswIntsOld, upStream, deviceId, model);

            // 2.2 更新生成的模板写入到租户
            builder.setLswInterface(list);
            // The new content goes back into the same template object, which keeps its id, object
            // id and tenant.
            oldTemplate.setConfigContent(builder.build());
            bussinessConfigTemplateService.saveConfigTemplate(oldTemplate);
        } else {
            // 3 新建设备模板，并把Interface的默认下发参数，设置到模板中去，然后保存
            oldTemplate = getConfigTemplate(deviceId, upStream, deviceEntityList);
            bussinessConfigTemplateService.saveConfigTemplate(oldTemplate);
        }
    }

    /**
     * Rebuilds the interface list in its original order, forcing the upstream port's STP edged
     * flag to "false", and appends a default upstream entry if none existed. Example: old
     * [GE0/0/1, GE0/0/2 with edged "true"] and upStream "ge0/0/2" give [GE0/0/1, GE0/0/2 with
     * edged "false"]. With upStream GE0/0/3, the result is both old entries unchanged plus a
     * default GE0/0/3 entry.
     */
    private List<LswInterface> getLswInterfaceList(LswInterfacesBusiness lswIntsOld, String upStream, String deviceId,
            String model) {

        LOGGER.debug("[getLswInterfaceList] do.");
        // 1. 遍历老的定义的接口
        List<LswInterface> list = new ArrayList<>();
        boolean hasUpStreamConfig = false;

        if (!CollectionUtil.isCollectionEmpty(lswIntsOld.getLswInterface())) {

            for (LswInterface lswInterface : lswIntsOld.getLswInterface()) {

                // 1.1 如果名字相同，则更改StpEdged的参数
                if (upStream.equalsIgnoreCase(lswInterface.getInterfaceName())) {
                    // The name match ignores case. If several entries match, each is passed
                    // through addLswInterfaceList and no default entry is added.
                    hasUpStreamConfig = true;
                    addLswInterfaceList(list, lswInterface);

                } else {
                    list.add(lswInterface);
                }
            }
        }

        // 2. 如果老的模板不存在UpStreamPort口，则生成默认的值
        if (!hasUpStreamConfig) {

            LswInterfaceBuilder defaultInterface = makeDefaultNorthboundObject(deviceId, upStream, model);
            list.add(defaultInterface.build());

        }

        return list;
    }

    /**
     * Appends the interface with stpEdgedPort "false". Any other value, including null, triggers a
     * rebuilt copy, since "false".equalsIgnoreCase(null) is false; a value already "false" in any
     * case, such as "FALSE", is appended as is.
     */
    private void addLswInterfaceList(List<LswInterface> list, LswInterface lswInterface) {
        // 1.2如果StpEdged是False，无需更新这个配置，可以直接添加
        if (!"false".equalsIgnoreCase(lswInterface.getStpEdgedPort())) {

            LswInterfaceBuilder newData = new LswInterfaceBuilder(lswInterface);
            newData.setStpEdgedPort("false");

            list.add(newData.build());
        } else {
            list.add(lswInterface);
        }
    }


    /**
     * Builds an unsaved device template for a device with no usable stored interface config. The
     * business object carries the given deviceId, the ESN and name of the first device record, and
     * a single default entry for the upstream port.
     */
    private ConfigTemplate getConfigTemplate(String deviceId, String upStream, List<DeviceEntity> deviceEntityList) {
        String model = deviceEntityList.get(0).getModel();
        String esn = deviceEntityList.get(0).getEsn();
        String deviceName = deviceEntityList.get(0).getName();

        LswInterfacesBusinessBuilder builder = new LswInterfacesBusinessBuilder();
        builder.setDeviceId(deviceId);
        builder.setDeviceEsn(esn);
        builder.setDeviceName(deviceName);

        List<LswInterface> list = new ArrayList<>();
        LswInterfaceBuilder defaultInterface = makeDefaultNorthboundObject(deviceId, upStream, model);
        list.add(defaultInterface.build());

        builder.setLswInterface(list);

        ConfigTemplate oldTemplate = new ConfigTemplate();
        // A random UUID gives each auto-created template a new id. Object id and tenant come from
        // the device record, the same values the lookup in updateUPStreamConfig passes.
        oldTemplate.setId(UUID.randomUUID().toString());
        oldTemplate.setCreateType(CreateType.AUTO_CREATE);
        // Matches the identifier string passed to the lookup in updateUPStreamConfig; the two
        // strings must be changed together.
        oldTemplate.setPolicyIdentify(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620"
                        + ".LswInterfacesBusiness");
        oldTemplate.setObjectId(deviceEntityList.get(0).getId());
        oldTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
        oldTemplate.setTenantId(deviceEntityList.get(0).getTenantId());
        oldTemplate.setName("");
        // Name and content string are left empty; the content is carried as the built object set
        // next.
        oldTemplate.setConfigContentStr("");

        oldTemplate.setConfigContent(builder.build());
        return oldTemplate;
    }

    /**
     * Returns the upstream interface list of the device, or of the stack master when id names a
     * stack. It returns null when getDeviceEntities throws BaseException or when no device record
     * is found.
     */
    private List<String> getUpStreamPortByDeviceId(String id) {
        // Starts empty and is filled by getDeviceEntities with the single id to look up.
        List<String> idTemp = new ArrayList<>();
        List<DeviceEntity> devices;

        try {
            DeviceInfoOnStackService deviceInfo = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            devices = getDeviceEntities(id, idTemp, deviceInfo);
        } catch (BaseException e) {
            LOGGER.error("DeviceInfoOnStackService getDevicesInfoByIds error!", e);
            return null;

        }

        List<String> interfaces = null;
        if (!CollectionUtil.isCollectionEmpty(devices)) {
            interfaces = devices.get(0).getUpstreamInterfaces();

        }
        return interfaces;
    }

    /**
     * For a plain device, looks up id itself. For a stack, fetches the stack info and adds the
     * first member whose role equals the master constant. With no stack info or no master, idTemp
     * stays empty and the lookup runs with an empty id list.
     */
    private List<DeviceEntity> getDeviceEntities(String id, List<String> idTemp, DeviceInfoOnStackService deviceInfo)
            throws BaseException {
        List<DeviceEntity> devices;

        if (!deviceInfo.isDeviceStack(id)) {
            idTemp.add(id);
            devices = CommonUtil.getDevicesByDeviceIdList(idTemp);
            return devices;
        }

        // 堆叠设备取主设备
        List<String> deviceStackIds = new ArrayList<>();
        deviceStackIds.add(id);
        List<DeviceStackBean> devStackBeanList =
                DeviceStackApiImpl.getInstance().getStackInfoByIdList(deviceStackIds, true);
        if (!CollectionUtil.isCollectionEmpty(devStackBeanList)) {
            List<StackMemBean> members = devStackBeanList.get(0).getStackMembers();
            for (StackMemBean member : members) {
                if (LswStpProtectConstants.STACKROLE_MASTER.equals(member.getRole())) {
                    idTemp.add(member.getDeviceId());
                    // Stops at the first master, so at most one id is looked up.
                    break;
                }
            }
        }
        devices = CommonUtil.getDevicesByDeviceIdList(idTemp);
        return devices;
    }


    /**
     * Produces a builder for the upstream port: makeInterfaceInfo sets the name and device id, and
     * makeDefaultInterface sets the interface settings. Both must run before the copy below, which
     * reads both parts of lswInterfaceInfoConfig.
     */
    private LswInterfaceBuilder makeDefaultNorthboundObject(String deviceId, String upStream, String model) {

        LOGGER.info("updateUPStreamConfig, no old config , deviceId:{}, upStream:{}, model:{}.", deviceId, upStream,
                model);

        LswInterfaceInfoConfig lswInterfaceInfoConfig = new LswInterfaceInfoConfig();

        makeInterfaceInfo(lswInterfaceInfoConfig, deviceId, upStream);

        makeDefaultInterface(model, upStream, lswInterfaceInfoConfig);

        LswInterfaceBuilder builder = new LswInterfaceBuilder();

        builder.setInterfaceName(lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName());
        builder.setInterfaceMembers(lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceMemberList());

        builder.setAdministrativeStatus(lswInterfaceInfoConfig.getLswInterfaceConfig().getAdministrativeStatus());
        builder.setAllowThroughVlan(lswInterfaceInfoConfig.getLswInterfaceConfig().getAllowThroughVlan());
        builder.setAutoNegotiationEnable(lswInterfaceInfoConfig.getLswInterfaceConfig().getAutoNegotiationEnable());
        builder.setDescription(lswInterfaceInfoConfig.getLswInterfaceConfig().getDescription());
        builder.setDhcpSnooping(lswInterfaceInfoConfig.getLswInterfaceConfig().getDhcpSnooping());
        builder.setDhcpSnoopingTrusted(lswInterfaceInfoConfig.getLswInterfaceConfig().getDhcpSnoopingTrusted());

        builder.setDuplexMode(lswInterfaceInfoConfig.getLswInterfaceConfig().getDuplexMode());
        builder.setLinkType(lswInterfaceInfoConfig.getLswInterfaceConfig().getLinkType());
        builder.setVlanId(lswInterfaceInfoConfig.getLswInterfaceConfig().getVlanId());
        builder.setStormControl(lswInterfaceInfoConfig.getLswInterfaceConfig().getStormControl());
        builder.setPoe(lswInterfaceInfoConfig.getLswInterfaceConfig().getPoe());
        builder.setNdSnooping(lswInterfaceInfoConfig.getLswInterfaceConfig().getNdSnooping());
        builder.setNaMsgCheck(lswInterfaceInfoConfig.getLswInterfaceConfig().getNaMsgCheck());
        builder.setNsMsgCheck(lswInterfaceInfoConfig.getLswInterfaceConfig().getNsMsgCheck());
        builder.setRsMsgCheck(lswInterfaceInfoConfig.getLswInterfaceConfig().getRsMsgCheck());
        builder.setNdSnoopingTrusted(lswInterfaceInfoConfig.getLswInterfaceConfig().getNdSnoopingTrusted());
        builder.setStpEdgedPort(lswInterfaceInfoConfig.getLswInterfaceConfig().getStpEdgedPort());
        builder.setInterfaceIsolation(lswInterfaceInfoConfig.getLswInterfaceConfig().getInterfaceIsolation());

        return builder;

    }

    private void makeInterfaceInfo(LswInterfaceInfoConfig lswInterfaceInfoConfig, String deviceId,
            String upStream) {
        InterfaceInfo interfaceInfo = new InterfaceInfo();
        interfaceInfo.setInterfaceDeviceId(deviceId);
        interfaceInfo.setInterfaceName(upStream);
        lswInterfaceInfoConfig.setInterfaceInfo(interfaceInfo);
    }

    /**
     * Fills the interface settings from the defaults registered for this model and interface name
     * when they exist, otherwise from fixed values. Both branches set stpEdgedPort to "false" and
     * the allowed VLAN to "1", so the upstream port is never configured as an STP edge port.
     */
    private void makeDefaultInterface(String model, String upStream, LswInterfaceInfoConfig lswInterfaceInfoConfig) {
        Optional<DefaultInterfaceConfigsDto> defaultInterfaceConfigsOpt = DefaultInterfaceConfigsUtil
                .getDefaultInterfaceCongfigsByIfName(model, upStream);

        if (defaultInterfaceConfigsOpt.isPresent()) {
            // Copies the defaults, then overrides the edged port and allowed VLAN regardless of
            // what the defaults held.
            LswInterfaceConfig lswInterfaceConfig = new LswInterfaceConfig(defaultInterfaceConfigsOpt.get());
            lswInterfaceConfig.setStpEdgedPort("false");
            lswInterfaceConfig.setAllowThroughVlan("1");
            lswInterfaceInfoConfig.setLswInterfaceConfig(lswInterfaceConfig);
        } else {
            LswInterfaceConfig lswInterfaceConfig = new LswInterfaceConfig();
            // The config is attached first and filled afterward; the setters change that same
            // object, so the order is harmless. Duplex mode, auto-negotiation and PoE are not set
            // in this branch.
            lswInterfaceInfoConfig.setLswInterfaceConfig(lswInterfaceConfig);
            lswInterfaceConfig.setDescription("");
            lswInterfaceConfig.setAdministrativeStatus(true);
            // The fallback is an enabled trunk port with VLAN id 1 and only VLAN 1 allowed, with
            // storm control, DHCP snooping, ND snooping and its message checks, and isolation all
            // off.
            lswInterfaceConfig.setLinkType("trunk");
            lswInterfaceConfig.setVlanId(1);
            lswInterfaceConfig.setAllowThroughVlan("1");
            lswInterfaceConfig.setStormControl(false);
            lswInterfaceConfig.setDhcpSnooping(false);
            lswInterfaceConfig.setDhcpSnoopingTrusted(false);

            // Nd-Snooping
            lswInterfaceConfig.setNdSnooping(false);

            // NaMsgCheck
            lswInterfaceConfig.setNaMsgCheck(false);

            // NsMsgCheck
            lswInterfaceConfig.setNsMsgCheck(false);

            // RsMsgCheck
            lswInterfaceConfig.setRsMsgCheck(false);

            // Nd-Snooping trusted
            lswInterfaceConfig.setNdSnoopingTrusted(false);

            // StpEdged
            lswInterfaceConfig.setStpEdgedPort("false");

            // 接口隔离
            lswInterfaceConfig.setInterfaceIsolation(false);
        }
    }
}
