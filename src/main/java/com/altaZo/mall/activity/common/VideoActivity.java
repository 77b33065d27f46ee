/*
 * Plays one video, whose address comes from the "url" intent extra, in a full-screen window that
 * hosts a ZJYVideoPlayer. onCreate sets up the player, then starts playback at once when
 * getNetworkType2 returns 1. Otherwise it shows a confirm dialog: its positive button starts
 * playback and its negative button closes the activity. The back key, the player's back button and
 * onPause all go through static JZVideoPlayer calls rather than through the player field.
 */
package com.altaZo.mall.activity.common;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZVideoPlayer;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.ZJYVideoPlayer;

import app.util.ConfirmDialog;
import app.util.AppUtils;

import app.storage.CommonUtils;

public class VideoActivity extends AppCompatActivity {
	private CommonUtils networkHelper = new CommonUtils();
	private ZJYVideoPlayer player;

	/**
	 * Static accessor the dialog's positive-button listener uses to reach the player; it returns
	 * null until onCreate has assigned the field.
	 */
	public static ZJYVideoPlayer getPlayer(VideoActivity hostActivity) {
		return hostActivity.player;
	}

	/**
	 * The positive label comes from pPosBtn, but the negative label always comes from the
	 * R.string.cancel resource; confirming starts the video and cancelling finishes the activity.
	 */
	public void showNetworkDialog(String pTitle,
			String pMsg,
			String pPosBtn) {
		ConfirmDialog.Builder b = new ConfirmDialog.Builder(this);
		b.setTitle(pTitle);
		b.setMessage(pMsg);
		b.setPositiveButton(pPosBtn,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						getPlayer(VideoActivity.this).startVideo();
					}
				});
		b.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		b.create().show();
	}

	@Override
	public void onBackPressed() {
		// While JZVideoPlayer.backPress() is true, back closes the whole activity instead of taking the
		// default back path.
		if (JZVideoPlayer.backPress()) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video);
		player = (ZJYVideoPlayer) findViewById(R.id.vv_video);
		// Gives the player the intent's url before either branch below can call startVideo; the
		// second argument is passed to the library as it stands.
		player.setUp(getIntent().getStringExtra("url"), 2);
		// 1: WiFi
		if (networkHelper.getNetworkType2(this) == 1) {
			player.startVideo();
		} else {
			showNetworkDialog("当前处于非WiFi状态", "网络状态", "确定");
		}
		// The player's own back button finishes the activity only when JZVideoPlayer.backPress()
		// returns true; otherwise the click does nothing more here.
		player.backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (JZVideoPlayer.backPress()) {
					finish();
				}
			}
		});
		player.fullscreenButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("SourceLockedOrientationActivity")
			public void onClick(View v) {
				// Toggles orientation: unspecified or portrait becomes landscape, and landscape
				// becomes portrait. Any other requested value, such as a sensor orientation, is
				// left unchanged.
				int orientation = getRequestedOrientation();
				if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
						|| orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		});
		AppUtils.checkPhoneStatePermission(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releases every JZVideoPlayer video whenever the activity is paused, which stops playback
		// when the screen is left.
		JZVideoPlayer.releaseAllVideos();
	}
}
