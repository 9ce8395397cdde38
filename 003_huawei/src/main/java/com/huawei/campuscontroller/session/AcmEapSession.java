/*
 * Holds the per-session state of one EAP authentication carried over RADIUS: the State attribute
 * for the session, the outer and inner EAP method objects, policy rules, account data and NAS
 * details copied from the request. Both constructors build a 16-byte State value of type 24 from a
 * single long written twice. The setters for error codes, data source and rules also append
 * timestamped entries to authProcessStep, a trace string in which each entry ends in "&&" and
 * fields within an entry are joined by "&". getAuthProcessStep returns that trace with the final
 * "&&" removed. closeSession releases the outer method and then the inner one.
 */
package com.huawei.campuscontroller.session;

import com.huawei.campus.core.util.KeyGenerator;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.method.AcmEapMethodInterface;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.radiusportal.domain.RadiusDeviceEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AcmEapSession
 *
 */
public final class AcmEapSession extends EapSession {
    /**
     * Magic Number:8
     */
    private static final int MAGIC_NUMBER_8 = 8;

    /**
     * Magic Number:16
     */
    private static final int MAGIC_NUMBER_16 = 16;

    /**
     * Magic Number:100
     */
    private static final int MAGIC_NUMBER_100 = 100;

    /**
     * tenantId
     */
    private String tenantId;

    /**
     * deviceGroupId
     */
    private String deviceGroupId;

    /**
     * authentication rule
     */
    private AuthenticationRuleEntity authenticationRule;

    /**
     * authorization rule
     */
    private AuthorizationRuleEntity authorizationRule;

    /**
     * authentication information
     */
    private AuthenticationInfo authInfo;

    /**
     * filter
     */
    private FilterRuleEntity filter;

    /**
     * tsmXPSystem
     */
    private boolean tsmXPSystem;

    /**
     * isFinished
     */
    private boolean isFinished;

    /**
     * state
     */
    private RadiusAttribute state;

    /**
     * innerMethod
     */
    private AcmEapMethodInterface innerMethod;

    /**
     * outerMethod
     */
    private AcmEapMethodInterface outerMethod;

    /**
     * eapProtocol
     */
    private byte eapProtocol = 25;

    /**
     * sessionUsing
     */
    private AtomicBoolean sessionUsing = new AtomicBoolean(false);

    /**
     * agentVersion
     */
    private int agentVersion = 100;

    /**
     * identifier of the last received packet
     */
    private byte lastRecvIdentifier;

    /**
     * username and assist indentity check
     */
    private boolean identResult;

    /**
     * user name and assist the authority
     */
    private boolean accountVerifyResult;

    /**
     * username
     */
    private byte[] accountName;

    /**
     * account
     */
    private AccountEntity account;

    /**
     * radius client
     */
    private RadiusDeviceEntity radiusClient;

    /**
     * calledStationId
     */
    private String calledStationId;

    /**
     * nasPortPort
     */
    private String nasPortPort;

    /**
     * nasPortVlan
     */
    private String nasPortVlan;

    /**
     * nasIpAddr
     */
    private String nasIpAddr;

    /**
     * nasPortId
     */
    private String nasPortId;

    /**
     * accessDeviceInfo
     */
    private String accessDeviceInfo;

    /**
     * framedIPAddress
     */
    private String framedIPAddress;

    /**
     * stationId
     */
    private String stationId;

    /**
     * isAgent
     */
    private boolean isAgent;

    /**
     * orgId
     */
    private String orgId;

    /**
     * userType
     */
    private int userType;

    /**
     * RadiusAuthErrorCode
     */
    private int radiusAuthErrorCode = -1;

    /**
     * authResult
     */
    private AuthResult authResult;

    /**
     * authentiationProtocal
     */
    private int authentiationProtocal = -1;

    /**
     * firstEapMessageFlag
     */
    private boolean firstEapMessageFlag = true;

    /**
     * innerAccountInfoChange
     */
    private boolean innerAccountInfoChange;

    /**
     * dataSource
     */
    private String dataSource;

    /**
     * dataSourceId
     */
    private String dataSourceId;

    /**
     * dataSourceType
     */
    private int dataSourceType;

    private boolean adComputerNameAuth;

    /**
     * wirelessInnerAuthAccountChange
     */
    private boolean wirelessInnerAuthAccountChange;

