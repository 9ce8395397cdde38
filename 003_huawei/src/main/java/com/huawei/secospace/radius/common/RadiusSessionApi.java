package com.huawei.secospace.radius.common;

import com.huawei.secospace.component.online.domain.RadiusOnlineUserEntity;

/**
 * Stores online RADIUS users. Lookup takes both a user key and a MAC key.
 */
public interface RadiusSessionApi {

    /**
     * @param user user key
     * @param onlineUser online user entity to save
     * @param inUse in-use flag
     */
    void saveRadiusSession(String user, RadiusOnlineUserEntity onlineUser, boolean inUse);

    /**
     * @param user user key
     * @param mac mac key
     * @return RadiusOnlineUserEntity
     */
    RadiusOnlineUserEntity getRadiusSession(String user, String mac);
}
