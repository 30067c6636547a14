/*
 * Builds the drawer in onCreateView. It inflates the layout, creates the view binding, pairs the
 * two resource arrays into menu rows, attaches a CommonAdapter and a click handler, and calls inti
 * to show the current user. inti reads CurrentUser's static fields and starts a VIP query whose
 * callback only toggles the crown. sildeOnClick handles the header and the logout entry. Logout
 * asks for confirmation, calls LoginOperate.logOut and, on success, clears the VIP flag and opens
 * login with callbacks that refresh MainActivity or exit. onDestroyView unbinds.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.base.ExitBack;
import com.zenreren.base.authentication.utils.LGActivityTack;
import com.zenreren.base.authentication.base.LoginBack;
import com.zenreren.base.authentication.base.LoginOperate;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.AttentionActivity;
import com.zenreren.onlinecloudclass.basic.activities.CollectActivity;
import com.zenreren.onlinecloudclass.basic.activities.FileDownloadActivity;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity;
import com.zenreren.onlinecloudclass.basic.activities.SlidSettingActivity;
import com.zenreren.onlinecloudclass.basic.activities.TrackActivity;
import com.zenreren.onlinecloudclass.basic.adapter.CommonAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.CommonViewHolder;
import com.zenreren.onlinecloudclass.basic.bean.SlidModuleBean;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.view.CircularImageView;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.useraccount.userinfosetting.base.Personalset;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.Unbinder;

/**
 * Side drawer of the old MainActivity: the user's photo, name and class (with a crown for VIP
 * members), a menu list (collect, attention, history, downloads, settings) and a logout entry.
 */
public class SlideFragment extends FrameWorkBaseFragment {

    FrameLayout mHeadViewParent;
    CircularImageView mHeadView;
    TextView mNickname;
    TextView mClassNmae;
    ListView mListview;
    TextView mLogOut;
    ImageView mHuangGuan;

    /**
     * Set to null in onDestroyView after unbinding, so the check there never unbinds twice.
     */
    private Unbinder mUnbinder;
    /**
     * Cleared and refilled on each onCreateView, so recreating the view does not duplicate rows.
     */
    private final List<SlidModuleBean> mMenuList = new ArrayList<>();

    /**
     * Menu targets, in the order of the arrays baseframework_slide_menu_txtlist / imglist.
     */
    private static final Class<?>[] MENU_TARGETS = {CollectActivity.class, AttentionActivity.class,
            TrackActivity.class, FileDownloadActivity.class, SlidSettingActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's return value is ignored; this fragment's own inflated layout is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.baseframework_fragment_basic_slidemenu, container, false);
        mUnbinder = new SlideFragment_ViewBinding(this, view);

