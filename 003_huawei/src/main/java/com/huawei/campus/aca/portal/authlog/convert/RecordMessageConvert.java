/*
 * Turns one RADIUS login or logout record into the serialized bytes of a RadiusLogMessage
 * protobuf. convertLogToAuthLogMsg fills the fields common to both kinds of record, then branches
 * on getAuthOrAccounting: 0 takes the authentication path (processAuthLog), any other value the
 * accounting path (processAccLog). Both paths lean on AuthLogConverUtil helpers, and later setters
 * overwrite earlier ones on the same builder, so call order decides the final value. The clearest
 * case is the termination reason code: each path first writes a default ("0" for authentication,
 * "1" for accounting) and then lets a non-blank reason code from the record replace it.
 */
package com.huawei.campus.aca.portal.authlog.convert;

import com.google.common.base.Charsets;
import com.google.protobuf.ByteString;
import com.huawei.campus.account.service.portal.authlog.proto.RadiusLogMsg;
import com.huawei.campus.account.service.portal.authlog.proto.RadiusLogMsg.RadiusLogMessage.Builder;
import com.huawei.campus.alarm.RadiusAuthResultSchedule;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.util.PolicyCenterConstants;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius Log To Authlog Message Convert Util class
 *
 */
public final class RecordMessageConvert {
    /**
     * Used only for the debug message written when the record has no other RADIUS attributes.
     */
    private static final Logger log = LoggerFactory.getLogger(RecordMessageConvert.class);

    // Default authentication type code when the service type has no mapped auth mode code
    private static final int NUM_8 = 8;

    // Service Type - Server type (Unknown Protocol)
    private static final int UNKNOWN_AUTHEN_TYPE = 99;

    // Max length of the other radius attributes before truncation
    private static final int ATTR_MAX = 800;

    private RecordMessageConvert() {
    }

    /**
     * Convert Log to AuthLogMsg
     *
     * @param logEntity the log entity
     * @return the byte [ ]
     */
    public static byte[] convertLogToAuthLogMsg(RadiusLoginOrLogoutLog logEntity) {
        RadiusLogMsg.RadiusLogMessage.Builder authBuilder = RadiusLogMsg.RadiusLogMessage.newBuilder();
        authBuilder.setLogType(logEntity.getAuthOrAccounting());
        // The NAS port ID is split on ';' into key=value pairs, and vlanid pairs are dropped. For
        // example "slot=0;subslot=1;port=3;vlanid=10" gives "0/1/3", while
        // "slot=0;subslot=2;port=3" gives "Eth-Trunk3" because a subslot of 2 switches to the
        // trunk form. An empty ID gives "".
        authBuilder.setAuthDevicePort(AuthLogConverUtil.convertNasportId2DevicePort(logEntity.getNasPortId()));

        // Use the access device port when present, otherwise the port derived from the NAS port ID
        authBuilder.setAccessDevicePort(StringUtil.isStringEmpty(logEntity.getAccessDevicePort())
                ? authBuilder.getAuthDevicePort() : logEntity.getAccessDevicePort());
        // Only the value 0 counts as an authentication record; any other value is handled as
        // accounting.
        if (logEntity.getAuthOrAccounting() == 0) {
            // Only authentication records are queued to the RadiusAuthResultSchedule singleton,
            // and this happens before the message is built.
            RadiusAuthResultSchedule.getInstance().addToAddQueue(logEntity);
            processAuthLog(logEntity, authBuilder);
        } else {
            processAccLog(logEntity, authBuilder);
        }

        // Set endpoint device and OS group information
        AuthLogConverUtil.initEndpointGroupInfo(logEntity, authBuilder);

        // These fields are set after either path, so they apply to authentication and accounting
        // records alike.
        buildMobileEndpointInfo(logEntity, authBuilder);
        if (null != logEntity.getOrgId()) {
            authBuilder.setUserGroupId(logEntity.getOrgId());
        }
        if (null != logEntity.getBsid()) {
            authBuilder.setBsId(logEntity.getBsid());
        }

        // Serializes the finished message; the returned array is the only output, and the builder
        // is discarded.
        return authBuilder.build().toByteArray();
    }

