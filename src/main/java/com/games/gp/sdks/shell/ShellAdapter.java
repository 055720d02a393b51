/*
 * Builds the shell screen: a self-rotating pager of large promo images next to a two-by-two grid
 * of small promo buttons, side by side in landscape and stacked in portrait. initView must run
 * first, because it sets the activity and creates the grid container before CreateBigShell and
 * CreateSmallShell use them. Taps go through OnClick. For an uninstalled package it logs the click
 * in the background and opens a web link or the store; otherwise it enters the game. mListViews is
 * shared by the pager adapter, the rotation handler and OnInstall, which drops an installed app's
 * page and rebuilds the grid.
 */
package com.games.gp.sdks.shell;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.account.Global;
import com.games.gp.sdks.account.SDKDrawableUtil;
import com.games.gp.sdks.account.Tools;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.net.ADNet;

import java.util.ArrayList;
import java.util.List;

public class ShellAdapter {

	/**
	 * Banner pages, one button per large item, each tagged with its ShellItem so OnInstall can
	 * find it.
	 */
	private List<View> mListViews = new ArrayList<>();
	private Activity act;
	/**
	 * Created in initView and rebuilt from scratch by Refresh.
	 */
	private LinearLayout smallViews = null;
	/**
	 * Set in CreateBigShell; OnInstall calls notifyDataSetChanged on it, so OnInstall needs
	 * initView to have run.
	 */
	private PagerAdapter adapter = null;

	private View CreateBigShell(boolean isHorizontal) {
		final RelativeLayout layout = new RelativeLayout(act);
		// In landscape the banner takes a share of the width, in portrait a share of the height;
		// with weight 1 beside the grid's weight 1, each gets half.
		LinearLayout.LayoutParams laParams = isHorizontal
				? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
				: new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		laParams.weight = 1;
		layout.setLayoutParams(laParams);

		final ViewPager viewPager = new ViewPager(act);
		final List<ShellItem> items = ShellManager.GetAllBigShells(act);
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(viewPager);

		final ArrayList<ImageView> points = new ArrayList<ImageView>();
		final LinearLayout ll = new LinearLayout(act);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Indicator dots sit centered along the bottom, 30 px above the edge.
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlParams.setMargins(0, 0, 0, 30);
		ll.setLayoutParams(rlParams);
		layout.addView(ll);

		final SDKDrawableUtil util = SDKDrawableUtil.getInstance(act);
		// Unselected and selected dot images, swapped by onPageSelected.
		final Drawable normal = util.getDrawable("assets/adImg/ad_heidian.png");
		final Drawable select = util.getDrawable("assets/adImg/ad_baidian.png");

		adapter = new PagerAdapter() {

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// A page that OnInstall took out leaves the pager.
				return mListViews.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
			}

			@Override
			public int getCount() {
				return mListViews.size();
			}

			// Pages are the shared views themselves, so isViewFromObject can compare them by
			// identity.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(mListViews.get(position), 0);
				return mListViews.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		};

