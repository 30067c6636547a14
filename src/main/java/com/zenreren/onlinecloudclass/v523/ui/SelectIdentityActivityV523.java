/*
 * Lets the user pick one of their roles and, once a row is tapped, stores its code in the shared
 * ConstDefine.CurrentIdentityCode and switches to the matching main screen. onCreate loads the
 * layout, registers IdentityItemViewBinderV523 for IdentityV523 rows in a MultiTypeAdapter, and
 * then fills the row list from the shared ConstDefine.IdentityCodeList. Apart from the title,
 * which just finishes, the row click callback is the way out of this screen.
 */
package com.zenreren.onlinecloudclass.v523.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.base.authentication.utils.LGActivityTack;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.v523.MainActivityHeadMasterV523;
import com.zenreren.onlinecloudclass.v523.MainActivityV523;
import com.zenreren.onlinecloudclass.v523.adapter.IdentityItemViewBinderV523;
import com.zenreren.onlinecloudclass.v523.bean.IdentityV523;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SelectIdentityActivityV523 extends FrameWorkBaseActivity {


    private TextView tv_titile;
    private RecyclerView rv_list;

    private Items mSubjectsItems;
    private MultiTypeAdapter mSubjectsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RemoveToolbar();

        setContentView(R.layout.activity_select_identity_v523);


        initView();
        // The title uses a font loaded from the app's assets; initView must run first, or
        // tv_titile would still be null here.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/PingFang_SC.ttf");
        tv_titile.setTypeface(mTypeface);

        tv_titile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        IdentityItemViewBinderV523 pItemViewBinder = new IdentityItemViewBinderV523(new IdentityItemViewBinderV523.OnClickListener() {
            @Override
            public void onClick(IdentityV523 data) {
                // The chosen code is written to the shared field before any navigation, so the
                // screen started next can read which role was picked.
                ConstDefine.CurrentIdentityCode = data.getCode();

                // IC0012 is the one code that leads to MainActivityHeadMasterV523; every other
                // code leads to MainActivityV523, including a code that matches neither toast
                // branch.
                if (ConstDefine.CurrentIdentityCode.equals("IC0012")) {

                    ToastUtils.showShort("你选择了班主任");


                    // Each branch calls popUntilActivity with the other main screen's class, then
                    // starts its own screen, disables the transition animation and closes this
                    // picker, in that order.
                    LGActivityTack.getInstanse().popUntilActivity(MainActivityV523.class);
                    startActivity(new Intent(SelectIdentityActivityV523.this, MainActivityHeadMasterV523.class));
                    overridePendingTransition(0, 0);
                    finish();


                } else {
                    if (ConstDefine.CurrentIdentityCode.equals("IC0010")) {
                        ToastUtils.showShort("你选择了校领导");
                    } else if (ConstDefine.CurrentIdentityCode.equals("IC0011")) {
                        ToastUtils.showShort("你选择了任课老师");
                    }
                    LGActivityTack.getInstanse().popUntilActivity(MainActivityHeadMasterV523.class);
                    startActivity(new Intent(SelectIdentityActivityV523.this, MainActivityV523.class));
                    overridePendingTransition(0, 0);
                    finish();
                }


            }
        });

        mSubjectsAdapter.register(IdentityV523.class, pItemViewBinder);
        // The adapter is given the same Items instance that the rows below are added to, so
        // setItems does not need to be called again.
        mSubjectsAdapter.setItems(mSubjectsItems);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mSubjectsAdapter);

        // Rows are added only when at least two of the three codes are present, always in the
        // order IC0010, IC0012, IC0011. For example, a list holding IC0010 and IC0011 gives two
        // rows. IC0010 alone, or IC0012 or IC0011 alone, leaves the list empty.
        if (ConstDefine.IdentityCodeList.contains("IC0010")) {//校领导

            if (ConstDefine.IdentityCodeList.contains("IC0012")
                    && ConstDefine.IdentityCodeList.contains("IC0011")) {//有班主任和任课
                mSubjectsItems.add(new IdentityV523("IC0010"));
                mSubjectsItems.add(new IdentityV523("IC0012"));
                mSubjectsItems.add(new IdentityV523("IC0011"));
            } else if (ConstDefine.IdentityCodeList.contains("IC0012")
                    && !ConstDefine.IdentityCodeList.contains("IC0011")) {//有班主任无任课
                mSubjectsItems.add(new IdentityV523("IC0010"));
                mSubjectsItems.add(new IdentityV523("IC0012"));
            } else if (!ConstDefine.IdentityCodeList.contains("IC0012")
                    && ConstDefine.IdentityCodeList.contains("IC0011")) {//有任课无班主任
                mSubjectsItems.add(new IdentityV523("IC0010"));
                mSubjectsItems.add(new IdentityV523("IC0011"));

            }


        } else {

            if (ConstDefine.IdentityCodeList.contains("IC0012")
                    && ConstDefine.IdentityCodeList.contains("IC0011")) {//有班主任和任课
                mSubjectsItems.add(new IdentityV523("IC0012"));
                mSubjectsItems.add(new IdentityV523("IC0011"));
            }

        }

    }


    private void initView() {

        tv_titile = (TextView) findViewById(R.id.tv_titile);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);


    }

    /**
     * Opens the picker from any activity without extras, because the choices are read from
     * ConstDefine.
     */
    public static void enterIn(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, SelectIdentityActivityV523.class));
    }
}
