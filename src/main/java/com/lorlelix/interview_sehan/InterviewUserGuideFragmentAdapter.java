/*
 * Supplies the guide pager with three fragments, each given a drawable id and its own page index.
 * When the school code, stored or built in, is "kiwu", the first image is replaced by its own
 * version.
 */
package com.lorlelix.interview_sehan;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;

class InterviewUserGuideFragmentAdapter extends FragmentPagerAdapter {

    protected static final int[] CONTENT = new int[] {
            R.drawable.user_guide_1,
            R.drawable.user_guide_2,
            R.drawable.user_guide_3
    };

    protected static final int[] CONTENT_KIWU = new int[] {
            R.drawable.user_guide1_kiwu,
            R.drawable.user_guide_2,
            R.drawable.user_guide_3
    };

    /**
     * Fixed at 3 from CONTENT.length. CONTENT_KIWU has the same length, so either table covers
     * positions 0 to 2.
     */
    private int mCount = CONTENT.length;

    private Context context;
    private LocalDataStore localDataStore;

    public InterviewUserGuideFragmentAdapter(FragmentManager fm , Context context) {
        super(fm);
        this.context = context;
        localDataStore = LocalDataStore.getInstance( this.context);
    }

    @Override
    public Fragment getItem(int position) {
        // Checked on each call: either the stored school code or Config.INITIAL_SCHOOL_CODE being
        // "kiwu" selects the alternate table.
        if ( localDataStore.getSchoolCode().equals("kiwu") ||  Config.INITIAL_SCHOOL_CODE.equals("kiwu") ) {
            return InterviewUserGuideFragment.newInstance(CONTENT_KIWU[position], position);
        } else {
            return InterviewUserGuideFragment.newInstance(CONTENT[position], position);
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if ( localDataStore.getSchoolCode().equals("kiwu") ||  Config.INITIAL_SCHOOL_CODE.equals("kiwu") ) {
            // The title is the drawable id written as decimal text. The modulo wraps larger
            // indexes, for example position 4 gives 4 % 3 = 1.
            return "" + CONTENT_KIWU[position % CONTENT.length];
        } else {
            return "" + CONTENT[position % CONTENT.length];
        }
    }
}
