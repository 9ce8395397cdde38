/*
 * Turns a generic MDM JSON reply into DevMdmStat records and merges those records with the list of
 * user MACs being queried. getGeneralMDMResult accepts the reply only when errorCode is present
 * and equals 0. It then walks the deviceinfos array, keeps entries with a non-empty mac, rewrites
 * colons to hyphens and maps complianceStatus to a check status.
 * generalMDMDevMdmStatListForHaveData later copies such records into the caller's output list and
 * passes any user MAC that no record matched to MdmHttpUtil.devMdmStatListForNoData. Register
 * value 1 marks a device found on the MDM and 2 one treated as unregistered; check value 1 means
 * compliant and 2 not compliant.
 */
package com.huawei.campus.mdm.query;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.mdm.model.DevMdmStat;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MdmQueryClientGeneralHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(MdmQueryClientGeneralHelper.class);

    private MdmQueryClientGeneralHelper() {
    }

    public static List<DevMdmStat> getGeneralMDMResult(JSONObject jsonObject) {
        List<DevMdmStat> devMdmStatList = new ArrayList<>();
        if (jsonObject == null) {
            return devMdmStatList;
        }

        // Defaults to -1, so a reply without errorCode is treated as a failure and yields an empty
        // list.
        int errorCode = -1;
        if (jsonObject.containsKey("errorCode")) {
            errorCode = jsonObject.getIntValue("errorCode");
        }

        if (errorCode != 0) {
            return devMdmStatList;
        }

        // A successful reply that lacks deviceinfos also returns the empty list, but without
        // logging.
        if (jsonObject.containsKey("deviceinfos")) {
            JSONArray deviceJsonArray = jsonObject.getJSONArray("deviceinfos");
            if (deviceJsonArray == null || deviceJsonArray.isEmpty()) {
                LOGGER.error("deviceinfos is empty.");
                return devMdmStatList;
            }

            updateGeneralDevStatList(devMdmStatList, deviceJsonArray);
        }

        return devMdmStatList;
    }

    private static void updateGeneralDevStatList(List<DevMdmStat> devMdmStatList, JSONArray deviceJsonArray) {
        for (int i = 0; i < deviceJsonArray.size(); i++) {
            JSONObject j = deviceJsonArray.getJSONObject(i);
            DevMdmStat devMdmStat = new DevMdmStat();
            String mac = j.getString("mac");
            // Entries with an empty or missing mac are dropped; e.g. "AA:BB:CC:DD:EE:FF" is stored
            // as "AA-BB-CC-DD-EE-FF", keeping its case.
            if (!StringUtil.isStringEmpty(mac)) {
                mac = mac.replaceAll(":", "-");
                devMdmStat.setMac(mac);
                // Set to 1 first because updateComplyStatForGeneral overwrites it with 2 for an
                // empty or unrecognised status.
                devMdmStat.setRegisterOnMdm(1);

                String complianceStatus = j.getString("complianceStatus");
                updateComplyStatForGeneral(devMdmStat, complianceStatus);
                devMdmStatList.add(devMdmStat);
            }
        }
    }

    /**
     * 根据合规状态设置检查结果，状态为空或未知时标记为未注册
     *
     * @param devMdmStat 传入DevMdmStat对象
     *  @param complianceStatus 传入通用查询结果数据
     */
    private static void updateComplyStatForGeneral(DevMdmStat devMdmStat, String complianceStatus) {
        if (!StringUtil.isStringEmpty(complianceStatus)) {
            // Matching ignores case, so "compliant" also gives check status 1; an unrecognised
            // status leaves the check status unset and only sets register status 2.
            if ("COMPLIANT".equalsIgnoreCase(complianceStatus)) {
                devMdmStat.setCheckStatOnMdm(1);
            } else if ("NOT_COMPLY".equalsIgnoreCase(complianceStatus)) {
                devMdmStat.setCheckStatOnMdm(2);
            } else {
                devMdmStat.setRegisterOnMdm(2);
            }
        } else {
            devMdmStat.setRegisterOnMdm(2);
        }
    }

    /**
     * 通用格式，存在返回时
     *
     * @param userMacList 传入用户mac
     * @param devMdmCheckStatList 传入DevMdmStat数据
     * @param devMdmStatList 传出DevMdmStat数据
     */
    public static void generalMDMDevMdmStatListForHaveData(List<String> userMacList,
        List<DevMdmStat> devMdmCheckStatList, List<DevMdmStat> devMdmStatList) {
        // Working copy of the queried MACs: each copied record removes its MAC, so what remains
        // are MACs the reply did not report.
        Set<String> macSet = new HashSet<>(userMacList);
        for (DevMdmStat checkStat : devMdmCheckStatList) {
            if (checkStat == null) {
                continue;
            }
            DevMdmStat devMdmStat = new DevMdmStat();
            String mac = checkStat.getMac();
            devMdmStat.setMac(mac);
            devMdmStat.setRegisterOnMdm(checkStat.getRegisterOnMdm());
            devMdmStat.setCheckStatOnMdm(checkStat.getCheckStatOnMdm());
            devMdmStatList.add(devMdmStat);
            // The record MAC is lowercased before removal, so a queried MAC matches only if it is
            // stored lowercase with hyphens, e.g. "aa-bb-cc-dd-ee-ff".
            macSet.remove(mac.toLowerCase(Locale.ENGLISH));
        }

        // Unmatched MACs are appended after the reported records, in HashSet order rather than
        // input order.
        if (!CollectionUtil.isCollectionEmpty(macSet)) {
            MdmHttpUtil.devMdmStatListForNoData(new LinkedList<>(macSet), devMdmStatList);
        }
    }
}
