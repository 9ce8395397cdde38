/*
 * Answers three device-centric queries: interface configuration on a device, services bound to an
 * interface, and subnets related to a device. Every query requires all-site authorization from the
 * request token, and two of them also restrict results to the virtual networks assigned to the
 * caller. Interface config fetches the full list, optionally keeps names containing a
 * case-insensitive keyword, sorts by comparePortName, and pages in memory with filterListByPage.
 * The subnet query pushes paging to the service through a pageFilter map when there is no keyword;
 * with a keyword it filters and pages locally. BaseException is converted to the HTTP response.
 */
package com.huawei.campus.fabric.virtual.network.northbound.topo;

import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.device.vn.info.northbound.api.DevVNInfoNorthboundService;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.DevRelSubParamDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.DevRelSubResDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.IfConfigParamDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.IfConfigResDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.IfInfoDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.IfRelatedVNParamDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.IfRelatedVNResDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.SubnetInfoDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.SvcInfoDto;
import com.huawei.campus.fabric.spi.aaa.AssignedProjects;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.campus.fabric.spi.aaa.VNAssignedUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IDeviceVNService;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryIfInfoDto;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QuerySubnetInfoDto;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QuerySvcInfoDto;
import com.huawei.campus.fabric.virtual.network.northbound.util.DevVNInfoNorthboundUtil;
import com.huawei.campus.fabric.virtual.network.northbound.validate.CommonValidator;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;

@Controller
public class DevVNInfoNorthboundServiceImpl implements DevVNInfoNorthboundService {
    private static final Logger log =
            LoggerFactory.getLogger(DevVNInfoNorthboundServiceImpl.class);

    /**
     * The quoted keyword is wrapped in ".*" on both sides, so String.matches, which must match the
     * whole name, acts as a substring test.
     */
    private static final String ANY_STRING =
            ".*";

    /**
     * Group 1 of PORT_NAME is compared as text to decide whether two ports are of the same type;
     * groups from 2 onward are compared as numbers.
     */
    private static final int GROUP_TYPE_INDEX = 1;

    private static final int GROUP_NUM_START = 2;

    /**
     * ZERO is the comparator result for names that rank equal.
     */
    private static final int ZERO = 0;

    /**
     * compare port name
     *
     * @param fullName1 port name
     * @param fullName2 port name
     * @return Compare index
     */
    public static int comparePortName(String fullName1, String fullName2) {
        // Equal names return 0 at once, before any emptiness or pattern check.
        if (StringUtil.equal(fullName1, fullName2)) {
            return ZERO;
        }

        // An empty name sorts before a non-empty one.
        if (StringUtil.isStringEmpty(fullName1) || StringUtil.isStringEmpty(fullName2)) {
            // If both names are empty they rank equal; otherwise the empty one comes first.
            return StringUtil.isStringEmpty(fullName1) ? (StringUtil.isStringEmpty(fullName2) ? ZERO : -1) : 1;
        }
        // find() accepts a PORT_NAME match anywhere in each name, not only a match of the full
        // string.
        Matcher matcher1 = PatternConstants.PORT_NAME.matcher(fullName1);
        Matcher matcher2 = PatternConstants.PORT_NAME.matcher(fullName2);
        // If either name fails to match, or their type groups differ, the order falls back to
        // plain lexicographic compareTo.
        if (!matcher1.find() || !matcher2.find() || !StringUtil.equal(matcher1.group(GROUP_TYPE_INDEX),
                matcher2.group(GROUP_TYPE_INDEX))) {
            return fullName1.compareTo(fullName2);
        }

        // Numeric groups are compared left to right, and the first difference decides. For
        // example, if the groups held 1, 0, 10 and 1, 0, 2, the third group gives 10 > 2 and
        // returns 1, whereas compareTo would rank "10" before "2". Both matchers come from the
        // same pattern, so matcher1's group count applies to both.
        for (int index = GROUP_NUM_START; index <= matcher1.groupCount(); index++) {
            if (stringToInteger(matcher1.group(index)) != stringToInteger(matcher2.group(index))) {
                return stringToInteger(matcher1.group(index)) > stringToInteger(matcher2.group(index)) ? 1 : -1;
            }
        }
        // When every numeric group is equal, compareTo breaks the tie, so only identical strings
        // compare as 0.
        return fullName1.compareTo(fullName2);
    }

