/*
 * Carries the next-hop settings of one static route as plain fields with getters and setters.
 * NetAccessStaticRoutingConfig reads values through these getters when it builds the generated
 * NextHopParams object and when it prints its own text. equals and hashCode cover all nine fields,
 * each of which may be null, and walk them in the same order, so equal objects always hash alike.
 */
package com.huawei.common.netaccessstaticroute.model;

public class NextHopParam {

    /**
     * 静态路由的下一跳IP地址
     */
    private String nextHopAddress;

    /**
     * NQA 的管理名称
     */
    private String nqaAdminName;

    /**
     * 目的路由器实例
     */
    private String destVpnInstance;

    /**
     * NQA 的测试名称
     */
    private String nqaTestName;

    /**
     * 静态路由的下一跳选项
     */
    private String nextHopOption;

    /**
     * 接口名称,为全名
     */
    private String interfaceName;

    /**
     * 路由标签值
     */
    private String tag;

    /**
     * site id值
     */
    private String siteId;

    /**
     * 路由优先级
     */
    private Integer priority;

    /**
     * Prints every field in declaration order and shows null as the text null.
     * NetAccessStaticRoutingConfig's toString and its debug log embed this text through
     * StringBuilder.append.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NextHopParam [nextHopAddress=").append(nextHopAddress);
        builder.append(", nqaAdminName=").append(nqaAdminName);
        builder.append(", destVpnInstance=").append(destVpnInstance);
        builder.append(", nqaTestName=").append(nqaTestName);
        builder.append(", nextHopOption=").append(nextHopOption);
        builder.append(", interfaceName=").append(interfaceName);
        builder.append(", tag=").append(tag);
        builder.append(", siteId=").append(siteId);
        builder.append(", priority=").append(priority);
        builder.append(']');
        return builder.toString();
    }

    /**
     * When building the generated next hop, a non-empty value here also decides whether
     * destVpnInstance is carried over. A null value and "" are treated the same in that check.
     */
    public String getNextHopAddress() {
        return nextHopAddress;
    }

    public String getNqaAdminName() {
        return nqaAdminName;
    }

    public String getNqaTestName() {
        return nqaTestName;
    }

    public String getDestVpnInstance() {
        return destVpnInstance;
    }

    /**
     * This is copied into the generated next hop only when it is neither null nor empty. The check
     * is separate from the address check.
     */
    public String getInterfaceName() {
        return interfaceName;
    }

    /**
     * The value is an Integer, so an unset priority stays null and reaches the generated next hop
     * as null, not as zero.
     */
    public Integer getPriority() {
        return priority;
    }

    public String getNextHopOption() {
        return nextHopOption;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTag() {
        return tag;
    }

    public void setNextHopAddress(String nextHopAddress) {
        this.nextHopAddress = nextHopAddress;
    }

    public void setNqaAdminName(String nqaAdminName) {
        this.nqaAdminName = nqaAdminName;
    }

    public void setNqaTestName(String nqaTestName) {
        this.nqaTestName = nqaTestName;
    }

    public void setDestVpnInstance(String destVpnInstance) {
        this.destVpnInstance = destVpnInstance;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setNextHopOption(String nextHopOption) {
        this.nextHopOption = nextHopOption;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof NextHopParam))
            return false;
        NextHopParam other = (NextHopParam) o;
        if (!other.canEqual(this))
            return false;
        Object this$nextHopAddress = getNextHopAddress(), other$nextHopAddress = other.getNextHopAddress();
        if (this$nextHopAddress == null ? other$nextHopAddress != null : !this$nextHopAddress
                .equals(other$nextHopAddress))
            return false;
        Object this$nqaAdminName = getNqaAdminName(), other$nqaAdminName = other.getNqaAdminName();
        if (this$nqaAdminName == null ? other$nqaAdminName != null : !this$nqaAdminName.equals(other$nqaAdminName))
            return false;
        Object this$nqaTestName = getNqaTestName(), other$nqaTestName = other.getNqaTestName();
        if (this$nqaTestName == null ? other$nqaTestName != null : !this$nqaTestName.equals(other$nqaTestName))
            return false;
        Object this$destVpnInstance = getDestVpnInstance(), other$destVpnInstance = other.getDestVpnInstance();
        if (this$destVpnInstance == null ? other$destVpnInstance != null : !this$destVpnInstance
                .equals(other$destVpnInstance))
            return false;
        Object this$interfaceName = getInterfaceName(), other$interfaceName = other.getInterfaceName();
        if (this$interfaceName == null ? other$interfaceName != null : !this$interfaceName.equals(other$interfaceName))
            return false;
        Object this$priority = getPriority(), other$priority = other.getPriority();
        // The priorities are compared by value through Integer.equals, so two separately boxed
        // 1000 values still match.
        if (this$priority == null ? other$priority != null : !this$priority.equals(other$priority))
            return false;
        Object this$nextHopOption = getNextHopOption(), other$nextHopOption = other.getNextHopOption();
        if (this$nextHopOption == null ? other$nextHopOption != null : !this$nextHopOption.equals(other$nextHopOption))
            return false;
        Object this$siteId = getSiteId(), other$siteId = other.getSiteId();
        if (this$siteId == null ? other$siteId != null : !this$siteId.equals(other$siteId))
            return false;
        Object this$tag = getTag(), other$tag = other.getTag();
        if (this$tag == null ? other$tag != null : !this$tag.equals(other$tag))
            return false;
        return true;
    }

    /**
     * Accepts any NextHopParam, subclasses included. equals calls it on the other object, so a
     * subclass that overrides it decides whether a plain instance can equal it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof NextHopParam;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $nextHopAddress = getNextHopAddress();
        result = result * 59 + ($nextHopAddress == null ? 43 : $nextHopAddress.hashCode());
        Object $nqaAdminName = getNqaAdminName();
        result = result * 59 + ($nqaAdminName == null ? 43 : $nqaAdminName.hashCode());
        Object $nqaTestName = getNqaTestName();
        result = result * 59 + ($nqaTestName == null ? 43 : $nqaTestName.hashCode());
        Object $destVpnInstance = getDestVpnInstance();
        result = result * 59 + ($destVpnInstance == null ? 43 : $destVpnInstance.hashCode());
        Object $interfaceName = getInterfaceName();
        result = result * 59 + ($interfaceName == null ? 43 : $interfaceName.hashCode());
        Object $priority = getPriority();
        result = result * 59 + ($priority == null ? 43 : $priority.hashCode());
        Object $nextHopOption = getNextHopOption();
        result = result * 59 + ($nextHopOption == null ? 43 : $nextHopOption.hashCode());
        Object $siteId = getSiteId();
        result = result * 59 + ($siteId == null ? 43 : $siteId.hashCode());
        Object $tag = getTag();
        result = result * 59 + ($tag == null ? 43 : $tag.hashCode());
        return result;
    }
}
