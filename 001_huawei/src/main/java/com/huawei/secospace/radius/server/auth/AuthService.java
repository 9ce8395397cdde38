package com.huawei.secospace.radius.server.auth;

import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;

/**
 * Authentication abstract entity interface
 */
public interface AuthService {
    /**
     * Authentication verification
     *
     * @param request request
     * @return result
     */
    AuthResult auth(AuthRequest request);
}
