/*
 * Lets the user pick a note subject and a system from two three-column grids and, on commit, posts
 * the choice on EventBus and then closes. onCreate builds the views and adapters first, then sends
 * two independent server requests whose responses refill the backing lists and highlight the
 * current choice again. The chosen ids, names and positions start from static values in
 * ConstrantManager. Every tap writes the new choice back there at once, so the next opening starts
 * from it whichever button closes the screen.
 */
package com.mellevia.stu.notetool.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.mellevia.stu.notetool.R;
import com.mellevia.stu.notetool.adapter.SubjectAdapter;
import com.mellevia.stu.notetool.adapter.SystemAdapter;
import com.mellevia.stu.notetool.model.MySubjectBean;
import com.mellevia.stu.notetool.model.MySystemBean;
import com.mellevia.stu.notetool.model.OnSubjectChoosedEvent;
import com.mellevia.stu.notetool.network.api.SafeApiManager;
import com.mellevia.stu.notetool.network.intercepter.NetworkTransformer;
import com.mellevia.stu.notetool.network.postbody.GetNoteSubjectPostBody;
import com.mellevia.stu.notetool.network.postbody.GetSystemInfro;
import com.mellevia.stu.notetool.network.response.MySubjectResponse;
import com.mellevia.stu.notetool.network.response.MySystemInfro;
import com.mellevia.stu.notetool.utils.ConstrantManager;
import com.mellevia.stu.notetool.utils.TextViewUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.observers.ResourceObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscription;

/**
 * 选择学科和系统
 */
