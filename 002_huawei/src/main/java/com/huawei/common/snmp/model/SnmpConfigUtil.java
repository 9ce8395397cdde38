/*
 * Static helpers that write single SnmpConfig fields into a SnmpBusinessBuilder; each skips null
 * input and leaves that builder field unset. For a community, password or authentication value
 * equal to the eight-asterisk mask, the helpers look up the real secret in an old SnmpBusiness.
 * The community is read directly, and user secrets are found by matching the user name. When no
 * old value is found, the mask is returned and written as it is.
 */
package com.huawei.common.snmp.model;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.AccessUsers;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.AccessUsersBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpCommunityBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpVersionBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

public final class SnmpConfigUtil {
    /*
     * Private constructor to prevent creating instances for this class.
     */
    private SnmpConfigUtil() {
    }

    /**
     * Only exact, case-sensitive "v1" and "v2c" are matched; any other non-null string, such as
     * "V2C" or "", sets v3.
     */
    public static void convertSnmpVersion(SnmpBusinessBuilder snmpBusinessBuilder, String protocolVersion) {
        if (null == protocolVersion) {
            return;
        }
        SnmpVersionBuilder snmpVersionBuilder = new SnmpVersionBuilder();
        if (protocolVersion.equals("v1")) {
            snmpVersionBuilder.setV1(true);
        } else if (protocolVersion.equals("v2c")) {
            snmpVersionBuilder.setV2c(true);
        } else {
            snmpVersionBuilder.setV3(true);
        }
        snmpBusinessBuilder.setSnmpVersion(snmpVersionBuilder.build());
    }

    /**
     * Wraps the resolved community in a Password, so a masked community becomes the old real text
     * when one exists.
     */
    public static void convertSnmpCommunity(SnmpBusinessBuilder snmpBusinessBuilder, DataObject oldConfig,
        String groupName) throws BusinessException {
        if (null == groupName) {
            return;
        }
        SnmpCommunityBuilder snmpCommunityBuilder = new SnmpCommunityBuilder();
        String textName = convert2RealCommunity(groupName, oldConfig);
        snmpCommunityBuilder.setTextName(new Password(textName));
        snmpBusinessBuilder.setSnmpCommunity(snmpCommunityBuilder.build());
    }

    /**
     * A value other than the mask is taken as a new community and returned unchanged. The mask is
     * replaced only when oldConfig is a SnmpBusiness whose community has a text name; otherwise
     * the mask is kept.
     */
    private static String convert2RealCommunity(String groupName, DataObject oldConfig) throws BusinessException {
        if (! "********".equals(groupName)) {
            return groupName;
        }
        if (oldConfig instanceof SnmpBusiness && ((SnmpBusiness)oldConfig).getSnmpCommunity() != null
            && ((SnmpBusiness)oldConfig).getSnmpCommunity().getTextName() != null) {
            SnmpBusiness oldSnmpBusiness = (SnmpBusiness) oldConfig;
            return oldSnmpBusiness.getSnmpCommunity().getTextName().getValue();
        }
        return groupName;
    }


    /**
     * The operation follows the flag: true sets Replace and false sets Remove. With a null flag,
     * neither the flag nor the operation is set.
     */
    public static void convertSnmpEnableOperation(SnmpBusinessBuilder snmpBusinessBuilder, Boolean snmpEnable) {

        if (null != snmpEnable) {
            snmpBusinessBuilder.setSnmpEnable(snmpEnable);
            OperationBase operation = snmpEnable ? OperationBase.Replace : OperationBase.Remove;
            snmpBusinessBuilder.setOperation(operation);
        }
    }

    public static void convertSnmpTrapEnable(SnmpBusinessBuilder snmpBusinessBuilder, Boolean trapEnable) {
        if (null != trapEnable) {
            snmpBusinessBuilder.setSnmpTrapEnable(trapEnable);
        }
    }

    public static void convertUpdownTrapEnable(SnmpBusinessBuilder snmpBusinessBuilder, Boolean updownTrapEnable) {
        if (null != updownTrapEnable) {
            snmpBusinessBuilder.setUpdownTrapEnable(updownTrapEnable);
        }
    }

