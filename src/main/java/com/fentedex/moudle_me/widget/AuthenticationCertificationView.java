/*
 * Compound view that manages three certificate image sections. Each section is a two-column grid
 * backed by its own list of ImgBean entries, in which a trailing placeholder entry acts as the add
 * tile. A tap on an image, or any tap in a locked section, goes to the listener's viewer with
 * placeholders stripped. A tap on the add tile asks the listener for an upload. showPopupWindow
 * then runs the permission check, photo picking and upload, and each uploaded image is appended to
 * its section list. Hosts fill sections from server data with the set...PathList methods and read
 * them back through the get...PathList methods and the change flags.
 */
package com.fentedex.moudle_me.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.http.reqHelper.callback.HttpQiNiuUploadCallback;
import com.fentedex.common.http.reqHelper.qiniu.Upload2QiNiuHelper;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.common.utils.event.RecyclerViewUtils;
import com.fentedex.common.widget.dialog.CustomProgressDialog;
import com.fentedex.common.widget.dialog.SelectPhotoPopupWindow;
import com.fentedex.moudle_me.R;
import com.fentedex.moudle_me.info.userInfo.adapter.AuthenticationCertificationAdapter;
import com.jzgx.permission.PermissionUtil;
import com.luck.utils.OnPhotoResultCallback;
import com.luck.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AuthenticationCertificationView extends LinearLayout implements View.OnClickListener {

    /**
     * Picker modes passed to checkPermission; only TAKE_PHOTO makes openAndCompress use the
     * camera, and any other value opens the gallery.
     */
    private static final int SELECT_PHOTO = 2;
    private static final int TAKE_PHOTO = 1;

    /**
     * Section codes choose which list, adapter and change flag an action touches; the value given
     * to onUploadImg is the same kind of code showPopupWindow takes as its type.
     */
    private static final int ADD_IMG_PRACTISING = 1;
    private static final int ADD_IMG_QUALIFICATION = 2;
    private static final int ADD_IMG_TITLE = 3;

    /**
     * The add tile is appended only while a list has fewer than six entries, so a list that
     * reaches six carries no add tile.
     */
    private static final int MAX_IMG = 6;

    /**
     * Path marker of the placeholder entry that represents the add tile; it is filtered out of the
     * list given to showBigImg and of the lists the getters return.
     */
    public static final String DEFAULT_PATH = "default";

    private SelectPhotoPopupWindow photoWindow;

    /**
     * Kept from the constructor and used for inflating, for the grid layout managers and for the
     * photo popup.
     */
    private Context context;

    private View rootView;

    private TextView tv_certification_hint;

    private ImageView iv_practising_result;
    private RecyclerView rv_practising_certificate;

    private ImageView iv_qualification_result;
    private RecyclerView rv_qualification_certificate;

    private ImageView iv_title_result;
    private RecyclerView rv_title_certificate;


    private OnCertificationActionListener onCertificationActionListener;

    private AuthenticationCertificationAdapter practisingAdapter;
    private AuthenticationCertificationAdapter qualificationAdapter;
    private AuthenticationCertificationAdapter titleAdapter;

    /**
     * Each section list starts with a single placeholder and is edited in place by the delete,
     * upload and server-fill paths, then re-sent to its adapter.
     */
    private List<ImgBean> practisingPathList=new ArrayList<>();
    private List<ImgBean> qualificationPathList=new ArrayList<>();
    private List<ImgBean> titlePathList=new ArrayList<>();

    /**
     * A true status flag comes only from a set...PathList call: delete is turned off for server
     * entries, no add tile is added, the result icon shows, and every tap opens the viewer.
     */
    private boolean practisingStatus=false;
    /**
     * Change flags are set by deletes and by successful uploads and are never cleared in this
     * class; hosts read them through isPraChanged and the other two getters.
     */
    private boolean isPraChanged = false;

    private boolean qualificationStatus=false;
    private boolean isQuaChanged = false;

    private boolean titleStatus=false;
    private boolean isTitleChanged = false;

    /**
     * Every constructor keeps the context and builds the child views at once, so the view is
     * usable as soon as it is created or inflated.
     */
    public AuthenticationCertificationView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AuthenticationCertificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AuthenticationCertificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public AuthenticationCertificationView(Context context, AttributeSet attrs, int defStyleAttr,
                                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's content directly under this
        // LinearLayout, so rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_authentication_certification_item, this);
        tv_certification_hint=rootView.findViewById(R.id.tv_certification_hint);
        //执业证
        TextView tv_look_practising_demo=rootView.findViewById(R.id.tv_look_practising_demo);
        iv_practising_result = rootView.findViewById(R.id.iv_practising_result);

        rv_practising_certificate = rootView.findViewById(R.id.rv_practising_certificate);
        // All three sections share one setup: a two-column grid, a list seeded with one add tile,
        // an adapter given the section's upload drawable, and item callbacks that pass the
        // section's status flag and type code.
        RecyclerViewUtils.initDefaultGridLayoutManager(rv_practising_certificate,context,2);
        practisingPathList.add(new ImgBean(DEFAULT_PATH));
        practisingAdapter = new AuthenticationCertificationAdapter(R.drawable.gxy_jzgx_ic_upload_practising_submit);
        practisingAdapter.setNewData(practisingPathList);
        rv_practising_certificate.setAdapter(practisingAdapter);
        practisingAdapter.setOnItemActionListener(new AuthenticationCertificationAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, ImgBean bean,boolean isImg) {
                // practisingStatus is read at click time, so a later setPractisingPathList call
                // changes how taps behave without registering the callbacks again.
                itemClickAction(practisingStatus,isImg,ADD_IMG_PRACTISING,position);
            }

            @Override
            public void onDelete(int position) {
                isPraChanged = true;
                itemDeleteAction(practisingAdapter,position, practisingPathList);
            }
        });


        //专业资质证
        TextView tv_look_qualification_demo=rootView.findViewById(R.id.tv_look_qualification_demo);
        iv_qualification_result = rootView.findViewById(R.id.iv_qualification_result);

        rv_qualification_certificate = rootView.findViewById(R.id.rv_qualification_certificate);
        RecyclerViewUtils.initDefaultGridLayoutManager(rv_qualification_certificate,context,2);
        qualificationPathList.add(new ImgBean(DEFAULT_PATH));
        qualificationAdapter = new AuthenticationCertificationAdapter(R.drawable.gxy_jzgx_ic_upload_qualification_submit);
        qualificationAdapter.setNewData(qualificationPathList);
        rv_qualification_certificate.setAdapter(qualificationAdapter);
        qualificationAdapter.setOnItemActionListener(new AuthenticationCertificationAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, ImgBean bean,boolean isImg) {
                itemClickAction(qualificationStatus,isImg,ADD_IMG_QUALIFICATION,position);
            }

            @Override
            public void onDelete(int position) {
                isQuaChanged = true;
                itemDeleteAction(qualificationAdapter,position, qualificationPathList);
            }
        });

        //职称人才信息
        TextView tv_title_certificate=rootView.findViewById(R.id.tv_title_certificate);
        iv_title_result = rootView.findViewById(R.id.iv_title_result);

        rv_title_certificate = rootView.findViewById(R.id.rv_title_certificate);
        RecyclerViewUtils.initDefaultGridLayoutManager(rv_title_certificate,context,2);
        titlePathList.add(new ImgBean(DEFAULT_PATH));
        titleAdapter = new AuthenticationCertificationAdapter(R.drawable.gxy_jzgx_ic_upload_title_submit);
        titleAdapter.setNewData(titlePathList);
        rv_title_certificate.setAdapter(titleAdapter);
        titleAdapter.setOnItemActionListener(new AuthenticationCertificationAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, ImgBean bean,boolean isImg) {
                itemClickAction(titleStatus,isImg,ADD_IMG_TITLE,position);
            }

            @Override
            public void onDelete(int position) {
                isTitleChanged = true;
                itemDeleteAction(titleAdapter,position, titlePathList);
            }
        });

        tv_look_practising_demo.setOnClickListener(this);
        tv_look_qualification_demo.setOnClickListener(this);
        tv_title_certificate.setOnClickListener(this);
    }

    public void showHint(boolean isShow){
        tv_certification_hint.setVisibility(isShow?VISIBLE:GONE);
    }

    public void setHintText(String hint){
        tv_certification_hint.setText(hint==null?"":hint);
    }

    public void setHintText(Spanned hint){
        tv_certification_hint.setText(hint==null?"":hint);
    }

    /**
     * Chooses between viewing and uploading: a locked section, or a tap the adapter flags with
     * isImg, opens the viewer; otherwise an upload is requested. Without a listener the tap is
     * ignored.
     */
    private void itemClickAction(boolean status,boolean isImg,int type,int curPosition){
        if (status || isImg) {
            if (onCertificationActionListener!=null){
                List<ImgBean> pathList;
                if (type==ADD_IMG_PRACTISING){
                    pathList=this.practisingPathList;
                }else if (type==ADD_IMG_QUALIFICATION){
                    pathList=this.qualificationPathList;
                }else if (type==ADD_IMG_TITLE){
                    pathList=this.titlePathList;
                }else {
                    // An unknown type yields an empty list, so the viewer is given nothing to
                    // show.
                    pathList=new ArrayList<>();
                }
                // Placeholder entries are removed from a copy so the viewer receives only real
                // images and the section keeps its add tile; curPosition is passed on unchanged.
                pathList=new ArrayList<>(pathList);
                if (pathList.size()>0){
                    Iterator<ImgBean> iterator = pathList.iterator();
                    while (iterator.hasNext()){
                        if (DEFAULT_PATH.equals(iterator.next().path)){
                            iterator.remove();
                        }
                    }
                }
                onCertificationActionListener.showBigImg(pathList, curPosition);
            }
        } else {
            if (onCertificationActionListener!=null){
                onCertificationActionListener.onUploadImg(type);
            }
        }
    }

    private void itemDeleteAction(AuthenticationCertificationAdapter adapter,int curPosition,List<ImgBean> pathList){
        // Deleting keeps one add tile at the end whenever there is room. With six images, deleting
        // one leaves five ending in an image, so a placeholder is appended. Deleting the only
        // image leaves an empty list, which also gets a placeholder.
        pathList.remove(curPosition);
        if (pathList.size() < MAX_IMG) {
            if (pathList.size() > 0 && !DEFAULT_PATH.equals(pathList.get(pathList.size() - 1).path)) {
                pathList.add(new ImgBean(DEFAULT_PATH));
            } else if (pathList.size() <= 0) {
                pathList.add(new ImgBean(DEFAULT_PATH));
            }
        }
        adapter.setNewData(pathList);
    }

    public void showPopupWindow(BaseActivity activity, int type) {
        // Any popup still open is dismissed before a new one replaces the reference, so only one
        // picker is shown at a time.
        if (photoWindow != null && photoWindow.isShowing()) {
            photoWindow.dismiss();
        }
        photoWindow = new SelectPhotoPopupWindow(context);
        // The popup is anchored at the bottom centre of this view.
        photoWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        photoWindow.setOnActionListener(new SelectPhotoPopupWindow.OnActionListener() {
            @Override
            public void onTakePictures() {
                checkPermission(activity, TAKE_PHOTO, type);
            }

            @Override
            public void onSelectPhoto() {
                checkPermission(activity, SELECT_PHOTO, type);
            }

            // The third option of the popup does nothing here.
            @Override
            public void onDiseasePhoto() {
            }
        });
    }

    /**
     * Photo picking runs only after the camera and storage permissions are all granted; a refusal
     * only shows a failure toast. The remaining slots are computed at grant time from the section
     * list's current size.
     */
    private void checkPermission(BaseActivity activity, int mode, int type) {
        PermissionUtil.checkMultiple(activity, granted -> {
            if (granted) {
                // Unknown types keep size at 0 and give a limit of 7. For example, one uploaded
                // image plus the add tile gives size 2 and a limit of 6 + 1 - 2 = 5.
                int size = 0;
                if (type==ADD_IMG_PRACTISING){
                    size = (practisingPathList!=null) ? practisingPathList.size():0;
                } else if (type==ADD_IMG_QUALIFICATION){
                    size=(qualificationPathList!=null) ? qualificationPathList.size():0;
                } else if (type==ADD_IMG_TITLE){
                    size=(titlePathList!=null) ? titlePathList.size():0;
                }
                // the list still holds the "add" placeholder, hence the +1
                PhotoUtils.openAndCompress(activity, mode == TAKE_PHOTO,
                        (MAX_IMG + 1 - size),
                        new OnPhotoResultCallback() {
                            @Override
                            public void pictureList(List<String> selectList) {
                                // A null or empty result counts as a failed selection, and nothing
                                // is uploaded.
                                if (selectList != null && selectList.size() > 0) {
                                    uploadImages(activity, selectList, type);
                                } else {
                                    showToast("图片选择失败");
                                }
                            }
                        });
            } else {
                showToast("获取权限失败");
            }
        }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * All selected files go into one batch upload, and the loading dialog spans it from onStart to
     * onComplete. Each file that succeeds is added to the section when its own callback arrives,
     * so a partly failed batch still leaves its successes in the list.
     */
    private void uploadImages(BaseActivity activity, List<String> selectList, int type) {
        Upload2QiNiuHelper.upload2PriToken(activity, "0201", selectList, new HttpQiNiuUploadCallback() {
            @Override
            public void onStart() {
                showDialog(activity);
            }

            @Override
            public void onSingleSuccess(String path, String localPath) {
                // Uploaded entries keep both the remote path and the local file path and are
                // deletable; getPathList can later return either path.
                ImgBean bean = new ImgBean(path+"", true, localPath);
                if (type==ADD_IMG_PRACTISING){
                    isPraChanged = true;
                    updateLocalPathList(practisingPathList, practisingAdapter, bean);
                } else if (type==ADD_IMG_QUALIFICATION){
                    isQuaChanged = true;
                    updateLocalPathList(qualificationPathList, qualificationAdapter, bean);
                } else if (type==ADD_IMG_TITLE){
                    isTitleChanged = true;
                    updateLocalPathList(titlePathList, titleAdapter, bean);
                }
            }

            @Override
            public void onSingleFail(int position) {

            }

            @Override
            public void onComplete(List<String> successList, boolean isNotAllSuccess) {
                dismissDialog(activity);
                // One toast covers any number of failed files.
                if (isNotAllSuccess)
                    showToast("上传图片失败");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Replaces the trailing entry with the new image and re-adds an add tile while there is room.
     * For example, [image, tile] becomes [image, new, tile]. With five images and a tile, the tile
     * is replaced and at six entries none is added back. An empty list is left untouched, so an
     * upload into it is dropped.
     */
    private void updateLocalPathList(List<ImgBean> pathList,AuthenticationCertificationAdapter adapter,ImgBean bean) {
        if (pathList == null || pathList.size() == 0)
            return;
        pathList.remove(pathList.size() - 1);
        pathList.add(bean);
        if (pathList.size() < MAX_IMG) {
            pathList.add(new ImgBean(DEFAULT_PATH));
        }
        adapter.setNewData(pathList);
    }

    private void showToast(String str) {
        ToastUtils.showShort(str);
    }

    private CustomProgressDialog mDialog;

    /**
     * The loading dialog is created once on first use and then reused; show is skipped while it is
     * already visible, so a single dialog serves every batch.
     */
    private void showDialog(Activity context) {
        if (mDialog == null)
            mDialog = AppUtils.getLoadingDialog(context);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissDialog(Activity context) {
        AppUtils.closeDialog(context, mDialog);
    }

    public boolean isPraChanged() { return isPraChanged; }

    public boolean isQuaChanged() { return isQuaChanged; }

    public boolean isTitleChanged() { return isTitleChanged; }

    /**
     * demo查看
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Rapid repeat taps are dropped before any dispatch; each demo link then forwards to its
        // listener callback, if one is set.
        if (OneClickUtils.isFastClick()){
            return;
        }

        if (id==R.id.tv_look_practising_demo){
            if (onCertificationActionListener!=null){
                onCertificationActionListener.onLookPractisingDemo();
            }
        } else if (id==R.id.tv_look_qualification_demo){
            if (onCertificationActionListener!=null){
                onCertificationActionListener.onLookQualificationDemo();
            }
        } else if (id==R.id.tv_title_certificate){
            if (onCertificationActionListener!=null){
                onCertificationActionListener.onLookTitleDemo();
            }
        }
    }

    public void setOnCertificationActionListener(OnCertificationActionListener onCertificationActionListener) {
        this.onCertificationActionListener = onCertificationActionListener;
    }

    //-----------------------------------------------------------获取图片------------------------------------------------------------------

    public ArrayList<String> getPractisingPathList(boolean isSubmit) {
        return getPathList(practisingPathList, isSubmit);
    }

    public boolean getPractisingStatus() { return practisingStatus; }

    public void setPractisingPathList(List<ServiceImgBean> pathList, boolean status) {
        // Status is stored before the list is rebuilt, so the click callbacks, which read the
        // field, follow the new lock state.
        this.practisingStatus = status;
        setImgBeanPathList(pathList,status,iv_practising_result,practisingAdapter,practisingPathList);
    }

    public ArrayList<String> getQualificationPathList(boolean isSubmit) {
        return getPathList(qualificationPathList, isSubmit);
    }

    public boolean getQualificationStatus() { return qualificationStatus; }

    public void setQualificationPathList(List<ServiceImgBean> pathList, boolean status) {
        this.qualificationStatus = status;
        setImgBeanPathList(pathList,status,iv_qualification_result,qualificationAdapter, qualificationPathList);
    }

    public boolean getTitleStatus() { return titleStatus; }

    public ArrayList<String> getTitlePathList(boolean isSubmit) {
        return getPathList(titlePathList, isSubmit);
    }

    public void setTitlePathList(List<ServiceImgBean> pathList, boolean status) {
        this.titleStatus = status;
        setImgBeanPathList(pathList,status,iv_title_result,titleAdapter, titlePathList);
    }

    /**
     * Returns the section's real entries in order and skips add tiles. With toQiNiu true, an entry
     * with a local path yields that path. Server-filled entries have no local path, so they always
     * yield path.
     */
    private ArrayList<String> getPathList(List<ImgBean> localPathList, boolean toQiNiu) {
        ArrayList<String> pathList=new ArrayList<>();
        if (localPathList != null){
            for (ImgBean bean:localPathList){
                if (!DEFAULT_PATH.equals(bean.path)){
                    if (toQiNiu && !TextUtils.isEmpty(bean.localPath)) {
                        pathList.add(bean.localPath);
                    } else {
                        pathList.add(bean.path);
                    }
                }
            }
        }
        return pathList;
    }

    private void setImgBeanPathList(List<ServiceImgBean> pathList,boolean status,ImageView ivResult,AuthenticationCertificationAdapter adapter,List<ImgBean> curPathList) {
        // A null list leaves the current entries untouched but still applies the result icon for
        // status.
        if (pathList != null){
            curPathList.clear();
            List<ImgBean> tempPathList=new ArrayList();
            for (ServiceImgBean serviceImg:pathList){
                ImgBean imgBean=new ImgBean();
                // URL lists are read by size: one or two entries fill only bigPath from the first,
                // and three or more fill small, middle and big from the first three in that order.
                // An empty list leaves all three unset.
                List<String> urls=serviceImg.pathList;
                if (urls.size()>0){
                    if (urls.size()<3){
                        imgBean.bigPath=urls.get(0);
                    }else {
                        imgBean.smallPath=urls.get(0);
                        imgBean.middlePath=urls.get(1);
                        imgBean.bigPath=urls.get(2);
                    }
                }
                // Server images can be deleted only when the section is not locked.
                imgBean.showDel = !status;
                imgBean.path=serviceImg.path;
                tempPathList.add(imgBean);
            }

            // A locked section gets no add tile; an editable one gets it only if fewer than six
            // images came back, so four images become five entries.
            if (!status && tempPathList.size() < MAX_IMG ) {
                tempPathList.add(new ImgBean(DEFAULT_PATH));
            }
            // Entries are built in a temporary list and copied into the existing section list, so
            // the field keeps the same list object that the other paths edit.
            curPathList.addAll(tempPathList);
            adapter.setNewData(curPathList);
        }

        if (status) {
            ivResult.setVisibility(VISIBLE);
        } else {
            ivResult.setVisibility(GONE);
        }
    }

    //-----------------------------------------------------------数据类------------------------------------------------------------------

    public class ImgBean {

        /**
         * path is either DEFAULT_PATH for an add tile or the image's remote path; localPath is set
         * only by the three-argument constructor used for uploads. As a non-static inner class,
         * each ImgBean belongs to a view instance.
         */
        public String path;
        public String localPath;
        /**
         * Size variants filled from the server URL lists by setImgBeanPathList.
         */
        public String smallPath;
        public String middlePath;
        public String bigPath;
        /**
         * Set true for uploads and to the inverse of status for server entries; add tiles keep
         * false.
         */
        public boolean showDel=false;

        public ImgBean() {

        }

        public ImgBean(String path) {
            this.path=path;
        }

        public ImgBean(String path,boolean showDel,String localPath) {
            this.path=path;
            this.showDel=showDel;
            this.localPath=localPath;
        }

        @Override
        public String toString() {
            // Only path and showDel appear in the text form.
            return "ImgBean{" +
                    "path='" + path + '\'' +
                    ", showDel=" + showDel +
                    '}';
        }
    }

    public static class ServiceImgBean {

        /**
         * Server record: path becomes ImgBean.path and pathList is read as image size variants, so
         * pathList must not be null when passed to the set methods.
         */
        public String path;
        public List<String> pathList;

    }

    //----------------------------------------------------------接口------------------------------------------------------------------

    public interface OnCertificationActionListener{
        void onUploadImg(int type);//上传图片
        void onLookPractisingDemo();//执业证——demo
        void onLookQualificationDemo();//专业资格证——demo
        void onLookTitleDemo();//职称人才信息——demo
        /**
         * Gets a copy of the section without add tiles, together with the tapped adapter position.
         */
        void showBigImg(List<ImgBean> pathList, int position);
    }
}
