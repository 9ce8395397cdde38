/*
 * Helper routines run when an ACL profile changes. They push the profile to the objects bound to
 * it, merge changed free ACL settings into the full SSID configuration for both the AP and AR SSID
 * models, and reconcile an object's domain relations. refreshAdvanceAclRule serializes the profile
 * to JSON and calls BusinessConfigService once per distinct bound object, expanding site templates
 * into their sites. newTotalConfig and newTotalConfigAr find the changed SSID, keep its
 * non-removed free ACLs, and copy them into every SSID in the total config whose free ACL id
 * matches the notified profile. constructionDomain parses the object's stored "domain" relations,
 * delegates to AclTemplateConvertUtil, then saves new relations and deletes obsolete ones.
 */
package com.huawei.common.aclprofile;

import com.alibaba.fastjson.JSONObject;
import com.huawei.ap.apsecureauth.model.AuthRuleAclDomain;
import com.huawei.ap.apssid.model.temp.DomainEntity;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateRelSpi;
import com.huawei.campus.cfgservice.profile.common.dmq.AclProfileMsg.AclProfileInfo;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.sitetemplate.client.model.SiteRelTemp;
import com.huawei.common.aclprofile.model.AclProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acl template listener common util
 *
 */
final class AclTemplateListenerUtil {
    /**
     * Policy identify written on every relation built by assemblPorfileRel, whatever the object
     * type.
     */
    private static final String POLICYIDENTIFIER_APSSID = "apssid";

    private static final Logger LOGGER = LoggerFactory.getLogger(AclTemplateListenerUtil.class);

    private AclTemplateListenerUtil() {
    }

    /**
     * refresh advance acl rule.
     *
     * @param tenantId tenant id
     * @param profileRelLst profile relations
     * @param aclConfig acl config
     * @throws BaseException config exception
     * @throws ValidatorException validate exception
     */
    static void refreshAdvanceAclRule(String tenantId, List<ProfileRelEntity> profileRelLst,
            AclProfile aclConfig) throws BaseException, ValidatorException {
        LOGGER.info("refresh advance Acl rule.");
        // If the bean cannot be found, the refresh returns without configuring anything and
        // without an error.
        BusinessConfigService businessConfigservice = SpringBeanFactory.getBean(BusinessConfigService.class);
        if (null == businessConfigservice) {
            return;
        }
        FrameworkNorthboundCommonData data = null;
        List<String> groupIds = new ArrayList<String>();
        for (ProfileRelEntity profileRel : profileRelLst) {
            // Tenant-level relations are skipped, so only concrete objects such as groups or site
            // templates are configured.
            if (StringUtil.equal("tenant", profileRel.getObjectType())) {
                continue;
            }

            if (profileRel.getObjectId() != null && profileRel.getObjectType() != null) {
                // Deduplication is by object id alone, so a second relation with the same id is
                // skipped even if its object type differs.
                if (groupIds.contains(profileRel.getObjectId())) {
                    continue;
                }
                groupIds.add(profileRel.getObjectId());

                // A new data object is built per distinct relation. In the site template branch
                // the same object is reused for each site, with only the object id overwritten.
                data = new FrameworkNorthboundCommonData();
                data.setNorthboundBody(JSONObject.toJSONString(aclConfig));

                // sitetemplate associated with ap-group
                if (EConfigObjectType.SITETEMPLATE.getValue().equals(profileRel.getObjectType())) {
                    // The site lookup uses the relation's tenant id, while the pushed config uses
                    // the tenantId argument. Each site found is configured as a DEVICE_GROUP.
                    List<String> siteIds = SiteTemplateRelSpi.getSiteRelTemps(profileRel.getTenantId(),
                            profileRel.getObjectId()).stream().map(SiteRelTemp::getSiteId).collect(Collectors.toList());
                    // A template not applied to any site pushes nothing.
                    if (CollectionUtil.isCollectionEmpty(siteIds)) {
                        // sitetemplate have not used
                        continue;
                    }
                    for (String siteId : siteIds) {
                        data.setTenantId(tenantId);
                        data.setObjectId(siteId);
                        data.setObjectType(EConfigObjectType.DEVICE_GROUP);
                        data.setPolicyIdentify(EPolicyIdentify.getPolicyIdentifyValue("aclprofile"));
                        businessConfigservice.config(data);
                    }
                } else {
                    data.setTenantId(tenantId);
                    data.setObjectId(profileRel.getObjectId());
                    // The object type is parsed from the relation's stored string rather than
                    // fixed as in the site template branch.
                    data.setObjectType(EConfigObjectType.paserFromString(profileRel.getObjectType()));
                    data.setPolicyIdentify(EPolicyIdentify.getPolicyIdentifyValue("aclprofile"));
                    businessConfigservice.config(data);
                }
            }
        }
    }

