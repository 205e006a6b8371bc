/*
 * Shows the user's personal and company information as two pager pages. The company page stays
 * locked until the logged-in user has both a real name and an ID card number. The fragment fields
 * are shared by the pager adapter, the restore step and onActivityResult, which forwards photo and
 * picker results by request code. Photo-flow state crosses recreation this way:
 * onSaveInstanceState turns AppContext's userAction into a bundle flag, and onCreate turns that
 * flag back into AppContext properties.
 */
package com.valravik.zbzwlapp.activity.usercenter.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.fragment.CompanylInfoFragment;
import com.valravik.zbzwlapp.fragment.PersonalInfoFragment;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.widget.CustomViewPager;
import com.valravik.zbzwlapp.ui.widget.ViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends AbstractTitleActivity implements View.OnClickListener {

    private UserVo uv;
    private FragmentPagerAdapter mAdapter;
    private CustomViewPager mViewPager;
    private ViewPageIndicator mIndicator;
    /**
     * The same instances are returned by the adapter and targeted by onActivityResult, so results
     * reach the fragment that is on screen.
     */
    private PersonalInfoFragment personalFragment;
    private CompanylInfoFragment companyFragment;
    /**
     * Set only in onCreate from saved flags, and mirrored into AppContext as strings.
     */
    private boolean hasNeedClip = false, hasNeedFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_info);
        useOtherTitle("个人信息");

        // When the activity is recreated mid photo flow, the flags from onSaveInstanceState are
        // copied into AppContext as the string "true", and a fresh personal fragment is made
        // unless the FragmentManager restored one.
        if (savedInstanceState != null && savedInstanceState.getBoolean("tp")) {
            hasNeedClip = true;
            AppContext.getInstance().setProperty("hasNeedClip", hasNeedClip + "");
            personalFragment = new PersonalInfoFragment();
        }

        // cp is tested apart from tp, and img_idcard only when cp is absent; onSaveInstanceState
        // writes at most one of the three.
        if (savedInstanceState != null && savedInstanceState.getBoolean("cp")) {
            TLog.e(hasNeedFinish + "-----------hasNeedFinish");
            hasNeedFinish = true;
            AppContext.getInstance().setProperty("hasNeedFinish", hasNeedFinish + "");
            personalFragment = new PersonalInfoFragment();
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("img_idcard")) {
            AppContext.getInstance().setProperty("has_imgIdcard", "true");
            personalFragment = new PersonalInfoFragment();
        }

        if (savedInstanceState != null) {
            // Runs after any fresh fragment was made above, so a fragment the FragmentManager kept
            // replaces it.
            restoreFragments();
        }

        init();
    }

    /**
     * getFragments may return null after recreation; otherwise each fragment is matched by type,
     * and the last of each type found is kept.
     */
    private void restoreFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof PersonalInfoFragment) {
                personalFragment = (PersonalInfoFragment) f;
            } else if (f instanceof CompanylInfoFragment) {
                companyFragment = (CompanylInfoFragment) f;
            }
        }
    }

    private void init() {
        // Must run before the title and lock checks below, which dereference uv.
        uv = AppContext.getInstance().getLoginUser();
        mIndicator = (ViewPageIndicator) findViewById(R.id.us_information);
        mIndicator.setOnIndicatorClickListener(new ViewPageIndicator.OnIndicatorHasClickedListener() {
            public void onTitleClick(int position) {

                // Tapping the company title re-reads the logged-in user and unlocks scrolling once
                // both fields are filled; this tap never locks again.
                if (position == 1) {
                    uv = AppContext.getInstance().getLoginUser();
                    if (!TextUtils.isEmpty(uv.getRealName()) && !TextUtils.isEmpty(uv.getIdCard())) {
                        mViewPager.setScanScroll(true);
                        mIndicator.canScroll(true);
                    } else {
                        ToastManager.showToast(UserInfoActivity.this, "请先完善个人信息！");
                    }
                }
            }
        });

        mViewPager = (CustomViewPager) findViewById(R.id.usercenter_pager);
        mAdapter = new UserCenterInfo_TabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Title order matches adapter positions: 0 personal, 1 company; apprStateCode 02 picks the
        // certified label.
        List<String> TITLE = new ArrayList<String>();
        TITLE.add("个人信息");
        if ("02".equals(uv.getApprStateCode())) {
            TITLE.add("企业信息(已认证)");
        } else {
            TITLE.add("企业信息(未认证)");
        }

        // Called after the adapter is set so the indicator is bound to a populated pager.
        mIndicator.setInit(TITLE, mViewPager);

        // Locks both the pager swipe and the indicator when either the real name or the ID card
        // number is empty.
        if (TextUtils.isEmpty(uv.getRealName()) || TextUtils.isEmpty(uv.getIdCard())) {
            mViewPager.setScanScroll(false);
            mIndicator.canScroll(false);
        }

    }

    @Override
    protected boolean interceptBackAction() {
        return true;
    }

    @Override
    protected void onBackActionClick() {
        super.onBackActionClick();
        // On back, the com.doChangeInfo broadcast is sent before the activity finishes.
        Intent intent = new Intent("com.doChangeInfo");
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Maps AppContext's userAction to one bundle key: action_take_photo to tp,
        // action_clip_photo to cp, action_img_idcard to img_idcard; null or any other value saves
        // no flag.
        String userAction = AppContext.getInstance().getProperty("userAction");

        if (userAction != null && userAction.equals("action_take_photo")) {
            outState.putBoolean("tp", true);
        } else if (userAction != null && userAction.equals("action_clip_photo")) {
            outState.putBoolean("cp", true);
        } else if (userAction != null && userAction.equals("action_img_idcard")) {
            TLog.e("进入了     img_card");
            outState.putBoolean("img_idcard", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 200 is the album picker. The first selected path is stored as tempUrlImg. Codes 300 to 700 go to the company fragment. Codes 0, 1 and 2 go to
        // the personal fragment, and 1 and 2 only when data is present.
        if (requestCode == 200) {// 从相册选取图片的回调
            if (data != null) {

                final List<String> tempList = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                // The result is passed to the personal fragment even for an empty selection.
                if (!tempList.isEmpty()) {
                    AppContext.getInstance().setProperty("tempUrlImg", tempList.get(0));
                }
            }
            // Forwarded even when data is null or the selection was empty.
            personalFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 300) {
            companyFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 400) {
            companyFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 500) {
            companyFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 600) {
            companyFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 700) {
            companyFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 0) {
            // Only code 0 creates a personal fragment when none is held; it first calls this
            // activity's onResume, which here only runs the superclass method.
            if (personalFragment == null) {
                this.onResume();
                personalFragment = new PersonalInfoFragment();
            }
            personalFragment.onActivityResult(requestCode, resultCode, data);

        } else if (requestCode == 1) {
            // For codes 1 and 2, a null data result is dropped and the fragment is not told.
            if (data != null) {
                personalFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 2) {
            if (data != null) {
                personalFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds page fragments on demand, reusing the activity's fields so the adapter and result
     * routing share the same instances.
     */
    private class UserCenterInfo_TabAdapter extends FragmentPagerAdapter {

        public UserCenterInfo_TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                if (personalFragment == null) {
                    TLog.e("进入了personalFragment.");
                    personalFragment = new PersonalInfoFragment();
                }
                // The listener re-checks the stored user after personal info is saved and sets the
                // lock both ways: unlocked when both real name and ID card are set, locked
                // otherwise.
                personalFragment.setOnUserInfoFinishedListener(new PersonalInfoFragment.OnUserInfoFinishedListener() {

                    public void onUserInfoFinished() {
                        // 在此scanScroll
                        uv = AppContext.getInstance().getLoginUser();
                        if (!TextUtils.isEmpty(uv.getRealName()) && !TextUtils.isEmpty(uv.getIdCard())) {
                            mViewPager.setScanScroll(true);
                            mIndicator.canScroll(true);
                        } else {
                            mViewPager.setScanScroll(false);
                            mIndicator.canScroll(false);
                        }
                    }
                });

                fragment = personalFragment;
            } else if (position == 1) {
                // The toast is only a hint; the company fragment is still created and returned.
                if (TextUtils.isEmpty(uv.getRealName()) || TextUtils.isEmpty(uv.getIdCard())) {
                    ToastManager.showToast(UserInfoActivity.this, "完善个人信息即可编辑企业信息！");
                }

                if (companyFragment == null) {
                    companyFragment = new CompanylInfoFragment();
                }

                // 实现中间Fragment的上新接口，来实现主界面更新头标题
                companyFragment.setOnDataBackListener(new CompanylInfoFragment.OnDataBackListener() {

                    public void updateTitle(String text) {
                        mIndicator.updateTitleByPosition(2, text);
                    }
                });

                fragment = companyFragment;
            } else {
                if (personalFragment == null) {
                    personalFragment = new PersonalInfoFragment();
                }
                fragment = personalFragment;

            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, so getItem is asked only for positions 0 and 1.
            return 2;
        }
    }
}
