/*
 * Abstract countdown driven by Handler messages. start schedules the first tick, and each handled
 * tick calls onTick with the time left and reschedules itself one interval later, until the
 * deadline passes and onFinish runs. Deadlines are measured on SystemClock.elapsedRealtime, so
 * wall-clock changes do not affect them. pause records the time remaining and drops the pending
 * tick, and resume restarts from that amount. Every state change and every callback runs while
 * holding the timer's lock.
 */
package com.altaZo.mall.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时组件
 */
abstract class CountdownTimer {
	private static final int MSG_TICK = 1;

	private final long millisInFuture;

	private final long countDownInterval;

	/**
	 * Absolute deadline on the elapsedRealtime clock, reset by each startTimer call.
	 */
	private long stopTimeMillis;

	private boolean cancelled = false;

	private boolean paused = false;

	private long pausedRemainingMillis;

	CountdownTimer(long millisInFuture, long countDownInterval) {
		// For example, 10000 ms with a 2000 ms interval counts down from 10015 ms. Intervals of
		// 1000 ms or less leave the duration unchanged.
		if (countDownInterval > 1000) {
			// 倒计时间隔大于1s时，总时长加上15ms
			millisInFuture = millisInFuture + 15;
		}
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the timer,
	 * which must have a Looper. All ticks run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			synchronized (CountdownTimer.this) {
				if (cancelled || paused) {
					return;
				}

				final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinish();
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);

					// take into account user's onTick taking time to execute
					long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

					// special case: user's onTick took more than interval to
					// complete, skip to next interval
					while (delay < 0) delay += countDownInterval;

					sendMessageDelayed(obtainMessage(MSG_TICK), delay);
				}
			}
		}
	};

	private synchronized final CountdownTimer startTimer(long timeInMillis) {
		cancelled = false;
		paused = false;
		handler.removeMessages(MSG_TICK);
		// A zero or negative duration finishes at once without any tick, for example when resuming
		// a timer that was paused after its deadline had passed.
		if (timeInMillis <= 0) {
			onFinish();
			return CountdownTimer.this;
		}
		stopTimeMillis = SystemClock.elapsedRealtime() + timeInMillis;
		handler.sendMessage(handler.obtainMessage(MSG_TICK));
		return CountdownTimer.this;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	public synchronized final void start() {
		startTimer(millisInFuture);
	}

	final synchronized void cancel() {
		cancelled = true;
		handler.removeMessages(MSG_TICK);
	}

	final synchronized void pause() {
		if (cancelled) {
			return;
		}
		paused = true;
		pausedRemainingMillis = stopTimeMillis - SystemClock.elapsedRealtime();
		handler.removeMessages(MSG_TICK);
	}

	final synchronized void resume() {
		if (cancelled || (!paused)) {
			return;
		}
		paused = false;
		startTimer(pausedRemainingMillis);
	}
}
