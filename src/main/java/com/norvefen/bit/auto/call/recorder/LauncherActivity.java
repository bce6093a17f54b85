/*
 * Hosts the app's main screen: four fragments (all calls, recording settings, themes, contacts)
 * shown both as a FragmentTabHost strip and a ViewPager, with a left navigation drawer. The tab
 * and pager listeners keep the two widgets on the same index, so tab ids must be the strings "0"
 * to "3" in the same order as the fragment list. Drawer rows either switch tabs, flip the
 * recording-enabled flag in shared preferences, share, or open the store page. The saved theme
 * index picks the root background on each resume, and ads are loaded once in onCreate.
 */
package com.norvefen.bit.auto.call.recorder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.SlidingMenuAdapter;
import com.norvefen.bit.admanager.AdApplication;
import com.norvefen.bit.admanager.Admanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class LauncherActivity extends FragmentActivity
		implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {


	private FragmentTabHost mTabHost;
	private MyPagerAdapter adapter;
	ViewPager mViewPager;
	List<Fragment> fragments;
	private ImageButton btn_menu;
	RecordingSettingFragment mRecordingSetting;

	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor editor;
	boolean mCurrentRecorderStatus;

	/* Sliding menu */
	Admanager admanager;
	ArrayList<SlidingMenuModel> mSlidingMenuArrayList;
	DrawerLayout mDrawerLayout;
	ListView dList;
	private CharSequence mDrawerTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mTitle;
	public static RelativeLayout rootRl;
	int currentTheme;

	/**
	 * Indexed by the saved theme number; index 6 is the default used in onResume and shows the
	 * same drawable as index 0, so valid themes are 0 to 6.
	 */
	private static final int backgrounds[] = { R.drawable.background,
			R.drawable.light_blue, R.drawable.light_brown,
			R.drawable.light_green, R.drawable.light_red,
			R.drawable.dark_magenta, R.drawable.background };

	/**
	 * Static so other screens can repaint the root, which only works after init has stored rootRl;
	 * a theme outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	public static void setThemeBackground(int theme) {
		rootRl.setBackgroundResource(backgrounds[theme]);
	}

	/**
	 * The layout provides its own menu button, so the framework action bar is hidden before the
	 * content is set.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getActionBar().hide();
		setContentView(R.layout.activity_laucher);

		// Ad unit ids come from string resources and are handed to the application-wide ad manager
		// before any views are wired.
		admanager = ((AdApplication) this.getApplication()).getAdmanager();

		String banner = this.getResources().getString(R.string.banner_id);
		String fullpage = this.getResources().getString(R.string.fullpage_id);
		admanager.setRequestCode(Admanager.AdmanagerRequest.RequestActivity);
		admanager.loadAds(this, null, banner, fullpage);

		// init must run before the click listener is set, because it is what assigns btn_menu,
		// mDrawerLayout and dList.
		init();
		btn_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(dList);
			}
		});
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Exact class comparison, so only a RecordingSettingFragment itself, not a subclass, is
		// remembered for later status refreshes.
		if (fragment.getClass() == RecordingSettingFragment.class) {
			mRecordingSetting = (RecordingSettingFragment) fragment;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean mDrawerItemStatus = true;
		// The drawer toggle gets first refusal; the settings item is consumed with no action
		// because the flag stays true.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		switch (item.getItemId()) {

		case R.id.action_settings:
			break;
		default:
			mDrawerItemStatus = super.onOptionsItemSelected(item);
		}

		return mDrawerItemStatus;

	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	public void init() {
		btn_menu = (ImageButton) findViewById(R.id.btn_menu);

		// Both titles start as the activity title; setTitle later keeps mTitle in step with the
		// action bar.
		mTitle = mDrawerTitle = getTitle();
		mSlidingMenuArrayList = new ArrayList<SlidingMenuModel>();
		mSharedPreferences = getApplicationContext().getSharedPreferences(
				Util.AUDIO_RECORDER_PREF, Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();

		rootRl = (RelativeLayout) findViewById(R.id.root);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		// List order defines pager index: 0 all calls, 1 recording, 2 themes, 3 contacts.
		fragments = new Vector<Fragment>();
		fragments.add(Fragment.instantiate(this,
				AllCallsFragment.class.getName()));
		fragments.add(Fragment.instantiate(this,
				RecordingSettingFragment.class.getName()));
		fragments.add(Fragment.instantiate(this,
				ThemesFragment.class.getName()));
		fragments.add(Fragment.instantiate(this,
				ContactFragment.class.getName()));
		adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(adapter);
		mViewPager.addOnPageChangeListener(this);

		mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		// Each tab id is its pager index as text, because onTabChanged parses it with
		// Integer.parseInt to move the pager.
		mTabHost.addTab(mTabHost.newTabSpec("0").setIndicator("All Calls", null),
				AllCallsFragment.class, null);
		mTabHost.addTab(
				mTabHost.newTabSpec("1").setIndicator("Recording", null),
				RecordingSettingFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator("Themes", null),
				ThemesFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("3").setIndicator("Contacts", null),
				ContactFragment.class, null);

		// Restyles every tab label after all four tabs exist, by looking up the framework title
		// view inside each tab.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(14);
		}

		mTabHost.setOnTabChangedListener(this);

		/* Sliding menu */
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		dList = (ListView) findViewById(R.id.left_drawer);
		AddSlidingMenuArray();

		dList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				// Row 0 is the logo header and is ignored; every other row closes the drawer and
				// is dispatched by position.
				if (position > 0) {
					mDrawerLayout.closeDrawers();
					mLaunchFragment(position);
				}

			}
		});
		// Builds mDrawerToggle, which onPostCreate and onConfigurationChanged rely on being set by
		// the end of onCreate.
		setActionBar();

	}

	/**
	 * position is a drawer row. 1 flips recording on or off; 2, 3 and 4 open the Recording,
	 * Contacts and Themes tabs; 5 shares; 6 opens the store page.
	 */
	public void mLaunchFragment(int position) {

		// Reads the flag with default true, writes its inverse and commits synchronously, so a
		// missing key becomes false on the first click.
		if (position == 1) {
			mCurrentRecorderStatus = mSharedPreferences.getBoolean(
					Util.AUDIO_RECORDER_STATUS_KEY, true);

			if (mCurrentRecorderStatus) {
				mCurrentRecorderStatus = false;
				editor.putBoolean(Util.AUDIO_RECORDER_STATUS_KEY, mCurrentRecorderStatus);
				editor.commit();
			} else {
				mCurrentRecorderStatus = true;
				editor.putBoolean(Util.AUDIO_RECORDER_STATUS_KEY, mCurrentRecorderStatus);
				editor.commit();
			}
			// Only when the Recording tab (index 1) is showing is its fragment asked to redraw the
			// new status.
			int mCurrentTab = mTabHost.getCurrentTab();

			if (mCurrentTab == 1) {
				if (mRecordingSetting != null) {
					mRecordingSetting.mSettingStatus();
				}
				((RecordingSettingFragment) getSupportFragmentManager().findFragmentByTag("1")).mSettingStatus();

			}
			/* Refresh SlidingMenuList */
			dList.setAdapter(null);
			// Rebuilding the drawer rows swaps the toggle label between "Disable" and "Enable" to
			// match the flag just written.
			AddSlidingMenuArray();
			dList.invalidate();

			/* Resident on current tab */
			reinitializePageAdapter(mCurrentTab);
			// Reselects the same tab after the adapter is reset, so the user stays where they
			// were.
			mTabHost.setCurrentTab(mCurrentTab);
			mViewPager.setCurrentItem(mCurrentTab);

		} else if (position == 2) {
			// Drawer order differs from tab order: the Contacts row opens tab 3 and the Themes row
			// opens tab 2.
			mTabHost.setCurrentTab(1);
			mViewPager.setCurrentItem(1);
		} else if (position == 3) {
			mTabHost.setCurrentTab(3);
			mViewPager.setCurrentItem(3);
		} else if (position == 4) {
			mTabHost.setCurrentTab(2);
			mViewPager.setCurrentItem(2);

		} else if (position == 5) {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, "Call Recording App");
			i.putExtra(Intent.EXTRA_TEXT,
					"extra text that you want to put");
			startActivity(Intent.createChooser(i, "Share via"));
		} else if (position == 6) {
			// Opens the store listing for this package; without a handler for the market scheme, a
			// toast is shown instead of crashing.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, " unable to find market app",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Clearing the pager's views and setting the same adapter again forces its pages to be
	 * rebuilt, then both widgets are pointed at item.
	 */
	public void reinitializePageAdapter(int item) {

		mViewPager.removeAllViews();
		mViewPager.setAdapter(adapter);
		mTabHost.setCurrentTab(item);
		mViewPager.setCurrentItem(item);
	}

	/**
	 * Row positions here must match the numbers handled in mLaunchFragment: 0 header, 1 toggle, 2
	 * Recording, 3 Contacts, 4 Themes, 5 Share, 6 Rate me.
	 */
	public void AddSlidingMenuArray() {

		mSlidingMenuArrayList.clear();

		mSlidingMenuArrayList.add(new SlidingMenuModel(0, "", R.drawable.logo));
		mCurrentRecorderStatus = mSharedPreferences.getBoolean(
				Util.AUDIO_RECORDER_STATUS_KEY, true);

		// Reads the same key and default true as mLaunchFragment, so the label shows the action a
		// click would take.
		if (mCurrentRecorderStatus) {
			mSlidingMenuArrayList.add(new SlidingMenuModel(1, "Disable",
					R.drawable.slider_disable));
		} else {
			mSlidingMenuArrayList.add(new SlidingMenuModel(1, "Enable",
					R.drawable.slider_enable));
		}

		mSlidingMenuArrayList.add(new SlidingMenuModel(0, "Recording",
				R.drawable.slider_recording));
		mSlidingMenuArrayList
				.add(new SlidingMenuModel(0, "Contacts", R.drawable.contact));
		mSlidingMenuArrayList
				.add(new SlidingMenuModel(0, "Themes", R.drawable.theme));
		mSlidingMenuArrayList.add(new SlidingMenuModel(0, "Share",
				R.drawable.share));
		mSlidingMenuArrayList
				.add(new SlidingMenuModel(0, "Rate me", R.drawable.rate));

		dList.setAdapter(new SlidingMenuAdapter(this, mSlidingMenuArrayList));

	}

	public void setActionBar() {

		// Both accessibility descriptions reuse the app name; opening or closing the drawer
		// invalidates the options menu so it is rebuilt.
		mDrawerToggle = new ActionBarDrawerToggle(LauncherActivity.this, /*
																	 * host
																	 * Activity
																	 */
		mDrawerLayout, /* DrawerLayout object */
		R.string.app_name, /* "open drawer" description for accessibility */
		R.string.app_name /* "close drawer" description for accessibility */
		) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				invalidateOptionsMenu();
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerToggle.setHomeAsUpIndicator(R.drawable.menu_button);
		mDrawerLayout.addDrawerListener(mDrawerToggle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no saved theme, 6 is used, which maps to the default background drawable.
		currentTheme = mSharedPreferences.getInt(Util.AUDIO_RECORDER_CURRENT_THEME, 6);
		setThemeBackground(currentTheme);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Pager swipe moves the tab; onTabChanged moves the pager back to the same index, keeping
		// the two in step.
		mTabHost.setCurrentTab(position);
	}

	@Override
	public void onTabChanged(String tabId) {
		mViewPager.setCurrentItem(Integer.parseInt(tabId));
	}

	@Override
	public void onBackPressed() {
		// Uses the framework fragment manager, not the support one; with no entries the press goes
		// to the ad manager, and super is never called here.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			final Admanager admanager = ((AdApplication) getApplication())
					.getAdmanager();
			admanager.onBackPressedAds(this);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Syncing after restore lets the drawer indicator match whether the drawer was left open.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle

		mDrawerToggle.onConfigurationChanged(newConfig);
	}

}
