/*
 * Runs a prescription-writing screen that keeps two lists: "other" diagnoses in a ListView adapter
 * and medication orders in a swipe-menu RecyclerView adapter. Each add, edit or delete is sent
 * through OpenPrescribeModel with HttpReqHelper, and the matching adapter changes only in the
 * success callback. Signing runs as a chain: doctorsOrderSign posts the current order ids, a
 * reasonable result goes to CA signing in signData, and the CA outcome is posted back by
 * backDoctorsOrderSign. The loading dialog opened in doctorsOrderSign stays up through that chain
 * until the backfill callbacks dismiss it. setAdapter, setSwipAdapter and the three id setters
 * must run first, or list methods silently do nothing and requests carry null ids.
 */
package com.fentedex.prescribe.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.fentedex.common.bean.AddDiagnoseVo;
import com.fentedex.common.bean.DoctorsRequestVo;
import com.fentedex.common.ca.CaMsgBean;
import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.widget.CustomListView;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.activity.OpenPrescribeActivity;
import com.fentedex.prescribe.entity.DiagnoseRecordsVo;
import com.fentedex.prescribe.entity.DoctorEnjoinAnalysisEntity;
import com.fentedex.prescribe.entity.DoctorsSignAndAnalysisEntity;
import com.fentedex.prescribe.entity.DoctorsSignBackRequestVo;
import com.fentedex.prescribe.entity.DoctorsSignRequestVo;
import com.fentedex.prescribe.entity.DoctorsSignVo;
import com.fentedex.prescribe.entity.OpenRecordVo;
import com.fentedex.prescribe.model.OpenPrescribeModel;
import com.fentedex.prescribe.view.IOpenPrescribeView;
import com.fentedex.prescribe.widget.PrescribeFailDialog;
import com.jzgx.http.helper.RxPartMapUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class OpenPrescribePresenter extends BasePresenter<OpenPrescribeModel, IOpenPrescribeView> {

    /**
     * ListView adapter for the non-main diagnoses. Tapping a row's name opens diagnosis search for
     * that row. Tapping delete goes through the presenter, so the row is removed only after the
     * server accepts the deletion.
     */
    static class RecordDiagnoseAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        /**
         * Replaced wholesale by addList, which stores the caller's list reference itself. Later
         * addNew and del calls therefore change that same list object.
         */
        public List<AddDiagnoseVo> mData = new ArrayList<>();
        private OpenPrescribePresenter mPresenter;

        public RecordDiagnoseAdapter(Context context, OpenPrescribePresenter presenter) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mPresenter = presenter;
        }

        public void addList(List<AddDiagnoseVo> list) {
            mData = list;
            notifyDataSetChanged();
        }

        public void addNew(AddDiagnoseVo vo) {
            mData.add(vo);
            notifyDataSetChanged();
        }

        public List<AddDiagnoseVo> getmData() {
            return mData;
        }

        /**
         * The loop stops only at index pos, so it acts like a direct index lookup. With 3 rows,
         * pos 2 renames the third row, while pos 5 or -1 changes nothing. Only the shown name is
         * replaced; the diagnosis id and version stay as they were.
         */
        public void update(DiagnoseRecordsVo vo, int pos) {
            for (int i = 0; i < mData.size(); i++) {
                if (i == pos) {
                    AddDiagnoseVo item = mData.get(i);
                    item.setNmDiagMaj(vo.getNmDisease());
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        /**
         * Removes by index. The index is the position captured when the row was bound, so it must
         * still point at the same row when the delete succeeds.
         */
        public void del(int p) {
            mData.remove(p);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero rows, so the ListView renders nothing instead of
            // failing.
            if (mData != null && mData.size() > 0) {
                return mData.size();
            } else {
                return 0;
            }
        }

        @Override
        public AddDiagnoseVo getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View itemView;

            if (convertView == null) {
                holder = new ViewHolder();
                itemView = mInflater.inflate(R.layout.gxy_jzgx_item_record_diagnose, parent, false);

                holder.tvName = itemView.findViewById(R.id.tv_name);
                holder.llDel = itemView.findViewById(R.id.ll_del);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                itemView = convertView;
            }

            // The name text is only set when it is non-empty; an empty name leaves whatever text
            // the reused view already held.
            final AddDiagnoseVo vo = mData.get(position);
            String name = vo.getNmDiagMaj();
            if (!TextUtils.isEmpty(name)) {
                holder.tvName.setText(name);
            }
            // Opens diagnosis search with the row position and this diagnosis's id and version,
            // which identifies the row being edited.
            holder.tvName.setOnClickListener(v -> PrescribeIntent.openSearchDiagnoseActivity(1, "0",
                    position, vo.getIdMeddiag(), vo.getVerNo()));
            // Deletion is delegated so the server call happens first; a null presenter makes the
            // button do nothing.
            holder.llDel.setOnClickListener(v -> {
                if (mPresenter != null) {
                    mPresenter.delDiagnose(vo.getIdMeddiag(), position);
                }
            });

            return itemView;
        }

        static class ViewHolder {
            TextView tvName;
            LinearLayout llDel;
        }
    }

    /**
     * Created once in setAdapter and reused, so the diagnosis rows survive rebinding to another
     * list view.
     */
    private RecordDiagnoseAdapter mAdapter;
    private IOpenPrescribeView mView;
    private OpenPrescribeModel mModel;
    /**
     * The hosting activity, used for dialogs, toasts, resources and as context for both adapters.
     */
    private OpenPrescribeActivity mContext;
    /**
     * Exists only after setSwipAdapter, which also sets mRecyclerView, so code that finds this
     * non-null can rely on mRecyclerView too.
     */
    private MedicAdapter medicAdapter;
    /**
     * Built lazily on the first initPrescribeFailDialog call and kept for later calls.
     */
    private PrescribeFailDialog prescribeFailDialog;
    private SwipeRecyclerView mRecyclerView;
    /**
     * Set through setIdMedService and used by addDiagnose, the sign request, the dosage editor and
     * medication search.
     */
    private String idMedService;
    /**
     * Set through setIdPerform; it goes into the sign request and each backfill entry, and forms
     * part of the preference key cleared after a successful signature.
     */
    private String idPerform;
    /**
     * May be empty; doctorsOrderSign leaves it out of the request in that case.
     */
    private String idMedpres;

    public OpenPrescribePresenter(IOpenPrescribeView mView, OpenPrescribeActivity mContext) {
        super(mView);
        this.mView = mView;
        this.mContext = mContext;
        this.mModel = new OpenPrescribeModel();
    }

    /**
     * Creates the adapter only on the first call and then binds it to the given list view.
     */
    public void setAdapter(CustomListView listView) {
        if (mAdapter == null) {
            mAdapter = new RecordDiagnoseAdapter(mContext, this);
        }
        listView.setAdapter(mAdapter);
    }

    /**
     * Keeps the adapter across calls, but the swipe menu creator and click listener are installed
     * again on every call.
     */
    public void setSwipAdapter(SwipeRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (medicAdapter == null) {
            medicAdapter = new MedicAdapter(mContext, recyclerView);
        }
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu svMenu, SwipeMenu rightMenu, int viewType) {
                // Both menu items use the same dimension resource for their width, so the two
                // buttons are always the same size.
                int width = mContext.getResources().getDimensionPixelSize(R.dimen.gxy_jzgx_dip70);
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                SwipeMenuItem editItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.GXY_JZGX_COLOR_BLUE_4A8EF4)
                        .setText(R.string.gxy_jzgx_ca_setedit)
                        .setTextColor(mContext.getResources().getColor(R.color.GXY_JZGX_COLOR_WHITE_FFFFFF))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Added first, so it is menu index 0, which the click handler treats as edit.
                rightMenu.addMenuItem(editItem);// 添加菜单到右侧。

                SwipeMenuItem delItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.GXY_JZGX_COLOR_RED_FF0000)
                        .setText(R.string.gxy_jzgx_ca_setdel)
                        .setTextColor(mContext.getResources().getColor(R.color.GXY_JZGX_COLOR_WHITE_FFFFFF))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Added second, so it is menu index 1, which the click handler treats as delete.
                rightMenu.addMenuItem(delItem);// 添加菜单到右侧。

            }
        });
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeBridge, int position) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                swipeBridge.closeMenu();

                int menuPosition = swipeBridge.getPosition();// 点击的菜单项：0编辑，1删除。
                // position is the row's adapter position and indexes the same list that the
                // adapter's getData returns.
                DoctorsRequestVo item = medicAdapter.getItem(position);
                if (menuPosition == 0) {
                    // Stores the row index on the item before it is serialized, so that an edited
                    // copy returned later can be matched back to this row through getUpdateItem in
                    // updateDoctorRorder.
                    item.setUpdateItem(position);
                    PrescribeIntent.openAdjustDosageActivity(2,
                            GsonUtils.getInstance().toJson(item), "",
                            idMedService, idMedpres);
                    AppUtils.mobclickAgent("hmtc_ysapp_17004");
                } else if (menuPosition == 1) {
                    String idMedord = item.getIdMedord();
                    // Deletion asks for confirmation first; the server call runs only when the
                    // user confirms.
                    initDelDialog(idMedord, position);
                    AppUtils.mobclickAgent("hmtc_ysapp_17005");
                }
            }
        });
        recyclerView.setAdapter(medicAdapter);
    }

    /**
     * 添加处方单
     *
     * @param vo
     */
    public void openRecord(OpenRecordVo vo) {
        // The order record is sent as a JSON string body. Casting mView requires the view to be an
        // RxAppCompatActivity, otherwise a ClassCastException is thrown here.
        RequestBody body = RxPartMapUtils.toRequestBodyOfString(GsonUtils.getInstance().toJson(vo));
        RxAppCompatActivity act = (RxAppCompatActivity) mView;

        HttpReqHelper.reqHttpResBean(act, mModel.openRecord(body), new HttpReqCallback<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
                mContext.showDialog();
            }

            @Override
            public void onSuccess(Integer data) {
                mContext.dismissDialog();
                // The returned Integer is ignored; any success simply advances the view.
                mView.updateNext();

            }

            @Override
            public void onFailure(String code, String msg, boolean isNet) {
                mContext.dismissDialog();
                mView.showToast(msg);
            }
        });

    }

    /**
     * 添加诊断
     *
     * @param vo
     */
    public void addDiagnose(DiagnoseRecordsVo vo) {
        // addType decides where the result goes: "1" updates the main-diagnosis display on the
        // view, and any other value appends a row to the diagnosis list.
        String addType = vo.getAddType();
        AddDiagnoseVo reqVo = new AddDiagnoseVo();
        reqVo.setCdDiagMaj(vo.getCdDisease());
        reqVo.setDescDiag(vo.getDescDisease());
        reqVo.setFgMain(addType);//0:其他 1:主要
        // Uses the idMedService field, so setIdMedService must have been called before this
        // request.
        reqVo.setIdMedService(idMedService);
        reqVo.setNmDiagMaj(vo.getNmDisease());

        RequestBody body = RxPartMapUtils.toRequestBodyOfString(GsonUtils.getInstance().toJson(reqVo));
        RxAppCompatActivity act = (RxAppCompatActivity) mView;
        HttpReqHelper.reqHttpResBean(act, mModel.addDiagnose(body), new HttpReqCallback<AddDiagnoseVo>() {

            @Override
            public void onStart() {
                super.onStart();
                mContext.showDelayCloseDialog();
            }

            @Override
            public void onSuccess(AddDiagnoseVo data) {
                mContext.dismissDelayCloseDialog();
                // A null body still closes the dialog but changes neither the view nor the list.
                if (data == null) return;
                if (TextUtils.equals(addType, "1")) {
                    mView.updateMainDiagnose(data.getNmDiagMaj(), data.getIdMeddiag(), data.getVerNo());
                } else {
                    if (mAdapter != null) {
                        mAdapter.addNew(data);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg, boolean isNet) {
                mContext.dismissDelayCloseDialog();
                mView.showToast(msg);
            }
        });
    }

    /**
     * 删除诊断
     *
     * @param idMeddiag
     * @param position
     */
    public void delDiagnose(String idMeddiag, final int position) {
        // position is captured when the request starts and used unchanged on success to remove
        // that row.
        Map<String, Object> map = new HashMap<>();
        map.put("idMeddiag", idMeddiag);
        RxAppCompatActivity act = (RxAppCompatActivity) mView;
        HttpReqHelper.reqHttpResBean(act, mModel.delDiagnose(map), new HttpReqCallback<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
                mContext.showDialog();
            }

            @Override
            public void onSuccess(Integer data) {
                mContext.dismissDialog();
                if (mAdapter != null) {
                    mAdapter.del(position);
                }
            }

            @Override
            public void onFailure(String code, String msg, boolean isNet) {
                mContext.dismissDialog();
                mView.showToast(msg);
            }
        });
    }

    /**
     * 删除医嘱
     *
     * @param idMedord
     * @param position
     */
    public void delDoctorsOrder(String idMedord, final int position) {
        // On success the order row is removed and the view receives the new count. For example,
        // deleting one of 3 orders reports 2 to updateNextStep.
        Map<String, Object> map = new HashMap<>();
        map.put("idMedord", idMedord);
        RxAppCompatActivity act = (RxAppCompatActivity) mView;
        HttpReqHelper.reqHttpResBean(act, mModel.delDoctorsOrder(map), new HttpReqCallback<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
                mContext.showDialog();
            }

            @Override
            public void onSuccess(Integer data) {
                mContext.dismissDialog();
                if (medicAdapter != null) {
                    medicAdapter.remove(position);
                    mView.updateNextStep(medicAdapter.getData().size());
                }
            }

            @Override
            public void onFailure(String code, String msg, boolean isNet) {
                mContext.dismissDialog();
                mView.showToast(msg);
            }
        });
    }

    /**
     * 修改诊断
     *
     * @param vo          诊断实体
     * @param idMedSevice
     */
    public void updateDiagnose(DiagnoseRecordsVo vo, String idMedSevice) {
        // Unlike addDiagnose, the service id comes from the parameter rather than the field, and
        // the version comes from getOtherVerNo.
        AddDiagnoseVo reqVo = new AddDiagnoseVo();
        reqVo.setCdDiagMaj(vo.getCdDisease());
        reqVo.setDescDiag(vo.getDescDisease());
        reqVo.setFgMain(vo.getAddType()); //0:其他 1:主要
        reqVo.setIdMeddiag(vo.getIdMeddiag());
        reqVo.setNmDiagMaj(vo.getNmDisease());
        reqVo.setVerNo(vo.getOtherVerNo());
        reqVo.setIdMedService(idMedSevice);
        RequestBody body = RxPartMapUtils.toRequestBodyOfString(GsonUtils.getInstance().toJson(reqVo));
        RxAppCompatActivity act = (RxAppCompatActivity) mView;
        HttpReqHelper.reqHttpResBean(act, mModel.updateDiagnose(body), new HttpReqCallback<AddDiagnoseVo>() {

            @Override
            public void onStart() {
                super.onStart();
                mContext.showDelayCloseDialog();
            }

            @Override
            public void onSuccess(AddDiagnoseVo data) {
                mContext.dismissDelayCloseDialog();
                if (data == null) return;
                // A pos of -1 marks the main diagnosis and refreshes the view's main-diagnosis
                // display. Any other pos renames that row in the list, for example pos 0 renames
                // the first other diagnosis.
                int pos = vo.getPos();
                if (pos == -1) {
                    mView.updateMainDiagnose(data.getNmDiagMaj(), data.getIdMeddiag(), data.getVerNo());
                } else {
                    mAdapter.update(vo, pos);
                }
            }

            @Override
            public void onFailure(String code, String msg, boolean isNet) {
                mContext.dismissDelayCloseDialog();
                mView.showToast(msg);
            }
        });
    }

    /**
     * Builds the sign request from the three id fields and the current order ids taken from the
     * medication list in row order.
     */
    public void doctorsOrderSign() {
        DoctorsSignRequestVo reqVo = new DoctorsSignRequestVo();
        reqVo.setIdMedService(idMedService);
        reqVo.setIdPerform(idPerform);
        if (!TextUtils.isEmpty(idMedpres)) {
            reqVo.setIdMedpres(idMedpres);
        }
        reqVo.setIdMedords(getIdMedords());
        RequestBody body = RxPartMapUtils.toRequestBodyOfString(GsonUtils.getInstance().toJson(reqVo));
        HttpReqHelper.reqHttpResBean(mContext, mModel.doctorsOrderSign(body), new HttpReqCallback<DoctorsSignAndAnalysisEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                mContext.showDialog();
            }

            @Override
            public void onSuccess(DoctorsSignAndAnalysisEntity data) {
                // On a reasonable result the dialog is left open, because the CA signing and the
                // backfill still follow and backDoctorsOrderSign dismisses it.
                boolean reasonable = data.isReasonable();
                if (reasonable) {
                    List<DoctorsSignVo> list = data.getSignData();
                    if (list != null) {
                        signData(list);
                    } else {
                        mContext.dismissDialog();
                        mView.showToast("签署失败");
                    }
                } else {
                    mContext.dismissDialog();
                    DoctorEnjoinAnalysisEntity rationalUseDetail = data.getRationalUseDetail();
                    // A missing analysis or an empty summary gives a toast instead of the warning;
                    // otherwise the summary text and the full analysis serialized as JSON are both
                    // passed to the view.
                    if (rationalUseDetail == null || TextUtils.isEmpty(rationalUseDetail.getSummary())) {
                        mView.showToast("合理用药分析失败");
                        return;
                    }
                    String warningMessage = rationalUseDetail.getSummary();
                    String json = GsonUtils.getInstance().toJson(rationalUseDetail);
                    mView.showMedicineWarning(warningMessage, json);
                }
            }

            @Override
            public void onFailure(String code, String msg, boolean isNet) {
                mContext.dismissDialog();
                mView.showToast(msg);
            }
        });
    }

    /**
     * 签名
     *
     * @param list
     */
    private void signData(List<DoctorsSignVo> list) {
        // The unique ids are collected in the same order as the sign items. All of them are signed
        // in one CaUtil call.
        List<String> signList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            signList.add(list.get(i).getUniqueId());
        }
        CaUtil.signData(mContext, signList, new YWXListener() {
            @Override
            public void callback(String json) {
                CaMsgBean bean = CaMsgBean.from(json);
                // A CA success is reported back as status 2. Status "3000" is reported back as
                // status 1. Any other status only shows the CA message and sends no backfill.
                if (bean.isSucceed()) {
                    backDoctorsOrderSign(2, list);
                } else {
                    if (TextUtils.equals(bean.getStatus(), "3000")) {
                        backDoctorsOrderSign(1, list);
                    } else {
                        mContext.showToast(bean.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 签名状态回填
     *
     * @param signStatus 签名状态 不通过(1) 通过(2)
     */
    public void backDoctorsOrderSign(int signStatus, List<DoctorsSignVo> list) {
        // Builds one callback entry per sign item. Only idPerform and the status come from this
        // presenter; the other ids and the prescription number are copied from each item.
        List<DoctorsSignBackRequestVo> reqVo = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DoctorsSignBackRequestVo backRequestVo = new DoctorsSignBackRequestVo();
            DoctorsSignVo doctorsSignVo = list.get(i);
            backRequestVo.setIdPerform(idPerform);
            backRequestVo.setSignStatus(signStatus);
            backRequestVo.setIdMedService(doctorsSignVo.getIdMedService());
            backRequestVo.setIdMedords(doctorsSignVo.getIdMedords());
            backRequestVo.setIdMedpres(doctorsSignVo.getIdMedpres());
            backRequestVo.setPresNo(doctorsSignVo.getPresNo());
            backRequestVo.setUniqueId(doctorsSignVo.getUniqueId());
            reqVo.add(backRequestVo);
        }
        HashMap<String, Object> map = new HashMap<>();
        // The entries are wrapped under the key "medOrdPresSignCallBacks", and the map goes
        // through toRequestBody rather than the JSON-string helper used by the other requests.
        map.put("medOrdPresSignCallBacks", reqVo);

        RequestBody body = RxPartMapUtils.toRequestBody(map);
        HttpReqHelper.reqHttpResBean(mContext, mModel.backDoctorsOrderSign(body), new HttpReqCallback<Integer>() {


            @Override
            public void onSuccess(Integer data) {
                mContext.dismissDialog();
                if (data == null) return;
                // The flow completes only when the server returns 1 and the signature passed. Then
                // the preference stored under Globe.SP_OPEN_PRESCRIBE plus idPerform is reset to 0
                // and the screen finishes with the current orders; any other result only closes
                // the dialog.
                if (data == 1 && signStatus == 2) {
                    SharedPreferenceUtils.putInt(Globe.SP_OPEN_PRESCRIBE + idPerform, 0);
                    mContext.showToast(R.string.gxy_jzgx_sign_success);
                    mView.finishActivity(medicAdapter.getData());
                }
            }

            @Override
            public void onFailure(String code, String msg, boolean isNet) {
                mContext.dismissDialog();
                mView.showToast(msg);
            }
        });
    }

    /**
     * Replaces the diagnosis rows with the given list; it does nothing before setAdapter.
     */
    public void addData(List<AddDiagnoseVo> list) {
        if (mAdapter != null) {
            mAdapter.addList(list);
        }
    }

    /**
     * Joins the other-diagnosis names with "丨", with no separator after the last one. For example,
     * A, B and C give "A丨B丨C", and an empty list gives "". A null name is appended as the text
     * "null".
     */
    public String getOtherDiagnose() {
        if (mAdapter != null) {
            List<AddDiagnoseVo> list = mAdapter.getmData();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).getNmDiagMaj());
                if (i < list.size() - 1) {
                    sb.append("丨");
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * 添加医嘱数据
     *
     * @param vo
     */
    public void addDoctorRorder(DoctorsRequestVo vo) {
        // Appends the order and reports the new count. For example, adding to 2 orders reports 3
        // to updateNextStep.
        if (medicAdapter != null) {
            medicAdapter.addData(vo);
            mView.updateNextStep(medicAdapter.getData().size());
        }
    }

    /**
     * 更新医嘱数据
     *
     * @param vo
     */
    public void updateDoctorRorder(DoctorsRequestVo vo) {
        // Copies only the dosage, frequency, usage, day count, quantity and version fields onto
        // the existing row found by getUpdateItem. The name and order id are kept, and only that
        // one row is refreshed.
        if (medicAdapter != null) {
            int p = vo.getUpdateItem();
            DoctorsRequestVo item = medicAdapter.getItem(p);
            item.setNmMediExcess(vo.getNmMediExcess());
            item.setQuanUnitSrv(vo.getQuanUnitSrv());
            item.setNmFreqca(vo.getNmFreqca());
            item.setSdUsage(vo.getSdUsage());
            item.setNmUsage(vo.getNmUsage());
            item.setDaynumOrd(vo.getDaynumOrd());
            item.setQuantity(vo.getQuantity());
            item.setVerNo(vo.getVerNo());
            item.setSdFreqca(vo.getSdFreqca());
            medicAdapter.notifyItemChanged(p);
        }
    }

    /**
     * 添加医嘱到列表
     *
     * @param list
     */
    public void addDoctrosOrder(List<DoctorsRequestVo> list) {
        // Replaces the whole order list and reports its size to the view.
        if (medicAdapter != null) {
            medicAdapter.setNewData(list);
            mView.updateNextStep(medicAdapter.getData().size());
        }
    }

    public boolean hasOrders() {
        if (medicAdapter == null) return false;
        return medicAdapter.getData().size() > 0;
    }

    /**
     * 获取医嘱ID
     *
     * @return
     */
    public ArrayList<String> getIdMedords() {
        // Returns ids in row order, and an empty list when the order adapter has not been created.
        ArrayList<String> list = new ArrayList<>();
        if (medicAdapter == null) return list;
        List<DoctorsRequestVo> mNewData = medicAdapter.getData();
        for (int i = 0; i < mNewData.size(); i++) {
            list.add(mNewData.get(i).getIdMedord());
        }
        return list;
    }

    /**
     * 显示或者隐藏可编辑图标
     *
     * @param isEdit
     */
    public void parseEdit(boolean isEdit) {
        // Sets the edit flag on every row and enables or disables the swipe menu to match. With no
        // rows, nothing changes, including whether the swipe menu is enabled.
        if (medicAdapter == null) return;
        List<DoctorsRequestVo> list = medicAdapter.getData();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setEdit(isEdit);
            }
            medicAdapter.notifyDataSetChanged();
            mRecyclerView.setSwipeItemMenuEnabled(isEdit);
        }
    }

    public void openSearchMedicActivity() {
        if (medicAdapter == null) return;
        List<DoctorsRequestVo> list = medicAdapter.getData();
        // Search is blocked when exactly five orders exist; otherwise the current orders are
        // passed along as JSON together with the service and prescription ids.
        if (list.size() == 5) {
            mContext.showToast(R.string.gxy_jzgx_more_than_five);
            return;
        }
        PrescribeIntent.openSearchMedicActivity(GsonUtils.getInstance().toJson(list),
                idMedService, idMedpres);
    }

    /**
     * The dialog and its text are built only on the first call. Later calls reuse the first call's
     * text whatever errorDes they pass, and show the dialog only if it is not already showing.
     */
    public void initPrescribeFailDialog(String errorDes) {
        if (prescribeFailDialog == null) {
            prescribeFailDialog = PrescribeFailDialog.getInstance(mContext);
            String content = "";
            // The literal text "null" is treated as no data. Otherwise errorDes is a JSON string
            // list, numbered from 1: ["a","b"] becomes "(1)a\n(2)b\n".
            if (!TextUtils.isEmpty(errorDes) && !TextUtils.equals(errorDes, "null")) {
                List<String> list = GsonUtils.getInstance().formJson(errorDes, new TypeToken<List<String>>() {
                }.getType());
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    sb.append("(").append(i + 1).append(")")
                            .append(list.get(i))
                            .append("\n");
                }
                content = sb.toString();
            }
            prescribeFailDialog.setTvContent(content);
        }
        if (!prescribeFailDialog.isShowing()) {
            prescribeFailDialog.show();
        }
    }

    /**
     * The confirm button dismisses the dialog and then deletes the order at the given position;
     * the cancel button only dismisses.
     */
    private void initDelDialog(String idMedord, final int position) {
        CommonDialog.showIOSAlertDialogDouble(mContext, mContext.getString(R.string.gxy_jzgx_comfirm_del_tip), "", "",
                (dialog, which) -> {
                    dialog.dismiss();
                    delDoctorsOrder(idMedord, position);
                },
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    /**
     * RecyclerView adapter for the medication orders. Each row shows name, specification,
     * quantity, usage with dose, frequency and day count. The edit icon follows the row's edit
     * flag.
     */
    public static class MedicAdapter extends BaseQuickAdapter<DoctorsRequestVo, BaseViewHolder> {
        private final Context mContext;
        private final SwipeRecyclerView mRecyclerView;

        public MedicAdapter(Context context, SwipeRecyclerView recyclerView) {
            super(R.layout.gxy_jzgx_item_add_medic, null);
            mContext = context;
            this.mRecyclerView = recyclerView;
        }

        @Override
        protected void convert(final BaseViewHolder helper, DoctorsRequestVo item) {
            // The position is captured at bind time so the click handler can open this row's swipe
            // menu.
            final int position = helper.getAdapterPosition();

            final TextView tvSuggest0 = helper.getView(R.id.tv_suggetst0);
            LinearLayout llEditDoctorDiagnose = helper.getView(R.id.ll_edit_doctor_diagnose);
            ImageView ivEditDoctorDiagnose = helper.getView(R.id.iv_edit_doctor_diagnose);
            TextView tvSuggest1 = helper.getView(R.id.tv_suggetst1);
            TextView tvSuggest2 = helper.getView(R.id.tv_suggetst2);
            TextView tvSuggest3 = helper.getView(R.id.tv_suggetst3);
            TextView tvSuggest4 = helper.getView(R.id.tv_suggetst4);
            TextView tvSuggest5 = helper.getView(R.id.tv_suggetst5);

            String nmOrditem = item.getNmOrditem();
            if (!TextUtils.isEmpty(nmOrditem)) {
                tvSuggest0.setText(nmOrditem);
            }
            String mediSpec = item.getMediSpec();
            if (!TextUtils.isEmpty(mediSpec)) {
                tvSuggest1.setText(mediSpec);
            }
            String medicNum = item.getQuantity();
            String naPdunitBas = item.getNaPdunitBas();
            // Quantity and base unit are filled into a resource template, so the text is non-empty
            // whenever the template is, and the check after it passes.
            String num = String.format(mContext.getString(R.string.gxy_jzgx_medic_num), medicNum, naPdunitBas);
            if (!TextUtils.isEmpty(num)) {
                tvSuggest2.setText(num);
            }
            String usage = item.getNmUsage();
            // getQuanUnitSrv must hold a parseable number; null or non-numeric text makes
            // parseDouble throw while the row is being bound.
            double quanUnitSrv = Double.parseDouble(item.getQuanUnitSrv());
            String nmDosageUnit = item.getNmDosageUnit();
            // Uses the default-locale NumberFormat with grouping turned off and at most three
            // fraction digits. For example, 2.0 shows as "2", 1500.5 as "1500.5" and 0.12345 as
            // "0.123".
            NumberFormat numberInstance = NumberFormat.getInstance();
            numberInstance.setGroupingUsed(false);
            String usageStr = String.format(mContext.getString(R.string.gxy_jzgx_usage),
                    usage, numberInstance.format(quanUnitSrv), nmDosageUnit);
            if (!TextUtils.isEmpty(usageStr)) {
                tvSuggest3.setText(usageStr);
            }
            String nmFreqca = item.getNmFreqca();
            if (!TextUtils.isEmpty(nmFreqca)) {
                tvSuggest4.setText(nmFreqca);
            }
            String daynumOrd = item.getDaynumOrd();
            tvSuggest5.setText(String.format(mContext.getString(R.string.gxy_jzgx_daynum_ord), daynumOrd));

            // INVISIBLE keeps the icon's space in the layout, so rows stay aligned whether edit
            // mode is on or off.
            if (item.isEdit()) {
                ivEditDoctorDiagnose.setVisibility(View.VISIBLE);
            } else {
                ivEditDoctorDiagnose.setVisibility(View.INVISIBLE);
            }
            llEditDoctorDiagnose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the edit area opens the swipe menu only while the row is in edit
                    // mode.
                    if (mRecyclerView != null && item.isEdit()) {
                        mRecyclerView.smoothOpenRightMenu(position);
                    }
                }
            });
        }
    }

    /**
     * Must be called before addDiagnose, doctorsOrderSign, medication search or the dosage editor,
     * since they read this field.
     */
    public void setIdMedService(String idMedService) {
        this.idMedService = idMedService;
    }

    public void setIdPerform(String idPerform) {
        this.idPerform = idPerform;
    }

    public void setIdMedpres(String idMedpres) {
        this.idMedpres = idMedpres;
    }

    /**
     * Drops the view and model references. The activity, both adapters and the id fields are kept.
     */
    @Override
    public void onDetachedView() {
        mView = null;
        mModel = null;
    }

    /**
     * Returns null until setSwipAdapter has been called.
     */
    public MedicAdapter getMedicAdapter() {
        return medicAdapter;
    }
}
