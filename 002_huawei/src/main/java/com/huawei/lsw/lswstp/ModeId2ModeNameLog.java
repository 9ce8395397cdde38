/*
 * Turns an STP mode id into a display name for operation logs, registered as the Spring bean
 * "ModeId2ModeNameLog". toName parses the input's string form as an int, so non-numeric text
 * throws NumberFormatException; null input returns null.
 */
package com.huawei.lsw.lswstp;

import com.huawei.ncecommon.operationlog.interfaces.TranferClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("ModeId2ModeNameLog")
public class ModeId2ModeNameLog implements TranferClass<Object> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModeId2ModeNameLog.class);

    @Override
    public Object toName(Object input) {
        LOGGER.info("ModeId2ModeNameLog input:{}.", input);
        if (input == null) {
            return null;
        }
        String inputStr = input.toString();
        return convert2StpModeName(Integer.parseInt(inputStr));
    }

    /**
     * Ids 1, 2 and 4 map to MSTP, RSTP and VBST. Any other id is logged and yields the string
     * "null", not a null reference.
     */
    private String convert2StpModeName(Integer stpMode) {
        String modeName = "null";
        if (null != stpMode) {
            switch (stpMode) {
                case 1:
                    modeName = "MSTP";
                    break;
                case 2:
                    modeName = "RSTP";
                    break;
                case 4:
                    modeName = "VBST";
                    break;
                default:
                    LOGGER.error("not match mode:{}", stpMode);
                    break;
            }
        }
        return modeName;
    }
}