    /**
     * wirelessAuth
     */
    private boolean wirelessAuth;

    /**
     * peapVersion
     */
    private byte peapVersion;

    /**
     * fastReconnect
     */
    private boolean fastReconnect;

    /**
     * Trace of the steps so far. Every append ends in "&&", and getAuthProcessStep relies on that
     * when it strips the last two characters. The trace starts empty, so a session built with the
     * no-argument constructor reports "".
     */
    private String authProcessStep = "";

    private String traceSessionID;

    private String terminalIMSI;

    private String terminalESN;

    private EndpointEntity endpointEntity;

    private List<String> scConfigList;

    private String portal1xUserName;

    private boolean outMethodPeapError;

    /**
     * create a AcmEapSession object
     */
    public AcmEapSession() {
        // The State value is 16 bytes long: the same long from KeyGenerator.generateLongKey is
        // written at offset 0 and again at offset 8, so both halves are equal.
        byte[] stateValue = new byte[MAGIC_NUMBER_16];
        long temp = KeyGenerator.generateLongKey();
        RadiusRequestBaseStaticHandler.setLong(stateValue, 0, temp);
        RadiusRequestBaseStaticHandler.setLong(stateValue, MAGIC_NUMBER_8, temp);
        // The attribute wraps stateValue directly, with a length of 16; type 24 is the State
        // attribute of RADIUS.
        this.state = new RadiusAttribute(stateValue, 0, (byte) 16);
        this.state.setType((byte) 24);
    }

    /**
     * create a AcmEapSession object
     *
     * @param request request
     */
    public AcmEapSession(RadiusRequest request) {
        // Same State construction as the no-argument constructor; the two must stay in step if the
        // State format changes.
        byte[] stateValue = new byte[MAGIC_NUMBER_16];
        long temp = KeyGenerator.generateLongKey();
        RadiusRequestBaseStaticHandler.setLong(stateValue, 0, temp);
        RadiusRequestBaseStaticHandler.setLong(stateValue, MAGIC_NUMBER_8, temp);
        this.state = new RadiusAttribute(stateValue, 0, (byte) 16);
        this.state.setType((byte) 24);

        // Carries over the request's trace as the first entry, then records step 542 with the
        // current time. Example: a request trace of "501&1000" at time 2000 gives
        // "501&1000&&542&2000&&", which getAuthProcessStep reads back as "501&1000&&542&2000". A
        // null request trace becomes the text "null" through string concatenation.
        this.authProcessStep += (request.getAuthProcessStep() + "&&");
        appendAuthProcessStep(542);

        // Tenant and device group are filled only by this constructor; the no-argument constructor
        // leaves them null until their setters are called.
        this.setTenantId(request.getTenantId());
        this.setDeviceGroupId(request.getDeviceGroupId());
    }

    /**
     * close session
     */
    public void closeSession() {
        // The outer method is cleaned before the inner one, and a null method is skipped. Both
        // references are kept, so a second call cleans them again.
        if (this.outerMethod != null) {
            this.outerMethod.clean();
        }

        if (this.innerMethod != null) {
            this.innerMethod.clean();
        }
    }

    /**
     * Replaces the default value of 25 that the field starts with.
     */
    public void setEapProtocol(byte eapProtocol) {
        this.eapProtocol = eapProtocol;
    }

    /**
     * get account name
     *
     * @return accountName
     */
    public byte[] getAccountName() {
        // Returns a copy so callers cannot change the stored bytes; null stays null.
        return null == this.accountName ? null : this.accountName.clone();
    }

    /**
     * set account name
     *
     * @param accountName accountName
     */
    public void setAccountName(byte[] accountName) {
        // Stores a copy, so later changes to the caller's array do not reach the session.
        this.accountName = null == accountName ? null : accountName.clone();
    }

    /**
     * parse request parameter
     *
     * @param request RadiusRequest
     */
    public void setAccountBindingParameter(RadiusRequest request) {
        // A null request leaves the session unchanged.
        if (request == null) {
            return;
        }

        this.setRadiusClient(request.getRadiusClient());
        // setRemoteIp is inherited from EapSession. nasPortId and calledStationId are not copied
        // by this method.
        this.setRemoteIp(request.getRemoteIp());
        this.setNasIpAddr(request.getNasIpAddr());
        this.setNasPortPort(request.getNasPortPort());
        this.setNasPortVlan(request.getNasPortVlan());
        this.setFramedIPAddress(request.getFramedIPAddress());
        this.setStationId(request.getStationId());
        this.setAccessDeviceInfo(request.getAccessDeviceInfo());
    }

