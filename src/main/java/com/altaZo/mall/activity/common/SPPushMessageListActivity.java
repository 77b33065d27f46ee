/*
 * Shows the stored push messages in a list. initData attaches an empty adapter and starts a
 * background task. When the task finishes, it posts its result through the activity's handler,
 * which passes the list to the adapter on the main thread.
 */
package com.altaZo.mall.activity.common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPPushMessage;

import java.net.URL;
import java.util.List;

import app.adapter.PushMessageAdapter;

import za.Business;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.push_message)
public class SPPushMessageListActivity extends SPBaseActivity {

	@ViewById(R.id.push_message_lstv)
	public ListView messageList;

	public List<SPPushMessage> messages;
	public PushMessageAdapter adapter;

	/**
	 * Tags the load-result message, and handleMessage ignores messages with any other what value.
	 */
	private final int messageWhat = 100;

	// Hands the loaded messages to the adapter on the main thread
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// A null result from the loader is dropped, leaving the list as it was.
			if (msg.what == messageWhat && msg.obj != null) {

				messages = (List<SPPushMessage>) msg.obj;

				// The adapter is created in initData, so a message that arrives before that
				// updates only the messages field.
				if (adapter != null) {
					adapter.setMessages(messages);
				}

			}

		}
	};

	@AfterViews
	@Override
	public void initTitleBar() {
		super.initTitleBar();
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		adapter = new PushMessageAdapter(this);
		// messageList must already be bound from the layout here, or setAdapter hits a null
		// reference.
		messageList.setAdapter(adapter);
		new LoadMessagesTask().execute();
	}

	// Loads the stored push messages off the main thread
	public class LoadMessagesTask extends AsyncTask<URL, Integer, List<SPPushMessage>> {

		private LoadMessagesTask() {
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public List<SPPushMessage> doInBackground(URL... params) {

			// This runs on a worker thread, and the URL parameters are not used.
			return Business.getInstance(SPPushMessageListActivity.this)
					.getPushMessages();
		}

		@Override
		public void onPostExecute(final List<SPPushMessage> result) {
			super.onPostExecute(result);

			// onPostExecute runs on the main thread, and the result still passes through the
			// handler, where the null and what checks apply.
			Message msg = getHandler(SPPushMessageListActivity.this)
					.obtainMessage(messageWhat);
			msg.obj = result;
			getHandler(SPPushMessageListActivity.this).sendMessage(msg);
		}
	}

	public static Handler getHandler(SPPushMessageListActivity activity) {

		return activity.handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title bar settings are given before the parent's onCreate runs.
		super.setTitleBar(true, true, getString(R.string.title_push_message));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
	}
}
