/*
 * Fills operation-log details for defend policy requests. setLogInfo chooses the configure branch
 * or the delete branch from the request path. Each branch sets the log ID, object key and
 * operation key, then appends detail strings. Every piece is added as an English (Locale.US) entry
 * followed by a Chinese (Locale.CHINA) entry. Each helper adds the same number of entries on every
 * path it takes, which keeps entry positions stable across cases. The two error-detail entries
 * always come last.
 */
package com.huawei.lsw.lswdefend.util;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.lswdefend.model.CustomAclRule;
import com.huawei.lsw.lswdefend.model.DefendPolicyDto;
import com.huawei.lsw.lswdefend.model.DeleteDefendDto;
import com.huawei.lsw.lswdefend.model.WhiteListDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * lswdefend日志工具类
 */
public final class LswDefendLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDefendLogUtil.class);

    /**
     * Placeholder written in both language slots when there are no device IDs.
     */
    private static final String EMPTY_ARRAY_STR = "[]";

    private static final String EMPTY_STR = "";

    /**
     * Message keys resolved through MessageUtil once per locale.
     */
    private static final String OPRATION_OBJECT =
        "log.operation.device.config.lswdefend.opration.object";

    private static final String OPRATION_ADD =
        "log.operation.device.config.lswdefend.opration.add";

    private static final String OPRATION_DELETE =
        "log.operation.device.config.lswdefend.opration.delete";

    private static final String PROFILE_CONFIG_ACL_TYPE =
        "log.operation.device.config.lswdefend.acltype.profile";

    private static final String CUSTOM_CONFIG_ACL_TYPE =
        "log.operation.device.config.lswdefend.acltype.custom";

    private static final String DEFEND_CUSTOM_RULE_DETAIL =
        "log.operation.device.config.lswdefend.customrule.detail";

    /**
     * Index of the ESN in the three-element device argument array.
     */
    private static final int NUM_2 = 2;

    private LswDefendLogUtil() {
    }

    /**
     * 操作日志记录
     *
     * @param logObject 日志对象
     * @param objId     站点id
     * @param data      数据内容
     * @param exception 异常
     */
    public static void setLogInfo(ConfigFrameworkLogObject logObject, String objId, Object data,
            BaseException exception) {
        // A path containing "/configDefend" selects the configure branch; every other path is
        // handled as a delete.
        List<String> detailList = new ArrayList<>();
        String pathInfo = logObject.getRequest().getPathInfo();
        if (pathInfo.contains("/configDefend")) {
            setLogDetailForConfigDefend(logObject, data, detailList, objId);
        } else {
            setLogDetailForDelete(logObject, data, detailList, objId);
        }
        // Error entries are appended whichever branch ran, even when that branch added nothing
        // because data had the wrong type.
        detailList.add(OprationLogUtil.getErrorDetail(exception));
        detailList.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(detailList);
    }

    private static void setLogDetailForDelete(ConfigFrameworkLogObject logObject, Object data,
            List<String> detailList, String siteId) {
        LOGGER.info("write log for delete defend");
        // Data of another type leaves the log ID and keys unset, and only the error entries are
        // added.
        if (!(data instanceof DeleteDefendDto)) {
            return;
        }
        logObject.setOperationObjectKey(OPRATION_OBJECT);
        logObject.setLogId("01:73:10:95");
        logObject.setOperationKey(OPRATION_DELETE);
        DeleteDefendDto uiInfo = (DeleteDefendDto) data;
        // A delete log records only the device list, with no whitelist entries.
        addDeviceInfoListForLog(detailList, uiInfo.getDeviceIds(), siteId);
    }

    private static void setLogDetailForConfigDefend(ConfigFrameworkLogObject logObject, Object data,
            List<String> detailList, String siteId) {
        LOGGER.info("write log for config defend policy");
        if (!(data instanceof DefendPolicyDto)) {
            return;
        }
        logObject.setLogId("01:73:10:93");
        logObject.setOperationObjectKey(OPRATION_OBJECT);
        logObject.setOperationKey(OPRATION_ADD);
        DefendPolicyDto uiInfo = (DefendPolicyDto) data;
        addDeviceInfoListForLog(detailList, uiInfo.getDeviceIdList(), siteId);
        // Only the first whitelist DTO is logged; the list must be non-empty or get(0) throws.
        setWhiteListInfo(detailList, uiInfo.getWhiteListDtoList().get(0));
    }

    private static void setWhiteListInfo(List<String> detailList, WhiteListDto whiteListDto) {
        // No whitelist or no config type still adds five entries, keeping the same positions as
        // the other cases.
        if (whiteListDto == null || StringUtil.isStringEmpty(whiteListDto.getAclConfigType())) {
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            return;
        }
        String aclConfigType = whiteListDto.getAclConfigType();
        // Matching is case-sensitive. Any type other than "Profile" or "Custom" is written
        // verbatim in both language slots.
        if ("Profile".equals(aclConfigType)) {
            // 添加了acl profile类型
            detailList.add(MessageUtil.getMessage(PROFILE_CONFIG_ACL_TYPE, Locale.US));
            detailList.add(MessageUtil.getMessage(PROFILE_CONFIG_ACL_TYPE, Locale.CHINA));
            // The profile name is resolved from its ID; an unknown profile or a lookup failure
            // gives "".
            detailList.add(AclProfileUtil.getAclProfileName(whiteListDto.getAclProfileId()));
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
        } else if ("Custom".equals(aclConfigType)) {
            // 添加了custom acl规则
            detailList.add(MessageUtil.getMessage(CUSTOM_CONFIG_ACL_TYPE, Locale.US));
            detailList.add(MessageUtil.getMessage(CUSTOM_CONFIG_ACL_TYPE, Locale.CHINA));
            // The third slot stays empty for custom rules, and addCustomRuleInfo supplies the last
            // two entries.
            detailList.add(EMPTY_STR);
            addCustomRuleInfo(detailList, whiteListDto.getCustomAclRuleList());
        } else {
            detailList.add(aclConfigType);
            detailList.add(aclConfigType);
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
        }
    }

    /**
     * Only devices whose group ID equals siteId go into the map. IDs outside the site are still
     * listed, but with empty name and ESN.
     */
    private static void addDeviceInfoListForLog(List<String> detailList, List<String> apList, String siteId) {
        if (CollectionUtil.isCollectionEmpty(apList)) {
            detailList.add(EMPTY_ARRAY_STR);
            detailList.add(EMPTY_ARRAY_STR);
            return;
        }
        try {
            List<DeviceStackInfoBean> deviceList = DeviceStackApiImpl.getInstance().
                    getDeviceInfoByDevIdsNoLimit(apList);
            List<DeviceStackInfoBean> effectDeviceList =
                    deviceList.stream().filter(item -> siteId.equals(item.getDeviceGroupId()))
                            .collect(Collectors.toList());
            Map<String, DeviceStackInfoBean> deviceMap = new HashMap<>();
            for (DeviceStackInfoBean deviceEntity : effectDeviceList) {
                deviceMap.put(deviceEntity.getId(), deviceEntity);
            }
            addDeviceInfo(detailList, apList, deviceMap);
        } catch (BaseException e) {
            LOGGER.error("get deviceInfo failed in write apbluetooth opration log.", e);
            // When the device query fails, every ID is still listed, each with an empty name and
            // ESN.
            addDeviceInfo(detailList, apList, new HashMap<>());
        }
    }

    /**
     * Rules are wrapped in braces and concatenated with no separator, for example two rules give
     * "[{...}{...}]". An empty rule list gives "[]".
     */
    private static void addCustomRuleInfo(List<String> detailList, List<CustomAclRule> customAclRuleList) {
        StringBuilder sbUS = new StringBuilder();
        StringBuilder sbCN = new StringBuilder();
        sbUS.append('[');
        sbCN.append('[');
        for (CustomAclRule customAclRule : customAclRuleList) {
            // Argument order is positional for the message template: rule ID, action, protocol,
            // source IP, source port, destination IP, destination port, description. A null rule
            // ID becomes "".
            String[] args = new String[]{
                            Optional.ofNullable(customAclRule.getRuleId()).map(String::valueOf).orElse(""),
                            customAclRule.getPolicy(), customAclRule.getProtocol(),
                            customAclRule.getSrcIp(), customAclRule.getSrcPort(),
                            customAclRule.getDstIp(), customAclRule.getDstPort(),
                            customAclRule.getDescription()};
            sbUS.append('{').
                    append(MessageUtil.getMessage(DEFEND_CUSTOM_RULE_DETAIL, args, Locale.US)).
                    append('}');
            sbCN.append('{').
                    append(MessageUtil.getMessage(DEFEND_CUSTOM_RULE_DETAIL, args, Locale.CHINA)).
                    append('}');
        }
        sbUS.append(']');
        sbCN.append(']');
        detailList.add(sbUS.toString());
        detailList.add(sbCN.toString());
    }

    /**
     * Each ID is formatted with arguments ID, name and ESN. For example, IDs A and B with only A
     * in the map give "[{A with its name and ESN}{B with two empty strings}]".
     */
    private static void addDeviceInfo(List<String> detailList, List<String> deviceIdList,
                               Map<String, DeviceStackInfoBean> deviceMap) {
        StringBuilder sbUS = new StringBuilder();
        StringBuilder sbCN = new StringBuilder();
        sbUS.append('[');
        sbCN.append('[');
        for (String deviceId : deviceIdList) {
            DeviceStackInfoBean deviceEntity = deviceMap.get(deviceId);
            String[] args = new String[]{deviceId, EMPTY_STR, EMPTY_STR};
            if (deviceEntity != null) {
                args[1] = deviceEntity.getName();
                args[NUM_2] = deviceEntity.getEsn();
            }
            sbUS.append('{')
                    .append(MessageUtil.getMessage(
                            "log.operation.device.config.bluetooth.broadcast.devicelist.key", args, Locale.US))
                    .append('}');
            sbCN.append('{')
                    .append(MessageUtil.getMessage(
                            "log.operation.device.config.bluetooth.broadcast.devicelist.key", args, Locale.CHINA))
                    .append('}');

        }
        sbUS.append(']');
        sbCN.append(']');
        detailList.add(sbUS.toString());
        detailList.add(sbCN.toString());
    }
}
