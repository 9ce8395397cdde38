/*
 * Checks one policy-based-route entry, which matches traffic by an ACL, by applications or by both
 * and redirects it to an uplink interface or to an IP, and converts it into a device-config
 * PolicyEntrys record. An instance comes from a stored PolicyEntrys or from client input. isValid
 * runs the checks in a fixed order, and those checks also fill the derived fields: ACL number and
 * name, application names, redirect interface name or next hop, and NQA admin and test names.
 * checkUpdate resolves the id and oldAclId against the stored entries. Run both before
 * toPolicyEntrys so the replace record carries the derived values; toDeletePolicyEntrys needs only
 * id and aclId.
 */
package com.huawei.ar.arpolicybasedroute.model;

import com.huawei.ar.arnqa.ArNqaConfig;
import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.common.aclprofile.AclProfileHandlerUtil;
import com.huawei.common.application.Application;
import com.huawei.common.application.SystemApplication;
import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys.PolicyEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys.PolicyEntrysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.applications.ApplicationEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, so callers can
 * also set the derived fields that validation would otherwise compute.
 */
@Data
public class ClassifierBehaviorModel implements Serializable {
    private static final Logger LOG = LoggerFactory.getLogger(ClassifierBehaviorModel.class);

    private static final long serialVersionUID = 1L;

    /**
     * An empty id marks a new entry; checkUpdate then assigns a random UUID.
     */
    private String id;

    /**
     * Key of an ACL template; checkAcl overwrites aclNum and aclName from that template, replacing
     * any values the client sent.
     */
    private String aclId;

    private String aclNum;

    private String aclName;

    /**
     * Set only by checkUpdate, from the stored entry with the same id.
     */
    private String oldAclId;

    /**
     * Key into the uplink map; redirectInterfaceName and redirectInterfaceIp are derived from it
     * by checkRedirectInterface.
     */
    private String redirectInterface;

    private String redirectInterfaceName;

    private String redirectInterfaceIp;

    private String redirectIp;

    /**
     * Key into the NQA map; nqaAdmin and nqaTest are copied from the matching config, or cleared
     * when nqa is empty.
     */
    private String nqa;

    private String nqaAdmin;

    private String nqaTest;

    /**
     * Null when no applications were given, so checkSa and toPolicyEntrys skip them; at most 32
     * entries are accepted.
     */
    private List<Application> sas;

    public ClassifierBehaviorModel() {
    }

    /**
     * Copies only the stored fields. redirectInterfaceName, redirectInterfaceIp and oldAclId are
     * not read and stay null until validation or checkUpdate sets them.
     */
    public ClassifierBehaviorModel(PolicyEntrys cb) {
        LOG.debug("[ClassifierBehaviorModel] ClassifierBehaviorModel start.");
        this.id = cb.getId();
        this.aclId = cb.getAclId();
        this.aclName = cb.getAclName();
        this.aclNum = cb.getAclNum();
        this.redirectInterface = cb.getRedirectInterface();
        this.redirectIp = cb.getRedirectIp();
        this.nqa = cb.getNqa();
        this.nqaAdmin = cb.getNqaAdmin();
        this.nqaTest = cb.getNqaTest();
        if (cb.getApplicationEntrys() != null) {
            sas = new ArrayList<>();
            cb.getApplicationEntrys().forEach(item -> sas.add(new Application(item)));
        }
    }

    /**
     * Order matters: checkRedirect guarantees exactly one redirect target before the interface and
     * IP checks run. The first failing check throws ValidatorException and the later checks are
     * skipped, which leaves fields set by earlier checks already changed.
     */
    public void isValid(ConfigObject configObject, SystemApplication sa, Map<String, ArNqaConfig> nqaMap,
                        Map<String, UplinkPortInfo> uplinkMap) throws BaseException {
        LOG.debug("[ClassifierBehaviorModel] isValid start.");
        checkAclOrApp();
        checkAcl(configObject);
        checkSa(sa);
        checkRedirect();
        checkRedirectInterface(uplinkMap);
        checkRedirectIp();
        checkNqa(nqaMap);
    }

