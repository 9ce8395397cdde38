package com.huawei.campus.radius.certmgmt.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * 注册证书参数
 * </p>
 *
 */
public class RegisterServiceInfoList {
    private static final String DESC = "desc";
    /**
     * Both messages are resolved once, when the class is loaded, for Locale.US and Locale.CHINA. A
     * later change to the message bundle is not picked up. The single-entry maps cannot be
     * changed, and every RegisterServiceInfo built here shares them.
     */
    private static final Map<String, String> I18N_EN = Collections.singletonMap(
            DESC, MessageUtil.getMessage("com.huawei.campus.radius.cert.service.desc", Locale.US));
    private static final Map<String, String> I18N_ZH = Collections.singletonMap(DESC,
            MessageUtil.getMessage("com.huawei.campus.radius.cert.service.desc", Locale.CHINA));
    /**
     * Initial capacity for the i18n map, which holds exactly the two locale keys.
     */
    private static final int ZHEN_NUM2 = 2;
    private List<RegisterServiceInfo> serviceInfoList;

    public static class RegisterServiceInfo {
        private String serviceId;

        private String serviceName;

        private String desc;

        private Map<String, Object> i18n;

        /**
         * Gson writes this as isReportAlarm. The annotation belongs to Gson, and fastjson ignores
         * it.
         */
        @SerializedName("isReportAlarm")
        private int reportAlarm;

        private String parent;

        private SupportCertType spCertType;

        /**
         * int flag rather than boolean; buildRadiusDefaultInfo sets 1.
         */
        private int visible; // 显示

        /**
         * Gson writes this as isMultiTenant.
         */
        @SerializedName("isMultiTenant")
        private int multiTenant;

        private int needReboot;

        private String label;

        /**
         * <p>
         * Getter method for the field <tt>serviceId</tt>.
         * </p>
         *
         * @return the serviceId
         */
        public String getServiceId() {
            return serviceId;
        }

        /**
         * <p>
         * Getter method for the field <tt>serviceName</tt>.
         * </p>
         *
         * @return the serviceName
         */
        public String getServiceName() {
            return serviceName;
        }

        /**
         * <p>
         * Getter method for the field <tt>desc</tt>.
         * </p>
         *
         * @return the desc
         */
        public String getDesc() {
            return desc;
        }

        /**
         * <p>
         * Getter method for the field <tt>i18n</tt>.
         * </p>
         *
         * @return the i18n
         */
        public Map<String, Object> getI18n() {
            return i18n;
        }

        /**
         * <p>
         * Getter method for the field <tt>reportAlarm</tt>.
         * </p>
         *
         * @return the reportAlarm
         */
        public int getReportAlarm() {
            return reportAlarm;
        }

        /**
         * <p>
         * Getter method for the field <tt>parent</tt>.
         * </p>
         *
         * @return the parent
         */
        public String getParent() {
            return parent;
        }

        /**
         * <p>
         * Getter method for the field <tt>spCertType</tt>.
         * </p>
         *
         * @return the spCertType
         */
        public SupportCertType getSpCertType() {
            return spCertType;
        }

        /**
         * <p>
         * Getter method for the field <tt>visible</tt>.
         * </p>
         *
         * @return the visible
         */
        public int getVisible() {
            return visible;
        }

        /**
         * <p>
         * Getter method for the field <tt>multiTenant</tt>.
         * </p>
         *
         * @return the multiTenant
         */
        public int getMultiTenant() {
            return multiTenant;
        }

        /**
         * <p>
         * Getter method for the field <tt>needReboot</tt>.
         * </p>
         *
         * @return the needReboot
         */
        public int getNeedReboot() {
            return needReboot;
        }

        /**
         * <p>
         * Getter method for the field <tt>label</tt>.
         * </p>
         *
         * @return the label
         */
        public String getLabel() {
            return label;
        }

        /**
         * <p>
         * Setter method for the field <tt>serviceId</tt>.
         * </p>
         *
         * @param serviceId the serviceId to set
         */
        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        /**
         * <p>
         * Setter method for the field <tt>serviceName</tt>.
         * </p>
         *
         * @param serviceName the serviceName to set
         */
        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        /**
         * <p>
         * Setter method for the field <tt>desc</tt>.
         * </p>
         *
         * @param desc the desc to set
         */
        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * <p>
         * Setter method for the field <tt>i18n</tt>.
         * </p>
         *
         * @param i18n the i18n to set
         */
        public void setI18n(Map<String, Object> i18n) {
            this.i18n = i18n;
        }

