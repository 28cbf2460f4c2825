/*
 * Hosts the game page. onCreate gets the game view from GameWebViewManager, shows it, creates the
 * manager's dialog and loads the game_url resource. The web views give the static instance to
 * ImageSelectPopDialog as its listener, so its buttons reach selectPic or takePic.
 * onActivityResult then answers whichever static chooser callback GameX5WebView or
 * GameSystemWebView stored, and clears all four. Foreground time between onStart and onStop is
 * added to a seconds counter in the 37DATA preferences.
 */
package com.game.h5;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.game.cqjy.R;
import com.game.sdk.utils.ApplicationPrefUtils;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 游戏的启动页，显示游戏页面
 */
public class GameActivity extends Activity implements ImageSelectPopDialog.OnItemClickListener {

	private static final int REQUEST_SELECT_PIC = 1;
	private static final int REQUEST_TAKE_PIC = 2;

	/**
	 * Set in every onCreate, so it names the most recently created GameActivity.
	 */
	private static GameActivity instance;

	private ViewGroup mGameView;
	/**
	 * Content URI made in takePic for the camera to write into; onActivityResult returns it
	 * because the camera's result Intent may be null.
	 */
	private Uri mPhotoUri;
	/**
	 * elapsedRealtime is in milliseconds and keeps counting through deep sleep.
	 */
	private long mStartTime;

	public static GameActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// true gives a GameX5WebView and false a GameSystemWebView, as the tests show.
		mGameView = GameWebViewManager.getInstance().getWebView(this, QbSdk.isTbsCoreInited());
		setContentView(mGameView);
		// The dialog stays up until a web client's onPageFinished calls dismissDlg.
		GameWebViewManager.getInstance().createDialog(this);
		reLoadUrl();
	}

	public void reLoadUrl() {
		GameWebViewManager.getInstance().loadUrl(getString(R.string.game_url));
	}

	public void updateAlpha(final boolean bTransparent) {
		// Posted to the UI thread, where view changes must run, whatever thread the caller is on.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mGameView.setBackgroundColor(bTransparent ? Color.TRANSPARENT : Color.WHITE);
			}
		});
	}

	public void startPayActivity(String url, boolean ishidden) {
		Intent intent = new Intent(this, PayActivity.class);
		// The extra keys "data" and "ishidden" are the ones PayActivity.onCreate reads.
		intent.putExtra("data", url);
		intent.putExtra("ishidden", ishidden);
		startActivity(intent);
	}

	@Override
	public void selectPic() {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_SELECT_PIC);
	}

	@Override
	public void takePic() {
		// insert can return null; the result then reaches the page as null, the same as a cancel.
		mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
		startActivityForResult(intent, REQUEST_TAKE_PIC);
	}

	/**
	 * 把选择或拍摄的图片交给页面的文件选择回调，取消时为null
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		if (resultCode == RESULT_OK) {
			// With RESULT_OK a camera result gives mPhotoUri and a pick gives the Intent's data.
			// Any other result code, or a pick with no Intent, gives null.
			uri = requestCode == REQUEST_TAKE_PIC ? mPhotoUri : data == null ? null : data.getData();
		}
		// Array callbacks get a one-element array for a Uri, and null rather than an empty array
		// when there is none.
		Uri[] uris = uri == null ? null : new Uri[] { uri };
		if (GameX5WebView.valueCallback != null) {
			GameX5WebView.valueCallback.onReceiveValue(uri);
		}
		if (GameX5WebView.valueCallbackV5 != null) {
			GameX5WebView.valueCallbackV5.onReceiveValue(uris);
		}
		if (GameSystemWebView.valueCallback != null) {
			GameSystemWebView.valueCallback.onReceiveValue(uri);
		}
		if (GameSystemWebView.valueCallbackV5 != null) {
			GameSystemWebView.valueCallbackV5.onReceiveValue(uris);
		}
		// Clearing every field means a later result cannot reach a stale callback, and each
		// callback is answered here at most once.
		GameX5WebView.valueCallback = null;
		GameX5WebView.valueCallbackV5 = null;
		GameSystemWebView.valueCallback = null;
		GameSystemWebView.valueCallbackV5 = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		mStartTime = SystemClock.elapsedRealtime();
	}

	/**
	 * 进入后台时累计在线时长（秒）
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Stored as a decimal string; a missing value starts from "0".
		long activeTime = Long.parseLong(ApplicationPrefUtils.getString(this, "37DATA", "ACTIVE_TIME", "0"));
		// Integer division drops the fraction of each session: 5.9 s adds 5, and visits under one
		// second add nothing.
		activeTime += (SystemClock.elapsedRealtime() - mStartTime) / 1000;
		ApplicationPrefUtils.setString(this, "37DATA", "ACTIVE_TIME", String.valueOf(activeTime));
	}

	@Override
	protected void onDestroy() {
		// Replaces the page with an empty document and drops history before the view is destroyed.
		GameWebViewManager.getInstance().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		GameWebViewManager.getInstance().clearHistory();
		GameWebViewManager.getInstance().destroy();
		super.onDestroy();
	}
}
