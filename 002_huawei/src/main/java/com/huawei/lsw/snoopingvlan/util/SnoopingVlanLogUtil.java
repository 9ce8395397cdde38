/*
 * Fills an operation log object for a snooping VLAN update, setting fixed log and message keys and
 * building the ordered detail list that the log message reads. Both branches produce nine entries
 * in the same order: object name, bracketed device name, DHCP VLANs, ND VLANs, ND check details in
 * English and Chinese, SAVI state, and English and Chinese error details from the exception. When
 * data is not a SnoopingVlanConfig, placeholders fill the config slots so that later positions
 * stay aligned.
 */
package com.huawei.lsw.snoopingvlan.util;

import com.huawei.campus.acm.configframework.log.DeviceId2Esn;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.snoopingvlan.model.NdSnoopingVlanConfig;
import com.huawei.lsw.snoopingvlan.model.SnoopingVlanConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * class represents log util.
 */
public final class SnoopingVlanLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SnoopingVlanLogUtil.class);

    private static final String DEVICE = "device";

    private static final String OBJECTID_OBJECTNAME_SPLIT = ";";

    private static final String EMPTY_ARRAY_STR = "[]";

    private static final String WRAP_LEFT = "[";

    private static final String WRAP_RIGHT = "]";

    private static final String OPRATION_OBJECT = "log.operation.device.config.snoopingvlan.opration.object";

    private static final String OPRATION_KEY = "log.operation.device.config.snoopingvlan.opration.update";

    private static final String ND_SNOOPING_MESSAGE = "log.operation.device.config.nd.snooping.detail";

    private static final String DISABLED = "Disabled";

    private static final String ENABLE = "Enable";

    private SnoopingVlanLogUtil() {
    }

    /**
     * setLogInfo.
     *
     * @param logObject logObject
     * @param deviceId  deviceId
     * @param objName   objName
     * @param data      data
     * @param exception exception
     */
    public static void setLogInfo(ConfigFrameworkLogObject logObject, String deviceId, String objName, Object data,
                                  BaseException exception) {
        logObject.setLogId("01:73:10:65");
        logObject.setOperationObjectKey(OPRATION_OBJECT);
        logObject.setOperationKey(OPRATION_KEY);
        List<String> detailList = new ArrayList<>();
        detailList.add(objName);
        DeviceId2Esn deviceId2Esn = new DeviceId2Esn();
        // The lookup key is the device id joined with ";" and "device", and the value returned by
        // toName is wrapped in square brackets.
        Object deviceEsn = deviceId2Esn.toName(deviceId + OBJECTID_OBJECTNAME_SPLIT + DEVICE);
        detailList.add(WRAP_LEFT + deviceEsn + WRAP_RIGHT);
        // Any other type of data, including null, takes the placeholder branch.
        if (data instanceof SnoopingVlanConfig) {
            LOGGER.debug("SnoopingVlanLogUtil set log info");
            SnoopingVlanConfig config = (SnoopingVlanConfig) data;
            // Null VLAN strings become empty, so the slot never shows the text "null".
            detailList.add(config.getDhcpSnoopingVlan() == null ? "" : config.getDhcpSnoopingVlan());
            detailList.add(config.getNdSnoopingVlan() == null ? "" : config.getNdSnoopingVlan());
            addNdSnoopingVlanConfigs(detailList, config.getNdSnoopingVlanConfigs());
            detailList.add(addSavi(config.getSavi()));
        } else {
            detailList.add("");
            detailList.add("");
            detailList.add(EMPTY_ARRAY_STR);
            detailList.add(EMPTY_ARRAY_STR);
            detailList.add("");
        }
        LOGGER.info("SnoopingVlanLogUtil set log info end");
        // The two error entries always come last, English then Chinese, after the seven
        // fixed-position entries.
        detailList.add(OprationLogUtil.getErrorDetail(exception));
        detailList.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(detailList);
    }

    private static String addSavi(Boolean savi) {
        // Null is treated like false, so only an explicit true gives Enable.
        if (null != savi && savi) {
            return ENABLE;
        }
        return DISABLED;
    }

    private static void addNdSnoopingVlanConfigs(List<String> detailList,
                                                 List<NdSnoopingVlanConfig> ndSnoopingVlanConfigs) {
        // Always contributes exactly two entries; an empty list yields two "[]" placeholders,
        // matching the non-config branch.
        if (CollectionUtil.isCollectionEmpty(ndSnoopingVlanConfigs)) {
            detailList.add(EMPTY_ARRAY_STR);
            detailList.add(EMPTY_ARRAY_STR);
            return;
        }
        List<String> listEn = new ArrayList<>();
        List<String> listCn = new ArrayList<>();
        for (NdSnoopingVlanConfig config : ndSnoopingVlanConfigs) {
            // The same four arguments fill the ND_SNOOPING_MESSAGE template in both the US and the
            // CHINA locale, and each result is wrapped in braces.
            String[] args = {OprationLogUtil.toString(config.getNdSnoopingVlan()),
                    OprationLogUtil.toString(config.getNaMsgCheck()),
                    OprationLogUtil.toString(config.getNsMsgCheck()),
                    OprationLogUtil.toString(config.getRsMsgCheck())};
            listEn.add("{" + MessageUtil.getMessage(ND_SNOOPING_MESSAGE, args, Locale.US) + "}");
            listCn.add("{" + MessageUtil.getMessage(ND_SNOOPING_MESSAGE, args, Locale.CHINA) + "}");
        }
        // List.toString gives "[{...}, {...}]", which matches the "[]" form used for the empty
        // case.
        detailList.add(listEn.toString());
        detailList.add(listCn.toString());
    }
}
