/*
 * Supports authentication against an external RADIUS token server. One part looks up token server
 * entities in the local cache. Another forwards a device's credentials by building a fresh
 * Access-Request from a name, a PSK-encoded PAP password and the device's NAS-IP-Address, reusing
 * the device's identifier and authenticator. After a successful token login,
 * setTokenUserTypeAndOrg stamps the EAP session and the cached online account with the token
 * server's user group, its full name, BSID and access number.
 */
package com.huawei.secospace.radius.server.token;

import com.google.common.base.Charsets;
import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.util.PapPwdUtil;
import com.huawei.campus.compoent.aaa.min.util.UserGroupApiServiceRpcUtils;
import com.huawei.campus.radiusserver.spi.accountservice.util.AccessControlPolicyUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.radiustokenserver.domain.RadiusTokenEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.token.cache.TokenServerLocalCacheMgr;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public final class RadiusTokenHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusTokenHelper.class);
    private static final int ATTR_OFFSET = 2;
    private static final int TOKEN_USER_TYPE = 12;

    private RadiusTokenHelper() {

    }

    /**
     * Returns null for a null, empty or whitespace id without touching the cache.
     */
    public static RadiusTokenEntity getRadiusTokenById(String id) {
        if (StringUtils.isBlank(id)) {
            LOGGER.error("radius token id is null");
            return null;
        }
        return TokenServerLocalCacheMgr.getTokenServerById(id);
    }

    public static byte[] buildRequestByDeviceRequest(byte[] psk, byte[] name, byte[] pwd, RadiusRequest deviceRequest)
            throws InvalidKeyException, NoSuchAlgorithmException {
        // User-Name
        RadiusAttribute nameAttr = new RadiusAttribute((byte) 1,
                (byte) (name.length + ATTR_OFFSET));
        nameAttr.setAttributeValue(name);
        byte[] pwdByte = pwd;
        // The password is encoded with the PSK and the device request's authenticator. That same
        // authenticator is written into the new header by buildRequestByte.
        byte[] newPwdByte = PapPwdUtil.encodePapPassword(pwdByte, psk, deviceRequest.getRecvAuthenticator());
        // User-Password
        RadiusAttribute pwdAttr = new RadiusAttribute((byte) 2,
                (byte) (newPwdByte.length + ATTR_OFFSET));
        pwdAttr.setAttributeValue(newPwdByte);
        List<RadiusAttribute> attrList = new ArrayList<>();
        attrList.add(nameAttr);
        attrList.add(pwdAttr);
        // NAS-IP-Address
        RadiusAttribute nasIPAttr = deviceRequest.getSingleRecvAttributeByType((byte) 4);
        if (null != nasIPAttr) {
            attrList.add(nasIPAttr);
        }

        return buildRequestByte(deviceRequest.getRadiusIdentifier(), deviceRequest.getRecvAuthenticator(), attrList);
    }

    /**
     * Header layout is code, identifier, two-byte total length and authenticator. Attributes
     * follow at byte 20, which assumes a 16-byte authenticator.
     */
    public static byte[] buildRequestByte(byte identifier, byte[] authenticator, List<RadiusAttribute> attrList) {
        int offset = 0;
        // For example, a 5-byte name gives a 7-byte attribute, a 16-byte encoded password gives an
        // 18-byte attribute, and a NAS-IP-Address is 6 bytes, so the total is 20+7+18+6=51.
        int radiusLength = calcRadiusLength(attrList);
        byte[] msg = new byte[radiusLength];

        // Access-Request
        msg[offset++] = 1;
        msg[offset++] = identifier;
        RadiusRequestBaseStaticHandler.setShort(msg, offset, radiusLength);
        offset += 2;
        System.arraycopy(authenticator, 0, msg, offset, authenticator.length);
        // attributes start right after the 20-byte header
        offset = 20;

        if (attrList != null) {
            int attrSize = attrList.size();
            int attrLength = 0;
            byte[] attrValue = null;
            RadiusAttribute attr = null;

            for (int i = 0; i < attrSize; i++) {
                attr = attrList.get(i);
                attrValue = attr.getAttributeByte();
                attrLength = attr.getLength();
                // Copies exactly getLength() bytes of each attribute, matching the sum used to
                // size msg.
                System.arraycopy(attrValue, 0, msg, offset, attrLength);
                offset += attrLength;
            }
        }
        return msg;
    }

    private static int calcRadiusLength(List<RadiusAttribute> attrList) {
        int length = 20;
        if (attrList != null) {
            for (RadiusAttribute tmpAttr : attrList) {
                length += tmpAttr.getLength();
            }
        }
        return length;
    }

    /**
     * Does nothing unless both the EAP session and the token server entity for the store exist. It
     * sets the user type and org on the session first, then stops early if no online entry is
     * cached for the session's station id.
     */
    public static void setTokenUserTypeAndOrg(RadiusRequest request, AcmIdentityStoreEntity store) {
        AcmEapSession session = request.getAcmEapSession();
        RadiusTokenEntity radiusTokenEntity = RadiusTokenHelper.getRadiusTokenById(store.getIdentityStoreId());
        if (null != session && null != radiusTokenEntity) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("token auth success, tokenServerid:{}", store.getIdentityStoreId());
            }
            session.setUserType(TOKEN_USER_TYPE);
            session.setOrgId(radiusTokenEntity.getUserGroupId());

            RadiusAuthCache onlineUserEntity = RadiusServer.getDeviceStatus(session.getStationId());
            if (null == onlineUserEntity) {
                LOGGER.error("online user cache is null");
                return;
            }

            AccountEntity account = onlineUserEntity.getAccount();
            UserGroupInfo userGroupInfo = UserGroupApiServiceRpcUtils.getUserGroupById(radiusTokenEntity.getUserGroupId());
            // The org name and BSID are taken only when the user group lookup returns something.
            // Otherwise the BSID stays null.
            Optional.ofNullable(userGroupInfo).map(UserGroupInfo::getFullName).ifPresent(account::setOrgName);
            String bsid = null;
            if (userGroupInfo != null) {
                bsid = userGroupInfo.getBsid();
            }
            account.setUserGroupBsid(bsid);

            // The session's account is replaced with a new entity built from the account name,
            // BSID and group id.
            session.setAccount(createBigAccountByTokenUser(session.getAccountName(), bsid, radiusTokenEntity.getUserGroupId()));

            account.setAccessNumber(AccessControlPolicyUtil.getAccessNumberByOrgId(
                    request.getTenantId(), radiusTokenEntity.getUserGroupId()));
        }
    }

    private static BigAccountEntity createBigAccountByTokenUser(byte[] accountName, String bsid, String orgId) {
        BigAccountEntity account = new BigAccountEntity();
        if (accountName != null) {
            account.setAccountName(new String(accountName, Charsets.UTF_8));
        }
        account.setOrgId(orgId);
        account.setUserGroupBsid(bsid);
        return account;
    }
}
