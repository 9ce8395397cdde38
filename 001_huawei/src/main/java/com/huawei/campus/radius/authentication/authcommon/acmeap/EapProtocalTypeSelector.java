/*
 * Chooses and installs the EAP method objects on an AcmEapSession. dealPortocol turns the
 * authentication rule's configured protocol name into an EAP type through EAP_TYPE_MAP and passes
 * it to setEapProtocol, which records the type and sets the outer and inner method objects;
 * setInnerEapProtocol replaces only the inner method. getSupportProtocol picks another type from a
 * list the peer supports, giving 111 for PEAP and 110 for TLS when the session reports
 * isTsmXPSystem, and setEapProtocol later maps those back to 25 and 13. unSpportProtocalHandler
 * answers an unsupported request with an EAP-Failure and drops the session once it is finished.
 */
package com.huawei.campus.radius.authentication.authcommon.acmeap;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.authcommon.AcmEapGtcMethod;
import com.huawei.secospace.radius.server.authcommon.AcmEapMD5Method;
import com.huawei.secospace.radius.server.authcommon.AcmEapMschapv2Method;
import com.huawei.secospace.radius.server.authcommon.AcmEapPeapMethod;
import com.huawei.secospace.radius.server.authcommon.AcmEapTlsMethod;
import com.huawei.secospace.radius.server.authcommon.AcmEapTtlsMethod;
import com.huawei.secospace.radius.server.authcommon.EapSessionManager;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EAP 协议选择器
 *
 */
public final class EapProtocalTypeSelector {
    private static final Logger log = LoggerFactory.getLogger(EapProtocalTypeSelector.class);

    /**
     * Keys are trimmed, lower-cased protocol names from the authentication rule; values are EAP
     * type codes that setEapProtocol understands. The static block fills the map once, and it is
     * only read afterwards.
     */
    private static final Map<String, Byte> EAP_TYPE_MAP = new ConcurrentHashMap<>();

    private EapProtocalTypeSelector() {
    }

    static {
        EAP_TYPE_MAP.put("eapmd5", (byte) 4);
        EAP_TYPE_MAP.put("eappeapmschapv2", (byte) 25);
        EAP_TYPE_MAP.put("eaptls", (byte) 13);
        EAP_TYPE_MAP.put("eappeapgtc", (byte) 6);
        EAP_TYPE_MAP.put("eapttlspap", (byte) 21);
    }

    /**
     * 处理EAP 协议信息
     *
     * @param session AcmEap会话 <br>
     */
    public static void dealPortocol(AcmEapSession session) {
        // A rule that does not use its default protocol always starts with PEAP carrying MSCHAPv2
        // (type 25). Otherwise the configured name is trimmed and lower-cased with English rules,
        // so " EapTls " becomes "eaptls" and maps to 13.
        if (!session.getAuthenticationRule().isDefaultProtocol()) {
            setEapProtocol(session, (byte) 25);
        } else {
            String protocol = StringUtil.trim(session.getAuthenticationRule().getDefaultProtocolSelect())
                    .toLowerCase(Locale.ENGLISH);
            setEapProtocol(session, EAP_TYPE_MAP.get(protocol));
        }
    }

    /**
     * @param sessionParam 会话信息
     * @param eapProtocol EAP 协议头
     */
    public static void setEapProtocol(AcmEapSession sessionParam, byte eapProtocol) {
        // The type is stored before the switch so that cases which rewrite it keep the rewritten
        // value. For example, 6 ends as 25, with a PEAP outer method and a GTC inner method.
        sessionParam.setEapProtocol(eapProtocol);
        switch (eapProtocol) {
            case 4:
                sessionParam.setOuterMethod(new AcmEapMD5Method());
                sessionParam.setInnerMethod(null);
                break;
            case 6:
                sessionParam.appendAuthProcessStep(589);
                sessionParam.setOuterMethod(new AcmEapPeapMethod());
                sessionParam.setInnerMethod(new AcmEapGtcMethod());
                sessionParam.setEapProtocol((byte) 25);
                break;
            case 21:
                sessionParam.appendAuthProcessStep(590);
                sessionParam.setOuterMethod(new AcmEapTtlsMethod());
                sessionParam.setInnerMethod(null);
                break;
            case 25:
                sessionParam.setOuterMethod(new AcmEapPeapMethod());
                sessionParam.setInnerMethod(new AcmEapMschapv2Method());
                break;
            case 13:
                sessionParam.appendAuthProcessStep(586);
                sessionParam.setOuterMethod(new AcmEapTlsMethod());
                sessionParam.setInnerMethod(null);
                break;
            // Only getSupportProtocol produces 110 and 111. Here they just record a step and store
            // 13 or 25, and leave the method objects already on the session unchanged.
            case 110:
                sessionParam.appendAuthProcessStep(587);
                sessionParam.setEapProtocol((byte) 13);
                break;
            case 111:
                sessionParam.appendAuthProcessStep(588);
                sessionParam.setEapProtocol((byte) 25);
                break;
            case 26:
                sessionParam.appendAuthProcessStep(585);
                sessionParam.setOuterMethod(new AcmEapMschapv2Method());
                sessionParam.setInnerMethod(null);
                break;
            // An unknown type keeps the raw value stored above and leaves both methods as they
            // were; only step 118 and an error log mark it.
            default:
                sessionParam.appendAuthProcessStep(118);
                log.error("not support EAP-TYPE");
                break;
        }
    }

