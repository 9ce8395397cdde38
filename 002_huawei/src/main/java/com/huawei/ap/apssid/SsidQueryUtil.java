/*
 * Static helpers for SSID configuration: they assign a free WEP key slot and a WID to an SSID
 * being built, index SSID lists by id, split requested ids into found and missing ones, and turn a
 * stored SSID into an ApSsidConfig with portal and app policy details filled in. Every method is
 * stateless and works only on its arguments, but several change the lists, builders and policies
 * passed in rather than returning new ones. The WEP and WID helpers both read the existing SSIDs
 * to avoid reusing a slot another SSID already holds.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.securitypolicy.model.SecurityAppPolicy;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * 辅助类
 *
 */
public final class SsidQueryUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SsidQueryUtil.class);

    private SsidQueryUtil() {
    }

    /**
     * 更新WepIdKey
     *
     * @param newSsidBuilder newSsidBuilder
     * @param oldSsidList    oldSsidList
     */
    public static void updateDefaultKeyId(SsidBuilder newSsidBuilder, List<Ssid> oldSsidList) {
        if (null != newSsidBuilder.getAuth() && !StringUtil.equal("wep", newSsidBuilder.getAuth().getPskEncryptType())) {
            return;
        }
        if (null != newSsidBuilder.getWepKeyId()) {
            return;
        }
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            newSsidBuilder.setWepKeyId((short) 0);
            return;
        }

        // One flag per WEP key slot, indexed by the existing SSIDs' key ids, so those ids are
        // expected to be in the range 0 to 3.
        boolean wepIdList[] = {false, false, false, false};
        for (Ssid ssid : oldSsidList) {
            // Only WEP SSIDs, including those with no auth, reserve a slot; SSIDs using other
            // encryption types are ignored.
            if (null != ssid.getAuth() && !StringUtil.equal("wep", ssid.getAuth().getPskEncryptType())) {
                continue;
            }
            wepIdList[ssid.getWepKeyId().shortValue()] = true;
        }
        // If all four slots are taken this stays -1, and that value is what gets written to the
        // builder.
        int wepId = -1;
        for (int i = 0; i < 4; i++) {
            if (wepIdList[i]) {
                continue;
            }
            wepId = (short) i;
            break;
        }
        newSsidBuilder.setWepKeyId((short) wepId);
        LOGGER.info("updateDefaultKeyId. newSsidBuilder={}", newSsidBuilder);
    }

    /**
     * 更新WID
     *
     * @param newSsidBuilder newSsidBuilder
     * @param oldSsidList    oldSsidList
     */
    public static void updateWid(SsidBuilder newSsidBuilder, List<Ssid> oldSsidList) {
        int index = 1;
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            newSsidBuilder.setWid((short) index);
            return;
        }
        boolean flag = false;
        for (Ssid ssid : oldSsidList) {
            if (null != ssid.getId() && ssid.getId().equals(newSsidBuilder.getId())) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            // Sorting changes the order of the caller's list in place. The gap search needs the
            // WIDs in order, so that the first mismatch against the running index marks the free
            // value.
            SsidWidCompartor ssidWidCompartor = new SsidWidCompartor();
            Collections.sort(oldSsidList, ssidWidCompartor);
            for (Ssid ssid : oldSsidList) {
                if (ssid.getWid().shortValue() != index) {
                    break;
                }
                index++;
            }
        } else {
            index = getIndex(newSsidBuilder, oldSsidList, index);
        }

        newSsidBuilder.setWid((short) index);
        LOGGER.info("updateWid. newSsidBuilder={}", newSsidBuilder);
    }

    /**
     * Returns the WID of the first old SSID with the same id, or the given fallback index when
     * none matches.
     */
    private static int getIndex(SsidBuilder newSsidBuilder, List<Ssid> oldSsidList, int index) {
        int tmp = index;
        for (Ssid oldSsid : oldSsidList) {
            if (StringUtil.equal(oldSsid.getId(), newSsidBuilder.getId())) {
                tmp = oldSsid.getWid().shortValue();
                break;
            }
        }
        return tmp;
    }

    /**
     * 将List转换成map
     *
     * @param ssidList ssidList
     * @return Map<String, Ssid>
     */
    public static Map<String, Ssid> convert2SsidMap(List<Ssid> ssidList) {
        Map<String, Ssid> ssidMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(ssidList)) {
            LOGGER.info("ssidList empty, map will be empty.");
            return ssidMap;
        }
        for (Ssid ssid : ssidList) {
            ssidMap.put(ssid.getId(), ssid);
        }
        return ssidMap;
    }

    /**
     * 将ssidKeySet按照要求分类
     *
     * @param apssidId            Set<String>
     * @param apSsidsList         List<Ssid>
     * @param toDelApSsidIdList   List<String>
     * @param map                 Map<String, Ssid>
     */
    public static void buildSsidIdList(Set<String> apssidId, List<Ssid> apSsidsList, List<String> toDelApSsidIdList,
                                       Map<String, Ssid> map) {
        for (String id : apssidId) {
            if (map.containsKey(id)) {
                apSsidsList.add(map.get(id));
            } else {
                toDelApSsidIdList.add(id);
            }
        }
    }

    /**
     * 将操作类型转换为整型值
     *
     * @param operation operation
     * @return int
     */
    public static int convertOperation(OperationBase operation) {
        LOGGER.info("convertOperation. operation={}", operation);
        if (0 == operation.getIntValue()) {
            return 0;
        }
        if (2 == operation.getIntValue()) {
            return 2;
        }
        if (3 == operation.getIntValue()) {
            return 1;
        }
        return 0;
    }

    /**
     * 将查询结果封装成ApSsid返回
     * setReturnSsid
     *
     * @param ssidList     ssidList
     * @param queryStr     queryStr
     * @param configObject configObject
     * @param nameMap      nameMap
     * @return apssid
     * @throws ValidatorException id格式错误或SSID不存在
     * @throws BusinessException errorModel
     */
    public static ApSsidConfig setReturnSsid(List<Ssid> ssidList, String queryStr, ConfigObject configObject,
                                             Map<String, String> nameMap) throws ValidatorException, BusinessException {
        // A null result from validateIdFormate means the id is badly formed. Otherwise the
        // normalized id it returns is what gets matched against the SSID ids.
        String queryNewStr = ConfigPackgeUtil.validateIdFormate(queryStr);
        if (null == queryNewStr) {
            LOGGER.error("SSID'sl id is not the correct format");
            throw new ValidatorException("core.validator.network.ssid.config.id.format.error.0304010033");
        }

        for (Ssid ssid : ssidList) {
            if (StringUtil.equal(ssid.getId(), queryNewStr)) {
                // The first SSID with a matching id wins. Profile relations are looked up by the
                // new config's id, and portal and RADIUS content is attached only when that lookup
                // returns a list.
                ApSsidConfig apssid = new ApSsidConfig(ssid, false, configObject);
                List<ProfileRelEntity> relList = IProfileRelApi.getInstance().getProfileRelBypolicyId(apssid.getId());
                if (!CollectionUtil.isCollectionNull(relList)) {
                    PortalTemplateUtil.setPortalRadiusContentRel(apssid, relList, configObject);
                }
                // Runs last, so app policies that no longer appear in the name map are flagged on
                // the config that is returned.
                SsidQueryUtil.convertAppInfo(nameMap, apssid);
                return apssid;
            }

        }
        LOGGER.error("SSID is not exist");
        throw new ValidatorException("core.validator.network.ssid.config.not.exist.0304010010");
    }

    /**
     * 将不在nameMap中的应用策略标记为已废弃
     *
     * @param nameMap nameMap
     * @param apssid  apssid
     */
    public static void convertAppInfo(Map<String, String> nameMap, ApSsidConfig apssid) {
        if (null == apssid.getSsidPolicy() || null == apssid.getSsidPolicy().getSecurityPolicy() ||
                CollectionUtil.isCollectionEmpty(apssid.getSsidPolicy().getSecurityPolicy().getAppsPolicys())) {
            LOGGER.info("convertAppInfo is empty");
            return;
        }

        List<SecurityAppPolicy> appsPolicys = apssid.getSsidPolicy().getSecurityPolicy().getAppsPolicys();
        for (SecurityAppPolicy app : appsPolicys) {
            if (StringUtil.isStringEmpty(app.getAppName())) {
                continue;
            }
            if (!nameMap.containsKey(app.getAppName())) {
                app.setAbandoned(true);
            }
        }
    }

    /**
     * 非法字符串进行处理
     *
     * @param queryMap
     * @throws ValidatorException
     */
    public static void queryMapError(MultivaluedMap<String, String> queryMap) throws ValidatorException {
        String queryStr = queryMap.getFirst("_id");
        if (!StringUtil.isTrimStrEmpty(queryStr)) {
            queryStr = ConfigPackgeUtil.validateIdFormate(queryStr);
            if (null == queryStr) {
                LOGGER.error("SSID'sl id is not the correct format");
                throw new ValidatorException("core.validator.network.ssid.config.id.format.error.0304010033");
            } else {
                LOGGER.error("SSID is not exist");
                throw new ValidatorException("core.validator.network.ssid.config.not.exist.0304010010");
            }

        }
    }

    /**
     * containsSsid
     * 重复的配置确定
     *
     * @param ssidConfig
     * @param ssidConfigMap
     * @return
     */
    public static boolean containsSsid(Ssid ssidConfig, Map<String, Ssid> ssidConfigMap) {
        return !CollectionUtil.isMapEmpty(ssidConfigMap)
                && ssidConfigMap.containsKey(ssidConfig.getId());
    }

    /**
     * comparedConfig
     * 重复的配置确定
     *
     * @param newSsid
     * @param oldSsid
     * @return
     */
    public static boolean comparedConfig(Ssid newSsid, Ssid oldSsid) {
        return null != oldSsid && ConfigPackgeUtil.comparedLong(newSsid.getModifyTime(), oldSsid.getModifyTime());
    }

    /**
     * ssid的配置组成集合
     *
     * @param ssids
     * @return
     */
    public static Map<String, Ssid> getSsidMap(ApSsids ssids) {
        Map<String, Ssid> ssideMap = new HashMap<String, Ssid>();
        if (null == ssids || CollectionUtil.isCollectionEmpty(ssids.getSsid())) {
            LOGGER.info("getSsidMap ssideMap={}", ssideMap);
            return ssideMap;
        }

        List<Ssid> ssidList = ssids.getSsid();
        for (Ssid ssid : ssidList) {
            ssideMap.put(ssid.getId(), ssid);
        }
        LOGGER.info("getSsidMap ssideMap={}", ssideMap);
        return ssideMap;
    }

}
