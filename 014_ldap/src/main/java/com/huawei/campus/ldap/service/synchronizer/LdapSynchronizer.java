/*
 * Runs the organisation and account steps of one LDAP synchronisation and holds the state those
 * steps share, handing it to LdapOrgSynchronizeHelper and LdapUserSynchronizeHelper through
 * parameter objects. synchronizeAccount passes on destUserGroupEn, userBelongOrgFormula and the
 * org maps, which validateAndInitOrgInfo and synchronizeOrg set. Calling validation, then
 * synchronizeOrg, then synchronizeAccount therefore gives the user helper the org data of the same
 * association. Failures are reported by appending a message key followed by "#" and the
 * association's priority name to mainResult and returning false. Each sync step builds its own
 * connection pool and closes it in a finally block.
 */
package com.huawei.campus.ldap.service.synchronizer;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapOrgMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingAndRelaAttr;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.model.properties.LdapEnvProperty;
import com.huawei.campus.ldap.service.factories.LdapConnectionFactory;
import com.huawei.campus.ldap.service.synchronizer.helper.LdapOrgSynchronizeHelper;
import com.huawei.campus.ldap.service.synchronizer.helper.LdapUserSynchronizeHelper;
import com.huawei.campus.ldap.service.synchronizer.model.LdapOrgSyncHelperPara;
import com.huawei.campus.ldap.service.synchronizer.model.LdapUserSyncHelperPara;
import com.huawei.campus.ldap.service.synchronizer.model.UserBelongOrgFormula;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessOrgAccountUtil;
import com.huawei.campus.ldap.service.synchronizer.utils.BuildSearchRequestUtil;
import com.huawei.campus.ldap.service.synchronizer.utils.PageSearchUtil;
import com.huawei.campus.ldap.service.template.SearchTemplate;
import com.huawei.campus.ldap.service.utils.ConvertModelUtil;
import com.huawei.campus.ldap.service.utils.LdapConnectUtil;
import com.huawei.campus.ldap.service.utils.RoleMappingUtil;
import com.huawei.campus.ldap.service.utils.SearchUtil;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.util.Pair;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.message.SearchRequest;
import org.apache.directory.api.ldap.model.message.SearchScope;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.apache.directory.ldap.client.template.EntryMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ldap同步抽象类
 *
 */
public abstract class LdapSynchronizer {
    private static final Logger LOG = LoggerFactory.getLogger(LdapSynchronizer.class);

    /**
     * Package-private so subclasses in this package can set it; nothing in this class reads it.
     */
    String tenantName = "";

    /**
     * Passed unchanged to both helper parameter objects; this class never assigns it, so it stays
     * null unless a subclass sets it.
     */
    LdapFilterDnService ldapFilterDn;

    /**
     * 是否同步IM组
     */
    boolean isImSyncGroup;

    /**
     * 已同步账号的ID集合
     */
    Set<String> existSyncedAccountIdSet = new HashSet<>();

    /**
     * 已同步组织的ID集合
     */
    Set<String> existSyncedOrgIdSet = new HashSet<>();

    /**
     * 已同步角色的ID集合
     */
    Set<String> existSyncedRoleIdSet = new HashSet<>();

    /**
     * 主要结果
     */
    List<String> mainResult = new ArrayList<>();

    /**
     * ldap的synResult
     */
    LdapSynResultEntity ldapSynResult = new LdapSynResultEntity();

    /**
     * 当前同步的账号id集合
     */
    private final Set<String> curSyncAccountIdSet = new HashSet<>();

    /**
     * 当前同步组织的ID集合
     */
    private final Set<String> curSyncedOrgIdSet = new HashSet<>();

    /**
     * 组织的SrcGuid的值和LdapOrganization的映射
     */
    private final Map<String, LdapOrganization> orgSignRelaOrgMap = new HashMap<>();

    /**
     * 组织srcGuid和UserGroupEntity的对应map
     */
    private final Map<String, UserGroupEntity> orgGuidAndUserGroupEntityMap = new HashMap<>();

    /**
     * 组织的UniqueSign和组织Id的映射,key:组织的UniqueSign,value:组织的Id
     */
    private final Map<String, String> orgUniqueSignAndGuidMap = new HashMap<>();

