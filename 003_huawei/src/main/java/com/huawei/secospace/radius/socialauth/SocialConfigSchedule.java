/*
 * Loads each tenant's social-media authentication settings, its user group and role ids, from the
 * parameter-configuration API and serves them through a local cache. initLocalCache must run first
 * for caching to apply; until then getParameters calls the API on every request. Each load queries
 * both parameters with the flag true and retries with false when a response is null or carries an
 * error code other than "0". It then builds a SocialAuthEntity from the first config value of each
 * response.
 */
package com.huawei.secospace.radius.socialauth;

import com.google.gson.reflect.TypeToken;
import com.google.json.JsonSanitizer;
import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigApiOutput;
import com.huawei.campus.radiusserver.spi.localcache.LocalCache;
import com.huawei.campus.radiusserver.spi.localcache.LocalCacheUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SocialConfigSchedule {
    private static final Logger LOG = LoggerFactory.getLogger(SocialConfigSchedule.class);

    /**
     * Local cache clearing interval.
     */
    private static final long NUM_CLEAR = 30;

    /**
     * The local cache capacity is 1000.
     */
    private static final long NUM_1000 = 1000;

    /**
     * start the network social media certification parameter configuration serviceType.
     */
    private static final String SOCIAL_SERVICE_TYPE = "socialMediaType";

    /**
     * the network social media certification user roleIds parameter Key.
     */
    private static final String SOCIAL_ROLEIDS_PARAMETER_KEY = "parameter.configuration.roleIds";

    /**
     * the network social media certification user group parameter Key.
     */
    private static final String SOCIAL_USERGROUP_PARAMETER_KEY = "parameter.configuration.id";

    /**
     * wechat authentication parameter cache.
     */
    private static LocalCache<String, SocialAuthEntity> weChatAuthEntityLocalCache;

    private SocialConfigSchedule() {
    }

    /**
     * get social media authentication parameters from cache.
     *
     * @param tenantId tenant id
     * @return SocialAuthEntity
     */
    public static SocialAuthEntity getParameters(String tenantId) {
        // Before initLocalCache runs the cache is null, so this falls back to a direct, uncached
        // API load instead of failing.
        if (null == weChatAuthEntityLocalCache) {
            return getALLParameters(tenantId);
        }
        return weChatAuthEntityLocalCache.get(tenantId);
    }

    /**
     * Also used as the loader handed to createLocalCache, so a cache miss for a tenant runs two
     * API calls, or up to four with the fallbacks.
     */
    private static SocialAuthEntity getALLParameters(String tenantId) {
        ParamterConfigApiOutput outPutUserGroup =
                ParamterconfigApiUtil.getParameterConfigApi(tenantId, SOCIAL_SERVICE_TYPE,
                        SOCIAL_USERGROUP_PARAMETER_KEY, true);
        ParamterConfigApiOutput outputRoleIds =
                ParamterconfigApiUtil.getParameterConfigApi(tenantId, SOCIAL_SERVICE_TYPE,
                        SOCIAL_ROLEIDS_PARAMETER_KEY, true);
        // A retry happens only once per parameter, and its result is used as it is even if it
        // failed too.
        if (null == outPutUserGroup || !"0".equals(outPutUserGroup.getErrcode())) {
            outPutUserGroup = ParamterconfigApiUtil.getParameterConfigApi(tenantId,
                    SOCIAL_SERVICE_TYPE, SOCIAL_USERGROUP_PARAMETER_KEY, false);
        }
        if (null == outputRoleIds || !"0".equals(outputRoleIds.getErrcode())) {
            outputRoleIds = ParamterconfigApiUtil.getParameterConfigApi(tenantId, SOCIAL_SERVICE_TYPE,
                    SOCIAL_ROLEIDS_PARAMETER_KEY, false);
        }
        return getSocialAuthEntity(tenantId, outPutUserGroup, outputRoleIds);
    }

    /**
     * Never returns null. A part that cannot be read is logged and its field is left null, so
     * callers must null-check userGroup and roleIds.
     */
    private static SocialAuthEntity getSocialAuthEntity(String tenantId, ParamterConfigApiOutput outPutUserGroup,
                                                        ParamterConfigApiOutput outputRoleIds) {
        SocialAuthEntity entity = new SocialAuthEntity();
        entity.setTenantId(tenantId);
        // Only the first parameter config is read; any further entries are ignored.
        if (null != outPutUserGroup && !CollectionUtil.isCollectionEmpty(outPutUserGroup.getParamConfigs())) {
            entity.setUserGroup(outPutUserGroup.getParamConfigs()
                    .get(0)
                    .getParamterValue());
        } else {
            LOG.error("get socialmedia service usergroup failed!");
        }
        if (null != outputRoleIds && !CollectionUtil.isCollectionEmpty(outputRoleIds.getParamConfigs())) {
            List<String> roleIds = new ArrayList<>();
            String roleIdJson = outputRoleIds.getParamConfigs().get(0).getParamterValue();
            // A blank value gives an empty list rather than null, which keeps "configured but
            // empty" apart from a failed lookup.
            if (!StringUtil.isTrimStrEmpty(roleIdJson)) {
                // The raw string is sanitized into well-formed JSON before Gson parses it as a
                // string array. For example, ["r1","r2"] gives a two-element list.
                String jsonData = JsonSanitizer.sanitize(roleIdJson);
                // The anonymous TypeToken subclass keeps the generic List<String> type, which
                // erasure would otherwise lose.
                Type roleIdsType = new TypeToken<List<String>>() {
                }.getType();
                roleIds = GeneralConstants.GSON.fromJson(jsonData, roleIdsType);
            }
            entity.setRoleIds(roleIds);
        } else {
            LOG.error("get socialmedia service rolelist failed!");
        }
        return entity;
    }

    /**
     * Initialize the network social media parameter configuration cache.
     */
    public static void initLocalCache() {
        // Reassigns the static field, so calling this again drops the reference to the earlier
        // cache and its entries.
        weChatAuthEntityLocalCache =
                LocalCacheUtil.createLocalCache(SocialAuthEntity.class, NUM_CLEAR, NUM_1000,
                        SocialConfigSchedule::getALLParameters);
    }

    public static LocalCache<String, SocialAuthEntity> getWeChatAuthEntityLocalCache() {
        return weChatAuthEntityLocalCache;
    }
}
