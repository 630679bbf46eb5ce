/*
 * Builds a white top bar from lay_tab_bar: a TabLayout and an optional right icon, padded at the
 * top by the status bar height. bind ties the TabLayout to a ViewPager and gives each tab an
 * inflated tab_item view. A shared listener then recolours titles as the selection moves.
 * onMeasure fixes the height to match the added padding.
 */
package com.ralvovo.ileyunlibrary.widget.widget.tab;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvovo.ileyunlibrary.R;
import com.ralvovo.ileyunlibrary.util.TDevice;
import com.ralvovo.ileyunlibrary.util.UiUtil;

/**
 * 顶部标签栏，包含TabLayout和一个右侧图标
 * 此view会在顶部留出状态栏的高度
 */
public class TabBar extends FrameLayout {

    private ImageView mRightIcon;
    protected TabLayout tabLayout ;
    private Context context;
    /**
     * Count label of the tab at position 2, captured while bind builds the tab views; null before
     * bind or when there are fewer than three tabs.
     */
    private TextView mTextCount;

    public TabBar(Context context) {
        super(context);
        this.context = context ;
        init( null, 0, 0);
    }


    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        init(attrs, 0, 0);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context ;
        init( attrs, defStyleAttr, 0);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init( attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Status bar height in pixels, cached for all instances; 0 means it has not been looked up
     * yet.
     */
    private static int EXT_PADDING_TOP ;
    /**
     * Reads the status_bar_height id from the platform's internal dimen class by reflection and
     * converts it with res. On any exception it returns 25dp via TDevice.dp2px without caching it,
     * so the next call tries reflection again.
     */
    public static int getExtPaddingTop(Context context, Resources res) {
        if (EXT_PADDING_TOP > 0) {
            return EXT_PADDING_TOP;
        }else {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                java.lang.reflect.Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                return EXT_PADDING_TOP = res.getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
                return (int) TDevice.dp2px(context,25);
            }
        }
    }

    private void init( AttributeSet attrs, int defStyle, int defStyleRes) {

        Context context = getContext() ;
        // Inflates into this view first, since the TabLayout and icon lookups below come from this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.lay_tab_bar,this,true) ;
        tabLayout = findViewById(R.id.tab_bar);
        mRightIcon = findViewById( R.id.class_msg_img ) ;
        // Built from code, with no attributes, the icon is hidden; from XML the sIcon drawable is
        // used, which is null when the attribute is absent.
        if (attrs != null){
            // Load attributes
            final TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.SearchBar, defStyle, defStyleRes);
            try {
                //设置右边图片
                Drawable rightIcon = a.getDrawable(R.styleable.SearchBar_sIcon) ;
                a.recycle();
                mRightIcon.setImageDrawable(rightIcon);
            }catch (Exception e){
            }


        }else {
            mRightIcon.setVisibility(GONE);
        }

        setBackgroundColor(getResources().getColor(R.color.white));
        // Adds the status bar height on top of any existing top padding so the tabs sit below it;
        // onMeasure counts the same amount.
        setPadding(getPaddingLeft(),getPaddingTop() + UiUtil.getStatusBarHeight(getContext()) ,getPaddingRight(),getPaddingBottom()) ;
    }


    public void  setRightIcon(int rightIconResId){
        // An id of 0 hides the icon; any other id sets and shows it.
        if (rightIconResId == 0){
            mRightIcon.setVisibility(View.GONE);
        }else {
            mRightIcon.setImageResource(rightIconResId);
            mRightIcon.setVisibility(View.VISIBLE);
        }
    }

    public void bind(ViewPager viewPager){
        if (tabLayout != null) {
            // Passing false stops the TabLayout from rebuilding its tabs when the adapter changes,
            // so the custom views set below are kept and new pages do not appear on their own.
            tabLayout.setupWithViewPager(viewPager ,false);
            for (int i = 0 ; i < tabLayout.getTabCount() ; i++){
                if (tabLayout.getTabAt( i) != null){
                    tabLayout.getTabAt( i).setCustomView(getTabView(i , viewPager));
                }
            }
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.addOnTabSelectedListener(tabStyle);
        }
    }

    /** Restyles the tabs as the selection moves: the selected one in the theme colour and bold. */
    private final TabLayout.OnTabSelectedListener tabStyle = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            setTabStyle(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setTabStyle(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private void setTabStyle(TabLayout.Tab tab, boolean selected) {
        // Tabs without a custom view are left unstyled.
        if (tab.getCustomView() == null) {
            return;
        }
        TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
        textView.setTextColor(getResources().getColor(selected ? R.color.main_theme : R.color.library_text_main));
        textView.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
    }


    private View getTabView(int position , ViewPager viewPager) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item, null);
        TextView textView = view.findViewById(R.id.tv_title);
        TextView tvCount = view.findViewById(R.id.tv_count);
        // Only the page that is current at bind time starts bold in the theme colour; the others
        // keep the layout's style until the listener restyles them.
        if(position==viewPager.getCurrentItem()){
            textView.setTextColor(getResources().getColor(R.color.main_theme));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if(position==2){
            mTextCount = tvCount;
        }
        // The pager must already have an adapter; its getPageTitle supplies the text.
        textView.setText(viewPager.getAdapter().getPageTitle(position));


        return view;
    }


    public void setIconOnClickListener(OnClickListener onClickListener){
        mRightIcon.setOnClickListener(onClickListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec and forces exactly 36dp plus the status bar height. For
        // example, density 2.0 and a 50px status bar give 72 + 50 = 122px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (36 * getResources().getDisplayMetrics().density +
                UiUtil.getStatusBarHeight(getContext())), MeasureSpec.EXACTLY));
    }

}
