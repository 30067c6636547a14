/*
 * Arranges image thumbnails in a grid and opens a full-screen swipeable preview when one is
 * tapped. setImageUrls replaces the children with one SketchImageView per URL. onMeasure then
 * picks the column count and a shared cell size from the child count and width, and onLayout
 * places each child by its index. The preview PopupWindow, its pager and its adapter are built on
 * the first tap and dropped on dismiss, so only one preview is open at a time and each later tap
 * builds a fresh one.
 */
package com.zenreren.themetalk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.themetalk.R;
import com.zenreren.themetalk.adapter.MyImageAdapter;
import com.zenreren.themetalk.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;

/**
 * @description: 九宫格图片预览
 */
public class FriendsCircleImageLayout extends ViewGroup {

    private final static String TAG = "FriendsCircleImageLayou";

    /**
     * Gap between cells in dp; the constructor converts it to pixels in mSpacing.
     */
    private final float DEFAULT_SPACING = 2.5f;// dp
    /**
     * Share of the width a lone image may take; a width of 1080 px gives 833 px after truncation.
     */
    private final float MAX_WIDTH_PERCENTAGE = 0.7714286f;

    private Context mContext;
    /**
     * Recomputed by every onMeasure from the child count, then used by onLayout and
     * getDesiredHeight.
     */
    private int mColumnCount;

    private int mItemWidth;// childView的宽度
    private int mItemHeight;// childView的高度

    private float mSpacing;
    /**
     * Width divided by height for each cell. setImageUrls resets it to 1, so cells are square
     * unless setItemAspectRatio is called after that.
     */
    private float mItemAspectRatio;

    //图片预览
    private PopupWindow mPopupWindow;

    private ImageShowViewPager mViewPager;//View Pager
    private TextView tvcount;//预览页数统计
    /**
     * Pager adapter of the open preview; the dismiss listener sets it back to null.
     */
    private MyImageAdapter madapter;

    private View parentview = null;


