/*
 * Looks up device models for a license series name by one of two routes. Ordinary series names are
 * rejected if they mention sdwan or insight; otherwise getRealSeries normalizes them and they are
 * passed to the device-manager bean obtained from Spring. Names starting with CI_ are sent as a
 * query parameter to a REST endpoint, and the models are read from its JSON response. Empty input
 * gives an empty list on both routes, and failures are logged and mostly rethrown as
 * ValidatorException with message codes.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.bsp.biz.rest.RestfulProxy;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.campus.acm.api.IDeviceMgrServiceInnerApi;
import com.huawei.campus.acm.branchlicensemgr.api.ILsnService;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.LicenseSeriesResponse;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.http.HttpStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * LSN服务实现类
 *
 */
@Component
public class LsnServiceImpl implements ILsnService {

    private static final Logger LOGGER = LoggerFactory.getLogger(LsnServiceImpl.class);

    /**
     * Relative REST path of the CI series query; querySeriesFromCI sends a GET to it through
     * RestfulProxy.
     */
    private static final String QUERY_CI_SERIES_ITEM_URL = "/rest/insightproxyservice/v1/license/series";

    /**
     * License series names that all map to the single device series AR1000V_SERIES. Matching is
     * exact and case-sensitive.
     */
    private static final Set<String> AR1000V_LICENSE_SERIES = new HashSet<>(Arrays.asList(
            "AR1000V-F-1G Series",
            "AR1000V-F-5G Series",
            "AR1000V-F-10G Series"
    ));

    private static final String AR1000V_SERIES = "AR1000V Series";

    private static final int LENGTH_OF_STR_LANWAN = 6;

    private static LsnServiceImpl instance = new LsnServiceImpl();

    public static LsnServiceImpl getInstance() {
        return instance;
    }

    /**
     * 查询series下的设备型号
     *
     * @param series 输入系列如：series:RSR-Series
     * @return List 输出设备型号
     */
    @Override
    public List<String> queryAllDeviceModelBySeries(String series) throws ValidatorException {
        List<String> deviceModels = new ArrayList<>();

        if (StringUtils.isEmpty(series)) {
            LOGGER.error("queryAllDeviceModelBySeries series is empty");
            return deviceModels;
        }
        // A case-insensitive substring match, so "My-SDWAN Series" is rejected while "SD-WAN
        // Series" is not.
        if (StringUtils.containsIgnoreCase(series, "sdwan")
                || StringUtils.containsIgnoreCase(series, "insight")) {
            LOGGER.error("not support other type");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[]{"series"});
        }
        try {
            String realSeries = getRealSeries(series);
            LOGGER.info("queryAllDeviceModelBySeries realSeries : {}", realSeries);
            // The bean is looked up on every call. A BusinessException from getRealSeries or the
            // query is wrapped in a ValidatorException that keeps the cause, while a
            // ValidatorException passes through after logging.
            IDeviceMgrServiceInnerApi deviceMgrServiceInnerApi =
                    (IDeviceMgrServiceInnerApi) SpringBeanFactory.getBean(IDeviceMgrServiceInnerApi.class);
            deviceModels.addAll(deviceMgrServiceInnerApi.queryDeviceModelsBySeries(realSeries));
        } catch (ValidatorException e) {
            LOGGER.error("queryAllDeviceModelBySeries has ValidatorException", e);
            throw e;
        } catch (BusinessException be) {
            LOGGER.error("queryAllDeviceModelBySeries has BusinessException", be);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018", be);
        }
        return deviceModels;
    }

    private String getRealSeries(String series) throws BusinessException {
        // AR1000V license series collapse to one device series first. Otherwise, names containing
        // LAN or WAN in any case are trimmed, and all other names pass unchanged. indexOf below is
        // case-sensitive, so a name containing only a lowercase "series" is kept whole.
        if (AR1000V_LICENSE_SERIES.contains(series)) {
            return AR1000V_SERIES;
        } else if (StringUtils.containsIgnoreCase(series, "LAN")
                || StringUtils.containsIgnoreCase(series, "WAN")) {
            // Cuts the string just after the first "Series", since 6 is the length of "Series".
            // For example, "X-WAN Series (Y)" becomes "X-WAN Series". Without "Series", the name
            // is kept whole.
            int seriesIndex = series.indexOf("Series");
            return seriesIndex < 0 ? series : series.substring(0, seriesIndex + LENGTH_OF_STR_LANWAN);
        } else {
            return series;
        }
    }

    /**
     * 从CI提供的接口获取设备型号
     *
     * @param series 输入系列 如 series:CI_Blade-Server-655V3
     * @return List 输出设备型号
     */
    @Override
    public List<String> queryAllCIDeviceModelBySeries(String series) throws ServiceException {

        if (StringUtils.isEmpty(series)) {
            LOGGER.error("queryAllCIDeviceModelBySeries series is empty");
            return new ArrayList<>();

        }

        // series非CI类型
        if (!series.startsWith("CI_")) {
            // The CI_ prefix test is case-sensitive, and names without the prefix are rejected
            // before any REST call.
            LOGGER.error("not support other type");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[]{"series"});
        }

        try {
            // A ServiceException from the REST call is logged and rethrown unchanged, while an
            // IOException is replaced by a ValidatorException that carries no cause.
            return querySeriesFromCI(series);
        } catch (ServiceException serviceException) {
            LOGGER.error("queryAllDeviceModelBySeries has ValidatorException : ", serviceException);
            throw serviceException;
        } catch (IOException io) {
            LOGGER.error("queryAllDeviceModelBySeries has IOException");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
    }

    // 从CI查询设备型号
    private List<String> querySeriesFromCI(String series) throws ServiceException, IOException {
        // Sends series as a request parameter with a JSON content type, then reads the series list
        // from the unmarshalled body.
        RestfulParametes restfulParametes = new RestfulParametes();
        Map<String, String> map = new HashMap<>();
        map.put("series", series);
        restfulParametes.setParamMap(map);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        restfulParametes.setHeaderMap(headerMap);
        RestfulResponse response = RestfulProxy.getRestful().get(QUERY_CI_SERIES_ITEM_URL, restfulParametes);
        // Any status outside the 2xx range aborts with ValidatorException before the body is
        // parsed.
        if (!HttpStatus.isSuccess(response.getStatus())) {
            //访问接口失败
            LOGGER.error("querySeriesFromCI failed.");
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }
        LOGGER.info("querySeriesFromCI response success {}", response);
        // An IOException from unmarshalling reaches queryAllCIDeviceModelBySeries, which turns it
        // into a ValidatorException.
        LicenseSeriesResponse licenseSeriesResponse = (LicenseSeriesResponse )
                JsonUtil.unMarshal(response.getResponseContent(), LicenseSeriesResponse.class);
        return licenseSeriesResponse.getSeries();
    }
}
