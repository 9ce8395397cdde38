/*
 * Sends JSON POST requests to certificate management REST endpoints and returns what comes back.
 * Each public method builds a new RestfulParametes, sets its raw body from a model builder or from
 * a serialized status object, adds JSON headers through addJsonParameter, and passes it to
 * CertMgmtUtil. The class keeps no request state between calls, so the one shared instance can
 * serve any caller. A null result means the helper got no response, a 404, or a ServiceException.
 */
package com.huawei.campus.radius.certmgmt.service;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.campus.radius.certmgmt.model.PresetedCerts;
import com.huawei.campus.radius.certmgmt.model.QueryResult;
import com.huawei.campus.radius.certmgmt.model.QueryServiceInfoList;
import com.huawei.campus.radius.certmgmt.model.RegisterServiceInfoList;
import com.huawei.campus.radius.certmgmt.model.Result;
import com.huawei.campus.radius.certmgmt.model.ServiceCertStatus;
import com.huawei.campus.radius.certmgmt.util.CertMgmtConstants;
import com.huawei.campus.radius.certmgmt.util.CertMgmtUtil;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * cert manager restful service
 *
 */
public class CertMgmtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CertMgmtService.class);

    /**
     * Created eagerly when the class loads; getInstance always hands out this same object.
     */
    private static CertMgmtService service = new CertMgmtService();

    public static CertMgmtService getInstance() {
        return service;
    }

    /**
     * register service info to cert manager
     *
     *
     * @return register results
     */
    public Result registerService() {
        RestfulParametes parameters = new RestfulParametes();
        // The request body is the JSON that RegisterServiceInfoList.buildRadiusPresetInfo builds.
        parameters.setRawData(RegisterServiceInfoList.buildRadiusPresetInfo());

        // Headers must be set before posting, because the helper sends the parameters exactly as
        // given.
        addJsonParameter(parameters);
        // Callers must handle null here, which the helper returns on no response, a 404 or a
        // ServiceException.
        Result resultDto = CertMgmtUtil.restClientPost(CertMgmtConstants.CERT_MGMT_REGIST, parameters, Result.class);

        LOGGER.info("[registerService] return result.");
        return resultDto;
    }

    /**
     * query radius cert info
     *
     *
     * @return query cert  manager results
     */
    public QueryResult queryCertV2() {
        RestfulParametes parameters = new RestfulParametes();
        parameters.setRawData(QueryServiceInfoList.buildQueryCertInfo());

        addJsonParameter(parameters);
        // Posts to the v1 certs path and converts the reply into a QueryResult.
        QueryResult resultDto1 = CertMgmtUtil.restClientPost(CertMgmtConstants.CERT_MGMT_QUERY1, parameters,
                QueryResult.class);

        LOGGER.debug("[queryCertV2] return result1.");
        return resultDto1;
    }

    /**
     * Replaces any header map already on the parameters with a new one holding only these two JSON
     * headers. Every public method here calls it before posting.
     */
    private void addJsonParameter(RestfulParametes parametes) {
        HashMap<String, String> headerMap = new HashMap<String, String>();

        headerMap.put("Content-Type", "application/JSON");
        headerMap.put("Accept", "application/json");

        parametes.setHeaderMap(headerMap);
    }

    /**
     * preset radius cert info
     *
     *
     * @return results
     */
    public Result presetCert() {
        RestfulParametes parameters = new RestfulParametes();
        parameters.setRawData(PresetedCerts.buildPresetedCertsInfo());

        addJsonParameter(parameters);
        // Same flow as registration, but the body comes from PresetedCerts and the target is the
        // preseted-cert path.
        Result resultDto = CertMgmtUtil.restClientPost(CertMgmtConstants.CERT_MGMT_PRESET, parameters, Result.class);

        LOGGER.info("[presetCert] return result.");
        return resultDto;
    }

    /**
     * update cert status info
     *
     *
     * @return  results
     */
    public String updateStatus(ServiceCertStatus serviceCertStatus) {
        RestfulParametes parameters = new RestfulParametes();
        // The status object is serialized with fastjson, while the util converts replies with its
        // own converter.
        parameters.setRawData(JSON.toJSONString(serviceCertStatus));

        addJsonParameter(parameters);
        LOGGER.info("[updateStatus]");
        // Returns the raw response body without a 404 check or parsing, so error bodies reach the
        // caller as text.
        String response = CertMgmtUtil.restClientPostString(CertMgmtConstants.CERT_MGMT_STATUS, parameters);

        LOGGER.info("[updateStatus] return result.");
        return response;
    }
}
