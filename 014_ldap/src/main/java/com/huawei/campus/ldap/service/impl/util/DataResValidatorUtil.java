package com.huawei.campus.ldap.service.impl.util;

import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resource data validate.
 *
 */
public final class DataResValidatorUtil {
    /**
     * Logs each detected clash before the validation exception is thrown.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DataResValidatorUtil.class);

    // Private default constructor
    private DataResValidatorUtil() {
    }

    /**
     * Judge whether AD domainName is duplicated.
     *
     * @param serverDao ILdapServerDao
     * @param tenantId String tenantId
     * @param domainName String AD domainName to be confirmed whether duplicated
     * @param id String Ldap server Id
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     */
    public static void isAdDomainDuplicated(ILdapServerDao serverDao, String tenantId,
                                            String domainName, String id) throws ValidatorException,
        DataAccessException {
        // Any config returned for this tenant, name and id counts as a clash and throws a
        // ValidatorException.
        if (!CollectionUtil.isCollectionEmpty(serverDao.findAdOrLdapConfigByDomainName(tenantId
            , domainName, id))) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] domainName is duplicated.");
            // All three checks share one object-exists code. Only the field key in the argument
            // array tells which value clashed.
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                new String[]{"validator.accountservice.thirdauth.ldap.domain.name"});
        }
    }

    /**
     * Judge whether AD short domainName is duplicated.
     *
     * @param serverDao ILdapServerDao
     * @param tenantId String tenantId
     * @param shortDomainName String AD short domainName to be confirmed whether duplicated
     * @param id String Ldap server Id
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     */
    public static void isAdShortDomainDuplicated(ILdapServerDao serverDao, String tenantId,
                                                  String shortDomainName, String id) throws ValidatorException,
        DataAccessException {
        if (!StringUtil.isTrimStrEmpty(shortDomainName)) {
            if (!CollectionUtil.isCollectionEmpty(serverDao.findAdOrLdapConfigByShortDomainName(tenantId
                , shortDomainName, id))) {
                LOGGER.error("[ThirdAuthConfigServiceImpl] shortDomainName is duplicated.");
                // Same code as the domain-name check, with the short-domain field key.
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                    new String[]{"validator.accountservice.thirdauth.ldap.short.domain.name"});
            }
        }
    }

    /**
     * Judge whether Ldap secondary Ip is duplicated.
     *
     * @param serverDao ILdapServerDao
     * @param tenantId String tenantId
     * @param ip String Ldap secondary Ip
     * @param id String Ldap server Id
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException ValidatorException
     */
    public static void isIpDuplicated(ILdapServerDao serverDao, String tenantId, String ip,
                                         String id) throws DataAccessException, ValidatorException {
        // Same rule for the secondary IP: any config returned for this tenant, ip and id is a
        // duplicate.
        if (!CollectionUtil.isCollectionEmpty(serverDao.findAdOrLdapConfigByIp(tenantId
            , ip, id))) {
            LOGGER.error("[ThirdAuthConfigServiceImpl] ip is duplicated.");
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                new String[]{"validator.accountservice.thirdauth.ldap.secondary.ip"});
        }
    }
}
