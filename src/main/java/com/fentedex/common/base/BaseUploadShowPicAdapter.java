/*
 * Shows a grid of picture thumbnails for upload, where a special trailing add item opens a
 * photo-source popup and the other items show previews with an optional delete button. Callers
 * first seed the add item with addNullPic. They then insert pictures before it with
 * addNeedUploadPic or addNeedUploadHttpPic, which drop the add item once the item count passes
 * maxNum; removeData puts it back. Each item carries an upload path, a local path, and one or
 * three remote URLs, which getExaminePic, getUploadUrl and getLocalUrl read back in list order.
 * Camera and gallery choices go to AddPicListener, and deletions go to OnDelListener.
 */
package com.fentedex.common.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.ProjectConfig;
import com.fentedex.common.R;
import com.fentedex.common.bean.UploadShowPicVo;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.common.widget.dialog.SelectPhotoPopupWindow;
import com.luck.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseUploadShowPicAdapter extends BaseQuickAdapter<UploadShowPicVo, BaseViewHolder> {

    private AddPicListener addPicListener;
    private OnDelListener onDelListener;
    /**
     * Created on first use and then reused, so one popup serves every tap on the add item.
     */
    private SelectPhotoPopupWindow photoWindow;
    /**
     * Caps the total item count, add item included, so with the default of 9 the grid holds nine
     * pictures once the add item is dropped.
     */
    private int maxNum = 9;
    /**
     * Optional icon overrides for the add and delete images; both stay 0 when the no-argument
     * constructor is used.
     */
    private int addRes;
    private int deleteRes;

    public void setAddPicListener(AddPicListener addPicListener) {
        this.addPicListener = addPicListener;
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public BaseUploadShowPicAdapter() {
        super(R.layout.gxy_jzgx_item_rv_base_pic);
    }

    public BaseUploadShowPicAdapter(int addRes, int deleteRes) {
        this();
        this.addRes = addRes;
        this.deleteRes = deleteRes;
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadShowPicVo vo) {
        // A recycled view must get both its image and the visibility of its delete icon set on
        // every bind, so each branch below sets them.
        AppCompatImageView aiv_pic = helper.getView(R.id.aiv_pic);
        ImageView iv_del = helper.getView(R.id.iv_del);
        if (vo.isAddpic) {
            RequestOptions errorOption = GlideUtils.getOptions(R.drawable.gxy_jzgx_ic_pic_upload_add, R.drawable.gxy_jzgx_ic_pic_upload_add);
            GlideUtils.loadImg(mContext, addRes < 0 ? R.drawable.gxy_jzgx_ic_pic_upload_add : addRes, aiv_pic, errorOption);
        } else {
            // The placeholder and error image depend on ProjectConfig.isNetLessee, and the image
            // is loaded with round options.
            final int errorRes = ProjectConfig.isNetLessee() ? R.drawable.gxy_jzgx_ic_image_default2 : R.drawable.gxy_jzgx_ic_image_default;
            RequestOptions errorOption = GlideUtils.getRoundOptions(errorRes, errorRes);
            // A picture chosen on the device is shown from its local file; otherwise its remote
            // small URL is used.
            if (!EmptyUtils.isEmpty(vo.localPath)) { // 有本地地址，直接显示
                GlideUtils.loadImageUrl(mContext, vo.localPath, aiv_pic, errorOption);
            } else {
                GlideUtils.loadImageUrl(mContext, vo.smallPath, aiv_pic, errorOption);
            }
        }
        if (vo.isCanDel) {
            RequestOptions errorOption = GlideUtils.getOptions(R.drawable.gxy_jzgx_ic_del_pic, R.drawable.gxy_jzgx_ic_del_pic);
            GlideUtils.loadImg(mContext, deleteRes < 0 ? R.drawable.gxy_jzgx_ic_del_pic : deleteRes, iv_del, errorOption);
            iv_del.setVisibility(View.VISIBLE);
        } else {
            iv_del.setVisibility(View.GONE);
        }
        // The click handlers read helper.getLayoutPosition() when the click happens, not when the
        // item is bound, so the position stays current after removals.
        aiv_pic.setOnClickListener(v -> {
            if (vo.isAddpic) {
                showPopupWindow(aiv_pic);
            } else {
                // The viewer gets the full preview list and a start index, and it needs mContext
                // to be an Activity for the cast.
                PhotoUtils.showBigPicture((Activity) mContext, getExaminePic(), helper.getLayoutPosition(), false);
            }

        });

        iv_del.setOnClickListener(v -> {
            removeData(helper.getLayoutPosition());
        });
    }

    public void showPopupWindow(View parent) {
        if (photoWindow != null && photoWindow.isShowing())
            photoWindow.dismiss();
        if (photoWindow == null) photoWindow = new SelectPhotoPopupWindow(mContext);
        // The action listener is set after the popup is shown; only the camera and gallery choices
        // are passed on, and only if a listener is set.
        photoWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        photoWindow.setOnActionListener(new SelectPhotoPopupWindow.OnActionListener() {
            @Override
            public void onTakePictures() {
                if (addPicListener != null) addPicListener.onTakePictures();
            }

            @Override
            public void onSelectPhoto() {
                if (addPicListener != null) addPicListener.onSelectPhoto();
            }

            @Override
            public void onDiseasePhoto() {
            }
        });
    }

    /**
     * 添加图片时 添加的空图
     */
    public void addNullPic() {
        UploadShowPicVo vo = new UploadShowPicVo();
        vo.isAddpic = true;
        // No notify is done here; a later add or notifyDataSetChanged call refreshes the grid.
        mData.add(vo);
    }

    /**
     * 显示一张需要上传的图
     */
    public void addNeedUploadPic(String upLoadPath, String localPath) {
        // An empty upload or local path shows a short toast and adds nothing.
        if (EmptyUtils.isEmpty(upLoadPath) || EmptyUtils.isEmpty(localPath)) {
            ToastUtils.showShort("看不懂");
            return;
        }
        UploadShowPicVo vo = new UploadShowPicVo();
        vo.upLoadPath = upLoadPath;
        vo.localPath = localPath;
        vo.isCanDel = true;
        // Inserts before the last item, so the list must already end with the add item from
        // addNullPic; on an empty list the index would be -1. Example: with maxNum 9, eight
        // pictures plus the add item make 9 items, and one more makes 10, so the add item is
        // removed.
        mData.add(mData.size() - 1, vo);
        if (mData.size() > maxNum) mData.remove(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * 显示一张需要上传的图
     * smallUrl 为单个地址，或以逗号分隔的小、中、大三张图地址
     */
    public void addNeedUploadHttpPic(String upLoadPath, String smallUrl) {
        if (EmptyUtils.isEmpty(upLoadPath) || EmptyUtils.isEmpty(smallUrl)) {
            ToastUtils.showShort("看不懂");
            return;
        }
        UploadShowPicVo vo = new UploadShowPicVo();
        vo.upLoadPath = upLoadPath;
        vo.isCanDel = true;
        // A value with fewer than three comma parts is kept whole as the small URL; three or more
        // parts fill the small, middle and big URLs, and any extra parts are ignored.
        String[] urlArray = smallUrl.split(",");
        if (EmptyUtils.isEmpty(urlArray) || urlArray.length < 3) { // 只有一张图
            vo.smallPath = smallUrl;
        } else { // 3张图
            vo.isThreePic = true;
            vo.smallPath = urlArray[0];
            vo.middlePath = urlArray[1];
            vo.bigPath = urlArray[2];
        }
        mData.add(mData.size() - 1, vo);
        if (mData.size() > maxNum) mData.remove(mData.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * 显示单张图
     */
    public void addShowSinglePic(List<String> pathList) {
        // These items have no upload path and no delete icon, and they are appended after any
        // existing items.
        List<UploadShowPicVo> vos = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            UploadShowPicVo vo = new UploadShowPicVo();
            vo.smallPath = pathList.get(i);
            vo.isCanDel = false;
            vos.add(vo);
        }
        mData.addAll(vos);
        notifyDataSetChanged();
    }

    /**
     * @param pathList 显示三种规格的图
     */
    public void addShowThreePic(List<String> pathList, List<String> upLoadPaths, boolean isCanDel) {
        List<UploadShowPicVo> vos = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            String[] urlArray = pathList.get(i).split(",");
            // One malformed entry stops the whole call before addAll, so none of the entries are
            // added.
            if (EmptyUtils.isEmpty(urlArray) || urlArray.length < 3) {
                ToastUtils.showShort("请检查是不是3张图");
                return;
            }
            UploadShowPicVo vo = new UploadShowPicVo();
            vo.isThreePic = true;
            vo.smallPath = urlArray[0];
            vo.middlePath = urlArray[1];
            vo.bigPath = urlArray[2];
            vo.isCanDel = isCanDel;
            // When upLoadPaths is given, it must have at least as many entries as pathList.
            if (!EmptyUtils.isEmpty(upLoadPaths)) vo.upLoadPath = upLoadPaths.get(i);
            vos.add(vo);
        }
        mData.addAll(vos);
        notifyDataSetChanged();
    }

    public ArrayList<String> getExaminePic() {
        ArrayList<String> examinePics = new ArrayList<>();
        // Skips the add item, so each picture gets one entry; the big URL is used for three-size
        // items, but a local path takes precedence.
        for (final UploadShowPicVo vo : mData) {
            if (vo.isAddpic) continue;
            if (!EmptyUtils.isEmpty(vo.localPath)) { // 有本地地址，直接显示
                examinePics.add(vo.localPath);
            } else {
                if (vo.isThreePic)  {
                    examinePics.add(vo.bigPath);
                } else {
                    examinePics.add(vo.smallPath);
                }
            }
        }
        return examinePics;
    }

    public ArrayList<String> getUploadUrl() {
        ArrayList<String> urls = new ArrayList<>();
        for (final UploadShowPicVo vo : mData) {
            // Only items with an upload path count, so the add item and display-only pictures are
            // left out.
            if (!EmptyUtils.isEmpty(vo.upLoadPath)) urls.add(vo.upLoadPath);
        }
        return urls;
    }

    public ArrayList<String> getLocalUrl() {
        ArrayList<String> urls = new ArrayList<>();
        for (final UploadShowPicVo vo : mData) {
            if (!EmptyUtils.isEmpty(vo.localPath)) urls.add(vo.localPath);
        }
        return urls;
    }

    public void removeData(int position) {
        getData().remove(position);
        // Restores the add slot that was dropped when the list was full, also when the removal
        // left the list empty.
        if (getData().isEmpty() || !getData().get(getData().size() - 1).isAddpic) addNullPic();
        // The first argument passed to onDel is always 1, and the position is the one the item had
        // before it was removed.
        if (null != onDelListener) onDelListener.onDel(1, position);
        notifyDataSetChanged();
    }

    public interface AddPicListener {
        void onTakePictures();

        void onSelectPhoto();
    }

    public interface OnDelListener {
        void onDel(int hotSpotType, int position);
    }
}
