// Stands in for the joey helper library's load-more ListView.
package com.joey.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class JoeyListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadListener onLoadListener;
    private boolean loadable;
    private boolean firstLoadable;
    private boolean loading;

    public JoeyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoadable(boolean loadable) {
        this.loadable = loadable;
    }

    /**
     * Also loads when the first page shows its last row without any scrolling.
     */
    public void setFirstLoadable(boolean firstLoadable) {
        this.firstLoadable = firstLoadable;
    }

    public void onLoadMoreComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadListener != null && loadable && !loading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && (firstVisibleItem > 0 || firstLoadable)) {
            loading = true;
            onLoadListener.onLoadMore();
        }
    }

    public interface OnLoadListener {
        void onLoadMore();
    }
}