    /**
     * new total config for apssid.
     *
     * @param notification profile change info
     * @param totalConfig total config
     * @param changeConfig change config
     * @param ssid ssid
     * @return ApSsids
     */
    static DataObject newTotalConfig(AclProfileInfo notification, DataObject totalConfig,
            DataObject changeConfig, Ssid ssid) {
        LOGGER.info("new total config for apssid.");
        // Both config objects are cast to ApSsids, so callers must pass the AP SSID model. The
        // matching change entry is located by SSID id.
        List<Ssid> ccSsidList = ((ApSsids) changeConfig).getSsid();
        Ssid thisSsid = null;
        for (Ssid cssid : ccSsidList) {
            if (ssid.getId().equals(cssid.getId())) {
                thisSsid = cssid;
                break;
            }
        }
        // This ssid hasn't any config change
        if (null == thisSsid) {
            // When the change config holds no entry for this SSID, the total config is returned
            // unmodified.
            return totalConfig;
        }
        List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl> freeAclList = new ArrayList<>();
        // The matched change entry's auth and portal are dereferenced without null checks, so they
        // must be present.
        if (!CollectionUtil.isCollectionEmpty(thisSsid.getAuth().getPortal().getFreeAcl())) {
            for (FreeAcl freeAcl : thisSsid.getAuth().getPortal().getFreeAcl()) {
                // Entries whose operation equals Remove are dropped. For example, a change list
                // with operations Create, Remove and Modify leaves two free ACLs.
                if (!OperationBase.Remove.toString().equals(freeAcl.getOperation())) {
                    freeAclList.add(freeAcl);
                }
            }
        }

        // Construct new total config
        List<Ssid> ttSsidList = ((ApSsids) totalConfig).getSsid();
        // The builder starts as a copy of the total config, and only its SSID list is replaced
        // below.
        ApSsidsBuilder apSsidsBuilder = new ApSsidsBuilder((ApSsids) totalConfig);
        List<Ssid> newttSsidList = new ArrayList<Ssid>();
        for (Ssid tssid : ttSsidList) {
            // Ssids without a free acl id are kept unchanged
            if (checkIfFreeAclIdNull(tssid)) {
                newttSsidList.add(tssid);
                continue;
            }
            // Every total SSID that references the notified profile gets the filtered list and the
            // changed SSID's free rule, not only the SSID passed in. All others are copied
            // unchanged.
            if (notification.getId().equals(tssid.getAuth().getPortal().getFreeAclId())) {
                SsidBuilder ssidBuilder = new SsidBuilder(tssid);
                AuthBuilder authBuilder = new AuthBuilder(ssidBuilder.getAuth());
                PortalBuilder portalBuilder = new PortalBuilder(authBuilder.getPortal());
                // The whole free ACL list is replaced rather than merged with the SSID's existing
                // entries.
                portalBuilder.setFreeAcl(freeAclList);
                portalBuilder.setFreeRule(thisSsid.getAuth().getPortal().getFreeRule());
                authBuilder.setPortal(portalBuilder.build());
                ssidBuilder.setAuth(authBuilder.build());
                newttSsidList.add(ssidBuilder.build());
            } else {
                newttSsidList.add(tssid);
            }
        }
        apSsidsBuilder.setSsid(newttSsidList);
        return apSsidsBuilder.build();
    }

