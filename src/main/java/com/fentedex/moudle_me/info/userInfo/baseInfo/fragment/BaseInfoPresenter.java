/*
 * Drives the basic-info form through IBaseInfoView: getUserInfo fills the form and keeps the
 * stored codes of hospital, departments and title in fields, the pickers change those codes while
 * the view shows the names, and saveSubmit sends both. The ID card counts only after verifyIdCard
 * accepts it, because saveSubmit reads the number from idCard, not from the form. Whether a save
 * creates or updates depends on baseInfo, which each load replaces. The avatar takes its own path:
 * pick, crop, upload through Upload2QiNiuHelper, then submit for review and announce it with
 * AvatorStatusEvent.
 */
package com.fentedex.moudle_me.info.userInfo.baseInfo.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.event.HomeUserInfoEvent;
import com.fentedex.common.bean.event.UpdateUserInfoEvent;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.api.CommonApiServiceUtils;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpQiNiuUploadCallback;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.http.reqHelper.qiniu.Upload2QiNiuHelper;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.utils.AuthenticationUtils;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.widget.dialog.NetAddressDialog;
import com.fentedex.common.widget.dialog.SelectPhotoPopupWindow;
import com.fentedex.moudle_me.api.MeApiServiceUtils;
import com.fentedex.moudle_me.entity.BaseDataEntity;
import com.fentedex.moudle_me.entity.IdCardEntity;
import com.fentedex.moudle_me.entity.UserInfoDetailEntity;
import com.fentedex.moudle_me.entity.UserInfoEntity;
import com.fentedex.moudle_me.entity.event.AvatorStatusEvent;
import com.jzgx.http.helper.RxPartMapUtils;
import com.jzgx.permission.PermissionUtil;
import com.luck.utils.PhotoUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads, checks and saves the doctor's basic info, uploads the avatar for review and offers the
 * hospital, department and title choices.
 */
public class BaseInfoPresenter extends BasePresenter<IBaseModel, IBaseInfoView> {
    /** Dictionary codes of the departments (two levels) and the professional titles. */
    private static final String DEPARTMENT = "sdDept";
    private static final String TITLE = "sdTitle";
    /** Upload key of the avatar pictures; the avatar is cropped square to this size. */
    private static final String AVATAR_KEY = "0206";
    private static final int AVATAR_SIZE = 400;

    private final BaseActivity activity;
    /** The stored base info; null until the doctor first saves it. */
    private UserInfoDetailEntity.DoctorBaseInfoVO baseInfo;
    /** The last ID card number the server accepted. */
    private String idCard;
    /**
     * Codes that go with the names in the form; the view holds only names, so these are what
     * saveSubmit sends as cdHospital, sdDept1, sdDept2 and sdTitle.
     */
    private String cdHospital, sdDept1, sdDept2, sdTitle;
    /**
     * Picker choices, null until getBaseDataDepartmentWithTitle succeeds; a null list makes its
     * picker load the lists first.
     */
    private List<BaseDataEntity> departments, titles;

    public BaseInfoPresenter(IBaseInfoView view, BaseActivity activity) {
        super(view);
        this.activity = activity;
    }

    /** Asks the server for the sex and birth date of the number; a refused number clears them. */
    public void verifyIdCard(String number) {
        HttpReqHelper.reqHttpResBean(activity, MeApiServiceUtils.getMeApiService().checkIdCard(number), new HttpReqCallback<IdCardEntity>() {
            @Override
            public void onSuccess(IdCardEntity data) {
                // Stored only on success, so a number the server refused is never sent by
                // saveSubmit.
                idCard = number;
                // Sex code 1 sets the first flag and 2 the second; any other code sets neither.
                mView.setUserGender(data.getSdSex() == 1, data.getSdSex() == 2);
                mView.setBirthDay(data.getBod());
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                // Cleared so saveSubmit reports the ID card as missing until a number passes.
                idCard = null;
                mView.setUserGender(false, false);
                mView.setBirthDay("");
                mView.onError(msg);
            }
        });
    }