    /**
     * One instance for the synchronizer's lifetime. setRootNodeAndFormula overwrites its two
     * formulas, and the same object is given to the user helper.
     */
    private final UserBelongOrgFormula userBelongOrgFormula = new UserBelongOrgFormula();

    /**
     * Null until synchronizeOrg reaches setRootNodeAndFormula; the org helper receives whatever
     * value it holds then.
     */
    private String parentOrgFormula;

    /**
     * 账号的目标父用户组
     */
    private UserGroupEntity destUserGroupEn;

    /**
     * The first entry of the root search result. synchronizeOrg also uses its unique ID to drop
     * duplicates of the root from the subtree result.
     */
    private LdapOrganization ldapRootOrganization;

    /**
     * 角色映射规则列表
     */
    private List<LdapRoleMappingAndRelaAttr> ldapRoleMappingList = new ArrayList<>();

    /**
     * 同步ldap的组织架构和用户
     *
     * @param ldapServer ldap配置信息
     * @param serverConnectIp 服务器连接IP
     * @param ldapImportInfo LDAP导入信息
     * @return 同步结果
     * @throws BaseException 同步失败
     */
    protected abstract LdapSynResultEntity doSynchronize(LdapServerEntity ldapServer,
        String serverConnectIp,
        LdapSynResultEntity ldapImportInfo) throws BaseException;

    /**
     * Rejects an association in three cases: the organization ID or source user DN is empty; the
     * local source flag is not 1 and the source DN or source root DN is empty; or the root DN
     * equals the server base DN but the source DN does not. Each rejection logs, records error
     * 0308000074 with the priority name and returns false.
     */
    boolean validateLdapAssociation(LdapOrgAssociationEntity ldapAssociation, LdapServerEntity ldapServer) {
        if (StringUtil.isStringEmpty(ldapAssociation.getOrganizationId()) || StringUtil
            .isStringEmpty(ldapAssociation.getSourceUserDn())) {
            LOG.error("Ldap association is invalid, Sync range: {}", ldapAssociation);
            mainResult.add("validator.ldap.sync.asso.error.0308000074" + "#" + ldapAssociation.getPriorityName());
            return false;
        }

        // A local source flag of 1 exempts the association from needing source DNs. Any other
        // value, including 0, requires both DNs.
        if (ldapAssociation.getLocalSourceDn() != 1
            && (StringUtil.isStringEmpty(ldapAssociation.getSourceDn())
            || StringUtil.isStringEmpty(ldapAssociation.getSourceRootDn()))) {
            LOG.error("Ldap association is invalid, Sync range: {}", ldapAssociation);
            mainResult.add("validator.ldap.sync.asso.error.0308000074" + "#" + ldapAssociation.getPriorityName());
            return false;
        }

        // This check is case-sensitive. Example: baseDn "dc=a", root "dc=a", source "ou=x,dc=a" is
        // rejected; root "dc=a" with source "dc=a" passes.
        if (ldapServer.getBaseDn().equals(ldapAssociation.getSourceRootDn()) && !ldapServer.getBaseDn()
            .equals(ldapAssociation.getSourceDn())) {
            LOG.error("Ldap association is invalid, Sync range: {}", ldapAssociation);
            mainResult.add("validator.ldap.sync.asso.error.0308000074" + "#" + ldapAssociation.getPriorityName());
            return false;
        }
        return true;
    }

    /**
     * Looks up the target user group for the association's organization in the tenant. Only on
     * success does it overwrite destUserGroupEn, so a failed lookup leaves the previous value in
     * place and records error 0308000075.
     */
    boolean validateAndInitOrgInfo(String tenantId, LdapOrgAssociationEntity ldapAssociation) {
        UserGroupEntity dstUserGrpEn = ProcessOrgAccountUtil
            .getDestUserGroup(ldapAssociation.getOrganizationId(), tenantId);
        if (dstUserGrpEn == null) {
            mainResult.add("validator.ldap.sync.asso.error.0308000075" + "#" + ldapAssociation.getPriorityName());
            return false;
        }
        destUserGroupEn = dstUserGrpEn;
        return true;
    }

