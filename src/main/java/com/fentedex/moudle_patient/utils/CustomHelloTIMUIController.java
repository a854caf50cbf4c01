/*
 * Draws custom chat messages into the chat list's message holder. onDraw tests the message's type
 * predicates on TencentCustomVo, inflates a layout, fills it with one init method and adds the
 * result either inside the message bubble (addMessageContentView) or as a whole row
 * (addMessageItemView). Several card types share one layout and the common initRecipe fill, then
 * attach a click handler that opens a screen or starts a request. The request helpers chain:
 * taskCheck may call taskPrescribeDetail, which uses the from flag to pick the screen, and the
 * BaseActivity loading dialog opened in onStart is closed in every callback.
 */
package com.fentedex.moudle_patient.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.PrescribeDetailVo;
import com.fentedex.common.bean.TencentCustomVo;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.HttpInterface;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.route.moudle.CommonIntent;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.event.RecyclerViewUtils;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.api.PatientApiServiceUtils;
import com.fentedex.moudle_patient.base.ShowPhotoAdapter;
import com.fentedex.moudle_patient.bean.ImStatesVo;
import com.fentedex.moudle_patient.bean.PresUrlVo;
import com.jzgx.router.config.ModuleBundle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so every call works only from its arguments, and the class has package-private
 * access.
 */
class CustomHelloTIMUIController {

    /**
     * Predicates are tested in a fixed order and only the first match is drawn; a message matching
     * none adds nothing to parent. Only types 2003 and 2002 go inside the bubble. position,
     * onItemLongClickListener and info are not read here.
     */
    public static void onDraw(BaseActivity activity, ICustomMessageViewGroup parent,
                              TencentCustomVo data, int position,
                              MessageLayout.OnItemLongClickListener onItemLongClickListener,
                              MessageInfo info) {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        if (data.isMsg2003()) {
            // Inflating with a null root leaves the layout's root parameters unapplied until
            // parent adds the view.
            View view = mInflater.inflate(R.layout.gxy_jzgx_item_rv_chat_group_msg, null);
            initMsg2003(activity, view, data);
            parent.addMessageContentView(view);
        } else if (data.isMsg2002()) {
            View view = mInflater.inflate(R.layout.gxy_jzgx_item_rv_chat_consult_msg, null);
            initMsg2002(view, data);
            parent.addMessageContentView(view);
        } else if (data.isMsg4001()) {
            final View view = mInflater.inflate(R.layout.gxy_jzgx_item_rv_chat_recipe_msg, null);
            initMsg4001(activity, view, data);
            parent.addMessageItemView(view);
        } else if (data.isMsg4002()) {
            final View view = mInflater.inflate(R.layout.gxy_jzgx_item_rv_chat_recipe_msg, null);
            initMsg4002(activity, view, data);
            parent.addMessageItemView(view);
        } else if (data.isMsg4011()) {
            final View view = mInflater.inflate(R.layout.gxy_jzgx_item_rv_chat_open_medicine_remind_msg, null);
            initMsgOpen(activity, view, data);
            parent.addMessageItemView(view);
        } else if (data.isMsg4003()) {
            final View view = mInflater.inflate(R.layout.gxy_jzgx_item_rv_chat_recipe_msg, null);
            initMsg4003(activity, view, data);
            parent.addMessageItemView(view);
        } else if (data.isMsg4009()) {
            final View view = mInflater.inflate(R.layout.gxy_jzgx_item_rv_chat_recipe_msg, null);
            initMsg4009(activity, view, data);
            parent.addMessageItemView(view);
        } else if (data.isMsg2006()) {
            final View view = mInflater.inflate(R.layout.gxy_jzgx_item_rv_chat_recipe_msg, null);
            // The 2006 type is drawn as a questionnaire card.
            initMsg2006(activity, view, data);
            parent.addMessageItemView(view);
        } else if (data.isPrompt()) {
            View view = mInflater.inflate(R.layout.gxy_jzgx_item_rv_chat_prompt, null);
            initMsgPrompt(view, data);
            parent.addMessageItemView(view);
        }
    }

