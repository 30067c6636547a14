/*
 * Shows an error or empty state (image, message, refresh text) on a white background and passes
 * taps on it to one listener set by the caller. init inflates the error view without attaching it.
 * The one-argument constructor attaches it, or onFinishInflate does when the layout comes from
 * XML, and it starts hidden with GONE. setErrorSet fills in the image and texts and makes the view
 * visible. The visibility setters then toggle single parts, and a tap reaches the caller only
 * after setonErrorClick has been called.
 */
package com.zenreren.onlinecloudclass.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;

public class EmptyLayout extends FrameLayout implements View.OnClickListener{
    View view;
    private Context context;
    private LinearLayout ll_error;
    private TextView tv_errorflag;
    private TextView tv_errorrefresh;
     private ImageView iv_errorimg;

     //加上空状态的点击统一事件
    private View.OnClickListener onclick;

    public EmptyLayout(Context context) {
        super(context);
        this.context=context;
        init();
        addView();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }
    public void init()
    {
        // Inflated with no parent, so nothing is attached here; onFinishInflate or the
        // one-argument constructor adds it to this layout.
        view = View.inflate(context, R.layout.baseframework_customview_error_view, null);
        ll_error=(LinearLayout)view.findViewById(R.id.lv_baseframework_error_view_error);
        iv_errorimg=(ImageView)view.findViewById(R.id.iv_baseframework_error_view_errorimg);
        tv_errorflag=(TextView)view.findViewById(R.id.tv_baseframework_error_view_errorflag);
        tv_errorrefresh=(TextView)view.findViewById(R.id.tv_baseframework_error_view_errorrefresh);

        setBackgroundColor(getResources().getColor(com.zenreren.ijkvideoviewlib.R.color.white));
        ll_error.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The guard stops the inflated view from being added twice, since adding a child that
        // already has a parent throws.
        if (view.getParent() == null)
            addView();
    }

    @Override
    public void onClick(View v) {
        // Only the error container is given this listener in init, so this id check matches taps
        // on it.
        if(v.getId() == R.id.lv_baseframework_error_view_error&&onclick!=null)
        {
            onclick.onClick(v);
        }
    }

    public void setonErrorClick(View.OnClickListener onclick)
    {
        this.onclick=onclick;
    }

    /**
     * 设置文字和图片
     */
    public void setErrorSet(int img,int flag,int refresh)
    {
         // A resource id of 0 means no text: it becomes an empty string and is not looked up. For
         // example, setErrorSet(img, 0, someStringId) clears the message and shows only the
         // refresh text.
         String flagText=(flag==0)?"":getResources().getString(flag);
        String refreshText=(refresh==0)?"":getResources().getString(refresh);
         setErrorSet(img,flagText,refreshText) ;

    }
    /**
     * 设置文字和图片
     */
    public void setErrorSet(int img,String flag,String refresh)
    {
        // Passing -1 keeps the current image.
        if(img!=-1)
         iv_errorimg.setImageResource(img);
        // Null texts become "", so both text fields are always overwritten and never keep old
        // text.
        flag=(flag==null)?"":flag;
        refresh=(refresh==null)?"":refresh;
        tv_errorflag.setText(flag);
        tv_errorrefresh.setText(refresh);

        // Every call shows the error view, even if setLlErrorVisiblity hid it before.
        view.setVisibility(View.VISIBLE);
    }
    public void setImgVisiblity(int visi)
    {
        iv_errorimg.setVisibility(visi);
    }
    public void setLlErrorVisiblity(int visi)
    {
        view.setVisibility(visi);
    }

    public void setErrorRefreshVisiblity(int visi)
    {
        tv_errorrefresh.setVisibility(visi);
    }

    public void setErrorFlagVisiblity(int visi)
    {
        tv_errorflag.setVisibility(visi);
    }

    private void addView() {
        addView(view);
        // Starts hidden, so setErrorSet or setLlErrorVisiblity must be called to show it.
        view.setVisibility(View.GONE);
        view.setBackgroundColor(Color.WHITE);
     }
}
