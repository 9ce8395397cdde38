/*
 * Turns an ACM authorization rule into RADIUS attributes, appending standard attributes to one
 * caller-supplied list and vendor-specific attributes (type 26) to another.
 * buildRadiusAuthorizationAttributes is the entry point: it stops on a missing result or the
 * "000000" result ID, adds a fixed set chosen by device type, then builds each advanced attribute
 * from the result. Integers are encoded as four big-endian bytes by int2ByteArray, and text is
 * trimmed and encoded as UTF-8. ValidatorException from reading an advanced value is logged and
 * that attribute is skipped.
 */
package com.huawei.secospace.radius.util;

import com.google.common.base.Charsets;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity.AttributeValueType;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * acm消息构造类，把策略构造成RADIUS属性。
 *
 */
public final class AcmDMQUtil {
    private static final Logger LOG = LoggerFactory.getLogger(AcmDMQUtil.class);

    private static final int NUM_0 = 0;

    private static final int NUM_1 = 1;

    private static final int NUM_2 = 2;

    private static final int NUM_3 = 3;

    private static final int NUM_4 = 4;

    /**
     * NUM_8, NUM_16 and NUM_24 are the shifts int2ByteArray uses to extract each byte.
     */
    private static final int NUM_8 = 8;

    private static final int NUM_16 = 16;

    private static final int NUM_24 = 24;

    private static final int NUM_0XFF = 0xff;

    /**
     * Bandwidth is multiplied by this before encoding; 10 becomes 10000, sent as 00 00 27 10.
     */
    private static final int BAND_WIDTH_FACTOR = 1000;

    private AcmDMQUtil() {

    }

    /**
     * 下发RADIUS属性.
     *
     * @param authorizationRule acm授权规则
     * @param standlist         标准RADIUS属性
     * @param vendorlist        厂商属性
     * @param device            设备
     */
    public static void buildRadiusAuthorizationAttributes(AuthorizationRuleEntity authorizationRule,
                                                          List<StandardRadiusAttribute> standlist,
                                                          List<VendorSpecificRadiusAttribute> vendorlist,
                                                          AcmDeviceEntity device) {

        // authorizationRule and device must be non-null, since both are dereferenced without
        // checks.
        AuthorizationResultEntity authorResult = authorizationRule.getAuthorizationResultEntity();
        if (null == authorResult) {
            return;
        }

        //对匹配结果为空的情况进行判断，如果是空则是属于匹配默认策略，不向设备下发属性。
        if ("000000".equals(authorizationRule.getAuthResultId())) {
            return;
        }

        //根据设备类型下发不同的属性，ap与lsw采用新模式下发属性
        if ("ap".equalsIgnoreCase(device.getType())
                || "lsw".equalsIgnoreCase(device.getType())) {

            //aclnumber 对应服务名 或者 ServiceName
            createSwitchServiceNameAttribute(authorResult.getName(), standlist);

            //1. 用户权限组
            buildUserGroup(authorResult, vendorlist);

            //2. VIP权限
            buildVip(authorResult.getVipType(), vendorlist);

        } else {
            //aclnumber 对应服务名 或者 ServiceName
            String serviceName = authorResult.getAclNoOrUserGroup();
            // In this branch a blank name is skipped; the ap/lsw branch drops only a null name.
            if (!StringUtil.isTrimStrEmpty(serviceName)) {
                createSwitchServiceNameAttribute(serviceName, standlist);
            }

            //1. 用户权限组
            buildUserGroup(authorResult, vendorlist);

            //2. 带宽下发，分上下行
            buildBandWith(vendorlist, authorResult);
        }

        //高级配置，可以是标准属性也可以是厂商属性
        List<RadiusAttributesEntity> advRules = authorResult.getRadiusAttributes();
        // The fixed attributes are already in the lists when there are no advanced rules.
        if ((advRules == null) || (advRules.isEmpty())) {
            return;
        }
        for (RadiusAttributesEntity attrBeforeBuild : advRules) {
            if (attrBeforeBuild == null) {
                // A null entry returns from the method, so entries after it are not built.
                return;
            }
            // Vendor ID 9999 selects a standard attribute; any other ID becomes a vendor-specific
            // attribute carrying that ID.
            if (attrBeforeBuild.getVendorId() == 9999) {
                buildIETFRadiusAttribute(attrBeforeBuild, standlist);
            } else {
                buildVendorSpecialRadiusAttribute(attrBeforeBuild, vendorlist);
            }
        }
    }

