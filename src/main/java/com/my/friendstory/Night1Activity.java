/*
 * Shows a story one page at a time as a full-screen background image with a part label, and steps
 * through it with next and previous buttons. Both click listeners share pageIndex: next adds one,
 * previous subtracts one, and each then picks the drawable and label for the new index, so the
 * index stays between 0 and 20. Each press tints the button's surrounding layout and schedules a
 * TimerTask on the shared Timer that clears the tint back on the UI thread. Reaching index 20 with
 * next opens a dialog offering to rate the app. Creating the screen at once launches
 * ThanksActivity over it, and destroying it cancels the Timer.
 */
package com.my.friendstory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Night1Activity extends Activity {
	
	/**
	 * One Timer thread serves every press-feedback task from both buttons until onDestroy cancels
	 * it.
	 */
	private Timer _timer = new Timer();
	
	private String text = "";
	/**
	 * Current page, from 0 to 20. It is a double, but it only changes by whole steps from 0, so
	 * the == checks against integers stay exact.
	 */
	private double pageIndex = 0;
	
	/**
	 * Each intent is reused for every launch, and its target is set again just before
	 * startActivity.
	 */
	private Intent thanksIntent = new Intent();
	private Intent ratingIntent = new Intent();
	
	private LinearLayout linear13;
	private TextView textview1;
	private LinearLayout linear14;
	private LinearLayout linear20;
	private LinearLayout linear15;
	private LinearLayout nextButtonLayout;
	private LinearLayout linear16;
	private LinearLayout previousButtonLayout;
	private Button nextButton;
	private Button previousButton;
	/**
	 * One builder serves every rating dialog. Each time pageIndex reaches 20, its title, message
	 * and buttons are set again before create(), so repeated dialogs look the same.
	 */
	private AlertDialog.Builder dialogBuilder;
	/**
	 * Holds only the latest feedback task. Each press replaces it, while tasks scheduled earlier
	 * still run.
	 */
	private TimerTask timerTask;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.night1);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	/**
	 * Binds the views of the night1 layout and wires both buttons. It must run after
	 * setContentView, because before that findViewById has no content view to search and returns
	 * null.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear13 = findViewById(R.id.linear13);
		textview1 = findViewById(R.id.textview1);
		linear14 = findViewById(R.id.linear14);
		linear20 = findViewById(R.id.linear20);
		linear15 = findViewById(R.id.linear15);
		nextButtonLayout = findViewById(R.id.linear18);
		linear16 = findViewById(R.id.linear16);
		previousButtonLayout = findViewById(R.id.linear19);
		nextButton = findViewById(R.id.button2);
		previousButton = findViewById(R.id.button1);
		dialogBuilder = new AlertDialog.Builder(this);
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				nextButtonLayout.setBackgroundColor(0xFF00BCD4);
				// Clears the tint 5 ms later. The Timer runs its tasks on its own thread, so the
				// view change is posted back with runOnUiThread.
				timerTask = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								nextButtonLayout.setBackgroundColor(Color.TRANSPARENT);
							}
						});
					}
				};
				_timer.schedule(timerTask, 5);
				pageIndex = pageIndex+1;
				// Forward steps map pageIndex n to drawable page_n and the label of part n+1, so
				// pageIndex 1 shows page_1 with the second-part title; index 0 (page) is only
				// reached through previousButton.
				if (pageIndex == 1) {
					linear13.setBackgroundResource(R.drawable.page_1);
					textview1.setText("البارت الثاني");
				}
				if (pageIndex == 2) {
					linear13.setBackgroundResource(R.drawable.page_2);
					textview1.setText("البارت الثالث");
				}
				if (pageIndex == 3) {
					linear13.setBackgroundResource(R.drawable.page_3);
					textview1.setText("البارت الرابع");
				}
				if (pageIndex == 4) {
					linear13.setBackgroundResource(R.drawable.page_4);
					textview1.setText("البارت الخامس");
				}
				if (pageIndex == 5) {
					linear13.setBackgroundResource(R.drawable.page_5);
					textview1.setText("البارت السادس");
				}
				if (pageIndex == 6) {
					linear13.setBackgroundResource(R.drawable.page_6);
					textview1.setText("البارت السابع");
				}
				if (pageIndex == 7) {
					linear13.setBackgroundResource(R.drawable.page_7);
					textview1.setText("البارت الثامن");
				}
				if (pageIndex == 8) {
					linear13.setBackgroundResource(R.drawable.page_8);
					textview1.setText("البارت التاسع");
				}
				if (pageIndex == 9) {
					linear13.setBackgroundResource(R.drawable.page_9);
					textview1.setText("البارت العاشر");
				}
				if (pageIndex == 10) {
					linear13.setBackgroundResource(R.drawable.page_10);
					textview1.setText("البارت الحادي عشر");
				}
				if (pageIndex == 11) {
					linear13.setBackgroundResource(R.drawable.page_11);
					textview1.setText("البارت الثاني عشر");
				}
				if (pageIndex == 12) {
					linear13.setBackgroundResource(R.drawable.page_12);
					textview1.setText("البارت الثالث عشر");
				}
				if (pageIndex == 13) {
					linear13.setBackgroundResource(R.drawable.page_13);
					textview1.setText("البارت الرابع عشر");
				}
				if (pageIndex == 14) {
					linear13.setBackgroundResource(R.drawable.page_14);
					textview1.setText("البارت الخامس عشر");
				}
				if (pageIndex == 15) {
					linear13.setBackgroundResource(R.drawable.page_15);
					textview1.setText("البارت السادس عشر");
				}
				if (pageIndex == 16) {
					linear13.setBackgroundResource(R.drawable.page_16);
					textview1.setText("البارت السابع عشر");
				}
				if (pageIndex == 17) {
					linear13.setBackgroundResource(R.drawable.page_17);
					textview1.setText("البارت الثامن عشر");
				}
				if (pageIndex == 18) {
					linear13.setBackgroundResource(R.drawable.page_18);
					textview1.setText("البارت التاسع عشر");
				}
				if (pageIndex == 19) {
					linear13.setBackgroundResource(R.drawable.page_19);
					textview1.setText("البارت العشرون");
				}
				// At pageIndex 20 the page and label stay on page_19; the rating dialog is shown
				// instead. Later presses are held at 20 below with no visible change, so one
				// previousButton press comes back to 19.
				if (pageIndex == 20) {
					// The dialog is built only on the step from 19 to 20. A press at 20 reaches 21
					// and is reset to 20 only after this check, so it never matches here.
					dialogBuilder.setTitle("لإنكَ مميز :");
					dialogBuilder.setMessage("إذا أعجبك التطبيق ندعوك لتقييمه بخمسة نجوم على المتجر فقط في ١٠ ثواني كتعبير على إعجابك به💜");
					dialogBuilder.setPositiveButton("تقييم التطبيق", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// Opens the app's store listing through ACTION_VIEW. startActivity
							// throws ActivityNotFoundException if no installed app can handle the
							// link.
							ratingIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.my.friendstory"));
							ratingIntent.setAction(Intent.ACTION_VIEW);
							startActivity(ratingIntent);
						}
					});
					// Cancel adds no action of its own, because the platform dismisses an
					// AlertDialog on any of its buttons.
					dialogBuilder.setNegativeButton("إلغاء ", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							
						}
					});
					dialogBuilder.create().show();
				}
				if (pageIndex == 21) {
					pageIndex = 20;
				}
			}
		});
		
		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same press feedback as nextButton, on previousButtonLayout.
				previousButtonLayout.setBackgroundColor(0xFF00BCD4);
				timerTask = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								previousButtonLayout.setBackgroundColor(Color.TRANSPARENT);
							}
						});
					}
				};
				_timer.schedule(timerTask, 5);
				pageIndex = pageIndex-1;
				// A press at 0 gives -1, which is set back to 0. The first page and its label are
				// then drawn again instead of the index going negative.
				if (pageIndex == -1) {
					pageIndex = 0;
				}
				if (pageIndex == 0) {
					linear13.setBackgroundResource(R.drawable.page);
					textview1.setText("البارت الأول");
				}
				if (pageIndex == 1) {
					linear13.setBackgroundResource(R.drawable.page_1);
					textview1.setText("البارت الثاني");
				}
				if (pageIndex == 2) {
					linear13.setBackgroundResource(R.drawable.page_2);
					textview1.setText("البارت الثالث");
				}
				if (pageIndex == 3) {
					linear13.setBackgroundResource(R.drawable.page_3);
					textview1.setText("البارت الرابع");
				}
				if (pageIndex == 4) {
					linear13.setBackgroundResource(R.drawable.page_4);
					textview1.setText("البارت الخامس");
				}
				if (pageIndex == 5) {
					linear13.setBackgroundResource(R.drawable.page_5);
					textview1.setText("البارت السادس");
				}
				if (pageIndex == 6) {
					linear13.setBackgroundResource(R.drawable.page_6);
					textview1.setText("البارت السابع");
				}
				if (pageIndex == 7) {
					linear13.setBackgroundResource(R.drawable.page_7);
					textview1.setText("البارت الثامن");
				}
				if (pageIndex == 8) {
					linear13.setBackgroundResource(R.drawable.page_8);
					textview1.setText("البارت التاسع");
				}
				if (pageIndex == 9) {
					linear13.setBackgroundResource(R.drawable.page_9);
					textview1.setText("البارت العاشر");
				}
				if (pageIndex == 10) {
					linear13.setBackgroundResource(R.drawable.page_10);
					textview1.setText("البارت الحادي عشر");
				}
				if (pageIndex == 11) {
					linear13.setBackgroundResource(R.drawable.page_11);
					textview1.setText("البارت الثاني عشر");
				}
				if (pageIndex == 12) {
					linear13.setBackgroundResource(R.drawable.page_12);
					textview1.setText("البارت الثالث عشر");
				}
				if (pageIndex == 13) {
					linear13.setBackgroundResource(R.drawable.page_13);
					textview1.setText("البارت الرابع عشر");
				}
				if (pageIndex == 14) {
					linear13.setBackgroundResource(R.drawable.page_14);
					textview1.setText("البارت الخامس عشر");
				}
				if (pageIndex == 15) {
					linear13.setBackgroundResource(R.drawable.page_15);
					textview1.setText("البارت السادس عشر");
				}
				if (pageIndex == 16) {
					linear13.setBackgroundResource(R.drawable.page_16);
					textview1.setText("البارت السابع عشر");
				}
				if (pageIndex == 17) {
					linear13.setBackgroundResource(R.drawable.page_17);
					textview1.setText("البارت الثامن عشر");
				}
				if (pageIndex == 18) {
					linear13.setBackgroundResource(R.drawable.page_18);
					textview1.setText("البارت التاسع عشر");
				}
				if (pageIndex == 19) {
					linear13.setBackgroundResource(R.drawable.page_19);
					textview1.setText("البارت العشرون");
				}
			}
		});
	}
	
	/**
	 * Runs after initialize, so textview1 is bound. It sets the label font, then opens
	 * ThanksActivity on top of this screen, which stays below it in the task.
	 */
	private void initializeLogic() {
		// createFromAsset throws if fonts/font15.ttf is not in the assets.
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font15.ttf"), Typeface.BOLD);
		thanksIntent.setClass(getApplicationContext(), ThanksActivity.class);
		startActivity(thanksIntent);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// Only passes the result to the superclass, so no request code is handled here.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Clears both tints in case a clear task has not run yet, so no button is left lit when
		// the screen is paused. The message below is shown on every pause, not just the first.
		nextButtonLayout.setBackgroundColor(Color.TRANSPARENT);
		previousButtonLayout.setBackgroundColor(Color.TRANSPARENT);
		SketchwareUtil.showMessage(getApplicationContext(), "\"لا تنظر خلفك، صديقي في كل مكان!!\" ");
	}
	@Override
	public void onBackPressed() {
		// Ends this screen directly instead of going through the default back handling.
		finish();
	}
	
	/**
	 * Cancels the shared Timer so its thread ends with this screen.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	
	/**
	 * The checks run in order and each one advances pageIndex, so a single call falls through the
	 * later checks. For example, starting at 1 it passes all four, shows page_4 and leaves
	 * pageIndex at 5. Starting at 3, it shows page_4 and ends at 5. Any index outside 1 to 4
	 * changes nothing.
	 */
	private void _leaner () {
		if (pageIndex == 1) {
			linear13.setBackgroundResource(R.drawable.page_1);
			pageIndex+=1;
		}
		if (pageIndex == 2) {
			linear13.setBackgroundResource(R.drawable.page_2);
			pageIndex+=1;
		}
		if (pageIndex == 3) {
			linear13.setBackgroundResource(R.drawable.page_3);
			pageIndex+=1;
		}
		if (pageIndex == 4) {
			linear13.setBackgroundResource(R.drawable.page_4);
			pageIndex+=1;
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short toast on the application context, so it does not depend on this activity's
		// window.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills the array with the view's x and y relative to its window. This
		// method returns index 0, and getLocationY returns index 1 the same way.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive. With min 3 and max 5, nextInt(3) gives 0 to 2, which becomes
		// 3 to 5. If max is below min, the bound is zero or negative and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Only entries stored as true are kept, and their keys are the list positions. For
		// example, {2: true, 5: false, 7: true} gives [2.0, 7.0].
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Scales dp by the screen density, so 10 dp at density 2.0 gives 20.0 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width in pixels from the resources' display metrics. getDisplayHeightPixels reads
		// heightPixels the same way.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
