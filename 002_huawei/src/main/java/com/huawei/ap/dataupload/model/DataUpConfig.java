/*
 * Carries one data-upload setting between the YANG-generated DataupBusiness data and
 * DataUpValidator. The constructor copies stored values in, and convertToBuilder copies them back
 * out for writing. In between, the validator reads and rewrites the fields: it clears a blank IP
 * to null, fills a null mu and replaces an IP address with the string its IP check returns. Every
 * field is a boxed type, so null stands for a value that was not given.
 */
package com.huawei.ap.dataupload.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.DataupBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.DataupBusinessBuilder;

public class DataUpConfig {

    /** 通过MU上报数据. */
    private Boolean mu;

    /** server IP地址 */
    private String serverIp;

    /** server端口号 */
    private Integer serverPort;

    /** 数据上报间隔(0.5~60秒) */
    private Integer interver;

    /** RSSI门限值 */
    private Integer rssi;

    /**
     * 构造函数
     * 
     * @param dataupBusiness 数据上报配置，为null时各字段保持为空
     */
    public DataUpConfig(DataupBusiness dataupBusiness) {
        // A null source leaves all five fields null, the same state the no-argument constructor
        // produces.
        if (null != dataupBusiness) {
            this.interver = dataupBusiness.getReportInterval();
            this.mu = dataupBusiness.isMu();
            this.rssi = dataupBusiness.getRssiThreshold();
            this.serverIp = dataupBusiness.getServerIp();
            this.serverPort = dataupBusiness.getServerPort();
        }
    }

    /**
     * 用于DB的转换
     * 
     * @return DataupBusinessBuilder
     */
    public DataupBusinessBuilder convertToBuilder() {

        // Fields are copied as they stand, nulls included, so the builder holds whatever
        // normalization the validator has already applied.
        DataupBusinessBuilder dataupBuilderBusinessBuilder = new DataupBusinessBuilder();
        dataupBuilderBusinessBuilder.setMu(this.mu);
        dataupBuilderBusinessBuilder.setReportInterval(this.interver);
        dataupBuilderBusinessBuilder.setRssiThreshold(this.rssi);
        dataupBuilderBusinessBuilder.setServerIp(this.serverIp);
        dataupBuilderBusinessBuilder.setServerPort(this.serverPort);
        return dataupBuilderBusinessBuilder;

    }

    public DataUpConfig() {
    }

    public Boolean getMu() {
        return mu;
    }

    public String getServerIp() {
        return serverIp;
    }

    public Integer getServerPort() {
        return serverPort;
    }

    public Integer getInterver() {
        return interver;
    }

    public Integer getRssi() {
        return rssi;
    }

    public void setMu(Boolean mu) {
        this.mu = mu;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(Integer serverPort) {
        this.serverPort = serverPort;
    }

    public void setInterver(Integer interver) {
        this.interver = interver;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

}