    /**
     * set the radius auth error code and record it as a process step if not 0
     *
     * @param radiusAuthErrorCode radius auth error code
     */
    public void setRadiusAuthErrorCode(int radiusAuthErrorCode) {
        this.radiusAuthErrorCode = radiusAuthErrorCode;

        // Code 0 is stored but not traced; any other code is appended with a timestamp. Example:
        // code 3 at time 5000 adds "3&5000&&". Until a setter runs, the stored code stays at its
        // default of -1.
        if (radiusAuthErrorCode != 0) {
            appendAuthProcessStep(radiusAuthErrorCode);
        }
    }

    /**
     * Stores radiusAuthErrorCode, but the trace records errorCode and applicationCode instead,
     * with "##" in front of the application code. Example: errorCode 7 and applicationCode 3 at
     * time 9 add "7&##3&9&&".
     */
    public void setRadiusAuthErrorCodeAndAuthenProcessParam(int radiusAuthErrorCode, int errorCode, int applicationCode) {
        this.radiusAuthErrorCode = radiusAuthErrorCode;

        if (radiusAuthErrorCode != 0) {
            appendAuthProcessStep(errorCode + "&" + "##" + applicationCode);
        }
    }

    /**
     * Stores the code with no trace entry, even when it is non-zero.
     */
    public void setAuthErrorCodeWithoutAppendStep(int radiusAuthErrorCode) {
        this.radiusAuthErrorCode = radiusAuthErrorCode;
    }

    /**
     * Stores the value even when it is empty or null, but only a non-empty value is traced, under
     * tag 509. Each "&" is replaced by "%" so the name cannot split the trace into extra fields.
     * Example: "ldap&1" at time 7 adds "509&ldap%1&7&&".
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;

        if (!StringUtil.isStringEmpty(dataSource)) {
            appendAuthProcessStep("509&" + dataSource.replace("&", "%"));
        }
    }

    /**
     * Traces under the same 509 tag as setDataSource but leaves the dataSource field unchanged.
     */
    public void addDataSourceStep(String dataSourceStep) {
        if (!StringUtil.isStringEmpty(dataSourceStep)) {
            appendAuthProcessStep("509&" + dataSourceStep.replace("&", "%"));
        }
    }

    /**
     * The rule is stored even when null. Only a rule with a non-empty name is traced, under tag
     * 508, with "&" escaped to "%".
     */
    public void setAuthenticationRule(AuthenticationRuleEntity authenticationRule) {
        this.authenticationRule = authenticationRule;

        if (authenticationRule != null && !StringUtil.isStringEmpty(authenticationRule.getName())) {
            appendAuthProcessStep("508&" + authenticationRule.getName().replace("&", "%"));
        }
    }

    /**
     * Same pattern as setAuthenticationRule, but the trace tag is 514.
     */
    public void setAuthorizationRule(AuthorizationRuleEntity authorizationRule) {
        this.authorizationRule = authorizationRule;

        if (authorizationRule != null && !StringUtil.isStringEmpty(authorizationRule.getName())) {
            appendAuthProcessStep("514&" + authorizationRule.getName().replace("&", "%"));
        }
    }

    public String getAuthProcessStep() {
        // Removes the "&&" that ends the last entry. Only a blank or whitespace-only trace is
        // returned as is, so a non-blank trace must end in "&&", which the constructor and every
        // append method in this class keep.
        if (!StringUtil.isTrimStrEmpty(authProcessStep)) {
            return authProcessStep.substring(0, this.authProcessStep.length() - "&&".length());
        }

        return authProcessStep;
    }

    /**
     * add auth handler without timestamp
     *
     * @param newAuthProcessStep newAuthProcessStep
     */
    public void appendAuthProcessStepNoTime(String newAuthProcessStep) {
        // Adds an entry with no "&" and time suffix. Example: "600" adds "600&&".
        this.authProcessStep += (newAuthProcessStep + "&&");
    }