        /**
         * <p>
         * Setter method for the field <tt>reportAlarm</tt>.
         * </p>
         *
         * @param reportAlarm the reportAlarm to set
         */
        public void setReportAlarm(int reportAlarm) {
            this.reportAlarm = reportAlarm;
        }

        /**
         * <p>
         * Setter method for the field <tt>parent</tt>.
         * </p>
         *
         * @param parent the parent to set
         */
        public void setParent(String parent) {
            this.parent = parent;
        }

        /**
         * <p>
         * Setter method for the field <tt>spCertType</tt>.
         * </p>
         *
         * @param spCertType the spCertType to set
         */
        public void setSpCertType(SupportCertType spCertType) {
            this.spCertType = spCertType;
        }

        /**
         * <p>
         * Setter method for the field <tt>visible</tt>.
         * </p>
         *
         * @param visible the visible to set
         */
        public void setVisible(int visible) {
            this.visible = visible;
        }

        /**
         * <p>
         * Setter method for the field <tt>multiTenant</tt>.
         * </p>
         *
         * @param multiTenant the multiTenant to set
         */
        public void setMultiTenant(int multiTenant) {
            this.multiTenant = multiTenant;
        }

        /**
         * <p>
         * Setter method for the field <tt>needReboot</tt>.
         * </p>
         *
         * @param needReboot the needReboot to set
         */
        public void setNeedReboot(int needReboot) {
            this.needReboot = needReboot;
        }

        /**
         * <p>
         * Setter method for the field <tt>label</tt>.
         * </p>
         *
         * @param label the label to set
         */
        public void setLabel(String label) {
            this.label = label;
        }
    }

    public static class SupportCertType {
        private String storeType;

        /**
         * buildRadiusDefaultInfo leaves this null and sets only storeType.
         */
        private Map<String, String> isolateType;

        @Override
        public String toString() {
            return "SupportCertType{" + "storeType='" + storeType + '\'' + ", isolateType=" + isolateType + '}';
        }

        public String getStoreType() {
            return storeType;
        }

        public Map<String, String> getIsolateType() {
            return isolateType;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public void setIsolateType(Map<String, String> isolateType) {
            this.isolateType = isolateType;
        }
    }

    /**
     * <p>
     * 构建Radius预置信息
     * </p>
     *
     * @return RadiusPreset
     */
    public static String buildRadiusPresetInfo() {
        // Returns a JSON array with one element, not a RegisterServiceInfoList object. The
        // serviceInfoList field is not used on this path.
        List<RegisterServiceInfo> serviceInfos = new ArrayList<>();
        serviceInfos.add(buildRadiusDefaultInfo());
        return GeneralConstants.GSON.toJson(serviceInfos);
    }

    /**
     * <p>
     * 构建Radius注册证书管理的信息
     * </p>
     *
     * @return RadiusDefault
     */
    private static RegisterServiceInfo buildRadiusDefaultInfo() {
        RegisterServiceInfo serviceInfo = new RegisterServiceInfo();
        // Same id as in PresetedCerts and QueryServiceInfoList.
        serviceInfo.setServiceId("42835475-8c49-4ee9-903a-f7c5138b0f57");
        serviceInfo.setServiceName("RadiusServerService");
        // desc is fixed text; the localised descriptions go in i18n.
        serviceInfo.setDesc("RadiusServer test");

        // Keys are the locale tags en_US and zh_CN, and each value is a one-entry desc map. The
        // JSON nests as "i18n":{"en_US":{"desc":...},"zh_CN":{"desc":...}}.
        Map<String, Object> i18n = new HashMap<>(ZHEN_NUM2);
        i18n.put("en_US", I18N_EN);
        i18n.put("zh_CN", I18N_ZH);

        serviceInfo.setI18n(i18n);

        // The int flags are written as numbers: isReportAlarm 1, isMultiTenant 0, needReboot 1,
        // visible 1.
        serviceInfo.setReportAlarm(1);

        SupportCertType supportCertType = new SupportCertType();
        // Only PKCS12 is declared, the same format as the preset cert built in PresetedCerts.
        supportCertType.setStoreType("PKCS12");

        serviceInfo.setSpCertType(supportCertType);

        serviceInfo.setMultiTenant(0);
        serviceInfo.setNeedReboot(1);
        serviceInfo.setLabel("1.1");
        serviceInfo.setVisible(1);

        return serviceInfo;
    }

    public List<RegisterServiceInfo> getServiceInfoList() {
        return serviceInfoList;
    }

    public void setServiceInfoList(List<RegisterServiceInfo> serviceInfoList) {
        this.serviceInfoList = serviceInfoList;
    }

    @Override
    public String toString() {
        return "RegisterServiceInfoList{" + "serviceInfoList=" + serviceInfoList + '}';
    }
}
