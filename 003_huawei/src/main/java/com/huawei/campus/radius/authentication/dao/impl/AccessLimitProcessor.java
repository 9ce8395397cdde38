/*
 * Enforces a per-account cap on concurrent accesses by keeping two record sets in the shared
 * AccessRecordsCacheManager singleton. One set holds device MACs and the other holds session ids,
 * both keyed by tenant id plus user name. A constructor first fixes the tenant, user, uppercased
 * MAC, limit and whether the user type is limited. checkAccessLimit is then called before
 * admitting a device, increase after admitting it, and decrease when it leaves. Because the cache
 * keys and values come from the fields, increase and decrease must run on an instance holding the
 * same tenant, user, MAC and session.
 */
package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.compoent.aaa.min.util.AccountInfoApiServiceRpcUtils;
import com.huawei.campus.radius.access.limit.cache.manager.AccessRecordsCacheManager;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.user.domain.AccountEntity;

import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AccessLimitProcessor.
 */
public class AccessLimitProcessor {
    /*超出接入数限制的返回码*/
    public static final int ACCESS_LIMIT_EXCEEDED_2 = 2;

    /**
     * Keys that the map-based constructor reads; their values match the literals used there.
     */
    public static final String USERNAME = "username";

    public static final String USERTYPE = "usertype";

    public static final String TENANTID = "tenantid";

    public static final String USERMAC = "usermac";

    /**
     * Infixes that join tenant id and user name into the two cache keys; tenant T1 and user alice
     * give T1#MAC#alice and T1#SESSION#alice.
     */
    public static final String MAC = "#MAC#";

    public static final String SESSION = "#SESSION#";

    private static final int OK_0 = 0;

    /**
     * A MAC that equals this string, ignoring case, after its separators are stripped counts as
     * invalid in isHasValidMac.
     */
    private static final String ALLF = "FFFFFFFFFFFF";

    private static final Logger LOGGER = LoggerFactory.getLogger(AccessLimitProcessor.class);

    // 需要进行接入数限制的用户类型
    private static final int[] SUPPORT_USER_TYPES = new int[] {
            0, 6, 1, 2, 11, 20, 10, 13, 12, 14, 4, 22, 36
    };

    private String userName;

    /**
     * Values 0 and -1 mean unlimited in checkAccessLimit.
     */
    private int accessLimit;

    private String tenantId;

    /**
     * Uppercased device MAC, or null when none was supplied; with null, a user already at the
     * limit is always refused.
     */
    private String currentID;

    private String currentIDForLog;

    /**
     * Only the RadiusAuthCache constructor sets this; with the other two constructors it stays
     * null.
     */
    private String sessionId;

    /**
     * Defaults to false, so a constructor that returns early leaves checking off and
     * checkAccessLimit returns 0.
     */
    private boolean needAccessLimit;

    /**
     * 带参构造函数。
     *
     * @param radiusCache radiusCache
     */
    public AccessLimitProcessor(RadiusAuthCache radiusCache) {
        this.tenantId = radiusCache.getTenantId();
        this.userName = radiusCache.getAccount().getAccountName();
        if (!StringUtil.isStringEmpty(radiusCache.getMac())) {
            // Uppercasing with a fixed locale makes the MAC stored by increase match the MAC
            // tested by contains, whatever the input case or default locale.
            this.currentID = radiusCache.getMac().toUpperCase(Locale.ENGLISH);
            this.currentIDForLog = CommonStrUtil.anonymousStr(this.currentID);
        }
        if (!StringUtil.isStringEmpty(radiusCache.getSessionId())) {
            this.sessionId = radiusCache.getSessionId();
        }
        // For service type 2 construction stops here: the limit stays 0 and checking stays off,
        // but the MAC and session are kept for increase and decrease.
        if (radiusCache.getServiceType() == 2) {
            return;
        }
        // The account comes from a local cache; if it is absent, the limit is left unset just as
        // in the early return above.
        AccountEntity user = AccountInfoApiServiceRpcUtils.getUserInfoFromLocalCache(tenantId, userName);
        if(user == null) {
            return;
        }
        this.accessLimit = user.getAccessNumber();
        // Only user types listed in SUPPORT_USER_TYPES are limited; any other type passes every
        // check.
        this.needAccessLimit = ArrayUtils.contains(SUPPORT_USER_TYPES, user.getUserType());
        LOGGER.debug("Access limit on {} {} {}", this.userName, this.currentIDForLog, this.accessLimit);
    }

    /**
     * 带参构造函数。
     *
     * @param user user
     * @param currentMac currentMac
     */
    public AccessLimitProcessor(AccountEntity user, String currentMac) {
        // With a null user every field stays null or false, so checks always pass.
        if(null == user) {
            return;
        }
        this.tenantId = user.getTenantId();
        this.userName = user.getAccountName();
        this.accessLimit = user.getAccessNumber();
        if (!StringUtil.isStringEmpty(currentMac)) {
            this.currentID = currentMac.toUpperCase(Locale.ENGLISH);
            this.currentIDForLog = CommonStrUtil.anonymousStr(this.currentID);
        }
        this.needAccessLimit = ArrayUtils.contains(SUPPORT_USER_TYPES, user.getUserType());
        LOGGER.debug("Access limit on {} {} {}", this.userName, this.currentIDForLog, this.accessLimit);
    }