    /**
     * add auth process with timestamp
     *
     * @param newAuthProcessStep value
     */
    public void appendAuthProcessStep(String newAuthProcessStep) {
        // Each call reads the clock, so every entry records when it was appended, in milliseconds
        // since the epoch. The trace grows with every call.
        long recvTime = System.currentTimeMillis();
        this.authProcessStep += (newAuthProcessStep + "&" + recvTime + "&&");
    }

    /**
     * add auth process with timestamp
     *
     * @param newAuthProcessStep value
     */
    public void appendAuthProcessStep(int newAuthProcessStep) {
        // Same entry format as the String overload, using the int's decimal text.
        long recvTime = System.currentTimeMillis();
        this.authProcessStep += (newAuthProcessStep + "&" + recvTime + "&&");
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public AuthenticationRuleEntity getAuthenticationRule() {
        return authenticationRule;
    }

    public AuthorizationRuleEntity getAuthorizationRule() {
        return authorizationRule;
    }

    public AuthenticationInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(AuthenticationInfo authInfo) {
        this.authInfo = authInfo;
    }

    public FilterRuleEntity getFilter() {
        return filter;
    }

    public void setFilter(FilterRuleEntity filter) {
        this.filter = filter;
    }

    public boolean isTsmXPSystem() {
        return tsmXPSystem;
    }

    public void setTsmXPSystem(boolean tsmXPSystem) {
        this.tsmXPSystem = tsmXPSystem;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public RadiusAttribute getState() {
        return state;
    }

    /**
     * Replaces the State built by the constructor. getState returns the stored object itself, not
     * a copy, unlike getAccountName.
     */
    public void setState(RadiusAttribute state) {
        this.state = state;
    }

    public AcmEapMethodInterface getInnerMethod() {
        return innerMethod;
    }

    public void setInnerMethod(AcmEapMethodInterface innerMethod) {
        this.innerMethod = innerMethod;
    }

    public AcmEapMethodInterface getOuterMethod() {
        return outerMethod;
    }

    public void setOuterMethod(AcmEapMethodInterface outerMethod) {
        this.outerMethod = outerMethod;
    }

    public byte getEapProtocol() {
        return eapProtocol;
    }

    /**
     * Returns the AtomicBoolean itself, which starts false, so a caller holding it changes the
     * session's own flag.
     */
    public AtomicBoolean getSessionUsing() {
        return sessionUsing;
    }

    /**
     * Swaps in a new object; any holder of the old AtomicBoolean no longer sees the session's
     * flag.
     */
    public void setSessionUsing(AtomicBoolean sessionUsing) {
        this.sessionUsing = sessionUsing;
    }

    public int getAgentVersion() {
        return agentVersion;
    }

    public void setAgentVersion(int agentVersion) {
        this.agentVersion = agentVersion;
    }

    public byte getLastRecvIdentifier() {
        return lastRecvIdentifier;
    }

    public void setLastRecvIdentifier(byte lastRecvIdentifier) {
        this.lastRecvIdentifier = lastRecvIdentifier;
    }

    public boolean isIdentResult() {
        return identResult;
    }

    public void setIdentResult(boolean identResult) {
        this.identResult = identResult;
    }

    public boolean isAccountVerifyResult() {
        return accountVerifyResult;
    }

    public void setAccountVerifyResult(boolean accountVerifyResult) {
        this.accountVerifyResult = accountVerifyResult;
    }

    public AccountEntity getAccount() {
        return account;
    }

    public void setAccount(AccountEntity account) {
        this.account = account;
    }

    public RadiusDeviceEntity getRadiusClient() {
        return radiusClient;
    }

    public void setRadiusClient(RadiusDeviceEntity radiusClient) {
        this.radiusClient = radiusClient;
    }

    public String getCalledStationId() {
        return calledStationId;
    }

    public void setCalledStationId(String calledStationId) {
        this.calledStationId = calledStationId;
    }

    public String getNasPortPort() {
        return nasPortPort;
    }

    public void setNasPortPort(String nasPortPort) {
        this.nasPortPort = nasPortPort;
    }

    public String getNasPortVlan() {
        return nasPortVlan;
    }

    public void setNasPortVlan(String nasPortVlan) {
        this.nasPortVlan = nasPortVlan;
    }

    public String getNasIpAddr() {
        return nasIpAddr;
    }

    public void setNasIpAddr(String nasIpAddr) {
        this.nasIpAddr = nasIpAddr;
    }

    public String getNasPortId() {
        return nasPortId;
    }

    public void setNasPortId(String nasPortId) {
        this.nasPortId = nasPortId;
    }

    public String getAccessDeviceInfo() {
        return accessDeviceInfo;
    }

    public void setAccessDeviceInfo(String accessDeviceInfo) {
        this.accessDeviceInfo = accessDeviceInfo;
    }

    public String getFramedIPAddress() {
        return framedIPAddress;
    }

    public void setFramedIPAddress(String framedIPAddress) {
        this.framedIPAddress = framedIPAddress;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public boolean isAgent() {
        return isAgent;
    }

    public void setAgent(boolean isAgent) {
        this.isAgent = isAgent;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Returns -1 until one of the three error-code setters is called.
     */
    public int getRadiusAuthErrorCode() {
        return radiusAuthErrorCode;
    }

    public AuthResult getAuthResult() {
        return authResult;
    }

    public void setAuthResult(AuthResult authResult) {
        this.authResult = authResult;
    }

    public int getAuthentiationProtocal() {
        return authentiationProtocal;
    }

    public void setAuthentiationProtocal(int authentiationProtocal) {
        this.authentiationProtocal = authentiationProtocal;
    }

    public boolean isFirstEapMessageFlag() {
        return firstEapMessageFlag;
    }

    public void setFirstEapMessageFlag(boolean firstEapMessageFlag) {
        this.firstEapMessageFlag = firstEapMessageFlag;
    }

    public boolean isInnerAccountInfoChange() {
        return innerAccountInfoChange;
    }

    public void setInnerAccountInfoChange(boolean innerAccountInfoChange) {
        this.innerAccountInfoChange = innerAccountInfoChange;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public boolean isAdComputerNameAuth() {
        return adComputerNameAuth;
    }

    public void setAdComputerNameAuth(boolean adComputerNameAuth) {
        this.adComputerNameAuth = adComputerNameAuth;
    }

    public boolean isWirelessInnerAuthAccountChange() {
        return wirelessInnerAuthAccountChange;
    }

    public void setWirelessInnerAuthAccountChange(boolean wirelessInnerAuthAccountChange) {
        this.wirelessInnerAuthAccountChange = wirelessInnerAuthAccountChange;
    }

    public boolean isWirelessAuth() {
        return wirelessAuth;
    }

    public void setWirelessAuth(boolean wirelessAuth) {
        this.wirelessAuth = wirelessAuth;
    }

    public byte getPeapVersion() {
        return peapVersion;
    }

    public void setPeapVersion(byte peapVersion) {
        this.peapVersion = peapVersion;
    }

    public boolean isFastReconnect() {
        return fastReconnect;
    }

    public void setFastReconnect(boolean fastReconnect) {
        this.fastReconnect = fastReconnect;
    }

    public String getTraceSessionID() {
        return traceSessionID;
    }

    public void setTraceSessionID(String traceSessionID) {
        this.traceSessionID = traceSessionID;
    }

    public String getTerminalIMSI() {
        return terminalIMSI;
    }

    public void setTerminalIMSI(String terminalIMSI) {
        this.terminalIMSI = terminalIMSI;
    }

    public String getTerminalESN() {
        return terminalESN;
    }

    public void setTerminalESN(String terminalESN) {
        this.terminalESN = terminalESN;
    }

    public EndpointEntity getEndpointEntity() {
        return endpointEntity;
    }

    public void setEndpointEntity(EndpointEntity endpointEntity) {
        this.endpointEntity = endpointEntity;
    }

    public List<String> getScConfigList() {
        return scConfigList;
    }

    public void setScConfigList(List<String> scConfigList) {
        this.scConfigList = scConfigList;
    }

    public String getPortal1xUserName() {
        return portal1xUserName;
    }

    public void setPortal1xUserName(String portal1xUserName) {
        this.portal1xUserName = portal1xUserName;
    }

    public boolean isOutMethodPeapError() {
        return outMethodPeapError;
    }

    public void setOutMethodPeapError(boolean outMethodPeapError) {
        this.outMethodPeapError = outMethodPeapError;
    }
}