    /**
     * Processing accounting log
     */
    private static void processAccLog(RadiusLoginOrLogoutLog logEntity, Builder authBuilder) {
        if (null != logEntity.getId()) {
            authBuilder.setId(ByteString.copyFrom(logEntity.getId().toString().getBytes(Charsets.UTF_8)));
        }
        // The tenant ID is dereferenced without a null check here, so accounting records must
        // carry one or a NullPointerException is thrown.
        authBuilder.setTenantId(ByteString.copyFrom(logEntity.getTenantId().getBytes(Charsets.UTF_8)));
        // getByteString turns a blank value into empty bytes, so the device group ID and device
        // MAC are set on every accounting message, possibly empty.
        authBuilder.setDeviceGroupId(getByteString(logEntity.getDeviceGroupId()));
        if (!StringUtil.isStringEmpty(logEntity.getDeviceIp())) {
            authBuilder.setDeviceIp(getByteString(logEntity.getDeviceIp()));
        }
        authBuilder.setDeviceMac(getByteString(logEntity.getDeviceMac()));
        authBuilder.setAuthenTime(logEntity.getTimeStamp());
        authBuilder.setIsAccUpdateLog(logEntity.isAccUpdateLog());
        if (null != logEntity.getRadiusServerIp()) {
            authBuilder.setAuthenServerIp(ByteString.copyFrom(logEntity.getRadiusServerIp().getBytes(Charsets.UTF_8)));
        }
        // Copies terminal IPv4, user name, user group, terminal MAC and IPv6, each only when it is
        // not null.
        terminalInfo4Acclog(logEntity, authBuilder);
        long accountingStartTime = logEntity.getAccountingStartTime();
        if (accountingStartTime != 0L) {
            authBuilder.setAccInitTime(accountingStartTime);
        }
        // A non-zero end time marks the session as ended, with default reason "1".
        if (0L != logEntity.getAccountingEndTime()) {
            authBuilder.setAccTermTime(logEntity.getAccountingEndTime());
            authBuilder.setAccTermReasonCode("1");
        }

        // A non-blank reason code from the record overrides the "1" set above. With an end time
        // and reason "5" the message carries "5"; with a blank reason it keeps "1".
        if (!StringUtil.isTrimStrEmpty(logEntity.getReasonCode())) {
            authBuilder.setAccTermReasonCode(logEntity.getReasonCode());
        }

        // NAT fields are copied only when present; absent ones stay at the builder's defaults.
        Optional.ofNullable(logEntity.getNatTerminalIp()).ifPresent(authBuilder::setNatTerminalIp);
        Optional.ofNullable(logEntity.getNatStartPort()).ifPresent(authBuilder::setNatStartPort);
        Optional.ofNullable(logEntity.getNatEndPort()).ifPresent(authBuilder::setNatEndPort);
    }

    private static void terminalInfo4Acclog(RadiusLoginOrLogoutLog radiusLog, Builder authBuilderInput) {
        if (null != radiusLog.getTerminalIp()) {
            authBuilderInput.setTerminalIpV4(ByteString.copyFrom(radiusLog.getTerminalIp().getBytes(Charsets.UTF_8)));
        }
        if (null != radiusLog.getAccountName()) {
            authBuilderInput.setUserName(radiusLog.getAccountName());
        }
        if (null != radiusLog.getOrgName()) {
            authBuilderInput.setUserGroup(radiusLog.getOrgName());
        }
        if (null != radiusLog.getTerminalMac()) {
            authBuilderInput.setTerminalMac(ByteString.copyFrom(radiusLog.getTerminalMac()
                    .getBytes(Charsets.UTF_8)));
        }

        // Terminal IPv6
        String ipv6 = radiusLog.getTerminalIpv6();
        if (ipv6 != null) {
            authBuilderInput.setTerminalIpV6(ByteString.copyFrom(ipv6.getBytes(Charsets.UTF_8)));
        }
    }

