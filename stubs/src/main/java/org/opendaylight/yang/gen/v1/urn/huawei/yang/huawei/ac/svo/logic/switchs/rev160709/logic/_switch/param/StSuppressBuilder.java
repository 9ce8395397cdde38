// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class StSuppressBuilder implements Builder<StSuppress> {
    private String brodcastCbs;
    private String brodcastCbsUnit;
    private Long brodcastCir;
    private String brodcastCirUnit;
    private Boolean brodcastEnable;
    private String multicastCbs;
    private String multicastCbsUnit;
    private Long multicastCir;
    private String multicastCirUnit;
    private Boolean multicastEnable;
    private String uunicastCbs;
    private String uunicastCbsUnit;
    private Long uunicastCir;
    private String uunicastCirUnit;
    private Boolean uunicastEnable;

    public StSuppressBuilder() {
    }

    /**
     * Empty in this stub, so every field stays null: a switch StSuppress passed to this
     * constructor binds to this more specific overload rather than the copying one below, whereas
     * the generated OpenDaylight builder copies all fifteen leaves from base.
     */
    public StSuppressBuilder(StSuppress base) {
    }

    public StSuppressBuilder(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress arg) {
        this.brodcastCbs = (String) (Object) arg.getBrodcastCbs();
        this.brodcastCbsUnit = (String) (Object) arg.getBrodcastCbsUnit();
        this.brodcastCir = (Long) (Object) arg.getBrodcastCir();
        this.brodcastCirUnit = (String) (Object) arg.getBrodcastCirUnit();
        this.brodcastEnable = (Boolean) (Object) arg.isBrodcastEnable();
        this.multicastCbs = (String) (Object) arg.getMulticastCbs();
        this.multicastCbsUnit = (String) (Object) arg.getMulticastCbsUnit();
        this.multicastCir = (Long) (Object) arg.getMulticastCir();
        this.multicastCirUnit = (String) (Object) arg.getMulticastCirUnit();
        this.multicastEnable = (Boolean) (Object) arg.isMulticastEnable();
        this.uunicastCbs = (String) (Object) arg.getUunicastCbs();
        this.uunicastCbsUnit = (String) (Object) arg.getUunicastCbsUnit();
        this.uunicastCir = (Long) (Object) arg.getUunicastCir();
        this.uunicastCirUnit = (String) (Object) arg.getUunicastCirUnit();
        this.uunicastEnable = (Boolean) (Object) arg.isUunicastEnable();
    }

    /**
     * In this stub an argument of any other type is silently ignored and the fields keep their
     * values; the generated OpenDaylight builder throws IllegalArgumentException when the argument
     * matches none of its groupings.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) {
            this.brodcastCbs = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getBrodcastCbs();
            this.brodcastCbsUnit = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getBrodcastCbsUnit();
            this.brodcastCir = (Long) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getBrodcastCir();
            this.brodcastCirUnit = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getBrodcastCirUnit();
            this.brodcastEnable = (Boolean) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).isBrodcastEnable();
            this.multicastCbs = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getMulticastCbs();
            this.multicastCbsUnit = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getMulticastCbsUnit();
            this.multicastCir = (Long) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getMulticastCir();
            this.multicastCirUnit = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getMulticastCirUnit();
            this.multicastEnable = (Boolean) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).isMulticastEnable();
            this.uunicastCbs = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getUunicastCbs();
            this.uunicastCbsUnit = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getUunicastCbsUnit();
            this.uunicastCir = (Long) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getUunicastCir();
            this.uunicastCirUnit = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).getUunicastCirUnit();
            this.uunicastEnable = (Boolean) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress) arg).isUunicastEnable();
        }
    }

    public String getBrodcastCbs() {
        return brodcastCbs;
    }

    public StSuppressBuilder setBrodcastCbs(String value) {
        this.brodcastCbs = value;
        return this;
    }

    public String getBrodcastCbsUnit() {
        return brodcastCbsUnit;
    }

    public StSuppressBuilder setBrodcastCbsUnit(String value) {
        this.brodcastCbsUnit = value;
        return this;
    }

    public Long getBrodcastCir() {
        return brodcastCir;
    }

    public StSuppressBuilder setBrodcastCir(Long value) {
        this.brodcastCir = value;
        return this;
    }

    public String getBrodcastCirUnit() {
        return brodcastCirUnit;
    }

    public StSuppressBuilder setBrodcastCirUnit(String value) {
        this.brodcastCirUnit = value;
        return this;
    }

    public Boolean isBrodcastEnable() {
        return brodcastEnable;
    }

    public StSuppressBuilder setBrodcastEnable(Boolean value) {
        this.brodcastEnable = value;
        return this;
    }

    public String getMulticastCbs() {
        return multicastCbs;
    }

    public StSuppressBuilder setMulticastCbs(String value) {
        this.multicastCbs = value;
        return this;
    }

    public String getMulticastCbsUnit() {
        return multicastCbsUnit;
    }

    public StSuppressBuilder setMulticastCbsUnit(String value) {
        this.multicastCbsUnit = value;
        return this;
    }

    public Long getMulticastCir() {
        return multicastCir;
    }

    public StSuppressBuilder setMulticastCir(Long value) {
        this.multicastCir = value;
        return this;
    }

    public String getMulticastCirUnit() {
        return multicastCirUnit;
    }

    public StSuppressBuilder setMulticastCirUnit(String value) {
        this.multicastCirUnit = value;
        return this;
    }

    public Boolean isMulticastEnable() {
        return multicastEnable;
    }

    public StSuppressBuilder setMulticastEnable(Boolean value) {
        this.multicastEnable = value;
        return this;
    }

    public String getUunicastCbs() {
        return uunicastCbs;
    }

    public StSuppressBuilder setUunicastCbs(String value) {
        this.uunicastCbs = value;
        return this;
    }

    public String getUunicastCbsUnit() {
        return uunicastCbsUnit;
    }

    public StSuppressBuilder setUunicastCbsUnit(String value) {
        this.uunicastCbsUnit = value;
        return this;
    }

    public Long getUunicastCir() {
        return uunicastCir;
    }

    public StSuppressBuilder setUunicastCir(Long value) {
        this.uunicastCir = value;
        return this;
    }

    public String getUunicastCirUnit() {
        return uunicastCirUnit;
    }

    public StSuppressBuilder setUunicastCirUnit(String value) {
        this.uunicastCirUnit = value;
        return this;
    }

    public Boolean isUunicastEnable() {
        return uunicastEnable;
    }

    public StSuppressBuilder setUunicastEnable(Boolean value) {
        this.uunicastEnable = value;
        return this;
    }

    @Override
    public StSuppress build() {
        Map<String, Object> values = new HashMap<>();
        values.put("brodcastCbs", brodcastCbs);
        values.put("brodcastCbsUnit", brodcastCbsUnit);
        values.put("brodcastCir", brodcastCir);
        values.put("brodcastCirUnit", brodcastCirUnit);
        values.put("brodcastEnable", brodcastEnable);
        values.put("multicastCbs", multicastCbs);
        values.put("multicastCbsUnit", multicastCbsUnit);
        values.put("multicastCir", multicastCir);
        values.put("multicastCirUnit", multicastCirUnit);
        values.put("multicastEnable", multicastEnable);
        values.put("uunicastCbs", uunicastCbs);
        values.put("uunicastCbsUnit", uunicastCbsUnit);
        values.put("uunicastCir", uunicastCir);
        values.put("uunicastCirUnit", uunicastCirUnit);
        values.put("uunicastEnable", uunicastEnable);
        return BindingProxy.of(StSuppress.class, values);
    }
}
