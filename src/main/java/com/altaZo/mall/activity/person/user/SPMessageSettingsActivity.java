/*
 * Shows one on/off switch per message category and keeps the switches in SharedPreferences as a
 * JSON boolean array. initData asks the server for the settings through
 * LoginManager.loadMessageSettings. On success, applyStates reads the stored array, overwrites it
 * with the server's array when they differ, and hands names and states to MessageSettingsAdapter
 * on the ListView. The save button sends the settings through LoginManager.saveMessageSettings,
 * and onDestroy writes enableStates back to preferences.
 */
package com.altaZo.mall.activity.person.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

import app.adapter.MessageSettingsAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import app.api.LoginManager;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.Arrays;

import org.json.JSONArray;

@EActivity(R.layout.message_settings)
public class SPMessageSettingsActivity extends SPBaseActivity
{
    /**
     * Used both as the preferences file name and as the key inside that file.
     */
    public static final String ENABLE_ARRAY_KEY = "MessageSettingsEnableArray";
    
    @ViewById(R.id.message_settings_lstv)
    public ListView listView;
    
    private Context context;
    
    private String[] itemNames;
    
    /**
     * States shown in the list; null until the server's settings have been applied.
     */
    private boolean[] enableStates;
    
    /**
     * Last array received from the server.
     */
    private boolean[] pendingStates;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setTitleBar(true, true, getString(R.string.message_settings_title));
	    
		super.onCreate(savedInstanceState);
	}

	@Override
	@AfterViews
    public void initTitleBar()
    {
        super.initTitleBar();
    }

	@Override
	public void initListeners()
	{
	}

	@Override
	public void initViews()
	{
	    context = this;
	    ((ImageButton)findViewById(R.id.titlebar_more_btn)).setVisibility(View.GONE);
	    ((Button)findViewById(R.id.message_settings_btn)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LoginManager.saveMessageSettings(SPMessageSettingsActivity.this, new SuccessCallback()
                {
                    @Override
                    public void onSuccess(String msg, Object data)
                    {
                        showToast(msg);
                    }
                },new ErrorCallback(SPMessageSettingsActivity.this)
                {
                    @Override
                    public void onError(String msg, int code)
                    {
                        showToast(msg);
                    }
                });
            }
        });
	}

	@Override
	public void initData()
	{
        loadStates();
    }

    @Override
    public void onDestroy()
    {
        // 设置未加载完成时没有可保存的状态
        if (enableStates != null) {
            saveEnableStates(context, enableStates, ENABLE_ARRAY_KEY);
        }
        super.onDestroy();
    }

    private void loadStates()
    {
        LoginManager.loadMessageSettings(this, new SuccessCallback()
        {
            @Override
            public void onSuccess(String msg, Object data)
            {
                if (data != null) {
                    pendingStates = (boolean[])data;

                    applyStates();
                }
            }
        }, new ErrorCallback(this)
        {
            @Override
            public void onError(String msg, int code)
            {
                showFailure(msg);
            }
        });
    }

    private void applyStates()
    {
        // This call also fills itemNames, which the adapter needs, so it must come before the
        // adapter is created.
        enableStates = loadEnableStates(context, ENABLE_ARRAY_KEY);

        if (pendingStates != null)
        {
            // Arrays.equals compares lengths and values, so a server array of a different length
            // also counts as different and replaces the stored one.
            if (!Arrays.equals(enableStates, pendingStates))
            {
                saveEnableStates(context, pendingStates, ENABLE_ARRAY_KEY);
                enableStates = pendingStates;
            }
        }

        MessageSettingsAdapter adapter = new MessageSettingsAdapter(context, itemNames, enableStates);
        listView.setAdapter(adapter);
    }
    
    /**
     * Reads the stored switches as one boolean per category name, in order.
     */
    public boolean[] loadEnableStates(Context context, String key)
    {
        itemNames = context.getResources().getStringArray(R.array.message_settings_item);
        SharedPreferences prefs = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        // One entry per category, false until read.
        boolean[] enables = new boolean[itemNames.length];
        try
        {
            String jsonString = prefs.getString(key, "[]");
            // The "[]" default means nothing is stored yet. In that case every category starts
            // enabled and an initial array is written, using the server's pendingStates when they
            // have already arrived.
            if (!jsonString.equals("[]"))
            {
                JSONArray array = new JSONArray(jsonString);
                // A stored array shorter than itemNames leaves the remaining categories false.
                for (int i = 0; i < array.length(); i++)
                    enables[i] = array.getBoolean(i);
            }
            else
            {
                Arrays.fill(enables, true);
                if (pendingStates != null) {
                    saveEnableStates(context, pendingStates, key);
                } else {
                    saveEnableStates(context, enables, key);
                }
            }
        }
        catch (Exception e)
        {
            // A parse error leaves the entries read up to that point.
            e.printStackTrace();
        }
        return enables;
    }

    public void saveEnableStates(Context context, boolean[] enables, String key)
    {
        SharedPreferences prefs = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        // Booleans are written in order; {true, false, true} is stored as "[true,false,true]".
        JSONArray array = new JSONArray();
        for (boolean enable : enables)
            array.put(enable);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, array.toString());
        // commit writes synchronously before returning.
        editor.commit();
    }
}
