/*
 * Reads LDAP directory data in pages of 5000 using the paged-results request control. After each
 * page, the control the server returns, carrying its cookie, is put back on the same SearchRequest
 * to fetch the next page, and an empty cookie ends the loop. Organisations are gathered into one
 * list. Accounts are handed page by page to a sync helper. Groups are filtered by keyword and
 * capped at 5000. Before mapping each organisation or account page, the scheduler status is
 * checked for a forced stop. Paging failures are thrown as LdapException with the message keys
 * DealSyncResultUtil recognises.
 */
package com.huawei.campus.ldap.service.synchronizer.utils;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapSynchronizeSchedulerDao;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.service.synchronizer.LdapAccount;
import com.huawei.campus.ldap.service.synchronizer.LdapGroup;
import com.huawei.campus.ldap.service.synchronizer.LdapOrganization;
import com.huawei.campus.ldap.service.synchronizer.helper.LdapUserSynchronizeHelper;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javafx.util.Pair;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.cursor.SearchCursor;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.message.Response;
import org.apache.directory.api.ldap.model.message.ResultCodeEnum;
import org.apache.directory.api.ldap.model.message.SearchRequest;
import org.apache.directory.api.ldap.model.message.SearchResultDone;
import org.apache.directory.api.ldap.model.message.SearchResultEntry;
import org.apache.directory.api.ldap.model.message.controls.PagedResults;
import org.apache.directory.api.ldap.model.message.controls.PagedResultsImpl;
import org.apache.directory.api.util.Strings;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.apache.directory.ldap.client.template.EntryMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 域服务器数据按页检索工具类
 */
public final class PageSearchUtil {
    private static final Logger LOG = LoggerFactory.getLogger(PageSearchUtil.class);

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private PageSearchUtil() {
    }

    /**
     * 按页检索域服务器的组织机构数据
     *
     * @param ldapConnection ldap服务连接
     * @param searchRequest 检索请求
     * @param entryMapper 映射器
     * @param ldapServer ldap服务信息
     * @return 检索出来的组织机构数据
     * @throws LdapException ldap异常
     * @throws CursorException 内容器异常
     * @throws DataAccessException 数据存取异常
     */
    public static List<LdapOrganization> pageSearchOrg(LdapConnection ldapConnection, SearchRequest searchRequest,
        EntryMapper<LdapOrganization> entryMapper, LdapServerEntity ldapServer)
        throws LdapException, CursorException, DataAccessException {
        // This single list accumulates entries across every page, so its size in the log is a
        // running total, not a per-page count.
        List<LdapOrganization> ldapOrgList = new ArrayList<>();
        PagedResults pagedControl = new PagedResultsImpl();
        // The scheduler DAO is looked up once and reused for the force-stop check on every page.
        ILdapSynchronizeSchedulerDao schDao = SpringBeanFactory.getBean(ILdapSynchronizeSchedulerDao.class);

        while (true) {
            SearchCursor searchCursor = null;
            try {
                // From the second pass on, pagedControl is the control the server returned, so
                // setting the size here keeps each request at 5000 while reusing the server's
                // cookie.
                pagedControl.setSize(5000);// 每页检索数量为五千
                searchRequest.addControl(pagedControl); // 添加页面检索控制
                // Each search asks for the page after the one whose cookie the control now holds.
                searchCursor = ldapConnection.search(searchRequest); // 页面检索

                // 检查同步是否被强制终止
                dealForceSyncStatus(schDao, ldapServer.getId());

                // The page's entries are fully read from the cursor before the next-page control
                // is requested from it.
                dealOrgEntryFromAd(entryMapper, ldapOrgList, searchCursor);
                LOG.info("Page successfully, Number of a page org: {}", ldapOrgList.size());

                pagedControl = getNextPageControl(searchCursor);
                // An empty cookie means the server has no further pages.
                if (Strings.isEmpty(pagedControl.getCookie())) {
                    LOG.info("End to query accounts by page，exit the loop.");
                    break;
                }
            } finally {
                // The cursor is closed after every page, including when mapping or paging throws,
                // so each page's cursor is released before the next search.
                closeCursor(searchCursor);
            }
        }
        return ldapOrgList;
    }

