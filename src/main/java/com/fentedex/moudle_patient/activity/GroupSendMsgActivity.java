/*
 * Composes one text message, plus optional uploaded images, and sends it to a list of patients in
 * a single request. initView builds a photo dialog and an image-strip adapter that share state.
 * Camera or album picks go through a permission check and compression, then upload one by one to
 * QiNiu, and each uploaded URL is appended to the adapter. On send, the text, the adapter's image
 * paths and two parallel id lists built from patientVos are posted. On success this screen and
 * GroupChoosePatientActivity are both closed. Leaving with unsent text asks for confirmation
 * first.
 */
package com.fentedex.moudle_patient.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpQiNiuUploadCallback;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.http.reqHelper.qiniu.Upload2QiNiuHelper;
import com.fentedex.common.utils.ActivityUtils;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.event.RecyclerViewUtils;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.api.PatientApiServiceUtils;
import com.fentedex.moudle_patient.base.ShowPhotoAdapter;
import com.fentedex.moudle_patient.model.bean.PatientVo;
import com.fentedex.moudle_patient.widget.dialog.PhotoDialog;
import com.jzgx.permission.PermissionUtil;
import com.luck.utils.OnPhotoResultCallback;
import com.luck.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群发消息
 */
public class GroupSendMsgActivity extends BaseActivity {

