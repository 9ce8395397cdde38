/*
 * Sends a one-time code for PAP two-factor login and turns every failure into a numeric RADIUS
 * error code on the request. sendValidateCode first calls checkSendConditions, which loads the
 * account by the session's user name and requires an email address or mobile number according to
 * the session's send way. It then generates the code and stores its encrypted form and generation
 * time on the session. Only after that does it fill the tenant's template and send it. Failures
 * travel as ValidatorException error keys up to sendValidateCode, which maps them to codes and
 * returns false.
 */
package com.huawei.campus.radius.authentication.authcommon.pap;

import com.google.common.base.Charsets;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.baseservice.radiusserver.spi.util.ServerConfigNorthboundUtil;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.server.config.model.api.CloudServerEmailConfigApi;
import com.huawei.campus.server.config.model.entity.EmailWithAttachInput;
import com.huawei.campus.sysconfig.serverconfig.client.model.SendMessageInputRest;
import com.huawei.campus.sysconfig.serverconfig.client.model.SendMessageOutputRest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmPapSession;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.util.RadiusAccountUtil;

import java.util.Collections;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generates a token code, keeps it encrypted on the PAP session, and sends it by SMS, or by email
 * when the send way is "2".
 */
public final class SendMessageUtil {
    private static final Logger log = LoggerFactory.getLogger(SendMessageUtil.class);

    /**
     * Per-tenant configuration key read for the message template.
     */
    private static final String PARAMCONF_SMS_VERIFY_CODE_TMP = "config.sms.code.template";

    /**
     * A template equal to this value, ignoring case, counts as unset, and the built-in text is
     * used instead.
     */
    private static final String PARAMTER_SMS_CODE_TEMP_VALUE = "core.config.ums.sms.verify.template";

    private static final String EMAIL_SUBJECT = "Verification code";

    private SendMessageUtil() {

    }

    private static BigAccountEntity checkSendConditions(RadiusRequest request, AcmPapSession session)
            throws ValidatorException {
        BigAccountEntity accountObj =
            (BigAccountEntity) RadiusAccountUtil.getAccountByUserName(session.getUserName(), request.getTenantId());
        if (null == accountObj) {
            // A missing account raises e00276, which sendValidateCode maps to 649.
            throw new ValidatorException("core.validator.e00276", Locale.getDefault());
        }

        // "2" 表示通过邮件发送
        if (session.getSendWayTFAAuth().equals("2")) {
            if (StringUtil.isTrimStrEmpty(accountObj.getEmail())) {
                throw new ValidatorException("core.validator.c00010", Locale.getDefault());
            }
        } else {
            if (StringUtil.isTrimStrEmpty(accountObj.getMobileTelephone())) {
                throw new ValidatorException("core.validator.c00005", Locale.getDefault());
            }
        }
        return accountObj;
    }

    /**
     * 手机动态口令的处理.
     *
     * @param request 请求
     * @param session session
     * @return 是否发送成功
     */
    public static boolean sendValidateCode(RadiusRequest request, AcmPapSession session) {
        try {
            log.info("begin send validatecode");
            BigAccountEntity accountObj = checkSendConditions(request, session);
            String validateCode = ValidateCodeUtil.generateValidateCode(request.getTenantId());
            byte[] cryptValidateCode = CryptoUtil.encrypt(validateCode).getBytes(Charsets.UTF_8);
            // The encrypted code and its time are stored before sending, so a failed send still
            // leaves them on the session.
            session.setCryptValidateCode(cryptValidateCode);
            session.setValidateCodeGenerateTime(String.valueOf(System.currentTimeMillis()));
            sendByServer(request, session, accountObj, validateCode);

            // Step 636 is appended only after the send succeeded.
            request.appendAuthProcessStep(636);
            log.info("end send validatecode");
        } catch (ValidatorException e) {
            log.error("obtainValidateCode verify conditions exception.", e);
            // A null or unlisted key maps to 647, and that includes e00503 from a failed SMS or
            // email. e00276 maps to 649, c00005 to 644, c00010 to 645, e00501 to 646 and e00502 to
            // 648.
            if (e.getErrorCode() == null) {
                request.setRadiusAuthErrorCode(647);
            } else if (e.getErrorCode().equals("core.validator.e00276")) {
                request.setRadiusAuthErrorCode(649);
            } else if (e.getErrorCode().equals("core.validator.c00005")) {
                request.setRadiusAuthErrorCode(644);
            } else if (e.getErrorCode().equals("core.validator.c00010")) {
                request.setRadiusAuthErrorCode(645);
            } else if (e.getErrorCode().equals("core.validator.e00501")) {
                request.setRadiusAuthErrorCode(646);
            } else if (e.getErrorCode().equals("core.validator.e00502")) {
                request.setRadiusAuthErrorCode(648);
            } else {
                request.setRadiusAuthErrorCode(647);
            }
            return false;
        } catch (CipherException e) {
            log.error("obtainValidateCode failure.");
            // Encryption failure also gives 647 and false. It happens before anything is stored on
            // the session or sent.
            request.setRadiusAuthErrorCode(647);
            return false;
        }
        return true;
    }