    /**
     * 设置SESSION Inner协议
     * <br>
     *
     * @param session session参数 <br>
     * @param eapProtocolParam eap协议参数 <br>
     */
    public static void setInnerEapProtocol(AcmEapSession session, byte eapProtocolParam) {
        // Step 560 is recorded on every call before the type is checked. Unlike setEapProtocol,
        // this never changes the session's EAP type or its outer method.
        session.appendAuthProcessStep(560);
        switch (eapProtocolParam) {
            case 6:
                session.appendAuthProcessStep(589);
                session.setInnerMethod(new AcmEapGtcMethod());
                break;
            case 26:
                session.appendAuthProcessStep(585);
                session.setInnerMethod(new AcmEapMschapv2Method());
                break;
            case 13:
                session.appendAuthProcessStep(586);
                session.setInnerMethod(new AcmEapTlsMethod());
                break;
            default:
                session.appendAuthProcessStep(118);
                log.error("not support Inner EAP-TYPE : {}", eapProtocolParam);
                break;
        }
    }

    /**
     * Get supported protocol
     *
     * @param session AcmEap会话 <br>
     * @param support 支持列表 <br>
     * @return byte 支持协议类型 <br>
     */
    public static byte getSupportProtocol(AcmEapSession session, byte[] support) {
        // -1 means no alternative was found. The loop stops at the first entry that is either the
        // session's current type or one of 25, 4, 13, 6, 21, and skips any other code. Example:
        // support {26, 13, 25} on a session that is not XP and whose current type is 25 skips 26
        // and returns 13. With current type 13, the same list returns -1 at the second entry.
        byte resultSupportProtocol = -1;
        for (byte bt : support) {
            // 与当前会话协议相同时停止查找，返回-1
            if (bt == session.getEapProtocol()) {
                break;
            }
            if (bt == 25) {
                resultSupportProtocol = getEapPeapProtocol(session);
                break;
            }
            if (bt == 4) {
                resultSupportProtocol = 4;
                break;
            }
            if (bt == 13) {
                resultSupportProtocol = getEapTlsProtocol(session);
                break;
            }
            if (bt == 6) {
                resultSupportProtocol = 6;
                break;
            }
            if (bt == 21) {
                resultSupportProtocol = 21;
                break;
            }
        }
        return resultSupportProtocol;
    }

    /**
     * Returns 110 instead of 13 when the session reports isTsmXPSystem; setEapProtocol turns 110
     * back into 13 after recording step 587.
     */
    private static byte getEapTlsProtocol(AcmEapSession session) {
        byte resultSupportProtocol;
        if (session.isTsmXPSystem()) {
            resultSupportProtocol = 110;
        } else {
            resultSupportProtocol = 13;
        }
        return resultSupportProtocol;
    }

    /**
     * Returns 111 instead of 25 for XP sessions; setEapProtocol turns 111 back into 25 after
     * recording step 588.
     */
    private static byte getEapPeapProtocol(AcmEapSession session) {
        byte resultSupportProtocol;
        if (session.isTsmXPSystem()) {
            resultSupportProtocol = 111;
        } else {
            resultSupportProtocol = 25;
        }
        return resultSupportProtocol;
    }

    /**
     * 不支持的协议处理
     * <br>
     * @param request 请求 <br>
     * @param session EAP会话 <br>
     * @param eapAttr EAP内容 <br>
     */
    public static void unSpportProtocalHandler(RadiusRequest request, AcmEapSession session, EapMessage eapAttr) {
        // 构造 eap_failure 报文
        EapMessage eapMsg = EapMessage.buildEapFailure((byte) (eapAttr.getEapIdentifier() + 1));
        // The failure is stored as the session's last response. Its identifier is the peer's
        // identifier plus one, computed in byte arithmetic, so 0xFF wraps to 0x00.
        session.setLastResponseEap(eapMsg);

        // Error code 118 is the same value that setEapProtocol records as a process step for
        // unsupported types.
        request.setRadiusAuthErrorCode(118);

        // 封装EAP Failure到RADIUS Responce响应给用户
        AcmEapPacketHelper.generateEapFaiureResponse(request, session);

        // 认证结束，清除对应会话
        if (session.isFinished()) {
            log.info("session is finished. session is remove. session state= {}",
                    RadiusRequestBaseStaticHandler.bytesToString(session.getState().getAttributeByte()));
            // Before the session is removed from EapSessionManager, its process steps are copied
            // into the user's RADIUS log when a status and a log exist; if either is missing, the
            // copy is skipped.
            RadiusUserStatus rus = RadiusServer.getRadiusUserStatus(session.getState());
            Optional.ofNullable(rus).map(RadiusUserStatus::getRadiusLog)
                    .ifPresent(radiusLoginOrLogoutLog -> radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep()));
            EapSessionManager.getInstance().remove(session.getState());
        }
        // The in-use flag is cleared on every path, including when the session stays alive for
        // another round.
        session.getSessionUsing().set(false);
    }

}
