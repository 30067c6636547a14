/*
 * Shows the signed-in user's third-party account bindings as an expandable list and lets the user
 * add or remove each one. inti resolves the server address, builds one group per entry of two
 * parallel resource arrays, attaches BindThirdExpnaderAdapter and fetches the current bindings.
 * Binding starts with thirdAuthen in the parent class and finishes in bindOpen, which posts to the
 * server; unbinding goes from the row's delete icon through a confirm dialog to unBindOpen. All
 * paths change mSettingList, the adapter's backing list, and then call notifyDataSetChanged. Open
 * types 1, 2 and 4 are fixed to group positions 0, 1 and 2, so the resource arrays must list the
 * platforms in that order.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.utils.VersionUtil;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.api.InitLoader;
import com.zenreren.onlinecloudclass.basic.bean.BindThirdAccount;
import com.zenreren.onlinecloudclass.basic.bean.BindThirdInformation;
import com.zenreren.onlinecloudclass.basic.bean.SlideSecInfoBean;
import com.zenreren.onlinecloudclass.basic.bean.SlideUnbindAccountBean;
import com.zenreren.onlinecloudclass.utils.ClassURLDecoderUtil;
import com.zenreren.onlinecloudclass.utils.NetParamsUtils;
import com.zenreren.onlinecloudclass.utils.RetrofitServiceManager;
import com.zenreren.onlinecloudclass.utils.StringUtils;
import com.zenreren.onlinecloudclass.utils.ToastUtil;
import com.zenreren.onlinecloudclass.view.CircularImageView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Takes thirdAuthen, the Bind*Type constants, checkToken, toast and the progress dialog helpers
 * from BindThirdAccountUtilActivity, and overrides its bindOpen to post the result.
 */
public class BindThirdAccountActivity extends BindThirdAccountUtilActivity implements View.OnClickListener {
    /**
     * Built once in inti; the network callbacks call notifyDataSetChanged on it after changing
     * mSettingList.
     */
    BindThirdExpnaderAdapter expnaderAdapter;
    /**
     * One entry per platform group, in resource array order; index 0, 1 and 2 are used directly
     * for open types 1, 2 and 4.
     */
    ArrayList<BindThirdAccount> mSettingList;
    /**
     * Created in onCreate and used as the whole content view, so the list is the only thing on
     * screen.
     */
    ExpandableListView mExpanderListview = null;

    private String QQ_APPID = "";
    private String WEIBO_APPKEY = "";
    private String WEIBO_REDIRECT_URL = "";
    private final String WEIBO_SCOPE = "email,"
            + "direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    private String WEIXIN_APPID = "";

    private static Tencent mTencent;
    private UserInfo mInfo;
    private AuthInfo mAuthInfo;
    private Oauth2AccessToken mAccessToken;
    private SsoHandler mSsoHandler;

    /**
     * Server root for every Retrofit call here; set in inti before any request is made.
     */
    private String baseAddress ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExpanderListview = new ExpandableListView(this);
        // Divider and group indicator are removed because each group row draws its own icon and
        // bind state.
        mExpanderListview.setDivider(null);
        mExpanderListview.setGroupIndicator(null);
        setContentView(mExpanderListview);

        // Footer hint telling the user that a third-party login works only after the account is
        // bound here.
        TextView textView = new TextView(this);
        textView.setTextSize(12);
        textView.setPadding(25, 60, 20, 0);
        textView.setText("提示：只有绑定了第三方系统账号后，才能正常使用第三方账号登录本系统，并实现与本系统账号的信息互通");
        mExpanderListview.addFooterView(textView);

