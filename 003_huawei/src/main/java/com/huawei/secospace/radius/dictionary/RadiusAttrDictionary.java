package com.huawei.secospace.radius.dictionary;

import com.huawei.campus.compoent.aaa.min.constants.AcaCommonDeviceSeries;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RADIUS 字典解析
 */
public final class RadiusAttrDictionary
{
    private static final Logger LOG = LoggerFactory.getLogger(RadiusAttrDictionary.class);
    
    private static final String HUAWEI_VENDORID_NEW = "2011.1";

    public static final String DICTIONARY_MAIN_RESOURCE = "./configuration/dictionary/main.dictionary";

    public static final String DICTIONARY_DIR_RESOURCE = "./configuration/dictionary";

    /**
     * This is an eager singleton. It stays empty until init is called.
     */
    private static RadiusAttrDictionary dictInstance = new RadiusAttrDictionary();

    // KEY => Vendor Id Value => Vendor Name
    private final Map<String, String> vendorMap = new ConcurrentHashMap<>();

    // KEY => Vendor Id Value => ( Key => Type Code ,Value => Vendor Attr Template)
	// Standard Vendor Id -> 9999
    private final Map<String, Map<Integer, AttributeTemplate>> attrMap = new ConcurrentHashMap<>();

    public static RadiusAttrDictionary getInstance()
    {
        return dictInstance;
    }

    /**
     * <p>
     * 获取属性模板
     * </p>
     * 
     * @param type 属性code
     * @return 属性模板
     */
    public AttributeTemplate getAttrTemplateByCode(int vendorID, int type)
    {
        // The vendor id becomes its decimal string to match keys read as text. A key written "09"
        // in a dictionary would not match 9.
        Map<Integer, AttributeTemplate> attrs = attrMap.get(String.valueOf(vendorID));
        if (null == attrs)
        {
            return null;
        }
        return attrs.get(type);
    }
    
    public AttributeTemplate getAttrTemplateByCode(int vendorID, int type, AcmDeviceEntity deviceEntity)
    {
        Map<Integer, AttributeTemplate> attrs = null;
        // For devices of the series checked in isNewHuaweiDevice, vendorID is ignored and the key
        // HUAWEI_VENDORID_NEW is used. String.valueOf(int) can never produce that key, so it only
        // matches entries declared with that literal vendor text.
        if (isNewHuaweiDevice(deviceEntity))
        {
            attrs = attrMap.get(HUAWEI_VENDORID_NEW);
        }
        else
        {
            attrs = attrMap.get(String.valueOf(vendorID));
        }
        if (null == attrs)
        {
            return null;
        }
        return attrs.get(type);
    }

    public boolean isNewHuaweiDevice(AcmDeviceEntity deviceEntity)
    {
        return deviceEntity != null
                && AcaCommonDeviceSeries.HUAWEI_ME60_NE40E.getValue().equals(deviceEntity.getDeviceVendorSeries());
    }


    /**
     * <p>
     * 获取Vendor名字
     * </pre>
     * 
     * @param vendorId vendor id
     * @return Vendor名字
     */
    public String getVendorName(int vendorId)
    {
        return vendorMap.get(String.valueOf(vendorId));
    }
    
    /**
     * <p>
     * 添加供应商
     * </pre>
     * 
     * @param vendorId 供应商code
     * @param name 供应商名字
     */
    public void addVendor(String vendorId, String name)
    {
        // The duplicate check runs before the name check, so a repeated id with an empty name
        // reports "duplicate vendor code".
        if (vendorMap.containsKey(vendorId))
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug(vendorMap.get(vendorId) + "  " + name);
            }
            throw new IllegalArgumentException("duplicate vendor code");
        }
        if (null != name && 0 != name.length())
        {
            vendorMap.put(vendorId, name);
        }
        else
        {
            throw new IllegalArgumentException("vendor name empty");
        }
    }

    /**
     * <p>
     * 添加属性模板
     * </pre>
     * 
     * @param attrTemplate 属性模板
     */
    public void addAttributeType(AttributeTemplate attrTemplate)
    {
        if (null == attrTemplate)
        {
            throw new IllegalArgumentException("attribute template must not be null");
        }
        String vendorId = attrTemplate.getVendorId();
        Integer attrType = attrTemplate.getType();

        //vendor vendorAttDef 防止并发操作Map
        Map<Integer, AttributeTemplate> vendorAttDef = attrMap.computeIfAbsent(vendorId, key -> new HashMap<>());

        // The first definition of a code wins; a later definition, even from an included file,
        // throws.
        if (vendorAttDef.containsKey(attrType))
        {
            throw new IllegalArgumentException("duplicate type code: " + attrType);
        }
        vendorAttDef.put(attrType, attrTemplate);
    }

    public void init()
    {
        try
        {
            // An IOException from any included file stops the load, and entries already added are
            // kept. Unchecked errors such as duplicate codes or bad numbers are not caught here.
            // The entries of an earlier init, before a restart of the component, are dropped first.
            vendorMap.clear();
            attrMap.clear();
            RadiusDictParser.parseDictionary(DICTIONARY_MAIN_RESOURCE, this);
        }
        catch (IOException e)
        {
            LOG.error("load dicionary file failed.", e);
            throw new IllegalStateException("load dicionary file failed.", e);
        }
    }
}
