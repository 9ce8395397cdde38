/*
 * Builds the detail list for an operation log entry about an AP interface configuration update,
 * for display in the UI. convertToLogForUI stamps the log object with a fixed id, operation key
 * and warning level. It then appends the object id and name, the configuration fields and the
 * English and Chinese error details. Configuration fields come from a CloudInterfaceConfigBox when
 * one is given and are padded with blanks otherwise, so each position in the list keeps its
 * meaning for the message template. Scene text comes from convertSceneLog, which for the endpoint
 * scene renders each permitted VLAN with AP tag names looked up per site through the tag service.
 */
package com.huawei.ap.gcloudapinterface;

import com.huawei.ap.cloudapinterface.CloudApInterfaceCommonLogUtil;
import com.huawei.ap.commoninterface.cloudinterface.model.ApTagConfig;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudApInterfaceConfig;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceConfigBox;
import com.huawei.ap.commoninterface.cloudinterface.model.VlanConfig;
import com.huawei.ap.commoninterface.validator.ApInterfaceTagValidator;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.tag.ITagApi;
import com.huawei.campus.cfgservice.spi.tag.model.TagEntity;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GcloudApInterfaceLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(GcloudApInterfaceLogUtil.class);

    /**
     * Eagerly created and holds no state; every conversion method is static, so the instance is
     * not needed to call them.
     */
    private static GcloudApInterfaceLogUtil instance = new GcloudApInterfaceLogUtil();

    /**
     * Blank entries added when the northbound object is not a CloudInterfaceConfigBox: panel name,
     * interface names and the four interface-config slots, so the error details keep the same
     * positions.
     */
    private static final int LOG_MAX_LEN = 6;

    /**
     * Blank entries added when the box has no interface config: description, LLDP status and the
     * two scene slots.
     */
    private static final int INTERFACE_CONFIG_PARAM_NUM = 4;

    private static final String LOG_ID = "01:73:10:9b";

    /**
     * The keys below are i18n resource keys; the detail keys take positional parameters built in
     * convertSceneLog and convertToAccessVlanLog.
     */
    private static final String OPERATION_UPDATE
            = "log.operation.configframework.config.update.gcloudapinterface.operation";

    private static final String OPERATION_OBJECT
            = "log.operation.configframework.gcloudapinterface.object";

    private static final String INTERFACE_SENCE_UP_DIRECTSWITCH_DETAIL
            = "log.operation.configframework.gcloudapinterface.up.direct.switch.detail";

    private static final String INTERFACE_SENCE_DIRECTSWITCH_DETAIL
            = "log.operation.configframework.gcloudapinterface.direct.switch.detail";

    private static final String INTERFACE_SENCE_DIRECTPC_DETAIL
            = "log.operation.configframework.gcloudapinterface.direct.pc.detail";

    private static final String INTERFACE_PERMIT_VLAN_LIST_DETAIL
            = "log.operation.configframework.gcloudapinterface.permit.vlan.list.detail";

    private GcloudApInterfaceLogUtil() {
    }

    /**
     * get instance
     *
     * @return instance of GcloudApInterfaceLogUtil
     */
    public static GcloudApInterfaceLogUtil getInstance() {
        return instance;
    }

    /**
     * generate operation log for UI
     *
     * @param logObject logObject
     * @param objectId objectId
     * @param objName objectName
     * @param northboundObject northboundObject
     * @param exception BaseException
     * @return ConfigFrameworkLogObject
     */
    public static ConfigFrameworkLogObject convertToLogForUI(ConfigFrameworkLogObject logObject, String objectId,
            String objName, Object northboundObject, BaseException exception) {
        // Sets the log id, operation key and WARNING level first; the list built below supplies
        // the positional parameters of that operation's message.
        CloudApInterfaceCommonLogUtil
                .setConfigFrameworkLogObject(logObject, LOG_ID, OPERATION_UPDATE, WriteOperationLogInput.Level.WARNING);
        List<String> operationDetails = new ArrayList<>();
        operationDetails.add(objectId);
        operationDetails.add(objName);
        // Any other type, including null, gets six blanks: 2 + 6 entries puts the error details at
        // zero-based positions 8 and 9.
        if (!(northboundObject instanceof CloudInterfaceConfigBox)) {
            String[] params = new String[LOG_MAX_LEN];
            Arrays.fill(params, "");
            operationDetails.addAll(Arrays.asList(params));
        } else {
            CloudInterfaceConfigBox box = (CloudInterfaceConfigBox) northboundObject;
            operationDetails.add(OperationLogHelper.getParamStr(box.getPanelName()));
            List<String> ifnames = box.getConfigIfNames();
            // When CollectionUtil reports the list empty, an empty string is logged instead of
            // "[]".
            operationDetails.add(CollectionUtil.isCollectionEmpty(ifnames) ? "" : ifnames.toString());
            CloudApInterfaceConfig interfaceConfig = box.getInterfaceConfig();
            if (interfaceConfig == null) {
                String[] params = new String[INTERFACE_CONFIG_PARAM_NUM];
                Arrays.fill(params, "");
                operationDetails.addAll(Arrays.asList(params));
            } else {
                operationDetails.add(OperationLogHelper.getParamStr(interfaceConfig.getDescription()));
                operationDetails.add(OperationLogHelper.getParamStr(interfaceConfig.getLldpStatus()));
                // The object id is handed on as the site id used to look up AP tag names for the
                // endpoint scene.
                convertSceneLog(operationDetails, interfaceConfig, objectId);
            }
        }
        // Error details go last, English then Chinese, both taken from the exception passed in.
        operationDetails.add(OprationLogUtil.getErrorDetail(exception));
        operationDetails.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(operationDetails);
        logObject.setOperationObjectKey(OPERATION_OBJECT);
        return logObject;
    }

    /**
     * Appends the scene slots chosen by the scene string; unknown scenes are logged verbatim in
     * both slots.
     */
    private static void convertSceneLog(List<String> operationDetails, CloudApInterfaceConfig interfaceConfig,
            String siteId) {
        // A null scene fills the last two scene slots with blanks. Each
        // case is expected to add two entries, English then Chinese, to fill the last two scene
        // slots.
        if (interfaceConfig.getSence() == null) {
            operationDetails.add("");
            operationDetails.add("");
            return;
        }
        switch (interfaceConfig.getSence()) {
            case "root":
                // The root scene is shown as the fixed label WLAN in both languages.
                operationDetails.add("WLAN");
                operationDetails.add("WLAN");
                break;
            case "uppoint":
                // Logs the default VLAN and trunk VLAN through the shared up-direct-switch
                // template.
                String defaultVlanId = OperationLogHelper.getParamStr(interfaceConfig.getDefaultVlanId());
                String trunkVlan = OperationLogHelper.getParamStr(interfaceConfig.getTrunkVlan());
                String[] upParams = {defaultVlanId, trunkVlan};
                CloudApInterfaceCommonLogUtil
                        .addSenceDetail(operationDetails, INTERFACE_SENCE_UP_DIRECTSWITCH_DETAIL, upParams);
                break;
            case "endpoint":
                // Reuses the defaultVlanId declared in the uppoint case; all cases of a switch
                // share one scope, so moving or removing that case needs a declaration here.
                defaultVlanId = OperationLogHelper.getParamStr(interfaceConfig.getDefaultVlanId());
                // The access VLAN text is rendered once per locale because it embeds localized
                // template text and a localized default-tag label.
                String accessVlan = convertToAccessVlanLog(siteId, interfaceConfig.getTrunkVlan(),
                        interfaceConfig.getPermitVlanList(), Locale.US);
                String accessVlanCn = convertToAccessVlanLog(siteId, interfaceConfig.getTrunkVlan(),
                        interfaceConfig.getPermitVlanList(), Locale.CHINA);
                String[] params = {defaultVlanId, accessVlan,
                    OperationLogHelper.getParamStr(interfaceConfig.getMacLimit()),
                    OperationLogHelper.getParamStr(interfaceConfig.getMacMaxNumber())};
                String[] paramsCn = {defaultVlanId, accessVlanCn,
                    OperationLogHelper.getParamStr(interfaceConfig.getMacLimit()),
                    OperationLogHelper.getParamStr(interfaceConfig.getMacMaxNumber())};
                // This case formats both messages itself instead of calling addSenceDetail, since
                // its parameter arrays differ per locale.
                operationDetails
                    .add(MessageUtil.getMessage(INTERFACE_SENCE_DIRECTSWITCH_DETAIL, params, Locale.US));
                operationDetails
                    .add(MessageUtil.getMessage(INTERFACE_SENCE_DIRECTSWITCH_DETAIL, paramsCn, Locale.CHINA));
                break;
            case "accessStrict":
                // Parameters for the direct-PC template come from the shared helper.
                String[] pcParams = CloudApInterfaceCommonLogUtil.getDirectPcParams(interfaceConfig);
                CloudApInterfaceCommonLogUtil
                        .addSenceDetail(operationDetails, INTERFACE_SENCE_DIRECTPC_DETAIL, pcParams);
                break;
            default:
                // Unrecognized scene values are logged as-is in both language slots.
                operationDetails.add(interfaceConfig.getSence());
                operationDetails.add(interfaceConfig.getSence());
                break;
        }
    }

    /**
     * Renders the permitted VLANs, then the trunk VLAN as a catch-all rule, as a list of braced
     * messages. Example: two permit entries and trunk "10" give three entries, the last with
     * priority 3, the default-tag label and 10. With no permit entries and a null trunk VLAN the
     * result is "[]".
     */
    private static String convertToAccessVlanLog(String siteId, String trunkVlan, List<VlanConfig> permitVlanList,
            Locale locale) {
        List<String> result = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(permitVlanList)) {
            for (VlanConfig vlan : permitVlanList) {
                // Tag names are looked up per VLAN entry, so each entry with tags makes its own
                // tag service call.
                String apTags = getApTagNames(vlan.getVlanApTags(), siteId);
                String[] params = {OperationLogHelper.getParamStr(vlan.getPriority()),
                    apTags, OperationLogHelper.getParamStr(vlan.getVlanSection())};
                // Braces mark each rule's boundaries inside the list text.
                String vlanLog = "{" + MessageUtil.getMessage(INTERFACE_PERMIT_VLAN_LIST_DETAIL, params, locale) + "}";
                result.add(vlanLog);
            }
        }
        if (trunkVlan != null) {
            String defaultTag;
            // Only Locale.US gets the English label; every other locale gets the Chinese one.
            if (Locale.US.equals(locale)) {
                defaultTag = "All the other APs";
            } else {
                defaultTag = "其余所有AP";
            }
            // The trunk rule's priority is one past the number of permit entries rendered above,
            // not read from the configuration.
            String[] params = {String.valueOf(result.size() + 1), defaultTag, trunkVlan};
            String vlanLog = "{" + MessageUtil.getMessage(INTERFACE_PERMIT_VLAN_LIST_DETAIL, params, locale) + "}";
            result.add(vlanLog);
        }
        return result.toString();
    }

    /**
     * Maps configured tag ids to display names for the site, returning "[]" when there are no tags
     * and the raw id list when the tag service throws BusinessException or the resulting map is
     * empty.
     */
    private static String getApTagNames(List<ApTagConfig> vlanApTags, String siteId) {
        if (CollectionUtil.isCollectionEmpty(vlanApTags)) {
            return "[]";
        }
        List<String> apTagIds = vlanApTags.stream().map(ApTagConfig::getId).collect(Collectors.toList());
        List<TagEntity> allApTagList = null;
        try {
            // The site id here is the object id passed down from convertToLogForUI.
            allApTagList = ITagApi.getInstance().getTagsBySiteId(siteId).getData();
        } catch (BusinessException e) {
            LOGGER.error("getTagsBySiteId failed");
            return apTagIds.toString();
        }
        LOGGER.debug("Get tagService to get tags by deviceGroupId");
        Map<String, TagEntity> allApTagMap = ApInterfaceTagValidator.convertToApTagMap(allApTagList);
        if (CollectionUtil.isMapEmpty(allApTagMap)) {
            return apTagIds.toString();
        }
        List<String> result = new ArrayList<>();
        for (ApTagConfig apTagCfg : vlanApTags) {
            // Ids the site does not know are kept as ids, so the output holds one entry per
            // configured tag in the configured order.
            if (!allApTagMap.containsKey(apTagCfg.getId())) {
                result.add(apTagCfg.getId());
                continue;
            }
            result.add(allApTagMap.get(apTagCfg.getId()).getName());
        }
        return result.toString();
    }
}
