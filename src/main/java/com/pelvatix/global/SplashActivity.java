/*
 * Shows the splash layout full-screen and without a title bar, hides its wait view, and starts a
 * BaseTask whose running step sleeps for one second. When that task reports its result, the
 * activity starts MainActivity and finishes itself. The wait view is only toggled between visible
 * and invisible.
 */
package com.pelvatix.global;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dordenor.base.BaseActivity;
import com.dordenor.base.BaseTask;
import com.dordenor.utils.CommonUtils;

public class SplashActivity extends BaseActivity
{

	private View mViewWait;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Requesting a window feature must happen before content is set, otherwise Android throws,
		// so this precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		mViewWait = findViewById(R.id.view_wait);
		// INVISIBLE keeps the view's layout space reserved, unlike GONE.
		mViewWait.setVisibility(View.INVISIBLE);
		onPauseDisplay();
	}
	
	private void initialize_app()
	{
		startMain();
	}
	
	private void startMain()
	{
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back in MainActivity does not
		// return here.
		finish();
	}
	
	// Keeps the splash screen up for a moment in the background, then opens the main screen
	private void onPauseDisplay()
	{
		BaseTask.run(new BaseTask.TaskListener(){

			@Override
			public void onTaskCancelled(int taskId) {
			}

			@Override
			public void onTaskPrepare(int taskId, Object params) {
			}

			@Override
			public void onTaskProgress(int taskId, Object... progress) {
			}

			@Override
			public void onTaskResult(int taskId, Object result) {
				initialize_app();
			}

			@Override
			public Object onTaskRunning(int taskId, Object params) {
				CommonUtils.sleep(1000L);
				return null;
			}
			
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void showWaitView()
	{
		mViewWait.setVisibility(View.VISIBLE);
	}
	
	private void hideWaitView()
	{
		mViewWait.setVisibility(View.INVISIBLE);
	}
	

	
}
