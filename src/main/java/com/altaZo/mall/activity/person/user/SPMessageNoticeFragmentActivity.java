/*
 * Hosts a MessageListFragment for the message category given by the intent's "fragmentIndex"
 * extra. onCreate sets the title bar from the category names before the base onCreate, then
 * replaces the frame_content container with the fragment. If the index is below 0 or the extra is
 * missing, no title is set and no fragment is added.
 */
package com.altaZo.mall.activity.person.user;

import android.os.Bundle;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

import androidx.annotation.Nullable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import app.fragment.MessageListFragment;

import androidx.fragment.app.FragmentTransaction;

@EActivity(R.layout.message_notice_fragment_activity)
public class SPMessageNoticeFragmentActivity extends SPBaseActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	String[] settingsItems = getResources().getStringArray(R.array.message_settings_item);
    	// -1 marks a missing extra; the index must also be within settingsItems.
    	int fragmentIndex = getIntent().getIntExtra("fragmentIndex", -1);
    	
    	if (fragmentIndex >= 0) {
    		super.setTitleBar(true, true, settingsItems[fragmentIndex]);
    	}
        super.onCreate(savedInstanceState);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragmentIndex >= 0) {
        	transaction.replace(R.id.frame_content, new MessageListFragment().newInstance(this, fragmentIndex));
            transaction.commit();
        }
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
    }
    
    @Override
    public void initData()
    {
    }
}