    private static void initMsg2003(Context activity, View view, TencentCustomVo data) {
        TextView tv_content = view.findViewById(R.id.tv_content);
        RecyclerView rv_pic = view.findViewById(R.id.rv_pic);
        RecyclerViewUtils.initLinearH(activity, rv_pic);
        tv_content.setText(data.message);
        // The adapter starts with a null list and gets paths only when url is non-null, so a
        // message without url shows an empty picture row; setShowDel(false) hides the delete
        // control on each picture.
        ShowPhotoAdapter adapter = new ShowPhotoAdapter(null);
        adapter.setShowDel(false);
        if(data.url != null){
            adapter.addListPath(data.url);
        }

        rv_pic.setAdapter(adapter);
    }

    private static void initMsg2002(View view, TencentCustomVo data) {
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_sexAge = view.findViewById(R.id.tv_sexAge);
        TextView tv_seeDocCase = view.findViewById(R.id.tv_seeDocCase);
        TextView tv_confirmDisease = view.findViewById(R.id.tv_confirmDisease);
        TextView tv_illnessDescribe = view.findViewById(R.id.tv_illnessDescribe);
        TextView tv_lookInfo = view.findViewById(R.id.tv_lookInfo);
        LinearLayout ll_seeDocCase = view.findViewById(R.id.ll_seeDocCase);
        LinearLayout ll_confirmDisease = view.findViewById(R.id.ll_confirmDisease);
        tv_name.setText(data.name);
        tv_sexAge.setText(data.getSexAndAge());
        if (!TextUtils.isEmpty(data.sdLastMedDesc)) {
            ll_seeDocCase.setVisibility(View.VISIBLE);
            tv_seeDocCase.setText(data.naLastMedDesc);
        } else {
            ll_seeDocCase.setVisibility(View.GONE);
        }

        tv_confirmDisease.setText(EmptyUtils.nullAs(data.medDiag, "未知"));
        // Row visibility follows EmptyUtils.isEmpty on medDiag and is set separately from the
        // text.
        ll_confirmDisease.setVisibility(EmptyUtils.isEmpty(data.medDiag) ? View.GONE : View.VISIBLE);
        tv_illnessDescribe.setText(data.complain);
        // The whole card and the tv_lookInfo link do the same thing: open inquiry details with
        // isWho "tw" and the order id as idMedService, then report the same event id.
        view.setOnClickListener(v -> {
            ModuleBundle bundle = new ModuleBundle();
            bundle.put("isWho", "tw");
            bundle.put("idMedService", data.idOrder);
            PatentIntent.openInquiryDetailsActivity(bundle);
            AppUtils.mobclickAgent("hmtc_ysapp_27003");
        });

        tv_lookInfo.setOnClickListener(v -> {
            ModuleBundle bundle = new ModuleBundle();
            bundle.put("isWho", "tw");
            bundle.put("idMedService", data.idOrder);
            PatentIntent.openInquiryDetailsActivity(bundle);
            AppUtils.mobclickAgent("hmtc_ysapp_27003");
        });
    }

    private static void initMsgPrompt(View view, TencentCustomVo data) {
        TextView tvMessage = view.findViewById(R.id.tv_message);
        String content = EmptyUtils.nullAs(data.content, "");
        // For 4006 and 4007 messages with non-empty content, every "|" is removed, so "a|b|" shows
        // as "ab"; other types show content unchanged, with null shown as an empty string.
        tvMessage.setText((data.isMsg4006() || data.isMsg4007()) && !EmptyUtils.isEmpty(data.content) ? data.content.replace("|", "") : content);
    }

    private static void initMsg4001(BaseActivity activity, View view, TencentCustomVo data) {
        initRecipe(activity, view, data, "查看处方详情");
        view.setOnClickListener(v -> {
            // isFastClick drops a repeated tap so it cannot start a duplicate request.
            if (OneClickUtils.isFastClick()) return;
            // from 1 makes taskPrescribeDetail show its own loading dialog and open the read-only
            // detail screen.
            taskPrescribeDetail(activity, data.idOrder, data.presId, data.version, data.urlPres, 1);
        });
    }

