/*
 * Home screen with four tabs chosen by a radio group; the checked button's id maps to a position
 * from 0 to 3 whose fragment fills the content frame. A FragmentStatePagerAdapter is driven by
 * hand without a ViewPager: onCheckedChanged calls instantiateItem, setPrimaryItem and
 * finishUpdate so the chosen fragment is created or reused and its transaction committed. xUtils
 * injection in onCreate binds the views and the checked-change handler.
 */
package com.brimetia.jhsports.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.fragment.FragFinance;
import com.brimetia.jhsports.fragment.FragOrder;
import com.brimetia.jhsports.fragment.FragStadium;
import com.brimetia.jhsports.fragment.FragYard;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

public class MainActivity extends FragmentActivity {
    private static final int FRAG_COUNT = 4;
    /**
     * Tracks whether the default tab was already selected; only the value 0 triggers that
     * selection.
     */
    private int BACK_POSITION = 0;
    @ViewInject(R.id.radGrp_main_select)
    public static RadioGroup radGrp_main_select;
    @ViewInject(R.id.fram_main_content)
    private FrameLayout fram_main_content;
    FragmentStatePagerAdapter fragAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return FRAG_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment frag = null;
            switch (position) {
                case 0:
                    frag = new FragStadium();
                    break;
                case 1:
                    frag = new FragYard();
                    break;
                case 2:
                    frag = new FragOrder();
                    break;
                case 3:
                    frag = new FragFinance();
                    break;
            }
            return frag;
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_home);
        ViewUtils.inject(this);
    }

    @OnRadioGroupCheckedChange({R.id.radGrp_main_select})
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = -1;
        switch (checkedId) {
            case R.id.radBtn_main_stadium:
                position = 0;
                break;
            case R.id.radBtn_main_yard:
                position = 1;
                break;
            case R.id.radBtn_main_order:
                position = 2;
                break;
            case R.id.radBtn_main_finance:
                position = 3;
                break;
        }
        Fragment frag = (Fragment) this.fragAdapter.instantiateItem(this.fram_main_content, position);
        // FragmentStatePagerAdapter's setPrimaryItem uses only the fragment, so the fixed 0 does
        // not matter; the fragment becomes the one marked visible.
        this.fragAdapter.setPrimaryItem(this.fram_main_content, 0, frag);
        // finishUpdate commits the pending transaction that adds or attaches the fragment.
        this.fragAdapter.finishUpdate(this.fram_main_content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // select the first tab only on the first start
        if (BACK_POSITION == 0) {
            BACK_POSITION++;
            // Checking the button fires onCheckedChanged, which loads the first tab's fragment.
            radGrp_main_select.check(R.id.radBtn_main_stadium);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
