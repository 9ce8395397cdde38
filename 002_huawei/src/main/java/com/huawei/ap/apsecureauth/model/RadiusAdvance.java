/*
 * Maps the RADIUS advanced settings from a generated Advance node into a plain model, and from the
 * model into an AdvanceBuilder. The Advance constructor copies flags and strings directly,
 * rebuilds each disable-attribute entry as a RadiusDisableAttr, and keeps a single
 * RadiusAttrConfig. It also wraps the server-detect and auth-retransmit subtrees in their own
 * config classes. convertToRadiusAdvanceBuilder walks the same fields in reverse and hands the two
 * subtrees to those classes' converters. Several outputs are conditional: empty lists are left
 * unset, the MAC format fields are written only when macFormat is set, and the subtrees only when
 * their config objects exist.
 */
package com.huawei.ap.apsecureauth.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.Advance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.AdvanceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.DisableAttributeList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.DisableAttributeListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.RadiusAttrConfigList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance.RadiusAttrConfigListBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
  * radius高级配置
  *
  */
public class RadiusAdvance {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusAdvance.class);

    /**
     * Primitive booleans default to false after the no-argument constructor, so the converter
     * always writes these flags; the Boolean fields, by contrast, can be null.
     */
    private boolean disableRadiusAttr;
    private List<RadiusDisableAttr> attributeList;
    private Boolean enableRadiusAttrConfig;
    private List<RadiusAttrConfig> radiusAttrConfigList;

    private boolean calledStationIdEnable;
    private String calledStationIdContent;
    private boolean includeSsidEnable;

    private String delimiter;

    /**
     * Acts as a three-way gate: when it is null, the converter omits macFormat together with
     * letter, connector and mode.
     */
    private Boolean macFormat;
    private String letter;
    private String connector;
    private String mode;

    private RadiusServerDetectFunctionConfig serverDetectFunctionConfig;
    private RadiusAuthRequestRetransmitConfig authRequestRetransmit;

    /**
     * Leaves every list and nested config null until setters fill them; the converter copes by
     * skipping null lists and null nested configs.
     */
    public RadiusAdvance() {
        LOGGER.debug("do nothing");
    }

    /**
     * 转换函数
     *
     * @param advance 输入参数
     */
    public RadiusAdvance(Advance advance) {
        // The Advance argument must not be null, since it is read here with no guard.
        this.disableRadiusAttr = advance.isDisableRadiusAttribute();
        List<DisableAttributeList> attrList = advance.getDisableAttributeList();
        // The list is created before the emptiness check, so after this constructor attributeList
        // is never null, only possibly empty.
        this.attributeList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(attrList)) {
            RadiusDisableAttr attribute;
            // Each source entry becomes one RadiusDisableAttr carrying its name and its receive
            // and send flags, in source order.
            for (DisableAttributeList attr : attrList) {
                attribute = new RadiusDisableAttr();
                attribute.setAttributeName(attr.getAttributeName());
                attribute.setDisableReceive(attr.isDisableReceive());
                attribute.setDisableSend(attr.isDisableSend());
                this.attributeList.add(attribute);
            }
        }

        // The called-station-ID flag and content are copied independently; the content is kept
        // even when the flag is false.
        this.calledStationIdEnable = advance.isCalledStationIdEnable();
        this.calledStationIdContent = advance.getCalledStationIdContent();

        this.enableRadiusAttrConfig = advance.isEnableRadiusAttrConfig();
        List<RadiusAttrConfigList> attrConfigList = advance.getRadiusAttrConfigList();
        // Like attributeList, this list is always non-null after this constructor and holds zero
        // or one entry.
        this.radiusAttrConfigList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(attrConfigList)) {
            // Only the first source entry is copied, and later entries are dropped. Name, type,
            // value, option, MAC, 802.1X and portal values are read from it.
            RadiusAttrConfig attrConfig = new RadiusAttrConfig();
            RadiusAttrConfigList ra = attrConfigList.get(0);
            attrConfig.setAttributeName(ra.getAttributeName());
            attrConfig.setAttributeType(ra.getAttributeType());
            attrConfig.setAttributeValue(ra.getAttributeValue());
            attrConfig.setOptionValue(ra.getOptionValue());
            attrConfig.setMacValue(ra.getMacValue());
            attrConfig.setDot1xValue(ra.getDot1xValue());
            attrConfig.setPortalValue(ra.getPortalValue());
            this.radiusAttrConfigList.add(attrConfig);
        }

        this.includeSsidEnable = advance.isIncludeSsidEnable();
        // The delimiter and the MAC format strings are copied as they are, with no check against
        // macFormat; the converter applies that gate only on output.
        this.delimiter = advance.getDelimiter();
        this.macFormat = advance.isMacFormat();
        this.connector = advance.getConnector();
        this.mode = advance.getMode();
        this.letter = advance.getLetter();
        // Both nested configs are created here from whatever subtree the node returns, so for
        // objects built from an Advance the converter's null checks pass and these subtrees are
        // written.
        this.serverDetectFunctionConfig = new RadiusServerDetectFunctionConfig(advance.getServerDetectFunction());
        this.authRequestRetransmit = new RadiusAuthRequestRetransmitConfig(advance.getAuthRequestRetransmit());

    }

    /**
     * 转换函数
     *
     * @return AdvanceBuilder
     */
    public AdvanceBuilder convertToRadiusAdvanceBuilder() {
        AdvanceBuilder radiusAdvanceBuilder = new AdvanceBuilder();
        radiusAdvanceBuilder.setDisableRadiusAttribute(this.disableRadiusAttr);
        // A null or empty attributeList leaves the disable-attribute list unset on the builder
        // instead of writing an empty list.
        if (!CollectionUtil.isCollectionEmpty(this.attributeList)) {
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

        // Written even when null, so a null value passes straight to the builder.
        radiusAdvanceBuilder.setEnableRadiusAttrConfig(this.enableRadiusAttrConfig);
        if (!CollectionUtil.isCollectionEmpty(this.radiusAttrConfigList)) {
            List<RadiusAttrConfigList> attrConfigList = new ArrayList<>();
            // Only the first stored entry is written; with three entries set through
            // setRadiusAttrConfigList, the second and third never reach the builder.
            RadiusAttrConfig radiusAttrConfig = this.radiusAttrConfigList.get(0);
            RadiusAttrConfigListBuilder radiusAttrConfigListBuilder = new RadiusAttrConfigListBuilder();
            radiusAttrConfigListBuilder.setAttributeName(radiusAttrConfig.getAttributeName());
            radiusAttrConfigListBuilder.setAttributeType(radiusAttrConfig.getAttributeType());
            radiusAttrConfigListBuilder.setAttributeValue(radiusAttrConfig.getAttributeValue());
            radiusAttrConfigListBuilder.setOptionValue(radiusAttrConfig.getOptionValue());
            // These three values are written from this object, filled by the Advance constructor
            // or by setters.
            radiusAttrConfigListBuilder.setMacValue(radiusAttrConfig.getMacValue());
            radiusAttrConfigListBuilder.setDot1xValue(radiusAttrConfig.getDot1xValue());
            radiusAttrConfigListBuilder.setPortalValue(radiusAttrConfig.getPortalValue());
            // Built right away so the list holds a finished node rather than a builder.
            attrConfigList.add(radiusAttrConfigListBuilder.build());
            radiusAdvanceBuilder.setRadiusAttrConfigList(attrConfigList);
        }

        // These four values are written unconditionally, null strings included.
        radiusAdvanceBuilder.setCalledStationIdEnable(this.calledStationIdEnable);
        radiusAdvanceBuilder.setCalledStationIdContent(this.calledStationIdContent);
        radiusAdvanceBuilder.setIncludeSsidEnable(this.includeSsidEnable);
        radiusAdvanceBuilder.setDelimiter(this.delimiter);
        // A null macFormat suppresses the whole MAC formatting group, so letter, connector and
        // mode set through setters are dropped unless macFormat is also set.
        if (macFormat != null) {
            radiusAdvanceBuilder.setMacFormat(this.macFormat);
            radiusAdvanceBuilder.setLetter(this.letter);
            radiusAdvanceBuilder.setConnector(this.connector);
            radiusAdvanceBuilder.setMode(this.mode);
        }
        // Null after the no-argument constructor unless a setter supplies it, in which case the
        // server-detect subtree is left unset.
        if (this.serverDetectFunctionConfig != null) {
            radiusAdvanceBuilder.setServerDetectFunction(this.serverDetectFunctionConfig.convertToServerDetectFunction());
        }
        // The same rule applies to the retransmit subtree: it is written only when a config object
        // is present.
        if (this.authRequestRetransmit != null) {
            radiusAdvanceBuilder.setAuthRequestRetransmit(this.authRequestRetransmit.convertToAuthRequestRetransmit());
        }
        // Returned unbuilt so the caller can add fields before calling build().
        return radiusAdvanceBuilder;
    }

    public void setDisableRadiusAttr(boolean disableRadiusAttr) {
        this.disableRadiusAttr = disableRadiusAttr;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the converter
     * output.
     */
    public void setAttributeList(List<RadiusDisableAttr> attributeList) {
        this.attributeList = attributeList;
    }

    public void setEnableRadiusAttrConfig(Boolean enableRadiusAttrConfig) {
        this.enableRadiusAttrConfig = enableRadiusAttrConfig;
    }

    /**
     * Any number of entries may be stored, but the converter reads only index 0.
     */
    public void setRadiusAttrConfigList(List<RadiusAttrConfig> radiusAttrConfigList) {
        this.radiusAttrConfigList = radiusAttrConfigList;
    }

    public void setCalledStationIdEnable(boolean calledStationIdEnable) {
        this.calledStationIdEnable = calledStationIdEnable;
    }

    public void setCalledStationIdContent(String calledStationIdContent) {
        this.calledStationIdContent = calledStationIdContent;
    }

    public void setIncludeSsidEnable(boolean includeSsidEnable) {
        this.includeSsidEnable = includeSsidEnable;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setMacFormat(Boolean macFormat) {
        this.macFormat = macFormat;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setConnector(String connector) {
        this.connector = connector;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Passing null here makes the converter skip the server-detect subtree.
     */
    public void setServerDetectFunctionConfig(RadiusServerDetectFunctionConfig serverDetectFunctionConfig) {
        this.serverDetectFunctionConfig = serverDetectFunctionConfig;
    }

    public void setAuthRequestRetransmit(RadiusAuthRequestRetransmitConfig authRequestRetransmit) {
        this.authRequestRetransmit = authRequestRetransmit;
    }

    public boolean isDisableRadiusAttr() {
        return disableRadiusAttr;
    }

    public List<RadiusDisableAttr> getAttributeList() {
        return attributeList;
    }

    public Boolean getEnableRadiusAttrConfig() {
        return enableRadiusAttrConfig;
    }

    public List<RadiusAttrConfig> getRadiusAttrConfigList() {
        return radiusAttrConfigList;
    }

    public boolean isCalledStationIdEnable() {
        return calledStationIdEnable;
    }

    public String getCalledStationIdContent() {
        return calledStationIdContent;
    }

    public boolean isIncludeSsidEnable() {
        return includeSsidEnable;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public Boolean getMacFormat() {
        return macFormat;
    }

    public String getLetter() {
        return letter;
    }

    public String getConnector() {
        return connector;
    }

    public String getMode() {
        return mode;
    }

    public RadiusServerDetectFunctionConfig getServerDetectFunctionConfig() {
        return serverDetectFunctionConfig;
    }

    public RadiusAuthRequestRetransmitConfig getAuthRequestRetransmit() {
        return authRequestRetransmit;
    }

    @Override
    public String toString() {
        // Prints each field through its getter, so nested configs and list entries appear through
        // their own toString.
        return "RadiusAdvance(disableRadiusAttr=" + this.isDisableRadiusAttr() + ", attributeList="
                + this.getAttributeList() + ", enableRadiusAttrConfig=" + this.getEnableRadiusAttrConfig()
                + ", radiusAttrConfigList=" + this.getRadiusAttrConfigList() + ", calledStationIdEnable="
                + this.isCalledStationIdEnable() + ", calledStationIdContent=" + this.getCalledStationIdContent()
                + ", includeSsidEnable=" + this.isIncludeSsidEnable() + ", delimiter=" + this.getDelimiter()
                + ", macFormat=" + this.getMacFormat() + ", letter=" + this.getLetter() + ", connector="
                + this.getConnector() + ", mode=" + this.getMode() + ", serverDetectFunctionConfig="
                + this.getServerDetectFunctionConfig() + ", authRequestRetransmit="
                + this.getAuthRequestRetransmit() + ")";
    }
}
