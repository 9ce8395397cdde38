/*
 * Single query mapping one RediusAuthInputDto to a list of RediusAuthOutputDto, with no checked
 * exceptions declared.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

import com.huawei.campus.acm.branchlicensemgr.model.RediusAuthInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.RediusAuthOutputDto;

import java.util.List;

public interface RediusAuthService {
    List<RediusAuthOutputDto> getRediusLicenseStatus(RediusAuthInputDto arg0);
}
