/*
 * Carries per-request authentication state on top of RadiusRequestBase: the EAP and PAP session
 * objects, flags for PAP closing, two-factor and auto access, a list of security-center settings,
 * and the chosen process policy. Error codes and policy choices are also written as authentication
 * process steps, either on this request or in the attached EAP session. That session should be set
 * before calling the step-recording setters, since each one checks it at call time.
 */
package com.huawei.campuscontroller.request;

import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.AcmPapSession;

import java.util.List;

/**
 * 封装认证请求报文<br>
 */
public class RadiusRequest extends RadiusRequestBase {
    /**
     * EAP认证状态机
     */
    private AcmEapSession acmEapSession;

    /**
     * Pap认证状态机
     */
    private AcmPapSession acmPapSession;

    /**
     * Starts true, so PAP handling is marked for closing unless a caller clears it.
     */
    private boolean papIsNeedClose = true;
    /**
     * Starts false and changes only through its setter.
     */
    private boolean twoFactorAuth; // 是否双因子认证

    private boolean autoAccess;

    private boolean twoFactorAuthContinue;

    /**
     * 安全中心配置
     */
    private List<String> scConfigList;

    /**
     * 认证处理策略，设置时按0、1、2记录对应的认证步骤
     */
    private int authenProcessPolicy = 0;

    /**
     * 设置错误码，并记录到认证步骤及EapSession中
     */
    public void setRadiusAuthErrorCode(int radiusAuthErrorCode) {
        // The code is stored even when it is 0 or -1, but those two values add no process step.
        this.radiusAuthErrorCode = radiusAuthErrorCode;

        // 存储authErrorCode到EapSession
        if (radiusAuthErrorCode != 0
                && radiusAuthErrorCode != -1) {
            // Steps are written to both this request and the EAP session when one is attached,
            // unlike setAuthenProcessPolicy, which writes to only one of them.
            appendAuthProcessStep(radiusAuthErrorCode);
            if (this.getAcmEapSession() != null) {
                this.getAcmEapSession().appendAuthProcessStep(radiusAuthErrorCode);
            }
        }
    }

    /**
     * 设置错误码并附带认证参数码，记录到认证步骤及EapSession中
     */
    public void setRadiusAuthErrorCodeAndFillAuthenParamCode(int radiusAuthErrorCode, int authenParamCode) {
        // Passes -1 as the step, so the error code itself becomes the step.
        setRadiusAuthErrorCodeAndFillAuthenParamCode(radiusAuthErrorCode, -1, authenParamCode);
    }

    /**
     * 设置错误码并附带认证参数码，记录到认证步骤及EapSession中；processStep为-1时以错误码作为步骤
     */
    public void setRadiusAuthErrorCodeAndFillAuthenParamCode(int radiusAuthErrorCode, int processStep,
                                                             int authenParamCode) {
        // As with the single-argument setter, codes 0 and -1 are stored but add no step.
        this.radiusAuthErrorCode = radiusAuthErrorCode;
        int authStep = processStep;
        if (processStep == -1) {
            authStep = radiusAuthErrorCode;
        }
        // The step text is the step, "&##", then the parameter code: error 100, step -1 and
        // parameter 7 give "100&##7".
        final String authStepWithParam = authStep + "&" + "##" + authenParamCode;
        if (radiusAuthErrorCode != 0
                && radiusAuthErrorCode != -1) {
            appendAuthProcessStep(authStepWithParam);
            if (this.getAcmEapSession() != null) {
                this.getAcmEapSession().appendAuthProcessStep(authStepWithParam);
            }
        }
    }

    public boolean isPapIsNeedClose() {
        return papIsNeedClose;
    }

    public void setPapIsNeedClose(boolean papIsNeedClose) {
        this.papIsNeedClose = papIsNeedClose;
    }

    public boolean isTwoFactorAuth() {
        return twoFactorAuth;
    }

    public void setTwoFactorAuth(boolean twoFactorAuth) {
        this.twoFactorAuth = twoFactorAuth;
    }

    @Override
    public int getAuthenProcessPolicy() {
        return authenProcessPolicy;
    }

    public void setAuthenProcessPolicy(int authenProcessPolicy) {
        // The field starts at 0 but records nothing until this setter is called. Values 0, 1 and 2
        // add steps 533, 534 and 535. Any other value is only stored. The step goes to the EAP
        // session if one is attached, otherwise to this request.
        this.authenProcessPolicy = authenProcessPolicy;

        // 按策略记录认证步骤
        if (0 == authenProcessPolicy) {
            if (acmEapSession != null) {
                acmEapSession.appendAuthProcessStep(533);
            } else {
                appendAuthProcessStep(533);
            }
        }
        if (1 == authenProcessPolicy) {
            if (acmEapSession != null) {
                acmEapSession.appendAuthProcessStep(534);
            } else {
                appendAuthProcessStep(534);
            }
        }
        if (2 == authenProcessPolicy) {
            if (acmEapSession != null) {
                acmEapSession.appendAuthProcessStep(535);
            } else {
                appendAuthProcessStep(535);
            }
        }
    }

    public AcmEapSession getAcmEapSession() {
        return acmEapSession;
    }

    public void setAcmEapSession(AcmEapSession acmEapSession) {
        this.acmEapSession = acmEapSession;
    }

    public AcmPapSession getAcmPapSession() {
        return acmPapSession;
    }

    public void setAcmPapSession(AcmPapSession acmPapSession) {
        this.acmPapSession = acmPapSession;
    }

    public void setTwoFactorAuthContinue(boolean twoFactorAuthContinue) {
        this.twoFactorAuthContinue = twoFactorAuthContinue;
    }

    public boolean isTwoFactorAuthContinue() {
        return twoFactorAuthContinue;
    }

    public void setAutoAccess(boolean autoAccess) {
        this.autoAccess = autoAccess;
    }

    public boolean isAutoAccess() {
        return autoAccess;
    }

    public List<String> getScConfigList() {
        return scConfigList;
    }

    public void setScConfigList(List<String> scConfigList) {
        this.scConfigList = scConfigList;
    }

}