        String[] texts = getResources().getStringArray(R.array.baseframework_slide_menu_txtlist);
        TypedArray imgs = getResources().obtainTypedArray(R.array.baseframework_slide_menu_imglist);
        mMenuList.clear();
        // Stops at the shorter array. For example, 5 texts and 4 icons give 4 rows.
        for (int i = 0; i < texts.length && i < imgs.length(); i++) {
            mMenuList.add(new SlidModuleBean(imgs.getResourceId(i, 0), texts[i]));
        }
        // A TypedArray must be recycled after use; the ids were already copied into the beans.
        imgs.recycle();
        mListview.setAdapter(new CommonAdapter<SlidModuleBean>(getContext(), R.layout.baseframework_item_slide_meun, mMenuList) {
            @Override
            protected void fillItemData(CommonViewHolder holder, int position, SlidModuleBean item) {
                TextView tv = holder.getContentView().findViewById(R.id.tv_baseframework_item_slide_meun);
                tv.setText(item.getModuleName());
                // getModuleId holds a drawable id, so the drawable is looked up on every bind.
                // setCompoundDrawables draws nothing without bounds, hence setBounds to the
                // minimum size.
                Drawable icon = getResources().getDrawable(item.getModuleId());
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tv.setCompoundDrawables(icon, null, null, null);
                // The padding is in pixels, not dp, so the gap varies with screen density.
                tv.setCompoundDrawablePadding(20);
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map to MENU_TARGETS by index. A row past its five entries, for example
                // position 5 when there are six strings, does nothing.
                if (position < MENU_TARGETS.length) {
                    startActivityByClass(MENU_TARGETS[position]);
                }
            }
        });
        inti();
        return view;
    }

    /**
     * 刷新头像、姓名、班级与VIP标识
     */
    public void inti() {
        // Returns early when called while the views are not available, for example before
        // onCreateView.
        if (mNickname == null) {
            return;
        }
        if (!TextUtils.isEmpty(CurrentUser.PhotoPath)) {
            // The timestamp query makes the URL differ on each call, so a cached copy of an older
            // photo is not reused.
            Glide.with(this).load(CurrentUser.PhotoPath + "?t=" + Calendar.getInstance().getTimeInMillis()).into(mHeadView);
        }
        mNickname.setText(CurrentUser.UserName);
        mClassNmae.setText(CurrentUser.GroupName);
        // The crown is hidden first and shown only once the query reports VIP, so no crown from a
        // previous state shows while the query runs.
        mHuangGuan.setVisibility(View.GONE);
        QueryIsVip.getInstence().QueryVip(getActivity(), new QueryIsVip.OnQueryFinishDo() {
            @Override
            public void OnQueryFinishDo(boolean isVip) {
                // Guards against the field being null when the asynchronous result arrives.
                if (mHuangGuan != null) {
                    mHuangGuan.setVisibility(isVip ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public void sildeOnClick(View view) {
        int id = view.getId();
        // School users that have a school URL use it; everyone else falls back to the base address
        // from AddressOperater.
        if (id == R.id.fl_baseframework_slidmenu_headparent) {
            // 个人信息
            String schoolurl = (CurrentUser.isSchooolUser() && !TextUtils.isEmpty(CurrentUser.SchoolUrl))
                    ? CurrentUser.SchoolUrl : new AddressOperater(getActivity()).getBaseAddress();
            new Personalset().goToUserInfoActivity(getActivity(), schoolurl, CurrentUser.Token, CurrentUser.UserID);
        } else if (id == R.id.tv_baseframework_slidemenu_logout) {
            // Logout runs only after the user confirms; the negative button just closes the
            // dialog.
            new AlertDialog.Builder(getActivity())
                    .setMessage("确定要退出登录吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            logout();
                        }
                    }).show();
        }
    }

    /**
     * logOut results: -3 no server set, -2 timeout, -1 network error, 0 failure, 1 success.
     */
    private void logout() {
        final LoginOperate operate = new LoginOperate(getActivity());
        // Any result outside -3 to 1 falls to default and shows nothing.
        switch (operate.logOut()) {
            case -3:
                ToastUtil.toast(getActivity(), "没有配置服务器！");
                break;
            case -2:
                ToastUtil.toast(getActivity(), com.zenreren.useraccount.R.string.network_timeout);
                break;
            case -1:
                ToastUtil.toast(getActivity(), com.zenreren.useraccount.R.string.network_error);
                break;
            case 0:
                ToastUtil.toast(getActivity(), "退出失败！");
                break;
            case 1:
                // The VIP state is cleared before the login screen opens, so the next user does
                // not inherit the crown.
                QueryIsVip.getInstence().setVip(false);
                operate.goToLoginActivity(getActivity(), new LoginBack() {
                    @Override
                    public void loginSuccess() {
                        // Only a MainActivity host is refreshed after a new login; any other host
                        // gets no refresh.
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).RefreshMainActivity();
                        }
                    }
                }, new ExitBack() {
                    @Override
                    public void exit() {
                        LGActivityTack.getInstanse().exit();
                    }
                }, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null after unbinding so that a repeated call does not unbind twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
