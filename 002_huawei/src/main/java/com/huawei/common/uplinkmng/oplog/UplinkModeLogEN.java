/*
 * Spring component that maps an uplink mode string to its US English label, looked up under
 * LOG_INFOCODE_PREFIX plus the input. A null input gives an empty string.
 */
package com.huawei.common.uplinkmng.oplog;

import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.operationlog.interfaces.TranferClass;

import java.util.Locale;

import org.springframework.stereotype.Component;

/**
 * 英文工作模式转换
 *
 */
@Component
public class UplinkModeLogEN implements UplinkOpLogConstants, TranferClass<String> {
    @Override
    public String toName(String input) {
        if (input == null) {
            return "";
        }
        return MessageUtil.getMessage(LOG_INFOCODE_PREFIX + input, Locale.US);
    }
}
