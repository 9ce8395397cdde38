// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: server configurations (put into ServiceData by the LDAP config service's stand-in data, key "ldap.config#<tenant>#<server id>"), connection pools built from them, and attribute rules.
package com.huawei.campus.ldap.util;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.ldap.entity.ConnectParaEntity;
import com.huawei.campus.ldap.entity.LdapAdvancedParaObj;
import com.huawei.campus.ldap.entity.LdapAuthServerParaObj;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.entity.RoleMappingDtoObj;
import com.huawei.campus.ldap.entity.SynSettingsParaObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.campusctl.stubs.ServiceData;

import org.apache.directory.ldap.client.api.LdapConnectionConfig;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.apache.directory.ldap.client.api.ValidatingPoolableLdapConnectionFactory;

public final class LdapUtil {
    private static final Map<String, LdapConnectionPool> POOLS = new ConcurrentHashMap<>();

    private static final int LDAP_PORT = 389;

    private static final int LDAPS_PORT = 636;

    private LdapUtil() {
    }

    public static LdapConfigLocalCacheEntity generateLdapConfigLocalCache(QueryAdOrLdapInputObj input) {
        return ServiceData.answer(ServiceData.key("ldap.config", input.getTenantId(), input.getLdapServiceId()));
    }

    public static ConnectParaEntity getConnectParaEntityFromCache(QueryAdOrLdapInputObj input) {
        LdapConfigLocalCacheEntity config = generateLdapConfigLocalCache(input);
        return config == null ? null : config.getConnectParaEntity();
    }

    public static BasicParaObj getBasicParaFromCache(QueryAdOrLdapInputObj input) {
        ConnectParaEntity connect = getConnectParaEntityFromCache(input);
        return connect == null ? null : connect.getBasicParaObj();
    }

    public static SynSettingsParaObj getSynSettingsFromCache(QueryAdOrLdapInputObj input) {
        LdapConfigLocalCacheEntity config = generateLdapConfigLocalCache(input);
        return config == null || config.getSyncTypeParaObj() == null ? null
            : config.getSyncTypeParaObj().getSynSettingsParaObj();
    }

    public static List<RoleMappingDtoObj> getRoleMappingListFromCache(QueryAdOrLdapInputObj input) {
        LdapConfigLocalCacheEntity config = generateLdapConfigLocalCache(input);
        return config == null || config.getRoleMappingList() == null ? new ArrayList<>()
            : new ArrayList<>(config.getRoleMappingList());
    }

    public static List<LdapAuthServerParaObj> getLdapAuthServerParaObjListFromCache(QueryAdOrLdapInputObj input) {
        LdapConfigLocalCacheEntity config = generateLdapConfigLocalCache(input);
        return config == null || config.getLdapAuthServerParaObjList() == null ? new ArrayList<>()
            : config.getLdapAuthServerParaObjList();
    }

    /** The entry that assigns the server to this controller node, or null. */
    public static LdapAuthServerParaObj compServerExist(QueryAdOrLdapInputObj input) {
        String local = ControllerAddressUtil.getLocalControllerAddress();
        for (LdapAuthServerParaObj server : getLdapAuthServerParaObjListFromCache(input)) {
            if (local.equals(server.getCompServerIp())) {
                return server;
            }
        }
        return null;
    }

    public static boolean hasExternalGroup(QueryAdOrLdapInputObj input) {
        LdapConfigLocalCacheEntity config = generateLdapConfigLocalCache(input);
        return config != null && config.isExternalGroup();
    }

    /** True when the server's users are not synchronised at all (no synchronisation type). */
    public static boolean ifNoSyncType(LdapConfigLocalCacheEntity config) {
        SynSettingsParaObj settings = config.getSyncTypeParaObj() == null ? null
            : config.getSyncTypeParaObj().getSynSettingsParaObj();
        return settings == null || settings.getSynType() == null;
    }

    /** True when the server's users are not taken over as accounts. */
    public static boolean ifNoSyncAccountType(LdapConfigLocalCacheEntity config) {
        SynSettingsParaObj settings = config.getSyncTypeParaObj() == null ? null
            : config.getSyncTypeParaObj().getSynSettingsParaObj();
        return settings == null || !Integer.valueOf(1).equals(settings.getSyncAccount());
    }

    public static boolean isLdapMSCHAPv2Enable(LdapConfigLocalCacheEntity config) {
        LdapAdvancedParaObj advanced = advanced(config);
        return advanced != null && isLdapMSCHAPv2Enable(advanced.getLdapMSCHAPv2Enable());
    }

    public static boolean isLdapMSCHAPv2Enable(Integer flag) {
        return Integer.valueOf(1).equals(flag);
    }

