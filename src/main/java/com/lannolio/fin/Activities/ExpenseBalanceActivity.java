/*
 * Shows one expense group as a swipeable pager with an expenses tab and a balance tab, a toolbar
 * title holding the group's description, and an interstitial ad. onCreate reads from the launch
 * intent which group to show and stores it in the static selectedExpenseIndex, which
 * EditExpenseActivity, ExpenseCategorieActivity and the background title query read.
 * TabPagerAdapter records the tag of each fragment it instantiates, so onPageSelected can find the
 * live fragment and call its onResume. The ad is requested according to
 * LoginActivity.consentChoice and is shown by the listener set in onResume as soon as it loads.
 */
package com.lannolio.fin.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.lannolio.fin.Database.AppDataBase;
import com.lannolio.fin.R;
import com.lannolio.fin.Utilities.CustomViewPager;
import com.lannolio.fin.fragments.BalanceFragment;
import com.lannolio.fin.fragments.ExpensesFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpenseBalanceActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private TabLayout tabLayout;
    /**
     * Indexed by tab position: 0 is the expenses tab and 1 the balance tab, matching the order in
     * setupViewPager.
     */
    private int[] tabIcons = {
            R.drawable.ic_receipt_white,
            R.drawable.ic_compare_arrows
    };
    TabPagerAdapter pagerAdapter;
    /**
     * Static, so ExpenseCategorieActivity reads the same group position. It keeps its previous value
     * when the launch state is not 1, 2 or 3.
     */
    public static int selectedExpenseIndex;
    TextView toolbarTitle;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme2);
        setContentView(R.layout.activity_expense_balance);
        Toolbar toolbar = findViewById(R.id.tabanim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        toolbarTitle = findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CustomViewPager viewPager = findViewById(R.id.tabanim_viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabanim_tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        // Each caller uses its own extra key, and the keys must match the senders' strings
        // exactly, leading spaces included. For example, ExpenseCategorieActivity sends state 3
        // with the key read on the state 3 branch. A missing state gives -1, which matches no
        // branch.
        int currentState = getIntent().getIntExtra("the current expense state_ new ", -1);
        if (currentState == 1) {
            selectedExpenseIndex = getIntent().getIntExtra(" the position of the expense from LoginActivity", -1);
        } else if (currentState == 2) {
            selectedExpenseIndex = getIntent().getIntExtra(" the position of the expense from SplitDetailActivity", -1);
        } else if (currentState == 3) {
            selectedExpenseIndex = getIntent().getIntExtra(" the position of the expense from ExpenseCategorieActivity", -1);
        }

        //toolbar title set
        new LoadExpenseTitleTask().execute();

        //ad initialization and loading
        if (LoginActivity.consentChoice == 0) {
            // A consentChoice of 0 requests non-personalized ads, 1 requests personalized ones,
            // and any other value requests none.
            loadNonPersonalizedAd();
        } else if (LoginActivity.consentChoice == 1) {
            loadPersonalizedAd();
        }

    }

    private void loadPersonalizedAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void loadNonPersonalizedAd() {
        Bundle extras = new Bundle();
        // The npa extra set to 1 is attached for the AdMob adapter, which marks the request as
        // non-personalized.
        extras.putString("npa", "1");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume, and it shows the ad as soon as loading
        // completes, without waiting for a user action.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order in which fragments are added sets the tab order and the indices that
        // setupTabIcons uses.
        pagerAdapter.addFragment(new ExpensesFragment(), "EXPENSES");
        pagerAdapter.addFragment(new BalanceFragment(), "BALANCE");
        // Registered so that onPageSelected can refresh the page that comes into view.
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupTabIcons() {
        // Needs both tabs to exist, which setupWithViewPager provides from the adapter's two
        // pages; getTabAt returns null for a missing index.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    }

    /**
     * Keeps fragments and titles in parallel lists, so index i in each refers to the same tab.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();
        /**
         * Maps a page position to its FragmentManager tag; an entry exists only after that page
         * has been instantiated.
         */
        private Map<Integer, String> fragmentTags = new HashMap<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass can return a fragment the FragmentManager already holds instead of
            // the one from getItem, so the tag is read from the returned object.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                this.fragmentTags.put(position, tag);
            }
            return obj;
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

        /**
         * Returns null for a page that has not been instantiated yet; otherwise the lookup by tag
         * finds the fragment that is actually attached.
         */
        public Fragment getFragmentAt(int position) {
            Fragment result = null;
            String tag = this.fragmentTags.get(position);
            if (tag != null) {
                result = getSupportFragmentManager().findFragmentByTag(tag);
            }
            return result;
        }
    }

    /**
     * Reads the selected group's description on a background thread and puts it in the toolbar
     * title on the main thread.
     */
    private class LoadExpenseTitleTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... voids) {
            AppDataBase db = AppDataBase.getInstance(ExpenseBalanceActivity.this);
            return db.expenseDao().getExpenseByPosition(selectedExpenseIndex).getDescription();
        }

        @Override
        protected void onPostExecute(String s) {
            toolbarTitle.setText(s);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Calling onResume directly re-runs the selected page's resume logic; a page that has not
        // been created yet is skipped.
        Fragment fragment = pagerAdapter.getFragmentAt(position);
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.expense_balance_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit_item_expense_balance) {
            // No extras are passed, because EditExpenseActivity finds the group through the static
            // selectedExpenseIndex.
            startActivity(new Intent(this, EditExpenseActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty, so the system Back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
