// Stand-in written for this project: replaces FlycoTabLayout's SlidingTabLayout (support ViewPager).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one TextView per page of a ViewPager, titled by the adapter's page
 * titles. A tap selects the page; the current page's tab is coloured and underlined. A small dot
 * can be shown on a tab ({@link #showDot}, {@link #hideMsg}, {@link #setMsgMargin}).
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED   = 0xFF2196F3;
    private static final int COLOR_UNSELECTED = 0xFF666666;
    private static final int COLOR_DOT        = 0xFFF44336;

    private final LinearLayout mTabsContainer;
    private final Paint        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager          mViewPager;
    private int                mCurrentTab;
    private float              mTabPadding;

    /** dot state per tab position, kept across rebuilds */
    private final SparseBooleanArray mDotShown   = new SparseBooleanArray();
    private final SparseArray<float[]> mDotMargins = new SparseArray<>();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In this stub the constructor reads none of FlycoTabLayout's tl_ attributes from XML.
     * Colours, indicator height, text size and tab padding stay at the fixed values set here and
     * above. The library's SlidingTabLayout takes them from its styleable attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabPadding = dp(20);
        mIndicatorPaint.setColor(COLOR_SELECTED);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's current adapter. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            invalidate();
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            mTabsContainer.addView(createTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection();
    }

    /** Horizontal padding of each tab, in dp. */
    public void setTabPadding(float tabPadding) {
        mTabPadding = dp(tabPadding);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TabView tab = (TabView) mTabsContainer.getChildAt(i);
            tab.title.setPadding((int) mTabPadding, tab.title.getPaddingTop(), (int) mTabPadding,
                    tab.title.getPaddingBottom());
        }
    }

    /** Shows a small dot on the tab. */
    public void showDot(int position) {
        mDotShown.put(position, true);
        TabView tab = tabAt(position);
        if (tab != null) {
            tab.dot.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the tab's dot. */
    public void hideMsg(int position) {
        mDotShown.put(position, false);
        TabView tab = tabAt(position);
        if (tab != null) {
            tab.dot.setVisibility(View.GONE);
        }
    }

    /** Moves the tab's dot: leftPadding dp right of the title's end, bottomPadding dp above its top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        mDotMargins.put(position, new float[] { dp(leftPadding), dp(bottomPadding) });
        TabView tab = tabAt(position);
        if (tab != null) {
            tab.requestLayout();
        }
    }

    /**
     * This method is empty in this stub, so the underline and the scroll position change only when
     * onPageSelected fires. The library's SlidingTabLayout moves them along with the swipe offset
     * while the page is being dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || isInEditMode()) {
            return;
        }
        float height = dp(2);
        float left = mTabsContainer.getLeft() + tab.getLeft();
        float right = mTabsContainer.getLeft() + tab.getRight();
        canvas.drawRect(left, getHeight() - height, right, getHeight(), mIndicatorPaint);
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TabView tab = (TabView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        final View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    int target = current.getLeft() - (getWidth() - current.getWidth()) / 2;
                    smoothScrollTo(Math.max(0, target), 0);
                }
            });
        }
        invalidate();
    }

    private TabView tabAt(int position) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return null;
        }
        return (TabView) mTabsContainer.getChildAt(position);
    }

    private TabView createTab(final int position, CharSequence title) {
        TabView tab = new TabView(getContext(), position);
        tab.title.setText(title);
        tab.dot.setVisibility(mDotShown.get(position) ? View.VISIBLE : View.GONE);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null && mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        return tab;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** One tab: its title and the dot, which is placed next to the title's top right corner. */
    private class TabView extends FrameLayout {

        final TextView title;
        final View     dot;
        final int      position;

        TabView(Context context, int position) {
            super(context);
            this.position = position;
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int vertical = (int) dp(10);
            title.setPadding((int) mTabPadding, vertical, (int) mTabPadding, vertical);
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(COLOR_DOT);
            dot.setBackgroundDrawable(shape);
            int size = (int) dp(6);
            addView(dot, new LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            float[] margins = mDotMargins.get(position);
            int size = dot.getMeasuredWidth();
            int textRight = title.getRight() - title.getPaddingRight();
            int textTop = title.getTop() + title.getPaddingTop();
            int x = textRight + (margins == null ? 0 : (int) margins[0]);
            int y = textTop - size / 2 - (margins == null ? 0 : (int) margins[1]);
            x = Math.max(0, Math.min(x, getWidth() - size));
            y = Math.max(0, Math.min(y, getHeight() - size));
            dot.layout(x, y, x + size, y + size);
        }
    }
}
