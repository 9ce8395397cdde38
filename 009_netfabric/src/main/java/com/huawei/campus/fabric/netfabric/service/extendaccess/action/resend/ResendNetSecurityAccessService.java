package com.huawei.campus.fabric.netfabric.service.extendaccess.action.resend;

/**
 * Resend scene security service layer fabric layer service sub rule. <br>
 */
public class ResendNetSecurityAccessService {
}
