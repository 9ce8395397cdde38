/*
 * Carries shared parameters as one mutable bean: Lombok generates a getter and setter for every
 * field, and the class has no constructor logic, validation or copying. Object fields start as
 * null and the two booleans as false, so callers must set what they later read. Collections are
 * stored by reference, so changes made through a map or list returned by a getter are seen by
 * every holder of this instance.
 */
package com.huawei.lsw.lswinterface.model;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * 全局常用参数实体类
 *
 */
@Getter
@Setter
public class GlobalParam {
    private ConfigObject configObject;

    private Map<String, String> messageIds;

    private ConfigTemplate oldConfigTemplate;

    private Map<String, String> intfBoardModelMap;

    private Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap;

    private List<DefaultInterfaceConfigsDto> boardSupportIfConfig;

    private String deviceId;

    private String siteId;

    private DataObject lswinterfaceConfig;

    /**
     * Lombok names this boolean's accessors isDeviceTemplate() and setDeviceTemplate(), dropping
     * the is prefix for the setter, so they stay distinct from the deviceTemplateConfig accessors
     * isDeviceTemplateConfig() and setDeviceTemplateConfig().
     */
    private boolean isDeviceTemplate;

    private boolean deviceTemplateConfig;

    private String deviceTemplateId;

    private List<String> deviceTemplateDeviceIds;

    private LldpBusiness lldpConfig;

    private MgrvlanBusiness mgrvlanConfig;

    private LswtrafficPolicies trafficPolicyconfig;

    private Map<String, DeviceEntity> deviceIdToDevice;

    private Map<String, String> deviceToEthTrunkMembersAdapParams;

    private DataObject newConfig;

    private Map<String, LldpBusiness> deviceIdTolldpConfig;

    private Map<String, LswtrafficPolicies> deviceIdToTrafficPolicy;

    private Map<String, ConfigTemplate> deviceIdToConfigTemplate;

    private String deviceType;
}
