/*
 * Holds the authentication settings of a firewall SSID and converts them between the generated
 * FwAuth device model and its builder. The constructor reads a FwAuth. convertToFwAuthBuilder
 * writes back only the fields that belong to the current mode: dot1x fields go through
 * setAuthBuilderOfDot1xMode and RADIUS settings through FwRadiusContent. The pre-shared key is
 * never read from the model, so an instance holds a key only after setSecurityKey is called.
 */
package com.huawei.fw.fwssid.model;

import com.huawei.fw.fwsecureath.model.FwRadiusContent;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuthBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public class FwAuthContent
{  
    /**
     * 认证模式：认证模式，psk(个人版)/open(开放)/dot1x(企业版)；
     */
    private String mode;
  
    /**
    * psk模式下使用的加密类型
    */
    private String pskEncryptType;

    /**
     * 预共享密钥，get请求不返回
     */
    private String securityKey;
    
    /**
     * dot1x认证使用的认证协议
     */
    private String dot1xAuthType;
    
    /**
     * dot1x模式下使用的加密类型
     */
    private String dot1xEncryptType;
    
    /**
     * dot1x模式下加密密钥字段的类型
     */
    private String securityKeyType;
    
    /**
     * dot1x模式下的RADIUS认证服务器参数配置
     */
    private FwRadiusContent radius;
    
    /**
     * A null fwAuth leaves every field null, so a later convertToFwAuthBuilder sets a null auth
     * mode and matches none of its mode branches. A non-null fwAuth always gets a FwRadiusContent
     * wrapper, whatever getRadius returns.
     */
    public FwAuthContent(FwAuth fwAuth)
    {
        if (null != fwAuth)
        {
            this.mode = fwAuth.getAuthMode();
            this.pskEncryptType = fwAuth.getPskEncryptType();
            // The key is cleared rather than copied, so a psk conversion back to a builder uses
            // only what setSecurityKey supplied afterwards.
            this.securityKey = null;
            this.dot1xAuthType = fwAuth.getDot1xAuthType();
            this.dot1xEncryptType = fwAuth.getDot1xEncryptType();
            this.securityKeyType = fwAuth.getSecurityKeyType();
            this.radius = new FwRadiusContent(fwAuth.getRadius());
        }        
    }
    
    @Override
    public String toString()
    {
        // A literal null is printed in place of the key, so the key's value never reaches output
        // through this method.
        return "FwAuthContent [mode=" + mode + ", pskEncryptType=" + pskEncryptType + ", securityKey=" + null + "]";
    }
    
    /**
     * Mode comparison is exact and case-sensitive, so "PSK" or any other unlisted value sets only
     * the auth mode. For "open", the psk type and key are set to null explicitly. Dot1x fields are
     * written only in the dot1x branch.
     */
    public FwAuthBuilder convertToFwAuthBuilder()
    {
        FwAuthBuilder fwAuthBuilder = new FwAuthBuilder();
        fwAuthBuilder.setAuthMode(this.mode);
        if ("psk".equals(mode))
        {
            fwAuthBuilder.setPskEncryptType(this.pskEncryptType);
            fwAuthBuilder.setPskSecurityKey(Password.getDefaultInstance(this.securityKey));
        }
        else if ("open".equals(mode))
        {
            fwAuthBuilder.setPskEncryptType(null);
            fwAuthBuilder.setPskSecurityKey(null);
        }
        else if ("dot1x".equals(mode))
        {
            setAuthBuilderOfDot1xMode(fwAuthBuilder);
        }
        return fwAuthBuilder;
    }

    /**
     * Copies the three dot1x strings unchanged and converts radius only when it is non-null, so a
     * null radius leaves the builder's radius unset.
     */
    private void setAuthBuilderOfDot1xMode(FwAuthBuilder fwAuthBuilder)
    {
        fwAuthBuilder.setDot1xEncryptType(dot1xEncryptType);
        fwAuthBuilder.setDot1xAuthType(dot1xAuthType);
        fwAuthBuilder.setSecurityKeyType(securityKeyType);
        if (null != radius)
        {
            fwAuthBuilder.setRadius(radius.convertToRadiusBuilder().build());
        }
    }
    
    public String getMode()
    {
        return mode;
    }
    
    public String getPskEncryptType()
    {
        return pskEncryptType;
    }
    
    public String getSecurityKey()
    {
        return securityKey;
    }

    public String getDot1xAuthType()
    {
        return dot1xAuthType;
    }

    public String getDot1xEncryptType()
    {
        return dot1xEncryptType;
    }

    public String getSecurityKeyType()
    {
        return securityKeyType;
    }

    public FwRadiusContent getRadius()
    {
        return radius;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public void setPskEncryptType(String pskEncryptType)
    {
        this.pskEncryptType = pskEncryptType;
    }

    public void setSecurityKey(String securityKey)
    {
        this.securityKey = securityKey;
    }

    public void setDot1xAuthType(String dot1xAuthType)
    {
        this.dot1xAuthType = dot1xAuthType;
    }

    public void setDot1xEncryptType(String dot1xEncryptType)
    {
        this.dot1xEncryptType = dot1xEncryptType;
    }

    public void setSecurityKeyType(String securityKeyType)
    {
        this.securityKeyType = securityKeyType;
    }

    public void setRadius(FwRadiusContent radius)
    {
        this.radius = radius;
    }
}
