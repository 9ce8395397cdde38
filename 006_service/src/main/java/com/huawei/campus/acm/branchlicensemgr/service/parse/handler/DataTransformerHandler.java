/*
 * Converts a parsed license result into this module's own models: sale entries per SBOM, general
 * license info, the single feature named "Service", and the list of all other features. Each
 * public method checks its input for null and returns an empty object or list instead of throwing.
 * getCommonFeaturesList is the only method that throws, and it does so when a resource or function
 * count is not an integer. The Service feature and the common features share parseAttribute, which
 * reads a six-field comma-separated string. Common features also use parselcsItemMap to read
 * name=count pairs. All methods are static and stateless, so they can be called in any order.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.handler;

import com.adaptivelm.license.lkmgr.LicLkFeatAtrribult;
import com.adaptivelm.license.lkmgr.LicLkFeatInfo;
import com.adaptivelm.license.lkmgr.LicLkParserRslt;
import com.adaptivelm.license.lkmgr.LicLkStoreAddition;
import com.adaptivelm.license.lkmgr.LicLkStoreGeneral;
import com.adaptivelm.license.lkmgr.LicLkStoreOffer;
import com.adaptivelm.license.lkmgr.LicLkStoreS2Bbom;
import com.adaptivelm.license.lkmgr.LicLkStoreSbom;
import com.adaptivelm.license.lkmgr.LicLkStoreSbomValue;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.Attribute;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.CommonFeature;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.SaleInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.ServiceFeature;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.UniversalInfo;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DataTransformerHandler
 *
 */
public final class DataTransformerHandler {
    /**
     * Logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DataTransformerHandler.class);

    /**
     * Feature name that splits the feature list: getServiceFeature takes the first feature with
     * exactly this name, and getCommonFeaturesList takes every feature with any other name.
     */
    private static final String SERVICE = "Service";
    private static final String PERMANENT = "PERMANENT";
    /**
     * Stored as the end date when the attribute's end date says PERMANENT, so a permanent license
     * still carries a date string.
     */
    private static final String NINTYNINE_YEAR = "9999-12-31";

    /**
     * Keep-day text that means no value; parseAttribute then leaves keepDay unset instead of
     * trying to parse it.
     */
    private static final String NULL_STRING = "NULL";

    /**
     * Format-version threshold; it is compared as a string, not as a number.
     */
    private static final String THREE = "3";

    private DataTransformerHandler() {
    }

    /**
     * Get sale information
     *
     * @param parserRslt ALM parsing results
     * @return List<SaleInfo>
     *          index
     *            0  sbomName;
     *            1  sbomCHDesc;
     *            2  sbomENDesc;
     *            3  list of  bbomName()
     */
    public static List<SaleInfo> getSaleInfo(LicLkParserRslt parserRslt) {
        List<SaleInfo> saleInfos = new ArrayList<>();
        // A missing store, addition or offers section yields an empty list rather than an
        // exception.
        if ((parserRslt == null) || (parserRslt.getStore() == null) || (parserRslt.getStore().getAddition() == null)
            || (parserRslt.getStore().getOffers() == null)) {
            LOGGER.error("[ALM] getSaleInfo input has null.");
            return saleInfos;
        }
        // 仅支持格式版本大于3的license
        String formatVersion = parserRslt.getStore().getAddition().getFileFormatVersion();
        LOGGER.info("[ALM] license format version is {}", formatVersion);
        // String compareTo is lexicographic: "3".compareTo("3.1") is negative, so "3.1" is
        // accepted, while "3" itself or "2" give a result of zero or more and are rejected.
        if (THREE.compareTo(formatVersion) >= 0) {
            LOGGER.error("[ALM] license format version not support.");
            return saleInfos;
        }

        List<LicLkStoreOffer> offeringInfos = parserRslt.getStore().getOffers();
        for (LicLkStoreOffer offeringInfo : offeringInfos) {
            for (LicLkStoreSbom sbomInfo : offeringInfo.getSboms()) {
                LOGGER.info("[ALM] Offering Info={}, SBOM Name={}", offeringInfo.getOfferName(), sbomInfo.getName());
                List<LicLkStoreS2Bbom> bbomInfos = sbomInfo.getS2Bboms();
                // An SBOM without BBOMs produces no entry, because the entry's bbomName needs a
                // first BBOM.
                if (CollectionUtils.isEmpty(bbomInfos)) {
                    LOGGER.warn("[ALM] S2Bboms is empty.");
                    continue;
                }
                List<String> bbomList = bbomInfos.stream().map(LicLkStoreS2Bbom::getS2BbomName)
                    .collect(Collectors.toList());
                SaleInfo saleInfo = new SaleInfo();
                saleInfo.setSbomName(sbomInfo.getName());
                saleInfo.setSbomCHDesc(sbomInfo.getChsDesc());
                saleInfo.setSbomENDesc(sbomInfo.getEngDesc());
                // The total count comes from the first SBOM value only, and the cast to int drops
                // any fraction.
                saleInfo.setTotalNum((int) ((LicLkStoreSbomValue) sbomInfo.getSbomValues().get(0)).getValue());
                saleInfo.setBbomList(bbomList);
                // bbomName repeats the first element of bbomList, which keeps every BBOM name in
                // source order.
                saleInfo.setBbomName(bbomInfos.get(0).getS2BbomName());
                saleInfos.add(saleInfo);
            }
        }
        return saleInfos;
    }

