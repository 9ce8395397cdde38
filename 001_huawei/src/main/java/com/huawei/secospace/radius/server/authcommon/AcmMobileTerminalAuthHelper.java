/*
 * Authenticates a RADIUS request against the mobile terminal record held by the filter. The
 * terminal must exist and not be blocked, and its IMSI/IMEI must match the request. Its stored
 * user name and decrypted password must then match the request credentials, checked with CHAP or
 * PAP. Optional self-study checks follow and, in mode 1, update the terminal's information. Each
 * failure is mapped through the authentication rule's option: "drop" gives policy 1, "reject"
 * gives policy 2, and any other value gives policy 0 with the request treated as passed.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointEntity;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.radius.authentication.authcommon.pap.AcmPapDataSourceHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.radius.authutil.MobileTerminalAutoStudyUtil;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 移动终端授权辅助类
 */
public final class AcmMobileTerminalAuthHelper {
    private static final Logger log = LoggerFactory.getLogger(AcmMobileTerminalAuthHelper.class);

    private AcmMobileTerminalAuthHelper() {
    }

    /**
     * Example with a missing terminal and neither option set to drop or reject: the existence
     * check sets policy 0 and continues, and validateEndpointInfo then fails with 301.
     * processVerifyResult sets policy 0 and returns true.
     */
    public static boolean validMobileEndpoint(RadiusRequest request,FilterRuleEntity filter,AuthenticationRuleEntity authenRule) {
    	MobileEndpointEntity mobileEndpointEntity = filter.getMobileEndpointEntity();
        //查找是否存在移动终端
        if(!validMobileEndpointExist(request,mobileEndpointEntity))
        {
        	return false;
        }
        AuthenticationInfo authenticationInfo = new AuthenticationInfo();
        // These request values are used only by the self-study check below.
        authenticationInfo.setTerminalBindMsisdn(request.getMsisdn());
        authenticationInfo.setTerminalBindImsi(request.getImsi());
        authenticationInfo.setTerminalBindImei(request.getImei());
    	//校验移动终端的信息是否准确，再校验移动终端的用户名和密码是否准确
        boolean result = validateEndpointInfo(request,mobileEndpointEntity)
            && validMobileEndpointUserPassword(request,mobileEndpointEntity);
        // The self-study check runs only after the earlier checks passed and when access
        // parameters are enabled. A failure there turns the result false.
        if (result
            && authenRule.isAccessParamEnable()
            && !(MobileTerminalAutoStudyUtil.verifyAccessParam(authenRule,
            request,
            authenticationInfo,
            mobileEndpointEntity)))
        {
            log.error("self study check fail!");
            result = false;
        }
        //自动学习同步
        if (result && authenRule.isAccessParamEnable() && authenRule.getAccessParamMode() == 1)
        {
            MobileTerminalAutoStudyUtil.updateTerminalInfo(mobileEndpointEntity, authenRule, request);
        }
        return processVerifyResult(request, result);
    }

    private static boolean validateEndpointInfo(RadiusRequest request, MobileEndpointEntity mobileEndpointEntity) {

        if(mobileEndpointEntity == null){
        	log.error("The mobile endpoint is not exist.");
            request.setRadiusAuthErrorCode(301);
        	return false;
        }
        if(mobileEndpointEntity.isBlocked()){
        	log.error("The mobile endpoint is blocked.");
            request.setRadiusAuthErrorCode(303);
        	return false;
        }
        String imsi = mobileEndpointEntity.getImsi();
        String imei = mobileEndpointEntity.getImei();
        // The record must have at least one of IMSI or IMEI. Each non-empty value must equal the
        // request's value, ignoring case, and an empty one is not compared. For example, with an
        // empty IMSI and an IMEI present, only the IMEI is checked.
        if(StringUtil.isStringEmpty(imsi) && StringUtil.isStringEmpty(imei))
        {
            log.error("The imsi and imei of mobile endpoint are both empty.");
            request.setRadiusAuthErrorCode(301);
        	return false;
        }
        if(StringUtil.isNotEmpty(imsi) && !imsi.equalsIgnoreCase(request.getImsi()))
        {
        	log.error("The imsi don't match.");
            request.setRadiusAuthErrorCode(301);
        	return false;
        }
        if(StringUtil.isNotEmpty(imei) && !imei.equalsIgnoreCase(request.getImei()))
        {
        	log.error("The imei don't match.");
            request.setRadiusAuthErrorCode(301);
        	return false;
        }
        return true;
    }