    /**
     * Repeats the protocol defaulting and upper-casing done in the SnmpConfig constructor, so
     * users passed in through setUserInfos get the same AES128/SHA defaults.
     */
    public static void convertAccessUsers(SnmpBusinessBuilder snmpBusinessBuilder, DataObject oldConfig, List<UserInfo> userInfos)
        throws BusinessException {
        if (null == userInfos || userInfos.isEmpty()) {
            return;
        }
        List<AccessUsers> accessUsersList = new ArrayList<>();
        for (UserInfo userInfo : userInfos) {
            AccessUsersBuilder accessUsersBuilder = new AccessUsersBuilder();
            accessUsersBuilder.setUsername(userInfo.getSnmpUserName());
            String snmpPrivateProtocolStr = userInfo.getSnmpPrivateProtocol();
            if (snmpPrivateProtocolStr == null || snmpPrivateProtocolStr.isEmpty()) {
                snmpPrivateProtocolStr = "AES128";
            }
            accessUsersBuilder.setPrivateProtocol(snmpPrivateProtocolStr.trim().toUpperCase(Locale.ENGLISH));
            String snmpAutoProtocolStr = userInfo.getSnmpAuthProtocol();
            if (snmpAutoProtocolStr == null || snmpAutoProtocolStr.isEmpty()) {
                snmpAutoProtocolStr = "SHA";
            }
            accessUsersBuilder.setAuthProtocol(snmpAutoProtocolStr.trim().toUpperCase(Locale.ENGLISH));
            String password = convert2RealPassword(userInfo, oldConfig);
            String auth = convert2RealAuth(userInfo, oldConfig);
            accessUsersBuilder.setPassword(new Password(password));
            accessUsersBuilder.setAuthenticate(new Password(auth));
            accessUsersList.add(accessUsersBuilder.build());
        }
        snmpBusinessBuilder.setAccessUsers(accessUsersList);
    }

    /**
     * Matches old users by exact user name and uses the first match. If no user matches, or
     * oldConfig is not a SnmpBusiness with users, the mask is returned.
     */
    private static String convert2RealPassword(UserInfo userInfo, DataObject oldConfig) {
        if (! "********".equals(userInfo.getSnmpPasswd())) {
            return userInfo.getSnmpPasswd();
        }
        if (oldConfig instanceof SnmpBusiness && ((SnmpBusiness)oldConfig).getAccessUsers() != null) {
            SnmpBusiness oldSnmpBusiness = (SnmpBusiness) oldConfig;
            for (AccessUsers accessUsers : oldSnmpBusiness.getAccessUsers()) {
                if (userInfo.getSnmpUserName().equals(accessUsers.getUsername())) {
                    return accessUsers.getPassword().getValue();
                }
            }

            return userInfo.getSnmpPasswd();
        }
        return userInfo.getSnmpPasswd();
    }

    /**
     * Uses the same lookup as convert2RealPassword, but when the matched old user has no
     * authentication value, that user's old password is returned instead.
     */
    private static String convert2RealAuth(UserInfo userInfo, DataObject oldConfig) {
        if (! "********".equals(userInfo.getSnmpAuth())) {
            return userInfo.getSnmpAuth();
        }
        if (oldConfig instanceof SnmpBusiness && ((SnmpBusiness)oldConfig).getAccessUsers() != null) {
            SnmpBusiness oldSnmpBusiness = (SnmpBusiness) oldConfig;
            for (AccessUsers accessUsers : oldSnmpBusiness.getAccessUsers()) {
                if (userInfo.getSnmpUserName().equals(accessUsers.getUsername())) {
                    if (null !=  accessUsers.getAuthenticate()) {
                        return accessUsers.getAuthenticate().getValue();
                    }
                    return accessUsers.getPassword().getValue();
                }
            }

            return userInfo.getSnmpAuth();
        }
        return userInfo.getSnmpAuth();
    }
}
