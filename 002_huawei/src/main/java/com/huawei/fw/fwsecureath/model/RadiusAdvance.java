/*
 * Holds the advanced RADIUS settings as a mutable bean and maps them to and from the generated
 * YANG Advance type. The Advance constructor copies each field in, and
 * convertToRadiusAdvanceBuilder copies them back out into a new AdvanceBuilder. The
 * disable-attribute list is copied entry by entry in both directions, but the attribute config
 * list carries only its first entry either way. The MAC format group (macFormat, letter,
 * connector, mode) is always read in but written out only when macFormat is non-null.
 */
package com.huawei.fw.fwsecureath.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.Advance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.AdvanceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.advance.DisableAttributeList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.advance.DisableAttributeListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.advance.RadiusAttrConfigList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.advance.RadiusAttrConfigListBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius宣告對象, 用於創建Radius的進階配置屬性
 */
@Setter
@Getter
@ToString
public class RadiusAdvance {
    /**
     * Used only by the no-argument constructor.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusAdvance.class);

    /**
     * Radius屬性是否禁用
     */
    private boolean disableRadiusAttr;

    /**
     * 詳細屬性信息
     */
    private List<RadiusDisableAttr> attributeList;

    /**
     * 是否使能RADIUS屬性配置
     */
    private Boolean enableRadiusAttrConfig;

    /**
     * RADIUS屬性配置列表
     */
    private List<RadiusAttrConfig> radiusAttrConfigList;

    /**
     * 是否使能Called-Station-Id屬性
     */
    private boolean calledStationIdEnable;

    /**
     * Called-Station-Id的内容
     */
    private String calledStationIdContent;

    /**
     * 是否使能將SSID信息放在Called-Station-Id屬性中攜帶
     */
    private boolean includeSsidEnable;

    /**
     * 端口號與SSID間的分隔符
     */
    private String delimiter;

    /**
     * 是否啟用MAC-FORMAT
     */
    private Boolean macFormat;

    /**
     * 是否支持大寫
     */
    private String letter;

    /**
     * 連接字符
     */
    private String connector;

    /**
     * 方式
     */
    private String mode;

    /**
     * Leaves every field at its Java default until set through the Lombok setters: the primitive
     * flags are false, and the Boolean, String and List fields are null.
     */
    public RadiusAdvance(){
        LOGGER.debug("do nothing");
    }

    public RadiusAdvance(Advance advance) {
        this.disableRadiusAttr = advance.isDisableRadiusAttribute();
        List<DisableAttributeList> attrList = advance.getDisableAttributeList();
        // The field gets a fresh list before the emptiness check, so after this constructor it is
        // never null, only empty when the source has no entries.
        this.attributeList = new ArrayList<>();
        if(!CollectionUtil.isCollectionEmpty(attrList)){
            // Each source entry becomes one RadiusDisableAttr with its name and its receive and
            // send flags, kept in source order.
            for (DisableAttributeList attr : attrList) {
                RadiusDisableAttr attribute = new RadiusDisableAttr();
                attribute.setAttributeName(attr.getAttributeName());
                attribute.setDisableReceive(attr.isDisableReceive());
                attribute.setDisableSend(attr.isDisableSend());
                this.attributeList.add(attribute);
            }
        }

        this.calledStationIdEnable = advance.isCalledStationIdEnable();
        this.calledStationIdContent = advance.getCalledStationIdContent();
        this.enableRadiusAttrConfig = advance.isEnableRadiusAttrConfig();
        List<RadiusAttrConfigList> attrConfigList = advance.getRadiusAttrConfigList();
        this.radiusAttrConfigList = new ArrayList<>();
        // Only index 0 is copied, so a source list of three entries leaves a one-entry list here,
        // and convertToRadiusAdvanceBuilder cannot restore the other two.
        if(!CollectionUtil.isCollectionEmpty(attrConfigList)){
            RadiusAttrConfig attrConfig = new RadiusAttrConfig();
            RadiusAttrConfigList ra = attrConfigList.get(0);
            attrConfig.setAttributeName(ra.getAttributeName());
            attrConfig.setAttributeType(ra.getAttributeType());
            attrConfig.setAttributeValue(ra.getAttributeValue());
            attrConfig.setOptionValue(ra.getOptionValue());
            this.radiusAttrConfigList.add(attrConfig);
        }

        this.includeSsidEnable = advance.isIncludeSsidEnable();
        this.delimiter = advance.getDelimiter();
        // Kept as a Boolean so an unset value stays null, and the converter uses that null to
        // decide whether letter, connector and mode are written.
        this.macFormat = advance.isMacFormat();
        this.connector = advance.getConnector();
        this.mode = advance.getMode();
        this.letter = advance.getLetter();
    }

