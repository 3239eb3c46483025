/*
 * Supplies item spacing for a RecyclerView. getItemOffsets picks a rule by layout manager: grids
 * get span-aware insets, linear lists go through getLinearItemOffsets, and other managers get no
 * offsets. leftRight and topBottom are used directly as pixel offsets.
 */
package com.selrono.ninone.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 间距代码处理
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 左右 padding 值
     */
    private int leftRight;
    /**
     * 上下 padding 值
     */
    private int topBottom;

    public SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The grid check must come first because GridLayoutManager extends LinearLayoutManager; if
        // the order were reversed, grids would take the linear path.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int position = parent.getChildAdapterPosition(view);
            int spanCount = layoutManager.getSpanCount();
            if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                // 判断是否为第一排
                if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                    outRect.top = topBottom;
                }
                outRect.bottom = (topBottom);
                if (lp.getSpanSize() == spanCount) {// 如果占满一行, 两侧为 leftRight
                    outRect.left = (leftRight);
                    outRect.right = (leftRight);
                } else {// 如果不是占满一行,则通过算法算出两侧值
                    // The two side insets of a partial-span item add up to
                    // (spanCount+1)*leftRight/spanCount, so every cell shrinks by the same amount
                    // while the outer edges and the inner gaps each come to leftRight. E.g.
                    // spanCount 3, leftRight 30: spanIndex 0 gets 30/10, index 1 gets 20/20 and
                    // index 2 gets 10/30, leaving 30 at the edges and 10+20=30 between items. The
                    // int casts can shift a pixel.
                    outRect.left = (int) (((spanCount - lp.getSpanIndex()) / (float) spanCount) * leftRight);
                    outRect.right = (int) ((spanCount + 1) * leftRight / (float) spanCount - outRect.left);
                }
            } else {// 水平
                //  是否为首列
                if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                    outRect.left = (leftRight);
                }
                outRect.right = (leftRight);
                if (lp.getSpanSize() == spanCount) {// 如果占满一列, 两侧为 topBottom
                    outRect.top = (topBottom);
                    outRect.bottom = (topBottom);
                } else {// 如果不是占满一列,则通过算法算出两侧值
                    outRect.top = (int) (((spanCount - lp.getSpanIndex()) / (float) spanCount) * topBottom);
                    outRect.bottom = (int) ((spanCount + 1) * topBottom / (float) spanCount - outRect.top);
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            getLinearItemOffsets(outRect, view, parent, state);
        }

    }

    private void getLinearItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {

            // Every item gets a top inset and only the last adapter item also gets a bottom inset,
            // so the list ends with the same gap it starts with.
            if (parent.getChildAdapterPosition(view) == (layoutManager.getItemCount() - 1)) {
                outRect.bottom = topBottom;
            }

            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {
            // In the horizontal case every item gets a left inset and only the last one adds a
            // right inset.
            if (parent.getChildAdapterPosition(view) == (layoutManager.getItemCount() - 1)) {
                outRect.right = leftRight;
            }

            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }

    private void getGridItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int count = layoutManager.getItemCount();
        int lastLineCount = count % layoutManager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);


        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            if ((position + 1) % layoutManager.getSpanCount() == 0) {
                outRect.right = leftRight;
            }

            outRect.top = topBottom;
            outRect.left = leftRight;
        } else {
            if (lastLineCount == 0 && position > (count - layoutManager.getSpanCount() - 1)) {
                outRect.right = leftRight;
            } else if (lastLineCount != 0 && position > (count - lastLineCount - 1)) {
                outRect.right = leftRight;
            }


            outRect.top = topBottom;
            outRect.left = leftRight;
        }
    }
}
