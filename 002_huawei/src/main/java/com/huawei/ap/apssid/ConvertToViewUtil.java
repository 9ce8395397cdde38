/*
 * Converts stored ApSsids into view data for a query. With a non-blank "_id" parameter it returns
 * that SSID via SsidQueryUtil.setReturnSsid. Otherwise it returns all SSIDs sorted by
 * SsidCompartor as ApSsidConfig objects. In both cases, app info names come from the map that
 * SaUpgradeUtil returns for the tenant, the site object and "ap".
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.common.sitesaupdate.util.SaUpgradeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ssid配置转换为视图数据
 */
public final class ConvertToViewUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToViewUtil.class);

    private ConvertToViewUtil() {
    }

    /**
     * convertToView
     *
     * @param config config
     * @param queryMap queryMap
     * @param configObject configObject
     * @return view data
     * @throws ValidatorException e
     * @throws BusinessException e1
     */
    public static Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap,
        ConfigObject configObject) throws ValidatorException, BusinessException {
        // No SSIDs, or a config that is not an ApSsids, gives null; if the query asked for a
        // single "_id", queryMapError is called first.
        if (!(config instanceof ApSsids) || CollectionUtil.isCollectionEmpty(((ApSsids) config).getSsid())) {
            LOGGER.error(" converToView fail ,config is null or not ssids");
            if (null != queryMap && queryMap.containsKey("_id")) {
                SsidQueryUtil.queryMapError(queryMap);
            }
            return null;
        }
        Map<String, String> nameMap = SaUpgradeUtil.getAppInfoNameMap(configObject.getTenantId(),
            configObject.getObjectId(), "ap");
        List<Ssid> ssidList = ((ApSsids) config).getSsid();

        // 按id查询单个ssid
        if (null != queryMap && queryMap.containsKey("_id")) {
            String queryStr = queryMap.getFirst("_id");
            // A blank "_id" falls through to the full list.
            if (!StringUtil.isTrimStrEmpty(queryStr)) {
                return SsidQueryUtil.setReturnSsid(ssidList, queryStr, configObject, nameMap);
            }
        }

        SsidCompartor ssidConfigCompartor = new SsidCompartor();
        // Sorts the list obtained from config in place.
        Collections.sort(ssidList, ssidConfigCompartor);
        List<ApSsidConfig> ssidConfigList = new ArrayList<ApSsidConfig>();
        ApSsidConfig ssidConfig = null;
        for (Ssid ssid : ssidList) {
            ssidConfig = new ApSsidConfig(ssid, false, configObject);
            // Fills app info names from nameMap before the entry is added.
            SsidQueryUtil.convertAppInfo(nameMap, ssidConfig);
            ssidConfigList.add(ssidConfig);
        }
        return ssidConfigList;
    }
}
