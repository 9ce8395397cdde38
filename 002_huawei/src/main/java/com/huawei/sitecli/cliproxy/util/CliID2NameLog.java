/*
 * Builds operation-log text for a list of CLI configs. The input is turned into a JSON tree with
 * Gson, and the name, id and deviceId of each element are read. The device name and ESN are looked
 * up for each entry, and the entries are joined into one bracketed string. Registered as the
 * Spring component "CliID2NameLog".
 */
package com.huawei.sitecli.cliproxy.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.campus.acm.configframework.log.DeviceId2Esn;
import com.huawei.campus.acm.configframework.log.ObjectId2ObjectNameLog;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.ncecommon.operationlog.interfaces.TranferClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * page config id to name tranfer.<br>
 * 拼接页面配置的日志字段转换类.<br>
 */
@Component("CliID2NameLog")
public class CliID2NameLog implements TranferClass<Object> {
    private static final Logger LOGGER = LoggerFactory.getLogger(CliID2NameLog.class);

    /**
     * Shared lookup helpers, created once and used again for every entry of every call.
     */
    private final ObjectId2ObjectNameLog objectId2ObjectNameLog = new ObjectId2ObjectNameLog();

    private final DeviceId2Esn deviceId2Esn = new DeviceId2Esn();

    @Override
    public String toName(Object input) {
        LOGGER.info("CliID2NameLog input:{}.", input);

        if (input == null) {
            return "[]";
        }
        // getAsJsonArray below throws IllegalStateException when the input does not serialise to a
        // JSON array, so only list-like input is handled.
        JsonElement cliList = GeneralConstants.GSON.toJsonTree(input);
        if (cliList == null) {
            LOGGER.info("CliID2NameLog cliList is null.");
            return "[]";
        }
        StringBuilder result = new StringBuilder();
        JsonArray cliConfigList = cliList.getAsJsonArray();
        for (int i = 0; i < cliConfigList.size(); i++) {
            JsonObject cliConfig = cliConfigList.get(i).getAsJsonObject();
            // Missing fields default to the empty string, so convertToLog always receives non-null
            // values from this loop.
            String name = "";
            if (cliConfig.get("name") != null) {
                name = cliConfig.get("name").getAsString();
            }
            String cliId = "";
            if (cliConfig.get("id") != null) {
                cliId = cliConfig.get("id").getAsString();
            }
            String deviceId = "";
            if (cliConfig.get("deviceId") != null) {
                deviceId = cliConfig.get("deviceId").getAsString();
            }
            result.append(convertToLog(name, cliId, deviceId));

        }
        LOGGER.info("DevicesID2DevicesEsnLog result:{}.", result);
        // An empty array leaves the builder empty, and "[]" is returned for it.
        if (result.length() == 0) {
            return "[]";
        }
        // Each entry ends with a comma, so the last character is cut off. Example: "{A},{B},"
        // becomes "[{A},{B}]".
        return "[" + result.substring(0, result.length() - 1) + "]";
    }

    private String convertToLog(String name, String cliId, String deviceId) {
        if (name == null && deviceId == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Both lookups use the key "deviceId;device"; an empty deviceId gives the key ";device".
        Object deviceName = objectId2ObjectNameLog.toName(deviceId + ";" + "device");
        Object deviceEsn = deviceId2Esn.toName(deviceId + ";" + "device");
        sb.append("{CLI name=").append(name).append(", CLI Id=").append(cliId)
                .append(", device name=").append(deviceName).append(", device esn=")
                .append(deviceEsn).append("},");
        return sb.toString();
    }
}
