/*
 * Helpers for LDAP/AD connection settings. They append the domain to AD bind names, map a TLS
 * version code to a protocol name, and load a server's schema mapping, building one from the first
 * template of the server type when none is stored.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingTempleDao;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingTempleEntity;
import com.huawei.campus.ldap.model.util.AdOrLdapConstantI18NUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP工具类
 *
 */
public final class LdapUtil {
    private static final Logger log = LoggerFactory.getLogger(LdapUtil.class);

    private LdapUtil() {
    }

    /**
     * 获取域名称
     *
     * @param serverType 服务器类型，0：ldap，1：ad
     * @param userName userName
     * @param domainName domainName
     * @return String
     */
    public static String getUserName(int serverType, String userName, String domainName) {
        // Only type 1 is treated as AD; any other value returns userName unchanged.
        boolean isADServer = serverType == 1;
        return isADServer ? getNameWithDomainName(userName, domainName) : userName;
    }

    /**
     * 获取拼接好的登录账号
     *
     * @param account 登录账号
     * @param domainName 服务器配置的域信息
     * @return String
     */
    private static String getNameWithDomainName(String account, String domainName) {
        // A name containing "=" is taken as a distinguished name and left as it is. For example,
        // with domain "dom", "alice" becomes "alice@dom", while "alice@corp" and "cn=alice" are
        // unchanged.
        if (isUseDSFW(account)) {
            // dfsw格式跳过
            return account;
        }
        // 判断@在account中的位置
        if (account.indexOf('@') == -1) {
            return account + "@" + domainName;
        }
        return account;
    }

    private static boolean isUseDSFW(String user) {
        return user != null && user.contains("=");
    }

    /**
     * 获取tls协议版本
     *
     * @param tlsVersion tlsVersion
     * @return String
     */
    public static String getTlsProtocol(Integer tlsVersion) {
        // A code with no entry in the map falls back to "TLSv1.2".
        return AdOrLdapConstantI18NUtil.getTlsVersionMap().getOrDefault(tlsVersion, "TLSv1.2");
    }

    /**
     * 获取getLdapSchemaMappingEntity  如数据为空，返回默认的LdapSchemaMappingEntity
     *
     * @param type 类型
     * @param id ldap的id
     * @param iLdapSchemaMappingDao iLdapSchemaMappingDao
     * @return LdapSchemaMappingEntity
     * @throws DataAccessException DataAccessException
     */
    public static LdapSchemaMappingEntity getOrDefaultLdapSchemaMappingEntity(Integer type, String id,
        ILdapSchemaMappingDao iLdapSchemaMappingDao) throws DataAccessException {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        // The DAO takes a list, so the single id is wrapped in a one-element list.
        LdapSchemaMappingEntity ldapSchemaMappingEntity = iLdapSchemaMappingDao.getLdapSchemaMappingEntityByIds(ids);
        if (ldapSchemaMappingEntity == null) {
            // 返回如果没有LdapSchemaMappingEntity 给它给一个默认的
            ILdapSchemaMappingTempleDao iLdapSchemaMappingTempleDao =
                BeanFactory.getBean(ILdapSchemaMappingTempleDao.class);
            List<LdapSchemaMappingTempleEntity> list = iLdapSchemaMappingTempleDao.getLdapMappingTmpltByType(type);
            // The first template for the type is used, so the template list for that type must not
            // be empty.
            LdapSchemaMappingTempleEntity templeEntity = list.get(0);
            LdapSchemaMappingEntity mappingEntity = new LdapSchemaMappingEntity();
            BeanUtil.copyProperties(mappingEntity, templeEntity);
            // The built mapping only carries the server id and is returned without being saved
            // here.
            mappingEntity.setLdapServerId(id);
            return mappingEntity;
        }
        return ldapSchemaMappingEntity;
    }
}
