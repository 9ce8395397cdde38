/*
 * Entry points for AP subnet DHCP checks on add or edit and on delete. For add or edit, the DHCP
 * enable flag must be non-null. When the flag is false nothing else is checked; when it is true a
 * DHCP config must be present and goes to the DHCP server validator for the detailed checks. For
 * delete, the method finds the site's devices, loads the AP subnet configs bound to them and
 * collects their ids. Every id requested for deletion must be among those ids.
 */
package com.huawei.ap.apsubnet.validator;

import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.ap.apsubnet.model.DhcpConfig;
import com.huawei.ap.apsubnet.util.ApSubnetViewUtil;
import com.huawei.ap.apsubnet.util.ApSubnetViewUtilHelper;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dhcp Validator
 */
public final class ApDhcpValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApDhcpValidator.class);

    private static final ApDhcpValidator INSTANCE = new ApDhcpValidator();

    private ApDhcpValidator() {
    }

    public static ApDhcpValidator getInstance() {
        return INSTANCE;
    }

    /**
     * validate dhcp config
     *
     * @param apSubnetConfig apSubnetConfig
     * @throws ValidatorException ValidatorException
     */
    public void validateDhcp(ApSubnetConfig apSubnetConfig) throws ValidatorException {
        // SLF4J renders the whole config through its toString at info level.
        LOGGER.info("Start validate dhcp, config is :{}", apSubnetConfig);

        validatorDhcpProcess(apSubnetConfig);
    }

    private void validatorDhcpProcess(ApSubnetConfig apSubnetConfig) throws ValidatorException {
        // A null flag throws instead of defaulting to false, so callers must always set
        // dhcpEnable.
        boolean isDhcpEnable = Optional.ofNullable(apSubnetConfig.getDhcpEnable()).orElseThrow(() ->
                new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", "dhcpEnable"));
        if (!isDhcpEnable) {
            return;
        }

        DhcpConfig dhcpConfig = apSubnetConfig.getDhcpConfig();
        // Enabled DHCP without a config is an error, not a reason to skip the checks.
        if (null == dhcpConfig) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcpEnable.not.allowed.0304060023");
        }

        ApDhcpServerValidator.getInstance().validateDhcpServer(apSubnetConfig, dhcpConfig);
    }

    /**
     * 删除场景校验id要存在
     *
     * @param ids ids
     * @param siteId siteId
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     */
    public void validateDeleteConfigIds(List<String> ids, String siteId) throws ValidatorException,
            BusinessException {
        LOGGER.debug("validateDeleteConfigIds start.");
        // The site id is used as the device group id to find the devices in the site.
        List<DeviceEntity> devicesInSite = IDeviceApi.getInstance().getDeviceByDeviceGroupId(siteId).getData();
        List<String> deviceIds = ApSubnetViewUtil.getDeviceIds(devicesInSite);

        // Configs are looked up by the site's device ids and then enriched with the device data
        // before their ids are read.
        List<ConfigTemplate> configTemplateList = ApSubnetViewUtilHelper.getApSubnetByDeviceIds(deviceIds);

        List<ApSubnetConfig> apSubnetConfigs = ApSubnetViewUtilHelper
                .updateApSubnetDeviceInfo(configTemplateList, devicesInSite);
        List<String> oldIds = apSubnetConfigs.stream().map(ApSubnetConfig::getId)
                .collect(Collectors.toList());

        // Repeated ids pass as long as each exists. An empty ids list always passes, because
        // containsAll of an empty list is true.
        if (!oldIds.containsAll(ids)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", "id");
        }
    }
}
