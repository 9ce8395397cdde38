/*
 * Builds, for one LDAP server, a DN filter from the filter records its DAO returns, then answers
 * whether a given DN is in the synchronisation scope. The constructor puts each configured source
 * DN under the server's base DN and stores it in nameSet, and keeps the raw strings in filterDn.
 * Both relative overloads compare by DN prefix: in include mode a DN must lie under a configured
 * name, and in exclude mode it must lie under none. An empty nameSet lets every DN through, in
 * either mode.
 */
package com.huawei.campus.ldap.service.synchronizer;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapFilterDNDao;
import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.ldap.LdapName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LdapFilterDnService {
    private static final Logger LOG = LoggerFactory.getLogger(LdapFilterDnService.class);

    // 如果type字段为true,则nameSet表示包含的组织
    // 如果type字段为false,则nameSet表示不包含的组织
    private boolean type;

    // 表示sourceDn匹配的组织的集合
    private Set<Name> nameSet = new HashSet<>();

    // 如果未配置过滤条件,则为空
    // 如果配置了过滤条件,则代表实际的配置
    private List<String> filterDn = new ArrayList<>();

    /**
     * 构造函数,通过ldapServer的id(主键)构造过滤对象
     *
     * @param ldapServer 认证源信息
     */
    public LdapFilterDnService(LdapServerEntity ldapServer) {
        try {
            List<LdapFilterDnEntity> ldapFilterDnList =
                    searchLdapFilterDn(ldapServer.getId());
            // 如果没有过滤的组织,则表示全部同步
            if (CollectionUtil.isCollectionEmpty(ldapFilterDnList)) {
                // With no records nameSet stays empty, so relative returns true before type is
                // ever read.
                type = false;
            } else {
                Name baseDn = new LdapName(ldapServer.getBaseDn());
                for (LdapFilterDnEntity ldapFilterDn : ldapFilterDnList) {
                    String sourceDn = ldapFilterDn.getSourceDn();
                    // Reassigned on every record, so the type of the last record read decides the
                    // mode for all the names.
                    type = ldapFilterDn.getType() == 1;

                    // 认证源Basedn下有一个组织,层级为CN=TEST,OU=second,OU=first
                    // 过滤的组织为：OU=second,OU=first,DC=example,DC=com
                    // 此时如果以组织的名字,即OU=second,OU=first,OU=example,OU=com,就无法过滤到
                    // 如果先把Basedn加到后面,则为OU=second,OU=first,DC=example,DC=com
                    // 此时可以过滤到
                    Name name = new LdapName(sourceDn);
                    // LdapName index 0 is the right-most RDN, so startsWith tests whether baseDn
                    // is an ancestor of, or equal to, the source DN.
                    if (name.startsWith(baseDn)) {
                        nameSet.add(name);
                    } else {
                        // A fresh LdapName is parsed on each pass because addAll changes the Name
                        // it is called on, and reusing baseDn would pile up the RDNs of earlier
                        // records.
                        nameSet.add(new LdapName(ldapServer.getBaseDn()).addAll(name));
                    }

                    // filterDn用于存储ldapFilterDnEntity中的sourceDn信息，原样返回
                    filterDn.add(sourceDn);
                }
            }
        } catch (InvalidNameException e) {
            // Failures are logged and rethrown, so no object with a partial or empty filter set
            // is built.
            LOG.error("Throw the InvalidNameException when constructing LdapFilterDnService:{}", e);
            throw new IllegalStateException("Failed to load the filter DNs of the LDAP server", e);
        } catch (DataAccessException e) {
            LOG.error("Throw the DataAccessException when constructing LdapFilterDnService: {}", e.getMessage());
            throw new IllegalStateException("Failed to load the filter DNs of the LDAP server", e);
        }
    }

    private List<LdapFilterDnEntity> searchLdapFilterDn(String id) throws DataAccessException {
        // The DAO is looked up on each call, and a null is returned when the bean cannot be found.
        ILdapFilterDNDao ldapFilterDnDao = BeanFactory.getBean(ILdapFilterDNDao.class);
        if (ldapFilterDnDao == null) {
            LOG.error("[LdapFilterDnService] get ldapFilterDnDao service failed");
            return null;
        }
        return ldapFilterDnDao.findByLdapServerId(id);
    }


    /**
     * 判断路径和构造函数中传入的dn是否有相对关系
     *
     * @param dn          一个LDAP dn
     * @param isParentOrg 是否是父层组织判定
     * @return boolean
     */
    public boolean relative(String dn, boolean isParentOrg) {
        // This check comes before parsing, so with no filter even an unparseable dn is accepted.
        if (nameSet.isEmpty()) {
            return true;
        }

        try {
            Name name = new LdapName(dn);
            return relative(name, isParentOrg);
        } catch (InvalidNameException e) {
            // A malformed dn is logged and rejected when a filter is configured.
            LOG.error("Throw the exception when filtering", e);
        }

        return false;
    }

    /**
     * 判断路径和构造函数中传入的dn是否有相对关系
     *
     * @param dn          一个LDAP dn
     * @param isParentOrg 是否是父层组织判定
     * @return boolean
     */
    public boolean relative(Name dn, boolean isParentOrg) {
        if (nameSet.isEmpty()) {
            return true;
        }

        // Include mode, for example with OU=a,DC=x configured: OU=b,OU=a,DC=x matches the first
        // test, and DC=x with isParentOrg true matches the second, so that ancestor is kept.
        if (type) {
            for (Name name : nameSet) {
                if (dn.startsWith(name)) {
                    return true;
                }
                // 父层组织如果是包含方式大部分路径都要放开
                if (isParentOrg && name.startsWith(dn)) {
                    return true;
                }
            }
            return false;
        }

        // Exclude mode: any DN at or below a configured name is rejected, and its ancestors are
        // not affected.
        for (Name name : nameSet) {
            if (dn.startsWith(name)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        return "type:" + type + ",nameSet" + nameSet + ",filterDn" + filterDn;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    /**
     * Returns the live set rather than a copy, so changes made by callers alter the filter.
     */
    public Set<Name> getNameSet() {
        return nameSet;
    }

    public void setNameSet(Set<Name> nameSet) {
        this.nameSet = nameSet;
    }

    public List<String> getFilterDn() {
        return filterDn;
    }

    public void setFilterDn(List<String> filterDn) {
        this.filterDn = filterDn;
    }
}
