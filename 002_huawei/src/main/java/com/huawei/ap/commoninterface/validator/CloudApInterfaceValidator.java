/*
 * Validates and normalizes an interface configuration body in place, for either one device or a
 * device group. On the device path, the requested names are resolved against a parsed panel and
 * the shared config is checked against each port's ability. When the single-interface update flag
 * is false, the names are only checked against the device's old configuration instead. The group
 * path picks the panel by its trimmed name, checks the shared config, and then hands name
 * resolution to CloudApInterfaceValidatorHelper. Any failure throws ValidatorException with a
 * message key.
 */
package com.huawei.ap.commoninterface.validator;

import com.huawei.ap.commoninterface.cloudinterface.model.CloudApInterfaceConfig;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceConfigBox;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;

/**
 * 商用接口配置校验类
 */
public final class CloudApInterfaceValidator {

    /**
     * Eagerly created single instance; the class keeps no other state.
     */
    private static CloudApInterfaceValidator instance = new CloudApInterfaceValidator();


    private CloudApInterfaceValidator() {
    }


    /**
     * 获取单例
     *
     * @return 单例
     */
    public static CloudApInterfaceValidator getInstance() {
        return instance;
    }

    /**
     * 设备级商用接口配置校验
     *
     * @param body 接口配置body
     * @param panelInfo 业务口面板
     * @param oldConfigMap 业务口老的配置
     * @throws BaseException ValidatorException
     */
    public void validateDeviceConfig(CloudInterfaceConfigBox body, PanelInfo panelInfo,
                                      Map<String, CloudApInterfaceBuilder> oldConfigMap) throws BaseException {
        validateNull(body, "core.validator.network.fwinterface.configdata.error.0304190001");
        // The panel name is cleared on every device-level body; the panel comes from the panelInfo
        // argument instead.
        body.setPanelName(null);
        Boolean updateSingleIf = body.getUpdateSingleIf();
        // A true flag is folded into null, both locally and on the body, so only an explicit false
        // reaches the old-config branch below.
        if (null != updateSingleIf && updateSingleIf) {
            updateSingleIf = null;
            body.setUpdateSingleIf(null);
        }

        List<String> configIfNames = body.getConfigIfNames();
        // This check runs before either branch, so an empty name list fails even when the flag is
        // false.
        if (CollectionUtil.isCollectionEmpty(configIfNames)) {
            throw new ValidatorException(
                    "core.validator.network.cloudapinterface.name.not.exist.0304071003");
        }

        // Example: a flag of null or true runs the full panel and ability checks; false skips
        // validateIfInfo and only matches names against oldConfigMap.
        if (null == updateSingleIf) {
            personalizedConfInterface(body, panelInfo, configIfNames);
        } else {
            // The set drops repeated names, so ["a", "a"] leaves one entry, and the list written
            // back follows HashSet order rather than request order.
            Set<String> ifNames = new HashSet<>();
            for (String ifName : configIfNames) {
                ifNames.add(validateDeviceIfName(ifName, oldConfigMap));
            }
            body.setConfigIfNames(new ArrayList<>(ifNames));
        }
    }

    /**
     * The config is normalized first because validateInterfaceAbility compares the trimmed
     * scenario value set by validateIfInfo.
     */
    private void personalizedConfInterface(CloudInterfaceConfigBox body, PanelInfo panelInfo,
                                            List<String> configIfNames) throws BaseException {
        CloudApInterfaceConfig ifInfo = body.getInterfaceConfig();
        validateIfInfo(ifInfo);

        ApInterfaceScenarioValidator.configToSence(ifInfo);

        Set<String> ifNames = new HashSet<>();
        String ifNameTemp = null;
        Map<String, InterfaceInfo> panelIfMap = InterfaceUtil.parseIfpanel(panelInfo);
        for (String ifName : configIfNames) {
            ifNameTemp = ApInterfaceCommonValidator.validateInterfaceName(ifName, panelIfMap);
            ifNames.add(ifNameTemp);

            CloudApInterfaceValidatorHelper.getInstance()
                    .validateInterfaceAbility(ifNameTemp, ifInfo, panelIfMap);
        }

        // The list is non-empty, so ifNameTemp holds the last resolved name, and every chosen port
        // must report its exact ability string; one "wan" port plus one "lan" port is rejected.
        String interfaceAility = panelIfMap.get(ifNameTemp).getInterfaceAbility();
        for (String ifName : ifNames) {
            if (!interfaceAility.equals(panelIfMap.get(ifName).getInterfaceAbility())) {
                throw new ValidatorException(
                        "core.validator.network.apinterface.unsupport.config.at.same.time.wan.lan.error.0304071061");
            }
        }

        body.setConfigIfNames(new ArrayList<>(ifNames));
    }

