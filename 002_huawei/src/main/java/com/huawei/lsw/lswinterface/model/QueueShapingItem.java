/*
 * Mutable counterpart of the generated QueueShaping model. One constructor copies the five values
 * id, cir, pir, cbs and pbs out of a QueueShaping, and convertToQueueShaping copies them back into
 * a new one through QueueShapingBuilder. Setters let callers change values between those two
 * steps.
 */
package com.huawei.lsw.lswinterface.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.QueueShaping;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.QueueShapingBuilder;

public class QueueShapingItem {
    /**
     * All five fields are boxed and may be null; nothing here checks their ranges or how cir
     * relates to pir or cbs to pbs.
     */
    private Integer id;

    private Long cir;

    private Long pir;

    private Long cbs;

    private Long pbs;

    /**
     * Leaves every field null until the setters are called.
     */
    public QueueShapingItem() {
    }

    public QueueShapingItem(QueueShaping shaping) {
        // A null shaping gives an item with all five fields null instead of an exception.
        if (shaping != null) {
            this.id = shaping.getId();
            this.cir = shaping.getCir();
            this.pir = shaping.getPir();
            this.cbs = shaping.getCbs();
            this.pbs = shaping.getPbs();
        }

    }

    public QueueShaping convertToQueueShaping() {
        // Builds a fresh object on every call, and null fields are passed to the builder as they
        // are. For a non-null source, converting right after the copy constructor yields the same
        // five values.
        QueueShapingBuilder builder = new QueueShapingBuilder();
        builder.setId(this.id);
        builder.setCir(this.cir);
        builder.setPir(this.pir);
        builder.setCbs(this.cbs);
        builder.setPbs(this.pbs);
        return builder.build();
    }

    public Integer getId() {
        return this.id;
    }

    public Long getCir() {
        return this.cir;
    }

    public Long getPir() {
        return this.pir;
    }

    public Long getCbs() {
        return this.cbs;
    }

    public Long getPbs() {
        return this.pbs;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCir(Long cir) {
        this.cir = cir;
    }

    public void setPir(Long pir) {
        this.pir = pir;
    }

    public void setCbs(Long cbs) {
        this.cbs = cbs;
    }

    public void setPbs(Long pbs) {
        this.pbs = pbs;
    }

    @Override
    public String toString() {
        return "QueueShapingItem(id=" + this.getId() + ", cir=" + this.getCir() + ", pir=" + this.getPir() + ", cbs=" + this.getCbs() + ", pbs=" + this.getPbs() + ")";
    }
}