    /**
     * 同步LDAP对接的组织到Controller中
     *
     * @param ldapAsso LDAP同步关联的信息
     * @param ldapServer LDAP同步配置的信息
     * @param userId 操作者用户id
     * @return 同步结果
     * @throws BaseException 基础异常
     * @throws CursorException 游标异常
     * @throws LdapException Ldap异常
     */
    boolean synchronizeOrg(LdapOrgAssociationEntity ldapAsso, LdapServerEntity ldapServer, String userId)
        throws BaseException, CursorException, LdapException {
        // LDAP的Schema映射
        ILdapSchemaMappingDao schemaMappingDao = SpringBeanFactory.getBean(ILdapSchemaMappingDao.class);
        // Schema mapping and org mapping are read by server ID on every call; synchronizeAccount
        // reads them again on its own.
        LdapSchemaMappingEntity schemaMapEn = schemaMappingDao.getLdapSchemaMappingEntityByLdapId(ldapServer.getId());
        // 以获取LDAP对应的组织属性关联关系
        ILdapOrgMappingDao ldapOrgMappingDao = SpringBeanFactory.getBean(ILdapOrgMappingDao.class);
        LdapOrgMappingEntity ldapOrgMapEn = ldapOrgMappingDao.getLdapOrgMapping(ldapServer.getId());

        // 组装映射的组织对象
        EntryMapper<LdapOrganization> entryMapper = SearchUtil.genOrgDataMapper(schemaMapEn, ldapOrgMapEn);
        // Both start as null so the finally block can close whatever was actually opened,
        // including when pool creation throws.
        LdapConnectionPool ldapConnectionPool = null;
        LdapConnection ldapConnection = null;
        try {
            // 获取LDAP库的相关配置信息
            LdapEnvProperty ldapEnvProperty = LdapConnectUtil
                .buildLdapTempleteEnvProperty(ldapServer.getTenantId(), ldapServer);
            ldapConnectionPool = LdapConnectionFactory.initLdapConnectionPool(ldapEnvProperty);
            // 查询当前同步的根组织
            List<LdapOrganization> ldapRootOrganizationList = null;

            // 根DN即为BaseDn时直接由配置构造根组织，否则到LDAP中查询
            if (ldapServer.getBaseDn().equalsIgnoreCase(ldapAsso.getSourceRootDn())) {
                ldapRootOrganizationList = new ArrayList<>();
                ldapRootOrganizationList.add(ConvertModelUtil.convertLdapRootOrg(ldapServer));
            } else {
                // OBJECT scope returns only the entry at the root DN itself, so the list holds at
                // most that one organization.
                SearchTemplate searchTemplate = new SearchTemplate(ldapConnectionPool);
                SearchRequest searchRequest = BuildSearchRequestUtil
                    .buildOrgSearchRequest(ldapAsso.getSourceRootDn(), schemaMapEn, ldapOrgMapEn, SearchScope.OBJECT);
                // 调用Ldap的查询操作
                ldapRootOrganizationList = searchTemplate.search(searchRequest, entryMapper);
            }
            // An empty root result records error 0308000077 and returns false. The finally block
            // still closes the pool.
            if (CollectionUtil.isCollectionEmpty(ldapRootOrganizationList)) {
                LOG.error("Ldap root organization list is null");
                mainResult.add("validator.ldap.sync.result.error.0308000077" + "#" + ldapAsso.getPriorityName());
                return false;
            }

            // 保持全局信息，以在后续中使用
            setRootNodeAndFormula(ldapRootOrganizationList, ldapOrgMapEn);

            List<LdapOrganization> ldapOrgList = new ArrayList<>();
            // SUBTREE scope searches from the source DN downward, including the source entry, and
            // pages the results through a connection taken from the pool.
            ldapConnection = ldapConnectionPool.getConnection();
            // 构造组织的查询请求
            SearchRequest searchRequest = BuildSearchRequestUtil
                .buildOrgSearchRequest(ldapAsso.getSourceDn(), schemaMapEn, ldapOrgMapEn, SearchScope.SUBTREE);
            ldapOrgList.addAll(PageSearchUtil.pageSearchOrg(ldapConnection, searchRequest, entryMapper, ldapServer));

            // 最后把唯一组织根增加上去
            if (ldapServer.getBaseDn().equalsIgnoreCase(ldapAsso.getSourceRootDn())) {
                // When the root was built from configuration, any searched entry with the same
                // unique ID is removed and the configured root is appended. The root then appears
                // exactly once, at the end of the list.
                ldapOrgList.removeIf(
                    ldapOrganization -> ldapOrganization.getOrgUniqueIDValue()
                        .equals(ldapRootOrganization.getOrgUniqueIDValue()));
                ldapOrgList.add(ldapRootOrganization);
            }

            // The logged count includes the appended root. The list then goes to the org helper
            // along with this instance's shared sets and maps.
            LOG.info("Successfully,Total Number of org synchronized: {}", ldapOrgList.size());

            // 下面根据查询获取到的组织列表，逐个将组织同步导入到Controller中
            new LdapOrgSynchronizeHelper(buildLdapOrgSyncHelperPara())
                .syncLdapOrgToController(ldapAsso, ldapServer, userId, ldapOrgList);
            LOG.info("[SynchronizeOrg] End to query org. SynResult:{} ", ldapSynResult);
        } finally {
            // This runs on the early return, on success and on exceptions from search or the
            // helper.
            PageSearchUtil.closeConnection(ldapConnectionPool, ldapConnection);
        }
        return true;
    }