    /**
     * 设置VIP属性 新模式下.
     *
     * @param vipType  vip权限
     * @param vendorlist 厂商属性列表
     */
    private static void buildVip(int vipType, List<VendorSpecificRadiusAttribute> vendorlist) {
        // Only vipType 1 adds an attribute, with value bytes 00 00 00 01; (byte) -53 is vendor
        // type 203 as an unsigned octet.
        if (vipType == 1) {
            VendorSpecificRadiusAttribute vipAttr = new VendorSpecificRadiusAttribute();
            vipAttr.setType((byte) 26);
            vipAttr.setVendorId(2011);
            vipAttr.setVendorType((byte) -53);
            vipAttr.setVendorValue(int2ByteArray(vipType));
            vendorlist.add(vipAttr);
        }
    }

    /**
     * 下发带宽.
     *
     * @param list          厂商属性列表
     * @param authorResult 认证结果
     */
    private static void buildBandWith(List<VendorSpecificRadiusAttribute> list,
                                      AuthorizationResultEntity authorResult) {

        int upLinkBandWidth = authorResult.getUpLinkBandWidth();
        int downLinkBandWidth = authorResult.getDownLinkBandWidth();

        //上行带宽
        if (upLinkBandWidth > 0) {
            VendorSpecificRadiusAttribute uplinkAttr = createUpLinkBandWidthAttribute(upLinkBandWidth);
            list.add(uplinkAttr);
        }
        //下行带宽
        if (downLinkBandWidth > 0) {
            VendorSpecificRadiusAttribute downlinkAttr = createDwonLinkBandWidthAttribute(downLinkBandWidth);
            list.add(downlinkAttr);
        }

    }

    /**
     * 创建上行带宽下发属性.
     *
     * @param upBandWidth 带宽
     * @return 上行带宽厂商属性
     */
    private static VendorSpecificRadiusAttribute createUpLinkBandWidthAttribute(int upBandWidth) {
        VendorSpecificRadiusAttribute uplinkAttrEntity = new VendorSpecificRadiusAttribute();
        uplinkAttrEntity.setType((byte) 26);
        // Vendor type 2 marks uplink; the downlink builder uses 5 and is otherwise identical.
        uplinkAttrEntity.setVendorType((byte) 2);
        uplinkAttrEntity.setVendorId(2011);
        uplinkAttrEntity.setVendorValue(int2ByteArray(upBandWidth * BAND_WIDTH_FACTOR));
        return uplinkAttrEntity;
    }

    /**
     * 创建下行带宽下发属性.
     *
     * @param downBandWidth 带宽
     * @return 下行带宽厂商属性
     */
    private static VendorSpecificRadiusAttribute createDwonLinkBandWidthAttribute(int downBandWidth) {
        VendorSpecificRadiusAttribute uplinkAttrEntity = new VendorSpecificRadiusAttribute();
        uplinkAttrEntity.setType((byte) 26);
        uplinkAttrEntity.setVendorType((byte) 5);
        uplinkAttrEntity.setVendorId(2011);
        uplinkAttrEntity.setVendorValue(int2ByteArray(downBandWidth * BAND_WIDTH_FACTOR));
        return uplinkAttrEntity;
    }

