/*
 * Carries the filters and paging settings for a device summary query and normalizes the paging
 * part before use. There are two ways to fill paging. setPagingQueryParam reads pageIndex,
 * pageLimit and keyWord from the request query string. validateQueryInput repairs values that were
 * already set through the setters. Both default a missing index to 1 and a missing limit to 20,
 * and both reject a limit above 100 with a ValidatorException. Both also escape special characters
 * in the keyword and lower-case it in the default locale.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AssociationMode;

/**
 * 查询所有的设备摘要信息
 *
 **/
public class QueryDevModel implements Serializable {
    private static final long serialVersionUID = 6131278537360093356L;

    /**
     * Query-string keys read by setPagingQueryParam; the page-size key is spelled "pageLimit",
     * matching the field name.
     */
    private static final String PAGE_INDEX = "pageIndex";

    private static final String PAGE_SIZE = "pageLimit";

    private static final String KEYWORD = "keyWord";

    private static final int DEFAULT_LIMIT = 20;

    /**
     * Upper bound checked by setPagingQueryParam, while validateQueryInput checks DEFAULT_MAX;
     * both are 100.
     */
    private static final int MAX_LIMIT = 100;

    private static final int DEFAULT_PAGE_INDEX = 1;

    private static final int DEFAULT_MAX = 100;

    private String tenantId;

    private String fabricId;

    private String deviceId;

    /**
     * Primitive, so it reads false until setFabricCentralized is called.
     */
    private boolean fabricCentralized;

    private String edgeId;

    private List<String> siteIds;

    private Integer pageIndex;

    private Integer pageLimit;

    private String keyWord;

    private String vnId;

    private AssociationMode assosiationMode;

    public QueryDevModel() {
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<String> getSiteIds() {
        return this.siteIds;
    }

    public void setSiteIds(List<String> siteIds) {
        this.siteIds = siteIds;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getFabricId() {
        return this.fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public String getEdgeId() {
        return this.edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public Integer getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageLimit() {
        return this.pageLimit;
    }

    public void setPageLimit(Integer pageLimit) {
        this.pageLimit = pageLimit;
    }

    public String getVnId() {
        return this.vnId;
    }

    public void setVnId(String vnId) {
        this.vnId = vnId;
    }

    public AssociationMode getAssosiationMode() {
        return this.assosiationMode;
    }

    public void setAssosiationMode(AssociationMode assosiationMode) {
        this.assosiationMode = assosiationMode;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isFabricCentralized() {
        return this.fabricCentralized;
    }

    public void setFabricCentralized(boolean isFabricCentralize) {
        this.fabricCentralized = isFabricCentralize;
    }

    /**
     * 获取设备过滤信息
     *
     * @param uri 连接信息
     * @throws ValidatorException 校验异常
     */
    public void setPagingQueryParam(UriInfo uri) throws ValidatorException {
        // With no query parameters at all, paging falls back to page 1 of 20 and keyWord keeps
        // whatever it held before.
        MultivaluedMap<String, String> params = uri.getQueryParameters();
        if (null == params || params.isEmpty()) {
            pageIndex = DEFAULT_PAGE_INDEX;
            pageLimit = DEFAULT_LIMIT;
            return;
        }
        // The pattern check runs before parseInt, so text such as "abc" never reaches parsing; "3"
        // gives 3, while "0", "-2" or "abc" give 1.
        if (isIntNumber(params.getFirst(PAGE_INDEX)) && Integer.parseInt(params.getFirst(PAGE_INDEX)) > 0) {
            pageIndex = Integer.parseInt(params.getFirst(PAGE_INDEX));
        } else {
            pageIndex = DEFAULT_PAGE_INDEX;
        }

        if (isIntNumber(params.getFirst(PAGE_SIZE)) && Integer.parseInt(params.getFirst(PAGE_SIZE)) > 0) {
            pageLimit = Integer.parseInt(params.getFirst(PAGE_SIZE));
        } else {
            pageLimit = DEFAULT_LIMIT;
        }

        // Checked after defaulting, so an absent limit (20) always passes; "100" passes and "150"
        // throws.
        if (pageLimit > MAX_LIMIT) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"PAGE_MAX_NUM"});
        }

        // A blank keyword leaves the field unchanged rather than clearing it.
        if (!StringUtil.isTrimStrEmpty(params.getFirst(KEYWORD))) {
            keyWord = CommonStringUtil.transSpecialChar(params.getFirst(KEYWORD)).toLowerCase(Locale.getDefault());
        }
    }

    /**
     * Blank input is rejected before matching, and otherwise the whole string must match
     * PatternConstants.INT_LEN_128, not just a prefix.
     */
    private boolean isIntNumber(String str) {
        if (StringUtil.isTrimStrEmpty(str)) {
            return false;
        }
        Matcher matcher = PatternConstants.INT_LEN_128.matcher(str);
        return matcher.matches();
    }

    @Override
    public String toString() {
        // Reflection lists every instance field with its current value.
        return ReflectionToStringBuilder.toString(this);
    }

    /**
     * QueryDevModel参数校验
     *
     * @throws ValidatorException 异常返回
     */
    public void validateQueryInput() throws ValidatorException {
        // A null index resets both values to page 1 of 20, replacing any limit already set, and
        // skips keyword processing entirely.
        if (null == pageIndex) {
            this.pageIndex = DEFAULT_PAGE_INDEX;
            this.pageLimit = DEFAULT_LIMIT;
        } else {
            if (this.pageIndex <= 0) {
                this.pageIndex = DEFAULT_PAGE_INDEX;
            }
            if (null == this.pageLimit) {
                this.pageLimit = DEFAULT_LIMIT;
            } else if (this.pageLimit <= 0) {
                // Unlike setPagingQueryParam, a non-positive limit becomes 1 here, not 20; for
                // example -5 gives 1.
                this.pageLimit = 1;
            }
            // With the limit already filled in, 100 passes and 101 throws.
            if (this.pageLimit > DEFAULT_MAX) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"PAGE_MAX_NUM"});
            }
            if (!StringUtil.isTrimStrEmpty(this.keyWord)) {
                this.keyWord = CommonStringUtil.transSpecialChar(this.keyWord).toLowerCase(Locale.getDefault());
            }
        }
    }
}
