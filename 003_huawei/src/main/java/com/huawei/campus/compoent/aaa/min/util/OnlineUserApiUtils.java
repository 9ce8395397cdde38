/*
 * Queries the online-user service for counts, session ids and user records tied to an
 * authentication server IP, a resource or a set of device ids, and turns failures into plain
 * default values. Lookups go through OnlineUserServiceClientUtil or a client from
 * InnerServiceFactory. A response that carries an errcode is used only when it is non-null and its
 * errcode is "0". getOnlineUserSessionIds builds on getExistsSessionIdByAuthMode by passing it the
 * fixed mode set and flattening the map it returns. All members are static and the class keeps no
 * mutable state, so calls need no particular order.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.api.OnlineUserServiceClient;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.GetSessionIdsNotExistResponse;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUserCountResponse;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUserDeviceIdsDto;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUserEntity;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUserResourceInfo;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUsersAuthModeSessionIdDao;
import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUsersResponse;
import com.huawei.campus.compoent.aaa.min.entity.ResourceDataEntity;
import com.huawei.campus.radiusserver.spi.accountservice.util.OnlineUserServiceClientUtil;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 在线用户查询工具类
 *
 */
public final class OnlineUserApiUtils {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(OnlineUserApiUtils.class);

    /**
     * INSTANCE
     */
    private static final OnlineUserApiUtils INSTANCE = new OnlineUserApiUtils();

