/*
 * Lets the user pick a school from a searchable, letter-indexed list and hands the school's name
 * and server address back to the caller. After the views, side bar, retry click and search box are
 * wired, the list is fetched over the network. A zero error code shows the data sorted by
 * PinyinComparator and then overwrites the local SchoolListResponseIsEffective store. Failures
 * show whatever that store holds. Typing a key filters only that store, so search results depend
 * on the last successful load, and refreshUI is the shared path that refills mSchoolList for
 * display.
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
import com.zenreren.base.authentication.adapter.AllSchoolAdapterNew;
import com.zenreren.base.authentication.api.AuthenticationLoader;
import com.zenreren.base.authentication.bean.SchoolListItemResult;
import com.zenreren.base.authentication.dao.SchoolListResponseIsEffective;
import com.zenreren.base.authentication.library.EmptyLayout;
import com.zenreren.base.authentication.library.RetrofitServiceManager;
import com.zenreren.base.authentication.utils.PinyinComparator;
import com.zenreren.base.authentication.utils.PinyinUtils;
import com.zenreren.base.authentication.utils.ToolUtil;
import com.zenreren.base.authentication.view.SideBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;

public class SelectAllSchoolActivityNew extends BaseActivity implements View.OnClickListener {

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
    private AllSchoolAdapterNew mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The same list object the adapter was built with; it is only ever cleared and refilled, never
     * reassigned, and item clicks read from it by position.
     */
    private List<SchoolListItemResult.DataDTO> mSchoolList;

    /**
     * Custom result code given to setResult on selection; callers must test for this value rather
     * than a standard result code.
     */
    public static final int RESULT_SELECT_SCHOOL_CODE = 0x22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_select_all_school);
        // initView must run first since the later steps attach listeners to its views and adapter,
        // and the network load comes last because its callbacks fill them.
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
                // A result of -1 means no item has the touched letter, so no scrolling happens.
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

        // Builds a new loader per call and subscribes once; both callbacks dismiss the progress
        // dialog before anything else.
        showProcessDialog();
        Retrofit gsonRetrofit = RetrofitServiceManager.getGsonRetrofit("https://campus.school-portal.example/");
        AuthenticationLoader loader = new AuthenticationLoader(gsonRetrofit);
        loader.getSchoolList().subscribe(new Consumer<SchoolListItemResult>() {
            @Override
            public void accept(SchoolListItemResult schoolInfoResult) throws Exception {
                dismissProcessDialog();
                // A null result is routed to the same cached fallback as a failure.
                if (schoolInfoResult == null) {
                    handleNetWorkError();
                    return;
                }

                // Success is judged by the error field alone being zero; any other value uses the
                // cached fallback.
                if (schoolInfoResult.getError() == 0) {
                    List<SchoolListItemResult.DataDTO> data = schoolInfoResult.getData();
                    if (data != null && data.size() > 0) {
                        //先刷新UI，再将数据保存到数据库
                        List<SchoolListItemResult.DataDTO> list = refreshUI(data);
                        //存入数据库中去
                        SchoolListItemResult.DataDTO[] array = new SchoolListItemResult.DataDTO[list.size()];
                        //先清空数据库，在重新插入数据
                        SchoolListResponseIsEffective.getInstance(getContext()).deleteAllSchools();
                        // The store is wiped and refilled so it mirrors this response exactly,
                        // holding the objects refreshUI has just tagged, in sorted order.
                        SchoolListResponseIsEffective.getInstance(getContext()).insertSchoolList(list.toArray(array));
                    } else {
                        // An empty successful response empties the store as well, so later
                        // searches find nothing and the NODATA view is shown.
                        SchoolListResponseIsEffective.getInstance(getContext()).deleteAllSchools();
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
                // Network or parsing errors reach here and take the cached fallback.
                dismissProcessDialog();
                handleNetWorkError();
            }
        });
    }

    /**
     * Stored rows, when present, are shown with no error view; the network-error view, which
     * retries on click, appears only when the store is empty as well.
     */
    private void handleNetWorkError() {
        List<SchoolListItemResult.DataDTO> list = SchoolListResponseIsEffective.getInstance(SelectAllSchoolActivityNew.this).getAllSchoolList();
        if (list != null && list.size() > 0) {
            refreshUI(list);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * Tags each item with an upper-case initial, sorts with PinyinComparator, then swaps the
     * result into the displayed list; the sorted list is returned so the caller stores the same
     * order.
     */
    private List<SchoolListItemResult.DataDTO> refreshUI(List<SchoolListItemResult.DataDTO> data) {
        emptyLayout.setVisibility(View.GONE);
        List<SchoolListItemResult.DataDTO> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Items are modified in place, so rows read back from the store are re-tagged and
            // re-sorted on every display.
            SchoolListItemResult.DataDTO schoolListItemResult = data.get(i);
            //取学校名称拼音的首字母作为排序字母
            String pinyin = PinyinUtils.ccs2Pinyin(PinyinUtils.getPinyinFirstLetter(schoolListItemResult.getSchoolName()));
            // Needs a non-empty converted string; an empty one makes substring(0, 1) throw and the
            // refresh stops. Example: a string starting with "c" gives "C".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            schoolListItemResult.setSortLetters(sortString);
            list.add(schoolListItemResult);
        }

        //根据a-z进行排序源数据
        Collections.sort(list,new PinyinComparator());
        // Cleared and refilled rather than replaced, because the adapter was constructed with this
        // instance.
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

                // Text that trims to empty ends the search: section heads and the side bar return
                // and the full stored list is shown; the delete button triggers this path by
                // clearing the field.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ivSchoolDelete.setVisibility(View.INVISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                    searchSchoolHint.setVisibility(View.GONE);
                    mAdapter.setShowHead(true);
                    mAdapter.setKey("");
                    List<SchoolListItemResult.DataDTO> allSchoolList = SchoolListResponseIsEffective.getInstance(getContext()).getAllSchoolList();
                    if (allSchoolList != null && allSchoolList.size() > 0) {
                        refreshUI(allSchoolList);
                    } else {
                        // An empty store just empties the list; refreshUI is not called, so the
                        // empty view keeps its current state.
                        mSchoolList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ivSchoolDelete.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.INVISIBLE);
                    searchSchoolHint.setVisibility(View.VISIBLE);
                    // During a search the adapter hides section heads and receives the trimmed
                    // key.
                    mAdapter.setShowHead(false);
                    mAdapter.setKey(s.toString().trim());
                    // The lookup goes to the local store only, with the trimmed key wrapped in '%'
                    // at both ends.
                    List<SchoolListItemResult.DataDTO> schoolList = SchoolListResponseIsEffective.getInstance(getContext())
                            .findSchoolListByKey("%" + s.toString().trim() + "%");
                    if (schoolList != null && schoolList.size() > 0) {
                        // For example, five matches set the hint to 共搜索到5所学校:; zero matches use
                        // the fixed text below.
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
        mAdapter = new AllSchoolAdapterNew(mSchoolList);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerSchool.setLayoutManager(mLayoutManager);
        recyclerSchool.setAdapter(mAdapter);

        //设置item项监听器
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when nothing is listed; otherwise position indexes mSchoolList
                // directly.
                if (mSchoolList.size() <= 0) return;

                SchoolListItemResult.DataDTO item = mSchoolList.get(position);
                //1.直接返回所选的学校名称和地址
                Intent intent = new Intent();
                intent.putExtra("SchoolName",item.getSchoolName());//学校名称
                // The server address is passed through ToolUtil.decodeJson before being returned
                // under the SchoolAddress key.
                intent.putExtra("SchoolAddress", ToolUtil.decodeJson(item.getHostServerUrl()));//学校地址
                // Selection returns the custom code with both extras; the back icon finishes
                // without setting a result.
                setResult(RESULT_SELECT_SCHOOL_CODE, intent);
                finish();
            }
        });
    }

    @Override
    protected boolean isAddToolbar() {
        // Answers false so this screen relies on its own title view and back icon configured in
        // initListener.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_authentication_Left) {
            finish();
        } else if (v.getId() == R.id.iv_school_delete) {
            // Emptying the field fires the TextWatcher, which brings back the side bar and the
            // full stored list.
            etSchoolKey.setText("");
        }
    }
}