    private EditText et_message;
    private TextView tv_names;
    private TextView tv_numEms;
    private TextView tv_send;
    private RecyclerView rv_patientList;
    /**
     * Read by loadData, getIdAccounts and getPernCdSign; it must be non-null before loadData runs.
     */
    ArrayList<PatientVo> patientVos;
    private PhotoDialog dialog;
    private ShowPhotoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_group_send_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("群发消息");
        et_message = findViewById(R.id.et_message);
        tv_names = findViewById(R.id.tv_names);
        tv_send = findViewById(R.id.tv_send);
        tv_numEms = findViewById(R.id.tv_numEms);
        rv_patientList = findViewById(R.id.rv_patientList);
        RecyclerViewUtils.initLinearH(mContext, rv_patientList);
        dialog = new PhotoDialog(mContext);
        // The adapter holds the dialog, and the dialog's listener (set in setListener) triggers
        // picking and uploading.
        adapter = new ShowPhotoAdapter(dialog);
        rv_patientList.setAdapter(adapter);
        adapter.addNullPic();
    }

    @Override
    public void setListener() {
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The limit checks trimmed length but cuts the raw text. Trimmed length over 800
                // implies raw length over 800, so subSequence(0, 800) is in range. For example,
                // 805 typed characters are cut to the first 800, the cursor moves to the end and
                // the counter shows 800/800. The setText call fires this watcher again, but that
                // pass sees 800 or fewer and stops.
                int ems = editable.toString().trim().length();
                if (ems > 800) {
                    showToast(getString(R.string.gxy_jzgx_max_course_desc));
                    et_message.setText(editable.subSequence(0, 800));
                    et_message.setSelection(et_message.getText().length());
                    ems = 800;
                }
                tv_numEms.setText(ems + "/800");
            }
        });

        tv_send.setOnClickListener(v -> {
            // Rapid repeat taps are ignored so one message is not posted twice. A message must
            // have non-blank text; images alone are refused.
            if (OneClickUtils.isFastClick()) return;
            String trim = et_message.getText().toString().trim();
            if (EmptyUtils.isEmpty(trim)) {
                showToast(getString(R.string.gxy_jzgx_group_edit_prompt));
                return;
            }
            taskSend();
        });

        dialog.setmOnPhotoClickListener(new PhotoDialog.OnPhotoClickListener() {
            @Override
            public void onPhotoClick() {
                // The camera path also needs CAMERA; the album path below asks only for storage.
                // Both hand a non-empty result to uploadImages and show a toast otherwise.
                PermissionUtil.checkMultiple(GroupSendMsgActivity.this, isGranted -> {
                    PhotoUtils.openAndCompress(GroupSendMsgActivity.this, true, new OnPhotoResultCallback() {
                        @Override
                        public void pictureList(List<String> result) {
                            if (result != null && result.size() > 0) {
                                uploadImages(result);
                            } else {
                                showToast("图片选择失败");
                            }
                        }
                    });
                }, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
            }

            @Override
            public void onAlbumClick() {
                PermissionUtil.checkMultiple(GroupSendMsgActivity.this, isGranted -> {
                    PhotoUtils.openAndCompress(GroupSendMsgActivity.this, false, new OnPhotoResultCallback() {
                        @Override
                        public void pictureList(List<String> result) {
                            if (result != null && result.size() > 0) {
                                uploadImages(result);
                            } else {
                                showToast("图片选择失败");
                            }
                        }
                    });
                }, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        });

        // The title-bar back button goes through onBackPressed so it gets the same discard
        // confirmation as the system back key.
        backRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void loadData() {
        // Builds the recipient line. For patients A and B it gives 您将群发信息给"A"、"B"2位患者: names are
        // quoted, joined by 、 with none after the last, then the count.
        StringBuffer stringBuffer = new StringBuffer("您将群发信息给");
        for (int i = 0; i < patientVos.size(); i++) {
            stringBuffer.append("\"");
            stringBuffer.append(patientVos.get(i).nmPern);
            stringBuffer.append("\"");
            if (i != patientVos.size() - 1) {
                stringBuffer.append("、");
            }
        }
        stringBuffer.append(patientVos.size()).append("位患者");
        tv_names.setText(stringBuffer.toString());

    }

    private List<String> getPernCdSign() {
        List<String> strings = new ArrayList<>();
        for (PatientVo patientVo : patientVos) {
            // The same two-field filter is used in getIdAccounts, so both lists skip the same
            // patients and stay index-aligned and equal in length.
            if (patientVo != null && !EmptyUtils.isEmpty(patientVo.cdSign) && !EmptyUtils.isEmpty(patientVo.idAccount))
                strings.add(patientVo.cdSign);
        }
        return strings;
    }

    private List<String> getIdAccounts() {
        List<String> strings = new ArrayList<>();
        for (PatientVo patientVo : patientVos) {
            if (patientVo != null && !EmptyUtils.isEmpty(patientVo.idAccount) && !EmptyUtils.isEmpty(patientVo.cdSign))
                strings.add(patientVo.idAccount);
        }
        return strings;
    }


    private void taskSend() {
        Map<String, Object> map = new HashMap<>();
        map.put("content", et_message.getText().toString().trim());
        // The doctor's sign comes from shared preferences and falls back to an empty string when
        // none is stored.
        map.put("docCdSign", SharedPreferenceUtils.getString("CdSign", ""));
        map.put("idAccounts", getIdAccounts());
        // Only images whose upload reached onSingleSuccess are in the adapter, so failed uploads
        // are not sent.
        map.put("imgs", adapter.getListPath());
        map.put("pernCdSign", getPernCdSign());

        HttpReqHelper.reqHttpResBean(GroupSendMsgActivity.this, PatientApiServiceUtils.createService().getGroupSendMsg(map), new HttpReqCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                finish();
                // The patient-picking screen is closed too, so after a successful send the user
                // returns past both screens.
                ActivityUtils.finishActivity(GroupChoosePatientActivity.class);
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                showToast(msg);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    private void uploadImages(List<String> paths) {
        // Each image is added to the adapter as soon as it uploads. A batch that ends with isError
        // still keeps the images that succeeded, and the progress dialog is dismissed either way.
        Upload2QiNiuHelper.upload2PubToken(this, "1003", paths, new HttpQiNiuUploadCallback() {

            @Override
            public void onStart() {
                showDialog();
            }

            @Override
            public void onComplete(List<String> images, boolean isError) {
                dismissDialog();
                if (isError) {
                    showToast("上传图片失败");
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSingleSuccess(String picUrl, String key) {
                adapter.addPic(picUrl, picUrl);
            }

            @Override
            public void onSingleFail(int position) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Blank or whitespace-only text leaves at once. Otherwise a two-button dialog confirms the
        // discard: the first listener closes the screen and the second only closes the dialog.
        String trim = et_message.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            super.onBackPressed();
            return;
        }
        CommonDialog.showIOSAlertDialogDouble(mContext, mContext.getString(R.string.gxy_jzgx_confirm_back_tip), "", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
