package com.fentedex.moudle_home.home;

/** What the home presenter shows on the home page. */
interface IHomeView {

    void showToast(String msg);

    /** Menu scroll bar: item count, first and last visible item. */
    void updateScrollBar(int count, int first, int last);

    void setHeadUrl(String url);

    void setDoctorTitle(String title);

    void setDoctorName(String name);

    void setVipVisible(boolean visible);

    /** Closes the real-name prompt once real-name information is complete. */
    void completeUserInfoDialogDismiss();

    /** The server's unread count; the page adds the long-term chats' unread messages. */
    void setUnReadAllCount(int count);

    void setStatisticsBar(String yesterdayKeyMeasureUserNums, String todayKeyMeasureUserNums,
                          String yesterdayNonDrugConversionRate, String todayNonDrugConversionRate);

    void updateStaticInfo(int patientTotalIncrease, double patientQualified, double patientQualifiedIncrease, int patientTotal);
}
