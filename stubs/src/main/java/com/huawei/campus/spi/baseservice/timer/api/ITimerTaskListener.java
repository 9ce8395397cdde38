// Stand-in for the platform timer service's listener: the daily and six-hourly slots a service may use.
package com.huawei.campus.spi.baseservice.timer.api;

public interface ITimerTaskListener {
    /** every day at 02:00 */
    void twoClockEveryDayTask();

    /** every day at 02:30 */
    void halfPastTwoEveryDayTask();

    /** every six hours from 00:00 */
    void sixHourTask();

    /** every six hours from 03:00 */
    void sixHourOnThreeClockTask();
}
