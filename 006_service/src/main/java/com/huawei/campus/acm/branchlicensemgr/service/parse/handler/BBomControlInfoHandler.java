/*
 * Builds the list of resource entries for a product from every subscribed license item read from
 * the database. It fetches the items, requires a CI_ series item for CampusInsight products,
 * splits each item's series code into distinct names and makes one entry per name. The singleton's
 * ID counter keeps rising across calls, and the synchronized method keeps IDs unique between
 * threads.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.handler;

import com.adaptivelm.license.lkmgr.LicLkBbomTypeEnum;
import com.adaptivelm.license.productmgr.LicPrdBBOMInfo;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BBom控制信息
 *
 */
public final class BBomControlInfoHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(BBomControlInfoHandler.class);

    /**
     * Upper bound given to every resource entry; the lower bound is always 0.
     */
    private static final int ITEM_MAX_VAL = 9999;

    private static final BBomControlInfoHandler INSTANCE = new BBomControlInfoHandler();

    /**
     * Never reset, so IDs continue across calls: a first call with 3 distinct codes uses 1 to 3,
     * and the next call starts at 4.
     */
    private int idNum = 1;

    private BBomControlInfoHandler() {
    }

    static BBomControlInfoHandler getInstance() {
        return INSTANCE;
    }

    synchronized List<LicPrdBBOMInfo> getBbomControlInfoList(String productName) throws DataProcessException {
        List<LicPrdBBOMInfo> licenseBbomInfoList = new ArrayList<>();
        List<SubscribeLicenseItemEntity> items = new ArrayList<>();
        try {
            // A database failure is only logged; items stays empty, so non-Insight products get an
            // empty list and Insight products fail the check below.
            items = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllItems();
        } catch (DataAccessException e) {
            LOGGER.error("[licensemgr]getAllItems failed.", e);
        }
        checkInsightLicense(productName, items);
        if (CollectionUtil.isCollectionEmpty(items)) {
            return licenseBbomInfoList;
        }
        List<String> seriesCodes = getSeriesCodes(items);
        LOGGER.info("[licensemgr]seriesCodes:{}", seriesCodes.size());
        for (String code : seriesCodes) {
            licenseBbomInfoList.add(getBbomInfo(code));
        }
        return licenseBbomInfoList;
    }

    private void checkInsightLicense(String productName, List<SubscribeLicenseItemEntity> items)
        throws DataProcessException {
        if ("CampusInsight".equalsIgnoreCase(productName) || "Cloud CampusInsight".equalsIgnoreCase(productName)) {
            // Matches on the item's series, not its series code, and the CI_ prefix test is
            // case-sensitive.
            boolean hasInsightLicense = items.stream().anyMatch(itemEntity -> itemEntity.getSeries().startsWith("CI_"));
            if (!hasInsightLicense) {
                LOGGER.error("Product is CampusInsight, do not have Insight resource");
                throw new DataProcessException("license.insight.resource.notexist.0x008c0006");
            }
        }
    }

    private List<String> getSeriesCodes(List<SubscribeLicenseItemEntity> items) {
        Set<String> seriesCodes = new HashSet<>();
        items.forEach(item -> {
            // The & test comes first, so a code holding both & and | is split only on &. Example:
            // codes "A&B", "C" and "B|D" yield the names A, B, C and D, with B kept once; the
            // order follows the HashSet and is not fixed.
            if (item.getSeriesCode().contains("&")) {
                seriesCodes.addAll(Arrays.asList(item.getSeriesCode().split("&")));
            } else if (item.getSeriesCode().contains("|")) {
                seriesCodes.addAll(Arrays.asList(item.getSeriesCode().split("\\|")));
            } else {
                seriesCodes.add(item.getSeriesCode());
            }
        });
        return new ArrayList<>(seriesCodes);
    }

    private LicPrdBBOMInfo getBbomInfo(String seriesCode) {
        LicPrdBBOMInfo item = new LicPrdBBOMInfo();
        item.setBbomId(idNum++);
        item.setName(seriesCode);
        item.setMinVal(0L);
        item.setMaxVal(ITEM_MAX_VAL);
        item.setType(LicLkBbomTypeEnum.ALM_LIC_BBOM_RESOURCE);
        return item;
    }
}
