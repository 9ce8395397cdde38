/*
 * Validates LLDP proxy settings on interfaces, but only for the device model "S5732-H48XUM2CC";
 * any other model returns at once. validateLldpProxy walks the request once. A port that enables
 * optical-port LLDP but is not an XGigabitEthernet fiber port has that flag and its electrical
 * port cleared. A port that doesn't enable it loses its electrical port. Any other port has its
 * electrical port checked as an unused, non-upstream copper port. It then projects the device's
 * current interface list with the requested bindings applied, and rejects any electrical port that
 * another optical port would still hold. The input configs are modified in place.
 */
package com.huawei.lsw.lswinterface.validator;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.util.InterfaceStaticMap;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述:LLdpProxyValidatorUtil
 */
public final class LLdpProxyValidatorUtil {
    private static final Logger LOGGER =
        LoggerFactory.getLogger(LLdpProxyValidatorUtil.class);

    private LLdpProxyValidatorUtil() {
    }

    /**
     * verify lldp-proxy config
     *
     * @param interfaceInfoConfigList  待校验的接口配置，不合法的lldp-proxy配置项会被清空
     * @param defaultConfigMap         当前设备的缺省数据
     * @param currentIfConfigMap       当前设备的interface配置
     * @param objectId                 sessinId或者lswId
     * @param deviceModel              设备型号
     * @throws ValidatorException      lldp-proxy配置校验不通过时报错
     */
    public static void validateLldpProxy(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
        Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap,
        Map<String, List<LswInterface>> currentIfConfigMap, String objectId,
        String deviceModel) throws ValidatorException {
        // 仅S5732-H48XUM2CC型号需要校验，其他型号直接返回
        if (!StringUtil.equal(deviceModel, "S5732-H48XUM2CC")) {
            return;
        }
        // The defaults for this objectId, keyed by interface name, serve both the fiber test and
        // the copper test below.
        Map<String, DefaultInterfaceConfigsDto> nameDefIfMap =
                InterfaceStaticMap.getIfNameAndDefConfigMap(defaultConfigMap.get(objectId));
        // 获取,需要下发或已经下发过配置的端口配置名称
        List<String> interfaceNameList = new ArrayList<>();
        // 用于存放光口及其绑定的电口
        Map<String, String> opticalAndElectricalMap = new HashMap<>();
        // 存放需要下发的电口
        List<String> electricalNameList = new ArrayList<>();
        // 获取当前设备的UpStream以便于后续校验电口
        List<String> upStreamList = getUpStreamList(currentIfConfigMap);
        // interfaceNameList gets every requested interface, not only the optical ones, so that
        // getNewCurrentIfConfig overwrites the binding of every interface in the request, possibly
        // with null.
        for (LswInterfaceInfoConfig lswInterfaceInfoConfig : interfaceInfoConfigList) {
            String interfaceName = lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName();
            interfaceNameList.add(interfaceName);
            LswInterfaceConfig lswInterfaceConfig = lswInterfaceInfoConfig.getLswInterfaceConfig();
            // 开启了光口lldp
            if (lswInterfaceConfig.getOpticalPortLldpEnable() != null
                && lswInterfaceConfig.getOpticalPortLldpEnable()) {
                // 校验此接口是否为SFP接口，不是的话就强制设为不下发
                if (!isOpticalPort(interfaceName, nameDefIfMap)) {
                    // Clearing both fields drops this port's LLDP proxy setting from the request
                    // instead of raising an error.
                    lswInterfaceConfig.setOpticalPortLldpEnable(null);
                    lswInterfaceConfig.setElectricalPortName(null);
                } else {
                    String electricalPortName = lswInterfaceConfig.getElectricalPortName();
                    // electricalNameList grows with each accepted port, so a second optical port
                    // in the same request that names the same copper port fails here.
                    validateElectricalPort(electricalPortName, nameDefIfMap, electricalNameList, upStreamList);
                    opticalAndElectricalMap.put(interfaceName, electricalPortName);
                }
            } else {
                // With optical LLDP off, the electrical port is cleared, which also keeps
                // validateIsElectricalPortBound from checking this interface.
                lswInterfaceConfig.setElectricalPortName(null);
            }
        }
        // 预处理，确定每个光口下发后绑定的电口信息，由此来预判不同光口绑定的电口问题
        List<LswInterface> newCurrentIfConfig =
            getNewCurrentIfConfig(interfaceNameList, currentIfConfigMap.get(objectId), opticalAndElectricalMap);
        // 判断下发后是否存在不同光口绑定了相同的电口
        validateIsElectricalPortBound(newCurrentIfConfig, interfaceInfoConfigList);
    }

