/*
 * Shows one patient's consult details as three swipeable tabs: consult record, health record and
 * patient info. initBundle takes the ids from the host activity's intent, and takes pos and the
 * ConsultPatientBean from the arguments. It then copies the patient fields out of the bean.
 * initWidget builds one child fragment per tab from these values, and both the tab strip and the
 * pager keep mCurrentIndex in step. getTitleRes builds the title from the remark, name, sex and
 * age, and the back icon finishes the activity.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.IndexFragmentAdapter;
import com.ralvovo.aileyundoctor.bean.ConsultPatientBean;
import com.ralvovo.aileyundoctor.ui.nav.patient.PatientInfoFragment;
import com.ralvovo.ileyunlibrary.base.BaseTitleFragment;
import com.ralvovo.ileyunlibrary.interfaces.OnSubTabReselectListener;
import com.ralvovo.ileyunlibrary.interfaces.OnTabReselectListener;
import com.ralvovo.ileyunlibrary.widget.tablayout.SlidingTabLayout;
import com.ralvovo.ileyunlibrary.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ConsultDetailFragment extends BaseTitleFragment implements OnTabReselectListener, View.OnClickListener {
    @BindView(R.id.consult_tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.id_class_content)
    protected ViewPager viewPager;
    /**
     * Child fragments in tab order, filled once in initWidget.
     */
    List<Fragment> fragments;
    private String memberId;
    private String userId;
    private String unitId;
    private String id;
    /**
     * Updated both by tab selection and by pager swipes, so it follows the visible page whichever
     * way the user moves.
     */
    private Integer mCurrentIndex;
    private OnSubTabReselectListener onSubTabReselectListener;
    private IndexFragmentAdapter mIndexFragmentAdapter;
    private Integer pos;
    private ConsultPatientBean consultPatientBean;
    private String memberName;
    private String memberBak;
    private String memberHeadPath;
    private String tagName;
    private String note;
    /**
     * false when the bean has no value.
     */
    private Boolean black;
    private String age;
    private String sex;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_consult_detail;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    /**
     * Delegates to initData, which here only calls the superclass.
     */
    @Override
    public void onTabReselect() {
        initData();
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // These ids come from the activity's intent, not from the arguments, so the fragment
        // depends on a host launched with these extras. A missing extra gives null.
        memberId = getActivity().getIntent().getStringExtra("memberId");
        userId = getActivity().getIntent().getStringExtra("userId");
        id = getActivity().getIntent().getStringExtra("id");
        unitId = getActivity().getIntent().getStringExtra("unitId");
        // 0 when the argument is missing.
        pos = bundle.getInt("pos");
        consultPatientBean = (ConsultPatientBean) bundle.getSerializable("consultPatientBean");
        // Without a bean, every patient field stays null: the title falls back to the placeholder,
        // and the tabs get a null name and head path.
        if (consultPatientBean != null) {
            memberName = consultPatientBean.getMemberName();
            memberBak = consultPatientBean.getBak();
            memberHeadPath = consultPatientBean.getHeadPath();
            tagName = consultPatientBean.getTagName();
            note = consultPatientBean.getNote();
            black = consultPatientBean.getBlack() == null ? false : consultPatientBean.getBlack();
            age = consultPatientBean.getAge();
            sex = consultPatientBean.getSex();

        }

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mIndexFragmentAdapter = new IndexFragmentAdapter(getChildFragmentManager());
        fragments = new ArrayList<>();
        // The loop adds one fragment for each index, so fragments and titles line up by position.
        String[] titles = new String[3];
        titles[0] = getResources().getString(R.string.consult_record);
        titles[1] = getResources().getString(R.string.health_record);
        titles[2] = getResources().getString(R.string.patient_info);
        for (int i = 0, size = titles.length; i < size; i++) {
            switch (i) {
                case 0:
                    ConsultFragmentNew fragment = ConsultFragmentNew.newInstance(memberId, id, unitId, userId, memberName, memberHeadPath);
                    fragments.add(fragment);
                    break;
                case 1:
                    HealthRecordFragment healthRecordFragment = HealthRecordFragment.newInstance(memberId, id, unitId);
                    fragments.add(healthRecordFragment);
                    break;
                case 2:
                    PatientInfoFragment patientInfoFragment = PatientInfoFragment.newInstance(memberId, id, userId, pos);
                    fragments.add(patientInfoFragment);
                    break;

            }
        }
        // Fragments and titles are both loaded before setAdapter. The tab strip then reads its
        // tabs from the pager's adapter, so setViewPager must come after setAdapter.
        mIndexFragmentAdapter.reset(fragments);
        mIndexFragmentAdapter.reset(titles);
        viewPager.setAdapter(mIndexFragmentAdapter);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mCurrentIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Uses fields set in initBundle. The remark wins over the name, and the name wins over the
     * fixed placeholder. Any sex other than "1" gets the second label. Example: empty remark, name
     * "X", sex "1", age "30" gives X(男 30岁); age "0" gives X(男). With an empty sex, no suffix is
     * added.
     */
    @Override
    protected String getTitleRes() {
        String title;
        if (TextUtils.isEmpty(memberBak)) {
            if (TextUtils.isEmpty(memberName)) {
                title = "未知";
            } else {
                title = memberName;
            }
        } else {
            title = memberBak;
        }
        // The two conditions exclude each other through the age check, so at most one suffix is
        // added.
        if (!TextUtils.isEmpty(sex) && !TextUtils.isEmpty(age) && !age.equals("0"))
            title = title.concat("(" + (sex.equals("1") ? "男" : "女") + " " + age + "岁)");
        if (!TextUtils.isEmpty(sex) && (TextUtils.isEmpty(age) || age.equals("0"))) {
            title = title.concat("(" + (sex.equals("1") ? "男" : "女") + ")");
        }
        return title;
    }

    /**
     * Only the left icon is handled. It closes the whole host activity, not just this fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv_icon:
                getActivity().finish();
        }
    }
}
