package com.huawei.secospace.component.trace.entity;

import com.huawei.campus.core.util.ControllerAddressUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The type Trace log entity.
 *
 */
public class TraceLogEntity {
    /** id */
    private String id;

    /** 跟踪日志类型 详情见TraceType */
    private int traceType;

    /** 租户ID */
    private String tenantId;

    /** 跟踪开始时间 */
    private long traceBeginTime;

    /** 跟踪结束时间 */
    private long traceEndTime;

    /** 用户名 */
    private String userName;

    /** 用户类型 */
    private int userType;

    /** 设备IP */
    private String deviceIp;

    /** 设备MAC地址
     * 格式规范：MM-MM-SS-SS-SS-SS
     */
    private String deviceMac;

    /** 设备组ID */
    private String deviceGroupId;

    /** 终端IP */
    private String terminalIp;

    /** 终端IPV6 */
    private String terminalIpv6;

    /** 终端MAC地址
     * 格式规范：MM-MM-SS-SS-SS-SS
     */
    private String terminalMac;

    /** 接入PE服务器 */
    private String serverIp;

    /** 协议类型 */
    private int protocolType;

    /** 业务类型 */
    private int businessType;

    /** 事件类型 */
    private int eventType;

    /** 认证结果 0-成功 1-失败 */
    private int result;

    /** 错误码 存在错误时填写 格式规范：请参见详细错误定义 */
    private String errorCode;

    /** 修复指导 错误指导 */
    private String fixSuggestion;

    /** 认证规则 */
    private String authenticationRuleName;

    /** 授权规则 */
    private String authorizationRuleName;

    /** 认证流程 数据结构 */
    private List<TraceDetail> detailProcess = new ArrayList<>();

    /** 附加信息 */
    private List<String> additionalInfo = new ArrayList<>();

    /**
     * Instantiates a new Trace log entity.
     */
    public TraceLogEntity() {
        // Begin time defaults to construction time in epoch milliseconds; end time stays 0 until
        // setTraceEndTime is called.
        this.traceBeginTime = System.currentTimeMillis();
        // Random UUID gives each trace its own id; the sender uses it as the message id and in its
        // success log.
        this.id = UUID.randomUUID().toString();
        // serverIp defaults to this controller's address; setServerIp can override it.
        this.serverIp = ControllerAddressUtil.getLocalControllerAddress();
    }


    /**
     * Add step.
     *
     * @param stepCode  the step code
     * @param param     the param
     * @param errorFlag the error flag
     */
    public void addStep(String stepCode, String[] param, boolean errorFlag) {
        // Appends one step. Numbers are 1-based from the current list size: with 2 steps already
        // present the new one is step 3. A list swapped in via setDetailProcess continues
        // numbering from its own size.
        TraceDetail traceDetail = new TraceDetail();
        traceDetail.setStepNum(detailProcess.size() + 1);
        traceDetail.setStepCode(stepCode);
        // Null becomes an empty array because setParam clones its argument and would throw on
        // null.
        traceDetail.setParam(param == null ? new String[] {} : param);
        // Each step carries its own timestamp, separate from traceBeginTime.
        traceDetail.setTime(System.currentTimeMillis());
        traceDetail.setErrorFlag(errorFlag);
        this.detailProcess.add(traceDetail);
        // An error step marks the whole trace failed (result 1) and records its step code as the
        // error code. A later error step overwrites the code, so the last failing step wins; a
        // later successful step never resets result to 0.
        if (errorFlag) {
            this.setResult(1);
            this.setErrorCode(stepCode);
        }

    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets trace type.
     *
     * @param traceType the trace type
     */
    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }

    /**
     * Sets tenant id.
     *
     * @param tenantId the tenant id
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Sets trace begin time.
     *
     * @param traceBeginTime the trace begin time
     */
    public void setTraceBeginTime(long traceBeginTime) {
        this.traceBeginTime = traceBeginTime;
    }

    /**
     * Sets trace end time.
     *
     * @param traceEndTime the trace end time
     */
    public void setTraceEndTime(long traceEndTime) {
        this.traceEndTime = traceEndTime;
    }

