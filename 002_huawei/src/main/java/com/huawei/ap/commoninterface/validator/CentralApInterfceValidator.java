/*
 * Validates requests that apply one interface configuration to several AP interfaces, either on
 * one device's panel or on a named panel for a group. Both paths first check the shared
 * configuration through validateStatusAndScenario and the scenario helper. Each requested name
 * must then exist on the panel and suit the scenario for its port ability, and all names must
 * share one ability. The de-duplicated names are written back into the request body, which is
 * mutated in place. The device path also has a name-only mode that only resolves names against the
 * existing configuration map.
 */
package com.huawei.ap.commoninterface.validator;

import com.huawei.ap.commoninterface.central.model.CentralApInterfaceConfig;
import com.huawei.ap.commoninterface.central.model.CentralInterfaceConfigBox;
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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;

/**
 * CentralApInterfaceValidator
 */
public final class CentralApInterfceValidator {
    private static CentralApInterfceValidator instance = new CentralApInterfceValidator();

    private CentralApInterfceValidator() {
    }

    public static CentralApInterfceValidator getInstance() {
        return instance;
    }

    /**
     * 单/多个接口单独配置校验
     *
     * @param body        接口配置请求数据
     * @param panelInfo    接口面板
     * @param oldConfigMap 原配置
     * @throws BaseException 基础异常
     */
    public void validateDeviceConfig(CentralInterfaceConfigBox body, PanelInfo panelInfo,
                                     Map<String, CentralApInterfaceBuilder> oldConfigMap) throws BaseException {
        if (null == body) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }

        // The panel name applies only to group requests, so it is cleared for device requests.
        body.setPanelName(null);
        Boolean updateSingleIf = body.getUpdateSingleIf();

        // A true flag is reset to null and so takes the full validation path, the same as null.
        // Only an explicit false takes the name-only branch below, which skips configuration and
        // panel checks.
        if (null != updateSingleIf && updateSingleIf) {
            updateSingleIf = null;
            body.setUpdateSingleIf(null);
        }

        List<String> configIfNames = body.getConfigIfNames();

        if (CollectionUtil.isCollectionEmpty(configIfNames)) {
            throw new ValidatorException("core.validator.network.cloudapinterface.name.not.exist.0304071003");
        }

        CentralApInterfaceConfig ifInfo = body.getInterfaceConfig();