    /**
     * 华为新角色属性创建.
     *
     * @param serviceName 服务名称或者ACL名称
     * @param list        RADIUS属性列表
     */
    public static void createSwitchServiceNameAttribute(String serviceName, List<StandardRadiusAttribute> list) {

        // A null name adds nothing; otherwise attribute 11 carries the trimmed name as UTF-8
        // bytes.
        if (serviceName == null) {
            return;
        }

        StandardRadiusAttribute nameRule = new StandardRadiusAttribute(
                (byte) 11, serviceName.trim().getBytes(Charsets.UTF_8));
        list.add(nameRule);
    }

    /**
     * 用户权限组 VSA 26 VendorType 160 .
     *
     * @param authorResult 策略上下文
     * @param list         厂商属性列表
     */
    private static void buildUserGroup(AuthorizationResultEntity authorResult,
                                       List<VendorSpecificRadiusAttribute> list) {
        int uclUserGroupId = authorResult.getUserGroupId();
        // userGroupId 小于0时不下发
        if (uclUserGroupId >= 0) {
            VendorSpecificRadiusAttribute uclUserGroupAttrEntity = new VendorSpecificRadiusAttribute();
            uclUserGroupAttrEntity.setType((byte) 26);
            uclUserGroupAttrEntity.setVendorId(2011);
            uclUserGroupAttrEntity.setVendorType((byte) -96);
            uclUserGroupAttrEntity.setVendorValue(int2ByteArray(uclUserGroupId));
            list.add(uclUserGroupAttrEntity);
        }
    }

    /**
     * Big-endian: 160 gives 00 00 00 A0, and -1 gives FF FF FF FF since the shift keeps the sign
     * bits and the mask trims each byte.
     */
    private static byte[] int2ByteArray(int num) {
        byte[] result = new byte[4];
        result[0] = (byte) ((num >> NUM_24) & NUM_0XFF);
        result[1] = (byte) ((num >> NUM_16) & NUM_0XFF);
        result[2] = (byte) ((num >> NUM_8) & NUM_0XFF);
        result[3] = (byte) (num & NUM_0XFF);
        return result;
    }

    /**
     * 构建标准 RADIUS属性.
     *
     * @param attrBeforeBuild 构建标准Radius属性
     * @param list            radius属性列表
     */
    public static void buildIETFRadiusAttribute(RadiusAttributesEntity attrBeforeBuild,
                                                List<StandardRadiusAttribute> list) {
        if (attrBeforeBuild == null) {
            LOG.debug("input param = null");
            return;
        }
        // Only ValidatorException is caught, so a cast failure on objectValue reaches the caller.
        try {
            String attrType = attrBeforeBuild.getType();
            if (AttributeValueType.INT.name().equalsIgnoreCase(attrType)) {
                Integer value = (Integer) attrBeforeBuild.objectValue();
                StandardRadiusAttribute standardRadiusAttribute = new StandardRadiusAttribute(
                        (byte) attrBeforeBuild.getAttributeNo(), int2ByteArray(value));
                list.add(standardRadiusAttribute);
                return;
            }
            if (AttributeValueType.HEX.name().equalsIgnoreCase(attrType)) {
                byte[] value = (byte[]) attrBeforeBuild.objectValue();
                StandardRadiusAttribute standardRadiusAttribute = new StandardRadiusAttribute(
                        (byte) attrBeforeBuild.getAttributeNo(), value);
                list.add(standardRadiusAttribute);
                return;
            }
            if (AttributeValueType.STRING.name().equalsIgnoreCase(attrType)) {
                addStandRadiusAttrs(attrBeforeBuild, list);
                return;
            }
            // IP values are sent as trimmed UTF-8 text, the same as STRING, not as a four-byte
            // address.
            if (AttributeValueType.IP.name().equalsIgnoreCase(attrType)) {
                addStandRadiusAttrs(attrBeforeBuild, list);
                return;
            }
            // An unknown type is logged and no attribute is added.
            if (LOG.isErrorEnabled()) {
                LOG.error("Find unsupport rule type: {}", attrBeforeBuild.getType());
            }
        } catch (ValidatorException e) {
            LOG.error("", e);
        }

    }

