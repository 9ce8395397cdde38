package com.huawei.campus.acm.branchlicensemgr.service.api;

import com.huawei.campus.acm.branchlicensemgr.model.StatisticCDRModel;
import com.huawei.campus.acm.branchlicensemgr.service.dto.GetStatisticsInput;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.ParseException;
import java.util.List;

import javax.ws.rs.core.HttpHeaders;

/**
 * <p>
 * Title: StatisticService
 * </p>
 *
 */

public interface StatisticService {
    /**
     * 查询CDR
     *
     * @param input get cdr input
     * @param httpHeaders header info
     * @return statistic CDR list
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     * @throws ParseException ParseException
     * @throws FrameworkException FrameworkException
     */
    List<StatisticCDRModel> getStatisticCDR(GetStatisticsInput input, HttpHeaders httpHeaders)
            throws ValidatorException,
            DataAccessException, ParseException, FrameworkException;
}