        setCenterTitle(R.string.baseframework_bind_third_account);
        setLeftImgClick(this);
        getDataFromConfig();
        inti();

    }

    /**
     * Builds the model and the adapter before starting the fetch, so the response callback always
     * finds mSettingList filled.
     */
    private void inti() {
        baseAddress = new AddressOperater(this).getBaseAddress();
        // Outside cloud mode the configured address is also stored as the school URL. A school
        // user with a non-empty school URL then uses that URL instead of the configured one.
        if(!VersionUtil.isYunModel(this)){
            CurrentUser.SchoolUrl = baseAddress;
        }
        if(CurrentUser.isSchooolUser()&&!TextUtils.isEmpty(CurrentUser.SchoolUrl)){
            baseAddress = CurrentUser.SchoolUrl;
        }
        // The two arrays are read in parallel by index. The loop runs to the image array's length,
        // so the text array needs at least as many entries.
        String[] stringArray = getResources().getStringArray(R.array.baseframework_bind_third_txt);
        TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.baseframework_bind_third_img);
        mSettingList = new ArrayList<>();
        for (int i = 0; i < obtainTypedArray.length(); i++) {
            BindThirdAccount thirdAccount = new BindThirdAccount();
            // The default of 0 is used when an entry is not a resource reference.
            thirdAccount.setThirdDrawableId(obtainTypedArray.getResourceId(i, 0));
            thirdAccount.setThirdName(stringArray[i]);
            mSettingList.add(thirdAccount);
        }
        // Recycled straight after the loop; the array must not be read again after this.
        obtainTypedArray.recycle();
        expnaderAdapter = new BindThirdExpnaderAdapter(this, mExpanderListview, mSettingList);
        mExpanderListview.setAdapter(expnaderAdapter);
        // Every group starts expanded because each group has exactly one child row, which holds
        // the actual content.
        for (int i = 0; i < mSettingList.size(); i++) {
            mExpanderListview.expandGroup(i);
        }
        // Returning true consumes the group click, so the groups can never be collapsed.
        mExpanderListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
                return true;
            }
        });
        //获取绑定账号信息
        getUserBindInformaction();
    }

    /**
     * Keeps the most recently shown unbind dialog so that its cancel button can dismiss it.
     */
    private AlertDialog unBindDialog;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_baseframework_actionbarbase_leftbackimg:
                finish();
                break;
        }

    }
    /**
     * Groups are platforms and each has one child row. The child shows either the bound account or
     * an add prompt, depending on the group's isHaveBind flag.
     */
    public class BindThirdExpnaderAdapter extends BaseExpandableListAdapter{
        private LayoutInflater inflater;
        private ArrayList<BindThirdAccount> accountList;

        public BindThirdExpnaderAdapter(Context context, ExpandableListView expandableListView,
                                        ArrayList<BindThirdAccount> accountsList) {
            inflater = LayoutInflater.from(context);
            this.accountList = accountsList;
        }

        @Override
        public BindThirdInformation getChild(int groupPosition, int childPosition) {
            // Reads from the group's BTIList, which is filled only when a binding is loaded or
            // made. getChildView calls this only for bound groups.
            return accountList.get(groupPosition).getBTIList().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, and hasStableIds reports them as stable.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is not reused, so the listeners
            // below always belong to this row's positions.
            convertView = inflater.inflate(R.layout.baseframework_item_bind_third_account_child, null,false);
            TextView addTV = convertView.findViewById(R.id.tv_baseframework_bindthird_childitem_addaccount);
            ImageView deleteImg = convertView.findViewById(R.id.iv_baseframework_bindthird_childitem_delete);
            TextView nicknameTV = convertView.findViewById(R.id.tv_baseframework_bindthird_childitem_nickname);
            CircularImageView headImg = convertView.findViewById(R.id.civ_baseframework_bindthird_childitem_headview);
            LinearLayout normalView = convertView.findViewById(R.id.ll_baseframework_bindthird_childitem_normalview);
            // A bound group shows the nickname, avatar and delete row; an unbound group shows only
            // the add text.
            normalView.setVisibility(getGroup(groupPosition).isHaveBind() ? View.VISIBLE : View.GONE);
            addTV.setVisibility(getGroup(groupPosition).isHaveBind() ? View.GONE : View.VISIBLE);
            if(getGroup(groupPosition).isHaveBind()) {
                nicknameTV.setText(getChild(groupPosition, childPosition).getNickname());
                // The group's platform icon serves as both placeholder and error image, so a
                // missing avatar falls back to the icon. Disk caching is off, so the avatar is
                // fetched again each time the row is drawn.
                RequestOptions requestOptions = new RequestOptions().placeholder(getGroup(groupPosition).getThirdDrawableId())
                        .error(getGroup(groupPosition).getThirdDrawableId())
                        .diskCacheStrategy(DiskCacheStrategy.NONE) ;
                Glide.with(BindThirdAccountActivity.this)
                        .load(getChild(groupPosition, childPosition).getHeadPhotoPath())
                        .apply(requestOptions)
                        .into(headImg);
                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record is captured when delete is clicked, and its type and openID
                        // become the unbind request.
                        final BindThirdInformation unBindAccount = getChild(groupPosition, childPosition);
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                        // The negative button is labelled "confirm" and starts the unbind; the
                        // positive button, labelled "cancel", only dismisses the dialog.
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Packs the account type and openID into one request parameter
                                // string. A type of 0 is sent as "0".
                                String requestPm = NetParamsUtils.getRequestPm(new String[]{"" + unBindAccount.getAccountType(),
                                        unBindAccount.getOpenID()});
                                // Positions are passed so that the success callback can clear
                                // exactly this group's record.
                                unBindOpen(requestPm,groupPosition,childPosition);

                            }
                        });
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (unBindDialog != null&&unBindDialog.isShowing()) {
                                    unBindDialog.dismiss();
                                }

                            }
                        });
                        builder.setTitle("提示");
                        builder.setMessage("你是否要解除绑定?");
                        unBindDialog = builder.create();
                        unBindDialog.show();
                    }
                });
            }
            // Set even for bound groups, but it never fires there because the add text is hidden.
            addTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The auth flow is chosen by comparing the group's icon resource with the
                    // three platform drawables. A group with any other icon does nothing on click.
                    if(getGroup(groupPosition).getThirdDrawableId() == R.drawable.baseframework_bindthird_qq){
                        thirdAuthen(BindQQType);

                    }else if(getGroup(groupPosition).getThirdDrawableId() == R.drawable.baseframework_bindthird_weibo){
                        thirdAuthen(BindWBType);

                    }else if(getGroup(groupPosition).getThirdDrawableId() == R.drawable.baseframework_bindthird_wechat){
                        thirdAuthen(BindWXType);

                    }
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Fixed at one child per group, matching the single-element BTIList lists built on
            // load and bind.
            return 1;
        }

        @Override
        public BindThirdAccount getGroup(int groupPosition) {
            return accountList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return accountList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Fills the group row with the platform icon and name, and shows a bound or unbound
            // label in one of two colour resources.
            convertView = inflater.inflate(R.layout.baseframework_item_bind_third_account_group, null);
            LinearLayout openView = convertView.findViewById(R.id.ll_baseframework_bindthird_groupitem_openview);
            ImageView typeImg = convertView.findViewById(R.id.iv_baseframework_bindthird_groupitem_bindtype);
            TextView typeTV = convertView.findViewById(R.id.tv_baseframework_bindthird_groupitem_bindtypename);
            TextView stateTV = convertView.findViewById(R.id.tv_baseframework_bindthird_groupitem_bindstate);
            ImageView stateImg = convertView.findViewById(R.id.iv_baseframework_bindthird_groupitem_openstate);
            typeImg.setImageResource(getGroup(groupPosition).getThirdDrawableId());
            typeTV.setText(getGroup(groupPosition).getThirdName());
            stateTV.setText(getGroup(groupPosition).isHaveBind() ? "已绑定" : "未绑定");
            stateTV.setTextColor(getGroup(groupPosition).isHaveBind() ? getResources().getColor(R.color.baseframework_color_1379ec) : getResources().getColor(R.color.baseframework_color_ff6600));
            stateImg.setImageResource(isExpanded ? R.drawable.baseframework_bindthird_open : R.drawable.baseframework_bindthird_closed);
            // The expand arrow image is set but then hidden, so the arrow never shows.
            stateImg.setVisibility(View.GONE);
            // The empty listener still makes the area clickable, so taps on it are consumed and do
            // nothing.
            openView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }
    /**
     * Shows the progress dialog and posts the unbind. Both callbacks dismiss the dialog; a null
     * response does nothing further.
     */
    private void unBindOpen(String RequestPm, final int groupPosition,final int childPosition){
        showProcessDialog();
        // A Retrofit instance is built for baseAddress on each request.
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(baseAddress);
        new InitLoader(retrofit)
                .unBindOpen(CurrentUser.Token,RequestPm)
                .subscribe(new Consumer<SlideUnbindAccountBean>() {
                    @Override
                    public void accept(SlideUnbindAccountBean unbindAccountBean) throws Exception {
                        dismissProcessDialog();
                        if(unbindAccountBean!=null){
                            int error = StringUtils.safeStringToInt(unbindAccountBean.getError());
                            // Error 0 means success, 3 means the login token has expired, and any
                            // other value shows a generic failure toast.
                            if(error == 0){
                                // The group is marked unbound and its single record is blanked in
                                // place rather than removed, so the group keeps its one child.
                                // Type 0 matches none of the 1, 2 or 4 cases.
                                mSettingList.get(groupPosition).setHaveBind(false);
                                ArrayList<BindThirdInformation> bindThirdInformationArrayList = mSettingList.get(groupPosition).getBTIList();
                                if(bindThirdInformationArrayList!=null){
                                    bindThirdInformationArrayList.get(childPosition).setAccountType(0);
                                    bindThirdInformationArrayList.get(childPosition).setNickname("");
                                    bindThirdInformationArrayList.get(childPosition).setHeadPhotoPath("");
                                    bindThirdInformationArrayList.get(childPosition).setOpenID("");
                                }
                                expnaderAdapter.notifyDataSetChanged();
                            }else if(error == 3) {
                                ToastUtil.toast(getApplicationContext(), "登录信息失效，请重新登录!");
                                // Passes the error code to the parent's token handling after
                                // telling the user to log in again.
                                checkToken(error);
                            }else {
                                ToastUtil.toast(getApplicationContext(), "解除绑定失败!");

                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport or parse failure shows a separate failure toast and changes
                        // no local state.
                        dismissProcessDialog();
                        ToastUtil.toast(getApplicationContext(),"解绑失败！");
                    }
                });

    }


    /**
     * Requests the user info only when both the token and the server address are non-empty;
     * otherwise it shows an invalid-parameter toast and sends nothing.
     */
    private void getUserBindInformaction() {
        if(!TextUtils.isEmpty(CurrentUser.Token) && !TextUtils.isEmpty(baseAddress)){
            showProcessDialog();
            Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(baseAddress);
            new InitLoader(retrofit)
                    .getUserInfo(CurrentUser.Token,"")
                    .subscribe(new Consumer<SlideSecInfoBean>() {
                        @Override
                        public void accept(SlideSecInfoBean secInfoBean) throws Exception {
                            dismissProcessDialog();
                            // The progress dialog is dismissed before parsing, so parse errors do
                            // not leave it open.
                            getSecInfoDataParse(secInfoBean);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissProcessDialog();
                            ToastUtil.toast(getApplicationContext(),"初始化界面失败");

                        }
                    });
         }else{
            ToastUtil.toast(getApplicationContext(),"参数有误");
        }

    }
    /**
     * Applies the server's binding list to mSettingList. A null response shows a toast, and a
     * non-zero error returns without changing anything.
     */
    private void getSecInfoDataParse(SlideSecInfoBean secInfoBean) {
        if(secInfoBean == null){
            ToastUtil.toast(getApplicationContext(),"获取数据失败!");
            return;
        }
        // URL-decodes the bean's string fields as UTF-8 before any of them are read.
        ClassURLDecoderUtil.decode(secInfoBean, "utf-8");
        int error = StringUtils.safeStringToInt(secInfoBean.getError());
        if(error != 0){
            return;
        }
        // When the error is 0, getData is expected to be non-null.
        List<SlideSecInfoBean.DataBean.OpenBinderBean> openBinderBeans = secInfoBean.getData().getOpenBinder();
        if(openBinderBeans!=null&&openBinderBeans.size()>0){
            for (int i = 0; i < openBinderBeans.size(); i++) {
                // Each binder replaces its group's list with a new one-element list, so a later
                // entry of the same type overwrites an earlier one. For example, open type "2"
                // marks group 1 as bound with that nickname. Types other than 1, 2 and 4 are
                // skipped, and the size checks skip groups that the resource arrays did not
                // create.
                int accountType = StringUtils.safeStringToInt(openBinderBeans.get(i).getOpenType());
                BindThirdInformation information = new BindThirdInformation();
                information.setAccountType(accountType);
                information.setHeadPhotoPath(openBinderBeans.get(i).getPhotoPath());
                information.setNickname(openBinderBeans.get(i).getNickName());
                information.setOpenID(openBinderBeans.get(i).getOpenID());
                ArrayList<BindThirdInformation> BTIList = new ArrayList<>();
                BTIList.add(information);
                // 1: QQ, 2: 微博, 4: 微信
                switch (accountType) {
                    case 1:
                        if(mSettingList.size()>0) {
                            mSettingList.get(0).setHaveBind(true);
                            mSettingList.get(0).setBTIList(BTIList);
                        }
                        break;
                    case 2:
                        if(mSettingList.size()>1) {
                            mSettingList.get(1).setHaveBind(true);
                            mSettingList.get(1).setBTIList(BTIList);
                        }
                        break;
                    case 4:
                        if(mSettingList.size()>2) {
                            mSettingList.get(2).setHaveBind(true);
                            mSettingList.get(2).setBTIList(BTIList);
                        }
                        break;

                }
            }
            // The list is refreshed only if at least one binder was returned and the adapter
            // exists.
            if (expnaderAdapter != null)
                expnaderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the authorised account from the parent's auth flow. It calls the parent first,
     * checks this group for the same openID, and then posts the bind.
     */
    @Override
    public void bindOpen(final int openType, final String openID, final String nickname, final String photoPath) {
        super.bindOpen(openType,openID,nickname,photoPath);

        String requestPm = NetParamsUtils.getRequestPm(new String[]{openType + "", openID, nickname, photoPath});
        // Maps the open type to its group: 1 goes to 0, 2 to 1 and 4 to 2. Any other value keeps
        // the default, 0.
        int groupPosition = 0;
        switch (openType){
            case 1:
                groupPosition = 0;
                break;
            case 2:
                groupPosition = 1;
                break;
            case 4:
                groupPosition = 2;
                break;
        }
        // If the group already holds a record with this openID, the user is told the account is
        // already bound and no request is sent.
        ArrayList<BindThirdInformation> tempBTIList = mSettingList.get(groupPosition).getBTIList();
        if(tempBTIList!=null) {
            for (BindThirdInformation bti : tempBTIList) {
                if (openID.equals(bti.getOpenID())) {
                    ToastUtil.show(this, "该账号已绑定", Toast.LENGTH_SHORT);
                    return;
                }
            }
        }
        showProcessDialog();
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(baseAddress);
        new InitLoader( retrofit )
                .openBind(CurrentUser.Token, requestPm )
                .subscribe(new Consumer< SlideUnbindAccountBean >() {
                    @Override
                    public void accept(SlideUnbindAccountBean bindOpenBean) throws Exception {
                        // Parsing runs before the progress dialog is dismissed, the reverse of the
                        // unbind path.
                        bindOpenDataParse(bindOpenBean, openType, openID, nickname, photoPath);
                        dismissProcessDialog();
                    }
                }, new Consumer< Throwable > () {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProcessDialog();
                        ToastUtil.toast(getApplicationContext(), "绑定失败!!!");
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Handles the bind response: null is ignored, error 0 stores the new record, error 3 sends the
     * user to re-login, and anything else shows a failure toast.
     */
    private void bindOpenDataParse( SlideUnbindAccountBean bindOpenBean, int openType, String openID, String nickname, String photoPath ) {
        if (bindOpenBean == null ) return;
        int error = StringUtils.safeStringToInt(bindOpenBean.getError());
        if (  error == 0) {

            // The stored record is built from the values the caller sent, not from fields in the
            // response.
            BindThirdInformation information = new BindThirdInformation();
            information.setAccountType(openType);
            information.setOpenID(openID);
            information.setNickname(nickname);
            information.setHeadPhotoPath(photoPath);
            ArrayList<BindThirdInformation> tempBTIList = new ArrayList<>();
            tempBTIList.add(information);
            // The group's list is replaced with the single new record and a success toast names
            // the platform. The size checks skip groups that do not exist.
            switch (openType) {
                case 1:
                    if(mSettingList.size()>0) {
                        mSettingList.get(0).setHaveBind(true);
                        mSettingList.get(0).setBTIList(tempBTIList);
                        toast("QQ绑定成功，可使用该绑定账号进行登录");
                    }
                    break;
                case 2:
                    if(mSettingList.size()>1) {
                        mSettingList.get(1).setHaveBind(true);
                        mSettingList.get(1).setBTIList(tempBTIList);
                        toast("微博绑定成功，可使用该绑定账号进行登录");
                    }
                    break;
                case 4:
                    if(mSettingList.size()>2) {
                        mSettingList.get(2).setHaveBind(true);
                        mSettingList.get(2).setBTIList(tempBTIList);
                        toast("微信绑定成功，可使用该绑定账号进行登录");
                    }
                    break;

            }

            // Runs on every success, even when no group was changed because the type was unknown
            // or the list was too short.
            expnaderAdapter.notifyDataSetChanged();
        } else if (  error == 3 ) {
            ToastUtil.toast(getApplicationContext(), "登录信息失效，请重新登录!");
            checkToken(error );
        }
        else
        {
            ToastUtil.toast(getApplicationContext(), "绑定账号失败!");

        }
    }
}
