// Stand-in for the platform timer service's listener base: slots a listener leaves out do nothing.
package com.huawei.campus.spi.baseservice.timer.api;

public abstract class AbstractTimerTaskListener implements ITimerTaskListener {
    @Override
    public void twoClockEveryDayTask() {
    }

    @Override
    public void halfPastTwoEveryDayTask() {
    }

    @Override
    public void sixHourTask() {
    }

    @Override
    public void sixHourOnThreeClockTask() {
    }
}