    /**
     * Loads the stored info into the form. For editing (displayOnly false) the form is unlocked
     * after a successful load and stays locked after a failed one.
     */
    public void getUserInfo(boolean displayOnly) {
        HttpReqHelper.reqHttpResBean(activity, MeApiServiceUtils.getMeApiService().queryUserInfo(new HashMap<>()), new HttpReqCallback<UserInfoDetailEntity>() {
            @Override
            public void onStart() {
                mView.showLoading();
            }

            @Override
            public void onSuccess(UserInfoDetailEntity data) {
                mView.dismissLoading();
                showUserInfo(data);
                // Only an editing load unlocks the form; the reload after a save passes true, so
                // the form stays as it is.
                if (!displayOnly) {
                    mView.setUserInfoSuccess();
                }
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                mView.dismissLoading();
                mView.onFail(msg);
                if (!displayOnly) {
                    mView.setUserInfoError();
                }
            }
        });
    }

    private void showUserInfo(UserInfoDetailEntity data) {
        // baseInfo is replaced on every load, so after the first save the next one becomes an
        // update carrying the fresh verNo.
        baseInfo = data == null ? null : data.getDoctorBaseInfoVO();
        if (baseInfo != null) {
            // The codes are kept here because the form shows only names; without this a save of
            // unchanged choices would send null codes.
            cdHospital = baseInfo.getCdHospital();
            sdDept1 = baseInfo.getSdDept1();
            sdDept2 = baseInfo.getSdDept2();
            sdTitle = baseInfo.getSdTitle();
            mView.setUserName(baseInfo.getNmEmp());
            mView.setIdCrad(baseInfo.getIdtno());
            mView.setUserGender(baseInfo.getCdSex() == 1, baseInfo.getCdSex() == 2);
            mView.setBirthDay(baseInfo.getBod());
            mView.selectHospital(baseInfo.getNmHospital());
            mView.selectDepartment(baseInfo.getNmDept1(), false);
            mView.selectDepartment2Level(baseInfo.getNmDept2());
            mView.selectDocTitle(baseInfo.getNmTitle());
            mView.setDesc(baseInfo.getDesEmp());
            mView.setMajor(baseInfo.getSpecSkl());
        }
        // An avatar sent for review is shown with its review state, otherwise the current one.
        UserInfoDetailEntity.AvatorAuditVO audit = data == null ? null : data.getAvatorAuditVO();
        if (audit != null && audit.getContentReqObj() != null && audit.getContentReqObj().getIdTatch() != null) {
            mView.setHeaderIcon(audit.getContentReqObj().getIdTatch().getNmFlPathUrl(), audit.getFgAdt());
        } else if (baseInfo != null) {
            // The current avatar goes with review state 0, while an avatar under review above
            // passes its own fgAdt.
            mView.setHeaderIcon(baseInfo.getAvator(), 0);
        }
    }

    /**
     * Loads the department and title choices; with showPicker the department (isDepartment) or
     * the title choice opens once they are there.
     */
    public void getBaseDataDepartmentWithTitle(boolean isDepartment, boolean showPicker, View parentView) {
        // One request fetches both lists, the two dictionary codes joined by a comma, so opening
        // either picker also loads the other list.
        HttpReqHelper.reqHttpResBean(activity, MeApiServiceUtils.getMeApiService().getBaseData(CommonApiServiceUtils.getRequestBody(DEPARTMENT + "," + TITLE)), new HttpReqCallback<Map<String, List<BaseDataEntity>>>() {
            @Override
            public void onSuccess(Map<String, List<BaseDataEntity>> data) {
                // A missing key leaves that list null, so its picker asks the server again the
                // next time.
                departments = data == null ? null : data.get(DEPARTMENT);
                titles = data == null ? null : data.get(TITLE);
                if (showPicker && isDepartment) {
                    selectDepartment(parentView);
                } else if (showPicker) {
                    selectDocTitle(parentView);
                }
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                // Without a picker the load was only a preload, so its failure stays silent.
                if (showPicker) {
                    mView.onError(msg);
                }
            }
        });
    }

    /** Physician authentication under review: the form can't be changed. */
    public boolean isAuthing() {
        return AuthenticationUtils.isPhysicianAuthing();
    }

    /** Physician authentication passed: name, ID card and posts can only change through service. */
    public boolean isAuthSuccess() {
        return AuthenticationUtils.physicianAuthCompleteResult();
    }

