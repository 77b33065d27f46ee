/*
 * Builds the search screen header from a back button, a text field and a search button, and
 * forwards each user action to one SearchViewListener: back taps, every text change and search
 * requests. Each callback first checks that a listener is set, so events before
 * setSearchViewListener are dropped. Searches come from the search button or the keyboard's search
 * action, and both reach the listener through notifySearch.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

import app.storage.CommonUtils;

import app.storage.StringUtils;

/**
 * 搜索页面的头部
 *
 */
public class SPSearchView extends LinearLayout {

    private EditText searchEditText;   //输入框

    private SearchViewListener listener; //搜靠view的监听器

    public SPSearchView(Context context,AttributeSet attrs)
    {
        super(context,attrs);

        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.search_heard_view, this);

        searchEditText =  (EditText) view.findViewById(R.id.search_edtv);
        ImageView backButton = (ImageView) view.findViewById(R.id.back_imgv);
        Button searchButton = (Button) view.findViewById(R.id.search_btn);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                {
                    listener.onBackClick();
                }
            }
        });


        // Returns true for every action, so the keyboard's default handling never runs. Only the
        // keyboard's search action starts a search (a hardware Enter is left to the screen's key
        // listener), and unlike the search button it also passes on empty text.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if(actionId == EditorInfo.IME_ACTION_SEARCH && event == null)
                {
                    notifySearch(v.getText().toString());
                }

                return true;
            }
        });

        // Every edit is reported, including text put in by setSearchKey, because setText also
        // fires the watcher. Only the after-change callback is forwarded.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if(listener != null)
                {
                    listener.afterTextChanged(s);
                }
            }
        });


        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = searchEditText.getText().toString();

                // The button sends nothing for text that StringUtils.isEmpty counts as empty.
                if(StringUtils.isEmpty(keyword))
                {
                    return ;
                }

                notifySearch(keyword);

            }
        });

    }


    /**
     * Shared exit for both search triggers; the keyword is passed on as typed, with no trimming.
     */
    private void notifySearch(String keyword)
    {
        if(listener != null)
        {
            listener.onSearch(keyword);
        }
    }


    /**
     * Exposes the field itself; edits made through it still reach the listener through the text
     * watcher.
     */
    public EditText getSearchEditText() {
        return searchEditText;
    }

    /**
     * Does nothing when StringUtils.isEmpty judges the text empty, so it cannot clear the field.
     * Otherwise it replaces the text, which fires afterTextChanged to the listener, then hands the
     * field to CommonUtils.moveCursorToEnd.
     */
    public void  setSearchKey(String searchText)
    {
        if(searchEditText != null && !StringUtils.isEmpty(searchText))
        {
            searchEditText.setText(searchText);
            new CommonUtils().moveCursorToEnd(searchEditText);


        }
    }

    /**
     * Replaces any earlier listener; passing null silences every callback, since each one checks
     * for null.
     */
    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }



     public interface  SearchViewListener {
        public void afterTextChanged(Editable editable);
        public void  onBackClick();
        public void onSearch(String keyword);
    }
}