    private static void initMsg4002(BaseActivity activity, View view, TencentCustomVo data) {
        initRecipe(activity, view, data, "去修改");
        view.setOnClickListener(v -> {
            if (OneClickUtils.isFastClick()) return;
            // from 0 first runs the state check; only if it passes does taskPrescribeDetail open
            // the prescribe screen in its editing mode.
            taskCheck(activity, data, 0);
        });
    }

    private static void initMsgOpen(Context activity, View view, TencentCustomVo data) {
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        tvMsg.setText(data.content);
        // Only the text and icon are set; this card gets no click handler.
        GlideUtils.simpleLoadImageUrl(activity, data.getIconUrl2x(), ivIcon);
    }

    private static void initMsg4003(BaseActivity activity, View view, TencentCustomVo data) {
        initRecipe(activity, view, data, "查看电子处方单");
        view.setOnClickListener(v -> {
            if (OneClickUtils.isFastClick()) return;
            taskPresUrl(activity, data.presId, data.urlPres);
        });
    }

    private static void initMsg4009(BaseActivity activity, View view, TencentCustomVo data) {
        // The label is chosen from type: null or "1" gives one text, any other value the other,
        // and the click handler below uses the same values to pick the screen.
        initRecipe(activity, view, data, data.type == null || data.type.equals("1") ? "查看病历详情" : "查看咨询建议");
        view.setOnClickListener(v -> {
            if (OneClickUtils.isFastClick()) return;
            // With empty type or path the URL is built from HttpInterface.MEDICAL_RECORD by
            // replacing "<idPerform>" with idOrder. Otherwise path is opened directly: type "2"
            // and "1" each get their own title, and any other type, for example "3", opens with an
            // empty title.
            if (EmptyUtils.isEmpty(data.type) || EmptyUtils.isEmpty(data.path)) {
                CommonIntent.openMedicalRecord("病历详情", HttpInterface.MEDICAL_RECORD.replace("<idPerform>", data.idOrder));
            } else {
                if (data.type.equals("2")) {
                    CommonIntent.openMedicalRecord("咨询建议", data.path);
                } else if (data.type.equals("1")) {
                    CommonIntent.openMedicalRecord("病历详情", data.path);
                } else {
                    CommonIntent.openMedicalRecord("", data.path);
                }
            }
        });
    }

    private static void initMsg2006(BaseActivity activity, View view, TencentCustomVo data) {
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        TextView tvJumpMsg = view.findViewById(R.id.tv_jumpMsg);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        GlideUtils.simpleLoadImageUrl(activity, data.getIconUrl2x(), ivIcon);
        tvTitle.setText(data.title);
        tvMsg.setText(data.content);
        // Content is set but then hidden, so only icon, title and link text show.
        tvMsg.setVisibility(View.GONE);
        tvJumpMsg.setText("查看问卷详情");
        view.setOnClickListener(v -> {
            if (OneClickUtils.isFastClick()) return;
            CommonIntent.openQuestionDetail("问卷详情", data.idUserQue);
        });
    }


    /**
     * Shared fill for the recipe layout: icon, title, content and the caller's link text. The
     * caller attaches the click handler afterwards.
     */
    private static void initRecipe(BaseActivity activity, View view, TencentCustomVo customVo, String textJump) {
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        TextView tvJumpMsg = view.findViewById(R.id.tv_jumpMsg);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        GlideUtils.simpleLoadImageUrl(activity, customVo.getIconUrl2x(), ivIcon);
        tvTitle.setText(customVo.title);
        tvMsg.setText(customVo.content);
        tvJumpMsg.setText(textJump);
    }

