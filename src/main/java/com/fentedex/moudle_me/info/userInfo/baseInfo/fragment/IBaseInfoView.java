package com.fentedex.moudle_me.info.userInfo.baseInfo.fragment;

/**
 * The basic-info form as its presenter fills and drives it. Avatar status: 1 under review,
 * 2 passed, 9 rejected, anything else none.
 */
public interface IBaseInfoView {
    void setUserGender(boolean isMale, boolean isFemale);

    void setHeaderIcon(String headerUrl, int headerStatus);

    void setUserName(String userName);

    void setIdCrad(String idCard);

    void setBirthDay(String birthDay);

    void selectHospital(String hospitalName);

    void selectDepartment(String departmentFirstName, boolean isClean2Level);

    void selectDepartment2Level(String departmentLastName);

    void selectDocTitle(String docTitle);

    void setDesc(String desc);

    void setMajor(String major);

    void onError(String message);

    void onCreateOrUpdateSuccess(String message);

    void onFail(String message);

    void showLoading();

    void dismissLoading();

    void showDelayCloseLoading();

    void dismissDelayCloseLoading();

    /** The info was loaded for editing: the form becomes editable. */
    void setUserInfoSuccess();

    /** The info could not be loaded for editing: the form stays locked. */
    void setUserInfoError();
}
