/*
 * Refreshes the trusted-certificate and CRL content stored for LDAP servers that have certificate
 * checking enabled. dealCerSync groups those servers by tenant and asks the certificate manager
 * for each tenant's current certificates and label. doUpdateForChange rewrites a tenant's stored
 * content only when that label changed. The trust certificates and the CRLs, which getCrlCombined
 * merges with global CRLs verified by a trust certificate, are encrypted, written through the DAO,
 * announced by one message per server and pushed into the local cache. The DAO sits in a static
 * field set by Spring setter injection, so the component must exist before the static methods run.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.CertificationUtil;
import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.account.common.util.GlobalCertMgrUtil;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.cer.query.Cert;
import com.huawei.campus.ldap.model.cer.query.ServiceCerts;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *  证书处理
 *
 */
@Component
public final class LdapHandleCertChangeUtil {
    /**
     * 日志对象
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapHandleCertChangeUtil.class);

    private static ILdapServerDao iLdapServerDao;

    private LdapHandleCertChangeUtil() {
    }

    /**
     * 静态字段不能直接注入，通过setter注入
     * @param ldapServerDao LDAP服务数据访问对象
     */
    @Autowired
    public void setLdapServerDao(ILdapServerDao ldapServerDao) {
        iLdapServerDao = ldapServerDao;
    }

    /**
     * 对账号所有租户下，使用了证书校验功能的LDAP服务进行证书同步
     * @param ldapServerList LDAP服务实体
     * @throws ValidatorException 校验异常
     * @throws DataAccessException 数据访问异常
     * @throws BusinessException 业务异常
     */
    public static void dealCerSync(List<LdapServerEntity> ldapServerList)
        throws ValidatorException, DataAccessException, BusinessException {
        Map<String, List<LdapServerEntity>> tenantIdAndLdapMap = new HashMap<>();
        for (LdapServerEntity tmpEn : ldapServerList) {
            String tenantId = tmpEn.getTenantId();
            // Only servers whose cerCheckEnable is exactly 1 are handled; a null flag counts as
            // disabled.
            if (tmpEn.getCerCheckEnable() != null && tmpEn.getCerCheckEnable() == 1) {
                tenantIdAndLdapMap.computeIfAbsent(tenantId, k -> new ArrayList<>()).add(tmpEn);
            }
        }

        // Also reached when the input list is empty.
        if (tenantIdAndLdapMap.isEmpty()) {
            LOGGER.warn("tenantIdAndLdapMap is empty, nothing to do.");
            return;
        }

        for (Map.Entry<String, List<LdapServerEntity>> devEntry : tenantIdAndLdapMap.entrySet()) {
            String tmpTenantId = devEntry.getKey();
            List<LdapServerEntity> entities = devEntry.getValue();
            // The first server's stored label is taken as the label for its whole tenant.
            String oldCerLastLabel = entities.get(0).getCerLastLabel();

            ServiceCerts serviceCerts = CertificationMgrUtil.queryTrustCertInfo(tmpTenantId, oldCerLastLabel);
            // A null answer skips only this tenant; the others are still processed.
            if (serviceCerts == null) {
                LOGGER.warn("serviceCerts is null, nothing to do.");
                continue;
            }
            // 判断lastLabel是否相同
            String newCerLastLabel = serviceCerts.getLastLabel();
            LOGGER.info("oldCerLastLabel: {}, newCerLastLabel: {}", oldCerLastLabel, newCerLastLabel);

            // An exception from the update leaves dealCerSync, so the remaining tenants are not
            // processed.
            doUpdateForChange(entities, tmpTenantId, oldCerLastLabel, serviceCerts, newCerLastLabel);
        }
    }