    /**
     * 电子处方单
     */
    private static void taskPresUrl(BaseActivity baseActivity, String presId, String urlPres) {
        // Both values go into the body even when null, which a HashMap allows.
        Map<String, String> map = new HashMap<>();
        map.put("presId", presId);
        map.put("urlPres", urlPres);
        HttpReqHelper.reqHttpResBean(baseActivity, PatientApiServiceUtils.createService().getPresUrl(map), new HttpReqCallback<PresUrlVo>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opens before the request and each of the two result callbacks closes
                // it.
                baseActivity.showDialog();
            }

            @Override
            public void onSuccess(PresUrlVo data) {
                baseActivity.dismissDialog();
                // Opens the urlPres returned in the response, not the one sent in the request.
                PrescribeIntent.openElecPrescriptionActivity(data.urlPres);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, boolean isNetError) {
                baseActivity.dismissDialog();
            }
        });
    }

    /**
     * 跳转处方/带验证
     */
    private static void taskCheck(BaseActivity baseActivity, final TencentCustomVo msgVo, int from) {
        HttpReqHelper.reqHttpResBean(baseActivity, PatientApiServiceUtils.createService().getImCheckState(msgVo.idOrder), new HttpReqCallback<ImStatesVo>() {
            @Override
            public void onStart() {
                super.onStart();
                baseActivity.showDialog();
            }

            @Override
            public void onSuccess(ImStatesVo data) {
                // When both flags are "1" the message counts as expired and no detail request is
                // made. Otherwise the dialog opened in onStart stays up; taskPrescribeDetail with
                // from 0 does not open another and closes this one in its callbacks.
                if ("1".equals(data.fgAccept) && "1".equals(data.sdActive)) {
                    baseActivity.showToast("消息已过期");
                    baseActivity.dismissDialog();
                } else {
                    taskPrescribeDetail(baseActivity, msgVo.idOrder, msgVo.presId, msgVo.version, msgVo.urlPres, from);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, boolean isNetError) {
                baseActivity.dismissDialog();
                // A failed state check shows the same toast as an expired message.
                baseActivity.showToast("消息已过期");
            }
        });
    }

    /**
     * 处方详情接口
     */
    private static void taskPrescribeDetail(BaseActivity baseActivity, String idPerform, String idMedpres, String msgVersion,
                                            String urlPres, int from) {
        // idPerform is always sent; idMedpres and msgVersion are added only when non-empty, so a
        // message without them sends a single key.
        Map<String, Object> map = new HashMap<>();
        map.put("idPerform", idPerform);
        if (!TextUtils.isEmpty(idMedpres)) {
            map.put("idMedpres", idMedpres);
        }

        if (!TextUtils.isEmpty(msgVersion)) {
            map.put("msgVersion", msgVersion);
        }

        HttpReqHelper.reqHttpResBean(baseActivity, PatientApiServiceUtils.createService().prescribeDetail(map), new HttpReqCallback<PrescribeDetailVo>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only from 1 opens the dialog here, since the from 0 path arrives from taskCheck
                // with its dialog still showing; both paths close it in the callbacks below.
                if (from == 1) {
                    baseActivity.showDialog();
                }
            }

            @Override
            public void onSuccess(PrescribeDetailVo data) {
                baseActivity.dismissDialog();
                // On a null body the dialog is already closed and no screen opens.
                if (data == null) return;
                // The whole response goes to the next screen as one JSON string.
                String responseJson = GsonUtils.getInstance().toJson(data);
                if (from == 0) {
                    // Stores 1 under a key built from Globe.SP_OPEN_PRESCRIBE plus the order id,
                    // so each order gets its own flag; for id "A12" the key is SP_OPEN_PRESCRIBE
                    // followed by "A12".
                    SharedPreferenceUtils.putInt(Globe.SP_OPEN_PRESCRIBE + idPerform, 1);
                    PrescribeIntent.openPrescribeActivity(idPerform, responseJson, true);
                } else {
                    PrescribeIntent.openPrescribeDetailActivity(responseJson);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, boolean isNetError) {
                baseActivity.dismissDialog();
                if (from == 0) {
                    // In the edit flow this one error code shows a two-button dialog whose confirm
                    // button opens the service permission screen and whose cancel button only
                    // closes it; any other error shows the server message as a toast.
                    if (TextUtils.equals(errorCode, "0219000029")) {
                        CommonDialog.showIOSAlertDialogDoubleBtn(baseActivity, "", errorMsg, baseActivity.getString(R.string.gxy_jzgx_to_open), baseActivity.getString(R.string.cancel),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    PrescribeIntent.openServicePermissionActivity();
                                }, (dialog, which) -> dialog.dismiss());
                    } else {
                        baseActivity.showToast(errorMsg);
                    }
                } else {
                    baseActivity.showToast(errorMsg);
                }
            }
        });
    }
}
