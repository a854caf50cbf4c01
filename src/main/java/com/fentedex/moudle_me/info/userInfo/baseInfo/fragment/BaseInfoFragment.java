/*
 * Fragment showing a profile form (name, ID card, gender, birth date, hospital, two department
 * levels, title, description, major, avatar) and acting as the view side of BaseInfoPresenter.
 * loadData picks a mode and asks the presenter for the user's data, and setViewStatus then decides
 * which fields take focus or clicks and whether saving is allowed. It does this by combining
 * needUpdateDoctorInfo, isCompleteBody and realNameStatus with the presenter's isAuthing and
 * isAuthSuccess. The presenter fills the form back through the IBaseInfoView setters, each of
 * which also bolds non-empty text, and reports results through onCreateOrUpdateSuccess,
 * setUserInfoSuccess and setUserInfoError. Every tap goes through onClick, which blocks locked
 * fields before passing picker, avatar or save requests to the presenter.
 */
package com.fentedex.moudle_me.info.userInfo.baseInfo.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.base.LazyLoadFragment;
import com.fentedex.common.bean.event.UpdateHeaderEvent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.CallPhoneUtils;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.TextViewUtils;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.moudle_me.R;
import com.fentedex.moudle_me.entity.event.AvatorStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * describe：基本信息
 */

public class BaseInfoFragment extends LazyLoadFragment implements IBaseInfoView,View.OnClickListener{

    private EditText et_about_me_name;//姓名
    private TextView tv_about_me_sex;//性别
    private Button but_save;//保存
    private ImageView iv_about_me_icon;
    private EditText et_about_me_idCard;
    private TextView tv_about_me_birth;

    private TextView tv_about_me_hospital;

    private TextView tv_about_me_department;
    private TextView tv_about_me_department2;

    private TextView tv_about_me_title;

    private EditText et_about_me_desc;
    private EditText et_about_me_major;
    private LinearLayout ll_root;
    private RelativeLayout rl_head_root;
    /**
     * Created in initView, so every presenter call made before initView would hit null;
     * onDestroyView detaches it.
     */
    private BaseInfoPresenter baseInfoPresenter;
    private TextView tv_hint;
    /**
     * Optional host callback, set through setOnCreateOrUpdateSuccessListener; it is null-checked
     * before use, so leaving it unset is allowed.
     */
    private OnCreateOrUpdateSuccessListener onCreateOrUpdateSuccessListener;
    /**
     * Read from the arguments in initView. It hides tv_hint when true and is passed on to the
     * presenter's hospital picker.
     */
    private boolean isUserInfo;
    private ImageView ivAvatorStatus;
    /**
     * Cached by setHeaderIcon so that tapping the avatar can hand the current URL and review
     * status to uploadHeader; before the first setHeaderIcon call they are null and 0.
     */
    private String headerUrl;
    private int headerAuthStatus;

    /**
     * The flag goes into the arguments rather than a field so it survives the fragment being
     * recreated; initView reads it back under the same "isUserInfo" key.
     */
    public static BaseInfoFragment getInstance(boolean isUserInfo){
        BaseInfoFragment baseInfoFragment=new BaseInfoFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean("isUserInfo",isUserInfo);
        baseInfoFragment.setArguments(bundle);
        return baseInfoFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgment_base_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        tv_hint = findViewById(R.id.tv_hint);
        iv_about_me_icon = findViewById(R.id.iv_about_me_icon);
        ivAvatorStatus=findViewById(R.id.ivAvatorStatus);
        et_about_me_name = findViewById(R.id.et_about_me_name);
        et_about_me_idCard = findViewById(R.id.et_about_me_idCard);
        tv_about_me_sex = findViewById(R.id.tv_about_me_sex);
        tv_about_me_birth = findViewById(R.id.tv_about_me_birth);
        tv_about_me_hospital= findViewById(R.id.tv_about_me_hospital);

        tv_about_me_department=findViewById(R.id.tv_about_me_department);
        tv_about_me_department2=findViewById(R.id.tv_about_me_department2);
        tv_about_me_title=findViewById(R.id.tv_about_me_title);
        et_about_me_desc = findViewById(R.id.et_about_me_desc);
        et_about_me_major = findViewById(R.id.et_about_me_major);
        but_save = findViewById(R.id.but_save);
        ll_root=findViewById(R.id.ll_root);
        rl_head_root=findViewById(R.id.rl_head_root);
        // The cast requires the host activity to be a BaseActivity; any other host fails here with
        // a ClassCastException.
        baseInfoPresenter =new BaseInfoPresenter(this,(BaseActivity)mContext);

        // A missing key falls back to true, but if there are no arguments at all (the fragment was
        // built without getInstance), isUserInfo stays false.
        Bundle arguments = getArguments();
        if (arguments!=null){
            isUserInfo=arguments.getBoolean("isUserInfo",true);
        }
        if(isUserInfo){
            tv_hint.setVisibility(View.GONE);
        }
        iv_about_me_icon.setClickable(true);
        AppUtils.mobclickAgent("hmtc_ysapp_00008");
    }

