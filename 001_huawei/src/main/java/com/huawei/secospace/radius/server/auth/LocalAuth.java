/*
 * Authenticates a request against the local account store. The checks run in a fixed order: the
 * request must name one fixed identity store id, the request password must be non-empty and an
 * account must be present, the account type must be 0 or 2, and the stored password must be
 * non-empty. Only then is the stored password decrypted and compared byte for byte with the
 * request password.
 */
package com.huawei.secospace.radius.server.auth;

import com.google.common.base.Charsets;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.secospace.component.user.domain.BigAccountEntity;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalAuth implements AuthService {
    private static final Logger LOG = LoggerFactory.getLogger(LocalAuth.class);


    @Override
    public AuthResult auth(AuthRequest request) {
        String identityStoreId = request.getAuthSourceId();
        // Any other store id fails at once, before the account is examined.
        if (!"00000000-0000-0000-0000-000000000000".equals(identityStoreId)) {
            return AuthResult.FAILURE;
        }
        BigAccountEntity account = request.getAccount();
        // A missing or empty request password and a missing account are both reported as a
        // username or password error, not as a generic failure.
        if (checkPwdAndAccountNull(request, account)) {
            return AuthResult.USERNAMEORPASSWORDERROR;
        }
        // only local or temporary accounts
        if (account.getAccountType() != 0
                && account.getAccountType() != 2) {
            return AuthResult.FAILURE;
        }
        // An account with an empty stored password is rejected before decryption is attempted.
        if (0 == account.getPassword().length) {
            return AuthResult.FAILURE;
        }
        // 本地账户密码解密后与请求密码对比
        try {
            // The stored password is turned into a String, decrypted, and encoded as UTF-8. A
            // match therefore requires the request password to be the same text in UTF-8 bytes.
            byte[] accPass = String.valueOf(CryptoUtil.decrypt
                    (String.valueOf(account.getPassword()))).getBytes(Charsets.UTF_8);
            boolean result = Arrays.equals(accPass, request.getPassword());
            if (result) {
                return AuthResult.SUCCESS;
            } else {
                return AuthResult.USERNAMEORPASSWORDERROR;
            }
        } catch (CipherException e) {
            // A decryption failure is reported as a local system exception, so it is not mistaken
            // for wrong credentials.
            LOG.error("CipherException");
            return AuthResult.SYSTEMEXCEPTION_LOCAL;
        }

    }

    private boolean checkPwdAndAccountNull(AuthRequest request, BigAccountEntity account) {
        return  (null == request.getPassword() || request.getPassword().length == 0)
                || null == account;
    }

}