    /**
     * Collects the names of interfaces whose manual upstream flag is TRUE, gathered from every
     * list in the map rather than only the one under objectId; a null or false flag is skipped,
     * and a null or empty map gives an empty list.
     */
    private static List<String> getUpStreamList(Map<String, List<LswInterface>> currentIfConfigMap) {
        List<String> upStreamList = new ArrayList<>();
        if (CollectionUtil.isMapEmpty(currentIfConfigMap)) {
            return upStreamList;
        }
        for (List<LswInterface> lswInterfaceList : currentIfConfigMap.values()) {
            for (LswInterface lswInterface : lswInterfaceList) {
                if (lswInterface.isManualUpStream() != null && lswInterface.isManualUpStream()) {
                    upStreamList.add(lswInterface.getInterfaceName());
                }
            }
        }
        return upStreamList;
    }

    // 校验电口是否已绑定到其他光口,如果已绑定则报错
    private static void validateIsElectricalPortBound(List<LswInterface> newCurrentIfConfig,
        List<LswInterfaceInfoConfig> interfaceInfoConfigList) throws ValidatorException {
        // The projection is empty when the device has no current interfaces or no request port
        // kept optical LLDP enabled, and then nothing is checked.
        if (CollectionUtil.isCollectionEmpty(newCurrentIfConfig)) {
            return;
        }
        for (LswInterfaceInfoConfig lswInterfaceInfoConfig : interfaceInfoConfigList) {
            String interfaceName = lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName();
            String electricalPortName = lswInterfaceInfoConfig.getLswInterfaceConfig().getElectricalPortName();
            if (StringUtil.isStringEmpty(electricalPortName)) {
                continue;
            }
            // Example: the request binds optical port A to copper port C, while port B, which is
            // not in the request, still holds C in the projection; the names differ and the
            // electrical ports match, so this throws.
            for (LswInterface lswInterface : newCurrentIfConfig) {
                // 判断是否是同一个接口,同一个接口可以重复绑
                if (!StringUtil.equal(lswInterface.getInterfaceName(), interfaceName)
                    && StringUtil.equal(lswInterface.getElectricalPortName(), electricalPortName)) {
                    LOGGER.error("port {} has bind other port {}", electricalPortName, lswInterface.getInterfaceName());
                    throw new ValidatorException(
                        "core.validator.network.lswinterface.electrical.port.bind.to.other.optical.port"
                            + ".0x00f3010g", new String[]{electricalPortName});
                }
            }
        }
    }

    // 处理后的本端口数据
    private static List<LswInterface> getNewCurrentIfConfig(List<String> interfaceNameList,
        List<LswInterface> currentIfConfigList, Map<String, String> opticalAndElectricalMap) {
        List<LswInterface> newCurrentIfConfigList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(currentIfConfigList) || CollectionUtil.isMapEmpty(
            opticalAndElectricalMap)) {
            return newCurrentIfConfigList;
        }
        for (LswInterface lswInterface : currentIfConfigList) {
            // Each current interface is copied through the builder, leaving the device's list
            // unchanged. A requested name takes its binding from the map. A requested name absent
            // from the map, whether its proxy was off or cleared above, gets null, meaning its
            // copper port is released.
            LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
            if (interfaceNameList.contains(lswInterface.getInterfaceName())) {
                lswInterfaceBuilder.setElectricalPortName(opticalAndElectricalMap.get(lswInterface.getInterfaceName()));
            }
            newCurrentIfConfigList.add(lswInterfaceBuilder.build());
        }
        return newCurrentIfConfigList;
    }

    private static boolean isOpticalPort(String interfaceName, Map<String, DefaultInterfaceConfigsDto> nameDefIfMap) {
        DefaultInterfaceConfigsDto
            defaultInterfaceConfigsDto = nameDefIfMap.get(interfaceName);
        // Example: an "XGigabitEthernet" name whose default physical nature is "fiber" is optical.
        // It is not optical when no default entry exists, when the nature differs, or when the
        // name has another prefix.
        return defaultInterfaceConfigsDto != null && StringUtil.equal(defaultInterfaceConfigsDto.getPhysicalNature(),
            "fiber") && interfaceName.startsWith("XGigabitEthernet");
    }

    private static void validateElectricalPort(String electricalPortName,
        Map<String, DefaultInterfaceConfigsDto> nameDefIfMap, List<String> electricalNameList, List<String> upStreamList)
        throws ValidatorException {
        // The name is checked against the device defaults before its default entry is read on the
        // next line.
        LswInterfaceValidator.validateInterfaceName(electricalPortName, nameDefIfMap);
        DefaultInterfaceConfigsDto lldpProxyInterfaceConfig = nameDefIfMap.get(electricalPortName);
        // 判断电口是否为铜口，且未被重复使用、不是UpStream口
        if (!StringUtil.equal(lldpProxyInterfaceConfig.getPhysicalNature(), "copper") || electricalNameList.contains(
            electricalPortName) || upStreamList.contains(electricalPortName)) {
            LOGGER.error("port {} is {} not copper", electricalPortName, lldpProxyInterfaceConfig.getPhysicalNature());
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"electricalPortName"});
        }
        // The port is recorded only after it passes, so the list holds the copper ports accepted
        // so far in this request.
        electricalNameList.add(electricalPortName);
    }
}