    private static void sendByServer(RadiusRequest request, AcmPapSession session, BigAccountEntity accountObj,
            String validateCode) throws ValidatorException {
        String content = getCheckCodeNotifyContent(request.getTenantId(), validateCode);
        // "2" 表示通过邮件发送
        if (session.getSendWayTFAAuth().equals("2")) {
            sendValidateCodeByEmail(request, content, accountObj.getEmail());
        } else {
            sendValidateCodeBySMS(request, content, accountObj.getMobileTelephone());
        }
        if (log.isDebugEnabled()) {
            // Only the account name is logged, at debug level, never the code.
            log.debug("{} generates a validate code.", accountObj.getAccountName());
        }
    }

    /**
     * 用于封装短信的内容.
     *
     * @param tenantId 租户ID
     * @param checkCode 验证码
     * @return 短信内容
     */
    private static String getCheckCodeNotifyContent(String tenantId, String checkCode) {
        String msgContent =
            ParamterconfigApiUtil.getParameterConfigFromCache(tenantId, PARAMCONF_SMS_VERIFY_CODE_TMP);
        // Falls back to the built-in text when the tenant's template is empty or equals the unset
        // marker.
        if (StringUtil.isStringEmpty(msgContent) || PARAMTER_SMS_CODE_TEMP_VALUE.equalsIgnoreCase(msgContent)) {
            msgContent = "Verification code: {0}, welcome.";
        }
        // Every "{0}" is replaced. For example, the template "Your code {0}" with "123456" gives
        // "Your code 123456".
        msgContent = msgContent.replace("{0}", checkCode);
        return msgContent;
    }

    /**
     * 发送短信.
     *
     * @param request 请求
     * @param content 验证码的内容
     * @param mobileTelephone 登录手机号
     * @throws ValidatorException 校验异常
     */
    public static void sendValidateCodeBySMS(RadiusRequest request, String content, String mobileTelephone)
            throws ValidatorException {
        SendMessageInputRest sendMessageInputBuilder = new SendMessageInputRest();
        sendMessageInputBuilder.setContent(content);
        sendMessageInputBuilder.setPhoneTo(mobileTelephone);
        sendMessageInputBuilder.setTenantId(request.getTenantId());
        SendMessageOutputRest sendMessageOutputRest = ServerConfigNorthboundUtil.sendMessage(sendMessageInputBuilder);
        // Success needs a non-null response whose send flag is true. Anything else raises e00503.
        if (null != sendMessageOutputRest && sendMessageOutputRest.getIsSendMessage()) {
            return;
        } else {
            log.error("failed to send sms messages");
            throw new ValidatorException("core.validator.e00503");
        }
    }

    /**
     * 发送邮件. A missing mail service, a refused send or a failed one raises e00503, as a refused
     * SMS does.
     *
     * @param request 请求
     * @param content 验证码的内容
     * @param email 邮箱
     * @throws ValidatorException 校验异常
     */
    private static void sendValidateCodeByEmail(RadiusRequest request, String content, String email)
            throws ValidatorException {
        EmailWithAttachInput emailInput = new EmailWithAttachInput();
        emailInput.setTenantId(request.getTenantId());
        emailInput.setSubject(EMAIL_SUBJECT);
        emailInput.setContent(content);
        // The address is the only entry, placed in the BCC list.
        emailInput.setBccInboxs(Collections.singletonList(email));
        CloudServerEmailConfigApi emailService = BeanFactory.getBean(CloudServerEmailConfigApi.class);
        try {
            // Boolean.TRUE.equals treats a null result like a refusal.
            if (null != emailService && Boolean.TRUE.equals(emailService.sendEmailByRestful(emailInput))) {
                return;
            }
        } catch (DataAccessException e) {
            log.error("failed to send email", e);
        }
        log.error("failed to send email messages");
        throw new ValidatorException("core.validator.e00503");
    }

}
