/*
 * Fills the operation log entry for mesh create (POST) and update (PUT) requests by building an
 * ordered list of detail strings and setting it on the log object. The list starts with the mesh
 * name and id, then the request fields when the data is an ApMeshConfig, and ends with English and
 * Chinese error details. The member descriptions look up device records for the request's tenant
 * and render one bracketed string per locale. Each value sits at a fixed index, so the English and
 * Chinese variants are always added as adjacent pairs.
 */
package com.huawei.ap.apmesh.util;

import com.huawei.ap.apmesh.model.ApMeshConfig;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApMesh 操作日志工具类
 *
 */
public final class ApMeshLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApMeshLogUtil.class);

    /**
     * This string stands in for both member-list entries when the mesh has no members.
     */
    private static final String EMPTY_ARRAY_STR = "[]";

    /**
     * This value fills optional fields that are null, so a missing value still takes up its place
     * in the detail list.
     */
    private static final String EMPTY_STR = "";

    /**
     * 操作对象归类
     */
    private static final String OPRATION_OBJECT = "log.operation.configframework.apmesh.object";

    /**
     * These values are matched against ApMeshConfig.getScene(); any other scene value is logged as
     * it stands.
     */
    private static final String SCENE_SINGLE = "single";

    private static final String SCENE_MULTI = "multi";

    // 设备状态
    private static final int NORMAL = 0;

    /**
     * These codes are compared with DeviceEntity.getStatus() in getDeviceStatus; any other code
     * gets the fallback message.
     */
    private static final int WARNING = 1;

    private static final int MALFUNCTION = 2;

    private static final int OFFLINE = 3;

    private ApMeshLogUtil() {
    }

    /**
     * 填充MESH操作的日志内容
     * 回参里的id和name是mesh的id和name，data是配置的入参，可能是ApMeshConfig或String(ApMeshId)
     *
     * @param logObject 日志对象
     * @param objId     MESH rid
     * @param objName   MESH名字
     * @param data      更新MESH，可能是ApMeshConfig也可能是String，这里填充log的时候判断
     * @param exception 异常类，用于填充日志的异常
     */
    public static void setLogInfo(ConfigFrameworkLogObject logObject, String objId,
                                  String objName, Object data, BaseException exception) {
        // The name is added before the id, so the mesh name is always the first detail and the rid
        // the second.
        List<String> detailList = new ArrayList<>();
        detailList.add(objName);
        detailList.add(objId);
        // For any method other than POST or PUT the method returns before setOperationDetails, so
        // the log object keeps whatever details it already had.
        String method = logObject.getRequest().getMethod();
        if ("POST".equals(method)) {
            setLogDetailForAddMesh(logObject, data, detailList);
        } else if ("PUT".equals(method)) {
            setLogDetailForUpdateMesh(logObject, data, detailList);
        } else {
            return;
        }
        // The error details always follow the request-specific fields, in both the create and the
        // update case.
        detailList.add(OprationLogUtil.getErrorDetail(exception));
        detailList.add(OprationLogUtil.getErrorCNDetail(exception));

        logObject.setOperationDetails(detailList);
    }


    // 可能修改meshName、无线频点、白名单、VLAN、组网
    private static void setLogDetailForUpdateMesh(ConfigFrameworkLogObject logObject, Object data, List<String> detailList) {
        // A full update adds ten details after name and id: display name, meshId, radios,
        // whitelist flag, whitelist, vlan, scene in two locales and members in two locales.
        if (data instanceof ApMeshConfig) {
            logObject.setLogId("01:73:10:6f");
            logObject.setOperationObjectKey(OPRATION_OBJECT);
            logObject.setOperationKey("log.operation.configframework.apmesh.modify");
            ApMeshConfig uiInfo = (ApMeshConfig) data;
            detailList.add(Optional.ofNullable(uiInfo.getName()).orElse(EMPTY_STR));
            detailList.add(Optional.ofNullable(uiInfo.getMeshId()).orElse(EMPTY_STR));
            detailList.add(getRadioInfo(uiInfo));
            detailList.add(String.valueOf(uiInfo.isWhiteListEnable()));
            // The whitelist is joined as "[a,b]". A null list gives "", while an empty list gives
            // "[]".
            detailList.add(Optional.ofNullable(uiInfo.getWhiteList()).map(it -> it.stream().collect(Collectors.joining(",", "[", "]"))).orElse(EMPTY_STR));
            detailList.add(Optional.ofNullable(uiInfo.getVlan()).orElse(EMPTY_STR));
            detailList.add(getSceneInfo(uiInfo.getScene(), Locale.US));
            detailList.add(getSceneInfo(uiInfo.getScene(), Locale.CHINA));
            String tenantId = logObject.getTenantId();
            addMemberList(tenantId, detailList, uiInfo);
        } else {
            // Data that is not an ApMeshConfig is logged as a connect-key change, with no field
            // details between the id and the error details.
            logObject.setLogId("01:73:10:a6");
            logObject.setOperationObjectKey(OPRATION_OBJECT);
            logObject.setOperationKey("log.operation.configframework.apmesh.modify.connectkey");
        }
    }

    /**
     * The create log id and keys are set whatever the data type. A non-ApMeshConfig payload
     * therefore yields only name, id and error details.
     */
    private static void setLogDetailForAddMesh(ConfigFrameworkLogObject logObject, Object data, List<String> detailList) {
        logObject.setLogId("01:73:10:6d");
        logObject.setOperationObjectKey(OPRATION_OBJECT);
        logObject.setOperationKey("log.operation.configframework.apmesh.create");
        if (data instanceof ApMeshConfig) {
            ApMeshConfig uiInfo = (ApMeshConfig) data;
            // MESH名称 meshName
            // 无线频点 radioInfo
            // 白名单状态 mac名单
            // VLAN信息
            // 组网场景
            detailList.add(Optional.ofNullable(uiInfo.getName()).orElse(EMPTY_STR));
            detailList.add(getRadioInfo(uiInfo));
            detailList.add(String.valueOf(uiInfo.isWhiteListEnable()));
            detailList.add(Optional.ofNullable(uiInfo.getWhiteList()).map(it -> it.stream().collect(Collectors.joining(",", "[", "]"))).orElse(EMPTY_STR));
            detailList.add(Optional.ofNullable(uiInfo.getVlan()).orElse(EMPTY_STR));
            detailList.add(getSceneInfo(uiInfo.getScene(), Locale.US));
            detailList.add(getSceneInfo(uiInfo.getScene(), Locale.CHINA));
            String tenantId = logObject.getTenantId();
            addMemberList(tenantId, detailList, uiInfo);
        }
    }

    private static void addMemberList(String tenantId, List<String> detailList, ApMeshConfig uiInfo) {
        // MESH列表
        List<String> memberDeviceIds = uiInfo.getMemberList();
        // A null MPP list becomes empty, so the contains checks in getMultiSceneMemberInfo never
        // see null.
        List<String> mppDeviceIds = Optional.ofNullable(uiInfo.getMppList()).orElse(Collections.emptyList());
        // This records where the two member entries start. For example, if the size is 11 here and
        // the lookup fails after the English entry was added, the size is 12 and one "" is
        // appended to reach 13.
        int sizeBeforeMembers = detailList.size();
        try {
            // A null or empty member list skips the device lookup and adds two "[]" entries.
            if (CollectionUtil.isCollectionEmpty(memberDeviceIds)) {
                detailList.add(EMPTY_ARRAY_STR);
                detailList.add(EMPTY_ARRAY_STR);
                return;
            }
            // A BusinessException from here is logged, and any missing member entries are filled
            // with empty strings so later positions stay stable.
            Map<String, DeviceEntity> devMap = DeviceMgrUtil.getDeviceMapByTenantId(tenantId, memberDeviceIds);
            // Only "multi" uses the multi template with an MPP/MP role. Any other scene, including
            // null, uses the single template.
            if (SCENE_MULTI.equals(uiInfo.getScene())) {
                detailList.add(getMultiSceneMemberInfo(memberDeviceIds, mppDeviceIds, devMap, Locale.US));
                detailList.add(getMultiSceneMemberInfo(memberDeviceIds, mppDeviceIds, devMap, Locale.CHINA));
            } else {
                detailList.add(getSingleSceneMemberInfo(memberDeviceIds, devMap, Locale.US));
                detailList.add(getSingleSceneMemberInfo(memberDeviceIds, devMap, Locale.CHINA));
            }
        } catch (BusinessException e) {
            LOGGER.error("write ap mesh log has exception", e);
            while (detailList.size() < sizeBeforeMembers + 2) {
                detailList.add(EMPTY_STR);
            }
        }
    }

    /**
     * The output is "[" followed by one "{...}" per member with no separator, then "]". For
     * example, two members give "[{..}{..}]".
     */
    private static String getSingleSceneMemberInfo(List<String> memberDeviceIds, Map<String, DeviceEntity> devMap, Locale locale) {
        StringBuilder memberListBuilder = new StringBuilder();
        memberListBuilder.append('[');
        for (String deviceId : memberDeviceIds) {
            memberListBuilder.append('{');
            DeviceEntity deviceEntity = devMap.get(deviceId);
            if (deviceEntity == null) {
                // A member without a device record still appears: only its id is filled, in the
                // fourth argument slot, and the other slots are empty.
                String[] args = {EMPTY_STR, EMPTY_STR, EMPTY_STR, deviceId, EMPTY_STR};
                memberListBuilder.append(MessageUtil.getMessage("log.operation.configframework.apmesh.scene.single.member.detail", args, locale));
            } else {
                // The argument order (mesh role, name, ESN, id, status) must match the
                // placeholders of the message template.
                String[] args = {
                        DeviceMgrUtil.getMeshRoleByDeviceId(deviceId),
                        deviceEntity.getName(),
                        deviceEntity.getEsn(),
                        deviceEntity.getId(),
                        getDeviceStatus(deviceEntity.getStatus(), locale)
                };
                memberListBuilder.append(MessageUtil.getMessage("log.operation.configframework.apmesh.scene.single.member.detail", args, locale));
            }
            memberListBuilder.append('}');
        }
        memberListBuilder.append(']');
        return memberListBuilder.toString();
    }

    private static String getMultiSceneMemberInfo(List<String> memberDeviceIds, List<String> mppDeviceIds, Map<String, DeviceEntity> devMap, Locale locale) {
        StringBuilder memberListBuilder = new StringBuilder();
        memberListBuilder.append('[');
        for (String deviceId : memberDeviceIds) {
            memberListBuilder.append('{');
            DeviceEntity deviceEntity = devMap.get(deviceId);
            if (deviceEntity == null) {
                // The multi template takes a sixth argument, "MPP" if the device is in the MPP
                // list and "MP" otherwise, for found and missing devices alike.
                String[] args = {EMPTY_STR, EMPTY_STR, EMPTY_STR, deviceId, EMPTY_STR, (mppDeviceIds.contains(deviceId) ? "MPP" : "MP")};
                memberListBuilder.append(MessageUtil.getMessage("log.operation.configframework.apmesh.scene.multi.member.detail", args, locale));
            } else {
                String[] args = {
                        DeviceMgrUtil.getMeshRoleByDeviceId(deviceId),
                        deviceEntity.getName(),
                        deviceEntity.getEsn(),
                        deviceEntity.getId(),
                        getDeviceStatus(deviceEntity.getStatus(), locale),
                        (mppDeviceIds.contains(deviceId) ? "MPP" : "MP")
                };
                memberListBuilder.append(MessageUtil.getMessage("log.operation.configframework.apmesh.scene.multi.member.detail", args, locale));
            }
            memberListBuilder.append('}');
        }
        memberListBuilder.append(']');
        return memberListBuilder.toString();
    }

    /**
     * Codes 0 to 3 map to their own messages; every other value maps to the devicestatus4 message.
     */
    private static String getDeviceStatus(Integer status, Locale locale) {
        switch (status) {
            case NORMAL:
                return MessageUtil.getMessage("log.operation.configframework.apmesh.devicestatus0", locale);
            case WARNING:
                return MessageUtil.getMessage("log.operation.configframework.apmesh.devicestatus1", locale);
            case MALFUNCTION:
                return MessageUtil.getMessage("log.operation.configframework.apmesh.devicestatus2", locale);
            case OFFLINE:
                return MessageUtil.getMessage("log.operation.configframework.apmesh.devicestatus3", locale);
            default:
                return MessageUtil.getMessage("log.operation.configframework.apmesh.devicestatus4", locale);
        }
    }

    /**
     * A null scene gives "", while an unrecognized scene string is returned as it stands rather
     * than translated.
     */
    private static String getSceneInfo(String scene, Locale locale) {
        if (scene == null) {
            return EMPTY_STR;
        }
        switch (scene) {
            case SCENE_MULTI:
                return MessageUtil.getMessage("log.operation.configframework.apmesh.scene.multi", locale);

            case SCENE_SINGLE:
                return MessageUtil.getMessage("log.operation.configframework.apmesh.scene.single", locale);

            default:
                return scene;
        }
    }


    /**
     * Enabled radios are listed in the fixed order 2.4G, 5G, second 5G. For example, 2.4G plus the
     * second 5G gives "[2.4G(wlan-radio 0/0/0),5G(wlan-radio 0/0/2)]", and none gives "[]".
     */
    private static String getRadioInfo(ApMeshConfig uiInfo) {
        List<String> radioList = new ArrayList<>();
        if (uiInfo.isRadio2point4gEnable()) {
            radioList.add("2.4G(wlan-radio 0/0/0)");
        }
        if (uiInfo.isRadio5gEnable()) {
            radioList.add("5G(wlan-radio 0/0/1)");
        }
        if (uiInfo.isRadio5gSecondEnable()) {
            radioList.add("5G(wlan-radio 0/0/2)");
        }
        return radioList.stream().collect(Collectors.joining(",", "[", "]"));
    }

}
