/*
 * Resolves the speed mode a device should run in. It reads the mode stored in the device's
 * interface configuration template, falls back to a default picked from the dynamic device mode
 * list by model and ESN pattern, and checks whether that mode is among the modes a device reports.
 */
package com.huawei.lsw.lswinterface.util.board;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.DynamicDeviceModeDto;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceModeUtil {
    private static final Logger log = LoggerFactory.getLogger(DeviceModeUtil.class);

    private DeviceModeUtil() {

    }

    /**
     * getConfigDeviceMode
     *
     * @param deviceEntity deviceEntity
     * @return String
     */
    public static String getConfigDeviceMode(DeviceEntity deviceEntity) {
        // A missing template maps to null content, which sends the call down the default-mode
        // path.
        ConfigTemplate template = LswBoardUtil.getConfigTemplate(deviceEntity.getId(), deviceEntity.getTenantId());
        return getConfigDeviceMode(deviceEntity,
                Optional.ofNullable(template).map(ConfigTemplate::getConfigContent).orElse(null));
    }

    /**
     * getConfigDeviceMode
     *
     * @param deviceEntity deviceEntity
     * @param dataObject dataObject
     * @return String
     */
    public static String getConfigDeviceMode(DeviceEntity deviceEntity, DataObject dataObject) {
        // Any content that is not an LswInterfacesBusiness, including null, falls back to the
        // default mode.
        if (!(dataObject instanceof LswInterfacesBusiness)) {
            log.info("template is empty");
            return getDefaultDeviceMode(deviceEntity.getModel(), deviceEntity.getEsn());
        }
        String deviceMode = ((LswInterfacesBusiness) dataObject).getDeviceMode();
        log.info("getConfigDeviceMode:{}", deviceMode);
        // A blank or whitespace-only stored mode is treated as not configured.
        if (StringUtil.isTrimStrEmpty(deviceMode)) {
            log.info("deviceMode is not config");
            return getDefaultDeviceMode(deviceEntity.getModel(), deviceEntity.getEsn());
        }
        return deviceMode;
    }

    /**
     * getDefaultDeviceMode
     *
     * @param model model
     * @param esn esn
     * @return String
     */
    public static String getDefaultDeviceMode(String model, String esn) {
        // Returns null when the mode list is empty or has no entry whose device type equals the
        // model.
        log.info("getDefaultDeviceMode:{}, {}", model, esn);
        List<DynamicDeviceModeDto> dynamicDeviceDtoList = DynamicInterfaceUtil.getDynamicDeviceModeList();
        log.info("getDefaultDeviceMode:{}", dynamicDeviceDtoList);
        if (CollectionUtil.isCollectionEmpty(dynamicDeviceDtoList)) {
            log.error("dynamicDeviceDtoList is empty");
            return null;
        }
        List<DynamicDeviceModeDto> filterDeviceModeList = dynamicDeviceDtoList.stream()
                .filter(dto -> dto.getDeviceType().equals(model)).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(filterDeviceModeList)) {
            return null;
        }
        // The no-ESN mode comes from the first entry for the model. It is used when the ESN is
        // empty and when no entry's pattern matches.
        String noEsnMode = filterDeviceModeList.get(0).getNoEsnMode();
        if (StringUtil.isStringEmpty(esn)) {
            return noEsnMode;
        }
        // Each entry's pattern must match the whole ESN. If several entries match, findAny may
        // return the default of any one of them.
        return filterDeviceModeList.stream()
                .filter(item -> Pattern.compile(item.getEsnPattern()).matcher(esn).matches())
                .map(DynamicDeviceModeDto::getDefaultSpeedMode).findAny().orElse(noEsnMode);
    }

    /**
     * isDeviceModeMatch
     *
     * @param deviceEntity deviceEntity
     * @param realDeviceMode realDeviceMode
     * @return boolean
     */
    public static boolean isDeviceModeMatch(DeviceEntity deviceEntity, String realDeviceMode) {
        // An empty configured mode counts as a match, so a device with no resolvable mode is never
        // flagged.
        String configDeviceMode = getConfigDeviceMode(deviceEntity);
        log.info("isDeviceModeMatch configDeviceMode is {}", configDeviceMode);
        if (StringUtil.isStringEmpty(configDeviceMode)) {
            return true;
        }
        // The reported string is split on semicolons and compared element by element. Example:
        // "m1;m2" matches configured "m2" but not "m".
        return Arrays.asList(realDeviceMode.split(";")).contains(configDeviceMode);
    }
}