    /**
     * Requires objectValue to return a String; it is trimmed before UTF-8 encoding.
     */
    private static void addStandRadiusAttrs(RadiusAttributesEntity attrBeforeBuild,
                                            List<StandardRadiusAttribute> list) throws ValidatorException {
        String value = (String) attrBeforeBuild.objectValue();
        value = value.trim();
        StandardRadiusAttribute standardRadiusAttribute = new StandardRadiusAttribute(
                (byte) attrBeforeBuild.getAttributeNo(), value.getBytes(Charsets.UTF_8));
        list.add(standardRadiusAttribute);
    }

    /**
     * 生成厂商相关属性.
     *
     * @param attrBeforeBuild 属性构建前
     * @param list            厂商属性
     */
    public static void buildVendorSpecialRadiusAttribute(RadiusAttributesEntity attrBeforeBuild,
                                                         List<VendorSpecificRadiusAttribute> list) {
        try {
            if (AttributeValueType.INT.name().equalsIgnoreCase(attrBeforeBuild.getType())) {
                Integer value = (Integer) attrBeforeBuild.objectValue();
                VendorSpecificRadiusAttribute speciatt = new VendorSpecificRadiusAttribute();
                speciatt.setType((byte) 26);
                speciatt.setVendorId(attrBeforeBuild.getVendorId());
                speciatt.setVendorType((byte) attrBeforeBuild.getAttributeNo());
                speciatt.setVendorValue(int2ByteArray(value));
                list.add(speciatt);
                return;
            }
            if (AttributeValueType.HEX.name().equalsIgnoreCase(attrBeforeBuild.getType())) {
                byte[] value = (byte[]) attrBeforeBuild.objectValue();
                VendorSpecificRadiusAttribute speciatt = new VendorSpecificRadiusAttribute();
                setSpecAttr(attrBeforeBuild, list, value, speciatt);
                return;
            }
            if (AttributeValueType.STRING.name().equalsIgnoreCase(attrBeforeBuild.getType())) {
                String value = (String) attrBeforeBuild.objectValue();
                value = value.trim();
                // getBytes with a charset name declares UnsupportedEncodingException, hence the
                // second caught type.
                byte[] valueByte = value.getBytes("UTF-8");
                VendorSpecificRadiusAttribute speciatt = new VendorSpecificRadiusAttribute();
                setSpecAttr(attrBeforeBuild, list, valueByte, speciatt);
                return;
            }
            // Builds the same header fields as setSpecAttr, with trimmed UTF-8 text as the value.
            if (AttributeValueType.IP.name().equalsIgnoreCase(attrBeforeBuild.getType())) {
                String value = (String) attrBeforeBuild.objectValue();
                value = value.trim();
                VendorSpecificRadiusAttribute speciatt = new VendorSpecificRadiusAttribute();
                speciatt.setType((byte) 26);
                speciatt.setVendorId(attrBeforeBuild.getVendorId());
                speciatt.setVendorType((byte) attrBeforeBuild.getAttributeNo());
                speciatt.setVendorValue(value.getBytes(Charsets.UTF_8));
                list.add(speciatt);
                return;
            }
            LOG.error("Find unsupport rule type: {}", attrBeforeBuild.getType());
        } catch (ValidatorException | UnsupportedEncodingException e) {
            LOG.error("", e);
        }

    }

    /**
     * Fills the type-26 header with the entry's vendor ID and attribute number, sets the value and
     * appends to the list.
     */
    private static void setSpecAttr(RadiusAttributesEntity attrBeforeBuild,
                                    List<VendorSpecificRadiusAttribute> list,
                                        byte[] value, VendorSpecificRadiusAttribute speciatt) {
        speciatt.setType((byte) 26);
        speciatt.setVendorId(attrBeforeBuild.getVendorId());
        speciatt.setVendorType((byte) attrBeforeBuild.getAttributeNo());
        speciatt.setVendorValue(value);
        list.add(speciatt);
    }

}