    /**
     * Processing authentication log
     */
    private static void processAuthLog(RadiusLoginOrLogoutLog logEntity, Builder authBuilder) {
        // Steps run in order, and later steps can overwrite fields set earlier:
        // setValueOfLogEntity rewrites user name and group, and dealReasonCode overrides the
        // reason from dealAccountEndTime.
        AuthLogConverUtil.dealTenantId(logEntity, authBuilder);
        authBuilder.setAuthenTime(logEntity.getTimeStamp());

        setValueOfAuthLog(logEntity, authBuilder);
        AuthLogConverUtil.setValueOfLogEntity(logEntity, authBuilder);
        // A missing user type defaults to "0".
        authBuilder.setUserTypeCode(null != logEntity.getUserType() ? logEntity.getUserType() : "0");
        AuthLogConverUtil.dealTerminalMac(logEntity, authBuilder);
        // Service types with no mapped auth mode code fall back to 8.
        int code = PolicyCenterConstants.containsAuthModeCode(logEntity.getServiceType())
                ? PolicyCenterConstants.getAuthModeCode(logEntity.getServiceType()) : NUM_8;
        // Service type 99 is always reported as 99, whatever the mapping returns. Any other
        // unmapped type, for example 5, is reported as "8".
        int typeCode = logEntity.getServiceType() == UNKNOWN_AUTHEN_TYPE ? UNKNOWN_AUTHEN_TYPE : code;
        authBuilder.setAuthenTypeCode(String.valueOf(typeCode));
        authBuilder.setAuthenResultCode(String.valueOf(logEntity.getAuthOrAccountingResult()));

        if (!StringUtil.isStringEmpty(logEntity.getDeviceGroupId())) {
            authBuilder.setDeviceGroupId(ByteString.copyFrom(logEntity.getDeviceGroupId().getBytes(Charsets.UTF_8)));
        }
        if (StringUtil.isNotEmpty(logEntity.getDeviceIp())) {
            authBuilder.setDeviceIp(ByteString.copyFrom(logEntity.getDeviceIp().getBytes(Charsets.UTF_8)));
        }
        if (null != logEntity.getDeviceMac()) {
            authBuilder.setDeviceMac(ByteString.copyFrom(logEntity.getDeviceMac().getBytes(Charsets.UTF_8)));
        }

        authBuilder.setSsid(getByteString(logEntity.getSsid()));
        // The fail reason is always set, even for successful results, as the decimal string of the
        // error code.
        authBuilder.setFailReasonCode(String.valueOf(logEntity.getErrorCode()));

        // The protocol value is used as an index into ProtocolType.values(); a negative or
        // too-large index leaves the protocol unset.
        AuthLogConverUtil.dealAuthentiationProtocal(logEntity, authBuilder);

        // Sets IPv6, data source, NAS port ID, truncated RADIUS attributes, authorization result
        // and accounting start time.
        logEntityPropertiesJudge(logEntity, authBuilder);

        // The processing logic of account end time
        AuthLogConverUtil.dealAccountEndTime(logEntity, authBuilder);

        // Runs after dealAccountEndTime so that a non-blank reason code replaces the default "0".
        AuthLogConverUtil.dealReasonCode(logEntity, authBuilder);
    }

    private static void buildMobileEndpointInfo(RadiusLoginOrLogoutLog logEntity, Builder authBuilder) {
        Optional.ofNullable(logEntity.getImsi()).ifPresent(authBuilder::setImsi);
        Optional.ofNullable(logEntity.getImei()).ifPresent(authBuilder::setImei);
        // The mobile terminal info is stored as its toString() text.
        Optional.ofNullable(logEntity.getMobileTerminalInfo())
                .ifPresent(info -> authBuilder.setMobileTerminalInfo(info.toString()));
    }

