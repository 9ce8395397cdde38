/*
 * Walks a list of authentication profiles once, collecting the RADIUS, portal and backup portal
 * profile ids they reference into three caller-supplied sets. It rejects the list when two
 * references to one portal profile id disagree on the IPv6 flag. The public method owns the
 * per-call IPv6 map and passes it, with each profile, to the private helper that fills the portal
 * sets and runs the check.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AuthenWithIAEProcesser {
    private static final Logger log = LoggerFactory.getLogger(AuthenWithIAEProcesser.class);

    private static final String SECURITY_ACCESS_IPV6_VALIDATOR_ERROR =
            "security.access.validator.radius.portal.v6.error.0x014c0016";

    private AuthenWithIAEProcesser() {
    }

    /**
     * 以认证方式生成radius、portal的profileId列表，同一portal服务器的IPv6属性不一致时抛出异常.
     *
     * @param datas              profile data
     * @param radiusProfileIds   Radius profile id列表
     * @param protalProfileIds   portal profile id列表
     * @param backProtalProfileIds   backUp profile id
     * @throws ValidatorException 不同profile引用同一个服务器时引用属性不一致时抛出异常
     */
    public static void build4RadiusOrPortal(List<AuthenticationProfileDto> datas, Set<String> radiusProfileIds,
            Set<String> protalProfileIds, Set<String> backProtalProfileIds)
            throws ValidatorException {
        // Keyed by portal profile id and shared by primary and backup references, so an id used as
        // primary in one profile and as backup in another must carry the same enableIpv6 value; it
        // is created per call, so nothing carries across calls.
        Map<String, Boolean> portalMapIpv6 = new HashMap<>();
        for (AuthenticationProfileDto data : datas) {
            if (data.getRadiusProfileId() != null) {
                radiusProfileIds.add(data.getRadiusProfileId());
            }
            // Runs after the RADIUS id is added; if it throws, the sets keep every id added before
            // the failure.
            putPortalMap(protalProfileIds, backProtalProfileIds, portalMapIpv6, data);
        }
    }

    private static void putPortalMap(Set<String> protalProfileIds, Set<String> backProtalProfileIds,
            Map<String, Boolean> portalMapIpv6, AuthenticationProfileDto data) throws ValidatorException {
        if (data.getPortalProfileId() != null) {
            protalProfileIds.add(data.getPortalProfileId());
            // The first reference to an id records its flag and later ones are compared against
            // it; e.g. profile A has portal p1 with enableIpv6 true and profile B has p1 with
            // false, so B raises the validator error.
            if (portalMapIpv6.containsKey(data.getPortalProfileId())) {
                if (!portalMapIpv6.get(data.getPortalProfileId()).equals(data.getEnableIpv6())) {
                    throw new ValidatorException(SECURITY_ACCESS_IPV6_VALIDATOR_ERROR);
                }
            } else {
                portalMapIpv6.put(data.getPortalProfileId(), data.getEnableIpv6());
            }
        }
        if (data.getBackupPortalProfileId() != null) {
            backProtalProfileIds.add(data.getBackupPortalProfileId());
            // Backup ids use the same map, so backup p1 with false after primary p1 with true also
            // fails.
            if (portalMapIpv6.containsKey(data.getBackupPortalProfileId())) {
                if (!portalMapIpv6.get(data.getBackupPortalProfileId()).equals(data.getEnableIpv6())) {
                    throw new ValidatorException(SECURITY_ACCESS_IPV6_VALIDATOR_ERROR);
                }
            } else {
                portalMapIpv6.put(data.getBackupPortalProfileId(), data.getEnableIpv6());
            }
        }
    }
}
