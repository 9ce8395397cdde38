package com.huawei.campus.aca.portal.authlog.convert;

import com.google.common.base.Charsets;
import com.google.protobuf.ByteString;
import com.huawei.campus.account.service.portal.authlog.proto.RadiusLogMsg.RadiusLogMessage.Builder;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Convert Log Util
 *
 */
public final class AuthLogConverUtil {
    // Log Property KV Length
    private static final int KV_LENGTH = 2;

    private AuthLogConverUtil() {
    }

    /**
     * initEndpointGroupInfo (When the endpoint group is acquired, set the endpoint group information)
     *
     * @param logEntity  Log entity
     * @param authBuilderInput Authentication log object construction class
     */
    public static void initEndpointGroupInfo(RadiusLoginOrLogoutLog logEntity, Builder authBuilderInput) {
        // Only non-empty names are copied. Other group fields keep their builder defaults.
        if (StringUtil.isNotEmpty(logEntity.getDeviceFicationName())) {
            authBuilderInput.setDeviceFicationName(logEntity.getDeviceFicationName());
        }
        if (StringUtil.isNotEmpty(logEntity.getDeviceVendorName())) {
            authBuilderInput.setDeviceVendorName(logEntity.getDeviceVendorName());
        }
        if (StringUtil.isNotEmpty(logEntity.getDeviceModelName())) {
            authBuilderInput.setDeviceModelName(logEntity.getDeviceModelName());
        }
        if (StringUtil.isNotEmpty(logEntity.getOsFicationName())) {
            authBuilderInput.setOsFicationName(logEntity.getOsFicationName());
        }
        if (StringUtil.isNotEmpty(logEntity.getOsVendorName())) {
            authBuilderInput.setOsVendorName(logEntity.getOsVendorName());
        }
        if (StringUtil.isNotEmpty(logEntity.getOsModelName())) {
            authBuilderInput.setOsModelName(logEntity.getOsModelName());
        }
    }

    /**
     * Reason code processing
     *
     * @param logEntity Log entity
     * @param authBuilderInput Authentication log object construction class
     */
    public static void dealReasonCode(RadiusLoginOrLogoutLog logEntity,
            Builder authBuilderInput) {
        // A whitespace-only reason code is skipped, so an earlier value on the builder is kept.
        if (!StringUtil.isTrimStrEmpty(logEntity.getReasonCode())) {
            authBuilderInput.setAccTermReasonCode(logEntity.getReasonCode());
        }
    }

    /**
     * Terminal mac processing
     *
     * @param logEntity Log entity
     * @param authBuilderInput Authentication log object construction class
     */
    public static void dealTerminalMac(RadiusLoginOrLogoutLog logEntity, Builder authBuilderInput) {
        if (null != logEntity.getTerminalMac()) {
            authBuilderInput.setTerminalMac(ByteString.copyFrom(logEntity.getTerminalMac()
                    .getBytes(Charsets.UTF_8)));
        }
    }

    /**
     * Tenant id processing
     *
     * @param logEntity Log entity
     * @param authBuilderInput Authentication log object construction class
     */
    public static void dealTenantId(RadiusLoginOrLogoutLog logEntity, Builder authBuilderInput) {
        if (null != logEntity.getTenantId()) {
            authBuilderInput.setTenantId(ByteString.copyFrom(logEntity.getTenantId().getBytes(
                            Charsets.UTF_8)));
        }
    }

    /**
     * Processing of account end time
     *
     * @param log             Log entity
     * @param authLogBuilder Authentication log object construction class
     */
    public static void dealAccountEndTime(RadiusLoginOrLogoutLog log, Builder authLogBuilder) {
        // Zero means there is no end time. The reason "0" set here is replaced by dealReasonCode
        // when that runs later with a non-blank code.
        if (0L != log.getAccountingEndTime()) {
            authLogBuilder.setAccTermTime(log.getAccountingEndTime());
            authLogBuilder.setAccTermReasonCode("0");
        }
    }