    /**
     * Blank or whitespace-only input becomes empty bytes; any other string is encoded as UTF-8
     * unchanged, so " a " keeps its spaces.
     */
    private static ByteString getByteString(String str) {
        String org = str;
        if (StringUtil.isTrimStrEmpty(str)) {
            org = "";
        }
        return ByteString.copyFrom(org.getBytes(Charsets.UTF_8));
    }

    /**
     * Judge of special field.
     */
    private static void logEntityPropertiesJudge(RadiusLoginOrLogoutLog logEntity, Builder authLogBuilder) {
        // Terminal IPv6
        String ipv6 = logEntity.getTerminalIpv6();
        if (ipv6 != null) {
            authLogBuilder.setTerminalIpV6(ByteString.copyFrom(ipv6.getBytes(Charsets.UTF_8)));
        }
        String dataSource = logEntity.getDataSource();
        if (dataSource != null) {
            authLogBuilder.setDataSource(ByteString.copyFrom(dataSource.getBytes(Charsets.UTF_8)));
        }

        // Nas Port ID
        String nasPortId = logEntity.getNasPortId();
        if (nasPortId != null) {
            authLogBuilder.setNasPortId(ByteString.copyFrom(nasPortId.getBytes(Charsets.UTF_8)));
        }

        String otherRadiusAttr = logEntity.getOtherRadiusAttr();
        // The 800 limit counts Java chars, not UTF-8 bytes.
        if (otherRadiusAttr != null && otherRadiusAttr.length() <= ATTR_MAX) {
            authLogBuilder.setRadiusAttr(ByteString.copyFrom(otherRadiusAttr.getBytes(Charsets.UTF_8)));
        } else if (otherRadiusAttr != null && otherRadiusAttr.length() > ATTR_MAX) {
            // Truncate at the first ';' after the maximum length
            int index = otherRadiusAttr.indexOf(';', ATTR_MAX);
            // Cuts at the first ';' at or after index 800 and appends "...". For example, 1000
            // chars with a ';' at 850 become the first 850 chars plus "...", 853 in all. If no ';'
            // follows index 800, the whole string is kept.
            if (index != -1) {
                otherRadiusAttr = otherRadiusAttr.substring(0, index);
                otherRadiusAttr = otherRadiusAttr + "...";
            }
            authLogBuilder.setRadiusAttr(ByteString.copyFrom(otherRadiusAttr.getBytes(Charsets.UTF_8)));
        } else {
            // Case for no contain of parameter
            log.debug("dead logic");
        }

        // Admission-Authorization information
        String authorResultInfo = logEntity.getAuthorResultInfo();
        if (authorResultInfo != null) {
            authLogBuilder.setAuthenAuthorResult(ByteString.copyFrom(authorResultInfo.getBytes(Charsets.UTF_8)));
        }

        // Authentication records also get the accounting start time when it is non-zero.
        long accountingStartTime = logEntity.getAccountingStartTime();
        if (accountingStartTime != 0L) {
            authLogBuilder.setAccInitTime(accountingStartTime);
        }
    }

    /**
     * Copies terminal IPv4, rule names and the RADIUS server IP, each only when it is not null.
     */
    private static void setValueOfAuthLog(RadiusLoginOrLogoutLog logEntity, Builder authLogBuilder) {
        if (null != logEntity.getTerminalIp()) {
            authLogBuilder.setTerminalIpV4(ByteString.copyFrom(logEntity.getTerminalIp()
                    .getBytes(Charsets.UTF_8)));
        }
        if (null != logEntity.getAuthenticationRuleName()) {
            authLogBuilder.setAuthenRule(logEntity.getAuthenticationRuleName());
        }
        if (null != logEntity.getAuthorizationRuleName()) {
            authLogBuilder.setAuthorRule(logEntity.getAuthorizationRuleName());
        }

        // Radius server ip
        if (null != logEntity.getRadiusServerIp()) {
            authLogBuilder.setAuthenServerIp(ByteString.copyFrom(logEntity.getRadiusServerIp()
                    .getBytes(Charsets.UTF_8)));
        }
    }
}
