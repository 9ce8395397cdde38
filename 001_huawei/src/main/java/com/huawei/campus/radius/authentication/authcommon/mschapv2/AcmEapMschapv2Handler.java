/*
 * Supplies static helpers for MS-CHAPv2 authentication: mapping a logon error code to an
 * authentication error code, producing the password bytes for a stored account, and recording
 * which machine name last authenticated from a station MAC. The methods share no state.
 * MschapV2AdAccountUtil calls generatePassword before it recomputes or checks an NT response. The
 * mapping method reads and writes through the AdComputerMappingDaoImpl singleton.
 */
package com.huawei.campus.radius.authentication.authcommon.mschapv2;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.radius.authentication.dao.entity.AdComputerMappingEntity;
import com.huawei.campus.radius.authentication.dao.impl.AdComputerMappingDaoImpl;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.user.domain.AccountEntity;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AcmEapMschapv2Handler {
    private static final String UTF_8 = "UTF-8";

    private static final int FIRST = 0;

    private static final Logger LOG = LoggerFactory.getLogger(AcmEapMschapv2Handler.class);

    private AcmEapMschapv2Handler() {

    }

    // Maps a logon error code to the corresponding authentication error code.
    public static int reSetError(int errorCode) {
        // Every code that is not listed falls to the default, so the FIRST start value is always
        // replaced. For example, 1326 and 1744 both give 2106, while 0 gives 2109.
        int result = FIRST;
        switch (errorCode) {
            case 28688:
            case 12313:
                result = 149;
                break;
            case 1327:
            case 1824:
                result = 2101;
                break;
            case 1326:
            case 1744:
                result = 2106;
                break;
            case 1907:
            case 16418:
                result = 151;
                break;
            case 1776:
                result = 152;
                break;
            case 1792:
                result = 308;
                break;
            default:
                result = 2109;
        }
        return result;
    }

    /**
     * Returns the account password as UTF-8 bytes, or an empty array when no password can be
     * produced. Callers treat the empty result as no usable password.
     */
    public static byte[] generatePassword(AccountEntity account, byte[] userName, String mac,
                                          boolean ldapMSCHAPv2Enable) {
        int accountType = 0;
        if (null != account) {
            accountType = account.getAccountType();
            // A user type of 13 overrides the account type so the LDAP branch below is taken. For
            // example, account type 64 with user type 13 gives 13.
            if (account.getUserType() == 13) {
                accountType = account.getUserType();
            }
        } else if (null != mac) {
            // With no account, a user name equal to the MAC bytes in the default charset yields an
            // empty password at once.
            if (Arrays.equals(mac.getBytes(Charset.defaultCharset()), userName)) {
                return new byte[0];
            }
        }

        // A null account always ends with an empty result, whether or not the MAC matched.
        if (null == account) {
            return new byte[0];
        }
        switch (accountType) {
            case 0:
            case 64:
                try {
                    // Types 0 and 64 store a ciphertext that is decrypted here. On CipherException
                    // only the error is logged, and the method falls through to the empty result.
                    return String.valueOf(CryptoUtil.decrypt(String.valueOf(account.getPassword()))).getBytes(StandardCharsets.UTF_8);
                } catch (CipherException e) {
                    LOG.error("CipherException");
                }
                break;
            case 13:
                char[] ldapPw = account.getPassword();
                // The LDAP password is used only when it is non-empty and MSCHAPv2 is enabled for
                // the server. CipherUtil.clearArray is applied to the source chars after they are
                // copied into the returned bytes.
                if (0 != ldapPw.length && ldapMSCHAPv2Enable) {
                    byte[] value = new String(ldapPw).getBytes(StandardCharsets.UTF_8);
                    CipherUtil.clearArray(ldapPw);
                    return value;
                }
                break;
            default:
                break;
        }
        return new byte[0];
    }

    /**
     * Creates or refreshes the record that links the session's station MAC to a machine name taken
     * from the account name, within the session's tenant. A null account name leaves the store
     * unchanged.
     */
    public static void addOrUpdAdComputerMacMapping(AcmEapSession session) {
        byte[] account = session.getAccountName();
        if (account == null) {
            return;
        }
        // Drop the domain prefix in front of the '/' separator.
        int domainSplitIndex = ArrayUtils.indexOf(account, (byte) '/');
        // indexOf gives -1 when there is no '/', so the start becomes 0 and the whole name is
        // kept. For "dom/pc01" the result is "pc01".
        byte[] accountName = ArrayUtils.subarray(account, domainSplitIndex + 1, account.length);
        String userName = CharsetUtil.bytesToString(accountName, UTF_8);
        String mac = session.getStationId();
        long curTimestamp = System.currentTimeMillis();
        List<AdComputerMappingEntity> computerMappingList =
                AdComputerMappingDaoImpl.getInstance().searchAdComputerEntityByMac(mac, session.getTenantId());
        AdComputerMappingEntity adComputerMappingEntity;
        // With no record for this MAC and tenant, a new one is inserted with a random id and equal
        // first and last times. Otherwise only the first match is updated, keeping its id and
        // first time.
        if (CollectionUtil.isCollectionEmpty(computerMappingList)) {
            LOG.info("add ComputersMacMapping");
            adComputerMappingEntity = new AdComputerMappingEntity();
            adComputerMappingEntity.setId(UUID.randomUUID().toString());
            adComputerMappingEntity.setFirstAuthTime(curTimestamp);
            adComputerMappingEntity.setLastAuthTime(curTimestamp);
            adComputerMappingEntity.setMachineMac(session.getStationId());
            adComputerMappingEntity.setMachineName(userName);
            adComputerMappingEntity.setTenantId(session.getTenantId());
            AdComputerMappingDaoImpl.getInstance().insertAdComputerMapping(adComputerMappingEntity);
        } else {
            LOG.info("update ComputersMacMapping");
            adComputerMappingEntity = computerMappingList.get(0);
            adComputerMappingEntity.setLastAuthTime(curTimestamp);
            adComputerMappingEntity.setMachineName(userName);
            adComputerMappingEntity.setTenantId(session.getTenantId());
            AdComputerMappingDaoImpl.getInstance().updateAdComputerMapping(adComputerMappingEntity);
        }
    }
}
