/*
 * Verification checks for MAC bypass authentication. Each failing check writes its own error code
 * to the request and stops the chain. verifySideMac runs the side-MAC entry checks (blacklist,
 * validity period, enabled flag), then the endpoint blacklist, the MAC password and, when
 * requested, the authentication time window. Blacklist lookups pair an id with the terminal string
 * "RADIUS," plus the MAC, and a lock type of -1 counts as not blocked. The verify methods return
 * true on pass, while the judge methods return true when the subject is blacklisted.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.compoent.aaa.min.entity.UserBlacklistCacheEntity;
import com.huawei.campus.compoent.aaa.min.util.UserBlackListApiUtils;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmTimeFlowHelper;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.radius.domain.SideMacEntity;
import com.huawei.secospace.radius.authutil.MacAuthPwdUtil;
import com.huawei.secospace.radius.util.MacBlackHelper;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mac旁路认证验证接口类。
 *
 */
public final class AcmMacByPassVerifyUtil {
    private static final Logger log = LoggerFactory.getLogger(AcmMacByPassVerifyUtil.class);

    private AcmMacByPassVerifyUtil() {

    }

    /**
     * 检查SideMacEntity对象
     *
     * @param macEntity macEntity
     * @param request request
     * @param macString macString
     * @return boolean
     */
    public static boolean checkSideMacEntity(SideMacEntity macEntity,
            RadiusRequest request, String macString) {
        // A missing entry skips all three entry checks and passes. The first failing check sets
        // its code: 183 for blacklist, 186 for expiry, 107 for disabled.
        if (macEntity == null) {
            return true;
        }

        // 判断该MAC是否在黑名单中
        if (judgeMacBlacklist(macString, macEntity)) {
            request.setRadiusAuthErrorCode(183);
            return false;
        }

        // MAC是否在有效期内
        if (!checkMacValidTime(macEntity)) {
            request.setRadiusAuthErrorCode(186);
            return false;
        }

        // MAC是否已启用
        if (!macEntity.isEnable()) {
            request.setRadiusAuthErrorCode(107);
            return false;
        }
        return true;
    }

    /**
     * 客户端票据校验接口方法。
     *
     * @param request     请求数据
     * @param macEntity   客户端票据数据
     * @param macString          客户端mac信息
     * @return 校验是否通过
     */
    public static boolean verifySideMac(RadiusRequest request,
            SideMacEntity macEntity, String macString) {

        // The entry checks come first, so a blacklisted or expired entry reports its own code
        // before the endpoint checks run.
        if (!checkSideMacEntity(macEntity, request, macString)) {
            return false;
        }

        // 终端黑名单校验
        if (!MacBlackHelper.isValid(Optional.ofNullable(request.getFilter()).map(FilterRuleEntity::getEndpointEntity)
                .orElse(null))) {
            // The endpoint comes from the request's filter. A null filter passes a null endpoint
            // to MacBlackHelper.isValid.
            request.setRadiusAuthErrorCode(127);
            return false;
        }

        // MAC认证口令验证
        if (!MacAuthPwdUtil.verifyMacPassword(request, macString)) {
            // No error code is set here, so any code must come from MacAuthPwdUtil.
            return false;
        }

        // 认证时段校验
        if (request.isCheckTimeFlow() && !AcmTimeFlowHelper.checkTimeFlow(request, request.getAccount())) {
            // The time-window check runs only when the request asks for it, and a failure sets
            // 1060.
            request.setRadiusAuthErrorCode(1060);
            return false;
        }
        return true;
    }

    private static boolean judgeMacBlacklist(String macString, SideMacEntity macEntity) {
        log.debug("mac.getMacId(){}", macEntity.getMacId());
        // For a MAC string m, the lookup key is the entry's MAC id together with "RADIUS,m".
        String terminalInfo = "RADIUS," + macString;
        UserBlacklistCacheEntity userBlacklistCacheEntity = UserBlackListApiUtils
                .queryUserBlackLst(macEntity.getMacId(), terminalInfo);
        // A missing blacklist record or lock type -1 means not blocked. Any other lock type
        // blocks.
        if (null == userBlacklistCacheEntity || -1 == userBlacklistCacheEntity.getLockType()) {
            return false;
        }
        log.error("All terminal is in Black List or Mac is in Black List");
        return true;
    }

    /**
     * 校验账号是否在黑名单。
     *
     * @param macString macString
     * @param accountId accountId
     * @param request request
     * @return boolean
     */
    public static boolean judgeAccountBlacklist(String macString, String accountId,
            RadiusRequest request) {
        // A null account id is treated as not blacklisted without any query. Error 140 is set only
        // when the account is found locked.
        if (accountId == null) {
            return false;
        }
        String terminalInfo = "RADIUS," + macString;
        UserBlacklistCacheEntity userBlacklistCacheEntity = UserBlackListApiUtils
                .queryUserBlackLst(accountId, terminalInfo);
        if (null != userBlacklistCacheEntity && -1 != userBlacklistCacheEntity.getLockType()) {
            log.error("User account is in black List");
            request.setRadiusAuthErrorCode(140);
            return true;

        }
        return false;
    }



    /**
     * 判断终端是否在黑名单中
     *
     *  @param request 请求数据
     * @param acmFilterEntity 决策数据
     * @return true-在黑名单中 false-不在黑名单中
     */
    public static boolean judgeEndPointBlackList(RadiusRequest request, FilterRuleEntity acmFilterEntity) {
        // The return value is inverted relative to verifySideMac: true means blacklisted, with
        // error 127 set. A null filter passes a null endpoint to the helper.
        if (!MacBlackHelper.isValid(Optional.ofNullable(acmFilterEntity).map(FilterRuleEntity::getEndpointEntity)
                .orElse(null))) {
            request.setRadiusAuthErrorCode(127);
            return true;
        }
        return false;
    }

    private static boolean checkMacValidTime(SideMacEntity mac) {
        // A period of 0 or less means the entry never expires. Otherwise it is compared with the
        // current time in epoch milliseconds, and it fails once that time has passed.
        if (mac.getValidPeriodLong() > 0 && System.currentTimeMillis() > mac.getValidPeriodLong()) {
            log.error("sideMacEntity is expired.");
            return false;
        }
        return true;
    }
}
