/*
 * Static helpers for AR SSID configuration, in three groups. copyChangeConfig rebuilds an ArSsids
 * change set through fresh builders, going down from each SSID into its policy and its ACL lists.
 * The update and delete methods maintain profile relation rows that tie an SSID id to an escape
 * policy or to a portal page template; each update deletes the SSID's rows for that profile type
 * before it saves at most one new row. The two caseWepId overloads convert between WEP key slots 0
 * to 3 and the key id stored on an SSID, where ids 1 to 3 name one slot and ids 4 to 9 name a pair
 * of slots.
 */
package com.huawei.ar.arssid;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ArSsidPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ArSsidPolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.PolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.Acl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ArSsidUtil
 */
public final class ArSsidUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArSsidUtil.class);
    /**
     * Written as the policy identify value of every relation row saved by the update methods.
     */
    private static final String POLICYIDENTIFIER_ARSSID = "arssid";
    /**
     * Profile type for escape relations, used both as a delete filter value and as the type of the
     * saved row.
     */
    private static final String ESCAPE_TYPE = "escape";
    /**
     * Profile type for portal page template relations, used the same way as ESCAPE_TYPE.
     */
    private static final String PAGECFGTEM = "pagecfgTemplate";

    private ArSsidUtil() {
        LOGGER.debug("do nothing.");
    }

    /**
     * @param changeConfig changeConfig
     * @return ArSsids
     */
    public static ArSsids copyChangeConfig(ArSsids changeConfig) {
        // Builds a new ArSsids whose SSIDs are each rebuilt by copyArSsid, kept in their original
        // order, in a new list. The operation and the three global flags are carried over
        // unchanged.
        LOGGER.debug("copyChangeConfig start.");
        ArSsidsBuilder builder = new ArSsidsBuilder();
        List<ArSsid> list = new ArrayList<ArSsid>();
        for (ArSsid ssid : changeConfig.getArSsid()) {
            list.add(copyArSsid(ssid));
        }

        builder.setArSsid(list);
        builder.setOperation(changeConfig.getOperation());
        builder.setDeleteGlobalPortal(changeConfig.isDeleteGlobalPortal());
        builder.setGlobalWeChatEnable(changeConfig.isGlobalWeChatEnable());
        builder.setGlobalHttpsRedirectEnable(changeConfig.isGlobalHttpsRedirectEnable());

        return builder.build();
    }

    /**
     * Copies each field of one SSID through its getter, including the key and the old radio, wid
     * and VLAN values; only the nested policy is rebuilt, by copySsidPolicy. A field that is not
     * set here stays unset in the copy, so any new SSID field must be added here to survive
     * copyChangeConfig.
     */
    private static ArSsid copyArSsid(ArSsid ssid) {
        LOGGER.debug("copyArSsid start.");
        ArSsidBuilder builder = new ArSsidBuilder();
        builder.setArAuth(ssid.getArAuth());
        builder.setEnabled(ssid.isEnabled());
        builder.setForbiddenOldTerminal(ssid.isForbiddenOldTerminal());
        builder.setHided(ssid.isHided());
        builder.setId(ssid.getId());
        builder.withKey(ssid.key());
        builder.setMaxUserNumber(ssid.getMaxUserNumber());
        builder.setModifyTime(ssid.getModifyTime());
        builder.setName(ssid.getName());
        builder.setOperation(ssid.getOperation());
        builder.setOrder(ssid.getOrder());
        builder.setRadioChange(ssid.isRadioChange());
        builder.setRadioOperation(ssid.getRadioOperation());
        builder.setRelativeRadio(ssid.getRelativeRadio());
        builder.setVlanChange(ssid.isVlanChange());
        builder.setVlanId(ssid.getVlanId());
        builder.setWid(ssid.getWid());
        builder.setWidTemp(ssid.getWidTemp());
        builder.setWepKeyId(ssid.getWepKeyId());
        builder.setTwoPointFourRadioWid(ssid.getTwoPointFourRadioWid());
        builder.setFiveRadioWid(ssid.getFiveRadioWid());
        builder.setTwoPointFourServiceSetName(ssid.getTwoPointFourServiceSetName());
        builder.setFiveServiceSetName(ssid.getFiveServiceSetName());

        builder.setOldTwoPointFourRadioWid(ssid.getOldTwoPointFourRadioWid());
        builder.setOldFiveRadioWid(ssid.getOldFiveRadioWid());
        builder.setOldRelativeRadio(ssid.getOldRelativeRadio());
        builder.setOldVlanId(ssid.getOldVlanId());

        ArSsidPolicy arSsidPolicy = copySsidPolicy(ssid.getArSsidPolicy());
        builder.setArSsidPolicy(arSsidPolicy);
        return builder.build();
    }

    /**
     * Rebuilds the SSID policy from its rate limit and an inner Policy rebuilt by copyPolicy, then
     * logs the result through the log encoder before returning it.
     */
    private static ArSsidPolicy copySsidPolicy(ArSsidPolicy ssidPolicy) {
        ArSsidPolicyBuilder builder = new ArSsidPolicyBuilder();
        builder.setSsidRateLimit(ssidPolicy.getSsidRateLimit());
        Policy policy = copyPolicy(ssidPolicy.getPolicy());
        builder.setPolicy(policy);
        ArSsidPolicy buildArSsidPolicy = builder.build();
        LOGGER.info("[copySsidPolicy] acl and ipsec acl policy is {}.",
                CommonEncodeForLog.commonEncodeForLog(buildArSsidPolicy));
        return buildArSsidPolicy;
    }

    private static Policy copyPolicy(Policy policy) {
        PolicyBuilder builder = new PolicyBuilder();

        // A null policy still produces a built Policy with nothing set, so callers get an empty
        // policy object instead of null.
        if (null != policy) {
            builder.setDelAclId(policy.getDelAclId());
            builder.setAclId(policy.getAclId());
            builder.setAclName(policy.getAclName());
            builder.setAclNumber(policy.getAclNumber());
            builder.setUrlFilter(policy.getUrlFilter());

            // The ACL list, and the IPsec ACL list below, are new ArrayLists holding the source
            // elements. An empty source leaves the copy with an empty list rather than the source
            // value.
            List<Acl> aclList = new ArrayList<Acl>();
            if (!CollectionUtil.isCollectionEmpty(policy.getAcl())) {
                for (Acl acl : policy.getAcl()) {
                    aclList.add(acl);
                }
            }

            builder.setAcl(aclList);

            builder.setDelIpsecAclId(policy.getDelIpsecAclId());
            builder.setIpsecAclId(policy.getIpsecAclId());
            builder.setIpsecAclName(policy.getIpsecAclName());
            builder.setIpsecAclNumber(policy.getIpsecAclNumber());

            List<IpsecAcls> ipseclist = new ArrayList<IpsecAcls>();
            if (!CollectionUtil.isCollectionEmpty(policy.getIpsecAcls())) {
                for (IpsecAcls acl : policy.getIpsecAcls()) {
                    ipseclist.add(acl);
                }
            }

            builder.setIpsecAcls(ipseclist);

        }
        Policy buildPolicy = builder.build();
        LOGGER.info("acl and ipsec acl policy is {}.",
                CommonEncodeForLog.commonEncodeForLog(buildPolicy));
        return buildPolicy;
    }

    /**
     * @param newArSsid newArSsid
     * @param configObject configObject
     * @throws BusinessException BusinessException
     */
    public static void updateEscapeRel(ArSsidBuilder newArSsid, ConfigObject configObject) throws BusinessException {
        LOGGER.debug("updateEscapeRel start.");
        IProfileRelApi service = IProfileRelApi.getInstance();
        // The SSID id acts both as the delete filter and as the policy id of the new row.
        String policyId = newArSsid.getId();

        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("policyid", policyId, filters);
        FilterUtil.setEqFilter("profiletype", ESCAPE_TYPE, filters);
        // Existing escape rows for this SSID are removed before any save, so an update replaces
        // the relation instead of adding to it. If the portal has no escape policy id, the call
        // only performs this removal.
        service.deleteProfileRelEntityByFilter(filters);

        String profileId = null;
        // getArAuth() is used without a check, so the builder must carry auth settings; only the
        // portal part may be absent.
        if (newArSsid.getArAuth().getArPortal() != null) {
            profileId = newArSsid.getArAuth().getArPortal().getEscapePolicyId();
        }
        if (!StringUtil.isStringEmpty(profileId)) {
            // The new row gets a random UUID id and the tenant and object ids from configObject,
            // and its object type is fixed to device group. This links the escape profile to the
            // SSID's id.
            ProfileRelEntity profileRelEntity = new ProfileRelEntity();
            profileRelEntity.setId(UUID.randomUUID().toString());
            profileRelEntity.setTenantId(configObject.getTenantId());
            profileRelEntity.setProfileId(profileId);
            profileRelEntity.setProfileType(ESCAPE_TYPE);
            profileRelEntity.setObjectId(configObject.getObjectId());
            profileRelEntity.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
            profileRelEntity.setPolicyId(policyId);
            profileRelEntity.setPolicyIdentify(POLICYIDENTIFIER_ARSSID);

            service.saveProfileRel(profileRelEntity);
        }

    }

    /**
     * @param arSsidIds arSsidIds
     * @throws BusinessException BusinessException
     */
    public static void deleteEscapeRel(List<String> arSsidIds) throws BusinessException {
        List<Filter> filters = new ArrayList<>();
        // Removes the escape rows for all listed SSID ids in one filtered delete. Unlike
        // updateEscapeRel, it saves nothing.
        FilterUtil.setInFilter("policyId", arSsidIds, filters);
        FilterUtil.setEqFilter("profileType", ESCAPE_TYPE, filters);
        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(filters);
    }

    /**
     * @param newArSsid newArSsid
     * @param configObject configObject
     * @throws BusinessException BusinessException
     */
    public static void updatePagecfgTemplateRel(ArSsidBuilder newArSsid, ConfigObject configObject)
            throws BusinessException {
        // Follows the same delete-then-save sequence as updateEscapeRel, but uses the
        // pagecfgTemplate profile type and takes its profile id from the portal page id.
        LOGGER.debug("updatePagecfgTemplateRel start.");
        IProfileRelApi service = IProfileRelApi.getInstance();
        String policyId = newArSsid.getId();

        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("policyid", policyId, filters);
        FilterUtil.setEqFilter("profiletype", PAGECFGTEM, filters);
        service.deleteProfileRelEntityByFilter(filters);

        String portalPageId = null;
        if (newArSsid.getArAuth().getArPortal() != null) {
            portalPageId = newArSsid.getArAuth().getArPortal().getPortalPageId();
        }
        // A missing or empty portal page id leaves the SSID with no template row after the delete
        // above.
        if (!StringUtil.isStringEmpty(portalPageId)) {
            ProfileRelEntity profileRelEntity = new ProfileRelEntity();
            profileRelEntity.setId(UUID.randomUUID().toString());
            profileRelEntity.setTenantId(configObject.getTenantId());
            profileRelEntity.setProfileId(portalPageId);
            profileRelEntity.setProfileType(PAGECFGTEM);
            profileRelEntity.setObjectId(configObject.getObjectId());
            profileRelEntity.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
            profileRelEntity.setPolicyId(policyId);
            profileRelEntity.setPolicyIdentify(POLICYIDENTIFIER_ARSSID);

            service.saveProfileRel(profileRelEntity);
        }

    }

    /**
     * @param arSsidIds arSsidIds
     * @throws BusinessException BusinessException
     */
    public static void deletePagecfgTemplateRel(List<String> arSsidIds) throws BusinessException {
        List<Filter> filters = new ArrayList<>();
        // Bulk counterpart of the delete step in updatePagecfgTemplateRel, applied to a list of
        // SSID ids.
        FilterUtil.setInFilter("policyId", arSsidIds, filters);
        FilterUtil.setEqFilter("profileType", PAGECFGTEM, filters);
        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(filters);
    }

    /**
     * Maps the first two unused WEP key ids to the combined key id (4 to 9).
     *
     * @param noUserWepId noUserWepId
     * @return int
     * @throws ValidatorException ValidatorException
     */
    public static int caseWepId(List<Integer> noUserWepId) throws ValidatorException {
        LOGGER.debug("caseWepId start.");
        // Only the first two entries are used, and their order does not matter, because each pair
        // is tested as a set, from (0,1) through (2,3), giving 4 through 9. Example: [3, 0, 2]
        // keeps [3, 0], fails (0,1) and (0,2), matches (0,3) and returns 6; [2, 1] returns 7.
        checkWepIdSize(noUserWepId);
        List<Integer> twoRadio = new ArrayList<Integer>();
        twoRadio.add(noUserWepId.get(0));
        twoRadio.add(noUserWepId.get(1));
        if (checkWepCase(twoRadio, 0, 1)) {
            return 4;
        } else if (checkWepCase(twoRadio, 0, 2)) {
            return 5;
        } else if (checkWepCase(twoRadio, 0, 3)) {
            return 6;
        } else if (checkWepCase(twoRadio, 1, 2)) {
            return 7;
        } else if (checkWepCase(twoRadio, 1, 3)) {
            return 8;
        } else if (checkWepCase(twoRadio, 2, 3)) {
            return 9;
        } else {
            // Reached when the two entries are equal or either lies outside 0 to 3, since then no
            // pair can match. Lists with fewer than two entries fail earlier, in checkWepIdSize.
            throw new ValidatorException("core.validator.network.secureauth.config.psk.wep.num.error.0304010080");
        }
    }

    /**
     * Marks the WEP key ids used by the given ssid.
     *
     * @param wepIdList wepIdList
     * @param arSsid arSsid
     */
    public static void caseWepId(boolean[] wepIdList, ArSsid arSsid) {
        LOGGER.debug("caseWepId start.");
        // The array needs at least four slots. Key ids 1 to 3 mark their own slot, and ids 4 to 9
        // mark the two slots that the list overload maps to that id, so id 8 sets slots 1 and 3.
        // Any other id, 0 included, marks slot 0.
        switch (arSsid.getWepKeyId()) {
            case 1:
            case 2:
            case 3:
                wepIdList[arSsid.getWepKeyId()] = true;
                break;
            case 4:
                wepIdList[0] = true;
                wepIdList[1] = true;
                break;
            case 5:
                wepIdList[0] = true;
                wepIdList[2] = true;
                break;
            case 6:
                wepIdList[0] = true;
                wepIdList[3] = true;
                break;
            case 7:
                wepIdList[1] = true;
                wepIdList[2] = true;
                break;
            case 8:
                wepIdList[1] = true;
                wepIdList[3] = true;
                break;
            case 9:
                wepIdList[2] = true;
                wepIdList[3] = true;
                break;
            default:
                wepIdList[0] = true;
        }

    }

    private static boolean checkWepCase(List<Integer> twoRadio, int index1, int index2) {
        LOGGER.debug("checkWepCase start.");
        // Both indexes are boxed and each must appear among the two entries, so their positions
        // within the pair are ignored.
        return twoRadio.contains(index1) && twoRadio.contains(index2);
    }

    private static void checkWepIdSize(List<Integer> noUserWepId) throws ValidatorException {
        LOGGER.debug("checkWepIdSize start.");
        // Fewer than two entries cannot form a pair, so this raises the same validation error as
        // an unmatched pair.
        if (noUserWepId.size() < 2) {
            throw new ValidatorException("core.validator.network.secureauth.config.psk.wep.num.error.0304010080");
        }
    }
}
