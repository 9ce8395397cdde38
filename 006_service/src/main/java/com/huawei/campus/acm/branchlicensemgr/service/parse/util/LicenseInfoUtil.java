/*
 * Updates a LicenseInfo in place from a parsed license result. It flags an ESN mismatch, then
 * replaces the sale, universal, service and common-feature sections with values converted by
 * DataTransformerHandler. It clears the upgrade feature and stores the revoke ticket taken from
 * the license manager wrapper. Separate helpers split a ':'-separated license key to read the
 * product name and version.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.util;

import com.adaptivelm.license.lkmgr.LicLkParserRslt;
import com.huawei.campus.acm.branchlicensemgr.service.parse.handler.AdaptiveLMWrapperV3;
import com.huawei.campus.acm.branchlicensemgr.service.parse.handler.DataTransformerHandler;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.CommonFeature;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LcsParsedStatus;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.SaleInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.ServiceFeature;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.UniversalInfo;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;

import java.util.List;

/**
 * LicenseInfoUtil<br/>
 *
 */
public final class LicenseInfoUtil {

    private LicenseInfoUtil() {
    }

    /**
     * updateLicenseInfo:(更新许可信息). <br/>
     *
     * @param licenseInfo  原始许可信息
     * @param esn esn
     * @param productName 产品名
     * @param alm alm
     * @param parserRslt parserRslt
     * @throws DataProcessException exception
     */
    public static void updateLicenseInfo(LicenseInfo licenseInfo, String esn, String productName,
            AdaptiveLMWrapperV3 alm, LicLkParserRslt parserRslt) throws DataProcessException {
        // ESN比对不上要提示
        if (!LcsUtil.checkEsn(esn, parserRslt.getStore().getGeneral().getEsns())) {
            // Only a mismatch changes the status; a match leaves any earlier status as it was. The
            // update continues either way, so a mismatched license still gets all its sections
            // filled.
            licenseInfo.setInitStutus(LcsParsedStatus.ESN_NOT_MATCH.getValue());
        }

        // 操作销售许可信息
        List<SaleInfo> saleInfos = DataTransformerHandler.getSaleInfo(parserRslt);
        licenseInfo.setSaleInfo(saleInfos);

        // 操作通用许可信息
        UniversalInfo universalInfo = DataTransformerHandler.getUniversalInfo(parserRslt);
        licenseInfo.setUniversalInfo(universalInfo);

        // 操作服务许可信息
        ServiceFeature serviceFeature = DataTransformerHandler.getServiceFeature(parserRslt);
        licenseInfo.setServiceFeature(serviceFeature);

        // 操作一般许可特性
        List<CommonFeature> featuresList = DataTransformerHandler.getCommonFeaturesList(parserRslt);
        licenseInfo.setCommonFeatureList(featuresList);

        // 删除upgradeFeature的信息
        licenseInfo.setUpgradeFeature(null);

        // 将对应产品的revoke ticket跟新
        licenseInfo.setRevokeTicket(alm.revokeLicense(productName).getRvkInfo().getRvkTicket());
    }

    /**
     * 从License key中获取产品名字.
     *
     * @param lcsKey 许可秘钥文件对应的key
     * @return 产品名字
     */
    public static String getProductName(String lcsKey) {
        // For example, "NCE-Campus:V300R021:x:y" gives "NCE-Campus". A key without ':' returns the
        // whole string, trimmed.
        String[] lcsKeys = lcsKey.split(":");
        // len of lcsKeys should be >= 4
        return lcsKeys[0].trim();
    }

    /**
     * 从License key中获取产品的版本.
     *
     * @param lcsKey 许可秘钥文件对应的key
     * @return 产品版本
     */
    public static String getProductVersion(String lcsKey) {
        // The same example gives "V300R021". A key without ':' has no index 1, so split yields one
        // element and the access throws.
        String[] lcsKeys = lcsKey.split(":");
        // len of lcsKeys should be >= 4
        return lcsKeys[1].trim();
    }

}
