/*
 * Binds each hot-choice ad to an item_home_hot_choice card. Its title is set as text, and its
 * picture is loaded from its url through GlideUtils with the default image drawable passed along.
 */
package com.fentedex.moudle_home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.moudle_home.R;
import com.fentedex.moudle_home.entity.HomeConfigDetailEntity;

/** The hot-choice cards: picture and title. */
public class HomeHotChoiceAdapter extends BaseQuickAdapter<HomeConfigDetailEntity.Ad.AdBean, BaseViewHolder> {

    public HomeHotChoiceAdapter() {
        super(R.layout.item_home_hot_choice);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeConfigDetailEntity.Ad.AdBean item) {
        // Only title and imgUrl are read here; the bean's type and route play no part in binding.
        helper.setText(R.id.tv_hot_title, item.getTitle());
        GlideUtils.loadImageUrl(mContext, item.getImgUrl(), helper.getView(R.id.iv_hot), R.drawable.gxy_jzgx_ic_image_default);
    }
}
