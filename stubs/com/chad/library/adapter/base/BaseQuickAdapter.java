/*
 * Unlike the library's 2.x adapter, this stub has no header or footer views, no load-more view and
 * no item animations. getItemCount counts only the data rows, or the single empty-view row.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a RecyclerView adapter that inflates
 * one layout per item and hands each row to {@link #convert}. It keeps the data list, reports item and
 * item-child clicks, shows an empty view while the list is empty, and asks for more data when the
 * list is scrolled to its end while load-more is enabled and not ended.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoading;
    private boolean mLoadEnd;
    private boolean mLoadFailed;
    private View mEmptyView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadEnd = false;
        mLoadFailed = false;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(mData.size() - 1);
        }
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    /**
     * An out-of-range position is ignored here. The library's 2.x remove passes it straight to
     * List.remove, which throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * Watches the list: each time it is laid out or scrolled and its last row is reached, the
     * listener is asked for more, once, until loadMoreComplete/loadMoreFail/loadMoreEnd is called.
     * After loadMoreFail only a real scroll towards the end asks again.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.mLoadMoreListener = listener;
        // The library asks for more while binding a row near the end, and retries after a failure
        // when its load-more view is tapped. This stub instead checks on scroll that
        // canScrollVertically(1) is false.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView rv, int dx, int dy) {
                if (mLoadMoreListener == null || mLoading || mLoadEnd || mData.isEmpty()) {
                    return;
                }
                if (mLoadFailed && dy <= 0) {
                    return;
                }
                if (rv.getAdapter() == null || rv.canScrollVertically(1)) {
                    return;
                }
                mLoading = true;
                mLoadFailed = false;
                // Posted: the listener may change the data, which is not allowed during a layout pass.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadMoreListener != null) {
                            mLoadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
            }
        });
    }

    public void loadMoreComplete() {
        mLoading = false;
        mLoadFailed = false;
    }

    public void loadMoreFail() {
        mLoading = false;
        mLoadFailed = true;
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** There is no load-more footer here, so gone changes nothing beyond ending load-more. */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadEnd = true;
    }

    private boolean showsEmptyView() {
        return mEmptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW) {
            FrameLayout box = new FrameLayout(mContext);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            box.addView(mEmptyView);
            return (K) new BaseViewHolder(box);
        }
        View itemView = mLayoutInflater.inflate(mLayoutResId, parent, false);
        // The holder is always a plain BaseViewHolder cast to K, whereas the library creates the K
        // subclass named in the adapter's type. Here a subclass K fails with ClassCastException
        // wherever the holder is used as that subclass.
        final K holder = (K) new BaseViewHolder(itemView);
        holder.setAdapter(this);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, mData.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
