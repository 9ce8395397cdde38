/*
 * Validates an AP VPN create or edit request against the tenant's stored VPN entries, and rewrites
 * the request in place before it is applied. validateVpn lowercases the ids and then runs the
 * checks in a fixed order; the first failure throws and stops the chain. Several steps also change
 * the request: they settle the connection name, the filter-ACL flag and order, the IKE proposal
 * slot, and the pre-shared key. An empty id means a new entry and a non-empty id means an edit of
 * a stored entry. Stored entries marked Remove are skipped by most counts and comparisons.
 */
package com.huawei.ap.apvpn.validator;

import com.huawei.ap.apvpn.constants.ApVpnConstants;
import com.huawei.ap.apvpn.model.AclContent;
import com.huawei.ap.apvpn.model.VpnConfig;
import com.huawei.campus.cfgservice.spi.profile.proposal.IProfileProposalApi;
import com.huawei.campus.cfgservice.spi.profile.proposal.model.VpnProposalSpiEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.PwdValidatorUtil;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.Apvpns;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.Apvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state apart from the logger. The nested holder class builds the single shared instance
 * through class initialization the first time getInstance is called.
 */
public class ApVpnValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApVpnValidator.class);
    /**
     * Separator between the user-entered connection name and the generated suffix; later steps
     * find the base name by its last occurrence.
     */
    private static final String UNDERLINE = "_";

    private static class VpnValidatorHolder {
        private static final ApVpnValidator INSTANCE = new ApVpnValidator();
    }

    /**
     * 获取ApVpnValidator单例
     *
     * @return ApVpnValidator 单例
     */
    public static ApVpnValidator getInstance() {
        return VpnValidatorHolder.INSTANCE;
    }

    /**
     * 校验vpn下发接口
     *
     * @param vpnConfig     vpn的模型
     * @param oldConfig     已有的vpn配置
     * @param operation     操作类型
     * @param tenantId      租户id
     * @throws BaseException 校验vpn异常
     */
    public void validateVpn(VpnConfig vpnConfig, DataObject oldConfig, String operation,
        String tenantId) throws BaseException {
        if (null == vpnConfig) {
            LOGGER.error("The AP vpn content is null");
            throw new ValidatorException("");
        }

        // Both ids are lowercased before any check, so all later id comparisons against stored
        // entries use the lowercased form.
        vpnConfig.setId(StringUtil.toLowerCase(vpnConfig.getId()));
        vpnConfig.setIpsecTemplateId(StringUtil.toLowerCase(vpnConfig.getIpsecTemplateId()));

        String id = vpnConfig.getId();
        // Decides between create and edit. After it passes, a non-empty id is known to exist in
        // oldConfig, which the edit branches below rely on without a null check.
        validateId(id, oldConfig, operation);
        Apvpns apvpns = null;
        // Only an Apvpns holder is passed to the steps that take apvpns; any other type leaves it
        // null.
        if (oldConfig instanceof Apvpns) {
            apvpns = (Apvpns) oldConfig;
        }

        // Must run before the uniqueness check. For a new entry it appends the "_" suffix, which
        // validateIsIpsecVpnNameUnique then cuts off again with lastIndexOf.
        validateIpsecVpnName(vpnConfig, apvpns);

        validateIsIpsecVpnNameUnique(vpnConfig, apvpns);

        validatePeerAddress(vpnConfig.getPeerAddress());

        // Runs after validatePeerAddress, which guarantees a non-empty list, so reading the first
        // address is safe.
        validateDuplicateIp(oldConfig, vpnConfig.getPeerAddress(), id);

        validateLocalIdType(vpnConfig.getLocalIdType());

        validateLocalIdValue(vpnConfig);

        validateRefinedAcl(vpnConfig);

        // Runs after validateRefinedAcl, so the new refined list is known to be non-empty when it
        // is counted.
        validateRulesSum(vpnConfig, apvpns);

        validateFilterAcl(vpnConfig, apvpns);

        validateIkeIdAndIpsecName(vpnConfig, apvpns);

        validateIpsecTemplate(vpnConfig.getIpsecTemplateId(), tenantId);

        // Runs last, so the key is encrypted only after every other check has passed.
        setPreSharedKey(vpnConfig, id, apvpns);
    }

    private void setPreSharedKey(VpnConfig vpnConfig, String id, Apvpns apvpns)
        throws ValidatorException, BusinessException {
        //设置预共享密钥
        if (StringUtil.isStringEmpty(vpnConfig.getPreSharedKey())) {
            // An empty key keeps the key already stored for this id, which is written back
            // unchanged.
            String oldKey = ApVpnValidateUtil.getOldKeyById(id, apvpns);

            // A new entry has no stored key, so it must supply one.
            if (oldKey == null) {
                LOGGER.error("check PreSharedKey null");
                throw new ValidatorException(
                    "core.validator.network.apvpn.config.key.error.0304350010");
            } else {
                vpnConfig.setPreSharedKey(oldKey);
            }
        } else {
            // The plaintext is copied into a char array so it can be wiped in the finally block,
            // even when validation or encryption throws.
            char[] keyChars = vpnConfig.getPreSharedKey().toCharArray();
            try {
                validatePreSharedKey(keyChars);
                char[] encryptPass = CipherUtil.encrypt(keyChars);
                vpnConfig.setPreSharedKey(String.valueOf(encryptPass));
                // The encrypted array is wiped once its String form has been stored on the config.
                CipherUtil.clearArray(encryptPass);
            } finally {
                CipherUtil.clearArray(keyChars);
            }
        }
    }

    private void validateDuplicateIp(DataObject oldConfig, List<String> peerAddress, String vpnId)
        throws ValidatorException {
        LOGGER.info("oldConfig:{}, vpnId:{}", oldConfig, vpnId);
        if (null == oldConfig) {
            return;
        }
        List<String> addressList = new ArrayList<>();
        Apvpns apvpns = (Apvpns) oldConfig;
        List<Apvpn> apnList = apvpns.getApvpn();
        if (!CollectionUtil.isCollectionEmpty(apnList)) {
            apnList.stream().filter(apVpn -> !OperationBase.Remove.equals(apVpn.getOperation())
                && !OperationBase.Delete.equals(apVpn.getOperation())
                && !StringUtil.equal(apVpn.getId(), vpnId)).map(Apvpn::getPeerAddress)
                .forEach(addressList::addAll);
        }
        LOGGER.info("exist address:{}, current address:{}", addressList, peerAddress.get(0));
        if (addressList.contains(peerAddress.get(0))) {
            throw new ValidatorException(
                "publicinfocode.object.exist.0x00c80005", new String[]{peerAddress.get(0)});
        }
    }

    /**
     * Caps the refined-ACL rules across all entries at 50. Entries marked Remove and the entry
     * with the same id are skipped. For example, stored entries with 20 and 25 rules plus a new
     * entry with 6 give 51, which is rejected; editing the 25-rule entry down to 6 gives 26, which
     * passes.
     */
    private void validateRulesSum(VpnConfig vpnConfig, Apvpns apvpns)
        throws ValidatorException {
        LOGGER.info("validateRulesSum!");
        int oldNum = 0;
        if (null != apvpns) {
            if (!CollectionUtil.isCollectionEmpty(apvpns.getApvpn())) {
                for (Apvpn apvpn : apvpns.getApvpn()) {
                    if (OperationBase.Remove == apvpn.getOperation() || (!StringUtil
                        .isStringEmpty(vpnConfig.getId()) && StringUtil.equal(vpnConfig.getId(),
                        apvpn.getId()))) {
                        continue;
                    }
                    oldNum += apvpn.getRefinedAcl().size();
                }
            }
        }
        int newSum = vpnConfig.getRefinedAcl().size() + oldNum;
        if (newSum > 50) {
            throw new ValidatorException("core.validator.network.apvpn.refined.acl.rule.sum.error.0304350023");
        }
    }

    /**
     * The key must be non-empty and 6 to 128 characters long. It must also pass
     * PwdValidatorUtil.checkInRange with the bounds 33 and 126 and the character '?'.
     */
    private void validatePreSharedKey(char[] newKey) throws ValidatorException {
        if (PwdValidatorUtil.checkNull(newKey)) {
            LOGGER.error("The AP vpn share key is empty");
            throw new ValidatorException("core.validator.network.apvpn.config.key.empty.error.0304350022");
        }
        // An out-of-range length and a bad character both raise the same error code.
        if (newKey.length < 6 || newKey.length > 128) {
            LOGGER.error("invalid length of preSharedKey. len = {}", newKey.length);
            throw new ValidatorException("core.validator.network.apvpn.config.key.error.0304350010");
        } else if (!PwdValidatorUtil.checkInRange(newKey, 33, 126, new char[]{'?'})) {
            LOGGER.error("The IKE pre shared key is invalid.");
            throw new ValidatorException("core.validator.network.apvpn.config.key.error.0304350010");
        }
    }

    /**
     * Only the first address is examined. The domain test runs before the IP test, so an address
     * that matches both is treated as a domain.
     */
    private void validatePeerAddress(List<String> peerAddress) throws ValidatorException {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("validatePeerAddress!");
        }
        if (CollectionUtil.isCollectionEmpty(peerAddress)) {
            throw new ValidatorException("core.validator.network.apvpn.config.peeraddress.error.0304350007");
        }
        if (ApVpnValidateUtil.isDomainPattern(peerAddress.get(0))) {
            validatePeerAddress("domain", peerAddress.get(0));
        } else if (ConfigPackgeUtil.isIpPattern(peerAddress.get(0))) {
            validatePeerAddress("ip", peerAddress.get(0));
        } else {
            throw new ValidatorException("core.validator.network.apvpn.config.peeraddress.error.0304350007");
        }
    }

    /**
     * For a domain, the address must match DOMAIN_PATTERN and be 1 to 255 characters long. For an
     * IP, validateUnicastIp must return a non-null result. Any other type string passes without a
     * check.
     */
    private void validatePeerAddress(String addressType, String peerAddress)
        throws ValidatorException {
        LOGGER.info("validatePeerAddress!");
        if ("domain".equals(addressType)) {
            if (!ApVpnConstants.DOMAIN_PATTERN.matcher(peerAddress).matches()
                || 1 > peerAddress.length()
                || 255 < peerAddress.length()) {
                LOGGER.error("The AP vpn domain is wrong");
                throw new ValidatorException("core.validator.network.apvpn.config.peeraddress.error.0304350007");
            }
        } else if ("ip".equals(addressType)) {
            if (null == ConfigPackgeUtil.validateUnicastIp(peerAddress)) {
                throw new ValidatorException("core.validator.network.apvpn.config.peeraddress.error.0304350007");
            }
        }
    }

    private void validateIpsecTemplate(String ipsecTemplateId, String tenantId) throws ValidatorException {
        String templateId = StringUtil.toLowerCase(ipsecTemplateId);

        if (StringUtil.isTrimStrEmpty(templateId)) {
            LOGGER.error("IPSec security template id can not be empty.");
            throw new ValidatorException("core.validator.vpn.ipsec.security.template.id.empty.0304210035");
        }

        VpnProposalSpiEntity template = null;
        try {
            // A BusinessException from the lookup is rethrown as a ValidatorException that carries
            // the same message.
            template = IProfileProposalApi.getInstance().getVpnProposalById(templateId);
        } catch (BusinessException e) {
            throw new ValidatorException(e.getMessage());
        }

        // The template must exist and belong to the requesting tenant before its proposal content
        // is validated.
        if (null == template || !template.getTenantId().equals(tenantId)) {
            LOGGER.info("VpnProposalNorthbound getVpnProposalTemplateById end.");
            throw new ValidatorException("core.validator.vpn.get.ipsec.security.template.error.0304210034");
        }
        ApVpnValidateUtil.validateVpnProposal(template);
    }

    /**
     * For a create, the filter-ACL flag follows whether a list was supplied, and a supplied list
     * is validated. For an edit, the flag is copied from the stored entry: a stored true means the
     * new list is validated, and a stored false means any non-empty list is rejected, so an edit
     * cannot switch filtering on.
     */
    private void validateFilterAcl(VpnConfig vpnConfig, Apvpns oldConfig) throws BaseException {
        LOGGER.info("validateFilterAcl!");
        if (StringUtil.isStringEmpty(vpnConfig.getId())) {
            if (!CollectionUtil.isCollectionEmpty(vpnConfig.getFilterAcl())) {
                vpnConfig.setHasFilterAcl(true);
                AclValidator.getInstance().validateAcl(vpnConfig.getFilterAcl());
            } else {
                vpnConfig.setHasFilterAcl(false);
            }
        } else {
            // oldConfig is non-null here because validateId has already matched this non-empty id
            // against it.
            for (Apvpn apvpn : oldConfig.getApvpn()) {
                if (!StringUtil.equal(vpnConfig.getId(), apvpn.getId())) {
                    continue;
                }
                vpnConfig.setHasFilterAcl(apvpn.isHasFilterAcl());
                if (apvpn.isHasFilterAcl()) {
                    AclValidator.getInstance().validateAcl(vpnConfig.getFilterAcl());
                }
                if (!apvpn.isHasFilterAcl()) {
                    if (!CollectionUtil.isCollectionEmpty(vpnConfig.getFilterAcl())) {
                        throw new ValidatorException("core.validator.network.apvpn.config.filterAcl.error.0304350003");
                    }
                }
            }
        }
        // A present list is sorted in place by ascending priority; a missing list is left as is.
        if (null != vpnConfig.getFilterAcl()) {
            Collections.sort(vpnConfig.getFilterAcl(),
                Comparator.comparingInt(AclContent::getPriority));
        }
    }

    private void validateRefinedAcl(VpnConfig vpnConfig) throws BaseException {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("validateRefinedAcl!");
        }
        List<AclContent> refinedAclList = vpnConfig.getRefinedAcl();
        // At least one refined ACL rule is required for both create and edit.
        if (CollectionUtil.isCollectionEmpty(refinedAclList)) {
            throw new ValidatorException("core.validator.network.apvpn.config.rule.policy.error.0304350001");
        }
        AclValidator.getInstance().validateAcl(refinedAclList);
    }

    /**
     * Checks only creates, because edits cannot rename (see validateIpsecVpnName). It compares the
     * base name, meaning the text before the last "_", with the base names of stored entries not
     * marked Remove. For example, a new "office" becomes "office_<uuid>" in step one, its base
     * "office" equals the base of a stored "office_abc", and the request is rejected.
     */
    private void validateIsIpsecVpnNameUnique(VpnConfig vpnConfig, Apvpns oldConfig)
        throws ValidatorException {
        LOGGER.info("validateIsIpsecVpnNameUnique!");
        if (null == oldConfig) {
            return;
        }
        if (CollectionUtil.isCollectionEmpty(oldConfig.getApvpn())) {
            return;
        }
        // The condition holds when the id is empty, that is, for a create.
        if (!StringUtil.isNotEmpty(vpnConfig.getId())) {
            int index = vpnConfig.getIpsecConnectionName().lastIndexOf("_");
            String ipsecConnectionName = vpnConfig.getIpsecConnectionName().substring(0, index);
            List<Apvpn> apvpns = oldConfig.getApvpn();
            List<String> names = new ArrayList<>();
            if (null != apvpns) {
                if (!CollectionUtil.isCollectionEmpty(apvpns)) {
                    apvpns.stream().filter(vpn -> OperationBase.Remove != vpn.getOperation())
                        .forEach(vpn -> {
                            int index2 = vpn.getIpsecConnectionName().lastIndexOf("_");
                            names.add(vpn.getIpsecConnectionName().substring(0, index2));
                        });
                }
            }
            if (names.stream().anyMatch(name -> StringUtil.equal(ipsecConnectionName, name))) {
                throw new ValidatorException("core.validator.network.apvpn.config.connectionname.exist.error.0304350002");
            }
        }
    }

    /**
     * An "ip" local id type clears the value. Otherwise the value must be non-null and satisfy the
     * pattern [^?]{1,255} via isMatchRegexp.
     */
    private void validateLocalIdValue(VpnConfig vpnConfig) throws ValidatorException {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("validateIpsecVpnName!");
        }
        if (StringUtil.equal(vpnConfig.getLocalIdType(), "ip")) {
            vpnConfig.setLocalIdValue("");
        } else if (null == vpnConfig.getLocalIdValue() || !ApVpnValidateUtil
            .isMatchRegexp(vpnConfig.getLocalIdValue(), "[^?]{1,255}")) {
            throw new ValidatorException("core.validator.network.apvpn.config.localid.value.error.0304350009");
        }
    }

    private void validateLocalIdType(String localIdType) throws ValidatorException {
        // The type must be non-null and satisfy the pattern ip|fqdn via isMatchRegexp.
        if (null == localIdType || !ApVpnValidateUtil
            .isMatchRegexp(localIdType, "ip|fqdn")) {
            throw new ValidatorException("core.validator.network.apvpn.config.localid.type.error.0304350008");
        }
    }

    private void validateIpsecVpnName(VpnConfig vpnConfig, Apvpns oldConfig)
        throws ValidatorException {
        LOGGER.info("validateIpsecVpnName!");
        // The name is trimmed before both the format check and the comparison with the stored
        // name.
        String ipsecConnectionName = StringUtil.trim(vpnConfig.getIpsecConnectionName());
        if (StringUtil.isStringEmpty(vpnConfig.getId())) {
            // For a create, the trimmed name is checked and then made unique with "_" plus a UUID
            // whose hyphens are removed.
            if (ApVpnValidateUtil.isIpsecConNameWrong(ipsecConnectionName)) {
                throw new ValidatorException("core.validator.network.apvpn.config.connectionname.error.0304350004");
            }
            ipsecConnectionName = ipsecConnectionName + UNDERLINE + UUIDUtil.generateUuid()
                    .replace("-", "");
        } else {
            // For an edit, the request must give the stored base name, and the stored full name,
            // suffix included, is kept. For example, stored "branch_1a2b" with request "branch"
            // becomes "branch_1a2b", while request "hq" is rejected.
            for (Apvpn apvpn : oldConfig.getApvpn()) {
                if (!StringUtil.equal(vpnConfig.getId(), apvpn.getId())) {
                    continue;
                }
                int index = apvpn.getIpsecConnectionName().lastIndexOf("_");
                String origName = apvpn.getIpsecConnectionName().substring(0, index);
                if (!StringUtil.equal(ipsecConnectionName, origName)) {
                    throw new ValidatorException("core.validator.network.apvpn.config.name.change.error.0304350012");
                }
                ipsecConnectionName = apvpn.getIpsecConnectionName();
            }
        }
        vpnConfig.setIpsecConnectionName(ipsecConnectionName);
    }

    /**
     * Assigns the paired IKE proposal id and IPsec proposal name. With no stored config, slot 1 is
     * used. A create takes the lowest of slots 1 to 4 not held by an entry marked other than
     * Remove; for example, used ids [1, 3] give "2" and "ipsecProposal2". An edit copies the
     * stored entry's pair.
     */
    private void validateIkeIdAndIpsecName(VpnConfig vpnConfig, Apvpns oldConfig) {
        LOGGER.info("validateIkeIdAndIpsecName!");
        if (null == oldConfig) {
            vpnConfig.setIkeProposalId("1");
            vpnConfig.setIpsecProposalName("ipsecProposal1");
            return;
        }
        List<Apvpn> apvpns = oldConfig.getApvpn();
        if (StringUtil.isTrimStrEmpty(vpnConfig.getId())) {
            List<Integer> ikeIds = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(apvpns)) {
                // Stored proposal ids are parsed with Integer.valueOf, so each one must be a
                // decimal integer string or a NumberFormatException is thrown.
                ikeIds = apvpns.stream()
                    .filter(vpn -> OperationBase.Remove != vpn.getOperation()).map(
                        vpn -> Integer.valueOf(vpn.getIkeProposalId()))
                    .collect(Collectors.toList());
            }
            for (int i = 1; i <= 4; i++) {
                if (!ikeIds.contains(i)) {
                    vpnConfig.setIkeProposalId(String.valueOf(i));
                    vpnConfig.setIpsecProposalName("ipsecProposal" + i);
                    return;
                }
            }
        } else {
            // apvpns is non-null here because validateId has already matched this non-empty id
            // against oldConfig.
            apvpns.stream().filter(apvpn -> StringUtil.equal(vpnConfig.getId(), apvpn.getId()))
                .forEach(apvpn -> {
                    vpnConfig.setIkeProposalId(apvpn.getIkeProposalId());
                    vpnConfig.setIpsecProposalName(apvpn.getIpsecProposalName());
                });
        }
    }

    /**
     * For an empty id (a create), it rejects the request when four or more non-Remove entries
     * exist or when the operation is "update". For a non-empty id, the trimmed id must exactly
     * equal a stored entry's id.
     */
    private void validateId(String vpnId, DataObject oldConfig, String operation)
        throws ValidatorException {
        LOGGER.info("validateId!");
        String id = StringUtil.trim(vpnId);
        if (StringUtil.isStringEmpty(id)) {
            if (null != oldConfig) {
                Apvpns apvpns = (Apvpns) oldConfig;
                List<Apvpn> apvpnList = apvpns.getApvpn();
                int cnt = 0;
                if (!CollectionUtil.isCollectionEmpty(apvpnList)) {
                    cnt = (int) apvpnList.stream()
                        .filter(vpn -> OperationBase.Remove != vpn.getOperation()).count();
                }
                // For example, five stored entries with one marked Remove give a count of 4, which
                // is rejected.
                if (cnt >= 4) {
                    throw new ValidatorException("core.validator.network.apvpn.config.size.error.0304350011");
                }
            }
            if (StringUtil.equal(operation, "update")) {
                throw new ValidatorException("core.validator.network.apvpn.config.not.exist.error.0304350006");
            }
            return;
        } else if (null != oldConfig) {
            Apvpns apvpns = (Apvpns) oldConfig;
            if (apvpns.getApvpn().stream().anyMatch(apvpn -> apvpn.getId().equals(id))) {
                return;
            }
        }
        // Reached when a non-empty id has no stored match, or when oldConfig is null.
        throw new ValidatorException("core.validator.network.apvpn.config.not.exist.error.0304350006");
    }

}
