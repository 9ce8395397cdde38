/*
 * Base for EAP methods: subclasses supply init, process and clean, and the shared helper turns an
 * SSL exception message into a failed session. When the message is null the helper returns false
 * and leaves the session untouched. Otherwise it marks the identity result as failed, picks an
 * error code from the message text, flags the outer PEAP error, and stores an EAP-Failure as the
 * last response.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.method.AcmEapMethodInterface;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;

import java.util.Locale;

public abstract class AbstractEapMethod implements AcmEapMethodInterface {
    private static final String TLS_ERROR = "tlsv1 is not";
    private static final String CA_ERROR = "unknown_ca";

    @Override
    public abstract boolean init(AcmEapSession session, EapMessage attribute);

    @Override
    public abstract boolean process(RadiusRequest request, EapMessage attribute);

    public abstract void clean();

    /**
     * 会话SSL异常解析
     *
     * @param message   异常信息
     * @param session   eap会话
     * @param attribute eap属性
     * @return true：此次会话由于eap异常结束
     */
    public boolean peapSSLExceptionPrase(String message, AcmEapSession session, EapMessage attribute) {
        if (null == message) {
            return false;
        }

        session.setIdentResult(false);
        // The CA check is case-sensitive, but the TLS check lower-cases the message first, so
        // "TLSv1 is not" also matches. If a message contains both texts, the CA branch wins.
        if (message.contains(CA_ERROR)) {
            session.setRadiusAuthErrorCode(146);
        } else if (message.toLowerCase(Locale.ENGLISH).contains(TLS_ERROR)) {
            session.setRadiusAuthErrorCodeAndAuthenProcessParam(154, 201, 656);
            session.setAuthResult(AuthResult.SSLEXCEPTION_ERROR);
        } else {
            session.setRadiusAuthErrorCode(154);
        }

        session.setOutMethodPeapError(true);
        // The cast keeps only the low eight bits of identifier plus one, so an identifier of 255
        // gives a failure identifier of 0.
        session.setLastResponseEap(EapMessage.buildEapFailure((byte) (attribute.getEapIdentifier() + 1)));
        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        return true;
    }
}
