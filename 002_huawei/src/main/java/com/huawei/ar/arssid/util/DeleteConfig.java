/*
 * Builds the removal configuration for a set of AR SSIDs. deleteToChangeConfig indexes the current
 * SSIDs and collects their free ACL ids. It asks the config-state service which SSIDs are still
 * pending on AR devices. Then, for each requested id, it decides whether the SSID's free ACL can
 * go with it, turns the SSID into a Remove entry and drops it from the pending list. The kept
 * SSIDs, the freed ACL ids and the pending list are then passed to ArSsidAclUtil and ConfigUtil to
 * select domains and assemble the result.
 */
package com.huawei.ar.arssid.util;

import com.huawei.ar.arssid.ArSsidAclUtil;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.ConfigStateType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.api.FeatureStateContent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeleteConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeleteConfig.class);

    private DeleteConfig() {
    }

    /**
     * Requested ids that are not in arSsids are skipped. A BaseException from the device-state
     * lookup propagates to the caller. Every ArSsid must carry an ArAuth, because the helpers read
     * it without a null check.
     */
    public static DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, ArSsids arSsids,

                                                  ConfigObject configObject)
        throws BaseException {
        // Holds the distinct free ACL ids of all SSIDs. Each ACL freed by this deletion is moved
        // out of it into delFreeAcltplIds, so it ends holding only the ACLs that are kept.
        List<String> allFreeAcltplIds = new ArrayList<>();
        deleteAclRules(arSsids, allFreeAcltplIds);

        List<String> delFreeAcltplIds = new ArrayList<>();
        List<String> arSsidIds = new ArrayList<>();
        List<ArSsid> deletedResult = new ArrayList<>();
        // deletedResult starts with every SSID, and each deleted one is removed from it in the
        // loop. It therefore ends holding only the SSIDs that are not being deleted.
        Map<String, ArSsid> oldArSsidMap = convertToArSsidMap(arSsids, deletedResult);

        // A second index of the same SSIDs. Each deleted id is removed from it, so it ends as the
        // remaining configuration that is passed to reCalculateWid and buildRemoveSsid.
        Map<String, ArSsid> depolyArSsidMap = ConfigUtil.convertToArSsidMap(arSsids);

        // 3.1 获取需要重新下发的SSIDID
        List<String> preConfigSsidId = new ArrayList<>();
        List<String> needRedeploySsid = new ArrayList<>();
        updateDeploySsidConfig(preConfigSsidId, configObject);
        if (!CollectionUtil.isCollectionEmpty(preConfigSsidId)) {
            // When pending SSIDs were found, needRedeploySsid becomes the same list object as
            // preConfigSsidId, so the removals below change both. Otherwise it stays a separate
            // empty list and the redeploy step is skipped.
            needRedeploySsid = preConfigSsidId;
        }

        List<String> rmFreeAclIds = new ArrayList<>();
        List<ArSsid> result = new ArrayList<>();
        // Example: ids [s1, s2], where s1 and s2 both use free ACL A and the kept SSID s3 uses B.
        // For s1 the check skips s2 (also deleted) and s3 (different ACL), so A is freed. For s2,
        // A is already in delFreeAcltplIds and is not added again, but s2 is still recorded in
        // rmFreeAclIds.
        for (String id : ids) {
            if (!oldArSsidMap.containsKey(id)) {
                continue;
            }

            arSsidIds.add(id);
            ArSsid ssid = oldArSsidMap.get(id);

            // 3.2 获取freeAclId
            String freeAclId = getFreeAclId(ssid);

            // 3.3 判断freeacl是否被其他的ssid使用，未使用则删除；否则不删除
            depolyArSsidMap.remove(id);
            // True means that no kept, non-removed SSID references this ACL. In that case the ACL
            // is scheduled for deletion and the SSID's passthrough domain is removed.
            if (checkIfFreeAclIsUsed(depolyArSsidMap, freeAclId, ids)) {
                updateUsedAcl(delFreeAcltplIds, allFreeAcltplIds, rmFreeAclIds, freeAclId, id);
            }

            // 被删除的SSID无需重新下发
            if (preConfigSsidId.contains(id)) {
                needRedeploySsid.remove(id);
            }

            // 4.拼装删除的ssid对象
            deletedResult.remove(ssid);
            // The builder starts from the current SSID. updateRemoveSsid then overrides only the
            // operation, the change flags and the ArAuth.
            ArSsidBuilder ssidBuilder = new ArSsidBuilder(ssid);
            updateRemoveSsid(ssidBuilder, ssid, id, rmFreeAclIds);
            result.add(ssidBuilder.build());
        }

        // Loads all ACL templates of the tenant so that selectDelDomain can match the kept and
        // freed free-ACL ids against them.
        List<AclTemplateSpiEntity> acltemplates = ArSsidAclUtil.getAllAclTpl(configObject.getTenantId());
        Map<String, String> deployDomain = new HashMap<>();
        ArSsidAclUtil.selectDelDomain(allFreeAcltplIds, deployDomain, acltemplates, delFreeAcltplIds);
        // reCalculateWid runs only when some SSID other than the deleted ones is still pending on
        // a device.
        if (!CollectionUtil.isCollectionEmpty(needRedeploySsid)) {
            ConfigUtil.reCalculateWid(deletedResult, oldArSsidMap, depolyArSsidMap, needRedeploySsid, result);
        }
        return ConfigUtil.buildRemoveSsid(result, depolyArSsidMap, arSsidIds, template, configObject);
    }

    /**
     * Records one freed ACL. The ACL id is added to delFreeAcltplIds at most once and removed from
     * allFreeAcltplIds, while the SSID id is always added to rmFreeAclIds. updateRemoveSsid reads
     * rmFreeAclIds to choose how the passthrough domain is removed.
     */
    private static void updateUsedAcl(List<String> delFreeAcltplIds, List<String> allFreeAcltplIds,
        List<String> rmFreeAclIds, String freeAclId, String id) {
        if (!delFreeAcltplIds.contains(freeAclId)) {
            delFreeAcltplIds.add(freeAclId);

            allFreeAcltplIds.remove(freeAclId);
        }
        rmFreeAclIds.add(id);
    }

    /**
     * Builds a fresh ArAuth that keeps only the auth mode and portal of the current SSID, so any
     * other auth fields are not carried into the removal entry.
     */
    private static void updateRemoveSsid(ArSsidBuilder ssidBuilder, ArSsid ssid, String id,
        List<String> rmFreeAclIds) {
        ssidBuilder.setOperation(OperationBase.Remove);
        ssidBuilder.setRadioChange(false);
        ssidBuilder.setVlanChange(false);

        ArAuthBuilder arAuthBuilder = new ArAuthBuilder();
        arAuthBuilder.setAuthMode(ssid.getArAuth().getAuthMode());
        arAuthBuilder.setArPortal(ssid.getArAuth().getArPortal());
        arAuthBuilder.setPortalOperation(OperationBase.Remove);
        arAuthBuilder.setAuthOperation(OperationBase.Remove);

        // If the SSID's ACL was freed, the passthrough domain itself is removed. Otherwise another
        // SSID still uses it, so only this SSID's passthrough relation is removed and the domain
        // operation is cleared.
        if (rmFreeAclIds.contains(id)) {
            arAuthBuilder.setPassthroughDomainOperation(OperationBase.Remove);
        } else {
            arAuthBuilder.setPassthroughDomainOperation(null);
            arAuthBuilder.setPassthroughRelOperation(OperationBase.Remove);
        }

        ssidBuilder.setArAuth(arAuthBuilder.build());
    }

    /**
     * Returns null when the SSID has no portal.
     */
    private static String getFreeAclId(ArSsid ssid) {
        if (null != ssid.getArAuth().getArPortal()) {
            return ssid.getArAuth().getArPortal().getFreeAclId();
        }

        return null;
    }

    /**
     * Returns true when no SSID outside ids whose operation is not Remove carries the same free
     * ACL id. A null ACL id returns false, so an SSID without a portal never frees an ACL.
     */
    private static boolean checkIfFreeAclIsUsed(Map<String, ArSsid> deployeArSsidMap, String freeAclId,
        List<String> ids) {
        if (freeAclId == null) {
            LOGGER.info("[ArSsidHandler] checkIfFreeAclIsUsed freeAclId is null");
            return false;
        }

        for (Map.Entry<String, ArSsid> map : deployeArSsidMap.entrySet()) {
            if (ids.contains(map.getKey())) {
                LOGGER.info("[ArSsidHandler] ids contains");
                continue;
            }

            ArSsid tempSsid = map.getValue();
            // SSIDs already marked for removal do not keep an ACL alive. getOperation() must be
            // non-null here.
            if (tempSsid.getOperation().equals(OperationBase.Remove)) {
                continue;
            }

            String freeAclIdTemp = null;
            if (null != tempSsid.getArAuth().getArPortal()) {
                freeAclIdTemp = tempSsid.getArAuth().getArPortal().getFreeAclId();
            }
            if (freeAclIdTemp != null && freeAclIdTemp.equals(freeAclId)) {
                LOGGER.info("[ArSsidHandler] freeAclIdTemp is not null");
                return false;
            }
        }
        LOGGER.info("[ArSsidHandler] checkIfFreeAclIsUsed end");
        return true;
    }

    /**
     * Collects the distinct free ACL ids of all given SSIDs.
     *
     * @param apSsids apSsids
     * @param allFreeAcltplIds allFreeAcltplIds
     */
    private static void deleteAclRules(ArSsids apSsids, List<String> allFreeAcltplIds) {
        // A null container or a null SSID list leaves allFreeAcltplIds unchanged. The contains
        // check below keeps out duplicate ids.
        if (null != apSsids && null != apSsids.getArSsid()) {
            List<ArSsid> ssids = apSsids.getArSsid();
            for (ArSsid ssid : ssids) {
                String aclId = null;
                if (null != ssid.getArAuth().getArPortal()) {
                    aclId = ssid.getArAuth().getArPortal().getFreeAclId();
                }
                if (null != aclId && !allFreeAcltplIds.contains(aclId)) {
                    allFreeAcltplIds.add(aclId);
                }
            }
        }
    }

    /**
     * Appends to preConfigSsidId the SSID feature items in state 1 from every AR device under the
     * config object whose SSID feature state is not 3. Devices with no recorded state, or with no
     * SSID feature entry, are skipped. Both services are looked up from Spring on each call.
     */
    private static void updateDeploySsidConfig(List<String> preConfigSsidId, ConfigObject configObject)
        throws BaseException {
        LOGGER.info("[ArSsidhandler]start getDeploySsidConfig !");
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        List<String> arIds = businessConfigService.getDeviceIdList(configObject.getObjectId(),
            configObject.getObjectType(), configObject.getTenantId(), "AR");
        if (CollectionUtil.isCollectionEmpty(arIds)) {
            return;
        }
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        for (String deviceId : arIds) {
            ConfigStateType configStateType = configStateService.queryConfigStateByDeviceId(deviceId);
            if (null == configStateType) {
                continue;
            }
            Map<String, FeatureStateContent> featureStateMap = configStateType.getConfigStates();
            // Feature states are keyed by the fully qualified name of the ArSsids binding class.
            FeatureStateContent featureState = featureStateMap.get(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids");
            if (null != featureState && 3 != featureState.getState()) {
                needReConfig(featureState, preConfigSsidId);
            }
        }
        LOGGER.info("[ArSsidhandler]end getDeploySsidConfig preConfigSsidId is {}", preConfigSsidId);
    }

    /**
     * Adds the ids of feature items in state 1 to the list of SSIDs to redeploy.
     *
     * @param featureState featureState
     * @param preConfigSsidId preConfigSsidId
     */
    private static void needReConfig(FeatureStateContent featureState, List<String> preConfigSsidId) {
        // getFeatureItems() must not return null. Ids already in the list are not added again, so
        // the list stays free of duplicates across devices.
        List<FeatureItemStateContent> featureItem = featureState.getFeatureItems();
        for (FeatureItemStateContent itemState : featureItem) {
            if (itemState.getState() == 1 && !preConfigSsidId.contains(itemState.getId())) {
                preConfigSsidId.add(itemState.getId());
            }
        }
    }

    /**
     * A null or empty container yields an empty map. If two SSIDs share an id, the later one wins
     * in the map while both stay in deletedResult.
     */
    private static Map<String, ArSsid> convertToArSsidMap(ArSsids arSsids, List<ArSsid> deletedResult) {
        Map<String, ArSsid> arSsidMap = new HashMap<>();

        if (null != arSsids && !CollectionUtil.isCollectionEmpty(arSsids.getArSsid())) {
            List<ArSsid> tempList = arSsids.getArSsid();
            for (ArSsid arSsid : tempList) {
                deletedResult.add(arSsid);
                arSsidMap.put(arSsid.getId(), arSsid);
            }
        }

        return arSsidMap;
    }
}