    /**
     * A group that captured nothing counts as 0. Text that is not a number makes Integer.parseInt
     * throw NumberFormatException, which the BaseException handlers do not catch.
     */
    private static int stringToInteger(String str) {
        if (StringUtil.isStringEmpty(str)) {
            return 0;
        }
        return Integer.parseInt(str);
    }

    /**
     * filterListByPage
     *
     * @param interfacesListNew interfacesListNew
     * @param limit             limit
     * @param index             index
     * @return List<T>
     */
    public static <T> List<T> filterListByPage(List<T> interfacesListNew, int limit, int index) {
        // limit小于等于0,直接返回全部数据
        if (limit <= 0) {
            // The caller's own list instance is returned, not a copy.
            return interfacesListNew;
        }
        List<T> interfacesListSub = new ArrayList<>();
        int count = limit * (index - 1);
        // 超过全部数据,返回空列表
        if (count >= interfacesListNew.size()) {
            return interfacesListSub;
        }
        int max = Integer.min(limit * index, interfacesListNew.size());
        // subList returns a view backed by the input list, not a separate list.
        interfacesListSub = interfacesListNew.subList(count, max);
        return interfacesListSub;
    }

    /**
     * Query interface config info
     *
     * @param ifConfigParamDto IfConfigParamDto
     * @return ifConfigResDto IfConfigResDto
     */
    @Override
    public Response getIfConfigInfo(IfConfigParamDto ifConfigParamDto, SecurityContext securityContext,
            HttpHeaders httpHeaders) {
        log.info("Begin to query interface config info: {}",
                CommonEncodeForLog.commonEncodeForLog(ifConfigParamDto));
        try {
            // The page limit is validated before the authorization check, so a bad limit fails
            // even for an authorized caller.
            CommonValidator.checkQueryObject(ifConfigParamDto.getPageLimit());
            // Without all-site permission the request is rejected with a ValidatorException, which
            // the catch block turns into the error response.
            if (!TokenHelperWrapper.ifAuthorizeAllSites(httpHeaders)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            // The caller's assigned VN ids, or the all-resources marker, limit which interfaces
            // the service returns.
            List<String> enableVnIds = assignedVn(httpHeaders);
            String tenantId = DomainUtil.getTenantId(httpHeaders);

            IDeviceVNService deviceVNService = SpringBeanFactory.getBean(IDeviceVNService.class);
            List<QueryIfInfoDto> queryIfInfoList = deviceVNService.queryIfInfo(tenantId,
                    ifConfigParamDto.getFabricId(),
                    ifConfigParamDto.getDeviceId(),
                    enableVnIds);
            // totalRecords is taken before paging so the client sees the full count; after keyword
            // filtering it is recounted.
            int totalRecords = queryIfInfoList.size();
            if (StringUtil.isNotEmpty(ifConfigParamDto.getQueryWord())) {
                // Both the keyword and the names are lowercased with Locale.ENGLISH for a
                // case-insensitive match, and Pattern.quote makes regex characters in the keyword
                // match literally. Interfaces with an empty name are dropped whenever a keyword is
                // given.
                String keyWordLowerCase = ifConfigParamDto.getQueryWord().toLowerCase(Locale.ENGLISH);
                queryIfInfoList = queryIfInfoList.stream().filter(
                        ifInfo -> StringUtil.isNotEmpty(ifInfo.getIfName()) && (ifInfo.getIfName().toLowerCase(Locale.ENGLISH)
                                .matches(ANY_STRING + Pattern.quote(keyWordLowerCase) + ANY_STRING)))
                        .collect(Collectors.toList());
                totalRecords = queryIfInfoList.size();
            }
            // The sort runs before paging, so each page is a slice of one consistent port-name
            // order.
            Collections.sort(queryIfInfoList,
                    (queryIfInfoDto1, queryIfInfoDto2) -> comparePortName(queryIfInfoDto1.getIfName(),
                            queryIfInfoDto2.getIfName()));

            // 按每页多少行进行分页
            queryIfInfoList = filterListByPage(queryIfInfoList, ifConfigParamDto.getPageLimit(),
                    ifConfigParamDto.getPageIndex());

            // Only the current page is converted to the northbound DTO.
            List<IfInfoDto> ifInfoList = DevVNInfoNorthboundUtil.convertIfInfo(queryIfInfoList);

            // The response repeats the request's fabric, device and paging fields.
            IfConfigResDto ifConfigResDto = convertIfConfigRes(ifConfigParamDto);
            ifConfigResDto.setTotalRecords(totalRecords);
            ifConfigResDto.setIfInfoList(ifInfoList);
            log.info("Query device interface config info success: {}",
                    ifConfigResDto);
            return Response.status(Response.Status.OK).entity(ifConfigResDto).build();
        } catch (BaseException e) {
            log.error("Query interface config info error: {}", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * When the caller has every virtual network assigned, the list holds a single "All Resources"
     * marker; otherwise it is the assigned project id list from VNAssignedUtil.
     */
    private List<String> assignedVn(HttpHeaders httpHeaders) {
        List<String> assigned = new ArrayList<>();
        AssignedProjects assignedProjects = VNAssignedUtil.getAssignedProjects(httpHeaders, "virtualnetwork");
        if (assignedProjects.isAll()) {
            assigned.add("All Resources");
        } else {
            assigned = assignedProjects.getProjectIdList();
        }
        return assigned;
    }

    private IfConfigResDto convertIfConfigRes(IfConfigParamDto ifConfigParamDto) {
        IfConfigResDto ifConfigResDto = new IfConfigResDto();
        ifConfigResDto.setFabricId(ifConfigParamDto.getFabricId());
        ifConfigResDto.setDeviceId(ifConfigParamDto.getDeviceId());
        ifConfigResDto.setPageIndex(ifConfigParamDto.getPageIndex());
        ifConfigResDto.setPageLimit(ifConfigParamDto.getPageLimit());
        return ifConfigResDto;
    }

    /**
     * Query interface related vn info
     *
     * @param ifRelatedVNParamDto IfRelatedVNParamDto
     * @return ifRelatedVNResDto IfRelatedVNResDto
     */
    @Override
    public Response getIfRelatedVN(IfRelatedVNParamDto ifRelatedVNParamDto, SecurityContext securityContext,
            HttpHeaders httpHeaders) {
        log.info("Begin to query interface related vn info: {}",
                CommonEncodeForLog.commonEncodeForLog(ifRelatedVNParamDto));

        try {
            // This query checks only all-site permission: it has no page-limit check and no VN
            // restriction, and it returns every matching service.
            if (!TokenHelperWrapper.ifAuthorizeAllSites(httpHeaders)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            String deviceId = ifRelatedVNParamDto.getDeviceId();
            String interfaceId = ifRelatedVNParamDto.getIfId();
            String vnId = ifRelatedVNParamDto.getVnId();

            IDeviceVNService deviceVNService = SpringBeanFactory.getBean(IDeviceVNService.class);
            // The lookup is keyed by device, interface and VN id; no tenant id is passed.
            List<QuerySvcInfoDto> querySvcInfoList = deviceVNService.querySvcInfo(deviceId, interfaceId, vnId);

            log.info("querySvcInfoList is : {}", querySvcInfoList);

            List<SvcInfoDto> svcInfoList = DevVNInfoNorthboundUtil.convertSvcInfo(querySvcInfoList);

            IfRelatedVNResDto ifRelatedVNResDto = new IfRelatedVNResDto();
            ifRelatedVNResDto.setDeviceId(ifRelatedVNParamDto.getDeviceId());
            ifRelatedVNResDto.setFabricId(ifRelatedVNParamDto.getFabricId());
            // The total is the size of the full, unpaged list.
            ifRelatedVNResDto.setTotalRecords(svcInfoList.size());
            ifRelatedVNResDto.setSvcInfoList(svcInfoList);
            log.info("Query device interface related vn info success: {}",
                    ifRelatedVNResDto);
            return Response.status(Response.Status.OK).entity(ifRelatedVNResDto).build();
        } catch (BaseException e) {
            log.error("Query interface related vn info error: {}", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * Query device related subnet info
     *
     * @param getDevRelSubParam DevRelSubParamDto request param
     * @return devRelSubResDto DevRelSubResDto response
     */
    @Override
    public Response getDevRelSu(DevRelSubParamDto getDevRelSubParam, SecurityContext securityContext,
            HttpHeaders httpHeaders) {
        log.info("Begin to query device related subnet info: {}",
                CommonEncodeForLog.commonEncodeForLog(getDevRelSubParam));

        try {
            // As with interface config, the page limit is validated first and then all-site
            // permission is checked.
            CommonValidator.checkQueryObject(getDevRelSubParam.getPageLimit());
            if (!TokenHelperWrapper.ifAuthorizeAllSites(httpHeaders)) {
                throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
            }
            List<String> enableVnIds = new ArrayList<>();
            // The empty list is filled with the all-resources marker, or replaced by the assigned
            // project ids.
            enableVnIds = setEnableVnIds(httpHeaders, enableVnIds);

            IDeviceVNService deviceVNService = SpringBeanFactory.getBean(IDeviceVNService.class);
            String tenantId = DomainUtil.getTenantId(httpHeaders);
            String fabricId = getDevRelSubParam.getFabricId();
            String deviceId = getDevRelSubParam.getDeviceId();
            int pageIndex = getDevRelSubParam.getPageIndex();
            int limit = getDevRelSubParam.getPageLimit();
            // The caller's paging goes to the service as a map keyed "pageIndex" and "limit".
            Map<String, Integer> pageFilter = new HashMap<>();
            pageFilter.put("pageIndex", pageIndex);
            pageFilter.put("limit", limit);
            int totalRecords = 0;
            List<QuerySubnetInfoDto> querySvcInfoList;
            if (StringUtil.isNotEmpty(getDevRelSubParam.getQueryWord())) {
                // With a keyword, both map entries are overwritten with 0. The result is then
                // filtered by subnet name here, and filterListByPage applies the caller's limit
                // and pageIndex locally.
                pageFilter.put("pageIndex", 0);
                pageFilter.put("limit", 0);
                querySvcInfoList = deviceVNService.querySubnetInfo(tenantId, fabricId, deviceId, enableVnIds, pageFilter);
                String queryWordLowerCase = getDevRelSubParam.getQueryWord().toLowerCase(Locale.ENGLISH);
                querySvcInfoList = querySvcInfoList.stream()
                        .filter(svcInfo -> StringUtil.isNotEmpty(svcInfo.getSubnetName()) && (svcInfo.getSubnetName()
                                .toLowerCase(Locale.ENGLISH)
                                .matches(ANY_STRING + Pattern.quote(queryWordLowerCase) + ANY_STRING)))
                        .collect(Collectors.toList());
                // The total is counted after filtering and before paging.
                totalRecords = querySvcInfoList.size();
                querySvcInfoList = filterListByPage(querySvcInfoList, limit, pageIndex);
            } else {
                // Without a keyword, the total comes from a separate getTotalNum call and the
                // service does the paging through pageFilter, so the count and the page come from
                // two different calls.
                totalRecords = deviceVNService.getTotalNum(deviceId, enableVnIds);
                querySvcInfoList = deviceVNService.querySubnetInfo(tenantId, fabricId, deviceId, enableVnIds, pageFilter);
            }
            DevRelSubResDto devRelSubResDto = getDevRelSubResDto(getDevRelSubParam, deviceId, querySvcInfoList,
                    totalRecords);
            return Response.status(Response.Status.OK).entity(devRelSubResDto).build();
        } catch (BaseException e) {
            log.error("Query device related subnet info error: {}", e);
            return CommonInfoCodeUtil.exceptionToResponse(e);
        }
    }

    /**
     * In the all-resources case the marker is added to the passed list and that same list is
     * returned; otherwise the assigned project id list is returned in its place.
     */
    private List<String> setEnableVnIds(HttpHeaders httpHeaders, List<String> enableVnIds) {
        AssignedProjects assignedProjects = VNAssignedUtil.getAssignedProjects(httpHeaders, "virtualnetwork");
        List<String> vnIds = enableVnIds;
        if (assignedProjects.isAll()) {
            vnIds.add("All Resources");
        } else {
            vnIds = assignedProjects.getProjectIdList();
        }
        return vnIds;
    }

    /**
     * Converts the subnet page and builds the response, repeating the request's fabric id and
     * paging values alongside the given device id and total.
     */
    private DevRelSubResDto getDevRelSubResDto(DevRelSubParamDto getDevRelSubParam, String deviceId,
            List<QuerySubnetInfoDto> querySvcInfoList, int totalRecords) {
        List<SubnetInfoDto> subnetInfoList = DevVNInfoNorthboundUtil.convertSubnetInfo(querySvcInfoList);
        DevRelSubResDto devRelSubResDto = new DevRelSubResDto();
        devRelSubResDto.setFabricId(getDevRelSubParam.getFabricId());
        devRelSubResDto.setDeviceId(deviceId);
        devRelSubResDto.setPageIndex(getDevRelSubParam.getPageIndex());
        devRelSubResDto.setPageLimit(getDevRelSubParam.getPageLimit());
        devRelSubResDto.setTotalRecords(totalRecords);
        devRelSubResDto.setSubnetInfoList(subnetInfoList);
        log.info("Query device related subnet info success: {}",
                devRelSubResDto);
        return devRelSubResDto;
    }
}
