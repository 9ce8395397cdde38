/*
 * Static helpers that pass AC and fit AP device changes on to remote services. getAcIdSet widens
 * an AC device id with its WAC group members. deleteFitApLink, updateFitApLink and
 * updateFitApLinkWithEsn each build the batch DTO a northbound service expects and send it in one
 * call. getIllegaleStatus and getSiteName both look up a site by id and throw a ValidatorException
 * when the site or its group entity is missing. queryFitAp fills an XML template with a fresh
 * message id, sends it as a NETCONF RPC over the device's logical link, and returns the parsed
 * reply or null. Only constants are shared.
 */
package com.huawei.common.acfit.util;

import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.netconfservice.client.api.NetconfAdapterMgr;
import com.huawei.campus.core.netconfservice.client.model.Rpc;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.api.DeviceComponentSite;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.DeleteLinkDto;
import com.huawei.campus.networkresource.client.model.DeviceGroupResponse;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.UpdateExceptionReasonDto;
import com.huawei.campus.networkresource.client.model.UpdateExceptionReasonsDto;
import com.huawei.campus.networkresource.client.model.UpdateFitApLinksInput;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.wac.group.model.api.IWacGroupApi;
import com.huawei.campus.wac.group.model.dto.MemberInfoDto;
import com.huawei.campus.wac.group.model.dto.WacMemberInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public final class AcfitDmqUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(AcfitDmqUtil.class);

    /**
     * Exception-reason value used when the site id is blank or the site's group types lack "AC";
     * otherwise the reason is 0.
     */
    private static final int NOT_UNDER_ACSITE = 2;

    /**
     * Passed as the RPC timeout for every queryFitAp request.
     */
    private static final int MSG_TIME_OUT = 120000;

    private AcfitDmqUtil() {}

    /**
     * 获取ac设备id的set集合，设备关联和叠加组成员
     *
     * @param acDeviceId 设备id
     * @return acDevice设备和组成员的集合
     * @throws BusinessException 业务异常
     */
    public static Set<String> getAcIdSet(String acDeviceId) throws BusinessException {
        // The bean lookup is checked first, so a missing group API fails with a BusinessException
        // before any query runs.
        IWacGroupApi wacGroupApi = SpringBeanFactory.getBean(IWacGroupApi.class);
        if (null == wacGroupApi) {
            LOGGER.error("Get IWacGroupApi fail!");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // The set is seeded with the given id, so the result holds it even when no group data
        // exists. Being a set, it drops duplicates: acDeviceId "a" with members "b" and "a" gives
        // {"a", "b"}.
        Set<String> acIdSet = Sets.newHashSet(acDeviceId);
        WacMemberInfo out = wacGroupApi.getWacMembersInfoByDeviceId(acDeviceId);
        // A null reply or an empty member list leaves the set as just {acDeviceId}.
        if (null != out && !CollectionUtil.isCollectionEmpty(out.getMembersInfoList())) {
            acIdSet.addAll(out.getMembersInfoList().stream().map(MemberInfoDto::getDeviceId).collect(Collectors.toSet()));
        }
        return acIdSet;
    }

    /**
     * 删除FitApLink
     *
     * @param fitApLinks Links
     * @throws FrameworkException 框架异常
     * @throws BusinessException 业务异常
     * @throws ServiceException 服务异常
     */
    public static void deleteFitApLink(List<FitApLinkCmptDto> fitApLinks)
        throws FrameworkException, BusinessException, ServiceException {
        // The service proxy is obtained before any work, and a null proxy is reported as a
        // BusinessException.
        DeviceAcFitApLinkNorthbound api = InnerServiceFactory.getInstance().create(DeviceAcFitApLinkNorthbound.class);
        if (null == api) {
            LOGGER.error("[AcfitDmqUtil]DeviceAcFitApLinkApi is null!");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        LOGGER.info("fitApLinks is {}", fitApLinks);
        // Only the link ids are sent. An empty input list still makes a delete call, with an empty
        // id list.
        List<String> delIds = new ArrayList<>();
        for (FitApLinkCmptDto dto : fitApLinks) {
            delIds.add(dto.getId());
        }
        LOGGER.info("deleteFitApLink delIds is {}", delIds);
        DeleteLinkDto deletelinkdto = new DeleteLinkDto();
        deletelinkdto.setIds(delIds);
        // All ids go out in one delete request rather than one call per link.
        api.delete(deletelinkdto);
    }

    /**
     * 更新FitAp的异常原因
     *
     * @param deviceModifyEntity deviceModifyEntity
     * @throws BusinessException 业务异常
     * @throws FrameworkException 框架异常
     * @throws ServiceException 服务异常
     * @throws ValidatorException 验证异常
     */
    public static void updateFitApLink(DeviceMgrOperMsg.DeviceModifyEntity deviceModifyEntity)
        throws BusinessException, FrameworkException, ServiceException, ValidatorException {
        // Unlike the other update helpers, a missing service here is reported as a
        // ValidatorException.
        DeviceMgrNorthbound deviceMgrNorthbound = InnerServiceFactory.getInstance().create(DeviceMgrNorthbound.class);
        if (null == deviceMgrNorthbound) {
            LOGGER.info("[AcfitDmqUtil] updateFitApLink deviceMgrNorthbound is null!");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        UpdateExceptionReasonDto dto = new UpdateExceptionReasonDto();
        dto.setFitapEsn(deviceModifyEntity.getEsn());
        dto.setFitApId(deviceModifyEntity.getId());
        dto.setModel(deviceModifyEntity.getModel());
        // The reason is 2 or 0 from the site check. That check may throw when the site cannot be
        // found, and in that case no update is sent.
        dto.setExceptionReason(getIllegaleStatus(deviceModifyEntity.getSiteId()));
        dto.setFitApName(deviceModifyEntity.getName());
        LOGGER.info("updateFitApLink dto is {}", dto);
        // The service takes a batch, so the single DTO is wrapped in a one-element list.
        List<UpdateExceptionReasonDto> dtoLists = new ArrayList<>();
        dtoLists.add(dto);
        UpdateExceptionReasonsDto dtos = new UpdateExceptionReasonsDto();
        dtos.setUpdateExceptionReasonDtoList(dtoLists);
        deviceMgrNorthbound.updateFitApExceptionReason(dtos);
    }

    /**
     * getIllegaleStatus
     *
     * @param siteId 设备所属的站点Id
     * @return 站点状态，站点为空或不是AC站点时为2，否则为0
     * @throws FrameworkException 框架异常
     * @throws ServiceException 服务异常
     * @throws ValidatorException 验证异常
     */
    public static int getIllegaleStatus(String siteId)
        throws FrameworkException, ServiceException, ValidatorException {
        // Stays 0 only when the site exists and its group types contain "AC".
        int illegaleStatus = 0;
        if (StringUtil.isTrimStrEmpty(siteId)) {
            illegaleStatus = NOT_UNDER_ACSITE;
        } else {
            DeviceComponentSite componentSite = InnerServiceFactory.getInstance().create(DeviceComponentSite.class);
            DeviceGroupResponse siteInfo = componentSite.getSiteById(siteId);
            if (null == siteInfo || null == siteInfo.getDeviceGroupEntity()) {
                LOGGER.error("checkSite siteInfo is null");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"siteId"});
            }
            String deviceGroupTypes = siteInfo.getDeviceGroupEntity().getDeviceGroupTypes();
            // This is a case-sensitive substring test. For example, "AC,AP" keeps 0, while
            // "SWITCH", or blank types, give 2.
            if (StringUtil.isTrimStrEmpty(deviceGroupTypes) || deviceGroupTypes.indexOf("AC") == -1) {
                illegaleStatus = NOT_UNDER_ACSITE;
            }
        }
        LOGGER.info("getIllegaleStatus illegaleStatus is {}", illegaleStatus);
        return illegaleStatus;
    }

    /**
     * 查询站点名称
     *
     * @param siteId 设备所属的站点Id
     * @return 站点名称，siteId为空时返回null
     * @throws FrameworkException 框架异常
     * @throws ServiceException 服务异常
     * @throws ValidatorException 验证异常
     */
    public static String getSiteName(String siteId)
        throws FrameworkException, ServiceException, ValidatorException {
        // A blank id returns null with no remote call. For the same input, getIllegaleStatus
        // returns 2 instead.
        if (StringUtil.isTrimStrEmpty(siteId)) {
            return null;
        }
        DeviceComponentSite componentSite = InnerServiceFactory.getInstance().create(DeviceComponentSite.class);
        DeviceGroupResponse siteInfo = componentSite.getSiteById(siteId);
        // The name is read from the group entity. A missing site or entity throws a
        // ValidatorException naming "siteId" as the bad parameter.
        if (null != siteInfo && null != siteInfo.getDeviceGroupEntity()) {
            return siteInfo.getDeviceGroupEntity().getName();
        }
        LOGGER.error("checkSite siteInfo is null");
        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
            new String[] {"siteId"});
    }

    /**
     * updateFitApLinkWithEsn
     *
     * @param deviceModifyEntity deviceModifyEntity
     * @throws FrameworkException 框架异常
     * @throws BusinessException 业务异常
     * @throws ServiceException 服务异常
     */
    public static void updateFitApLinkWithEsn(DeviceMgrOperMsg.DeviceModifyEntity deviceModifyEntity)
        throws FrameworkException, BusinessException, ServiceException {
        LOGGER.info("apDeviceName is {} apDeviceEsn is {}", deviceModifyEntity.getName(), deviceModifyEntity.getEsn());
        DeviceAcFitApLinkNorthbound api = InnerServiceFactory.getInstance().create(DeviceAcFitApLinkNorthbound.class);
        if (null == api) {
            LOGGER.error("[AcfitHandler]DeviceAcFitApLinkApi is null!");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // Only id, ESN and name are set. The link record is matched on the fit AP id through
        // updateLinksByFitApId.
        FitApLinkCmptDto updateFitApLinks = new FitApLinkCmptDto();
        updateFitApLinks.setFitApId(deviceModifyEntity.getId());
        updateFitApLinks.setFitApEsn(deviceModifyEntity.getEsn());
        updateFitApLinks.setFitApName(deviceModifyEntity.getName());

        List<FitApLinkCmptDto> list = new ArrayList<>();
        list.add(updateFitApLinks);

        UpdateFitApLinksInput updatefitaplinksinput = new UpdateFitApLinksInput();
        updatefitaplinksinput.setUpdateFitApLinks(list);
        api.updateLinksByFitApId(updatefitaplinksinput);
    }

    /**
     * queryFitAp
     *
     * @param deviceEntity deviceEntity
     * @param msg msg
     * @return Document
     * @throws BaseException BaseException
     */
    public static Document queryFitAp(DeviceEntity deviceEntity, String msg) throws BaseException {
        LOGGER.info("queryFitAp start,msg is {}", msg);
        try {
            // A fresh id is made for each call, so concurrent queries do not share a message id.
            String messageId = generateMessageId();
            LOGGER.info("queryFitAp messageId is {}", messageId);
            NetconfAdapterMgr netConfAdapterService = InnerServiceFactory.getInstance()
                .create(NetconfAdapterMgr.class);
            if (null != netConfAdapterService) {
                // The template is used as a format string with the message id as its only
                // argument, so it must hold the placeholder for it. Parsing the result and
                // converting it back to a string checks that it is well-formed XML. A parse
                // failure ends in the SAXException branch.
                Document config = XmlUtil.readXmlToDocument(String.format(Locale.ENGLISH, msg, messageId));
                Rpc rpcRequest = new Rpc();
                // The request is routed over the device's logical link session, not addressed by
                // device id.
                rpcRequest.setLogicSessionId(deviceEntity.getLogicLinkId());
                rpcRequest.setMessage(XmlUtil.toString(config));
                rpcRequest.setTimeout(MSG_TIME_OUT);
                String resultDocStr = netConfAdapterService.netconfRpc(rpcRequest);
                // The reply is parsed twice, once for the log and once for the return value.
                LOGGER.info("resultDocStr is {}", XmlUtil.readXmlToDocument(resultDocStr));
                return XmlUtil.readXmlToDocument(resultDocStr);
            }
        } catch (IOException | SAXException | FrameworkException e) {
            LOGGER.error("queryFitAp has Exception");
            return null;
        } catch (ServiceException e) {
            LOGGER.error("netconfRpc has Exception", e);
            return null;
        }
        // This point is reached only when the NETCONF adapter lookup returned null.
        LOGGER.error("queryHrpInFw has Exception, get netConfAdapterService failed");
        return null;
    }

    /**
     * Gives the 36-character UUID text with its four hyphens removed, i.e. 32 hex characters.
     */
    private static String generateMessageId() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replaceAll("-", "");
    }
}
