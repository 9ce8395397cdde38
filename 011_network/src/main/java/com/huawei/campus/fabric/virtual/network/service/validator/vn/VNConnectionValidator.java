/*
 * Checks VNConnection input for create and update, and QueryVNConnectionParam input for queries,
 * before the service uses it. Each public override does nothing unless the argument has the
 * expected type, then passes it to one private check routine. The routines share the CIDR and
 * default-action helpers and differ only in what they require. Create needs a valid name and both
 * VN ids. Update checks only the fields that are present. Query also bounds the paging values and
 * rewrites two of the query's fields in place.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.vn;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryVNConnectionParam;
import com.huawei.campus.fabric.virtual.network.service.util.vn.CommonPageParameterUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.AbstractValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * validate VN connection
 */
public class VNConnectionValidator extends AbstractValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(VNConnectionValidator.class);

    /**
     * An argument of any other Serializable type passes without any check.
     */
    @Override
    public void checkCreate(Serializable dto) throws BaseException {
        if (dto instanceof VNConnection) {
            VNConnection input = (VNConnection) dto;
            checkCreateVNConnection(input);
        }
    }

    @Override
    public void checkUpdate(Serializable dto) throws BaseException {
        if (dto instanceof VNConnection) {
            VNConnection input = (VNConnection) dto;
            checkUpdateVNConnection(input);
        }
    }

    @Override
    public void checkQuery(Serializable dto) throws BaseException {
        if (dto instanceof QueryVNConnectionParam) {
            QueryVNConnectionParam input = (QueryVNConnectionParam) dto;
            checkQueryVNConnection(input);
        }
    }

    /**
     * The name is always checked here, with no null guard, unlike the update path.
     */
    private void checkCreateVNConnection(VNConnection input) throws BaseException {
        if (!CommonStringUtil.isPatternValid(input.getName(), PatternConstants.CHINESE)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {input.getName()});
        }
        if (!StringUtil.isTrimStrEmpty(input.getDescription())) {
            // The description goes to the inherited checkCommonStr with a 255-character bound, and
            // only when it holds more than whitespace.
            checkCommonStr(input.getDescription(), "description", 255, null);
        }
        // Both VN ids are required on create only; the update path does not check them.
        if (null == input.getLocalVnId()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"localVnId"});
        }
        if (null == input.getPeerVnId()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"peerVnId"});
        }
        checkCidrList(input.getLocalCidr());
        checkCidrList(input.getPeerCidr());
        checkIPv6CidrList(input.getLocalIPv6Cidr());
        checkIPv6CidrList(input.getPeerIPv6Cidr());
        checkDefaultAction(input.getDefaultAction());
    }

    /**
     * Treats a null name as "not changing" and skips it, while a present name must still match the
     * same pattern as on create.
     */
    private void checkUpdateVNConnection(VNConnection input) throws BaseException {
        if (null != input.getName() && !CommonStringUtil.isPatternValid(input.getName(), PatternConstants.CHINESE)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {input.getName()});
        }
        if (!StringUtil.isTrimStrEmpty(input.getDescription())) {
            checkCommonStr(input.getDescription(), "description", 255, null);
        }
        checkCidrList(input.getLocalCidr());
        checkCidrList(input.getPeerCidr());
        checkIPv6CidrList(input.getLocalIPv6Cidr());
        checkIPv6CidrList(input.getPeerIPv6Cidr());
        checkDefaultAction(input.getDefaultAction());
    }

    /**
     * Besides checking, this routine changes the input, so later query code sees a lowercased
     * query value and a normalized order value.
     */
    private void checkQueryVNConnection(QueryVNConnectionParam input) throws BaseException {
        if (input.getPageNum() < 0) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"pageNum"});
        }
        // The limit must be between 0 and 100 inclusive. A limit of 101 fails, and so does a
        // negative page number.
        if (input.getLimit() < 0 || input.getLimit() > 100) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"limit"});
        }
        if (StringUtil.isNotEmpty(input.getQueryValue())) {
            // The lowercasing uses the JVM default locale, unlike the fixed English locale used
            // elsewhere in this package.
            input.setQueryValue(input.getQueryValue().toLowerCase(Locale.getDefault()));
        }
        // The order value is always replaced by CommonPageParameterUtil's result, even when the
        // caller left it empty.
        input.setOrderValue(CommonPageParameterUtil.getOrderValue(input.getOrderValue()));
        if (StringUtil.isNotEmpty(input.getName()) && !CommonStringUtil.isPatternValid(input.getName(),
                PatternConstants.CHINESE)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {input.getName()});
        }
        if (StringUtil.isNotEmpty(input.getDescription())) {
            checkCommonStr(input.getDescription(), "description", 255, null);
        }
        checkCidrList(input.getLocalCidr());
        checkCidrList(input.getPeerCidr());
        checkIPv6CidrList(input.getLocalIPv6Cidr());
        checkIPv6CidrList(input.getPeerIPv6Cidr());
        checkDefaultAction(input.getDefaultAction());
    }

    /**
     * A null list passes, and an empty list passes because the loop never runs. The first entry
     * that is not valid IPv4 CIDR is logged and ends the check.
     */
    private void checkCidrList(List<String> cidrList) throws ValidatorException {
        if (null != cidrList) {
            for (String cidr : cidrList) {
                if (!CommonIpUtil.isCidr(cidr)) {
                    LOGGER.error("Check fail,{}", cidr);
                    throw new ValidatorException("virtualnetwork.validator.ipv4.cidr.invalid.or.overlap.0x024d0a41");
                }
            }
        }
    }

    /**
     * Same contract as checkCidrList, for IPv6 CIDR text; a null or empty list is skipped through
     * isCollectionEmpty.
     */
    private void checkIPv6CidrList(List<String> cidrList) throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(cidrList)) {
            for (String cidr : cidrList) {
                if (!CommonIpv6Util.isIpv6Cidr(cidr)) {
                    LOGGER.error("Check ipv6 cidr failed. {}", cidr);
                    throw new ValidatorException(
                            "virtualnetwork.validator.ipv6.cidr.invalid.or.overlap.0x024d0a42");
                }
            }
        }
    }

    /**
     * Null means no action was given and passes. Otherwise the match is exact and case-sensitive,
     * so "Permit" is rejected.
     */
    private void checkDefaultAction(String defaultAction) throws ValidatorException {
        if (null != defaultAction && !"permit".equals(defaultAction) && !"deny".equals(defaultAction)) {
            LOGGER.error("Check defaultAction fail,{}", defaultAction);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"defaultAction"});
        }
    }
}
