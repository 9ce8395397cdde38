/*
 * Parses an Ivanti compliance reply and merges it with the list of user MACs being queried.
 * upadateDevMdmStatListIvanti first builds IvantiStat objects from the reply's value array through
 * getIvantiResult and ivantiStatResult. If none result, every user MAC goes to
 * MdmHttpUtil.devMdmStatListForNoData. Otherwise each IvantiStat with a MAC is reformatted into
 * hyphen-separated pairs and marked registered. It gets check status 1 or 2 from its Compliant
 * flag, and its MAC is struck from a set of the queried MACs. Queried MACs still in that set are
 * then handed to the no-data routine.
 */
package com.huawei.campus.mdm.query;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.mdm.model.DevMdmStat;
import com.huawei.campus.mdm.model.IvantiStat;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MdmQueryClientIvantiHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(MdmQueryClientIvantiHelper.class);

    /**
     * Characters per MAC byte; the formatting loop steps through the raw MAC by this amount.
     */
    private static final int MAC_HEX_PAIR_LENGTH = 2;

    /**
     * Index of the last pair in a 12-character MAC; pairs starting before it get a trailing hyphen
     * and the pair at it does not.
     */
    private static final int MAC_GROUP_SEPARATOR_INDEX = 10;

    private MdmQueryClientIvantiHelper() {
    }

    /**
     * 更新Ivanti的查询结果
     *
     * @param userMacList 传入用户mac
     * @param devMdmStatList 传出DevMdmStat数据
     * @param jsonObject 传入通用查询结果数据
     */
    public static void upadateDevMdmStatListIvanti(List<String> userMacList, List<DevMdmStat> devMdmStatList,
        JSONObject jsonObject) {
        List<IvantiStat> ivantiStatList = getIvantiResult(jsonObject);
        // getIvantiResult returns null for a null reply or a missing or empty value array, so in
        // those cases every queried MAC is treated as having no data.
        if (CollectionUtil.isCollectionEmpty(ivantiStatList)) {
            MdmHttpUtil.devMdmStatListForNoData(userMacList, devMdmStatList);
        } else {
            Set<String> macSet = new HashSet<>(userMacList);

            for (IvantiStat ivantiStat : ivantiStatList) {
                if (ivantiStat == null) {
                    continue;
                }
                // A new record is built per entry, but updateDevStatForIvanti adds it to the
                // output only when the entry has a non-empty MAC.
                DevMdmStat devMdmStat = new DevMdmStat();
                String mac = ivantiStat.getMacAddr();
                updateDevStatForIvanti(devMdmStatList, macSet, ivantiStat, devMdmStat, mac);
            }

            if (!CollectionUtil.isCollectionEmpty(macSet)) {
                MdmHttpUtil.devMdmStatListForNoData(new LinkedList<>(macSet), devMdmStatList);
            }
        }
    }

    /**
     * 获取Ivanti的查询结果
     *
     * @param jo JSONObject数据
     * @return iStatList
     */
    private static List<IvantiStat> getIvantiResult(JSONObject jo) {
        // Stays null on the early returns, so callers get null rather than an empty list for a
        // missing reply or value array.
        List<IvantiStat> iStatList = null;
        if (jo == null) {
            return iStatList;
        }
        JSONArray valueJsonArray = jo.getJSONArray("value");
        if (valueJsonArray == null || valueJsonArray.isEmpty()) {
            LOGGER.error("valueJsonArray is empty.");
            return iStatList;
        }

        iStatList = new ArrayList<>();

        for (int i = 0; i < valueJsonArray.size(); i++) {
            ivantiStatResult(iStatList, valueJsonArray, i);

        }
        return iStatList;
    }

    /**
     * 更新DevStat数据
     *
     * @param devMdmStatList 传出DevMdmStat数据
     * @param macSet 传入用户mac
     * @param ivantiStat IvantiStat类型数据
     * @param devMdmStat DevMdmStat类型数据
     * @param mac 传入mac
     */
    private static void updateDevStatForIvanti(List<DevMdmStat> devMdmStatList, Set<String> macSet,
        IvantiStat ivantiStat, DevMdmStat devMdmStat, String mac) {
        if (!StringUtil.isStringEmpty(mac)) {
            StringBuilder formatMac = new StringBuilder();
            // Inserts a hyphen after each two-character pair, e.g. "aabbccddeeff" becomes
            // "aa-bb-cc-dd-ee-ff": pairs at indexes 0 to 8 get a hyphen and the pair at 10 does
            // not. The raw MAC must have no separators and an even length, since each step reads
            // charAt(i + 1).
            for (int i = 0; i < mac.length(); i = i + MAC_HEX_PAIR_LENGTH) {
                if (i < MAC_GROUP_SEPARATOR_INDEX) {
                    formatMac.append(mac.charAt(i)).append(mac.charAt(i + 1)).append('-');
                } else {
                    formatMac.append(mac.charAt(i)).append(mac.charAt(i + 1));
                }
            }
            devMdmStat.setMac(formatMac.toString());
            devMdmStat.setRegisterOnMdm(1);

            // A true Compliant flag gives check status 1 and false gives 2.
            if (ivantiStat.getCompliant()) {
                devMdmStat.setCheckStatOnMdm(1);
            } else {
                devMdmStat.setCheckStatOnMdm(2);
            }

            devMdmStatList.add(devMdmStat);
            // Removal uses the reformatted MAC with the reply's case untouched, so it matches a
            // queried MAC only when both share the same case and hyphen format.
            macSet.remove(formatMac.toString());
        } else {
            LOGGER.error("devMac is null");
        }
    }

    /**
     * 处理ivantistat结果
     *
     * @param iStatList IvantiStat类型list
     * @param valueJsonArray JSONArray数据
     * @param i 下标
     */
    private static void ivantiStatResult(List<IvantiStat> iStatList, JSONArray valueJsonArray, int i) {
        JSONObject jsonObject = valueJsonArray.getJSONObject(i);
        IvantiStat ivantiStat = new IvantiStat();

        // Each field is copied only when its key is present; absent keys leave the IvantiStat
        // defaults in place.
        if (jsonObject.containsKey("Compliant")) {
            ivantiStat.setCompliant(jsonObject.getBoolean("Compliant"));
        }

        if (jsonObject.containsKey("Detected")) {
            // The Detected and NotScanned arrays are copied element by element, as strings, into
            // new lists.
            JSONArray detectedJsonArray = jsonObject.getJSONArray("Detected");
            List<String> detectedList = new ArrayList<>();
            for (int k = 0; k < detectedJsonArray.size(); k++) {
                detectedList.add(detectedJsonArray.getString(k));
            }
            ivantiStat.setDetected(detectedList);
        }

        if (jsonObject.containsKey("NotScanned")) {
            JSONArray notScannedJsonArray = jsonObject.getJSONArray("NotScanned");
            List<String> notScannedList = new ArrayList<>();
            for (int k = 0; k < notScannedJsonArray.size(); k++) {
                notScannedList.add(notScannedJsonArray.getString(k));
            }
            ivantiStat.setNotScanned(notScannedList);
        }

        if (jsonObject.containsKey("Reason")) {
            ivantiStat.setReason(jsonObject.getString("Reason"));
        }

        if (jsonObject.containsKey("DeviceId")) {
            // DeviceId is read as an int and stored as its decimal string, e.g. 42 becomes "42".
            ivantiStat.setDeviceId(Integer.toString(jsonObject.getIntValue("DeviceId")));
        }

        if (jsonObject.containsKey("MacAddr")) {
            ivantiStat.setMacAddr(jsonObject.getString("MacAddr"));
        }

        // Every entry is added, even one without MacAddr; updateDevStatForIvanti later logs and
        // skips those.
        iStatList.add(ivantiStat);
    }

}
