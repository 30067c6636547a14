/*
 * Shows a searchable, letter-indexed list of schools and returns the chosen school's name and
 * address to the caller. On creation it binds the views, wires the side bar, the retry click and
 * the search box, then loads the list over the network. A good response is shown first and then
 * replaces the contents of the local SchoolListResponseGetTargetByPage store. Any failure falls
 * back to whatever that store already holds. Searching and clearing the search read only from that
 * store, so they reflect the last successful load, and every non-empty display goes through
 * refreshUI, which refills mSchoolList.
 */
package com.zenreren.base.authentication.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenreren.base.authentication.R;
import com.zenreren.base.authentication.adapter.AllSchoolAdapter;
import com.zenreren.base.authentication.api.AuthenticationLoader;
import com.zenreren.base.authentication.bean.BureauTargetBean;
import com.zenreren.base.authentication.dao.SchoolListResponseGetTargetByPage;
import com.zenreren.base.authentication.library.EmptyLayout;
import com.zenreren.base.authentication.library.RetrofitServiceManager;
import com.zenreren.base.authentication.utils.PinyinUtils;
import com.zenreren.base.authentication.utils.ToolUtil;
import com.zenreren.base.authentication.view.SideBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class SelectAllSchoolActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivAuthenticationLeft;
    private TextView tvAuthenticationTitle;
    private EditText etSchoolKey;
    private ImageView ivSchoolDelete;
    private LinearLayout llHaveData;
    private TextView searchSchoolHint;
    private RecyclerView recyclerSchool;
    private EmptyLayout emptyLayout;
    private SideBar sideBar;

    private TextView tvLetterDialog;//在中间显示的A,B,C等
    private AllSchoolAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Backing list handed to the adapter's constructor; every update clears and refills this same
     * instance before notifying the adapter, and item clicks index straight into it.
     */
    private List<BureauTargetBean.DataDTO.TListDTO> mSchoolList;

    /**
     * Result code passed to setResult when a school is picked; callers must compare the returned
     * code against this value rather than a standard result code.
     */
    public static final int RESULT_SELECT_SCHOOL_CODE = 0x22;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_select_all_school);
        // Order matters: initView creates the views, adapter and layout manager that initEnvent
        // and initListener attach to, and getDataFromNet runs last because its callbacks write
        // into all of them.
        initView();
        initEnvent();
        initListener();
        getDataFromNet();
    }


    private void initEnvent() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no item carries the touched letter, and then
                // the list stays where it is.
                if (position != -1) {
                    mLayoutManager.scrollToPosition(position + 1);
                }
            }
        });
        //加载失败后重新加载数据
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromNet();
            }
        });
    }

    private void getDataFromNet() {

        // Each call builds a fresh loader and subscribes once; the progress dialog opened here is
        // dismissed first thing in both the success and the error callback.
        showProcessDialog();
        Retrofit gsonRetrofit = RetrofitServiceManager.getGsonRetrofit("https://www.school-portal.example/");
        AuthenticationLoader loader = new AuthenticationLoader(gsonRetrofit);
        loader.getTargetsByPage().subscribe(new Consumer<BureauTargetBean>() {
            @Override
            public void accept(BureauTargetBean schoolInfoResult) throws Exception {
                dismissProcessDialog();
                // A null body is handled like a failed request, by falling back to the stored
                // list.
                if (schoolInfoResult == null) {
                    handleNetWorkError();
                    return;
                }
                // Only a zero error code together with a 200 status counts as success; any other
                // combination takes the cached fallback below.
                if (schoolInfoResult.getErrCode() == 0 && schoolInfoResult.getStatusCode()==200) {
                    List<BureauTargetBean.DataDTO.TListDTO> tList = null;
                    // tList stays null when either the data object or its list is missing, which
                    // then leads into the no-data branch.
                    if (schoolInfoResult.getData() != null
                            && schoolInfoResult.getData().getTList()!=null){
                        tList = schoolInfoResult.getData().getTList();
                    }

                    if (tList != null && tList.size() > 0) {
                        //先刷新UI，再将数据保存到数据库
                        List<BureauTargetBean.DataDTO.TListDTO> list = refreshUI(tList);
                        //存入数据库中去
                        BureauTargetBean.DataDTO.TListDTO[] array = new BureauTargetBean.DataDTO.TListDTO[list.size()];
                        //先清空数据库，在重新插入数据
                        SchoolListResponseGetTargetByPage.getInstance(getContext()).deleteAllSchools();
                        // Wiping before inserting makes the store hold exactly the rows of this
                        // response, and the objects inserted are the ones refreshUI has just
                        // tagged with sort letters.
                        SchoolListResponseGetTargetByPage.getInstance(getContext()).insertSchoolList(list.toArray(array));
                    } else {
                        // A successful but empty response also empties the store, so later
                        // searches and fallbacks find nothing and the NODATA view stays up.
                        SchoolListResponseGetTargetByPage.getInstance(getContext()).deleteAllSchools();
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    handleNetWorkError();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Transport or parsing failures land here and take the same cached fallback as a
                // bad response code.
                dismissProcessDialog();
                handleNetWorkError();
            }
        });
    }

    /**
     * Shows the stored rows without any error view when there are some; the network-error view,
     * whose click retries the load, appears only when the store is empty too.
     */
    private void handleNetWorkError() {
        List<BureauTargetBean.DataDTO.TListDTO> list = SchoolListResponseGetTargetByPage.getInstance(SelectAllSchoolActivity.this).getAllSchoolList();
        if (list != null && list.size() > 0) {
            refreshUI(list);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * Hides the empty view, tags each item with an upper-case initial and shows the tagged items
     * in their incoming order, with no sorting here; it returns the new list so the caller can
     * persist the same tagged objects.
     */
    private List<BureauTargetBean.DataDTO.TListDTO> refreshUI(List<BureauTargetBean.DataDTO.TListDTO> tList) {
        emptyLayout.setVisibility(View.GONE);
        List<BureauTargetBean.DataDTO.TListDTO> list = new ArrayList<>();
        for (int i = 0; i < tList.size(); i++) {
            // Items are changed in place, so lists read back from the store get their sort letters
            // set again on every display.
            BureauTargetBean.DataDTO.TListDTO bureauTargetBean = tList.get(i);
            //取学校名称拼音的首字母作为排序字母
            String pinyin = PinyinUtils.ccs2Pinyin(PinyinUtils.getPinyinFirstLetter(bureauTargetBean.getTName()));
            // substring(0, 1) needs a non-empty converted string; an empty one throws
            // StringIndexOutOfBoundsException and aborts the whole refresh. Example: a converted
            // string starting with "b" yields "B".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            bureauTargetBean.setSortLetters(sortString);
            list.add(bureauTargetBean);
        }
        // Refilled in place because mSchoolList is the instance the adapter was constructed with.
        mSchoolList.clear();
        mSchoolList.addAll(list);
        mAdapter.notifyDataSetChanged();
        return list;
    }

    private void initListener() {
        ivAuthenticationLeft.setOnClickListener(this);
        ivSchoolDelete.setOnClickListener(this);
        tvAuthenticationTitle.setText("选择学校");
        etSchoolKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Blank or whitespace-only text counts as no search: the side bar and section
                // heads come back and the full stored list is shown, which also happens when the
                // delete button clears the field.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ivSchoolDelete.setVisibility(View.INVISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                    searchSchoolHint.setVisibility(View.GONE);
                    mAdapter.setShowHead(true);
                    mAdapter.setKey("");
                    List<BureauTargetBean.DataDTO.TListDTO> allSchoolList = SchoolListResponseGetTargetByPage.getInstance(getContext()).getAllSchoolList();
                    if (allSchoolList != null && allSchoolList.size() > 0) {
                        refreshUI(allSchoolList);
                    } else {
                        // With an empty store the list is just emptied; refreshUI is skipped, so
                        // the empty view is left as it was.
                        mSchoolList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ivSchoolDelete.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.INVISIBLE);
                    searchSchoolHint.setVisibility(View.VISIBLE);
                    // While filtering, section heads are turned off and the trimmed key goes to
                    // the adapter.
                    mAdapter.setShowHead(false);
                    mAdapter.setKey(s.toString().trim());
                    // Filtering queries only the local store, never the network, with the trimmed
                    // key wrapped in '%' on both ends.
                    List<BureauTargetBean.DataDTO.TListDTO> schoolList = SchoolListResponseGetTargetByPage.getInstance(getContext())
                            .findSchoolListByKey("%" + s.toString().trim() + "%");
                    if (schoolList != null && schoolList.size() > 0) {
                        // The hint reports the match count, for example three matches give
                        // 共搜索到3所学校:.
                        searchSchoolHint.setText("共搜索到" + schoolList.size() + "所学校:");
                        refreshUI(schoolList);
                    } else {
                        searchSchoolHint.setText("共搜索到0所学校:");
                        mSchoolList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        ivAuthenticationLeft = findViewById(R.id.iv_authentication_Left);
        tvAuthenticationTitle = findViewById(R.id.tv_authentication_Title);
        etSchoolKey = findViewById(R.id.et_school_key);
        ivSchoolDelete = findViewById(R.id.iv_school_delete);
        llHaveData = findViewById(R.id.ll_have_data);
        searchSchoolHint = findViewById(R.id.search_school_hint);
        recyclerSchool = findViewById(R.id.recycler_school);
        emptyLayout = findViewById(R.id.emptyLayout);

        sideBar = (SideBar) findViewById(R.id.slide_bar);
        tvLetterDialog = (TextView) findViewById(R.id.tv_letter_dialog);
        sideBar.setTextView(tvLetterDialog);

        mSchoolList = new ArrayList<>();
        mAdapter = new AllSchoolAdapter(mSchoolList);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerSchool.setLayoutManager(mLayoutManager);
        recyclerSchool.setAdapter(mAdapter);

        //设置item项监听器
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps while the list is empty; otherwise position is used directly as an
                // index into mSchoolList.
                if (mSchoolList.size() <= 0) return;

                BureauTargetBean.DataDTO.TListDTO item = mSchoolList.get(position);
                //1.直接返回所选的学校名称和地址
                Intent intent = new Intent();
                intent.putExtra("SchoolName",item.getTName());//学校名称
                // The address is passed through ToolUtil.decodeJson before being returned under
                // the SchoolAddress key.
                intent.putExtra("SchoolAddress", ToolUtil.decodeJson(item.getTUrl()));//学校地址
                // Picking a school returns the custom code with the extras, whereas leaving by the
                // back icon finishes without setting any result.
                setResult(RESULT_SELECT_SCHOOL_CODE, intent);
                finish();
            }
        });
    }

    @Override
    protected boolean isAddToolbar() {
        // This screen answers false to isAddToolbar and uses its own title view and back icon, set
        // up in initListener.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_authentication_Left) {
            finish();
        } else if (v.getId() == R.id.iv_school_delete) {
            // Clearing the text fires the TextWatcher, which restores the side bar and the full
            // stored list.
            etSchoolKey.setText("");
        }
    }
}
