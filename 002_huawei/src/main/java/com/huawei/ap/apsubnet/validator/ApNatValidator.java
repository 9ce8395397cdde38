/*
 * Validates the NAT settings of an AP subnet for a tenant. The NAT flag must be non-null, and NAT
 * together with enabled DHCP is rejected; with NAT off nothing more is checked. With NAT on, a NAT
 * config must exist and its ACL id must be non-blank and match one of two UUID patterns. The ACL
 * that id names is loaded through the profile ACL API. It must belong to the tenant or have no
 * tenant, and it must be of the advanced type. Its number and name are then copied into the NAT
 * config.
 */
package com.huawei.ap.apsubnet.validator;

import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.ap.apsubnet.model.NatConfig;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.util.EAclType;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * nat validator
 */
public final class ApNatValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApNatValidator.class);

    private ApNatValidator() {
    }

    /**
     * validate NAT config
     *
     * @param apSubnetConfig apSubnetConfig
     * @param tenantId tenantId
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     */
    public static void validateNat(ApSubnetConfig apSubnetConfig, String tenantId) throws ValidatorException,
        BusinessException {
        LOGGER.info("Start validate nat, config is :{}", apSubnetConfig.getNatConfig());
        boolean isNatEnable = Optional.ofNullable(apSubnetConfig.getNatEnable()).orElseThrow(
                () -> new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", "natEnable"));
        // A null DHCP flag counts as disabled here, whereas the DHCP validator rejects a null
        // flag.
        if (apSubnetConfig.getDhcpEnable() != null && apSubnetConfig.getDhcpEnable() && isNatEnable) {
            throw new ValidatorException("core.validator.network.ap.subnet.nat.cannot.error.0304050003");
        }
        if (!isNatEnable) {
            return;
        }
        if (apSubnetConfig.getNatEnable() && apSubnetConfig.getNatConfig() == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", "natconfig");
        }

        validAclIdFormate(apSubnetConfig.getNatConfig());

        validAclTemplateId(apSubnetConfig.getNatConfig(), tenantId);
    }

    private static void validAclIdFormate(NatConfig natConfig) throws ValidatorException {
        String aclId = natConfig.getAclId();
        if (StringUtil.isTrimStrEmpty(aclId)) {
            LOGGER.error("[ApNatValidator]acl id null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", "aclid");
        }
        // Only the copy being matched is trimmed; the config keeps the id as given, and that form
        // is what the ACL lookup receives.
        if (!validUuidFormate(aclId.trim())) {
            LOGGER.error("[ArNatValidator] id is not uuid format");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", "aclid");
        }
    }

    private static boolean validUuidFormate(String id) {
        boolean result = false;
        // Accepts either the delimited UUID form or the form without delimiters, as the shared
        // pattern constants define them.
        Matcher matcher = PatternConstants.UUID.matcher(id.trim());
        Matcher matcher2 = PatternConstants.UUID_WITHOUT_DELIMITER.matcher(id.trim());
        if (matcher.matches() || matcher2.matches()) {
            result = true;
        }
        return result;
    }

    private static void validAclTemplateId(NatConfig natConfig, String tenantId) throws BusinessException,
        ValidatorException {
        AclTemplateSpiEntity aclEntity = IProfileAclApi.getInstance().getAclTemplateDetailById(natConfig.getAclId());
        // An ACL with no tenant id passes this check, while one owned by another tenant fails with
        // the no-rights error.
        if ((null != aclEntity && aclEntity.getTenantId() != null && !aclEntity.getTenantId().equals(tenantId))) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        if (null != aclEntity && EAclType.ADVANCE.getValue().equals(aclEntity.getAclType())) {
            // A null ACL number stays null instead of being converted.
            natConfig.setAclNumber(null == aclEntity.getAclNumber() ? null : Long.valueOf(aclEntity.getAclNumber()));
            natConfig.setAclName(aclEntity.getName());
            return;
        }
        // Reached when no ACL was found or its type is not advanced; both cases report that the
        // ACL does not exist.
        throw new ValidatorException("core.validator.securitypolicy.acl.not.exist.error.0304200023");
    }
}