    @Override
    protected boolean eventBusEnable() {
        return true;
    }

    @Override
    public void setListener() {
        iv_about_me_icon.setOnClickListener(this);
        but_save.setOnClickListener(this);
        tv_about_me_hospital.setOnClickListener(this);
        tv_about_me_department.setOnClickListener(this);
        tv_about_me_department2.setOnClickListener(this);
        tv_about_me_title.setOnClickListener(this);
        et_about_me_idCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setIdCrad also fills this field with setText, which fires this watcher, so a
                // loaded 15- or 18-character ID is verified as soon as it is shown, not only when
                // the user types it.
                String idCard = s.toString().trim();
                //15位或18位时校验身份证号
                if (idCard.length() == 15 || idCard.length() == 18) {
                    // Verification runs on each change that leaves exactly 15 or 18 characters,
                    // e.g. typing the 18th digit triggers it, and deleting back to 17 does not;
                    // editing a middle digit of a full 18-character ID triggers it again.
                    baseInfoPresenter.verifyIdCard(idCard);
                }
                setTextBold(idCard,et_about_me_idCard);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Name and ID card are right-aligned both by gravity and by text alignment, so the input
        // lines up at the end of its row.
        et_about_me_idCard.setGravity(Gravity.END);
        et_about_me_name.setGravity(Gravity.END);
        et_about_me_idCard.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        et_about_me_name.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        et_about_me_name.addTextChangedListener(new CustomTextWatcher(et_about_me_name));
        et_about_me_desc.addTextChangedListener(new CustomTextWatcher(et_about_me_desc));
        et_about_me_major.addTextChangedListener(new CustomTextWatcher(et_about_me_major));
    }

    /**
     * Static so it holds no reference to the fragment, which is why setTextBold is static too. It
     * only keeps the bold state in step with whether the field is empty.
     */
    private static class CustomTextWatcher implements TextWatcher{
        private EditText editText;

