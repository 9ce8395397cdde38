/*
 * Checks TacacsAccessPolicyMatcher.matchAuthRuleCondition on three authentication rules of one
 * tenant, which rule() writes into the devadmin authentication rule cache. Rules are tried by
 * ascending order id. A rule with conditions switched on fits only when those conditions hold. The
 * order-9 rule, which sets no conditions, is returned when no other rule fits.
 */
package com.huawei.campus.tacacs.process;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.tacacs.cache.dao.AuthenRuleCacheDao;
import com.huawei.campus.tacacs.cache.entity.AuthenRuleCacheEntity;
import com.huawei.campus.tacacs.model.TacacsAccessInfo;
import com.huawei.campus.tacacs.model.TacacsAccountInfo;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Device-admin (TACACS+) authentication rules of a tenant are tried in order; the last one is the fallback.
 */
class TacacsAccessPolicyMatcherTest {
    private static AuthenRuleCacheEntity rule(String name, int order) {
        AuthenRuleCacheEntity rule = new AuthenRuleCacheEntity();
        rule.setTenantId("tac-tenant");
        rule.setName(name);
        rule.setOrderId(order);
        CacheServiceMgr.getCacheService().getCache("ac_campus_devadmin_authen_rule").put(name, rule);
        return rule;
    }

    @Test
    void firstMatchingRuleInOrderWinsElseTheLastRule() {
        AuthenRuleCacheEntity admins = rule("admins", 1);
        admins.setEnableRoleMatch(true);
        admins.setRoles(List.of("role-admin"));
        admins.setIpRanges(List.of("192.0.2.0/24"));
        AuthenRuleCacheEntity site = rule("site-b", 2);
        site.setEnableSiteMatch(true);
        site.setSiteIds(List.of("site-b"));
        rule("default", 9);

        TacacsAccessInfo access = new TacacsAccessInfo();
        access.setTenantId("tac-tenant");
        access.setTerminalIp("192.0.2.10");
        access.setSiteId("site-a");
        TacacsAccountInfo account = new TacacsAccountInfo("tac-tenant");
        account.setRole(List.of("role-admin"));
        AuthenRuleCacheDao dao = AuthenRuleCacheDao.getInstance();
        assertEquals("admins", TacacsAccessPolicyMatcher.matchAuthRuleCondition(access, account, dao).getName());

        access.setTerminalIp("198.51.100.10");
        assertEquals("default", TacacsAccessPolicyMatcher.matchAuthRuleCondition(access, account, dao).getName());
        // With site-b the order-2 rule fits and is taken before the default.
        access.setSiteId("site-b");
        assertEquals("site-b", TacacsAccessPolicyMatcher.matchAuthRuleCondition(access, account, dao).getName());
    }
}