    /**
     * Authentication protocol processing
     *
     * @param log             Log entity
     * @param authLogBuilder Authentication log object construction class
     */
    public static void dealAuthentiationProtocal(RadiusLoginOrLogoutLog log, Builder authLogBuilder) {
        // The protocol number is taken as a ProtocolType ordinal, so reordering the enum constants
        // changes the name sent. A negative or too large number leaves the field unset.
        if (log.getAuthentiationProtocal() >= 0
                && log.getAuthentiationProtocal() < ProtocolType.values().length) {
            authLogBuilder.setAuthenProtocol(ByteString.copyFrom(ProtocolType.values()[log.getAuthentiationProtocal()]
                    .name().getBytes(Charsets.UTF_8)));
        }
    }

    /**
     * Set value of log entity
     *
     * @param logEntity Log entity
     * @param authLogBuilder Authentication log object construction class
     */
    public static void setValueOfLogEntity(RadiusLoginOrLogoutLog logEntity, Builder
            authLogBuilder) {
        // Null fields are skipped. The ID is sent as the UTF-8 bytes of its toString form.
        if (null != logEntity.getAccountName()) {
            authLogBuilder.setUserName(logEntity.getAccountName());
        }
        if (null != logEntity.getId()) {
            authLogBuilder.setId(ByteString.copyFrom(logEntity.getId().toString().getBytes(Charsets.UTF_8)));
        }
        if (null != logEntity.getOrgName()) {
            authLogBuilder.setUserGroup(logEntity.getOrgName());
        }
        if (null != logEntity.getProcessStep()) {
            authLogBuilder.setProcessStepCode(ByteString.copyFrom(
                    logEntity.getProcessStep().getBytes(Charsets.UTF_8)));
        }
    }

    /**
     * Convert nasport id to device port
     *
     * @param nasPortId the nas port id
     * @return the device port
     */
    public static String convertNasportId2DevicePort(String nasPortId) {
        // Maps a NAS port ID such as "slot=0;subslot=0;port=1;vlanid=10" to "0/0/1". A subslot of
        // 2 gives "Eth-Trunk" plus the port value instead, e.g. "subslot=2;port=5" gives
        // "Eth-Trunk5". Empty input returns "".
        String devicePort = "";
        if (StringUtil.isStringEmpty(nasPortId)) {
            return devicePort;
        }
        String[] params = nasPortId.split(";");
        List<String> ports = new ArrayList<>();
        String port = "";
        boolean isethTrunk = false;
        for (String param : params) {
            // Only exact key=value pairs count. Parts with no '=' or with several are skipped, and
            // so is "port=", because split drops the trailing empty string.
            String[] equalStr = param.split("=");
            if (equalStr.length == KV_LENGTH) {
                // Keys are matched by lower-case prefix under the English locale, so "Port" and
                // "PORT" both match and the server's locale has no effect.
                if (Optional.ofNullable(equalStr[0]).orElse("")
                        .toLowerCase(Locale.ENGLISH).startsWith("port")) {
                    port = equalStr[1];
                }
                if (Optional.ofNullable(equalStr[0]).orElse("")
                        .toLowerCase(Locale.ENGLISH).startsWith("subslot")
                        && "2".equals(equalStr[1])) {
                    isethTrunk = true;
                }
                // Every value except the VLAN ID is joined in input order, including the subslot
                // and port values.
                if (!Optional.ofNullable(equalStr[0]).orElse("")
                        .toLowerCase(Locale.ENGLISH).startsWith("vlanid")) {
                    ports.add(equalStr[1]);
                }
            }
        }
        // The Eth-Trunk form wins over the joined form. With no port key it is just "Eth-Trunk".
        if (isethTrunk) {
            devicePort = "Eth-Trunk" + port;

        } else if (!CollectionUtil.isCollectionEmpty(ports)) {
            devicePort = String.join("/", ports);
        }
        return devicePort;
    }
}
