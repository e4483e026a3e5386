package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's TabLayout (used by AnalysisActivity): a plain tab strip, a
 * LinearLayout of TextViews, one per page of the ViewPager's adapter (getPageTitle). A tap selects
 * the page, swipes move the selection, and the selected tab shows its text and an underline in
 * the selected colour.
 */
public class TabLayout extends LinearLayout {

    private ViewPager viewPager;
    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int indicatorColor = Color.BLACK;
    private final Paint indicatorPaint = new Paint();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // 按适配器的页面建立标签,点击切换页面,滑动时跟随
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = dp(10);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The tab selection and underline change only when a page is selected, not while a swipe
        // is under way; the library's TabLayout moves its indicator along with the scroll offset.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        updateTabs();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        normalTextColor = normalColor;
        selectedTextColor = selectedColor;
        updateTabs();
    }

    private void updateTabs() {
        int selected = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? selectedTextColor : normalTextColor);
        }
        invalidate();
    }

    // 在选中的标签下方画指示条
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (viewPager == null || viewPager.getCurrentItem() >= getChildCount()) {
            return;
        }
        View tab = getChildAt(viewPager.getCurrentItem());
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), indicatorPaint);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
