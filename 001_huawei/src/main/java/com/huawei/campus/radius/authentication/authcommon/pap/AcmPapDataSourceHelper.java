/*
 * Handles PAP passwords for authentication against local accounts and multiple data sources. The
 * User-Password attribute (type 2) is decoded with the request authenticator and the request's
 * PSK. The result is then either compared byte for byte with a decrypted locally stored password,
 * or packed with the User-Name (type 1), bound terminal MAC and tenant into an AuthRequest.
 * identityAuthForMutliDataSource sends that request to the local-account handler when the request
 * carries an account, and to the multi-data-source lookup otherwise. portal2Result and
 * multiDataSourceIdentify are the entry points that decode the password first.
 */
package com.huawei.campus.radius.authentication.authcommon.pap;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.compoent.aaa.min.util.PapPwdUtil;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.radius.authentication.authutil.datasource.LocalDataSourceHelper;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.authutil.DataSourceHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.authcommon.AcmPapHandler;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  pap多数据源认证辅助类
 */
public final class AcmPapDataSourceHelper {
    private static final Logger log = LoggerFactory.getLogger(AcmPapDataSourceHelper.class);

    /**
     * Private constructor keeps this static-only helper from being instantiated.
     */
    private AcmPapDataSourceHelper() {
    }

    /**
     * A missing User-Name returns FAILURE before anything is sent. The password itself is not
     * checked here, so callers decide whether an empty one may proceed.
     */
    public static AuthResult identityAuthForMutliDataSource(RadiusRequest request,
            AuthenticationRuleEntity authenMatchRule, AuthenticationInfo authenticationInfo, byte[] decodePassword) {
        AuthRequest authenRequest = new AuthRequest();
        BigAccountEntity account = request.getAccount();
        if (null != account) {
            authenRequest.setAccount(account);
        }
        /*
         * 从请求中取出 userName
         */
        RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte) 1);
        if (userAttr == null) {
            log.debug("userAttr is null.");
            return AuthResult.FAILURE;
        }
        byte[] username = userAttr.getAttributeValue();
        /*
         * 组装认证请求
         */
        authenRequest.setPassword(decodePassword);
        authenRequest.setUserName(username);
        authenRequest.setRequest(request);
        authenRequest.setMac(authenticationInfo.getBindTerminalMac());
        authenRequest.setTenantId(request.getTenantId());
        // With an account on the request, the local-account path handles it; otherwise every
        // configured data source is queried.
        if (null != account) {
            // 存在本地账号
            return LocalDataSourceHelper.processAccountLocalExist(request, authenMatchRule, authenRequest, account,
                    authenticationInfo);
        }
        /*
         * 调用多数据源认证接口
         */
        return DataSourceHelper.getAuthResultMultiDatasourec(request, authenMatchRule, authenticationInfo,
                authenRequest);
    }

    /**
     * If decoding throws NoSuchAlgorithmException, decPsd stays an empty array and is still passed
     * on, so the data sources receive an empty password.
     */
    private static AuthResult portal2Auth(RadiusRequest request, AuthenticationRuleEntity authenMatchRule,
            AuthenticationInfo authenticationInfo) {
        RadiusAttribute passAttr = request.getSingleRecvAttributeByType((byte) 2);
        byte[] decPsd = new byte[0];
        byte[] authenticator = request.getRecvAuthenticator();
        try {
            decPsd = PapPwdUtil.decodePapPassword(passAttr.getAttributeValue(), authenticator, request.getPsk());
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
        }
        return identityAuthForMutliDataSource(request, authenMatchRule, authenticationInfo, decPsd);
    }

    public static AuthResult portal2Result(RadiusRequest request, AuthenticationRuleEntity authenMatchRule,
            AuthenticationInfo authenticationInfo) {
        AuthResult result = portal2Auth(request, authenMatchRule, authenticationInfo);
        // Any result other than SUCCESS sets error code 101; success leaves the code untouched.
        if (result != AuthResult.SUCCESS) {
            request.setRadiusAuthErrorCode(101);
        }
        return result;
    }

    /**
     * Step 524 is always recorded. A missing User-Name sets response code 3 and runs
     * afterAuthProcess before returning false, while a decryption failure returns false without
     * either.
     */
    public static boolean userAuthType(AcmPapHandler handler, RadiusRequest request, BigAccountEntity account) {
        request.appendAuthProcessStep(524);
        // 取出 userName 和 password
        RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte) 1);
        if (userAttr == null) {
            request.setResponseCode((byte) 3);
            log.debug("userAttr is null.");
            handler.afterAuthProcess(request);
            return false;
        }
        byte[] accountPassword;
        try {
            // The stored password is decrypted and encoded as UTF-8 so it can be compared byte for
            // byte with the decoded PAP password.
            accountPassword = String.valueOf(CryptoUtil.decrypt(String.valueOf(account.getPassword())))
                    .getBytes(StandardCharsets.UTF_8);
        } catch (CipherException e) {
            log.error("", e);
            return false;
        }
        return verifyStandardPapPassword(request, accountPassword);
    }

    public static boolean verifyStandardPapPassword(RadiusRequest request, byte[] accountPassword) {
        // A null stored password fails before the User-Password attribute is read.
        if (null == accountPassword) { // 未通过校验，未找到账号或密码
            log.error("The accountPassword is null.");
            return false;
        }
        RadiusAttribute passwd = request.getSingleRecvAttributeByType((byte) 2);
        byte[] recvAuth = request.getRecvAuthenticator();
        byte[] key = request.getPsk();
        byte[] decodePassword = null;
        try {
            decodePassword = PapPwdUtil.decodePapPassword(passwd.getAttributeValue(), recvAuth, key);
            // An empty decoded password counts as failure even if the stored password is also
            // empty.
            if (decodePassword.length == 0) {
                log.error("userAuthType DecodePassword is empty!");
                return false;
            }
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
        }
        // 比较密码是否一致，返回
        return Arrays.equals(accountPassword, decodePassword);
    }

    /**
     * Decoding is delegated to PapDecodeUtil; a null or empty result gives FAILURE without
     * contacting any data source.
     */
    public static AuthResult multiDataSourceIdentify(RadiusRequest request, AuthenticationRuleEntity authenMatchRule,
            AuthenticationInfo authenticationInfo) {
        AuthResult authResult;
        byte[] decodePassword = PapDecodeUtil.getDecodePassword(request);
        if (null != decodePassword && 0 != decodePassword.length) {
            authResult = identityAuthForMutliDataSource(request, authenMatchRule, authenticationInfo, decodePassword);
        } else {
            log.error("identityAuthForMutliDataSource DecodePassword is empty!");
            authResult = AuthResult.FAILURE;
        }
        return authResult;
    }
}