    /**
     * Get license basic information
     *
     * @param parserRslt ALM parsing results
     * @return license basic information
     */
    public static UniversalInfo getUniversalInfo(LicLkParserRslt parserRslt) {
        UniversalInfo universalInfo = new UniversalInfo();
        // Both the general and the addition sections are required; if either is missing, every
        // field of the returned info stays unset.
        if ((parserRslt == null) || (parserRslt.getStore() == null) || (parserRslt.getStore().getGeneral() == null)
            || (parserRslt.getStore().getAddition() == null)) {
            LOGGER.error("[ALM] getUniversalInfo input has null.");
            return universalInfo;
        }

        if (null != parserRslt.getStore().getGeneral()) {
            LicLkStoreGeneral generalInfo = parserRslt.getStore().getGeneral();
            universalInfo.setLicenseSerialNo(generalInfo.getLsn()); // 许可证序列号
            universalInfo.setSoftwareID(generalInfo.getSoftId()); // 产品ID
        }

        if (null != parserRslt.getStore().getAddition()) {
            LicLkStoreAddition addtionInfo = parserRslt.getStore().getAddition();
            universalInfo.setCopyright(addtionInfo.getFileCopyRight()); // 版权
            universalInfo.setCreatedTime(addtionInfo.getFileFormatCreateTime()); // 生成时间
            universalInfo.setCreator(addtionInfo.getFileFormatIssuer()); // 发行者
            // A null or empty upgrade due date is stored as null, so callers test for a missing
            // date with a null check only.
            universalInfo.setSwUpgradeDueDate(StringUtils.isEmpty(addtionInfo.getSwUpgradeDueDate()) ? null
                    : addtionInfo.getSwUpgradeDueDate()); // 软件升级截止日期
            universalInfo.setCustomer(addtionInfo.getFileCustom()); // 终端用户
            universalInfo.setCountry(addtionInfo.getFileCountry()); // 国家
            universalInfo.setOffice(addtionInfo.getFileOffice()); // 办事处
        }
        return universalInfo;
    }

    /**
     * Get service characteristics
     *
     * @param parserRslt ALM parsing results
     * @return service characteristics
     */
    public static ServiceFeature getServiceFeature(LicLkParserRslt parserRslt) {
        ServiceFeature serviceFeature = new ServiceFeature();
        // Without a feature list, the returned ServiceFeature has no fields set.
        if ((parserRslt == null) || (parserRslt.getLstLkFeatInfo() == null)) {
            LOGGER.error("[ALM] getServiceFeature input has null.");
            return serviceFeature;
        }
        LicLkFeatInfo serviceLKFeatInfo = null;
        Iterator<LicLkFeatInfo> iter = parserRslt.getLstLkFeatInfo().iterator();
        while (iter.hasNext()) {
            LicLkFeatInfo featureInfo = iter.next();
            // Null entries are skipped, and the first feature named Service wins, so any later
            // duplicates are ignored.
            if ((null != featureInfo) && (featureInfo.getFeatAtrrib().getFeatName().equals(SERVICE))) {
                serviceLKFeatInfo = featureInfo;
                break;
            }
        }

        // If no Service feature exists, the empty ServiceFeature is returned.
        if (null != serviceLKFeatInfo) {
            serviceFeature.setProduct(serviceLKFeatInfo.getFeatAtrrib().getFilePrdName()); // 产品
            serviceFeature.setProductionVersion(serviceLKFeatInfo.getFeatAtrrib().getFilePrdVer()); // 产品基本版本
            serviceFeature.setFeature(serviceLKFeatInfo.getFeatAtrrib().getFeatName()); // 特征：Service
            // Quotes are stripped from the ESN so it compares equal to a plain serial string.
            String esn = serviceLKFeatInfo.getFeatAtrrib().getEsn().replace("\"", "");
            serviceFeature.setEsn(esn); // 设备序列号
            serviceFeature.setAttribute(parseAttribute(serviceLKFeatInfo.getFeatAtrrib().getAtrrib())); // 服务特征属性
        }
        return serviceFeature;
    }


