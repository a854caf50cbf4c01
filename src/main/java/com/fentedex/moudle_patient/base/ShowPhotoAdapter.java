/*
 * Backs a grid of photo tiles where each PhotoVo is an add tile (photoState 0), a locally added
 * picture (1) or a picture from a URL list (2). The add and list methods fill the adapter's data
 * and then redraw the whole list. addListPath places new entries before a trailing add tile,
 * addListPathNew appends them, and addPic and addHttpPic put them first. convert draws each tile
 * from photoState and isShowDel, and it wires the tile's click handlers. Tapping the add tile
 * opens the dialog, tapping a picture opens the viewer over getBigListPath, and tapping the delete
 * icon removes that entry.
 */
package com.fentedex.moudle_patient.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.model.bean.PhotoVo;
import com.fentedex.moudle_patient.widget.dialog.PhotoDialog;
import com.luck.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoAdapter extends BaseQuickAdapter<PhotoVo, BaseViewHolder> {
    /**
     * Starts true; when false, convert hides every delete icon and ignores photoState.
     */
    private boolean isShowDel = true;
    /**
     * May be null, in which case tapping the add tile does nothing.
     */
    private PhotoDialog dialog;
    public ShowPhotoAdapter(PhotoDialog dialog) {
        super(R.layout.gxy_jzgx_item_show_photo);
        this.dialog = dialog;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }


    /**
     * Compares url only with each entry's middlePic; entries with an empty middlePic are skipped,
     * and a null url never matches.
     */
    public boolean isRepeat(String url) {
        for (PhotoVo photoVo:getData()){
            if (EmptyUtils.isEmpty(photoVo.middlePic)) {
                continue;
            }
            if (photoVo.middlePic.equals(url)){
                return true;
            }
        }
        return false;
    }

    /**
     * Appends an entry with only photoState set, which convert draws as the add tile; calling this
     * twice adds two tiles.
     */
    public void addNullPic() {
        // Gives the adapter a fresh list first so the add below has a list to go into.
        if (getData() == null) {
            setNewData(new ArrayList<>());
        }
        PhotoVo photoVo = new PhotoVo();
        photoVo.photoState = 0;
        getData().add(getData().size(), photoVo);
        notifyDataSetChanged();
    }

    /**
     * Inserts at position 0, ahead of every tile including any add tile, so [A, add] becomes [new,
     * A, add]; path goes to photoSavePath and url to middlePic.
     */
    public void addPic(String path, String url) {
        if (getData() == null) {
            setNewData(new ArrayList<>());
        }
        PhotoVo photoVo = new PhotoVo();
        photoVo.photoState = 1;
        photoVo.middlePic = url;
        photoVo.photoSavePath = path;
        getData().add(0, photoVo);
        notifyDataSetChanged();
    }

      /**
       * Same as addPic except photoState is 2, the state also given to entries from the path
       * lists.
       */
      public void addHttpPic(String path, String url) {
        if (getData() == null) {
            setNewData(new ArrayList<>());
        }
        PhotoVo photoVo = new PhotoVo();
        photoVo.photoState = 2;
        photoVo.middlePic = url;
        photoVo.photoSavePath = path;
        getData().add(0, photoVo);
        notifyDataSetChanged();
    }

    /**
     * Collects the middlePic of every entry that has one, in tile order; bigPic is not consulted.
     */
    public ArrayList getListPath() {
        ArrayList list = new ArrayList();
        for (PhotoVo photoVo : getData()) {
            if(EmptyUtils.isEmpty(photoVo.middlePic)){
                continue;
            }
            list.add(photoVo.middlePic);
        }
        return list;
    }
    /**
     * Builds the list the viewer opens: bigPic when set, else middlePic, skipping entries with
     * neither. [A with bigPic, B with only middlePic, add] gives [A's bigPic, B's middlePic]. The
     * click handler's index uses the same test, so it lines up with this list.
     */
    public ArrayList getBigListPath() {
        ArrayList list = new ArrayList();
        for (PhotoVo photoVo : getData()) {
            if(!EmptyUtils.isEmpty(photoVo.bigPic)){
                list.add(photoVo.bigPic);
                continue;
            }
            if (EmptyUtils.isEmpty(photoVo.middlePic)) {
                continue;
            }
            list.add(photoVo.middlePic);
        }
        return list;
    }

    public void addListPath(List<String> list) {
        if (getData() == null) {
            setNewData(new ArrayList<>());
        }
        // Each url becomes a state-2 entry whose middlePic is the whole string, unsplit.
        for (String url : list) {
            PhotoVo photoVo = new PhotoVo();
            photoVo.photoState = 2;
            photoVo.middlePic = url;
            if (getData() != null) {
                if (!getData().isEmpty() && getData().get(getData().size() - 1).photoState == 0) {
                    // Inserts before a trailing add tile so it stays at the end. For example,
                    // [A, add] plus "u" gives [A, u, add]. Without an add tile the entry is
                    // appended.
                    getData().add(getData().size() - 1, photoVo);
                } else {
                    getData().add(photoVo);
                }
            }
        }
        notifyDataSetChanged();
    }
     /**
      * Each string is split on commas. Exactly three parts fill photoPath, middlePic and bigPic
      * and set isThreePic to addData; any other count keeps the whole string as middlePic. "a,b,c"
      * gives photoPath a, middlePic b and bigPic c, while "a,b" stays as middlePic "a,b".
      */
     public void addListPath(List<String> list,boolean addData) {
        if (getData() == null) {
            setNewData(new ArrayList<>());
        }
        for (String url : list) {
            String[] urls = url.split(",");
            PhotoVo photoVo = new PhotoVo();
            photoVo.photoState = 2;
            if (urls!=null&&urls.length==3){
                photoVo.isThreePic = addData;
                photoVo.photoPath = urls[0];
                photoVo.middlePic = urls[1];
                photoVo.bigPic = urls[2];
            }else {
                photoVo.middlePic = url;
            }

            if (getData() != null) {
                // Keeps the add tile last, as the one-argument form does.
                if (!getData().isEmpty() && getData().get(getData().size() - 1).photoState == 0) {
                    getData().add(getData().size() - 1, photoVo);
                } else {
                    getData().add(photoVo);
                }
            }

        }
        notifyDataSetChanged();
    }
    /**
     * Parses each string the same way as addListPath(list, addData) but always appends, so a
     * trailing add tile ends up before the new entries: [A, add] plus "u" gives [A, add, u].
     */
    public void addListPathNew(List<String> list,boolean addData) {
        if (getData() == null) {
            setNewData(new ArrayList<>());
        }
        for (String url : list) {
            String[] urls = url.split(",");
            PhotoVo photoVo = new PhotoVo();
            photoVo.photoState = 2;
            if (urls!=null&&urls.length==3){
                photoVo.isThreePic = addData;
                photoVo.photoPath = urls[0];
                photoVo.middlePic = urls[1];
                photoVo.bigPic = urls[2];
            }else {
                photoVo.middlePic = url;
            }

            getData().add(photoVo);

        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoVo item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        ImageView ivDel = helper.getView(R.id.iv_del);
        if (isShowDel) {
            // The add tile shows the fixed add-picture drawable and no delete icon.
            if (item.photoState == 0) {
                ivDel.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.gxy_jzgx_ic_add_picture);
            }
            // States 1 and 2 are drawn alike: the delete icon is shown and middlePic is loaded
            // through Glide when it is not empty.
            if (item.photoState == 1) {
                ivDel.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.middlePic)) {
                    GlideUtils.simpleLoadImageUrl(mContext.getApplicationContext(), item.middlePic, imageView);
                }
            }
            if (item.photoState == 2) {
                ivDel.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.middlePic)) {
                    GlideUtils.simpleLoadImageUrl(mContext.getApplicationContext(), item.middlePic, imageView);
                }
            }
        } else {
            // Without deletion, every entry, the add tile included, is drawn only from middlePic.
            if (!TextUtils.isEmpty(item.middlePic)) {
                GlideUtils.simpleLoadImageUrl(mContext.getApplicationContext(), item.middlePic, imageView);
            }
            ivDel.setVisibility(View.GONE);
        }

        // Tapping the add tile opens the dialog if one was given. Any other tile opens the viewer
        // over getBigListPath at its own picture, counting only the entries kept there before it.
        imageView.setOnClickListener(v -> {
            if (item.photoState == 0) {
                if (dialog!=null){
                    dialog.show();
                }
            } else {
                int index = 0;
                // subList stops before the tapped position, so the tapped entry itself is not
                // counted. For [A, X with no picture, B], tapping B at position 2 counts only A,
                // giving 1. That is B's slot in getBigListPath's result [A, B].
                for (PhotoVo photoVo : getData().subList(0, helper.getLayoutPosition())) {
                    if (!EmptyUtils.isEmpty(photoVo.bigPic) || !EmptyUtils.isEmpty(photoVo.middlePic)) {
                        index++;
                    }
                }
                // mContext must be an Activity for this cast to succeed.
                PhotoUtils.showBigPicture((Activity) mContext, getBigListPath(), index, false);
            }

        });

        ivDel.setOnClickListener(v -> {
            // Removes by the current layout position, not by the bound item, and then redraws the
            // whole list.
            getData().remove(helper.getLayoutPosition());
            notifyDataSetChanged();
        });
    }

}