    /** How the server stores the password MS-CHAPv2 is checked against; 0 when not set. */
    public static int ldapPwdEncryptioMode(LdapConfigLocalCacheEntity config) {
        LdapAdvancedParaObj advanced = advanced(config);
        return advanced == null || advanced.getLdapPwdEncryptionMode() == null ? 0
            : advanced.getLdapPwdEncryptionMode();
    }

    private static LdapAdvancedParaObj advanced(LdapConfigLocalCacheEntity config) {
        if (config == null || config.getConnectParaEntity() == null
            || config.getConnectParaEntity().getAdvancedParaObj() == null) {
            return null;
        }
        return config.getConnectParaEntity().getAdvancedParaObj().getLdapAdvancedParaObj();
    }

    /**
     * The pool of a server, key "tenant&server id" (a third part, the controller node, shares the
     * server's pool); null when the server is not configured.
     */
    public static LdapConnectionPool getLdapConnectionPool(String key) {
        String[] parts = key.split("&");
        if (parts.length < 2) {
            return null;
        }
        String poolKey = parts[0] + "&" + parts[1];
        LdapConnectionPool pool = POOLS.get(poolKey);
        if (pool != null) {
            return pool;
        }
        BasicParaObj basic = getBasicParaFromCache(new QueryAdOrLdapInputObj(parts[0], parts[1]));
        if (basic == null || basic.getIp() == null) {
            return null;
        }
        LdapConnectionConfig config = new LdapConnectionConfig();
        config.setLdapHost(basic.getIp());
        boolean tls = Integer.valueOf(1).equals(basic.getTlsEnable());
        config.setUseSsl(tls);
        config.setLdapPort(basic.getPort() != null ? basic.getPort() : tls ? LDAPS_PORT : LDAP_PORT);
        config.setName(basic.getUserName());
        config.setCredentials(decrypt(basic.getPassword()));
        pool = new LdapConnectionPool(new ValidatingPoolableLdapConnectionFactory(config));
        pool.setTestOnBorrow(true);
        POOLS.put(poolKey, pool);
        return pool;
    }

    private static String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return encrypted;
        }
        try {
            return String.valueOf(CipherManager.getInstance().decrypt(encrypted.toCharArray(), KeyType.SHARE,
                "common_shared"));
        } catch (CipherException e) {
            return null;
        }
    }

    /**
     * Whether an attribute value meets a condition. Relations, case-insensitive: is, is not,
     * less than, more than, is empty, not empty, begins with, not begins with, ends with, not ends
     * with, contains, excludes. Values compare case-insensitively; less/more than compare numbers
     * when both sides are numbers.
     */
    public static boolean matchRule(String attributeValue, String relation, String condiValue) {
        if (relation == null) {
            return false;
        }
        String value = attributeValue == null ? "" : attributeValue.toLowerCase(Locale.ENGLISH);
        String condition = condiValue == null ? "" : condiValue.toLowerCase(Locale.ENGLISH);
        switch (relation.trim().toLowerCase(Locale.ENGLISH)) {
            case "is":
                return value.equals(condition);
            case "is not":
                return !value.equals(condition);
            case "less than":
                return compare(value, condition) < 0;
            case "more than":
                return compare(value, condition) > 0;
            case "is empty":
                return value.isEmpty();
            case "not empty":
                return !value.isEmpty();
            case "begins with":
                return value.startsWith(condition);
            case "not begins with":
                return !value.startsWith(condition);
            case "ends with":
                return value.endsWith(condition);
            case "not ends with":
                return !value.endsWith(condition);
            case "contains":
                return value.contains(condition);
            case "excludes":
                return !value.contains(condition);
            default:
                return false;
        }
    }

    private static int compare(String value, String condition) {
        try {
            return Double.compare(Double.parseDouble(value), Double.parseDouble(condition));
        } catch (NumberFormatException e) {
            return value.compareTo(condition);
        }
    }

    /** The DN without the server's base DN at its end, e.g. "cn=u,ou=s,dc=x" gives "cn=u,ou=s". */
    public static String removeBaseDn(String dn, LdapConfigLocalCacheEntity config) {
        BasicParaObj basic = config.getConnectParaEntity() == null ? null : config.getConnectParaEntity().getBasicParaObj();
        if (dn == null || basic == null || basic.getBaseDn() == null) {
            return dn;
        }
        String lowerDn = dn.toLowerCase(Locale.ENGLISH);
        String baseDn = basic.getBaseDn().toLowerCase(Locale.ENGLISH);
        if (lowerDn.endsWith("," + baseDn)) {
            return dn.substring(0, dn.length() - baseDn.length() - 1);
        }
        return lowerDn.equals(baseDn) ? "" : dn;
    }
}
