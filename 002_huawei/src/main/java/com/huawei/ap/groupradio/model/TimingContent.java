/*
 * Represents a named timing-cutoff template as a list of DayContent entries and converts it to and
 * from the generated TimingCutoff object. The TimingCutoff constructor wraps each RadioDayTiming
 * in a DayContent in list order. convertToTimingCutoffBuilder walks the list in that same order to
 * rebuild the day timings, so entry order survives a round trip.
 */
package com.huawei.ap.groupradio.model;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.TimingCutoff;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.TimingCutoffBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.timing.cutoff.RadioDayTiming;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.timing.cutoff.RadioDayTimingBuilder;

public class TimingContent {
    private String templateName;
    private List<DayContent> weekContentList;
    
    /**
     * The no-argument constructor leaves weekContentList null, so setWeekContentList must be
     * called before convertToTimingCutoffBuilder, which iterates over the list.
     */
    public TimingContent() {
        super();
    }
    
    public TimingContent(TimingCutoff tc){
        super();
        this.weekContentList = new ArrayList<>();
        DayContent dayContent = null;
        
        // Each day entry becomes one DayContent at the same position in the list.
        for(RadioDayTiming rdt: tc.getRadioDayTiming()){
            dayContent = new DayContent(rdt);
            weekContentList.add(dayContent);
        }
        this.templateName = tc.getTemplateName();
    }
    
    public TimingCutoffBuilder convertToTimingCutoffBuilder(){
        TimingCutoffBuilder builder = new TimingCutoffBuilder();
        
        List<RadioDayTiming> radioDayTimingList = new ArrayList<>();
        RadioDayTimingBuilder dayBuilder = null;
        // Each DayContent is built at once into a RadioDayTiming; an empty week list gives a
        // builder with an empty day list.
        for(DayContent dayContent : weekContentList){
            dayBuilder = dayContent.convertToDayTimingBuilder();
            radioDayTimingList.add(dayBuilder.build());
        }
        builder.setRadioDayTiming(radioDayTimingList);
        builder.setTemplateName(templateName);
        return builder;
    }

    public String getTemplateName() {
        return templateName;
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller show up in the next
     * conversion.
     */
    public List<DayContent> getWeekContentList() {
        return weekContentList;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setWeekContentList(List<DayContent> weekContentList) {
        this.weekContentList = weekContentList;
    }
    
}