public class NoteSubjectActivity extends AppCompatActivity implements View.OnClickListener {
    private TagFlowLayout fl_subject;
    private ImageView iv_left_back;
    private LinearLayout ll_left_back;
    private Button bt_commit;
    private RecyclerView recyclerView,recyclerView1;
    private SubjectAdapter adapter;
    private SystemAdapter adapter1;
    private TagFlowLayout fl_system;
    /**
     * Shared by reference with SubjectAdapter; the fetch callback clears and refills this same
     * instance rather than replacing it, and systemBeans is handled the same way with
     * SystemAdapter.
     */
    private List<MySubjectBean> subjectList = new ArrayList<>();
    private List<MySystemBean> systemBeans=new ArrayList<>();
    /**
     * Read from ConstrantManager when the activity is constructed, so the screen reopens on the
     * last subject tapped.
     */
    private String mCurrentChooseOfSubject=ConstrantManager.currnetNoteSubject;
    private String mCurrentChooseOfSubjectID= ConstrantManager.currentNoteSubjectID;
    private Subscription mSubjectSub,mSystemSub;
    private int  subjectPosition   =ConstrantManager.currentNoteSubjectPosition;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main looper.
     */
    private Handler mHandler=new Handler();
    /**
     * Read from ConstrantManager; the commit sends this id even if the user never taps a system.
     */
    private String mCurrentChooseOfSytemId =ConstrantManager.currentSystemid;
    private String mCurrentChooseOfSytemName =ConstrantManager.currentSystemName;
    private int  systemPosition   =ConstrantManager.currentSystemPostion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_subject);
        Utils.init(getApplication());
        UltimateBar.Companion.with(this).applyNavigation(false).create().transparentBar();
        // findViews must run before the two fetches, because their callbacks call the adapters it
        // creates.
        findViews();
        getNoteSubjectList();//获取学科list
        getSystemInfro();
    }



    /**
     * 获取所有的系统
     */
    private void getSystemInfro() {
        GetSystemInfro getSystemInfro=new GetSystemInfro();
        getSystemInfro.setBackUpOne("");
        getSystemInfro.setBackUpTwo("");
        getSystemInfro.setSecretKey("");
        getSystemInfro.setToken(ConstrantManager.Token);
        getSystemInfro.setUserID(ConstrantManager.childUserID);
        getSystemInfro.setUserType(ConstrantManager.userType);
        // The response replaces systemBeans only when its Result is non-empty; a null or empty
        // Result leaves the previous entries and highlight as they are.
        SafeApiManager.getTestApi(3)
                .getSystemInfo(getSystemInfro)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new ResourceObserver<MySystemInfro>() {
                    @Override
                    public void onNext(MySystemInfro mySystemInfro) {
                        if (mySystemInfro.Result!=null&&mySystemInfro.Result.size()>0){
                            systemBeans.clear();
                            systemBeans.addAll(mySystemInfro.Result);
                            adapter1.setDataList(systemBeans);
                            // Highlights the entry of the current system id (the host's on the first
                            // opening), in the new list order.
                            systemPosition = -1;
                            // If ids repeat, the last match wins; with no match, systemPosition
                            // stays -1 and is passed to the adapter as is. For example, a current
                            // id equal to the id at index 2 of four entries gives 2.
                            for (int i = 0; i < systemBeans.size(); i++) {
                                if (mCurrentChooseOfSytemId.equals(systemBeans.get(i).getSystemID())) {
                                    systemPosition = i;
                                }
                            }
                            adapter1.setCurrentSelected(systemPosition);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown; the list and highlight keep whatever they held
                        // before.
                        TextViewUtils.showToast(NoteSubjectActivity.this,0,"获取系统列表失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 从服务器获取学科列表
     */
    private void getNoteSubjectList() {
        GetNoteSubjectPostBody getNoteSubjectPostBody=new GetNoteSubjectPostBody();
        getNoteSubjectPostBody.setBackUpOne("");
        getNoteSubjectPostBody.setBackUpTwo("");
        // Unlike the system request, this body carries the school id and sets no secret key.
        getNoteSubjectPostBody.setSchoolID(ConstrantManager.childSchoolID);
        getNoteSubjectPostBody.setToken(ConstrantManager.Token);
        getNoteSubjectPostBody.setBackUpOne("");
        getNoteSubjectPostBody.setUserID(ConstrantManager.childUserID);
        getNoteSubjectPostBody.setUserType(ConstrantManager.userType);
        SafeApiManager.getTestApi(3)
                .getNoteSubjectList(getNoteSubjectPostBody)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new ResourceObserver<MySubjectResponse>() {
                    @Override
                    public void onNext(MySubjectResponse response) {
                        // As with systems, a null or empty Result leaves the existing subject list
                        // and highlight unchanged.
                        if (response.Result!=null&&response.Result.size()>0){
                            subjectList.clear();
                            subjectList.addAll(response.Result);
                            if (subjectList!=null&&subjectList.size()>0){
                                adapter.setDataList(subjectList);
                                // Highlights the entry of the current subject id (none for the
                                // host's "All"), in the new list order.
                                subjectPosition = -1;
                                // The last matching index wins when ids repeat; the subject from
                                // ConstrantManager is only highlighted, not reset, when it is
                                // absent from the list.
                                for (int i = 0; i < subjectList.size(); i++) {
                                    if (mCurrentChooseOfSubjectID.equals(subjectList.get(i).getSubjectID())) {
                                        subjectPosition = i;
                                    }
                                }
                                adapter.setCurrentSelected(subjectPosition);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TextViewUtils.showToast(NoteSubjectActivity.this,0,"获取学科列表失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void findViews() {
        fl_subject = findViewById(R.id.id_subject_flowlayout);
        iv_left_back = findViewById(R.id.iv_left_back);
        ll_left_back = findViewById(R.id.ll_left_back);
        bt_commit = findViewById(R.id.bt_commit);
        fl_system = (TagFlowLayout) findViewById(R.id.id_system_flowlayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView1 = findViewById(R.id.recyclerView1);
        // Three items per row; each adapter receives the same list instance that its fetch
        // callback later refills.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SubjectAdapter(this , subjectList, recyclerView);
        adapter.setItemClickListener(new SubjectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The highlight changes at once, and the subject is stored both in the fields and
                // in ConstrantManager; nothing is posted until commit.
                adapter.setCurrentSelected(position);
                // The position indexes subjectList as the adapter currently shows it, which stays
                // true because the callback passes this same list to setDataList.
                mCurrentChooseOfSubject = subjectList.get(position).getSubjectName();
                mCurrentChooseOfSubjectID = subjectList.get(position).getSubjectID();
                ConstrantManager.currentNoteSubjectID =subjectList.get(position).getSubjectID();
                ConstrantManager.currnetNoteSubject =subjectList.get(position).getSubjectName();
                subjectPosition   = position;
                ConstrantManager.currentNoteSubjectPosition   = position;
            }
            @Override
            public void onItemLongClick(int position, View v) {
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView1.setLayoutManager(new GridLayoutManager(this, 3));
        adapter1 = new SystemAdapter(this , systemBeans, recyclerView1);
        adapter1.setItemClickListener(new SystemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Same bookkeeping as for subjects: the fields and ConstrantManager are updated on
                // every tap, and the id and name are also logged at error level.
                adapter1.setCurrentSelected(position);
                mCurrentChooseOfSytemName = systemBeans.get(position).getSystemName();
                mCurrentChooseOfSytemId = systemBeans.get(position).getSystemID();
                Log.e("mCurrentSytemName",""+ mCurrentChooseOfSytemName);
                Log.e("mCurrentChooseOfSytemId",""+mCurrentChooseOfSytemId);
                ConstrantManager.currentSystemid = systemBeans.get(position).getSystemID();
                ConstrantManager.currentSystemName = systemBeans.get(position).getSystemName();
                systemPosition   = position;
                ConstrantManager.currentSystemPostion   = position;
            }
            @Override
            public void onItemLongClick(int position, View v) {
            }
        });
        recyclerView1.setAdapter(adapter1);
        // When ConstrantManager.fixSystemid is "D39" or "d39", the system heading and grid are
        // hidden. The system request still runs, and the commit still sends the system id and name
        // read from ConstrantManager.
        if (ConstrantManager.fixSystemid.equals("D39")||ConstrantManager.fixSystemid.equals("d39")){
            findViewById(R.id.tv_system).setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
        }
        bt_commit.setOnClickListener(this);
        ll_left_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back closes without posting an event, but choices already tapped stay stored in
        // ConstrantManager.
        if (id == R.id.ll_left_back) {
            finish();
        } else if (id == R.id.bt_commit) {
            // The event carries the subject id and the system id and name; the subject name is not
            // sent.
            OnSubjectChoosedEvent event = new OnSubjectChoosedEvent();
            event.setSubjectID(mCurrentChooseOfSubjectID);
            event.setSystemID(mCurrentChooseOfSytemId);
            event.setSystemName(mCurrentChooseOfSytemName);
            EventBus.getDefault().post(event);
            //通过Handler延后关闭页面
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();;
                }
            },0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