    /**
     * new total config for arssid.
     *
     * @param notification profile change info
     * @param totalConfig total config
     * @param changeConfig change config
     * @param ssid ssid
     * @return ArSsids
     */
    static DataObject newTotalConfigAr(AclProfileInfo notification, DataObject totalConfig,
            DataObject changeConfig, ArSsid ssid) {
        LOGGER.info("new total config for arssid.");
        // Same flow as newTotalConfig, but on the AR model. The casts require ArSsids, and the
        // changed entry is matched by id.
        List<ArSsid> ccSsidList = ((ArSsids) changeConfig).getArSsid();
        ArSsid thisSsid = null;
        for (ArSsid cssid : ccSsidList) {
            if (ssid.getId().equals(cssid.getId())) {
                thisSsid = cssid;
                break;
            }
        }
        // This ssid hasn't any config change
        if (null == thisSsid) {
            return totalConfig;
        }
        List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeAcl> freeAclList = new ArrayList<>();
        // The changed entry's ArAuth and ArPortal must be present, as they are read without
        // checks. Removed entries are filtered out exactly as in the AP variant.
        if (!CollectionUtil.isCollectionEmpty(thisSsid.getArAuth().getArPortal().getFreeAcl())) {
            for (org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeAcl freeAcl : thisSsid
                    .getArAuth().getArPortal().getFreeAcl()) {
                if (!OperationBase.Remove.toString().equals(freeAcl.getOperation())) {
                    freeAclList.add(freeAcl);
                }
            }
        }

        // Construct new total config
        List<ArSsid> ttSsidList = ((ArSsids) totalConfig).getArSsid();
        ArSsidsBuilder arSsidsBuilder = new ArSsidsBuilder((ArSsids) totalConfig);
        List<ArSsid> newttSsidList = new ArrayList<ArSsid>();
        for (ArSsid tssid : ttSsidList) {
            // Ssids without a free acl id are kept unchanged
            if (checkIfFreeAclIdNull(tssid)) {
                newttSsidList.add(tssid);
                continue;
            }

            // Matching SSIDs get the filtered free ACL list and the changed entry's free rule;
            // non-matching SSIDs are kept as they are.
            if (isSsidExist(notification, tssid)) {
                ArSsidBuilder ssidBuilder = new ArSsidBuilder(tssid);
                ArAuthBuilder authBuilder = new ArAuthBuilder(ssidBuilder.getArAuth());
                ArPortalBuilder portalBuilder = new ArPortalBuilder(authBuilder.getArPortal());
                portalBuilder.setFreeAcl(freeAclList);
                portalBuilder.setFreeRule(thisSsid.getArAuth().getArPortal().getFreeRule());
                authBuilder.setArPortal(portalBuilder.build());
                ssidBuilder.setArAuth(authBuilder.build());
                newttSsidList.add(ssidBuilder.build());
            } else {
                newttSsidList.add(tssid);
            }
        }
        arSsidsBuilder.setArSsid(newttSsidList);
        return arSsidsBuilder.build();
    }

    /**
     * check if free acl id is null.
     *
     * @param ssid ssid info.
     * @return true/false
     */
    static boolean checkIfFreeAclIdNull(Object ssid) {
        LOGGER.info("check if free acl id is null.");

        boolean ssidFlag = false;
        boolean arSsidFlag = false;

        // Returns true for an Ssid missing auth, portal or free ACL id. A value of any other type
        // never sets this flag.
        if (ssid instanceof Ssid && (null == ((Ssid) ssid).getAuth() || null == ((Ssid) ssid).getAuth().getPortal()
                || null == ((Ssid) ssid).getAuth().getPortal().getFreeAclId())) {
            ssidFlag = true;
        }

        // The same test for the AR model. An object that is neither Ssid nor ArSsid makes the
        // method return false.
        if (ssid instanceof ArSsid && (null == ((ArSsid) ssid).getArAuth()
                || null == ((ArSsid) ssid).getArAuth().getArPortal()
                || null == ((ArSsid) ssid).getArAuth().getArPortal().getFreeAclId())) {
            arSsidFlag = true;
        }

        return ssidFlag || arSsidFlag;
    }

    /**
     * check whether the ssid's free acl id is the notified profile's id
     *
     * @param notification profile info
     * @param tssid ssid
     * @return true/false
     */
    private static boolean isSsidExist(AclProfileInfo notification, ArSsid tssid) {
        // True only when ArAuth and ArPortal exist and the portal's free ACL id equals the
        // notified profile id.
        return tssid.getArAuth() != null && tssid.getArAuth().getArPortal() != null
                && notification.getId().equals(tssid.getArAuth().getArPortal().getFreeAclId());
    }

