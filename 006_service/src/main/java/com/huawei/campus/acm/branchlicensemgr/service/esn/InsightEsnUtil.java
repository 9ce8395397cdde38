/*
 * Builds and stores extra ESN records for the branch license module, using the Insight service as
 * the source. insertOtherESN first checks whether the "CAMPUS_INSIGHT" integration config is
 * valid. Only then does it call the private getInsightEsn, which fetches the ESN over REST and
 * wraps it, encrypted, in an entity with priority 100. The entity is saved through the update API.
 * getOtherEsn reads back the rows stored with that same priority 100 and joins their ESN values
 * into one comma-separated string.
 */
package com.huawei.campus.acm.branchlicensemgr.service.esn;

import com.huawei.bsp.biz.rest.RestfulProxy;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEsnEntity;
import com.huawei.campus.acm.branchlicensemgr.model.EsnOutput;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.integration.config.service.impl.IntegrationConfigServiceImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.http.HttpStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取Insight ESN
 *
 */
public final  class InsightEsnUtil {
    private static final Logger log = LoggerFactory.getLogger(InsightEsnUtil.class);
    private InsightEsnUtil() {
    }

    /**
     * 获取Insight ESN
     *
     * @return insightEsn
     * @throws DataAccessException DataAccessException
     */
    public static String getOtherEsn() throws DataAccessException {
        log.info("[getInsightEsn] getInsightEsn begin.");
        // The result is built in a StringBuilder so the ESN values can be joined with a comma
        // after each one and the last separator trimmed afterwards.
        StringBuilder insightEsn = new StringBuilder();
        List<BranchLicenseEsnEntity> ensList =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getEsnByPriority(100,
                        false);
        if (!CollectionUtil.isCollectionEmpty(ensList)) {
            ensList.forEach(esnEntity -> insightEsn.append(esnEntity.getEsn()).append(","));
        }
        // Removes the trailing comma left by the loop, so ESNs "A" and "B" give "A,B," and then
        // "A,B". With no rows the builder stays empty, nothing is trimmed, and the method returns
        // an empty string.
        if (0 < insightEsn.length()) {
            insightEsn.deleteCharAt(insightEsn.length() - 1);
        }
        log.info("[getInsightEsn] getInsightEsn end.");
        return insightEsn.toString();
    }
/**
     * 将其他ESN插入
     */
    public static boolean insertOtherESN() {
        log.info("Insert other esn begin.");
        try {
            boolean insightConfigValid = IntegrationConfigServiceImpl.getInstance().isValidIntegrationConfig("CAMPUS_INSIGHT");
            log.info("Insight config valid is {}.", insightConfigValid);
            List<BranchLicenseEsnEntity> otherEsnList = new ArrayList<>();
            // When the Insight config is not valid, the list stays empty, nothing is written, and
            // the method still returns true.
            if (insightConfigValid) {
                log.info("Try to get ESN from Insight.");
                BranchLicenseEsnEntity insightEsn = getInsightEsn();
                if (insightEsn != null) {
                    otherEsnList.add(insightEsn);
                }
            }
            // Guards the database write so that a failed or empty Insight fetch (null from
            // getInsightEsn) never triggers an update call.
            if (CollectionUtils.isNotEmpty(otherEsnList)) {
                BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateBranchLicenseEsn(otherEsnList);
            }
            log.info("Insert Insight esn end.");
            // True means only that no DataAccessException occurred; it does not tell whether an
            // ESN was actually fetched or stored.
            return true;
        } catch (DataAccessException e) {
            log.error("insertOtherESN failed, error:{}", e.getMessage());
            return false;
        }
    }

    private static BranchLicenseEsnEntity getInsightEsn() {
        try {
            String path = "/rest/insightproxyservice/v1/license/esn";
            RestfulParametes parameters = new RestfulParametes();
            parameters.putHttpContextHeader("Content-Type", "application/json");
            RestfulResponse response = RestfulProxy.getRestful().get(path, parameters);
            log.info("getInsightEsn response.");
            // Any non-success HTTP status gives null, which insertOtherESN treats as nothing to
            // store.
            if (!HttpStatus.isSuccess(response.getStatus())) {
                log.error("getInsightEsn response is failed.");
                return null;
            }
            log.info("getInsightEsn response success");
            EsnOutput esnOutput = JsonUtil.unMarshal(response.getResponseContent(), EsnOutput.class);
            // A body that does not unmarshal to an object, or one whose esn field is null or
            // empty, also gives null.
            if (esnOutput == null || StringUtils.isEmpty(esnOutput.getEsn())) {
                log.error("getInsightEsn response Content or esn is empty.");
                return null;
            }
            // The stored ESN value is the output of LicenseUtil.encrypt, not the raw string from
            // the response. The id is set to a fresh random UUID and the priority to 100, the
            // value getOtherEsn queries by.
            BranchLicenseEsnEntity entity = new BranchLicenseEsnEntity(null,
                    LicenseUtil.encrypt(esnOutput.getEsn()));
            entity.setId(UUID.randomUUID().toString());
            entity.setPriority(100);
            return entity;
        } catch (ServiceException e) {
            log.error("getInsightEsn failed, error:{}", e.getMessage());
        } catch (IOException e) {
            log.error("getInsightEsn failed, error: IOException");
        }
        return null;
    }
}