    private static void doUpdateForChange(List<LdapServerEntity> ldapServerList, String tmpTenantId,
        String oldCerLastLabel, ServiceCerts serviceCerts, String newCerLastLabel)
        throws ValidatorException, DataAccessException, BusinessException {
        // An empty stored label never counts as a match, so a tenant with no recorded label is
        // always updated.
        if (!StringUtil.isStringEmpty(oldCerLastLabel) && oldCerLastLabel.equals(newCerLastLabel)) {
            return;
        }

        // 记录的lastLabel与查询到的lastLabel不同，处理更新
        String cerContent = null;
        String crlContent = null;
        // When no certificates are returned, both contents stay null, and the DAO is still called
        // with null contents and the new label.
        if (!CollectionUtil.isCollectionEmpty(serviceCerts.getCerts())) {
            List<Cert> trusts = filterCerts(serviceCerts, "TRUST");
            // 加密保存信任证书内容
            cerContent = String.valueOf(CipherManagerUtil.encrypt(
                CertificationMgrUtil.certContentSaveToCer(trusts, tmpTenantId, ".pem").toCharArray()));
            List<Cert> crls = filterCerts(serviceCerts, "CRL");
            String crlStr = getCrlCombined(crls, trusts, tmpTenantId);
            // CRL content stays null when the combined CRL text is empty.
            if (!StringUtil.isStringEmpty(crlStr)) {
                crlContent = String.valueOf(CipherManagerUtil.encrypt(crlStr.toCharArray()));
            }
        }

        // 更新数据库中的证书内容
        iLdapServerDao.updateCertContentByTenantId(tmpTenantId, cerContent, crlContent, newCerLastLabel);
        // Messages and cache updates follow the database write, and every server of the tenant
        // gets its own "Update" message and cache refresh with the same content.
        for (LdapServerEntity tmpEn : ldapServerList) {
            // 同步数据库更新dmq
            SendDmqUtil.sendLdapMgrDmq("Update", tmpEn.getId(), null, tmpTenantId);
            // 本集群更新缓存：
            LdapServerCacheUtil.updateLdapCacheForCert(tmpEn.getId(), newCerLastLabel, cerContent, crlContent);
        }
    }

    private static List<Cert> filterCerts(ServiceCerts serviceCerts, String certType) {
        // The type match is exact and case-sensitive; certificates of any other type are left out.
        return serviceCerts.getCerts().stream().filter(cert -> certType.equals(cert.getCertType())).collect(
            Collectors.toList());
    }

    private static String getCrlCombined(List<Cert> crls, List<Cert> trusts, String tmpTenantId)
        throws BusinessException {
        // 合并云证书管理接口获取的CRL与全局证书中可由信任证书校验的CRL
        List<String> globalCrls = GlobalCertMgrUtil.queryCrlContent();
        // With no global CRLs, only the CRLs from the certificate service are saved.
        if (CollectionUtil.isCollectionEmpty(globalCrls)) {
            return CertificationMgrUtil.certContentSaveToCer(crls, tmpTenantId, ".crl");
        }
        List<X509Certificate> trustList = new ArrayList<>();
        for (Cert cert : trusts) {
            // Trust certificates that cannot be parsed are skipped; if none are usable, no global
            // CRL is added.
            X509Certificate trust = CertificationUtil.trustContentConvertToX509(cert.getContent());
            if (trust == null) {
                continue;
            }
            trustList.add(trust);
        }

        List<Cert> combinedCrls = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(crls)) {
            combinedCrls.addAll(crls);
        }
        for (String crlStr : globalCrls) {
            X509CRL crl = CertificationUtil.crlContentConvertToX509(crlStr);
            if (crl == null) {
                continue;
            }

            // A global CRL is kept when any trust certificate verifies it, and break stops it
            // being added once per matching certificate. Global CRLs that fail to parse or that no
            // trust certificate verifies are dropped.
            for (X509Certificate trust : trustList) {
                if (CertificationUtil.crlVerify(crl, trust)) {
                    Cert crlObj = new Cert();
                    crlObj.setContent(crlStr);
                    combinedCrls.add(crlObj);
                    break;
                }
            }
        }

        // Service CRLs come first, followed by the verified global CRLs in the order they were
        // returned.
        return CertificationMgrUtil.certContentSaveToCer(combinedCrls, tmpTenantId, ".crl");
    }
}