    /**
     * Sets user name.
     *
     * @param userName the user name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Sets user type.
     *
     * @param userType the user type
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Sets device ip.
     *
     * @param deviceIp the device ip
     */
    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    /**
     * Sets device mac.
     *
     * @param deviceMac the device mac
     */
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * Sets device group id.
     *
     * @param deviceGroupId the device group id
     */
    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * Sets terminal ip.
     *
     * @param terminalIp the terminal ip
     */
    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }


    /**
     * Sets terminal ipv 6.
     *
     * @param terminalIpv6 the terminal ipv 6
     */
    public void setTerminalIpv6(String terminalIpv6) {
        this.terminalIpv6 = terminalIpv6;
    }

    /**
     * Sets terminal mac.
     *
     * @param terminalMac the terminal mac
     */
    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    /**
     * Sets server ip.
     *
     * @param serverIp the server ip
     */
    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    /**
     * Sets protocol type.
     *
     * @param protocolType the protocol type
     */
    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * Sets business type.
     *
     * @param businessType the business type
     */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /**
     * Sets event type.
     *
     * @param eventType the event type
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Sets result.
     *
     * @param result the result
     */
    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Sets error code.
     *
     * @param errorCode the error code
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Sets fix suggestion.
     *
     * @param fixSuggestion the fix suggestion
     */
    public void setFixSuggestion(String fixSuggestion) {
        this.fixSuggestion = fixSuggestion;
    }

    /**
     * Sets authentication rule name.
     *
     * @param authenticationRuleName the authentication rule name
     */
    public void setAuthenticationRuleName(String authenticationRuleName) {
        this.authenticationRuleName = authenticationRuleName;
    }

    /**
     * Sets authorization rule name.
     *
     * @param authorizationRuleName the authorization rule name
     */
    public void setAuthorizationRuleName(String authorizationRuleName) {
        this.authorizationRuleName = authorizationRuleName;
    }

    /**
     * Sets detail process.
     *
     * @param detailProcess the detail process
     */
    public void setDetailProcess(List<TraceDetail> detailProcess) {
        // Stored by reference; a null list makes the next addStep throw NullPointerException.
        this.detailProcess = detailProcess;
    }

    /**
     * Sets additional info.
     *
     * @param additionalInfo the additional info
     */
    public void setAdditionalInfo(List<String> additionalInfo) {
        // Stored by reference; the sender calls isEmpty() on this list, so it must not be null
        // when the entity is reported.
        this.additionalInfo = additionalInfo;
    }



    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Gets trace type.
     *
     * @return the trace type
     */
    public int getTraceType() {
        return traceType;
    }

    /**
     * Gets tenant id.
     *
     * @return the tenant id
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * Gets trace begin time.
     *
     * @return the trace begin time
     */
    public long getTraceBeginTime() {
        return traceBeginTime;
    }

    /**
     * Gets trace end time.
     *
     * @return the trace end time
     */
    public long getTraceEndTime() {
        return traceEndTime;
    }

    /**
     * Gets user name.
     *
     * @return the user name
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Gets user type.
     *
     * @return the user type
     */
    public int getUserType() {
        return userType;
    }

    /**
     * Gets device ip.
     *
     * @return the device ip
     */
    public String getDeviceIp() {
        return deviceIp;
    }

    /**
     * Gets device mac.
     *
     * @return the device mac
     */
    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * Gets device group id.
     *
     * @return the device group id
     */
    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    /**
     * Gets terminal ip.
     *
     * @return the terminal ip
     */
    public String getTerminalIp() {
        return terminalIp;
    }

    /**
     * Gets terminal ipv 6.
     *
     * @return the terminal ipv 6
     */
    public String getTerminalIpv6() {
        return terminalIpv6;
    }

    /**
     * Gets terminal mac.
     *
     * @return the terminal mac
     */
    public String getTerminalMac() {
        return terminalMac;
    }

    /**
     * Gets server ip.
     *
     * @return the server ip
     */
    public String getServerIp() {
        return serverIp;
    }

    /**
     * Gets protocol type.
     *
     * @return the protocol type
     */
    public int getProtocolType() {
        return protocolType;
    }

    /**
     * Gets business type.
     *
     * @return the business type
     */
    public int getBusinessType() {
        return businessType;
    }

    /**
     * Gets event type.
     *
     * @return the event type
     */
    public int getEventType() {
        return eventType;
    }

    /**
     * Gets result.
     *
     * @return the result
     */
    public int getResult() {
        return result;
    }

    /**
     * Gets error code.
     *
     * @return the error code
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Gets fix suggestion.
     *
     * @return the fix suggestion
     */
    public String getFixSuggestion() {
        return fixSuggestion;
    }

    /**
     * Gets authentication rule name.
     *
     * @return the authentication rule name
     */
    public String getAuthenticationRuleName() {
        return authenticationRuleName;
    }

    /**
     * Gets authorization rule name.
     *
     * @return the authorization rule name
     */
    public String getAuthorizationRuleName() {
        return authorizationRuleName;
    }

    /**
     * Gets detail process.
     *
     * @return the detail process
     */
    public List<TraceDetail> getDetailProcess() {
        // Returns the live list; adding or removing entries here changes this entity and the
        // numbering of later addStep calls.
        return detailProcess;
    }

    /**
     * Gets additional info.
     *
     * @return the additional info
     */
    public List<String> getAdditionalInfo() {
        // Returns the live list; callers append extra info to it directly.
        return additionalInfo;
    }


}
