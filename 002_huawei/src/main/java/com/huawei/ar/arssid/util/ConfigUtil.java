/*
 * Static helpers for AR SSID configuration: rebuilding wid values for SSIDs kept when others are
 * deleted, building the removal config while dropping the removed SSIDs' profile, escape,
 * page-template and user-group relations, and turning template and deployed configs into a change
 * message. Both reCalculateWid and buildRemoveSsid take a result list. The first appends rebuilt
 * SSIDs to it, and the second places it in the returned ArSsids as its SSID list. No state is held
 * between calls.
 */
package com.huawei.ar.arssid.util;

import com.huawei.ar.arssid.ArSsidAclUtil;
import com.huawei.ar.arssid.ArSsidUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.config.model.ArSsidConfigChangeMsg;
import com.huawei.common.commonutil.ConverToArSsidConfigInfoUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ArSsid 配置辅助方法
 */
public final class ConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigUtil.class);

    private ConfigUtil() {

    }

    /**
     * 重新计算wid
     *
     * @param deletedResult     删除结果
     * @param oldArSsidMap      旧的map
     * @param depolyArSsidMap   新的map
     * @param needRedeploySsid  需要更新的ssid
     * @param result         result
     */
    public static void reCalculateWid(List<ArSsid> deletedResult, Map<String, ArSsid> oldArSsidMap,
                                      Map<String, ArSsid> depolyArSsidMap, List<String> needRedeploySsid,
                                      List<ArSsid> result) {
        // This loop runs fully before any rebuild. Every needRedeploySsid entry found in the
        // deploy map is removed from deletedResult by equality, one occurrence per id, before
        // WidUtil sees the list.
        for (String strId : needRedeploySsid) {
            if (depolyArSsidMap.containsKey(strId)) {
                ArSsid ssid = depolyArSsidMap.get(strId);
                deletedResult.remove(ssid);
            }
        }
        // Ids missing from oldArSsidMap are skipped. Each SSID that is found is rebuilt from its
        // old version and ends up both in deletedResult and in result.
        for (String strId : needRedeploySsid) {
            ArSsid ssid = oldArSsidMap.get(strId);
            if (ssid == null) {
                continue;
            }
            ArSsidBuilder ssidBuilder = new ArSsidBuilder(ssid);
            createWidForSsidWhenDelSsid(ssidBuilder, deletedResult);
            result.add(ssidBuilder.build());
            LOGGER.info("Delete operation deletedResult end.");
        }
    }

    /**
     * createWidForSsidWhenDelSsid
     */
    private static void createWidForSsidWhenDelSsid(ArSsidBuilder ssidBuilder, List<ArSsid> deletedResult) {
        LOGGER.info("ArSsidHandler: enter into function createWidForSsidWhenDelSsid.");
        // The two radio checks are independent. An SSID whose relative radio lists both "0/0/0"
        // and "0/0/1" gets both wid calls, each given the current deletedResult.
        if (ssidBuilder.getRelativeRadio().contains("0/0/0")) {
            WidUtil.createTwoPointFourRadioWid(ssidBuilder, deletedResult);
        }
        if (ssidBuilder.getRelativeRadio().contains("0/0/1")) {
            WidUtil.createFiveRadioWid(ssidBuilder, deletedResult);
        }
        // Adding the SSID here means later SSIDs in the caller's loop see it in deletedResult; the
        // caller then builds the same builder again for result.
        deletedResult.add(ssidBuilder.build());
    }

    /**
     * build RemoveSsid
     */
    public static DataObject buildRemoveSsid(List<ArSsid> result, Map<String, ArSsid> depolyArSsidMap,
                                            List<String> arSsidIds, ConfigTemplate template,
                                            ConfigObject configObject) throws BaseException {

        // Counts SSIDs whose auth passes validateArAuth. For example, three remaining SSIDs, none
        // open with portal enabled, give i = 0 and set deleteGlobalPortal.
        int i = 0;
        int ssidCount = depolyArSsidMap.size();
        for (Map.Entry<String, ArSsid> ssidMap : depolyArSsidMap.entrySet()) {
            ArAuth arAuth = ssidMap.getValue().getArAuth();
            if (validateArAuth(arAuth)) {
                i++;
            }
        }
        ArSsidsBuilder builder = new ArSsidsBuilder();
        if (0 == ssidCount || 0 == i) {
            builder.setDeleteGlobalPortal(Boolean.TRUE);
        }

        // The SSID list is set to result as passed. The relation clean-up below is driven by
        // arSsidIds, except the user group step, which also receives result.
        builder.setArSsid(result);
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        // delete the user_acl profile rel of the removed ssids
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setInFilter("policyId", arSsidIds, filters);
        FilterUtil.setEqFilter("profileType", "user_acl", filters);
        profileRel.deleteProfileRelEntityByFilter(filters);

        // Relations for this object and template are read after the user_acl delete above, so
        // deleteOldTempCount gets the list as it stands after that delete.
        List<ProfileRelEntity> tempCount = profileRel.getProfileRelByobjectIdAndpolicyId(
                configObject.getObjectId(), template.getId());
        ArSsidAclUtil.deleteOldTempCount(profileRel, tempCount, "user_acl");

        // delete ssid escape rel
        ArSsidUtil.deleteEscapeRel(arSsidIds);

        // delete ssid pageTemplateCgf rel
        ArSsidUtil.deletePagecfgTemplateRel(arSsidIds);

        // delete user group and ssid rel
        UserGroupRelUtil.deleteUserGroupRel(arSsidIds, result, configObject);
        return builder.build();
    }

    /**
     * validate authMode
     *
     * @param arAuth authMode
     * @return true: verification success.
     */
    public static boolean validateArAuth(ArAuth arAuth) {
        // A null auth gives false; otherwise the auth mode must be exactly "open" and the portal
        // must be enabled.
        return arAuth != null && "open".equals(arAuth.getAuthMode())
                && arAuth.getArPortal().isPortalEnable();
    }

    /**
     * getMessage
     */
    public static String getMessage(String message) {
        return MessageUtil.getMessage(message);
    }

    /**
     * getAdapterParams
     */
    public static String getAdapterParams(DataObject total) {
        // The bean is fetched even when total is null. A null total returns null without
        // conversion; otherwise the object is converted under the policy identify value for
        // "arssid".
        NormalizedNodeJsonService normalizedNodeJsonService =
                SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        String jsonStr = null == total ? null : normalizedNodeJsonService.convertTo
                (EPolicyIdentify.getPolicyIdentifyValue("arssid"), total);
        return jsonStr;
    }

    /**
     * generate Uuid
     *
     * @return uuid
     */
    public static String generateUuid() {
        return UUIDUtil.generateUuid();
    }

    /**
     * Find and delete temp count.
     *
     * @param tempSsid temp ssid
     */
    public static void findAndDeleteTempCount(ArSsid tempSsid, IProfileRelApi profileRel) {
        try {
            // Relations are looked up with the SSID id as policy id, then deleted by their own ids
            // in one call.
            List<ProfileRelEntity> relList = profileRel.getProfileRelBypolicyId(tempSsid.getId());
            if (!CollectionUtil.isCollectionNull(relList)) {
                List<String> tempCount = new ArrayList<>();
                for (ProfileRelEntity rel : relList) {
                    tempCount.add(rel.getId());
                }
                // A non-null but empty relation list leaves tempCount empty, so no delete call is
                // made.
                if (!tempCount.isEmpty()) {
                    profileRel.deleteProfileRelByID(tempCount);
                }
            }
        } catch (BusinessException e) {
            // A BusinessException from the lookup or the delete is only logged, so the caller is
            // not told and carries on.
            LOGGER.error("findAndDeleteTempCount error", e);
        }
    }

    /**
     * convertToArSsidChange
     *
     * @param configTemplate new ssid template
     * @param oldConfig       old ssid config
     * @return ArSsidConfigChangeInfo
     */
    public static ArSsidConfigChangeMsg.ArSsidConfigChangeInfo convertToArSsidChange(ConfigTemplate
                                                                                             configTemplate,
                                                                                     DataObject oldConfig) {
        ArSsidConfigChangeMsg.ArSsidConfigChangeInfo.Builder arSsidChange =
                ArSsidConfigChangeMsg.ArSsidConfigChangeInfo.newBuilder();
        // With a null template no total config is set in the message, and the old config below
        // gets no template id.
        if (null != configTemplate) {
            ArSsidConfigChangeMsg.ArSsidConfigInfo.Builder newArSsidInfo =
                    ArSsidConfigChangeMsg.ArSsidConfigInfo.newBuilder();
            newArSsidInfo.setTemplateId(configTemplate.getId());
            DataObject configContent = configTemplate.getConfigContent();
            List<ArSsid> ssidList = null;
            // A non-null config content is cast to ArSsids without a check, so it must be that
            // type. SSIDs marked Remove are left out of the total config.
            if (null != configContent && null != ((ArSsids) configContent).getArSsid()) {
                ssidList = clearRemoveArSsidList(((ArSsids) configContent).getArSsid());
            }

            // When no SSIDs remain, the info carries only the template id.
            if (!CollectionUtil.isCollectionEmpty(ssidList)) {
                ConverToArSsidConfigInfoUtil.updateSsidConfigInfo(newArSsidInfo, ssidList);
            }
            arSsidChange.setTotalConfig(newArSsidInfo.build());
        }
        // An old config that is not an ArSsids, including null, leaves the old config unset.
        if (oldConfig instanceof ArSsids) {
            ArSsidConfigChangeMsg.ArSsidConfigInfo.Builder oldArSsidInfo =
                    ArSsidConfigChangeMsg.ArSsidConfigInfo.newBuilder();
            if (null != configTemplate) {
                oldArSsidInfo.setTemplateId(configTemplate.getId());
            }
            List<ArSsid> oldSsidList = clearRemoveArSsidList(((ArSsids) oldConfig).getArSsid());
            if (!CollectionUtil.isCollectionEmpty(oldSsidList)) {
                ConverToArSsidConfigInfoUtil.updateSsidConfigInfo(oldArSsidInfo, oldSsidList);
            }
            arSsidChange.setOldConfig(oldArSsidInfo.build());
        }
        return arSsidChange.build();
    }

    /**
     * remove operationType is Remove.
     *
     * @param oldArSsidList oldArSsidList
     * @return arSsidList
     */
    private static List<ArSsid> clearRemoveArSsidList(List<ArSsid> oldArSsidList) {
        List<ArSsid> arSsidList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(oldArSsidList)) {
            return arSsidList;
        }

        for (ArSsid arSsid : oldArSsidList) {
            // SSIDs with a null operation are kept, since only an operation equal to Remove is
            // filtered out; the input list itself is not changed.
            if (!OperationBase.Remove.equals(arSsid.getOperation())) {
                arSsidList.add(arSsid);
            }
        }
        return arSsidList;
    }

    /**
     * convert To ArSsidMap
     *
     * @param arSsids arSsids
     * @return Map
     */
    public static Map<String, ArSsid> convertToArSsidMap(ArSsids arSsids) {
        Map<String, ArSsid> arSsidMap = new HashMap<>();
        if (null == arSsids || CollectionUtil.isCollectionEmpty(arSsids.getArSsid())) {
            return arSsidMap;
        }

        List<ArSsid> tempList = arSsids.getArSsid();
        for (ArSsid arSsid : tempList) {
            // If two SSIDs share an id, the later one in the list replaces the earlier. A null or
            // empty input gives an empty map.
            arSsidMap.put(arSsid.getId(), arSsid);
        }
        return arSsidMap;
    }
}
