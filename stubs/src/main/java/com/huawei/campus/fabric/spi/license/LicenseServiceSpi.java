// Stand-in for the licence service's client: it refuses, there is no licence (no permanent mode, every item revoked).
package com.huawei.campus.fabric.spi.license;

import com.huawei.campus.license.internal.client.model.QueryLicenseStatusInputRest;
import com.huawei.campus.license.internal.client.model.QueryLicenseStatusOutputRest;
import com.huawei.campus.license.internal.client.model.ResultDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

public final class LicenseServiceSpi {
    private LicenseServiceSpi() {
    }

    public static String queryLicenseMode() throws BaseException {
        return "none";
    }

    public static QueryLicenseStatusOutputRest queryLicenseStatus(QueryLicenseStatusInputRest input)
        throws BaseException {
        List<ResultDto> results = new ArrayList<>();
        if (input.getResourceTye() != null) {
            for (String type : input.getResourceTye()) {
                ResultDto result = new ResultDto();
                result.setResourceTye(type);
                result.setIsRevoked(true);
                results.add(result);
            }
        }
        QueryLicenseStatusOutputRest output = new QueryLicenseStatusOutputRest();
        output.setResultList(results);
        return output;
    }
}
