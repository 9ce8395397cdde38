/*
 * Works out which tenant's email server to use and collects recipient addresses.
 * getRightEmailServerTenantID asks CloudServerEmailConfigApi whether the tenant has a server. If
 * it does not, the method climbs to the parent found by queryTenant, stopping when a tenant with a
 * server is found, when the fixed ID is reached, or when the lookup returns nothing.
 * getTenantMailBox splits a configured address list. getMailAccountbyTenantId reads one page of
 * the tenant's users and turns them into addresses through obtainBox and emailCheck.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.campus.cbb.PatternConstants;
import com.huawei.campus.cbb.UserExternalProxy;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.api.authservice.api.UserService;
import com.huawei.campus.security.api.authservice.model.user.UserData;
import com.huawei.campus.security.api.authservice.model.user.UsersInfoBean;
import com.huawei.campus.security.api.domainservice.api.DomainService;
import com.huawei.campus.security.api.domainservice.model.DomainOutBean;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.server.config.model.api.CloudServerEmailConfigApi;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.PlatformException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * email服务器工具类
 */
public final class EmailServerUtil {
    private static final Logger log = LoggerFactory.getLogger(EmailServerUtil.class);

    /**
     * The page size for the single user query in getMailAccountbyTenantId.
     */
    private static final Integer DEFAULT_PAGE_SIZE = 1000;

    private EmailServerUtil() {
    }

    /**
     * 根据租户id获得邮箱服务器
     *
     * @param tenantID tenantID
     * @return 拥有邮箱服务器的租户ID，没有则为null
     * @throws ValidatorException call security service failed
     * @throws DataAccessException Interface call failed
     */
    public static String getRightEmailServerTenantID(String tenantID) throws ValidatorException, DataAccessException {
        // The server check comes before the stop test, so the fixed ID itself is still returned
        // when it has a server.
        if (hasEmailServer(tenantID)) {
            log.info("[Tenant]getRightEmailServerTenantID get the right email server tenantid!");
            return tenantID;
        }

        // 递归到高层
        if (tenantID.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
            return null;
        }
        // 父节点ID
        TenantEntity tenantInfo = queryTenant(tenantID);
        // Example: for tenant C with parent B, whose parent is A, where only A has a server, the
        // calls go C, B, A and return A's ID. A tenant that the domain service cannot find ends
        // the climb with null.
        if (null == tenantInfo) {
            return null;
        }
        String parentId = tenantInfo.getParentId();
        return getRightEmailServerTenantID(parentId);
    }


    /**
     * 根据租户ID获取租户信息
     *
     * @param tenantId tenantId
     * @return TenantEntity
     * @throws ValidatorException call security service failed
     */
    public static TenantEntity queryTenant(String tenantId) throws ValidatorException {
        try {
            DomainService domainService = (DomainService)InnerServiceFactory.getInstance()
                .create(DomainService.class);
            DomainOutBean domainOut = domainService.queryDomainById(tenantId);
            // A null result or a missing domain gives null. A failed call becomes a
            // ValidatorException, which getRightEmailServerTenantID passes on to its caller.
            if (null == domainOut || null == domainOut.getDomain()) {
                return null;
            }
            return new TenantEntity(domainOut.getDomain());
        } catch (FrameworkException | ServiceException e) {
            log.error("fail to call services commication framework", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100002", e);
        }
    }

    /**
     * 判断是否拥有邮箱服务器
     * @param tenantID 租户自己
     * @return true: have, false: have not
     * @throws DataAccessException Interface call failed
     */
    private static boolean hasEmailServer(String tenantID) throws DataAccessException {
        // The config API bean is fetched from Spring on each call, and its answer is returned
        // directly.
        CloudServerEmailConfigApi serverConfigManagerApi = SpringBeanFactory
                .getBean(CloudServerEmailConfigApi.class);
        boolean severNormal = false;
        severNormal = serverConfigManagerApi.hasEmailServer(tenantID);
        return severNormal;
    }

    /**
     * 获取邮箱列表
     *
     * @param entity
     *            tenantEmailConfigEntity
     * @return 邮箱列表
     */
    public static List<String> getTenantMailBox(TenantEmailConfigEntity entity) {
        List<String> mailBoxList = new ArrayList<String>();
        // The list is split on commas only, and the entries are not trimmed. Duplicates are
        // dropped while keeping the order first seen, so "a,b,a" yields [a, b].
        String[] mailListStrings = entity.getEmail().split(",");

        for (String mail : mailListStrings) {
            if (!mailBoxList.contains(mail)) {
                mailBoxList.add(mail);
            }
        }

        return mailBoxList;
    }

    /**
     * 获得该租户下的所有用户的邮箱地址
     *
     * @param tenantID
     *            租户id
     * @return 邮箱列表
     */
    public static List<String> getMailAccountbyTenantId(String tenantID) {
        List<String> ibox = new ArrayList<String>();
        // FrameworkException and ServiceException are logged, and the method still returns the
        // list instead of throwing. Only one page of DEFAULT_PAGE_SIZE users is requested.
        try {
            UserService userService = (UserService)InnerServiceFactory.getInstance()
                    .create(UserService.class);
            UsersInfoBean usersInfoBean = userService.queryUserByPage(tenantID,
                    DEFAULT_PAGE_SIZE, 1,
                    null, false);
            if (null != usersInfoBean && !CollectionUtil.isCollectionEmpty(usersInfoBean.getData())) {
                // 为该租户下所有用户增加邮箱
                obtainBox(ibox, usersInfoBean);
            }
        } catch (FrameworkException | ServiceException e) { // 服务调用异常
            log.error("send mail remind faild, catch DataAccessException!", e);
        }
        log.info("GET ACCOUNT EMAIL");
        return ibox;
    }

    private static void obtainBox(List<String> ibox, UsersInfoBean usersInfoBean) throws
            PlatformException {
        List<UserData> userBeanList = usersInfoBean.getData();
        String adminUserName = UserExternalProxy.getInstance().getAdminUserName();
        // A user who has an email gets it added as is. A user without one falls back to their user
        // name, but only when it is not the admin user name (compared ignoring case) and it
        // matches the email pattern. Duplicates are not removed here.
        for (UserData userData : userBeanList) {
            if (StringUtils.isEmpty(userData.getEmail())) {
                // 不发送给admin的邮箱
                if (!userData.getUserName().equalsIgnoreCase(adminUserName)) {
                    if (emailCheck(userData.getUserName())) {
                        ibox.add(userData.getUserName());
                    }
                }
            } else {
                ibox.add(userData.getEmail());
            }
        }
    }

    /**
     * 校验是否为邮箱格式
     * @param strEmail strEmail
     * @return true 是邮箱
     */
    public static boolean emailCheck(String strEmail) {
        // matches() requires the whole string to fit PatternConstants.EMAIL_PATTERN, not just some
        // part of it.
        Matcher matcher = PatternConstants.EMAIL_PATTERN.matcher(strEmail);
        return matcher.matches();
    }
}