    /**
     * portal,802.1x,mac,mac多因子
     */
    private static final Set<Integer> AUTH_MODE_SET =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(8, 11, 16, 9)));

    /**
     * OnlineUserApiUtils
     */
    private OnlineUserApiUtils() {
    }

    /**
     * getInstance
     *
     * @return OnlineUserApiUtils
     */
    public static OnlineUserApiUtils getInstance() {
        // Every method is static and the instance has no fields, so a call made through it behaves
        // the same as a call made through the class.
        return INSTANCE;
    }

    /**
     * getOnlineUserCountByAuthServerIp
     *
     * @param authServerIp authServerIp
     * @return online user count
     */
    public static long getOnlineUserCountByAuthServerIp(String authServerIp) {
        // An IP that StringUtil.isTrimStrEmpty reports as empty is rejected before any remote
        // call, and the method returns 0, the same value a failed call gives.
        if (StringUtil.isTrimStrEmpty(authServerIp)) {
            LOGGER.error("authServerIp is null or empty");
            return 0;
        }
        OnlineUserCountResponse onlineUserCountResponse =
                OnlineUserServiceClientUtil.getOnlineUserCountByAuthServerIp(authServerIp);
        // Only a non-null response with errcode "0" yields its count. A null response or any other
        // errcode falls through to 0, so callers cannot tell a failed call from a real count of
        // zero.
        if (null != onlineUserCountResponse && "0".equals(onlineUserCountResponse.getErrcode())) {
            LOGGER.debug("Get online user count success!");
            return onlineUserCountResponse.getCount();
        }
        return 0;
    }

    /**
     * getOnlineUserCountByAuthServerIpForEndpoint
     *
     * @param authServerIp authServerIp
     * @return online user count
     */
    public static long getOnlineUserCountByAuthServerIpForEndpoint(String authServerIp) {
        // The checks and defaults match getOnlineUserCountByAuthServerIp; only the remote query
        // differs, going to the endpoint variant of the count call.
        if (StringUtil.isTrimStrEmpty(authServerIp)) {
            LOGGER.error("authServerIp is null or empty");
            return 0;
        }
        OnlineUserCountResponse onlineUserCountResponse =
                OnlineUserServiceClientUtil.getOnlineUserCountByAuthServerIpForEndpoint(authServerIp);
        if (null != onlineUserCountResponse && "0".equals(onlineUserCountResponse.getErrcode())) {
            LOGGER.debug("Get online user count success!");
            return onlineUserCountResponse.getCount();
        }
        return 0;
    }

    /**
     * getExistsSessionIdByAuthMode
     *
     * @param authMode     认证模式，802.1X(16),portal(11),mac(8),mac多因子(9)
     * @param authServerIp 认证服务器ip
     * @param loginTime    终端重启时间
     * @return Map<Integer, List<String>>
     */
    public static Map<Integer, List<String>> getExistsSessionIdByAuthMode(Set<Integer> authMode, String authServerIp,
                                                                          long loginTime) {
        // The map is created first and returned on every path, so callers always get a non-null
        // map, which may be empty.
        Map<Integer, List<String>> map = new HashMap<>();

        if (StringUtil.isTrimStrEmpty(authServerIp)) {
            LOGGER.error("authServerIp is null or empty");
            return map;
        }
        GetSessionIdsNotExistResponse existsSessionIdByIp =
                OnlineUserServiceClientUtil.getExistsSessionIdByIp(authServerIp, loginTime);
        // A null response or an errcode other than "0" skips this block, is logged as an RPC error
        // below, and yields the empty map.
        if (existsSessionIdByIp != null && "0".equals(existsSessionIdByIp.getErrcode())) {
            List<OnlineUsersAuthModeSessionIdDao> onlineUsers = existsSessionIdByIp.getOnlineUsersAuthModeSessionIdDao();
            if (CollectionUtil.isCollectionEmpty(onlineUsers)) {
                LOGGER.debug("list is empty");
                return map;
            }
            // Entries whose mode is not in authMode are dropped, and if two entries share a mode
            // the later list replaces the earlier one. Example: entries (16,[a,b]), (3,[c]),
            // (11,[d]) with authMode {16,11} give {16:[a,b], 11:[d]}. authMode must be non-null
            // whenever the list is non-empty, since contains is called on it.
            for (OnlineUsersAuthModeSessionIdDao onlineUsersAuthModeSessionIdDao : onlineUsers) {
                if (authMode.contains(onlineUsersAuthModeSessionIdDao.getAuthMode())) {
                    map.put(onlineUsersAuthModeSessionIdDao.getAuthMode(),
                            onlineUsersAuthModeSessionIdDao.getSessionIdList());
                }
            }
            return map;
        }
        LOGGER.error("existsSessionIdByIp rpc error.");
        return map;
    }

    /**
     * getOnlineUserSessionIds
     *
     * @param authServerIp 认证服务器ip
     * @param loginTime    终端重启时间
     * @return List<String>
     */
    public static List<String> getOnlineUserSessionIds(String authServerIp, long loginTime) {
        // Passes all four modes in AUTH_MODE_SET, so only session ids of those modes come back.
        Map<Integer, List<String>> existsSessionIdByAuthMode =
                OnlineUserApiUtils.getExistsSessionIdByAuthMode(AUTH_MODE_SET, authServerIp, loginTime);
        List<String> list = new ArrayList<>();
        // Session ids are appended mode by mode in HashMap iteration order, which is unspecified.
        // Each stored list must be non-null, because addAll throws on null.
        for (Map.Entry<Integer, List<String>> entry : existsSessionIdByAuthMode.entrySet()) {
            list.addAll(entry.getValue());
        }
        return list;
    }

    /**
     * getAllOnlineUserCount
     *
     * @param resourceId resourceId
     * @return List<ResourceDataEntity>
     */
    public static List<ResourceDataEntity> getAllOnlineUserCount(String resourceId) {
        // A new client is obtained from InnerServiceFactory on every call.
        try {
            OnlineUserServiceClient onlineUserServiceClient =
                    InnerServiceFactory.getInstance().create(OnlineUserServiceClient.class);
            List<OnlineUserResourceInfo> resourceInfos =
                    onlineUserServiceClient.getAllOnlineUserCountByResourceId(resourceId);
            return convertToDataEntityList(resourceId, resourceInfos);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("fail to getAllOnlineUserCount.e:{}", e);
            // A service failure returns null, while a null or empty result from the service
            // becomes an empty list through convertToDataEntityList, so callers must handle both.
            return null;
        }
    }

    /**
     * convertToDataEntityList
     *
     * @param resourceId      resourceId
     * @param onlineUserInfos onlineUserInfos
     * @return List<ResourceDataEntity>
     */
    private static List<ResourceDataEntity> convertToDataEntityList(String resourceId,
                                                                    List<OnlineUserResourceInfo> onlineUserInfos) {
        // Each entry becomes one entity whose count is stored as text, e.g. onlineUserNum 42
        // becomes "42". The resourceId comes from the argument, not the response, and the tenant
        // comes from each entry. A null or empty input gives an empty list.
        List<ResourceDataEntity> resourceDataEntityList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(onlineUserInfos)) {
            for (OnlineUserResourceInfo onlineUserInfo : onlineUserInfos) {
                ResourceDataEntity resourceDataEntity = new ResourceDataEntity();
                resourceDataEntity.setNum(String.valueOf(onlineUserInfo.getOnlineUserNum()));
                resourceDataEntity.setResourceId(resourceId);
                resourceDataEntity.setTenantId(onlineUserInfo.getTenantId());
                resourceDataEntityList.add(resourceDataEntity);
            }
        }
        return resourceDataEntityList;
    }

    /**
     * getOnlineUsers
     *
     * @param deviceIds deviceIds
     * @return OnlineUsersResponse
     */
    private static OnlineUsersResponse getOnlineUsers(List<String> deviceIds) {
        // Wraps the device ids in the request DTO the service expects; the list is passed on as
        // given.
        OnlineUserDeviceIdsDto onlineUserDeviceIdsDto = new OnlineUserDeviceIdsDto();
        onlineUserDeviceIdsDto.setDeviceIds(deviceIds);

        OnlineUsersResponse onlineUsersResponse =
                OnlineUserServiceClientUtil.getOnlineUserByDeviceIds(onlineUserDeviceIdsDto);
        // The response is returned only on errcode "0" with a non-empty user list. An error and an
        // empty list both map to null, so callers see no difference between them.
        if (onlineUsersResponse != null && "0".equals(onlineUsersResponse.getErrcode())) {
            if (CollectionUtil.isCollectionEmpty(onlineUsersResponse.getOnlineUserList())) {
                LOGGER.info("Get the online user list restful return and the list is null..");
                return null;
            }
            return onlineUsersResponse;
        } else {
            LOGGER.info("Get the online user list restful return with error.");
            return null;
        }
    }

    /**
     * getOnlineUserByRemoveDeviceIds
     *
     * @param deviceIds deviceIds
     * @return List<OnlineUserEntity>
     */
    public static List<OnlineUserEntity> getOnlineUserByRemoveDeviceIds(List<String> deviceIds) {
        // The null from getOnlineUsers, whether it came from an error or from finding no users,
        // becomes a fresh empty list.
        OnlineUsersResponse onlineUsersResponse = getOnlineUsers(deviceIds);
        return null == onlineUsersResponse ? new ArrayList<>() : onlineUsersResponse.getOnlineUserList();
    }
}