    /**
     * 按页检索的定时任务强行终止
     *
     * @param schDao 定时任务DAO
     * @param ldapServerId ldap服务器ID
     * @throws DataAccessException 数据存取异常
     */
    private static void dealForceSyncStatus(ILdapSynchronizeSchedulerDao schDao, String ldapServerId)
        throws DataAccessException {
        LdapSynchronizeSchedulerEntity schedulerEntity = schDao.findByLdapServerId(ldapServerId);
        // When the stored status reads 4, it is set to 5 and the current thread's interrupt flag
        // is set. The paging loops here do not read that flag themselves.
        if (schedulerEntity.getStatus().intValue() == 4) {
            schDao.updateSyncStatusById(ldapServerId, 5);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 为组织机构处理从域服务器检索出来的数据
     *
     * @param entryMapper 映射器
     * @param ldapOrgList 组织机构数据集合
     * @param searchCursor 检索内容
     * @throws LdapException ldap异常
     * @throws CursorException 内容器异常
     */
    private static void dealOrgEntryFromAd(EntryMapper<LdapOrganization> entryMapper,
        List<LdapOrganization> ldapOrgList, SearchCursor searchCursor) throws LdapException, CursorException {
        // Only SearchResultEntry responses are mapped. Other response types are skipped with a
        // warning.
        while (searchCursor.next()) {
            Response response = searchCursor.get();
            if (response instanceof SearchResultEntry) {
                Entry entry = ((SearchResultEntry) response).getEntry();
                ldapOrgList.add(entryMapper.map(entry));
            } else {
                LOG.warn("It's not effective org data.");
            }
        }
    }

    /**
     * 按页检索域服务器的用户数据并同步
     *
     * @param ldapServer ldap服务器信息
     * @param connection ldap服务连接
     * @param searchRequest 检索请求
     * @param helper ldap用户同步工具类
     * @param ldapMapUserPara ldap用户映射器参数
     * @throws LdapException ldap异常
     * @throws CursorException 内容器异常
     * @throws BaseException 账号管理基础异常
     */
    public static void pageSearchAccount(LdapServerEntity ldapServer, LdapConnection connection,
        SearchRequest searchRequest, LdapUserSynchronizeHelper helper,
        Pair<EntryMapper<LdapAccount>, LdapSchemaMappingEntity> ldapMapUserPara)
        throws LdapException, CursorException, BaseException {
        // The scheduler DAO is looked up once and reused for the force-stop check on every page.
        ILdapSynchronizeSchedulerDao schDao = SpringBeanFactory.getBean(ILdapSynchronizeSchedulerDao.class);
        PagedResults pagedControl = new PagedResultsImpl();

        while (true) {
            SearchCursor searchCursor = null;
            try {
                pagedControl.setSize(5000);// 每页检索数量为五千
                searchRequest.addControl(pagedControl); // 添加页面检索控制
                searchCursor = connection.search(searchRequest); // 页面检索

                // 检查同步是否被强制终止
                dealForceSyncStatus(schDao, ldapServer.getId());

                // A new list is made per page, so at most one page of accounts is held in memory
                // at a time.
                List<LdapAccount> ldapAccountList = new ArrayList<>();
                dealAccountEntryFromLdap(ldapMapUserPara, searchCursor, ldapAccountList);
                LOG.info("Page successfully, Number of a page accounts synchronized: {}", ldapAccountList.size());

                // The page is synced before the result code and control are checked below, so a
                // page can be synced and the method can still throw afterwards.
                helper.syncLdapUserToController(ldapServer, ldapMapUserPara.getValue(), ldapAccountList);

                SearchResultDone orgResult = searchCursor.getSearchResultDone();
                pagedControl =
                    (PagedResults) orgResult.getControl("1.2.840.113556.1.4.319");
                // A server that refuses paging raises the page-handling key, which
                // DealSyncResultUtil keeps in the main result.
                if (orgResult.getLdapResult().getResultCode() == ResultCodeEnum.UNWILLING_TO_PERFORM) {
                    LOG.info("AD can't handle paging query");
                    throw new LdapException("com.huawei.campus.account.ldap.sync.can.not.handle.page");
                }
                // A response with no paged-results control raises the abnormal-connection key.
                if (pagedControl == null) {
                    LOG.info("PagedSearchControl is null.");
                    throw new LdapException("com.huawei.campus.account.ldap.sync.occur.abnormal.connection");
                }

                // 检查下一页的存在
                byte[] cookie = pagedControl.getCookie();
                // An empty cookie means the last page has been processed.
                if (Strings.isEmpty(cookie)) {
                    LOG.info("[pageSearchAccount] End to query accounts by page，exit the account loop.");
                    break;
                }
            } finally {
                // The cursor is closed after every page, including when the sync helper or the
                // paging checks throw.
                closeCursor(searchCursor);
            }
        }
    }

    /**
     * 为用户处理从域服务器检索出来的数据
     *
     * @param ldapMapUserPara ldap用户映射器参数
     * @param searchCursor 检索内容
     * @param ldapAccountList 用户数据
     * @throws LdapException ldap异常
     * @throws CursorException 内容器异常
     */
    private static void dealAccountEntryFromLdap(Pair<EntryMapper<LdapAccount>,
        LdapSchemaMappingEntity> ldapMapUserPara, SearchCursor searchCursor,
        List<LdapAccount> ldapAccountList) throws LdapException, CursorException {
        while (searchCursor.next()) {
            Response response = searchCursor.get();
            if (response instanceof SearchResultEntry) {
                Entry entry = ((SearchResultEntry) response).getEntry();
                // The pair's key maps entries to accounts. Its value, the schema mapping, is
                // passed to the helper at sync time.
                LdapAccount ldapAccount = ldapMapUserPara.getKey().map(entry);
                ldapAccountList.add(ldapAccount);
            } else {
                LOG.warn("It's not effective account data.");
            }
        }
    }

    /**
     * 按页检索域服务器的用户组数据
     *
     * @param ldapConnection ldap服务连接
     * @param searchRequest 检索请求
     * @param entryMapper entry的映射器
     * @param keyword 关键字
     * @return 检索出的用户组集合
     * @throws LdapException ldap异常
     * @throws CursorException 内容器异常
     */
    public static List<LdapGroup> pageSearchGroup(LdapConnection ldapConnection, SearchRequest searchRequest,
        EntryMapper<LdapGroup> entryMapper, String keyword) throws LdapException, CursorException {
        // The cursor is declared outside the loop so that one finally block can close whichever
        // page's cursor is open last.
        SearchCursor searchCursor = null;
        try {
            List<LdapGroup> ldapGroupList = new ArrayList<>();
            PagedResults pagedControl = new PagedResultsImpl();

            // Collects groups until the total reaches 5000. For example, a first page that leaves
            // exactly 5000 groups fails this test and stops the loop without another search.
            while (ldapGroupList.size() < 5000) {
                pagedControl.setSize(5000);// 每页检索数量为五千
                searchRequest.addControl(pagedControl); // 添加页面检索控制
                // The previous page's cursor is closed just before the next search replaces it. On
                // the first pass it is null and nothing is closed.
                closeCursor(searchCursor); // 关闭上一页的检索内容
                searchCursor = ldapConnection.search(searchRequest); // 页面检索

                convertExternalGroup(entryMapper, searchCursor, ldapGroupList, keyword);
                LOG.info("Page successfully, Number of a page org: {}", ldapGroupList.size());

                pagedControl = getNextPageControl(searchCursor);
                // Stops when the server has no more pages or when filtering has pushed the total
                // over 5000, as when 3000 matches are followed by 2500.
                if (Strings.isEmpty(pagedControl.getCookie()) || ldapGroupList.size() > 5000) {
                    LOG.info("End to query accounts by page，exit the loop.");
                    break;
                }
            }

            if (ldapGroupList.size() > 5000) {
                // Trims the total to the first 5000 groups. In the 5500 example, the last 500 are
                // dropped. subList returns a view backed by the larger list.
                ldapGroupList = ldapGroupList.subList(0, 5000);
            }

            return ldapGroupList;
        } finally {
            closeCursor(searchCursor);
        }
    }

    /**
     * 将LdapEntry转换为LdapGroup
     *
     * @param entryMapper entry的映射器
     * @param searchCursor 检索内容
     * @param ldapGroupList 用户组
     * @param keyword 关键字
     * @throws LdapException ldap异常
     * @throws CursorException 内容器异常
     */
    private static void convertExternalGroup(EntryMapper<LdapGroup> entryMapper, SearchCursor searchCursor,
        List<LdapGroup> ldapGroupList, String keyword) throws LdapException, CursorException {
        while (searchCursor.next()) {
            Response response = searchCursor.get();
            if (response instanceof SearchResultEntry) {
                Entry entry = ((SearchResultEntry) response).getEntry();

                LdapGroup group = entryMapper.map(entry);
                // With a non-blank keyword, a group is kept only when its path name, lowercased in
                // the English locale, contains the keyword as given. A blank keyword keeps every
                // group.
                if (!StringUtil.isTrimStrEmpty(keyword)) {
                    if (group.getPathName().toLowerCase(Locale.ENGLISH).contains(keyword)) {
                        ldapGroupList.add(group);
                    }
                } else {
                    ldapGroupList.add(group);
                }
            } else {
                LOG.warn("It's not effective org data.");
            }
        }
    }

    /**
     * 获取下一页信息
     *
     * @param searchCursor 检索内容
     * @return 下一页展示的内容
     * @throws LdapException ldap服务异常
     */
    private static PagedResults getNextPageControl(SearchCursor searchCursor) throws LdapException {
        // Must be called after the cursor has been read to its end, because it reads the
        // search-done result that follows the entries.
        SearchResultDone orgResult = searchCursor.getSearchResultDone();
        PagedResults pagedSearchControl =
            (PagedResults) orgResult.getControl("1.2.840.113556.1.4.319");
        // A refusal to page is checked before a missing control, so it is reported under the
        // page-handling key even when no control came back.
        if (orgResult.getLdapResult().getResultCode() == ResultCodeEnum.UNWILLING_TO_PERFORM) {
            LOG.error("AD can't handle paging");
            throw new LdapException("com.huawei.campus.account.ldap.sync.can.not.handle.page");
        }
        if (pagedSearchControl == null) {
            LOG.error("PagedSearchControl is null.");
            throw new LdapException("com.huawei.campus.account.ldap.sync.occur.abnormal.connection");
        }

        return pagedSearchControl;
    }

    /**
     * 关闭检索内容器资源
     *
     * @param searchCursor 检索内容器资源
     */
    public static void closeCursor(SearchCursor searchCursor) {
        if (searchCursor != null) {
            try {
                // An IOException from close is logged and not rethrown, so calling this inside a
                // finally block does not hide the original exception.
                searchCursor.close();
            } catch (IOException e) {
                LOG.info("End to query accounts by page，exit the loop.");
            }
        }
    }

    /**
     * 关闭ldap服务连接
     *
     * @param ldapConnectionPool ldap连接池
     * @param ldapConnection ldap连接
     */
    public static void closeConnection(LdapConnectionPool ldapConnectionPool, LdapConnection ldapConnection) {
        if (ldapConnection != null) {
            try {
                // An unbind failure is logged only, so close still runs.
                ldapConnection.unBind();
            } catch (LdapException e) {
                LOG.info("Close ldap connection exception.");
            }

            try {
                // The connection is closed even if unbind failed. An IOException here is logged
                // and not rethrown.
                ldapConnection.close();
            } catch (IOException e) {
                LOG.info("Close ldap connection exception.");
            }
        }

        if (ldapConnectionPool != null) {
            // The pool is closed whenever it is non-null, independent of whether a connection was
            // passed.
            ldapConnectionPool.close();
        }
    }
}
