/*
 * Holds one device's uplink management configuration and converts it to and from the generated
 * MngUplinkBusiness model. convertToBuilder copies the device type, mode, uplink entries and the
 * optional intelligent selection into a builder. convertToConfig reads them back and keeps only
 * manually created entries that are not marked for removal. Neither conversion carries deviceId.
 */
package com.huawei.common.uplinkmng.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkList;

/**
 * 外部接口下发上联口管理配置下发数据
 *
 */
@Getter
@Setter
@ToString
public class UplinkManageConfig {
    private String deviceId;
    private String deviceType;

    private EnumUplinkMode uplinkMode;
    private IntelligentUplinkSelection intelligentUplinkSelection;

    /**
     * In convertToBuilder each entry becomes one MngUplinkList. On the way back, only the entries
     * that pass the filter land here.
     */
    private List<UplinkInfo> uplinkList;

    /**
     * Returns the builder unbuilt, so callers can still set fields before build(). The uplink list
     * is always set, and it is empty when uplinkList is null or empty. The intelligent selection
     * is set only when present.
     */
    public MngUplinkBusinessBuilder convertToBuilder() {
        MngUplinkBusinessBuilder uplinkBusinessBuilder = new MngUplinkBusinessBuilder();
        uplinkBusinessBuilder.setDeviceType(getDeviceType());
        List<MngUplinkList> uplist = new ArrayList<>();
        uplinkBusinessBuilder.setMngUplinkList(uplist);
        if (!CollectionUtil.isCollectionEmpty(uplinkList)) {
            for (UplinkInfo uplinkInfo : uplinkList) {
                uplist.add(uplinkInfo.convertToBuilder().build());
            }
        }
        if (intelligentUplinkSelection != null) {
            uplinkBusinessBuilder.setIntelligentUplinkSelection(intelligentUplinkSelection.convertToBuilder().build());
        }
        // The mode is mapped by its index, so EnumUplinkMode indexes must line up with the
        // generated MngUplinkMode values.
        uplinkBusinessBuilder.setMngUplinkMode(MngUplinkBusiness.MngUplinkMode.forValue(uplinkMode.getIndex()));
        return uplinkBusinessBuilder;
    }

    /**
     * A null input, or one without a mode, yields a config whose fields are all null. A null
     * uplinkMode therefore marks an unset business.
     */
    public static UplinkManageConfig convertToConfig(MngUplinkBusiness uplinkBusiness) {
        UplinkManageConfig uplinkManageConfig = new UplinkManageConfig();
        if (uplinkBusiness != null && uplinkBusiness.getMngUplinkMode() != null) {
            uplinkManageConfig.setDeviceType(uplinkBusiness.getDeviceType());
            uplinkManageConfig.setUplinkMode(EnumUplinkMode.forValue(uplinkBusiness.getMngUplinkMode().getIntValue()));
            List<UplinkInfo> uplinkInfos = new ArrayList<>();
            uplinkManageConfig.setUplinkList(uplinkInfos);
            if (!CollectionUtil.isCollectionEmpty(uplinkBusiness.getMngUplinkList())) {
                for (MngUplinkList uplinkList : uplinkBusiness.getMngUplinkList()) {
                    // 只转换manualcreate且非删除的上联口
                    if(MngUplinkList.CreateType.MANULCREATE.equals(uplinkList.getCreateType()) &&
                            !OperationBase.Remove.equals(uplinkList.getOperation())) {
                        // Example: given three entries (one manual, one manual with a Remove
                        // operation, one not manual), only the first is copied.
                        uplinkInfos.add(new UplinkInfo(uplinkList));
                    }
                }
            }

            // When the source has no intelligent selection, the field is left null.
            if (null != uplinkBusiness.getIntelligentUplinkSelection()) {
                uplinkManageConfig.setIntelligentUplinkSelection(new IntelligentUplinkSelection(uplinkBusiness.getIntelligentUplinkSelection()));
            }
        }
        return uplinkManageConfig;
    }
}