        // Status and scenario are normalised first because dealAllScenario reads the trimmed
        // scenario and the defaulted status.
        if (null == updateSingleIf) {
            validateStatusAndScenario(ifInfo);
            CentralApInterfaceValidatorHelper.getInstance().dealAllScenario(ifInfo);
            Set<String> ifNames = new HashSet<>();
            String ifNameTemp = null;
            Map<String, InterfaceInfo> panelIfMap = InterfaceUtil.parseIfpanel(panelInfo);
            // 校验接口名及接口能力
            for (String ifName : configIfNames) {
                ifNameTemp = ApInterfaceCommonValidator.validateInterfaceName(ifName, panelIfMap);
                validateInterfaceAbility(ifNameTemp, ifInfo, panelIfMap);
                ifNames.add(ifNameTemp);
            }

            // The last validated name serves as the reference ability. For example, one wan port
            // and one lan port fail with the mixed WAN/LAN error even though each passed its own
            // ability check.
            String interfaceAility = panelIfMap.get(ifNameTemp).getInterfaceAbility();

            for (String ifName : ifNames) {
                if (!interfaceAility.equals(panelIfMap.get(ifName).getInterfaceAbility())) {
                    throw new ValidatorException(
                            "core.validator.network.apinterface.unsupport.config.at.same.time.wan.lan.error.0304071061");
                }
            }

            // Names pass through a HashSet, so duplicates collapse and the written-back list need
            // not follow the request order.
            body.setConfigIfNames(new ArrayList<>(ifNames));
        } else {
            // Only names already present in oldConfigMap pass, each trimmed by the helper before
            // de-duplication.
            Set<String> ifNames = new HashSet<>();
            for (String ifName : configIfNames) {
                ifNames.add(CentralApInterfaceValidatorHelper.getInstance().validateDeviceIfName(
                        ifName, oldConfigMap));
            }
            body.setConfigIfNames(new ArrayList<>(ifNames));
        }
    }

    /**
     * 分组接口校验
     *
     * @param body 接口配置请求数据
     * @param supportIfpanelMap 支持的接口面板
     * @throws BaseException 基础异常
     */
    public void validateGroupConfig(CentralInterfaceConfigBox body,
                                    Map<String, PanelInfo> supportIfpanelMap) throws BaseException {
        if (null == body) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }

        String panelName = body.getPanelName();
        // Group requests never use the single-interface mode, so the flag is always cleared here.
        body.setUpdateSingleIf(null);
        // 判空
        if (StringUtil.isTrimStrEmpty(panelName)) {
            throw new ValidatorException("core.validator.network.apinterface.panelname.error.0304071062");
        }
        // The trimmed panel name is stored back and used for the support-map lookup, so " P1 "
        // matches the key "P1".
        String panelNameTrim = panelName.trim();
        body.setPanelName(panelNameTrim);
        // 范围
        if (!supportIfpanelMap.containsKey(panelNameTrim)) {
            throw new ValidatorException("core.validator.network.apinterface.panelname.error.0304071062");
        }

        CentralApInterfaceConfig ifInfo = body.getInterfaceConfig();
        // 校验状态
        validateStatusAndScenario(ifInfo);
        // Unlike the device path, the configuration is validated before the name list, so an empty
        // name list is reported only after the configuration has passed.
        CentralApInterfaceValidatorHelper.getInstance().dealAllScenario(ifInfo);

        List<String> configIfNames = body.getConfigIfNames();
        if (CollectionUtil.isCollectionEmpty(configIfNames)) {
            throw new ValidatorException("core.validator.network.cloudapinterface.name.not.exist.0304071003");
        }

        // 校验接口名及接口能力
        Set<String> ifNames = new HashSet<>();
        String ifNameTemp = null;
        PanelInfo panelInfo = supportIfpanelMap.get(panelNameTrim);
        Map<String, InterfaceInfo> panelIfMap = InterfaceUtil.parseIfpanel(panelInfo);
        // Names are checked against the selected panel only; each must resolve there and suit the
        // scenario.
        for (String ifName : configIfNames) {
            ifNameTemp = ApInterfaceCommonValidator.validateInterfaceName(ifName, panelIfMap);
            ifNames.add(ifNameTemp);
            validateInterfaceAbility(ifNameTemp, ifInfo, panelIfMap);
        }

        String interfaceAility = panelIfMap.get(ifNameTemp).getInterfaceAbility();

        for (String ifName: ifNames) {
            if (!interfaceAility.equals(panelIfMap.get(ifName).getInterfaceAbility())) {
                throw new ValidatorException(
                        "core.validator.network.apinterface.unsupport.config.at.same.time.wan.lan.error.0304071061");
            }
        }

        body.setConfigIfNames(new ArrayList<>(ifNames));
    }

    private void validateInterfaceAbility(String interfaceName, CentralApInterfaceConfig ifInfo, Map<String, InterfaceInfo> panelIfMap) throws ValidatorException {
        InterfaceInfo def = panelIfMap.get(interfaceName);
        // Ability gates scenarios. wan allows root and uppoint and forces the status to true, so
        // an uppoint request with status false ends up enabled. lan allows endpoint, accessStrict,
        // cascade and middle, and wanorlan allows all six. Any other or null ability is not
        // checked.
        String defability = def.getInterfaceAbility();
        // 接入方案和面板的接口能力的关系：
        // WAN口只兼容WAN口的接入方案，LAN口只兼容LAN口的接入方案；
        // WANorLAN口兼容所有接入方案；其他能力不做校验。
        if (StringUtil.equal(defability, "wan")) {
            // 输入的接入方案和面板上的不匹配
            if (!StringUtil.equal(ifInfo.getScenario(), "root") && !StringUtil.equal(ifInfo.getScenario(), "uppoint")) {
                throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
            } else {
                // WAN口能力时接口状态固定为true
                ifInfo.setInterfaceStatus(true);
            }
        } else if (StringUtil.equal(defability, "lan")) {
            List<String> interfaceSenceLan = new ArrayList<>();
            interfaceSenceLan.add("endpoint");
            interfaceSenceLan.add("accessStrict");
            interfaceSenceLan.add("cascade");
            interfaceSenceLan.add("middle");
            if (!interfaceSenceLan.contains(ifInfo.getScenario())) {
                throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
            }
        } else if (StringUtil.equal(defability, "wanorlan")) {
            List<String> interfaceSenceWanorlan = new ArrayList<>();
            interfaceSenceWanorlan.add("endpoint");
            interfaceSenceWanorlan.add("accessStrict");
            interfaceSenceWanorlan.add("root");
            interfaceSenceWanorlan.add("cascade");
            interfaceSenceWanorlan.add("middle");
            interfaceSenceWanorlan.add("uppoint");
            if (!interfaceSenceWanorlan.contains(ifInfo.getScenario())) {
                throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
            }
        }
    }

    /**
     * 校验接口状态、描述及接入场景
     *
     * @param ifInfo 接口配置
     * @throws ValidatorException 校验异常
     */
    private void validateStatusAndScenario(CentralApInterfaceConfig ifInfo) throws ValidatorException {
        // A null configuration is rejected, status defaults to true, and the description is
        // replaced by its validated form. The scenario is trimmed so " root " matches later, and a
        // null scenario is rejected here rather than reaching dealAllScenario.
        if (null == ifInfo) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }

        if (null == ifInfo.getInterfaceStatus()) {
            ifInfo.setInterfaceStatus(true);
        }

        ifInfo.setDescription(ApInterfaceCommonValidator.validateDescription(ifInfo.getDescription()));
        if (null != ifInfo.getScenario()) {
            ifInfo.setScenario(ifInfo.getScenario().trim());
        } else {
            throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
        }
    }
}