    private void setRootNodeAndFormula(List<LdapOrganization> ldapRootOrganizationList,
        LdapOrgMappingEntity ldapOrgMapEn) {
        // Safe to index because the caller returns early on an empty list; any entries after the
        // first are ignored.
        ldapRootOrganization = ldapRootOrganizationList.get(0);
        parentOrgFormula = ldapOrgMapEn.getParentOrgFormula();
        userBelongOrgFormula.setExtUserOrgFormula(ldapOrgMapEn.getExtUserOrgFormula());
        userBelongOrgFormula.setUserOrgFormula(ldapOrgMapEn.getUserOrgFormula());
    }

    private LdapOrgSyncHelperPara buildLdapOrgSyncHelperPara() {
        // Bundles destUserGroupEn from validateAndInitOrgInfo, the root and parent formula from
        // setRootNodeAndFormula, the result entity, and the synced-ID sets and org maps. The
        // reference fields are null if those steps have not run.
        LdapOrgSyncHelperPara ldapOrgSyncHelperPara = new LdapOrgSyncHelperPara();
        ldapOrgSyncHelperPara.setParentOrgFormula(parentOrgFormula);
        ldapOrgSyncHelperPara.setDestUserGroupEn(destUserGroupEn);
        ldapOrgSyncHelperPara.setLdapRootOrganization(ldapRootOrganization);
        ldapOrgSyncHelperPara.setLdapFilterDn(ldapFilterDn);
        ldapOrgSyncHelperPara.setLdapSynResult(ldapSynResult);
        ldapOrgSyncHelperPara.setExistSyncedOrgIdSet(existSyncedOrgIdSet);
        ldapOrgSyncHelperPara.setCurSyncedOrgIdSet(curSyncedOrgIdSet);
        ldapOrgSyncHelperPara.setOrgUniqueSignAndGuidMap(orgUniqueSignAndGuidMap);
        ldapOrgSyncHelperPara.setOrgGuidAndUserGroupEntityMap(orgGuidAndUserGroupEntityMap);

        //添加用于映射角色和角色与组关系
        ldapOrgSyncHelperPara.setExistSyncedRoleIdSet(existSyncedRoleIdSet);
        return ldapOrgSyncHelperPara;
    }

