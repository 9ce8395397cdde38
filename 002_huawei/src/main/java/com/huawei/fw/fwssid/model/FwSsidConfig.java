/*
 * Carries one firewall SSID between the generated FwSsid model and a builder used to write it
 * back. The FwSsid constructor copies the scalar fields, normalises the radio list through
 * convertRelativeRadios and wraps the auth part in FwAuthContent. convertToFwSsidBuilder reverses
 * this: it stamps a fresh modify time and delegates auth to FwAuthContent.convertToFwAuthBuilder.
 * The no-argument constructor and the setters let callers fill an instance field by field instead.
 */
package com.huawei.fw.fwssid.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsidBuilder;

public class FwSsidConfig
{
    private String id;
    
    private String name;
    
    private boolean enable;
    
    private int vlanId;
    
    private boolean hidedEnable;
    
    /**
     * Radio band names. Values set by the FwSsid constructor are only the lowercase strings "5g"
     * and "2.4g", but setRelativeRadios accepts any list, so conversion to a builder filters them
     * again.
     */
    private List<String> relativeRadios;
    
    private Integer maxUserNumber;
    
    /**
     * Must be non-null before convertToFwSsidBuilder, which dereferences it. The FwSsid
     * constructor always fills it, while the no-argument constructor leaves it null until
     * setFwSsidAuth is called.
     */
    private FwAuthContent fwSsidAuth;
    
    public FwSsidConfig()
    {
    }

    public FwSsidConfig(FwSsid fwSsid)
    {
        if (null != fwSsid)
        {
            this.id = fwSsid.getId();
            this.name = fwSsid.getName();
            this.enable = fwSsid.isEnabled();
            this.vlanId = fwSsid.getVlanId();
            this.hidedEnable = fwSsid.isHided();
            // The list is created even when the source has no radios. A model-built instance
            // therefore has an empty, non-null radio list until setRelativeRadios replaces it.
            this.relativeRadios = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty( fwSsid.getRelativeRadio()))
            {
                convertRelativeRadios(fwSsid.getRelativeRadio());
            }
            this.maxUserNumber = fwSsid.getMaxUserNumber();
            this.fwSsidAuth = new FwAuthContent(fwSsid.getFwAuth());
        }
    }
    
    /**
     * Trims each name and compares case-insensitively, storing the canonical lowercase name and
     * dropping anything else; duplicates are kept. Example: [" 5G ", "2.4G", "6g", "5g"] becomes
     * ["5g", "2.4g", "5g"].
     */
    private void convertRelativeRadios(List<String> relativeRadio)
    {
        for (String radio:relativeRadio)
        {
            if ("5g".equalsIgnoreCase(radio.trim()))
            {
                this.relativeRadios.add("5g");
                continue;
            }
            if ("2.4g".equalsIgnoreCase(radio.trim()))
            {
                this.relativeRadios.add("2.4g");
            }
        }
    }
    
    public FwSsidBuilder convertToFwSsidBuilder()
    {
        FwSsidBuilder fwSsidBuilder = new FwSsidBuilder();
        // Taken from the clock on each call, so two conversions of the same object differ in
        // modify time.
        fwSsidBuilder.setModifyTime(System.currentTimeMillis());
        fwSsidBuilder.setId(this.id);
        fwSsidBuilder.setName(this.name);
        fwSsidBuilder.setEnabled(this.enable);
        fwSsidBuilder.setVlanId(this.vlanId);
        fwSsidBuilder.setHided(this.hidedEnable);
        fwSsidBuilder.setMaxUserNumber(this.maxUserNumber);
        
        // An empty or null list leaves relativeRadio unset on the builder. A non-empty list whose
        // entries are all unrecognised still sets an empty list.
        if (!CollectionUtil.isCollectionEmpty(this.relativeRadios))
        {
            List<String> tempRadios = new ArrayList<>();
            for (String radio:relativeRadios)
            {
                if ("5g".equalsIgnoreCase(radio.trim()))
                {
                    tempRadios.add("5g");
                }
                if ("2.4g".equalsIgnoreCase(radio.trim()))
                {
                    tempRadios.add("2.4g");
                }
            }
            fwSsidBuilder.setRelativeRadio(tempRadios);
        }
        fwSsidBuilder.setFwAuth(this.fwSsidAuth.convertToFwAuthBuilder().build());
        return fwSsidBuilder;
    }

    @Override
    public String toString()
    {
        return "FwSsidConfig(id=" + getId() + ", name=" + getName()
                + ", enable=" + isEnable() + ", vlanId=" + getVlanId()
                + ", hidedEnable=" + isHidedEnable() + ", relativeRadios="
                + getRelativeRadios() + ", maxUserNumber=" + getMaxUserNumber()
                + ", fwSsidAuth=" + getFwSsidAuth() + ")";
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public boolean isEnable()
    {
        return enable;
    }

    public int getVlanId()
    {
        return vlanId;
    }

    public boolean isHidedEnable()
    {
        return hidedEnable;
    }

    public List<String> getRelativeRadios()
    {
        return relativeRadios;
    }

    public Integer getMaxUserNumber()
    {
        return maxUserNumber;
    }

    public FwAuthContent getFwSsidAuth()
    {
        return fwSsidAuth;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }

    public void setVlanId(int vlanId)
    {
        this.vlanId = vlanId;
    }

    public void setHidedEnable(boolean hidedEnable)
    {
        this.hidedEnable = hidedEnable;
    }

    public void setRelativeRadios(List<String> relativeRadios)
    {
        this.relativeRadios = relativeRadios;
    }

    public void setMaxUserNumber(Integer maxUserNumber)
    {
        this.maxUserNumber = maxUserNumber;
    }

    public void setFwSsidAuth(FwAuthContent fwSsidAuth)
    {
        this.fwSsidAuth = fwSsidAuth;
    }
}