    private static boolean processVerifyResult(RadiusRequest request, boolean result) {
        if(result)
        {
        	return true;
        }
        // Step 704 is appended only on failure. The rule is read from the request, not from
        // validMobileEndpoint's parameter.
        request.appendAuthProcessStep(704);
        AuthenticationRuleEntity authenRule = request.getAuthenRule();
        // The option is compared ignoring case; any value other than drop or reject turns the
        // failure into a pass.
        if(("drop").equalsIgnoreCase(authenRule.getAuthenFailProcessOption())){
        	request.setAuthenProcessPolicy(1);
        	return false;
        }else if (("reject").equalsIgnoreCase(authenRule.getAuthenFailProcessOption())) {
        	request.setAuthenProcessPolicy(2);
        	return false;
        }
    	request.setAuthenProcessPolicy(0);
    	return true;
    }

    /**
     * 验证移动终端UserName和Password是否正确
     */
    private static boolean validMobileEndpointUserPassword(RadiusRequest request, MobileEndpointEntity mobileEndpointEntity) {
        request.appendAuthProcessStep(702);
        // The user name is compared exactly, case included, with the account name decoded as
        // UTF-8.
        String accountName = new String(request.getAccountName(),StandardCharsets.UTF_8);
        if(mobileEndpointEntity == null || StringUtil.isStringEmpty(mobileEndpointEntity.getUserName())
                || !mobileEndpointEntity.getUserName().equals(accountName))
        {
            log.error("The username of mobile endpoint don't match. {}", CommonStrUtil.anonymousStr(accountName));
            request.setRadiusAuthErrorCode(302);
        	return false;
        }
        byte[] password;
        try
        {
            // The decrypted value goes through String.valueOf and then UTF-8 bytes before the
            // check. A CipherException fails with the same code 302 as a name or password
            // mismatch.
            password = String.valueOf(CryptoUtil.decrypt(mobileEndpointEntity.getPassword())).getBytes(StandardCharsets.UTF_8);
        }
        catch (CipherException e)
        {
            log.error("decrypt password error.");
            request.setRadiusAuthErrorCode(302);
            return false;
        }
        if(!verifyPassword(request,password))
        {
            log.error("verify password fail.");
            request.setRadiusAuthErrorCode(302);
            return false;
        }
		return true;
	}

    private static boolean verifyPassword(RadiusRequest request, byte[] password) {
        // Only the CHAP ordinal uses CHAP checking; every other protocol value is verified as PAP.
        if (request.getAuthentiationProtocal() == ProtocolType.CHAP.ordinal())
        {
            return AcmChapHandler.verifyStandardChapPassword(request, password);
        }

        return AcmPapDataSourceHelper.verifyStandardPapPassword(request, password);
    }

    private static boolean validMobileEndpointExist(RadiusRequest request, MobileEndpointEntity mobileEndpointEntity) {
        request.appendAuthProcessStep(701);
        AuthenticationRuleEntity authenRule = request.getAuthenRule();
    	// Only a null record goes through not-exist handling. IMSI and IMEI are anonymized before
    	// logging.
    	if(null == mobileEndpointEntity)
    	{
            log.error("get mobile endpoint fail. imsi = {}, imei = {}",
                CommonStrUtil.anonymousStr(request.getImsi()),
                CommonStrUtil.anonymousStr(request.getImei()));
    		return processTerminalNotExist(request, authenRule);
    	}
		return true;
    }

    private static boolean processTerminalNotExist(RadiusRequest request, AuthenticationRuleEntity authenRule) {
        request.appendAuthProcessStep(703);
        // Error 300 is set only for drop or reject. Any other option sets policy 0 and returns
        // true.
        if(("drop").equalsIgnoreCase(authenRule.getUsernameProcessOption())){
            request.setRadiusAuthErrorCode(300);
        	request.setAuthenProcessPolicy(1);
        	return false;
        }else if (("reject").equalsIgnoreCase(authenRule.getUsernameProcessOption())) {
            request.setRadiusAuthErrorCode(300);
        	request.setAuthenProcessPolicy(2);
        	return false;
        }
        request.setAuthenProcessPolicy(0);
    	return true;
    }

}
