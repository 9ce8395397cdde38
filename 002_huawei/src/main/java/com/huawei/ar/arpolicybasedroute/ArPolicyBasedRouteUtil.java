/*
 * Static helpers for the AR policy-based-route config flow. They record which ACL and NQA
 * test-case profiles the routes reference, configure referenced ACLs before delivery, delete ACLs
 * left unused after delivery, and build the delete result reported for removed routes. Reference
 * tracking first deletes the object's existing relations of one profile type under the identity
 * "arpolicybasedroute". It then recreates one relation per profile referenced by routes and
 * entries marked Replace. doAfterConfig checks candidate ACL ids against every relation stored for
 * the object, so an ACL still recorded there is never deleted by it.
 */
package com.huawei.ar.arpolicybasedroute;

import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.common.aclprofile.AclProfileService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.PolicyEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business.Policybasedroute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys.PolicyEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArPolicyBasedRouteUtil {
    private static final Logger LOG = LoggerFactory.getLogger(ArPolicyBasedRouteUtil.class);
    /**
     * Policy identity written into each relation built here and used to filter relations when
     * deleting.
     */
    private static final String POLICY_ID = "arpolicybasedroute";

    private ArPolicyBasedRouteUtil() {

    }

    /**
     * Any config that is not the route business model, null included, returns without deleting
     * relations. Otherwise all ACL relations of the object are dropped before rebuilding, so ACLs
     * no longer referenced lose their relation. Example: a Replace route with entries (Replace,
     * acl a1, id p1) and (Remove, acl a2) yields {a1: p1}, one relation.
     */
    public static void doAclReference(String objectId, EConfigObjectType configObjectType,
                                       DataObject totalConfig, ConfigObject configObject) throws BaseException {
        if (!(totalConfig instanceof ArpolicybasedrouteBusiness)) {
            // no old config, nothing to do
            LOG.info("no old config,nothing to do ...");
            return;
        }
        deleteReference(objectId, "acl", POLICY_ID);
        ArpolicybasedrouteBusiness total = (ArpolicybasedrouteBusiness) totalConfig;
        // Keyed by ACL id; if two entries use the same ACL, the later entry id wins and only one
        // relation is made.
        Map<String, String> referenceAclIds = new HashMap<String, String>();
        if (!CollectionUtil.isCollectionEmpty(total.getPolicybasedroute())) {
            total.getPolicybasedroute().forEach(rt -> {
                if (rt.getOperation().equals(OperationBase.Replace)) {
                    for (PolicyEntry policy : rt.getPolicyEntrys()) {
                        convertAclRef(policy, referenceAclIds);
                    }
                }
            });
        }
        LOG.info("referenced acl:{}", EncodeForLog.encodeForLog(referenceAclIds));
        List<ProfileRelEntity> createEntitys =
                buildProfileRels(referenceAclIds, objectId, configObjectType.getValue(),
                        "acl", configObject);
        if (!CollectionUtil.isCollectionEmpty(createEntitys)) {
            IProfileRelApi.getInstance().saveProfileRelEntitys(createEntitys);
        }
    }

    /**
     * Records an entry only when the entry itself is marked Replace and has an ACL, mapping ACL id
     * to entry id.
     */
    private static void convertAclRef(PolicyEntry policy, Map<String, String> referenceAclIds) {
        if (policy.getOperation().equals(OperationBase.Replace) && policy.getAclId() != null) {
            referenceAclIds.put(policy.getAclId(), policy.getId());
        }
    }

    private static void deleteReference(String objectId, String profileType,
                                        String policyId) throws BaseException {
        LOG.debug("deleteReference start.");
        List<Filter> delFilters = new ArrayList<>();
        // The three equality filters are joined with "and", so only relations matching object,
        // profile type and policy identity are deleted.
        FilterUtil.setEqFilter("objectId", objectId, " and ", delFilters);
        FilterUtil.setEqFilter("profileType", profileType,
                " and ", delFilters);
        FilterUtil.setEqFilter("policyidentify",
                policyId, " and ", delFilters);

        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(delFilters);
    }

    /**
     * Builds one relation per map entry: the key becomes the profile id and the value the policy
     * id, with a fresh random id and the config object's tenant. An empty map gives an empty list,
     * and callers then skip saving.
     */
    private static List<ProfileRelEntity> buildProfileRels(Map<String, String> profileIds, String objectId,
                                                           String objectType, String profileType,
                                                           ConfigObject configObject) {
        LOG.debug("buildProfileRels start.");
        List<ProfileRelEntity> relEntitys = new ArrayList<>();
        for (Map.Entry<String, String> entry : profileIds.entrySet()) {
            ProfileRelEntity entity = new ProfileRelEntity();
            entity.setId(UUID.randomUUID().toString());
            entity.setObjectId(objectId);
            entity.setObjectType(objectType);
            entity.setPolicyId(entry.getValue());
            entity.setPolicyIdentify(POLICY_ID);
            entity.setProfileId(entry.getKey());
            entity.setProfileType(profileType);
            entity.setTenantId(configObject.getTenantId());
            relEntitys.add(entity);
        }

        return relEntitys;
    }

    /**
     * Same delete-then-rebuild flow as doAclReference, but for relations of type "nqa_testcase",
     * keyed by each entry's NQA value.
     */
    public static void doNqaReference(String objectId, EConfigObjectType configObjectType,
                                        DataObject totalConfig, ConfigObject configObject) throws BaseException {
        if (!(totalConfig instanceof ArpolicybasedrouteBusiness)) {
            // no old config, nothing to do
            LOG.info("no old config,nothing to do ...");
            return;
        }
        deleteReference(objectId, "nqa_testcase", POLICY_ID);

        ArpolicybasedrouteBusiness total = (ArpolicybasedrouteBusiness) totalConfig;
        Map<String, String> referencedNqa = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(total.getPolicybasedroute())) {
            total.getPolicybasedroute().forEach(rt -> {
                if (rt.getOperation().equals(OperationBase.Replace)) {
                    for (PolicyEntry policy : rt.getPolicyEntrys()) {
                        convertNqaRef(policy, referencedNqa);
                    }
                }
            });
        }
        LOG.info("referenced nqa:{}", EncodeForLog.encodeForLog(referencedNqa));
        List<ProfileRelEntity> creates =
                buildProfileRels(referencedNqa, objectId, configObjectType.getValue(),
                        "nqa_testcase", configObject);
        if (!CollectionUtil.isCollectionEmpty(creates)) {
            IProfileRelApi.getInstance().saveProfileRelEntitys(creates);
        }
    }

    /**
     * Maps the NQA value to the entry id only for entries marked Replace that carry an NQA value.
     */
    private static void convertNqaRef(PolicyEntry policy, Map<String, String> referencedNqa) {
        if (policy.getOperation().equals(OperationBase.Replace) && policy.getNqa() != null) {
            referencedNqa.put(policy.getNqa(), policy.getId());
        }
    }

    /**
     * Collects distinct ACL ids from every entry of the routes marked Replace. The entries' own
     * operation is not checked here. Each distinct ACL is then configured once, passing on the
     * sync flag.
     */
    public static void doBeforConfig(ArpolicybasedrouteBusiness config, ConfigObject configObject, boolean isSync)
            throws BaseException {
        Set<String> createAclIds = new HashSet<>();
        for (Policybasedroute route : config.getPolicybasedroute()) {
            if (route.getOperation().equals(OperationBase.Replace)) {
                for (PolicyEntrys policy : route.getPolicyEntrys()) {
                    if (policy.getAclId() == null) {
                        LOG.info("no acl...");
                        continue;
                    }
                    createAclIds.add(policy.getAclId());
                }
            }
        }
        for (String aclId : createAclIds) {
            AclProfileService.configAcl(aclId, configObject, isSync);
        }
    }

    /**
     * A replaced entry in a Replace route yields its old ACL when the ACL changed (old a1, new a2
     * gives a1). A removed entry yields its current ACL, and so does each entry of a route marked
     * Remove. Ids still in use by the object are then dropped, and the rest are deleted.
     */
    public static void doAfterConfig(ArpolicybasedrouteBusiness changeConfig, ConfigObject configObject)
            throws BaseException {
        LOG.debug("doAfterConfig start.");
        Set<String> deleteAclIds = new HashSet<>();
        for (Policybasedroute route : changeConfig.getPolicybasedroute()) {
            if (route.getOperation().equals(OperationBase.Replace)) {
                for (PolicyEntrys policy : route.getPolicyEntrys()) {
                    if (policy.getOperation().equals(OperationBase.Replace)) {
                        if (policy.getOldAclId() != null && !policy.getOldAclId().equals(policy.getAclId())) {
                            deleteAclIds.add(policy.getOldAclId());
                        }
                    } else if (policy.getOperation().equals(OperationBase.Remove) && policy.getAclId() != null) {
                        deleteAclIds.add(policy.getAclId());
                    }
                }
            } else if (route.getOperation().equals(OperationBase.Remove)) {
                for (PolicyEntrys policy : route.getPolicyEntrys()) {
                    if (policy.getAclId() != null) {
                        deleteAclIds.add(policy.getAclId());
                    }
                }
            }
        }
        IProfileRelApi profileRelService = IProfileRelApi.getInstance();
        List<ProfileRelEntity> existRels =
                profileRelService.getProfileRelByObject(configObject.getObjectId(),
                        configObject.getObjectType().getValue(), configObject.getTenantId());
        // Gathers profile ids from all relations of the object, whatever their profile type or
        // policy identity.
        Set<String> existAclIds = existRels.stream().collect(() -> new HashSet<String>(),
                (sub, rt) -> sub.add(rt.getProfileId()), (sub, sl) -> sub.addAll(sl));
        // Any candidate ACL still recorded as referenced by this object is kept rather than
        // deleted.
        deleteAclIds.removeAll(existAclIds);
        if (!CollectionUtil.isCollectionEmpty(deleteAclIds)) {
            AclProfileService.deleteAcl(deleteAclIds, configObject);
        }
    }

    /**
     * Reports every requested id as deleted successfully. Ids matching a route's business id carry
     * its name and description; other ids carry only the id. Example: ids [r1, x] with route r1
     * named "A" give [(r1, A, its description), (x, null, null)].
     */
    public static void setDeleteConfigData(List<String> ids, List<Policybasedroute> policyBasedRoutes,
                                           ConfigData configData) {
        LOG.debug("setDeleteConfigData start.");
        Map<String, Policybasedroute> pbrMap = new HashMap<>();
        for (Policybasedroute policyBasedRoute : policyBasedRoutes) {
            // With duplicate business ids, the later route replaces the earlier one in the map.
            pbrMap.put(policyBasedRoute.getBusinessId(), policyBasedRoute);
        }
        List<ConfigCommonResult> successList = new ArrayList<>();
        Policybasedroute policyBasedRoute = null;
        ConfigCommonResult tempResult = null;
        for (String id : ids) {
            // A new result object is created for each id, so reusing the variable across
            // iterations never makes list items share one object.
            tempResult = new ConfigCommonResult();
            if (pbrMap.containsKey(id)) {
                policyBasedRoute = pbrMap.get(id);
                tempResult.setId(policyBasedRoute.getBusinessId());
                tempResult.setName(policyBasedRoute.getName());
                tempResult.setDescription(policyBasedRoute.getDescription());
                successList.add(tempResult);
            } else {
                tempResult.setId(id);
                tempResult.setName(null);
                tempResult.setDescription(null);
                successList.add(tempResult);
            }
        }
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        configData.setDeleteResult(deleteResult);
    }
}