    private void validateNull(Object obj, String errorMsg) throws ValidatorException {
        if (null == obj) {
            throw new ValidatorException(errorMsg);
        }
    }

    /**
     * Used by both entry points: requires a config, defaults enable to true, normalizes the
     * description and requires a scenario.
     */
    private void validateIfInfo(CloudApInterfaceConfig ifInfo) throws ValidatorException {
        if (null == ifInfo) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }

        if (null == ifInfo.getEnable()) {
            ifInfo.setEnable(true);
        }

        ifInfo.setDescription(ApInterfaceCommonValidator.validateDescription(ifInfo.getDescription()));

        if (null == ifInfo.getSence()) {
            throw new ValidatorException(
                    "core.validator.network.cloudapinterface.unsupport.sence.0304071007");
        }

        // Trimming lets " root " match the exact scenario strings compared later.
        ifInfo.setSence(ifInfo.getSence().trim());
    }

    /**
     * A name passes only if its trimString result is non-empty and is a key of oldConfigMap; that
     * result is returned.
     */
    private String validateDeviceIfName(String name, Map<String, CloudApInterfaceBuilder> oldConfigMap)
            throws ValidatorException {
        String interfaceNameTrim = StringUtil.trimString(name);
        if (!StringUtil.isStringEmpty(interfaceNameTrim) && oldConfigMap.containsKey(interfaceNameTrim)) {
            return interfaceNameTrim;
        }

        throw new ValidatorException(
                "core.validator.network.cloudapinterface.name.not.exist.0304071003");
    }

    /**
     * 域级商用接口配置校验
     *
     * @param body 接口配置body
     * @param supportIfpanelMap panel名称和panel对应关系
     * @param deviceGroupId 设备组id
     * @throws BaseException ValidatorException
     */
    public void validateGroupConfig(CloudInterfaceConfigBox body,
                                     Map<String, PanelInfo> supportIfpanelMap, String deviceGroupId)
            throws BaseException {
        if (null == body) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }

        String panelName = body.getPanelName();
        // The single-interface flag is cleared before any check, so even a rejected group body
        // leaves without it.
        body.setUpdateSingleIf(null);
        if (StringUtil.isTrimStrEmpty(panelName)) {
            throw new ValidatorException("core.validator.network.apinterface.panelname.error.0304071062");
        }

        // The trimmed name is written back before the lookup, so the body keeps it even when the
        // lookup below rejects it.
        String panelNameTrim = panelName.trim();
        body.setPanelName(panelNameTrim);
        if (!supportIfpanelMap.containsKey(panelNameTrim)) {
            throw new ValidatorException("core.validator.network.apinterface.panelname.error.0304071062");
        }

        CloudApInterfaceConfig ifInfo = body.getInterfaceConfig();
        validateIfInfo(ifInfo);

        // The group path checks the scenario against the device group id, where the device path
        // calls configToSence instead.
        ApInterfaceScenarioValidator.validateGlobalConfigScenario(ifInfo, deviceGroupId);

        CloudApInterfaceValidatorHelper.getInstance()
                .confIfNames(body, supportIfpanelMap, panelNameTrim, ifInfo);
    }

}
