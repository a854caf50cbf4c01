/*
 * Binds each EduArticleEntity to one item_home_article row. The title goes straight to text, and
 * the picture is loaded from its url through GlideUtils with gxy_jzgx_ic_image_default passed as
 * the default picture.
 */
package com.fentedex.moudle_home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.moudle_home.R;
import com.fentedex.moudle_home.entity.EduArticleEntity;

/** The education articles: title and picture. */
public class HomeArticleAdapter extends BaseQuickAdapter<EduArticleEntity, BaseViewHolder> {

    public HomeArticleAdapter() {
        // Every row uses this one layout.
        super(R.layout.item_home_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, EduArticleEntity item) {
        helper.setText(R.id.tv_article_title, item.getTitle());
        GlideUtils.loadImageUrl(mContext, item.getImgUrl(), helper.getView(R.id.iv_article), R.drawable.gxy_jzgx_ic_image_default);
    }
}
