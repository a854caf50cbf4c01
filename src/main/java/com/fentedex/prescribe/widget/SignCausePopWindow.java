/*
 * Bottom sheet where a user picks preset signing reasons, types their own, or both, and hands the
 * result to a listener. The popup fills the screen, and its root panel is placed at the bottom at
 * two thirds of the screen height. stateList holds one Boolean per adapter row at the same index.
 * setCauseList resets it whenever data is set, the row checkboxes write into it, and submit reads
 * it to collect the checked reasons' ids.
 */
package com.fentedex.prescribe.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.bean.MemoEntity;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.ScreenUtils;
import com.fentedex.common.utils.TextViewUtils;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.common.utils.event.RecyclerViewUtils;
import com.fentedex.common.widget.popup.BasePopupWindow;
import com.fentedex.prescribe.R;

import java.util.ArrayList;
import java.util.List;

public class SignCausePopWindow extends BasePopupWindow implements View.OnClickListener {

    private FrameLayout mFlClose;
    private EditText mEtInput;
    private RecyclerView mRecyclerView;
    private TextView mTvSubmit;
    private SignCauseAdapter signCauseAdapter;
    /**
     * Index i is the checked state of adapter row i; its size must equal the adapter's data size.
     */
    private List<Boolean> stateList = new ArrayList<>();

    public SignCausePopWindow(Context context, List<MemoEntity.DcomMemoVOSBean> list) {
        super(context, R.layout.gxy_jzgx_layout_sign_cause_pop_window, R.id.cl_root);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setCauseList(list);
        initView(list);
    }

    /**
     * Every row starts unchecked; a null list leaves stateList empty.
     */
    private void setCauseList(List<MemoEntity.DcomMemoVOSBean> list) {
        int len = list == null ? 0 : list.size();
        stateList.clear();
        for (int i = 0; i < len; i++) {
            stateList.add(false);
        }
    }

    /**
     * Replacing the data also clears every check, so earlier picks are not carried over to new
     * rows.
     */
    public void setNewData(List<MemoEntity.DcomMemoVOSBean> list) {
        setCauseList(list);
        if (signCauseAdapter != null) {
            signCauseAdapter.setNewData(list);
        }
    }

    private void initView(List<MemoEntity.DcomMemoVOSBean> noteList) {
        View clRoot = view.findViewById(R.id.cl_root);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        // Integer math on the screen height: for 1920 pixels the panel is 1280 tall.
        rootParams.height = screenHeight * 2 / 3;
        rootParams.gravity = Gravity.BOTTOM;
        clRoot.setLayoutParams(rootParams);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextViewUtils.setTextViewBold(tvTitle);

        mFlClose = view.findViewById(R.id.fl_close);
        mEtInput = view.findViewById(R.id.et_input);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mTvSubmit = view.findViewById(R.id.tv_submit);

        RecyclerViewUtils.initLinearV(mContext,
                mRecyclerView,
                R.color.GXY_JZGX_COLOR_WHITE_F2F2F2,
                R.dimen.gxy_jzgx_dip1);
        signCauseAdapter = new SignCauseAdapter();
        mRecyclerView.setAdapter(signCauseAdapter);
        // A null list leaves the adapter empty, matching the empty stateList built before this
        // call.
        if (noteList != null) {
            signCauseAdapter.setNewData(noteList);
        }
        mFlClose.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps arriving within OneClickUtils' fast-click window are ignored, so a double tap
        // cannot submit twice.
        if (OneClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fl_close) {
            dismiss();
        } else if (id == R.id.tv_submit) {
            String cause = mEtInput.getText().toString().trim();
            List<MemoEntity.DcomMemoVOSBean> noteList = signCauseAdapter.getData();
            List<String> idList = new ArrayList<>();
            // Ids are collected in row order: with three reasons and rows 0 and 2 checked, idList
            // is the ids of rows 0 and 2.
            for (int i = 0; i < stateList.size(); i++) {
                if (stateList.get(i)) {
                    MemoEntity.DcomMemoVOSBean note = noteList.get(i);
                    idList.add(note.getIdMemo());
                }
            }
            // Submit needs at least one checked reason or non-blank text; typed spaces alone count
            // as empty after trim.
            if (idList.size() < 1 && TextUtils.isEmpty(cause)) {
                ToastUtils.showLong("请填写签署理由");
                return;
            }
            // The popup stays open after submitting; the listener receives the trimmed text,
            // possibly empty, and the id list.
            if (onSubmitListener != null) {
                onSubmitListener.onSubmit(cause, idList);
            }
        }
    }

    private OnSubmitListener onSubmitListener;

    public void setOnSubmitListener(OnSubmitListener listener) {
        onSubmitListener = listener;
    }

    public interface OnSubmitListener {

        void onSubmit(String cause, List<String> idList);
    }

    private class SignCauseAdapter extends BaseQuickAdapter<MemoEntity.DcomMemoVOSBean, BaseViewHolder> {

        public SignCauseAdapter() {
            super(R.layout.gxy_jzgx_item_recy_sign_cause_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, MemoEntity.DcomMemoVOSBean item) {
            helper.setText(R.id.tv_desc, item.getMemoContent());
            CheckBox cbState = helper.getView(R.id.cb_state);
            int position = helper.getAdapterPosition();
            // Recycled views keep their old check state; restore it from stateList without firing the listener
            cbState.setOnCheckedChangeListener(null);
            if (position >= 0 && position < stateList.size()) {
                cbState.setChecked(stateList.get(position));
            }
            // The lambda captures the position read at bind time, so toggling the box writes that
            // row's entry in stateList.
            cbState.setOnCheckedChangeListener((buttonView, isChecked) -> stateList.set(position, isChecked));
        }
    }

}