    /**
     * Returns an unbuilt AdvanceBuilder, new on each call, so build() is left to the caller; the
     * bean's own fields are only read.
     */
    public AdvanceBuilder convertToRadiusAdvanceBuilder() {
        AdvanceBuilder radiusAdvanceBuilder = new AdvanceBuilder();

        radiusAdvanceBuilder.setDisableRadiusAttribute(disableRadiusAttr);

        // When attributeList is empty, the builder's disable-attribute list is left unset rather
        // than set to an empty list.
        if(!CollectionUtil.isCollectionEmpty(this.attributeList)){
            List<DisableAttributeList> attrList = new ArrayList<>();
            for (RadiusDisableAttr attribute : this.attributeList) {
                DisableAttributeListBuilder attrBuilder = new DisableAttributeListBuilder();
                attrBuilder.setAttributeName(attribute.getAttributeName());
                attrBuilder.setDisableReceive(attribute.isDisableReceive());
                attrBuilder.setDisableSend(attribute.isDisableSend());
                attrList.add(attrBuilder.build());
            }
            radiusAdvanceBuilder.setDisableAttributeList(attrList);
        }

        radiusAdvanceBuilder.setEnableRadiusAttrConfig(enableRadiusAttrConfig);
        // As in the constructor, only the first config entry is sent: with two entries in
        // radiusAttrConfigList, the output list holds only index 0.
        if(!CollectionUtil.isCollectionEmpty(this.radiusAttrConfigList)){
            List<RadiusAttrConfigList> attrConfigList = new ArrayList<>();
            RadiusAttrConfig radiusAttrConfig = this.radiusAttrConfigList.get(0);
            RadiusAttrConfigListBuilder radiusAttrConfigListBuilder = new RadiusAttrConfigListBuilder();
            radiusAttrConfigListBuilder.setAttributeName(radiusAttrConfig.getAttributeName());
            radiusAttrConfigListBuilder.setAttributeType(radiusAttrConfig.getAttributeType());
            radiusAttrConfigListBuilder.setAttributeValue(radiusAttrConfig.getAttributeValue());
            radiusAttrConfigListBuilder.setOptionValue(radiusAttrConfig.getOptionValue());
            attrConfigList.add(radiusAttrConfigListBuilder.build());
            radiusAdvanceBuilder.setRadiusAttrConfigList(attrConfigList);
        }
        // These four values are written without checks, so a null content or delimiter reaches the
        // builder as null.
        radiusAdvanceBuilder.setCalledStationIdEnable(calledStationIdEnable);
        radiusAdvanceBuilder.setCalledStationIdContent(calledStationIdContent);
        radiusAdvanceBuilder.setIncludeSsidEnable(includeSsidEnable);
        radiusAdvanceBuilder.setDelimiter(delimiter);

        // If macFormat is null, letter, connector and mode are left off the builder even when they
        // hold values; for example, a letter set with macFormat null produces no letter in the
        // output.
        if(macFormat!=null){
            radiusAdvanceBuilder.setMacFormat(macFormat);
            radiusAdvanceBuilder.setLetter(letter);
            radiusAdvanceBuilder.setConnector(connector);
            radiusAdvanceBuilder.setMode(mode);
        }
        return radiusAdvanceBuilder;
    }
}