    /**
     * get CommonFeatureList
     *
     * @param parserRslt ALM parsing results
     * @return CommonFeatureList
     * @throws DataProcessException exception
     */
    public static List<CommonFeature> getCommonFeaturesList(LicLkParserRslt parserRslt) throws DataProcessException {
        // Null input yields an empty list, not an exception.
        List<CommonFeature> featureList = new ArrayList<>(1);
        if ((parserRslt == null) || (parserRslt.getLstLkFeatInfo() == null)) {
            LOGGER.error("[ALM] getCommonFeaturesList input has null.");
            return featureList;
        }

        Iterator<LicLkFeatInfo> iter = parserRslt.getLstLkFeatInfo().iterator();
        while (iter.hasNext()) {
            LicLkFeatInfo featureInfo = iter.next();
            LicLkFeatAtrribult featInfo = featureInfo.getFeatAtrrib();
            // Features with a null attribute block are skipped, as is the Service feature, which
            // getServiceFeature handles instead.
            if ((null != featInfo) && (!featInfo.getFeatName().equals(SERVICE))) {
                CommonFeature commonFeature = new CommonFeature();
                String esn = featInfo.getEsn().replace("\"", "");
                commonFeature.setProduct(featInfo.getFilePrdName()); // 产品
                commonFeature.setEsn(esn); // 设备序列号
                commonFeature.setAttrib(parseAttribute(featInfo.getAtrrib()));
                // A bad count in either map makes parselcsItemMap throw, and the exception aborts
                // the whole list, not just this feature.
                commonFeature.setResourceMap(parselcsItemMap(featureInfo.getResList()));
                commonFeature.setFunctionMap(parselcsItemMap(featureInfo.getFunList()));
                featureList.add(commonFeature);
            }
        }
        return featureList;
    }

    /**
     * Splits a six-field attribute string in the order type, end date, keep days, software end,
     * hardware end, upgrade end. For example, "A",PERMANENT,30,x,y,z gives type A, the PERMANENT
     * constant's date, keepDay 30, and x, y, z for the three end dates.
     */
    private static Attribute parseAttribute(String attrStr) {
        Attribute attribute = new Attribute();
        if ((null == attrStr) || (attrStr.isEmpty())) {
            return attribute;
        }

        // Quotes become spaces rather than being removed, and the trim calls below remove them.
        String contentStr = attrStr.replace('"', ' ');
        String[] attItems = contentStr.split(",");
        int attrItemNum = 6;
        // Any field count other than six returns an attribute with nothing set, so every index
        // below stays in range.
        if (attItems.length != attrItemNum) {
            LOGGER.info("Invalid attribute items:{}", attrStr);
            return attribute;
        }
        int index = 0;
        attribute.setType(attItems[index++].trim()); // 特征属性
        String endDate = attItems[index++].trim();
        // PERMANENT is matched ignoring case.
        if (PERMANENT.equalsIgnoreCase(endDate)) {
            attribute.setEndDate(NINTYNINE_YEAR); // 截至日期

        } else {
            attribute.setEndDate(endDate); // 截至日期
        }

        Integer keepDay = null;
        String keepDayStr = attItems[index++].trim();
        try {
            // "NULL" is matched case-sensitively; any other non-numeric text is logged and keepDay
            // stays unset.
            if (!NULL_STRING.equals(keepDayStr)) {
                keepDay = Integer.valueOf(keepDayStr);
            }
        } catch (NumberFormatException e) {
            LOGGER.error("Keep Day is not defined");
        }
        // setKeepDay runs only when a number was parsed, so otherwise the Attribute's own default
        // stays.
        Optional.ofNullable(keepDay).ifPresent(attribute::setKeepDay); // 迁入保留天数
        attribute.setSoftwareEndDate(attItems[index++].trim()); // 软件截至日期
        attribute.setHardwareEndDate(attItems[index++].trim()); // 硬件截止日期
        attribute.setUpgradeEndDate(attItems[index++].trim()); // 补丁升级截止日期
        return attribute;
    }

    /**
     * Turns "a=1,b=2" into {a=1, b=2}; a repeated name keeps its last value, and a null or empty
     * input gives an empty map.
     */
    private static Map<String, Integer> parselcsItemMap(String item) throws DataProcessException {
        Map<String, Integer> itemMap = new HashMap<>(1);
        if (StringUtils.isEmpty(item)) {
            return itemMap;
        }
        // Quotes are removed entirely here, unlike parseAttribute, which replaces them with
        // spaces.
        String itemHandled = item.replaceAll("\"", "");
        String[] itemArray = itemHandled.split(",");
        try {
            for (String tmpItem : itemArray) {
                String[] tmpArray = tmpItem.trim().split("=");
                itemMap.put(tmpArray[0], Integer.parseInt(tmpArray[1]));
            }
            return itemMap;
        } catch (NumberFormatException numberFormatException) {
            LOGGER.error("Illegal quantity of resources");
            // LicenseReaderHandler recognises this message key and passes it through as its own
            // illegal-quantity error.
            throw new DataProcessException("license.Illegal.quantity.of.resources.0x008c0007");
        }
    }
}
