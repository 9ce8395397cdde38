/*
 * Holds certificate query parameters for a list of services, and builds the JSON query body for
 * the fixed service id. The builder serializes a single QueryServiceInfo rather than this list
 * wrapper, so the body is a bare object, not a list.
 */
package com.huawei.campus.radius.certmgmt.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * <p>
 * 证书管理查询
 * </p>
 *
 */
public class QueryServiceInfoList {
    private List<QueryServiceInfo> serviceInfoList;

    @Override
    public String toString() {
        return "QueryServiceInfoList{" + "serviceInfoList=" + serviceInfoList + '}';
    }

    /**
     * <p>
     * 设置证书查询参数内部类
     * </p>
     *
     */
    public static class QueryServiceInfo {
        private String serviceId;

        /**
         * The builder never sets lastLabel or certType, and fastjson skips null fields by default,
         * so the query body carries only serviceId.
         */
        private String lastLabel;

        private String certType;

        @Override
        public String toString() {
            return "QueryServiceInfo{" + "serviceId='" + serviceId + '\'' + ", lastLabel='" + lastLabel + '\''
                    + ", certType='" + certType + '\'' + '}';
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setLastLabel(String lastLabel) {
            this.lastLabel = lastLabel;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getLastLabel() {
            return lastLabel;
        }

        public String getCertType() {
            return certType;
        }
    }

    /**
     * <p>
     * build queryCertInfo
     * </p>
     *
     * @return QueryCertInfo
     */
    public static String buildQueryCertInfo() {
        QueryServiceInfo queryServiceInfo = new QueryServiceInfo();
        queryServiceInfo.setServiceId("42835475-8c49-4ee9-903a-f7c5138b0f57");
        // For example, the result is {"serviceId":"42835475-8c49-4ee9-903a-f7c5138b0f57"}, with no
        // wrapping serviceInfoList.
        return JSON.toJSONString(queryServiceInfo);
    }

    public List<QueryServiceInfo> getServiceInfoList() {
        return serviceInfoList;
    }

    public void setServiceInfoList(List<QueryServiceInfo> serviceInfoList) {
        this.serviceInfoList = serviceInfoList;
    }
}