    /**
     * 带参构造函数。
     *
     * @param userMap userMap
     * @param AccessNumber AccessNumber
     * @throws BusinessException BusinessException
     */
    public AccessLimitProcessor(Map<String, String> userMap, int AccessNumber) throws BusinessException {
        if (userMap == null) {
            LOGGER.error("input user info is null");
            // A null map is rejected here rather than failing later on a null dereference.
            throw new BusinessException("publicinfocode.input.para.invalid.validator.0x00c80035");
        }
        this.tenantId = userMap.get("tenantid");
        this.userName = userMap.get("username");
        // The limit comes from the argument, not from any stored account record.
        this.accessLimit = AccessNumber;
        if (!StringUtil.isStringEmpty(userMap.get("usermac"))) {
            this.currentID = userMap.get("usermac").toUpperCase(Locale.ENGLISH);
            this.currentIDForLog = CommonStrUtil.anonymousStr(this.currentID);
        }
        // A non-numeric usertype makes Integer.parseInt throw NumberFormatException.
        int userType = Integer.parseInt(userMap.get("usertype"));
        this.needAccessLimit = ArrayUtils.contains(SUPPORT_USER_TYPES, userType);
        LOGGER.debug("Access limit on {} {} {}", this.userName, this.currentIDForLog, this.accessLimit);
    }

    /**
     * 校验接入数限制，验证用户接入数是否超过限制。
     *
     * @return 2：用户已接入的设备数量超过配置规格限制；0：用户可接入新设备
     */

    public int checkAccessLimit() {
        if (!this.needAccessLimit) {
            return OK_0;
        }
        if (this.accessLimit == 0 || this.accessLimit == -1) {
            return OK_0;
        }
        // Counts how many MAC records and how many session records the user currently holds.
        Long count1 = AccessRecordsCacheManager.getInstance()
                .getCount(this.tenantId + AccessLimitProcessor.MAC + this.userName);
        Long count2 = AccessRecordsCacheManager.getInstance()
                .getCount(this.tenantId + AccessLimitProcessor.SESSION + this.userName);

        // Either count alone can trigger the limit. With limit 3, a MAC count of 2 and a session
        // count of 3, the user is at the limit, and the request passes only if this MAC is already
        // recorded and is not all F.
        if (count1 >= this.accessLimit || count2 >= this.accessLimit) {
            // 接入数达到上限，新异会话不允许接入
            // 同一有效MAC已有接入记录时放过
            boolean hasMacSameDevice =
                    !StringUtil.isStringEmpty(this.currentID) && AccessRecordsCacheManager.getInstance()
                            .contains(this.tenantId + AccessLimitProcessor.MAC + this.userName, this.currentID)
                            && isHasValidMac(this.currentID);
            return hasMacSameDevice ? OK_0 : ACCESS_LIMIT_EXCEEDED_2;
        }

        return OK_0;
    }

    /**
     * 匹配无效的全F mac。
     *
     * @param macStr macStr
     * @return boolean
     */
    private boolean isHasValidMac(String macStr) {
        if (StringUtil.isTrimStrEmpty(macStr)) {
            return false;
        }
        // Separators are stripped before the comparison, so "ff-ff-ff-ff-ff-ff" becomes
        // "ffffffffffff", which equals ALLF ignoring case and counts as invalid.
        String mac = macStr.replace("-", "").replace(":", "");
        return !ALLF.equalsIgnoreCase(mac);
    }

    /**
     * 增加用户认证接入数。
     *
     */
    public void increase() {
        // Records the MAC and the session id under their respective keys; checkAccessLimit counts
        // these entries.
        AccessRecordsCacheManager.getInstance()
                .add(this.tenantId + AccessLimitProcessor.MAC + this.userName, this.currentID);
        AccessRecordsCacheManager.getInstance()
                .add(this.tenantId + AccessLimitProcessor.SESSION + this.userName, this.sessionId);
    }

    /**
     * 减少用户认证接入数。
     * 
     */
    public void decrease() {
        // Removes the same two values that increase added, so it must use the same tenant, user,
        // MAC and session.
        AccessRecordsCacheManager.getInstance()
                .delete(this.tenantId + AccessLimitProcessor.MAC + this.userName, this.currentID);
        AccessRecordsCacheManager.getInstance()
                .delete(this.tenantId + AccessLimitProcessor.SESSION + this.userName, this.sessionId);
        
    }

    /**
     * tenantId的set方法。
     *
     * @param tenantId tenantId
     */
    public void setTenantId(String tenantId) {
        // Changing the tenant or user name changes the keys built by increase and decrease, so do
        // it before increase and not between increase and decrease.
        this.tenantId = tenantId;
    }

    /**
     * tenantId的get方法。
     *
     * @return tenantId
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * userName的set方法。
     *
     * @param userName userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * userName的get方法。
     *
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    public int getAccessLimit() {
        return accessLimit;
    }

    public void setAccessLimit(int accessLimit) {
        this.accessLimit = accessLimit;
    }

    /**
     * @return the needAccessLimit
     */
    public boolean isNeedAccessLimit() {
        return needAccessLimit;
    }

    /**
     * @param needAccessLimit the needAccessLimit to set
     */
    public void setNeedAccessLimit(boolean needAccessLimit) {
        this.needAccessLimit = needAccessLimit;
    }

}
