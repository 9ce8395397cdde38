/*
 * Resolves license series codes to device series and to subscribe-license item entities through
 * two lazily built in-memory maps held by one shared instance. A lookup that misses rebuilds the
 * relevant map from the database provider and then reads it again, so an unknown code costs one
 * reload per call and yields "" or null. isAllowedRemoveLicense decrypts each license resource's
 * code and used count, maps the code to a series through the same cache, and refuses removal while
 * a counted resource is still in use.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.constant.WanConstants;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetAllApi;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseModeUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取编码
 *
 */

public class GetLsnCodeAction {
    private static final Logger log = LoggerFactory.getLogger(GetLsnCodeAction.class);

    /**
     * Regex character class matching a single '&' or '|', so a compound code "A&B|C" splits into
     * "A", "B" and "C".
     */
    private static final String AND = "[&|]";

    /**
     * Created eagerly at class load; both maps live on this object, so every caller of getInstance
     * shares the same caches.
     */
    private static GetLsnCodeAction instance = new GetLsnCodeAction();

    /**
     * Split series code to device series, filled from querySupportedItems(2); null until the first
     * refresh.
     */
    private Map<String, String> lsnCode2DevTypeMap1;

    /**
     * Whole, unsplit series code to its item entity, filled from getAllItems.
     */
    private Map<String, SubscribeLicenseItemEntity> lsnSeriesCodeToItemMap1;

    public static GetLsnCodeAction getInstance() {
        return instance;
    }

    /**
     * A miss forces a full refresh before the second lookup; codes the database does not know
     * return "" rather than null, and every such call repeats the query.
     */
    public String getDevTypeByLsnCode(String lsnCode) {
        if (null == lsnCode2DevTypeMap1 || !lsnCode2DevTypeMap1.containsKey(lsnCode)) {
            refreshLsnCode2DevTypeMap();
        }
        if (lsnCode2DevTypeMap1 != null) {
            return lsnCode2DevTypeMap1.getOrDefault(lsnCode, "");
        }
        return "";
    }

    public void refreshLsnCode2DevTypeMap() {
        log.debug("[BranchLicenseMgrServiceImpl]Start refresh lsnCode2DevTypeMap.");
        try {
            // The map is replaced before loading, so a failed or empty query leaves it empty and
            // later lookups keep refreshing.
            lsnCode2DevTypeMap1 = new HashMap<>();
            addLsnCode2TypeMapFromItem();

        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]init lsnCode2DevTypeMap error for DataAccessException.");
        }
    }

    private void addLsnCode2TypeMapFromItem() throws DataAccessException {
        List<SubscribeLicenseItemEntity> devItemList =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().querySupportedItems(2);
        if (CollectionUtils.isEmpty(devItemList)) {
            log.warn("[BranchLicenseMgrServiceImpl] initLsnCode2TypeMapFromItem error, permanent item is empty.");
            return;
        }
        if (lsnCode2DevTypeMap1 == null) {
            lsnCode2DevTypeMap1 = new HashMap<>();
        }
        devItemList.forEach(itemEntity -> {
            // Every part of a compound code maps to the same series; if two items share a part,
            // the later item overwrites the earlier.
            String[] licenseCodes = itemEntity.getSeriesCode().split(AND);
            Arrays.stream(licenseCodes).forEach(licenseCode ->
                    lsnCode2DevTypeMap1.put(licenseCode, itemEntity.getSeries()));
        });
    }

    public void refreshLsnSeriesCodeToItemMap() {
        log.debug("[BranchLicenseMgrServiceImpl]Start refresh lsnSeriesCodeToItemMap.");
        try {
            if (lsnSeriesCodeToItemMap1 == null) {
                lsnSeriesCodeToItemMap1 = new HashMap<>();
            }
            // Cleared before the query, so a DataAccessException or an empty result leaves the map
            // empty rather than stale.
            lsnSeriesCodeToItemMap1.clear();
            IBranchLsnDBGetAllApi dao = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi();
            List<SubscribeLicenseItemEntity> devItemList = dao.getAllItems();

            if (CollectionUtils.isEmpty(devItemList)) {
                log.warn("[BranchLicenseMgrServiceImpl] initLsnCode2TypeMapFromItem error, permanent item is empty.");
                return;
            }
            for (SubscribeLicenseItemEntity itemEntity : devItemList) {
                // Keys are the full series code, not split as in the device-type map; a duplicate
                // code keeps the last item.
                lsnSeriesCodeToItemMap1.put(itemEntity.getSeriesCode(), itemEntity);
            }
        } catch (DataAccessException e) {
            log.error("[BranchLicenseMgrServiceImpl]init lsnSeriesCodeToItemMap error for DataAccessException.");
        }
    }

    public SubscribeLicenseItemEntity getLicenseItemBySeriesCode(String seriesCode) {
        // A key mapped to a null value counts as a miss and also triggers a refresh.
        if (lsnSeriesCodeToItemMap1 == null || lsnSeriesCodeToItemMap1.get(seriesCode) == null) {
            refreshLsnSeriesCodeToItemMap();
        }
        if (lsnSeriesCodeToItemMap1 != null) {
            return lsnSeriesCodeToItemMap1.get(seriesCode);
        }
        return null;
    }

    /**
     * Null or empty input allows removal. Outside SD-WAN mode any resource with a used count above
     * 0 blocks it; in SD-WAN mode only resources whose series is in the SD-WAN series set block
     * it, e.g. used "3" blocks outside SD-WAN. A non-numeric decrypted count makes
     * Integer.parseInt throw NumberFormatException.
     */
    public boolean isAllowedRemoveLicense(List<BranchLicenseSeriEntity> licenseRes) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(licenseRes)) {
            return true;
        }
        for (BranchLicenseSeriEntity res : licenseRes) {
            String seriesCode = LicenseUtil.decrypt(res.getSeries());
            String series = GetLsnCodeAction.getInstance().getDevTypeByLsnCode(seriesCode);
            String usedNum = LicenseUtil.decrypt(res.getUsedNum());
            log.debug("seriescode - {}, series - {}, usedNum - {}", seriesCode, series, usedNum);
            if (!LicenseModeUtil.isSdwanBranch() && Integer.parseInt(usedNum) > 0) {
                return false;
            }
            if (LicenseModeUtil.isSdwanBranch() && WanConstants.getSdwanSeriesSet().contains(series) &&
                    Integer.parseInt(usedNum) > 0) {
                return false;
            }
        }
        return true;
    }
}
