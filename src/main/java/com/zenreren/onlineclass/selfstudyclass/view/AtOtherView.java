/*
 * Wraps a RecyclerView of group members in an overlay that stays hidden until it has members to
 * show. setDataList replaces the shared item list and shows or hides the overlay; the item
 * binder's tap hides the overlay before passing the chosen member on, while the cancel button and
 * a tap on the inflated root view only hide it.
 */
package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.adapter.AtOtherViewItemBinder;
import com.zenreren.onlineclass.selfstudyclass.bean.MemberResult;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Member picker for an @-mention. setDataList shows the group members; a tap on one hands it to
 * the callback and closes the picker, as do the cancel button and a tap beside the list.
 */
public class AtOtherView extends FrameLayout {

    public interface Callback {
        void onClickItem(MemberResult.DataDTO.UserListDTO userModel);
    }

    private final Items mItems = new Items();
    private final MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    private Callback callback;

    public AtOtherView(Context context) {
        this(context, null);
    }

    public AtOtherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtOtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, then added by hand, so the root takes layout params
        // generated by this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_at_other, this, false);
        addView(view);
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        mAdapter.register(MemberResult.DataDTO.UserListDTO.class, new AtOtherViewItemBinder(context, new AtOtherViewItemBinder.Callback() {
            @Override
            public void onClickItem(MemberResult.DataDTO.UserListDTO userListDTO) {
                // Hides before calling back, so a host that shows the picker again from inside
                // onClickItem is not hidden afterwards.
                setVisibility(GONE);
                if (callback != null) {
                    callback.onClickItem(userListDTO);
                }
            }
        }));
        // The adapter holds mItems itself, so setDataList changes that list in place and only has
        // to notify.
        mAdapter.setItems(mItems);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);
        OnClickListener close = new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        };
        tv_cancel.setOnClickListener(close);
        // A tap that reaches the root view itself, rather than a child that handles it, closes the
        // picker without picking anyone, as cancel does.
        view.setOnClickListener(close);
        // Hidden until setDataList receives a non-empty list.
        setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Shows the picker with these members. An empty list shows nothing.
     */
    public void setDataList(List<MemberResult.DataDTO.UserListDTO> list) {
        // Example: null or an empty list leaves mItems empty, so the picker is hidden; three
        // members fill three rows and make it visible.
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        setVisibility(mItems.isEmpty() ? GONE : VISIBLE);
    }
}