        public CustomTextWatcher(EditText editText) {
            this.editText=editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setTextBold(s.toString().trim(),editText);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void loadData() {
        //判断能不能编辑页面
        if(needUpdateDoctorInfo()){
            //填写
            rl_head_root.setVisibility(View.VISIBLE);//需要展示头部签约信息
            baseInfoPresenter.getUserInfo(false);//编辑信息
            setViewStatus(true);
        }else {
            if(isCompleteBody()){
                rl_head_root.setVisibility(View.VISIBLE);//需要展示头部签约信息
                baseInfoPresenter.getUserInfo(false);//编辑信息
                setViewStatus(true);
            }else{
                //不可编辑
                rl_head_root.setVisibility(View.GONE);//不需要展示头部签约信息
                baseInfoPresenter.getUserInfo(true);//展示信息
                setViewStatus(false);
            }
        }

        // Runs after the user-info request in every branch, so the department and title data are
        // requested whichever mode was chosen.
        baseInfoPresenter.getBaseDataDepartmentWithTitle(true,false,parentView);
    }

    /**
     * lock=true delegates entirely to setUserInfoError (everything disabled, picker texts
     * cleared). lock=false re-enables clicks and then sets focusability and the save button from
     * the status flags. Later checks override earlier ones: auth success and realNameStatus both
     * lock name and ID card even after the not-authing branch made them focusable.
     */
    private void setViewStatus(boolean lock){
        if(lock){
            setUserInfoError();
        }else {
            // Inside this branch lock is false, so these calls always make the avatar and pickers
            // clickable; blocking them during review or after approval is left to the onClick
            // gate.
            iv_about_me_icon.setClickable(!lock);
            tv_about_me_hospital.setClickable(!lock);
            tv_about_me_department.setClickable(!lock);
            tv_about_me_department2.setClickable(!lock);
            tv_about_me_title.setClickable(!lock);
            //需要更新
            if(needUpdateDoctorInfo()){
                et_about_me_name.setFocusable(true);
                et_about_me_idCard.setFocusable(true);
                et_about_me_major.setFocusable(true);
                et_about_me_desc.setFocusable(true);
                // Even in update mode, a hospital that is already set becomes fixed: its click is
                // removed along with its end drawable.
                if(!TextUtils.isEmpty(tv_about_me_hospital.getText().toString().trim())){
                    tv_about_me_hospital.setClickable(false);// 去掉修改的箭头
                    tv_about_me_hospital.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null, null);
                }
                but_save.setEnabled(true);
            }else {
                //审核中不可编辑
                if(baseInfoPresenter.isAuthing()){
                    et_about_me_name.setFocusable(false);
                    et_about_me_idCard.setFocusable(false);
                    et_about_me_major.setFocusable(false);
                    et_about_me_desc.setFocusable(false);
                    but_save.setEnabled(false);
                }else {
                    et_about_me_name.setFocusable(true);
                    et_about_me_idCard.setFocusable(true);
                    et_about_me_major.setFocusable(true);
                    et_about_me_desc.setFocusable(true);
                    but_save.setEnabled(true);
                }
                //验证成功后不可编辑并给提示
                if(baseInfoPresenter.isAuthSuccess()){
                    et_about_me_idCard.setFocusable(false);
                    // Locked EditTexts are made clickable and routed to onClick so that a tap
                    // reaches the auth-success gate and shows the contact-service dialog instead
                    // of doing nothing.
                    et_about_me_idCard.setClickable(true);
                    et_about_me_idCard.setOnClickListener(this);
                    et_about_me_name.setFocusable(false);
                    et_about_me_name.setClickable(true);
                    et_about_me_name.setOnClickListener(this);
                    tv_about_me_hospital.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null, null);
                    tv_about_me_department.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null, null);
                    tv_about_me_department2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null, null);
                    tv_about_me_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null, null);
                }
                if(realNameStatus()){
                    //实名认证审核未通过不能二次编辑
                    et_about_me_name.setFocusable(false);
                    et_about_me_idCard.setFocusable(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any branch, including taps that the gate below swallows.
        int id = v.getId();
        ((BaseActivity)mContext).hideKeyboard();
        //需要更新就可编辑
        if(!needUpdateDoctorInfo()&&(id==R.id.et_about_me_idCard
                ||id==R.id.et_about_me_name
                ||id==R.id.tv_about_me_hospital
                ||id==R.id.tv_about_me_department
                ||id==R.id.tv_about_me_department2
                ||id==R.id.tv_about_me_title)){
            //审核中不可编辑
            if(baseInfoPresenter.isAuthing()){
                return;
            }else {
                //验证成功后不可编辑
                if(baseInfoPresenter.isAuthSuccess()){
                    // The positive button dismisses the dialog and then starts the
                    // customer-service call; the negative button only dismisses.
                    CommonDialog.showIOSAlertDialogDoubleBtn(mContext, "", "您已完成医师认证，若要修改\n信息请联系客服", "联系客服", "取消", (dialog, which) -> {
                        dialog.dismiss();
                        CallPhoneUtils.callServicePhone((BaseActivity)mContext);
                    },(dialog, which) -> dialog.dismiss());
                    return;
                }
            }
        }

        if (id == R.id.but_save) {
            AppUtils.mobclickAgent("hmtc_ysapp_00007");
            // Every value is read trimmed, so whitespace-only input reaches the presenter as an
            // empty string.
            String name = getTextViewContent(et_about_me_name);
            String desc = getTextViewContent(et_about_me_desc);
            String major = getTextViewContent(et_about_me_major);
            String idCard = getTextViewContent(et_about_me_idCard);
            String hospital=getTextViewContent(tv_about_me_hospital);
            String department=getTextViewContent(tv_about_me_department);
            String department2=getTextViewContent(tv_about_me_department2);
            String docTitle=getTextViewContent(tv_about_me_title);
            baseInfoPresenter.saveSubmit(name, desc, major,hospital,department,department2,docTitle);
        } else if (id == R.id.iv_about_me_icon) {
            // Passes the values last stored by setHeaderIcon, which may have come from the
            // presenter or from an AvatorStatusEvent.
            baseInfoPresenter.uploadHeader(headerUrl,headerAuthStatus);
        } else if (id == R.id.tv_about_me_hospital) {
            baseInfoPresenter.selectHospital(isUserInfo);
        } else if (id == R.id.tv_about_me_department) {
            baseInfoPresenter.selectDepartment(parentView);
        } else if (id == R.id.tv_about_me_department2) {
            baseInfoPresenter.selectDepartment2Level(parentView);
        } else if (id == R.id.tv_about_me_title) {
            baseInfoPresenter.selectDocTitle(parentView);
        }
    }

    /**
     * Public entry for the host to hand in a hospital chosen in a picker started by
     * selectHospital; the presenter decides how to store and show it.
     */
    public void setHospitalData(String hospitalCode,String hospitalName){
        baseInfoPresenter.setHospitalData(hospitalCode, hospitalName);
    }

    /**
     * 得到tv中的內容
     *
     * @param textView
     * @return
     */
    private String getTextViewContent(TextView textView) {
        return textView.getText().toString().trim();
    }

    @Override
    public void setUserGender(boolean isMale, boolean isFemale) {
        // With neither flag set the field is cleared and un-bolded. If both are true, isMale wins
        // and "男" is shown.
        if (isMale || isFemale) {
            String s = isMale ? "男" : "女";
            tv_about_me_sex.setText(s);
        } else {
            tv_about_me_sex.setText("");
        }
        setTextBold(tv_about_me_sex.getText().toString().trim(),tv_about_me_sex);
    }

    @Override
    public void setHeaderIcon(String headerUrl,int headerStatus) {
        // The URL and status are cached before anything else so that an avatar tap right after
        // this call already uploads against the new values.
        this.headerUrl=headerUrl;
        this.headerAuthStatus=headerStatus;
        //保存到本地
        SharedPreferenceUtils.putString("avator",headerUrl);
        //头像审核通过，通知更新头像
        if(headerStatus==2){
            EventBus.getDefault().post(new UpdateHeaderEvent());
        }

        GlideUtils.loadHeaderUrl(mContext,headerUrl,iv_about_me_icon);
        //展示头像审核内容
        //没有审核不展示
        //审核成功不展示
        //审核中展示图片
        //审核失败展示图片
        if(headerStatus==2){
            ivAvatorStatus.setVisibility(View.GONE);
        }else{
            ivAvatorStatus.setVisibility(View.VISIBLE);
            if(headerStatus==9){
                ivAvatorStatus.setImageResource(R.drawable.gxy_jzgx_ic_header_review_fail);
            }else if(headerStatus==1){
                ivAvatorStatus.setImageResource(R.drawable.gxy_jzgx_ic_header_review_ing);
            }else{
                ivAvatorStatus.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setUserName(String userName) {
        et_about_me_name.setText(userName);
        setTextBold(userName,et_about_me_name);
    }

    @Override
    public void setIdCrad(String idCard) {
        et_about_me_idCard.setText(idCard);
        setTextBold(idCard,et_about_me_idCard);
    }

    @Override
    public void setBirthDay(String birthDay) {
        tv_about_me_birth.setText(birthDay);
        setTextBold(birthDay,tv_about_me_birth);
    }

    @Override
    public void selectHospital(String hospitalName) {
        tv_about_me_hospital.setText(hospitalName);
        setTextBold(hospitalName,tv_about_me_hospital);
    }

    @Override
    public void selectDepartment(String departmentFirstName, boolean isClean2Level) {
        tv_about_me_department.setText(departmentFirstName);
        setTextBold(departmentFirstName,tv_about_me_department);
        //如果是清空就清掉
        if(isClean2Level){
            selectDepartment2Level("");
        }
    }

    @Override
    public void selectDepartment2Level(String departmentLastName) {
        tv_about_me_department2.setText(departmentLastName);
        setTextBold(departmentLastName,tv_about_me_department2);
    }

    @Override
    public void selectDocTitle(String docTitle) {
        tv_about_me_title.setText(docTitle);
        setTextBold(docTitle,tv_about_me_title);
    }

    @Override
    public void setDesc(String desc) {
        et_about_me_desc.setText(desc);
        setTextBold(desc,et_about_me_desc);
    }

    @Override
    public void setMajor(String major) {
        et_about_me_major.setText(major);
        setTextBold(major,et_about_me_major);
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public void onCreateOrUpdateSuccess(String message) {
        //调用保存后展示
        setViewStatus(false);
        if(rl_head_root.getVisibility()==View.GONE){
            rl_head_root.setVisibility(View.VISIBLE);//需要展示头部签约信息
        }
        //保存成功回调
        if(onCreateOrUpdateSuccessListener!=null){
            onCreateOrUpdateSuccessListener.onSuccess();
        }
    }

    @Override
    public void onFail(String message) {
        showToast(message);
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void dismissLoading() {
        dismissDialog();
    }

    @Override
    public void showDelayCloseLoading() {
        showDelayCloseDialog();
    }

    @Override
    public void dismissDelayCloseLoading() {
        dismissDelayCloseDialog();
    }

    @Override
    public void setUserInfoSuccess() {
        //可编辑状态
        et_about_me_idCard.setEnabled(true);
        et_about_me_name.setEnabled(true);
        et_about_me_major.setEnabled(true);
        et_about_me_desc.setEnabled(true);
        iv_about_me_icon.setEnabled(true);
        tv_about_me_hospital.setEnabled(true);
        tv_about_me_department.setEnabled(true);
        tv_about_me_department2.setEnabled(true);
        tv_about_me_title.setEnabled(true);
        but_save.setEnabled(true);
        setViewStatus(false);
    }

    @Override
    public void setUserInfoError() {
        //不可编辑状态
        et_about_me_idCard.setEnabled(false);
        et_about_me_name.setEnabled(false);
        et_about_me_major.setEnabled(false);
        et_about_me_desc.setEnabled(false);
        // Only the birth date and the picker-backed TextViews are cleared; the name, ID card,
        // description and major keep their text and just become disabled.
        tv_about_me_birth.setText("");
        tv_about_me_title.setText("");
        tv_about_me_department.setText("");
        tv_about_me_hospital.setText("");
        tv_about_me_department2.setText("");
        iv_about_me_icon.setEnabled(false);
        tv_about_me_hospital.setEnabled(false);
        tv_about_me_department.setEnabled(false);
        tv_about_me_department2.setEnabled(false);
        tv_about_me_title.setEnabled(false);
        but_save.setEnabled(false);
    }

    /**
     * 设置字体为粗体
     * @param text
     * @param textView
     */
    private static void setTextBold(String text,TextView textView){
        /**
         * 设置字体加粗
         */
        if(TextUtils.isEmpty(text)){
            TextViewUtils.cancelTextViewBold(textView);
        }else {
            TextViewUtils.setTextViewBold(textView);
        }
    }

    public interface OnCreateOrUpdateSuccessListener{
        void onSuccess();
    }

    public void setOnCreateOrUpdateSuccessListener(OnCreateOrUpdateSuccessListener onCreateOrUpdateSuccessListener){
       this.onCreateOrUpdateSuccessListener=onCreateOrUpdateSuccessListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAvatorStatus(AvatorStatusEvent event){
        setHeaderIcon(event.path,1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the view being destroyed before initView created the presenter.
        if(baseInfoPresenter!=null){
            baseInfoPresenter.onDetachedView();
        }
    }
}