    /**
     * construction domain
     *
     * @param oldDomain old domain
     * @param newAcl new acl
     * @param entity profile rel enitty
     * @return domains
     */
    static List<AuthRuleAclDomain> constructionDomain(Map<String, String> oldDomain, Map<String, String> newAcl,
            ProfileRelEntity entity) throws DataAccessException, ValidatorException, BusinessException {
        // Loads every relation bound to the same object, tenant and type as the given entity; only
        // the "domain" ones are used below.
        List<ProfileRelEntity> profileRelEntity = IProfileRelApi.getInstance().getProfileRelByObject(
                entity.getObjectId(), entity.getObjectType(), entity.getTenantId());

        Map<String, DomainEntity> domainMap = new HashMap<>();
        Map<String, Integer> domainRelMap = new HashMap<>();
        List<Integer> domainId = new ArrayList<>();
        LOGGER.info("[constructionDomain]profileRelEntity is {} ", profileRelEntity);
        for (ProfileRelEntity profileRel : profileRelEntity) {
            if ("domain".equals(profileRel.getProfileType())) {
                DomainEntity domainEntity = new DomainEntity();
                // The profile id is expected as "name=id" or "name#suffix=id". For example,
                // "a.com#2=17" gives domain "a.com" and id "17". A value without "=" makes
                // parts[1] throw, and a non-numeric id makes Integer.valueOf throw.
                String[] parts = profileRel.getProfileId().split("=");
                String id = parts[1];
                domainEntity.setDomainId(id);
                domainEntity.setId(profileRel.getId());
                String domain;
                if (parts[0].contains("#")) {
                    domain = parts[0].split("#")[0];
                } else {
                    domain = parts[0];
                }
                // If two relations share a domain name, the later one replaces the earlier in the
                // map, but both ids stay in domainId.
                domainMap.put(domain, domainEntity);
                domainId.add(Integer.valueOf(id));
            }
        }
        // Existing numeric domain ids are sorted ascending before being handed to the convert
        // helper.
        Collections.sort(domainId);
        LOGGER.info("[constructionDomain]domainMap is {} domainId is {}", domainMap, domainId);

        List<AuthRuleAclDomain> domains = new ArrayList<>();
        if (!CollectionUtil.isMapEmpty(newAcl)) {
            // More than 128 new domain entries are rejected with a validator code before any
            // relation is written.
            if (newAcl.size() > 128) {
                throw new ValidatorException(
                        "core.validator.network.acltemplate.domain.amount.invalid.0900000009");
            }
            // domainRelMap and domains are passed in and read afterwards: the former drives
            // relation creation, and the latter is the returned result.
            AclTemplateConvertUtil.convertDomainRelMap(newAcl, domainMap, domainRelMap, domainId, domains);
            LOGGER.info("[constructionDomain]domainRelMap is {} ", domainRelMap);
            // New relations are saved before obsolete ones are deleted.
            creatDeviceGroupAndDomainRel(entity, domainRelMap);
        }
        LOGGER.info("[constructionDomain]domains is {} oldDomain is {} ", domains, oldDomain);
        // Ids gathered by the delete helper are removed in a single batch call, which is skipped
        // when nothing was collected.
        List<String> delDomianIds = new ArrayList<>();
        deleteDomaintemplate(oldDomain, domainMap, domains, delDomianIds);
        if (!CollectionUtil.isCollectionEmpty(delDomianIds)) {
            IProfileRelApi.getInstance().deleteProfileRelByID(delDomianIds);
        }
        LOGGER.info("constructionDomain domains is {} delDomianIds is {}", domains, delDomianIds);
        return domains;

    }

    /**
     * delete domain template
     *
     * @param oldDomain old domain
     * @param domainMap domain map
     * @param domains domain map
     * @param delDomianIds domain map
     */
    private static void deleteDomaintemplate(Map<String, String> oldDomain, Map<String, DomainEntity> domainMap,
            List<AuthRuleAclDomain> domains, List<String> delDomianIds) {
        LOGGER.info("delete domain template.");
        // With no old domains there is nothing to reconcile, so delDomianIds stays empty.
        if (!CollectionUtil.isMapEmpty(oldDomain)) {
            AclTemplateConvertUtil.deleteDomaintemplateUtil(oldDomain, domainMap, domains, delDomianIds);
        }
    }

    /**
     * create device group and domain
     *
     * @param entity profile rel enitty
     * @param deplayDomain domain map
     */
    private static void creatDeviceGroupAndDomainRel(ProfileRelEntity entity, Map<String, Integer> deplayDomain)
            throws DataAccessException, BusinessException {
        List<ProfileRelEntity> profileRelEntitys = new ArrayList<ProfileRelEntity>();
        // Each entry is stored as the profile id "name=id". For example, "a.com" mapped to 5
        // becomes "a.com=5", the same format constructionDomain parses back.
        for (Map.Entry<String, Integer> depDomain : deplayDomain.entrySet()) {
            StringBuilder buf = new StringBuilder();
            buf.append(depDomain.getKey()).append("=").append(depDomain.getValue());
            ProfileRelEntity freeAclRel = assemblPorfileRel(entity, buf.toString(),
                    "domain");
            profileRelEntitys.add(freeAclRel);
        }
        // All new relations are saved in one batch, and only when at least one exists.
        if (!CollectionUtil.isCollectionEmpty(profileRelEntitys)) {
            IProfileRelApi.getInstance().saveProfileRelEntitys(profileRelEntitys);
        }
    }

    /**
     * build related parameters
     *
     * @param entity profile rel enitty
     * @param domain domain
     * @param tempType domain type
     */
    private static ProfileRelEntity assemblPorfileRel(ProfileRelEntity entity, String domain, String tempType) {
        ProfileRelEntity rel = new ProfileRelEntity();
        // Each relation gets a fresh random UUID. The object's tenant, id and type are copied, and
        // its policy id is the object id.
        rel.setId(UUID.randomUUID().toString());
        rel.setTenantId(entity.getTenantId());
        rel.setProfileId(domain);
        rel.setProfileType(tempType);
        rel.setObjectId(entity.getObjectId());
        rel.setObjectType(entity.getObjectType());
        rel.setPolicyId(entity.getObjectId());
        rel.setPolicyIdentify(POLICYIDENTIFIER_APSSID);
        return rel;
    }
}
