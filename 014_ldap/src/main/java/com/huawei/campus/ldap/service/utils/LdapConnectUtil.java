/*
 * Assembles LdapEnvProperty connection settings for a directory server and can open a connection
 * pool from them. buildLdapEnvProperty works from a request DTO and uses its password as given.
 * buildLdapTempleteEnvProperty works from a stored server entity and decrypts the stored password
 * through CipherManagerUtil. buildConnection runs the entity builder and hands the result to
 * LdapConnectionFactory. Only the DTO builder sets the authentication mechanism, and the tenantId
 * parameter is not read by any method here.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.properties.LdapEnvProperty;
import com.huawei.campus.ldap.service.factories.LdapConnectionFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ldap连接工具类
 */
public final class LdapConnectUtil {
    /**
     * The mechanism name that buildLdapEnvProperty writes into the property.
     */
    private static final String AUTHENTICATION_SIMPLE = "simple";

    private static final Logger LOGGER = LoggerFactory.getLogger(LdapConnectUtil.class);

    private LdapConnectUtil() {
    }

    /**
     * Ldap连接参数的组装
     *
     * @param tenantId 租户Id
     * @param ip ip地址
     * @param basicParaObj dto参数
     * @return Ldap连接参数
     */
    public static LdapEnvProperty buildLdapEnvProperty(String tenantId, String ip, BasicParaObj basicParaObj) {
        LdapEnvProperty ldapEnvProperty = new LdapEnvProperty();
        ldapEnvProperty.setIp(ip);
        ldapEnvProperty.setPort(basicParaObj.getPort());
        ldapEnvProperty.setAuthentication(AUTHENTICATION_SIMPLE);
        // A null flag counts as disabled, and only the value 1 enables TLS. The certificate flag
        // below follows the same rule.
        ldapEnvProperty.setTlsEnable(basicParaObj.getTlsEnable() != null && basicParaObj.getTlsEnable() == 1);
        if (ldapEnvProperty.isTlsEnable()) {
            LOGGER.info("TlsVersion. {}", LdapUtil.getTlsProtocol(basicParaObj.getTlsVersion()));
            ldapEnvProperty.setTlsProtocol(LdapUtil.getTlsProtocol(basicParaObj.getTlsVersion()));
        }
        // In this builder the certificate check is decided apart from TLS, so trust managers are
        // built from the DTO's certificate list even when TLS is off.
        if (basicParaObj.getCerCheckEnable() != null && basicParaObj.getCerCheckEnable() == 1) {
            ldapEnvProperty.setCerticationEnable(true);
            ldapEnvProperty.setTrustManagers(CertificationMgrUtil.getTrustManager(basicParaObj.getCertList()));
        } else {
            ldapEnvProperty.setCerticationEnable(false);
        }
        ldapEnvProperty.setPrincipal(getUserName(basicParaObj));
        ldapEnvProperty.setCredentials(basicParaObj.getPassword());
        return ldapEnvProperty;
    }

    /**
     * A type of 1 selects the domain-qualified name. Every other type binds with the user name
     * exactly as entered.
     */
    private static String getUserName(BasicParaObj basicParaObj) {
        boolean isADServer = basicParaObj.getType() == 1;
        return isADServer ? getNameWithDomainName(basicParaObj.getUserName(), basicParaObj.getDomainName())
                : basicParaObj.getUserName();
    }

    private static String getNameWithDomainName(String account, String domainName) {
        if (isUseDSFW(account)) {
            return account;
        }
        if (account.indexOf('@') == -1) {
            return account + "@" + domainName;
        } else {
            return account;
        }
    }

    /**
     * An "=" anywhere in the name marks it as a DN-style name, which is then bound without a
     * domain suffix.
     */
    private static boolean isUseDSFW(String user) {
        return user != null && user.contains("=");
    }

    /**
     * 使用模板时Ldap环境的构造
     *
     * @param tenantId 租户Id
     * @param ldapServerEntity 服务器实体
     * @return Ldap环境
     * @throws ValidatorException 参数校验异常
     */
    public static LdapEnvProperty buildLdapTempleteEnvProperty(String tenantId, LdapServerEntity ldapServerEntity)
            throws ValidatorException {
        LdapEnvProperty ldapEnvProperty = new LdapEnvProperty();
        ldapEnvProperty.setIp(ldapServerEntity.getIp());
        ldapEnvProperty.setPort(ldapServerEntity.getPort());

        // The TLS flag is unboxed directly here, so the entity must carry a non-null value.
        ldapEnvProperty.setTlsEnable(ldapServerEntity.getTlsEnable() == 1);
        if (ldapEnvProperty.isTlsEnable()) {
            LOGGER.info("TlsVersion. {}", LdapUtil.getTlsProtocol(ldapServerEntity.getTlsVersion()));
            ldapEnvProperty.setTlsProtocol(LdapUtil.getTlsProtocol(ldapServerEntity.getTlsVersion()));
            // On this path the certificate flag is read only when TLS is on. The trust managers
            // come from the entity's stored certificate and CRL content.
            if (ldapServerEntity.getCerCheckEnable() != null && ldapServerEntity.getCerCheckEnable() == 1) {
                ldapEnvProperty.setCerticationEnable(true);
                ldapEnvProperty.setTrustManagers(CertificationMgrUtil.getTrustManager(
                        CertificationMgrUtil.getAllCertListByContent(ldapServerEntity.getCerContent(),
                                ldapServerEntity.getCrlContent())));
            } else {
                ldapEnvProperty.setCerticationEnable(false);
            }
        }
        // The principal is derived by LdapUtil.getUserName from the server type, user name and
        // domain.
        ldapEnvProperty.setPrincipal(LdapUtil.getUserName(ldapServerEntity.getType(), ldapServerEntity.getUserName(),
                ldapServerEntity.getDomainName()));
        // A decrypt failure is logged and ends in a ValidatorException. No property is returned with
        // credentials unset.
        try {
            ldapEnvProperty.setCredentials(String.valueOf(CipherManagerUtil.decrypt(ldapServerEntity
                    .getPassword().toCharArray())));
        } catch (BusinessException e) {
            LOGGER.error("decrypt exception", e);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        return ldapEnvProperty;
    }

    /**
     * 建立LDAP远程连接
     *
     * @param tenantId 租户Id
     * @param ldapServerEntity LDAP连接实体对象
     * @return LDAP远程连接
     * @throws ValidatorException 参数校验异常
     * @throws LdapException LDAP异常
     */
    public static LdapConnectionPool buildConnection(String tenantId, LdapServerEntity ldapServerEntity)
            throws ValidatorException, LdapException {
        // The whole property, including the decrypted credentials, is built before any pool is
        // created. A decrypt failure therefore surfaces as ValidatorException without a connection
        // attempt.
        LdapEnvProperty ldapEnvProperty = buildLdapTempleteEnvProperty(tenantId, ldapServerEntity);
        return LdapConnectionFactory.initLdapConnectionPool(ldapEnvProperty);
    }
}
