/*
 * Checks license codes before they are accepted and rejects them when they include firewall
 * resources but the SecoManager dependency is not installed. checkOptionalFeatures gets the
 * device-type-to-series map from the device manager bean. It passes the map to
 * checkFirewallLicenseDepend, which resolves each code to a series and tests that series against
 * the "FW" entry.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.api.IDeviceMgrServiceInnerApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBQueryApi;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.GetLsnCodeAction;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtils;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * lsncode 校验类
 *
 */
@Component
public class BranchLsnCheckService {
    /**
     * Firewall设备类型
     */
    public static final String FW = "FW";

    private static final Logger LOGGER = LoggerFactory.getLogger(BranchLsnCheckService.class);
    private final IBranchLsnDBQueryApi branchLsnDBQueryApi;

    /**
     * 构造器
     *
     * @param branchLsnDBQueryApi branchLsnDBQueryApi
     */
    @Autowired
    public BranchLsnCheckService(IBranchLsnDBQueryApi branchLsnDBQueryApi) {
        this.branchLsnDBQueryApi = branchLsnDBQueryApi;
    }

    /**
     * 校验安全依赖关系
     *
     * @param codeList     lsncodeList
     * @param isPermanent  是否永久
     * @throws ValidatorException 校验异常
     * @throws DataAccessException 数据库异常
     */
    public void checkOptionalFeatures(List<String> codeList, boolean isPermanent) throws ValidatorException, DataAccessException {
        LOGGER.info("checkOptionalFeatures begin.");
        // The device manager bean is looked up from the Spring context on every call, rather than
        // injected like the query API.
        IDeviceMgrServiceInnerApi deviceMgrServiceInnerApi = SpringBeanFactory.getBean(IDeviceMgrServiceInnerApi.class);
        Map<String, List<String>> deviceTypeSeriesMap = deviceMgrServiceInnerApi.getDeviceTypeSeriesMap();
        checkFirewallLicenseDepend(codeList, isPermanent, deviceTypeSeriesMap);
        LOGGER.info("checkOptionalFeatures end.");
    }

    private void checkFirewallLicenseDepend(List<String> codeList, boolean isPermanent, Map<String, List<String>> deviceTypeSeriesMap) throws DataAccessException, ValidatorException {
        // Without an "FW" entry in the device-type map there are no firewall series to match, so
        // the check passes silently.
        if (deviceTypeSeriesMap.isEmpty() || !deviceTypeSeriesMap.containsKey(FW)) {
            return;
        }
        List<String> fwSeriesList = deviceTypeSeriesMap.get(FW);
        boolean containsFWLicense = false;
        // Permanent codes are mapped to a series by GetLsnCodeAction. Subscription codes are
        // mapped through the supported-items table, where each row's seriesCode is the key and its
        // series is the value.
        if (isPermanent) {
            for (String code : codeList) {
                String series = GetLsnCodeAction.getInstance().getDevTypeByLsnCode(code);
                if (fwSeriesList.contains(series)) {
                    LOGGER.info("The permanent license has Firewall resources.");
                    containsFWLicense = true;
                    // One matching code is enough to require the dependency, so the scan stops at
                    // the first match.
                    break;
                }
            }
        } else {
            List<SubscribeLicenseItemEntity> supportedItems = branchLsnDBQueryApi.querySupportedItems(0);
            Map<String, String> codeSeriesMap = new HashMap<>();
            for (SubscribeLicenseItemEntity entity : supportedItems) {
                // If two items share a seriesCode, the later row overwrites the earlier one in the
                // map.
                codeSeriesMap.put(entity.getSeriesCode(), entity.getSeries());
            }
            for (String code : codeList) {
                // A code missing from the supported items maps to null and is not counted as a
                // firewall code, unless the FW series list itself contains null.
                String series = codeSeriesMap.get(code);
                if (fwSeriesList.contains(series)) {
                    LOGGER.info("The subscribe license has Firewall resources.");
                    containsFWLicense = true;
                    break;
                }
            }
        }
        // Firewall content fails validation only when SecoManager is not installed, and the
        // exception carries the message key "core.validator.licensemgr.dependent.not.install".
        // Codes with no firewall series always pass.
        if (containsFWLicense && !LicenseUtils.isSecoMInstalled()) {
            LOGGER.info("The license has Firewall resources， but SecoManager is not installed.");
            throw new ValidatorException("core.validator.licensemgr.dependent.not.install");
        }
    }
}