		// Drives auto-rotation: each message 1 moves one page forward and wraps, e.g. with 3 pages
		// index 2 goes to 0.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// With no page left, or the shell gone, the rotation stops.
					if (viewPager != null && !mListViews.isEmpty() && !act.isFinishing()) {
						viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % mListViews.size());
					}
					break;

				default:
					break;
				}
			}
		};

		// Only the first tick is scheduled here; later ticks come from onPageSelected, which
		// reschedules whenever a page is selected, including by the handler's own setCurrentItem.
		handler.sendEmptyMessageDelayed(1, 4000);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The dot at the selected index gets the selected image and every other dot the
				// normal one.
				for (int i = 0; i < points.size(); i++) {
					if (i == position) {
						points.get(i).setImageDrawable(select);
					} else {
						points.get(i).setImageDrawable(normal);
					}
					// This runs once per dot; removing before sending leaves a single pending
					// tick, so a swipe or tap restarts the 4-second wait instead of adding another
					// timer.
					handler.removeMessages(1);
					handler.sendEmptyMessageDelayed(1, 4000);
				}
			}
		});

		for (int i = 0; i < items.size(); i++) {
			final ShellItem item = items.get(i);
			final ImageButton button = new ImageButton(act);
			button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			Bitmap bitmap = ShellManager.GetDrawable(act, item);
			button.setBackground(new BitmapDrawable(bitmap));
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					OnClick(item);
					// After a tap the banner also moves on to the next page.
					viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % mListViews.size());
				}
			});
			// Page index and dot index match because both lists grow in the same loop.
			mListViews.add(button);
			button.setTag(item);

			ImageView point = new ImageView(act);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 5, 5, 5);
			point.setLayoutParams(params);
			point.setImageDrawable(normal);
			points.add(point);
			ll.addView(point);
		}

		// The adapter is attached only after all pages exist, so its first count already sees
		// them.
		viewPager.setAdapter(adapter);
		return layout;
	}

	private void CreateSmallShell() {
		LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		bParams.weight = 1;
		LinearLayout linear = null;
		final List<ShellItem> items = ShellManager.GetAllSmallShells(act);

		// Always four buttons in two rows of two, and items repeat when there are fewer than four:
		// with 3 items, slot 3 shows item 0. The modulo needs at least one small item.
		for (int i = 0; i < 4; i++) {
			final ShellItem item = items.get(i % items.size());
			// Even slots open a new row, so slots 0 and 1 form the top row and slots 2 and 3 the
			// bottom row.
			if (i % 2 == 0) {

				linear = new LinearLayout(act);
				LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
				laParams.weight = 1;
				linear.setLayoutParams(laParams);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				smallViews.addView(linear);
			}

			ImageButton button = new ImageButton(act);
			button.setLayoutParams(bParams);
			linear.addView(button);

			// The top-right button pulses between 100% and 110% of its size around its center, 280
			// ms each way, forever.
			if (i == 1) {
				ScaleAnimation scale = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				scale.setRepeatMode(Animation.REVERSE);
				scale.setRepeatCount(Animation.INFINITE);
				scale.setDuration(280);
				button.setAnimation(scale);
			}

			Bitmap bitmap = ShellManager.GetDrawable(act, item);
			button.setBackground(new BitmapDrawable(bitmap));
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OnClick(item);
				}
			});
		}
	}

	private void OnClick(final ShellItem item) {
		if (item != null) {
			String pgName = item.getPgName();
			// Only an uninstalled app with a non-empty name leads to the download path; any other
			// tap just enters the game.
			if (!Tools.isInstall(act, item.getPgName()) && !TextUtils.isEmpty(pgName)) {

				// 发送shell_click日志
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Everything from the first "&" on is dropped before logging, e.g.
						// "com.x.game&src=shell" is sent as "com.x.game".
						String sPgName = item.getPgName();
						if(sPgName.contains("&")){
							sPgName = sPgName.substring(0, sPgName.indexOf("&"));
						}
						boolean bSucc = new ADNet(AdSDKApi.GetContext()).SendAdResult("shell_click", 0, sPgName);
						Logger.i("send shell_click log result : " + bSucc);
					}
				}).start();

				// 下载安装
				if (pgName.startsWith("http")) { // 下载链接
					// http links open in a browser from the game context and www links from the
					// SDK context; any other value is treated as a package id and opened in the
					// Play Store app.
					Tools.callWebBrowser(Global.gameContext, pgName);
				} else if (pgName.startsWith("www")) {
					Tools.callWebBrowser(AdSDKApi.GetContext(), pgName);
				} else {
					Uri uri = Uri.parse("market://details?id=" + pgName);
					Tools.startIntent(Global.gameContext, uri, "com.android.vending");
				}

				// Each click raises the item's ignore count; small items also rebuild the grid,
				// while big ones keep their page.
				item.addIgnoreTime();
				if (!item.isBigImg()) {
					Refresh();
				}
			} else { // 已安装
				ShellManager.entryGame(act);
			}
		}
	}

	/**
	 * 刷新数据
	 */
	private void Refresh() {
		// The grid is rebuilt only when there is at least one small item, since CreateSmallShell
		// needs a non-zero count; with none, the old buttons stay.
		if (ShellManager.GetAllSmallShells(act).size() != 0) {
			smallViews.removeAllViews();
			CreateSmallShell();
			smallViews.requestLayout();
		}
	}

	/**
	 * 当应用安装
	 */
	public void OnInstall() {
		Refresh();

		// Removes at most one page per call, the first whose package is now installed; breaking
		// right after the removal also avoids stepping past the element that shifted into its
		// index.
		for (int i = 0; i < mListViews.size(); i++) {
			Object object = mListViews.get(i).getTag();
			if (object != null) {
				ShellItem item = (ShellItem) object;
				if (!TextUtils.isEmpty(item.getPgName())) {
					if (Tools.isInstall(act, item.getPgName())) {
						mListViews.remove(i);
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public View initView(Activity activity) {
		act = activity;

		final WindowManager windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		// Orientation is judged once from the screen size: wider than tall means landscape.
		boolean isHorizontal = (dm.widthPixels > dm.heightPixels); // 横屏

		final RelativeLayout layout = new RelativeLayout(act);
		layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		LinearLayout ll = new LinearLayout(act);
		ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		if (isHorizontal) {
			ll.setOrientation(LinearLayout.HORIZONTAL);
		} else {
			ll.setOrientation(LinearLayout.VERTICAL);
		}

		layout.addView(ll);
		// CreateBigShell reads act, so act must be set above first.
		final View bigShell = CreateBigShell(isHorizontal);
		smallViews = new LinearLayout(act);

		LinearLayout.LayoutParams laParams = isHorizontal
				? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
				: new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		laParams.weight = 1;
		smallViews.setOrientation(LinearLayout.VERTICAL);
		smallViews.setLayoutParams(laParams);

		ImageButton close = new ImageButton(act);
		// Closing skips the promos and enters the game.
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShellManager.entryGame(act);
			}
		});

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(20, 20, 20, 20);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		close.setLayoutParams(params);
		close.setBackgroundDrawable(SDKDrawableUtil.getInstance(act).getDrawable("assets/ad/shell_close.png"));
		layout.addView(close);

		// Landscape puts the grid left of the banner; portrait puts the banner above the grid.
		if (isHorizontal) // 横屏时
		{
			ll.addView(smallViews);
			ll.addView(bigShell);
		} else {
			ll.addView(bigShell);
			ll.addView(smallViews);
		}

		// The grid buttons are filled in after smallViews is part of the layout.
		CreateSmallShell();
		return layout;
	}
}
