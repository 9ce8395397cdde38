/*
 * Validates a tenant's set of authentication profile ids: every id must resolve, each profile must
 * belong to the tenant, and the servers they reference must not conflict. checkAuthProfile queries
 * all profiles once and rejects missing or foreign ones with one shared error. It then splits the
 * referenced RADIUS, main portal and backup portal ids through AuthenWithIAEProcesser. It
 * delegates the IAE uniqueness checks to AuthenProfileDataTransUtil before checking SSID and
 * author-server rules. Author keys are decrypted before they are compared.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.fabric.spi.authen.AuthenServiceSpi;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.campus.profile.client.model.AuthenticationProfileResponse;
import com.huawei.campus.profile.client.model.AuthorServerDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-constant enum used as a stateless singleton through INSTANCE.
 */
public enum AuthenProfileValidator {
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(AuthenProfileValidator.class);

    /**
     * 校验认证模板
     *
     * @param athenProfileIds 认证模板id
     * @param ssidAuthens     ssid wireless
     * @param tenantId        租户id
     * @param enableDtls      dtls开关
     * @throws BaseException BaseException
     */
    public void checkAuthProfile(Set<String> athenProfileIds, Set<String> ssidAuthens,
                                  String tenantId, boolean enableDtls) throws BaseException {
        // A null or empty id set skips every check.
        if (CollectionUtil.isCollectionEmpty(athenProfileIds)) {
            return;
        }
        AuthenticationProfileResponse response =
                AuthenServiceSpi.queryAuthProfileByIds(new ArrayList<>(athenProfileIds));
        if (null == response) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[] {"Authentication Profile"});
        }
        List<AuthenticationProfileDto> authenProfileEntities = response.getData();
        // The ids are a set, so a count mismatch means at least one id was not returned. For
        // example, 3 ids with 2 profiles returned raises the error.
        if (CollectionUtil.isCollectionEmpty(authenProfileEntities)
                || authenProfileEntities.size() != athenProfileIds.size()) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[] {"Authentication Profile"});
        }
        // Any profile owned by another tenant fails. tenantId must be non-null because equals is
        // called on it.
        long others = response.getData().stream().filter(authen -> !tenantId.equals(authen.getTenantId())).count();
        if (others > 0L) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[] {"Authentication Profile"});
        }

        Set<String> radiusProfileIds = new HashSet<>();
        Set<String> protalProfileIds = new HashSet<>();
        Set<String> backProtalProfileIds = new HashSet<>();
        AuthenWithIAEProcesser.build4RadiusOrPortal(authenProfileEntities,
                radiusProfileIds, protalProfileIds, backProtalProfileIds);
        // Checks run in this order: RADIUS, portal, SSID, then author servers. The first failure
        // stops validation.
        AuthenProfileDataTransUtil.checkRadius(radiusProfileIds, tenantId);
        checkPortal(protalProfileIds, enableDtls, tenantId, backProtalProfileIds);
        if (!CollectionUtil.isCollectionEmpty(ssidAuthens)) {
            checkSsidAuth(ssidAuthens, authenProfileEntities);
        }
        checkAuthorServer(authenProfileEntities);
    }

    /**
     * Groups the mode-1 author servers of all profiles by IP and collects their keys. Any IP whose
     * decrypted keys differ throws; for example, IP A with keys k1 and k1 passes, but k1 and k2
     * fails. Servers in mode 0 or with a null mode are not compared. Every profile must have a
     * non-null author server list.
     */
    private void checkAuthorServer(List<AuthenticationProfileDto> authenProfileEntities) throws ValidatorException {
        Map<String, List<String>> authorMapKeys = authenProfileEntities.stream()
                .flatMap(authen -> authen.getAuthorServers().stream())
                .collect(Collectors.toList()).stream()
                .filter(mode -> Integer.valueOf(1).equals(mode.getAuthorMode()))
                .collect(Collectors.groupingBy(AuthorServerDto::getAuthorIP,
                        Collectors.mapping((AuthorServerDto value) -> value.getAuthorKey(), Collectors.toList())));
        if (!CollectionUtil.isMapEmpty(authorMapKeys)) {
            for (Map.Entry<String, List<String>> stringListEntry : authorMapKeys.entrySet()) {
                long count = stringListEntry.getValue().stream()
                        .map(this::decrpt)
                        .distinct().count();
                if (count > 1L) {
                    // "Author服务器IP相同的Author密钥需相同",
                    throw new ValidatorException("security.access.validator.author.error.0x014c0022");
                }
            }
        }
    }

    /**
     * Blank values are returned unchanged. On a CipherException, the raw value is returned, so the
     * comparison falls back to the stored text. The plain char buffer is cleared in finally, after
     * the String has been made from it.
     */
    private String decrpt(String value) {
        char[] plain = null;
        try {
            if (StringUtil.isTrimStrEmpty(value)) {
                return value;
            }
            CipherManager cipher = CipherManager.getInstance();
            plain = cipher.decryptV2(value.toCharArray(), KeyType.LOCAL, "common_local");
            return String.valueOf(plain);
        } catch (CipherException e) {
            log.error("cipher error");
            return value;
        } finally {
            CipherUtil.clearArray(plain);
        }
    }

    /**
     * Main and backup portal ids are checked as separate sets, so a main and a backup portal
     * sharing an IAE IP are not compared with each other here.
     */
    private void checkPortal(Set<String> protalProfileIds, boolean enableDtls,
                             String tenantId, Set<String> backProtalProfileIds) throws BaseException {
        // 校验主绑定的portal认证模板
        AuthenProfileDataTransUtil.checkSamePortal(protalProfileIds, enableDtls, tenantId);
        // 校验副绑定的portal认证模板
        AuthenProfileDataTransUtil.checkSamePortal(backProtalProfileIds, enableDtls, tenantId);
    }

    /**
     * Only profiles whose id is in ssidAuths are checked. Such a profile fails when it has both
     * 802.1x and portal enabled; both flags are unboxed, so they must be non-null.
     */
    private void checkSsidAuth(Set<String> ssidAuths,
                               List<AuthenticationProfileDto> authenProfileEntities) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(ssidAuths)) {
            return;
        }
        for (AuthenticationProfileDto authenProfileEntity : authenProfileEntities) {
            if (ssidAuths.contains(authenProfileEntity.getId())) {
                if (authenProfileEntity.getDot1xEnable() && authenProfileEntity.getPortalEnable()) {
                    // "Portal认证不允许打开802.1x认证开关",
                    throw new ValidatorException("security.access.validator.ssid.authen.error.0x014c0013");
                }
            }
        }
    }
}