    private void checkAclOrApp() throws BaseException {
        LOG.debug("[ClassifierBehaviorModel] checkAclOrApp start.");
        // For example, an empty aclId with sas null or empty fails with the parameter label "acl
        // or sas".
        if (StringUtil.isStringEmpty(aclId) && CollectionUtil.isCollectionEmpty(sas)) {
            throw new ValidatorException(
                    "publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"acl or sas"});
        }
    }

    private void checkAcl(ConfigObject configObject) throws BaseException {
        LOG.debug("[ClassifierBehaviorModel] checkAcl start.");
        if (StringUtil.isStringEmpty(aclId)) {
            return;
        }
        // The trimmed id is stored back, so both the lookup and the output record use it.
        aclId = aclId.trim();
        IProfileAclApi aclTemplateService = IProfileAclApi.getInstance();
        AclTemplateSpiEntity aclTempEntity = aclTemplateService.getAclTemplateDetailById(aclId);
        if (null == aclTempEntity) {
            throw new ValidatorException("core.validator.network.arnat.acl.not.exist.0000000004",
                    new String[]{aclId});
        }
        // An ACL owned by another tenant gets the same not-exist error as a missing one.
        if (!aclTempEntity.getTenantId().equals(configObject.getTenantId())) {
            throw new ValidatorException("core.validator.network.arnat.acl.not.exist.0000000004",
                    new String[]{aclId});
        }
        // Only templates of type "advance" are accepted; a null type is rejected as well.
        if (null == aclTempEntity.getAclType() || !"advance".equals(aclTempEntity.getAclType())) {
            throw new ValidatorException("core.validator.network.arnat.acl.range.error.0000000009",
                    new String[]{aclId});
        }
        AclProfileHandlerUtil.checkWildcardMask(aclTempEntity.getRules());
        // Number and name always come from the template, never from input.
        aclNum = aclTempEntity.getAclNumber();
        aclName = aclTempEntity.getName();
    }

    private void checkSa(SystemApplication sa) throws BaseException {
        LOG.debug("[ClassifierBehaviorModel] checkSa start.");
        if (sas == null) {
            return;
        }
        // Each application needs a saId or, failing that, a subCategoryId; a saId takes precedence
        // and decides which names are filled in.
        for (Application app : sas) {
            if (app.getSaId() != null) {
                Application existSa = sa.getApplication(app.getSaId());
                if (existSa == null) {
                    throw new ValidatorException(
                            "publicinfocode.specified.instance.not.exist.0x00c80040",
                            new String[]{String.valueOf(app.getSaId())});
                }
                app.setSaNameCN(existSa.getSaNameCN());
                app.setSaNameEN(existSa.getSaNameEN());
                app.setSubCategoryId(existSa.getSubCategoryId());
                // Looks up the subcategory with the id just copied from the system application.
                Application subCategory = sa.getApplicationSubCategory(app.getSubCategoryId());
                app.setSubCategoryCN(subCategory.getSubCategoryCN());
                app.setSubCategoryEN(subCategory.getSubCategoryEN());
            } else if (app.getSubCategoryId() != null) {
                Application subCategory = sa.getApplicationSubCategory(app.getSubCategoryId());
                if (subCategory == null) {
                    throw new ValidatorException(
                            "publicinfocode.specified.instance.not.exist.0x00c80040",
                            new String[]{String.valueOf(app.getSubCategoryId())});
                }
                app.setSubCategoryCN(subCategory.getSubCategoryCN());
                app.setSubCategoryEN(subCategory.getSubCategoryEN());
                // An entry given only by subcategory also gets its category id and names filled
                // in.
                app.setCategoryId(subCategory.getCategoryId());
                Application category = sa.getApplicationCategory(app.getCategoryId());
                app.setCategoryCN(category.getCategoryCN());
                app.setCategoryEN(category.getCategoryEN());
            } else {
                throw new ValidatorException(
                        "publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{"saId or subCategoryId"});
            }
        }
        // The limit is checked after the loop, so 33 entries are all resolved first and then
        // rejected together.
        if (sas.size() > 32) {
            throw new ValidatorException(
                    "publicinfocode.object.exceed.max.limit.0x00c80024");
        }
    }

    private void checkRedirect() throws BaseException {
        LOG.debug("[ClassifierBehaviorModel] checkRedirect start.");
        if (StringUtil.isStringEmpty(redirectInterface) && StringUtil.isStringEmpty(redirectIp)) {
            throw new ValidatorException(
                    "publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"redirect"});
        } else if (!StringUtil.isStringEmpty(redirectInterface) && !StringUtil.isStringEmpty(redirectIp)) {
            throw new ValidatorException(
                    "publicinfocode.para.is.not.null.validator.0x00c80046",
                    new String[]{"redirect"});
        }
    }

    private void checkRedirectInterface(Map<String, UplinkPortInfo> uplinkMap) throws BaseException {
        LOG.debug("[ClassifierBehaviorModel] checkRedirectInterface start.");
        // With no interface, the name is cleared; redirectInterfaceIp is left unchanged.
        if (redirectInterface == null) {
            redirectInterfaceName = null;
            return;
        }
        redirectInterface = redirectInterface.trim();
        UplinkPortInfo uplink = uplinkMap.get(redirectInterface);
        if (uplink == null) {
            throw new ValidatorException(
                    "publicinfocode.specified.instance.not.exist.0x00c80040",
                    new String[]{"RedirectInterface"});
        }
        // Cellular interfaces redirect by their own name; the access type is not checked and
        // redirectInterfaceIp is left unchanged.
        if (redirectInterface.startsWith("Cellular")) {
            redirectInterfaceName = redirectInterface;
            return;
        }
        // A PPPoE uplink redirects by its logical interface name, so a missing logical name is an
        // error and no IP is kept.
        if (EnumUplinkAccessType.PPPOE.equals(uplink.getAccessType())) {
            redirectInterfaceName = uplink.getLogicIfname();
            redirectInterfaceIp = null;
            if (StringUtil.isStringEmpty(redirectInterfaceName)) {
                throw new ValidatorException(
                        "publicinfocode.specified.instance.not.exist.0x00c80040",
                        new String[]{"LogicIfName"});
            }
        } else if (EnumUplinkAccessType.VDSL.equals(uplink.getAccessType())) {
            // For VDSL an empty logical name is accepted; a non-empty one must start with "Dialer"
            // or "Virtual-Template".
            redirectInterfaceName = uplink.getLogicIfname();
            redirectInterfaceIp = null;
            if (!StringUtil.isStringEmpty(redirectInterfaceName) && !redirectInterfaceName.startsWith("Dialer")
                    && !redirectInterfaceName.startsWith("Virtual-Template")) {
                throw new ValidatorException("core.validator.network.arpolicybasedroute.redirectinterface.not.support.0304221001");
            }
        } else {
            // Every other access type redirects through the uplink's next hop, which must be
            // present.
            redirectInterfaceName = null;
            redirectInterfaceIp = uplink.getNextHop();
            if (StringUtil.isStringEmpty(redirectInterfaceIp)) {
                throw new ValidatorException(
                        "publicinfocode.specified.instance.not.exist.0x00c80040",
                        new String[]{"NextHop"});
            }
        }
    }

    private void checkRedirectIp() throws BaseException {
        LOG.debug("[ClassifierBehaviorModel] checkRedirectIp start.");
        if (redirectIp == null) {
            return;
        }
        redirectIp = redirectIp.trim();
        if (!CommonIpUtil.isIpv4(redirectIp)) {
            throw new ValidatorException(
                    "publicinfocode.invalid.ipv4.address.validator.0x00c8001b",
                    new String[]{redirectIp});
        }
        if (IpAddrUtil.isIpLegal(redirectIp)) {
            throw new ValidatorException(
                    "publicinfocode.invalid.ipv4.address.validator.0x00c8001b",
                    new String[]{redirectIp});
        }
    }

    private void checkNqa(Map<String, ArNqaConfig> nqaMap) throws BaseException {
        LOG.debug("[ClassifierBehaviorModel] checkNqa start.");
        // NQA is optional; without it, any admin and test names from a stored entry are dropped.
        if (StringUtil.isStringEmpty(nqa)) {
            nqaAdmin = null;
            nqaTest = null;
            return;
        }
        nqa = nqa.trim();
        if (!nqaMap.containsKey(nqa)) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{"nqa"});
        }
        // Both names come from the same map entry, whose presence was checked just above.
        nqaAdmin = nqaMap.get(nqa).getAdminName();
        nqaTest = nqaMap.get(nqa).getTestName();
    }

    public void checkUpdate(List<PolicyEntrys> policyEntrys) throws BaseException {
        LOG.debug("[ClassifierBehaviorModel] checkUpdate start.");
        // A non-empty id must match a stored entry; if several share the id, the loop keeps the
        // last one.
        if (!StringUtil.isStringEmpty(id)) {
            PolicyEntrys entry = null;
            for (PolicyEntrys indexEntry : policyEntrys) {
                if (id.equals(indexEntry.getId())) {
                    entry = indexEntry;
                }
            }
            if (entry == null) {
                throw new ValidatorException(
                        "publicinfocode.specified.instance.not.exist.0x00c80040",
                        new String[]{id});
            }
            oldAclId = entry.getAclId();
        } else {
            // New entries get a fresh UUID, and oldAclId keeps whatever value it already has.
            id = UUID.randomUUID().toString();
        }
    }

    public PolicyEntrys toPolicyEntrys() {
        LOG.debug("[ClassifierBehaviorModel] toPolicyEntrys start.");
        PolicyEntrysBuilder builder = new PolicyEntrysBuilder();
        // Replace sends the full entry with all derived fields, so this runs after validation.
        builder.setOperation(OperationBase.Replace);
        builder.setId(id);
        builder.setAclId(aclId);
        builder.setAclNum(aclNum);
        builder.setAclName(aclName);
        builder.setOldAclId(oldAclId);
        builder.setAclName(aclName);
        builder.setRedirectInterface(redirectInterface);
        builder.setRedirectInterfaceName(redirectInterfaceName);
        builder.setRedirectInterfaceIp(redirectInterfaceIp);
        builder.setRedirectIp(redirectIp);
        builder.setNqa(nqa);
        builder.setNqaAdmin(nqaAdmin);
        builder.setNqaTest(nqaTest);
        // Application entries are omitted when sas is null, and sent as an empty list when sas is
        // empty.
        if (sas != null) {
            List<ApplicationEntrys> applicationEntrys = new ArrayList<>();
            sas.forEach(sa -> applicationEntrys.add(sa.toApplicationEntry()));
            builder.setApplicationEntrys(applicationEntrys);
        }
        return builder.build();
    }

    public PolicyEntrys toDeletePolicyEntrys() {
        LOG.debug("[ClassifierBehaviorModel] toDeletePolicyEntrys start.");
        PolicyEntrysBuilder builder = new PolicyEntrysBuilder();
        // Removal carries only the id and the ACL id.
        builder.setOperation(OperationBase.Remove);
        builder.setId(id);
        builder.setAclId(aclId);
        return builder.build();
    }

}