    public void saveSubmit(String name, String desc, String major, String hospital, String department, String department2, String docTitle) {
        // The checks run in this order and only the first gap is reported: with no name and no
        // hospital the message asks for the name. The second-level department, description and
        // major aren't required.
        String missing = TextUtils.isEmpty(name) ? "请输入姓名" : TextUtils.isEmpty(idCard) ? "请输入正确的身份证号"
                : TextUtils.isEmpty(hospital) ? "请选择医院" : TextUtils.isEmpty(department) ? "请选择科室"
                : TextUtils.isEmpty(docTitle) ? "请选择职称" : null;
        if (missing != null) {
            mView.onError(missing);
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("nmEmp", name);
        body.put("idtno", idCard);
        // Each choice goes twice, as its code from the fields and as the name shown in the form.
        body.put("cdHospital", cdHospital);
        body.put("naCdHospital", hospital);
        body.put("sdDept1", sdDept1);
        body.put("naSdDept1", department);
        body.put("sdDept2", sdDept2);
        body.put("naSdDept2", department2);
        body.put("sdTitle", sdTitle);
        body.put("naSdTitle", docTitle);
        body.put("desEmp", desc);
        body.put("specSkl", major);
        // verNo is sent only on update and comes from the last load.
        if (baseInfo != null) {
            body.put("verNo", baseInfo.getVerNo());
        }
        // No stored info means create, otherwise update.
        HttpReqHelper.reqHttpResBean(activity, baseInfo == null
                ? MeApiServiceUtils.getMeApiService().createUserInfo(RxPartMapUtils.toRequestBody(body))
                : MeApiServiceUtils.getMeApiService().updateUserInfo(RxPartMapUtils.toRequestBody(body)), new HttpReqCallback<UserInfoEntity>() {
            @Override
            public void onStart() {
                mView.showDelayCloseLoading();
            }

            @Override
            public void onSuccess(UserInfoEntity data) {
                mView.dismissDelayCloseLoading();
                // The saved name, hospital and real-name state are copied to preferences, and the
                // two events below announce the change.
                SharedPreferenceUtils.putString(Globe.NMEMP, data.getNmEmp());
                SharedPreferenceUtils.putString(Globe.CD_HOSPITAL, data.getCdHospital());
                SharedPreferenceUtils.putString(Globe.NACDHOSPITAL, data.getNaCdHospital());
                SharedPreferenceUtils.putBoolean(Globe.FG_IDT_STATUS, data.realNameStatus());
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                EventBus.getDefault().post(new HomeUserInfoEvent());
                // The reload refreshes baseInfo and its verNo for the next save; true keeps the
                // form from being unlocked again.
                getUserInfo(true);
                activity.showToast("保存成功");
                mView.onCreateOrUpdateSuccess("保存成功");
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                mView.dismissDelayCloseLoading();
                mView.onFail(msg);
            }
        });
    }

    /** Camera or gallery, a square crop, upload, then the new avatar goes to review. */
    public void uploadHeader(String headerUrl, int headerStatus) {
        SelectPhotoPopupWindow window = new SelectPhotoPopupWindow(activity);
        window.setOnActionListener(new SelectPhotoPopupWindow.OnActionListener() {
            @Override
            public void onTakePictures() {
                pickHeader(true);
            }

            @Override
            public void onSelectPhoto() {
                pickHeader(false);
            }

            @Override
            public void onDiseasePhoto() {
            }
        });
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void pickHeader(boolean camera) {
        // The camera and both storage permissions are asked for whether the picture comes from the
        // camera or the gallery; a refusal ends here with a message.
        PermissionUtil.checkMultiple(activity, granted -> {
            if (!granted) {
                mView.onError("获取权限失败");
                return;
            }
            // The crop is AVATAR_SIZE by AVATAR_SIZE, 400 square; an empty result list means
            // nothing usable came back.
            PhotoUtils.openSingleCropAndCompress(activity, camera, AVATAR_SIZE, AVATAR_SIZE, list -> {
                if (EmptyUtils.isEmpty(list)) {
                    mView.onError("图片选择失败");
                    return;
                }
                Upload2QiNiuHelper.upload2PubToken(activity, AVATAR_KEY, list, new HttpQiNiuUploadCallback() {
                    @Override
                    public void onStart() {
                        // The loading shown here stays through submitHeader and is dismissed in
                        // its callbacks, or below on failure or cancel.
                        mView.showLoading();
                    }

                    @Override
                    public void onSingleSuccess(String url, String filePath) {
                    }

                    @Override
                    public void onSingleFail(int index) {
                    }

                    @Override
                    public void onComplete(List<String> listUrl, boolean hasFail) {
                        // Any failed file or an empty URL list counts as failure; otherwise only
                        // the first URL is used, as one picture was picked.
                        if (hasFail || listUrl.isEmpty()) {
                            mView.dismissLoading();
                            mView.onError("上传图片失败");
                        } else {
                            submitHeader(listUrl.get(0));
                        }
                    }

                    @Override
                    public void onCancel() {
                        mView.dismissLoading();
                    }
                });
            });
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sends the uploaded URL as the new avatar for review; both outcomes end the loading started
     * by the upload.
     */
    private void submitHeader(String url) {
        Map<String, Object> body = new HashMap<>();
        body.put("avator", url);
        HttpReqHelper.reqHttpResBean(activity, MeApiServiceUtils.getMeApiService().submitAvator(RxPartMapUtils.toRequestBody(body)), new HttpReqCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                mView.dismissLoading();
                // The event carries the uploaded URL to its listeners; the view itself isn't told
                // here.
                EventBus.getDefault().post(new AvatorStatusEvent(url));
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                mView.dismissLoading();
                mView.onFail(msg);
            }
        });
    }

    /** The region first, then a hospital of that region; the host gets it back (request 2004). */
    public void selectHospital(boolean isUserInfo) {
        // The code of the region picked in the dialog goes to the hospital list, which is started
        // for result from the activity; UserInfoActivity receives it under REQUEST_HOSPITAL and
        // passes it to its fragment.
        new NetAddressDialog(activity, activity, (map, code) ->
                MeIntent.openHospitalActivityForResult(code, isUserInfo, false, activity)).show();
    }

    public void setHospitalData(String hospitalCode, String hospitalName) {
        // Only the code is kept here; saveSubmit gets the name back from the form.
        cdHospital = hospitalCode;
        mView.selectHospital(hospitalName);
    }

    public void selectDepartment(View parentView) {
        // Not loaded yet: load first, and the picker opens when the lists arrive.
        if (departments == null) {
            getBaseDataDepartmentWithTitle(true, true, parentView);
            return;
        }
        choose("选择科室", departments, item -> {
            // Picking the same first-level department keeps the second-level one; a different one
            // clears sdDept2, since that code belonged to the old parent, so moving from A with A1
            // to B leaves B without a second level until one is chosen.
            if (!TextUtils.equals(item.getCdSdca(), sdDept1)) {
                sdDept1 = item.getCdSdca();
                sdDept2 = null;
                mView.selectDepartment(item.getNaSdca(), true);
            }
        });
    }

    public void selectDepartment2Level(View parentView) {
        List<BaseDataEntity> second = null;
        // The second level is the children of the entry whose code equals sdDept1; with no lists
        // loaded, no first choice or no children, the error below asks for the department first.
        for (BaseDataEntity item : departments == null ? java.util.Collections.<BaseDataEntity>emptyList() : departments) {
            if (TextUtils.equals(item.getCdSdca(), sdDept1)) {
                second = item.getChildren();
            }
        }
        if (EmptyUtils.isEmpty(second)) {
            mView.onError("请先选择科室");
            return;
        }
        choose("选择二级科室", second, item -> {
            sdDept2 = item.getCdSdca();
            mView.selectDepartment2Level(item.getNaSdca());
        });
    }

    public void selectDocTitle(View parentView) {
        if (titles == null) {
            getBaseDataDepartmentWithTitle(false, true, parentView);
            return;
        }
        choose("选择职称", titles, item -> {
            sdTitle = item.getCdSdca();
            mView.selectDocTitle(item.getNaSdca());
        });
    }

    private interface OnChosen {
        void onChosen(BaseDataEntity item);
    }

    private void choose(String title, List<BaseDataEntity> items, OnChosen onChosen) {
        // Names are listed in the order of items, so the index the dialog returns picks the same
        // entry back.
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getNaSdca();
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(names, (dialog, which) -> onChosen.onChosen(items.get(which))).show();
    }
}