    /**
     * 同步LDAP对接的账号信息
     *
     * @param ldapAsso LDAP的同步范围
     * @param ldapServer LDAP的同步配置信息
     * @return 同步结果
     * @throws BaseException 基础异常
     * @throws CursorException 游标异常
     * @throws LdapException Ldap异常
     */
    boolean synchronizeAccount(LdapOrgAssociationEntity ldapAsso, LdapServerEntity ldapServer)
        throws BaseException, CursorException, LdapException {
        // LDAP的Schema映射
        ILdapSchemaMappingDao schemaMappingDao = SpringBeanFactory.getBean(ILdapSchemaMappingDao.class);
        LdapSchemaMappingEntity schemaMapEn = schemaMappingDao.getLdapSchemaMappingEntityByLdapId(ldapServer.getId());
        // 以获取LDAP对应的组织属性关联关系
        ILdapOrgMappingDao ldapOrgMappingDao = SpringBeanFactory.getBean(ILdapOrgMappingDao.class);
        LdapOrgMappingEntity ldapOrgMapping = ldapOrgMappingDao.getLdapOrgMapping(ldapServer.getId());

        // Reassigned on every call. clearAllGlobalVar later clears whichever list this returned.
        ldapRoleMappingList = RoleMappingUtil.getLdapRoleMappingAndRelaAttr(ldapServer);
        // The role attribute names go into both the entry mapper and the search request, so role
        // attributes are fetched and mapped alongside the account fields.
        Set<String> extraAttrs = RoleMappingUtil.getLdapRoleAttributeValue(ldapRoleMappingList);

        EntryMapper<LdapAccount> entryMapper = SearchUtil
            .genAccountDataMapper(schemaMapEn, ldapOrgMapping, extraAttrs, ldapServer.getTenantId());
        LdapConnectionPool ldapConnectionPool = null;
        LdapConnection connection = null;
        try {
            LdapEnvProperty ldapEnvProperty = LdapConnectUtil.buildLdapTempleteEnvProperty(ldapServer.getTenantId(),
                ldapServer);
            ldapConnectionPool = LdapConnectionFactory.initLdapConnectionPool(ldapEnvProperty);
            connection = ldapConnectionPool.getConnection();

            // 构造账号的查询请求
            SearchRequest searchRequest = BuildSearchRequestUtil
                .buildAccountSearchRequest(ldapServer, ldapAsso, schemaMapEn, ldapOrgMapping, extraAttrs);
            // The helper gets the shared state now; the paged account search then receives it
            // together with the mapper and schema pair.
            LdapUserSynchronizeHelper helper = new LdapUserSynchronizeHelper(buildLdapUserSyncHelperPara());
            // Pair only bundles the mapper and schema mapping into a single argument for
            // pageSearchAccount.
            Pair<EntryMapper<LdapAccount>, LdapSchemaMappingEntity> ldapMapUserPara = new Pair<>(entryMapper,
                schemaMapEn);
            PageSearchUtil.pageSearchAccount(ldapServer, connection, searchRequest, helper, ldapMapUserPara);
        } finally {
            PageSearchUtil.closeConnection(ldapConnectionPool, connection);
        }
        // Returns true whenever no exception escapes; this method has no false path.
        return true;
    }

    private LdapUserSyncHelperPara buildLdapUserSyncHelperPara() {
        // Gives the user helper the org GUID to user group map, the unique-sign to GUID map,
        // destUserGroupEn and userBelongOrgFormula, which the earlier steps feed. It also includes
        // the role mapping list loaded just before in synchronizeAccount.
        LdapUserSyncHelperPara ldapUserSyncHelperPara = new LdapUserSyncHelperPara();
        ldapUserSyncHelperPara.setLdapSynResult(ldapSynResult);
        ldapUserSyncHelperPara.setUserBelongOrgFormula(userBelongOrgFormula);
        ldapUserSyncHelperPara.setOrgGuidAndUserGroupEntityMap(orgGuidAndUserGroupEntityMap);
        ldapUserSyncHelperPara.setDestUserGroupEn(destUserGroupEn);
        ldapUserSyncHelperPara.setLdapFilterDn(ldapFilterDn);
        ldapUserSyncHelperPara.setExistSyncedAccountIdSet(existSyncedAccountIdSet);

        ldapUserSyncHelperPara.setLdapRoleMappingList(ldapRoleMappingList);
        ldapUserSyncHelperPara.setOrgUniqueSignAndGuidMap(orgUniqueSignAndGuidMap);
        ldapUserSyncHelperPara.setCurSyncAccountIdSet(curSyncAccountIdSet);
        ldapUserSyncHelperPara.setExistSyncedRoleIdSet(existSyncedRoleIdSet);

        return ldapUserSyncHelperPara;
    }

    /**
     * Empties only orgSignRelaOrgMap and orgGuidAndUserGroupEntityMap. orgUniqueSignAndGuidMap and
     * the current-sync ID sets are left as they are.
     */
    void clearGlobalVar() {
        orgSignRelaOrgMap.clear();
        orgGuidAndUserGroupEntityMap.clear();
    }

    /**
     * Resets the existing-synced org, account and role ID sets and the role mapping list. The maps
     * cleared by clearGlobalVar are not touched.
     */
    void clearAllGlobalVar() {
        existSyncedOrgIdSet.clear();
        existSyncedAccountIdSet.clear();
        ldapRoleMappingList.clear();
        existSyncedRoleIdSet.clear();
    }
}