    public FriendsCircleImageLayout(Context context) {
        this(context, null);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;


        // With a display density of 3 this gives 7.5 px.
        mSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SPACING, context.getResources().getDisplayMetrics());

    }

    /**
     * A single child gets up to MAX_WIDTH_PERCENTAGE of the width. Otherwise every child gets one
     * size, a third of the content width less two spacings, in 2 columns for up to 4 children and
     * 3 for more, with height set by the aspect ratio. For example, a width of 1080, no padding
     * and 7.5 px spacing gives (1080 - 15) / 3 = 355 px cells.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (childCount == 1) {
            mColumnCount = 1;
            int maxWidth = (int) (width * MAX_WIDTH_PERCENTAGE);
            if (mItemAspectRatio < 1) {
                mItemHeight = maxWidth;
                mItemWidth = (int) (mItemHeight * mItemAspectRatio);
            } else {
                mItemWidth = maxWidth;
                mItemHeight = (int) (mItemWidth / mItemAspectRatio);
            }
        } else {
            if (childCount <= 4) {
                mColumnCount = 2;
            } else {
                mColumnCount = 3;
            }
            mItemWidth = (int) ((width - getPaddingLeft() - getPaddingRight() - mSpacing * 2) / 3f);
            mItemHeight = (int) (mItemWidth / mItemAspectRatio);
        }
        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            LayoutParams params = v.getLayoutParams();
            params.width = mItemWidth;
            params.height = mItemHeight;
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
        }

        // When the parent does not fix the height, the grid's own height replaces the spec so the
        // view wraps its rows.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getDesiredHeight(mItemHeight),
                    MeasureSpec.EXACTLY);
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getDesiredWidth(mItemWidth),
                    MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void initPopuwindow() {
        // The popup fills the screen and is focusable (last constructor argument), so it takes key
        // and touch input while shown.
        View contentview = LayoutInflater.from(mContext).inflate(R.layout.popu_image_preview, null, false);
        mPopupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//点击外部退出

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        // With clipping off, the popup may extend past the screen edges.
        mPopupWindow.setClippingEnabled(false);

        //初始化控件
        mViewPager = contentview.findViewById(R.id.view_image_pager);
        tvcount = contentview.findViewById(R.id.tv_preview_count);


        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing both lets the next thumbnail tap rebuild the preview from scratch.
                mPopupWindow = null;
                madapter = null;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The counter is one-based, so the third page of five reads 3/5. It relies on
                // madapter being assigned right after this setup.
                tvcount.setText((position+1)+"/"+madapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void measureChild(View child, int widthMeasureSpec, int heightMeasureSpec) {
        // onMeasure has already written the cell size into the child's layout params, so these
        // specs come out exact for that size.
        LayoutParams lp = child.getLayoutParams();
        int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
                + getPaddingRight(), lp.width);
        int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingLeft()
                + getPaddingRight(), lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Height of all rows of cells plus padding, used only when the parent leaves the height open.
     */
    private int getDesiredHeight(int itemHeight) {
        int desired = getPaddingTop() + getPaddingBottom();
        int childCount = getChildCount();
        if (childCount > 0) {
            // line is the number of gaps between rows. With 7 children in 3 columns and 355 px
            // cells, that is 2 gaps: 3 × 355 + 2 × 7.5 = 1080. The float sum is truncated by the
            // compound assignment.
            int line = (childCount - 1) / mColumnCount;
            desired += (line + 1) * itemHeight + line * mSpacing;
        }
        return desired;
    }

    /**
     * Width as if all children sat in one row with spacing between them; for one 833 px image this
     * is 833 plus padding.
     */
    private int getDesiredWidth(int itemWidth) {
        int desired = getPaddingLeft() + getPaddingRight();
        int childCount = getChildCount();
        if (childCount > 0) {
            if (childCount < mColumnCount) {
                desired += itemWidth * childCount + mSpacing * (childCount - 1);
            } else {
                desired += itemWidth * childCount + mSpacing * (childCount - 1);
            }
        }
        return desired;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            // Children are placed row by row. With 3 columns, child 4 is row 1, column 1, so its
            // left is padding + 1 × (7.5 + 355) = 362 px after truncation.
            int columnCount = i % mColumnCount;
            int rowCount = i / mColumnCount;
            int left = (int) (getPaddingLeft() + columnCount * (mSpacing + mItemWidth));
            int top = (int) (getPaddingTop() + rowCount * (mSpacing + mItemHeight));
            v.layout(left, top, left + mItemWidth, top + mItemHeight);
        }
    }

    public void setImageUrls(final List<String> imageUrls) {
        // Clearing first stops repeated binds from a recycling list from stacking old thumbnails.
        this.removeAllViews();

        mItemAspectRatio = 1f;
        List<View> toShow = new ArrayList<>();

        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            Log.i(TAG, "setImageUrls: " + imageUrls.get(i));

            url = imageUrls.get(i);
            // Splits at the last slash: name is the file name, and prix is the path up to and
            // including that slash.
            String name = url.substring(url.lastIndexOf("/") +1,url.length());
            String prix = url.substring(0, url.lastIndexOf("/") +1);
            String encode ;



            // 文件名含中文或空格时整体编码，否则只编码路径部分
            if(isContainChinese(name)||name.contains(" ")){
                encode = ToolUtil.transEncodeUrl(url);
            } else{

                // For a path ending in photos/cat.png, only the part up to photos/ goes through
                // transEncodeUrl, and cat.png is appended unchanged.
                encode = ToolUtil.transEncodeUrl(prix)+name;
            }



            SketchImageView childView = new SketchImageView(mContext);
            // Shows talk_image_load until the image arrives and talk_image_error if loading fails.
            Sketch.with(mContext).display(encode, childView)
                    .loadingImage(R.drawable.talk_image_load)
                    .errorImage(R.drawable.talk_image_error)
                    .commit();
            childView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(childView);
            toShow.add(childView);

            // The tag holds the child's index; the tap handler reads it to pick the counter text
            // and the starting page.
            childView.setTag(i);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.i(TAG, "onClick: ");
                    // Taps are ignored while a preview is open, because only the dismiss listener
                    // clears the popup reference.
                    if (mPopupWindow == null) {
                        initPopuwindow();
                        // The pager gets the original URL list, not the encoded strings used for
                        // the thumbnails, along with the popup itself.
                        madapter = new MyImageAdapter(imageUrls, getContext(), mPopupWindow);
                        mViewPager.setAdapter(madapter);

                        if (parentview == null) {

                            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                        } else {
                            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                        }


                        // Tapping the third of five thumbnails shows 3/5 and opens page index 2.
                        tvcount.setText((int)(childView.getTag()) + 1 + "/" + madapter.getCount());
                        mViewPager.setCurrentItem((int) childView.getTag());

                    }

                }
            });
        }
    }

    /**
     * Returns true when any character falls in the CJK ideograph range U+4E00 to U+9FA5.
     */
    private boolean isContainChinese(String str) {

        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    private void showPopuwindow(View v) {
        if (Build.VERSION.SDK_INT <= 24) {
            mPopupWindow.showAsDropDown(v);

        }

    }


    /**
     * 设置上级容器
     *
     * @param parentview
     */
    public void setParentView(View parentview) {
        this.parentview = parentview;
    }


    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    /**
     * onMeasure overwrites this from the child count, so the value set here lasts only until the
     * next measure pass.
     */
    public void setColumnCount(int columnCount) {
        this.mColumnCount = columnCount;
        invalidate();
    }

    public float getSpacing() {
        return mSpacing;
    }

    /**
     * Takes pixels, unlike DEFAULT_SPACING, which is in dp.
     */
    public void setSpacing(float spacing) {
        this.mSpacing = spacing;
        invalidate();
    }

    public float getItemAspectRatio() {
        return mItemAspectRatio;
    }

    /**
     * Lasts until the next setImageUrls call, which resets it to 1.
     */
    public void setItemAspectRatio(float itemAspectRatio) {
        mItemAspectRatio = itemAspectRatio;
    }
}
