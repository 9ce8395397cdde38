/*
 * Adds a human-readable error Reply-Message attribute to rejected RADIUS responses.
 * addReplyMessage decides whether one is needed and appends it to the request's outgoing
 * attributes. buildErrorReplyMessage turns the request's error code into text from the localized
 * message bundle.
 */
package com.huawei.campus.radius.authentication.authcommon;

import com.huawei.campus.radius.util.acmhelperutil.AcmVendorAttrBuilder;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.ArrayList;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 回复信息工具类
 */
public final class ReplyMsgUtil {
    private static final Logger log = LoggerFactory.getLogger(ReplyMsgUtil.class);

    /**
     * Upper bound, in characters, on the looked-up reason text before the fixed prefix and error
     * code are added.
     */
    private static final int ERROR_INFO_LENGTH = 224;

    private ReplyMsgUtil() {
    }

    /**
     * 增加Error Reply Message属性值
     */
    public static void addReplyMessage(RadiusRequest radiusRequest) {
        // Only an Access-Reject (code 3) with a non-zero error code gets the attribute: vendor id
        // 9999, attribute 18 (Reply-Message), with a string value built through
        // buildIETFRadiusAttribute. A null send list is created first so the append has a list to
        // go to, and the attribute is added after any already present.
        if (3 == radiusRequest.getResponseCode()
                && 0 != radiusRequest.getRadiusAuthErrorCode()) {
            RadiusAttributesEntity attribute = new RadiusAttributesEntity();
            attribute.setVendorId(9999);
            attribute.setAttributeNo(18);
            attribute.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());

            String attrValue = buildErrorReplyMessage(radiusRequest);
            attribute.setValue(attrValue);

            RadiusAttribute replyMessage = AcmVendorAttrBuilder.buildIETFRadiusAttribute(attribute);
            if (radiusRequest.getSendAttributeList() == null) {
                radiusRequest.setSendAttributeList(new ArrayList<>());
            }
            radiusRequest.getSendAttributeList().add(replyMessage);

            log.info("send getResponseCode = {} ", radiusRequest.getRadiusAuthErrorCode());
        }
    }

    /**
     * 组装ErrorReplyMessage属性值
     *
     * @param radiusRequest 认证请求
     * @return java.lang.String
     */
    private static String buildErrorReplyMessage(RadiusRequest radiusRequest) {
        // The reason is looked up under local.policy.center.error.code.<code> in the US locale and
        // cut to 224 characters; an empty result becomes "Unknown reason.". The reported code is
        // offset by 4000 and followed by two spaces, so code 198 yields "...ErrCode:4198  ". The
        // reason text runs directly into "ErrCode:" with no separator.
        int errorCode = radiusRequest.getRadiusAuthErrorCode();
        String errorInfo = MessageUtil.getMessage(
                "local.policy.center.error.code." + errorCode, Locale.US);
        if (StringUtil.isNotEmpty(errorInfo) && errorInfo.length() > ERROR_INFO_LENGTH) {
            errorInfo = errorInfo.substring(0, ERROR_INFO_LENGTH);
        }
        StringBuilder buf = new StringBuilder();
        buf.append(" iMaster Error Reason is ");
        if (StringUtil.isStringEmpty(errorInfo)) {
            buf.append("Unknown reason.");
        } else {
            buf.append(errorInfo);
        }
        buf.append("ErrCode:").append(4000 + errorCode).append("  ");
        return buf.toString();
    }
}
