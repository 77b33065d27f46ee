/*
 * Reads the cities from the raw file into SPCity objects by way of a JSON map, sorts them with
 * CityInitialComparator and hands them to CityAdapter. initData fills the adapter created in
 * initViews, so initViews has to run first. The side bar jumps the list to the first city with the
 * touched letter. Picking a city saves its name through UserManager, notifies the live home
 * fragment and closes the screen.
 */
package com.altaZo.mall.activity.common;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.fragment.HomeSecFragment;
import com.altaZo.mall.model.SPCity;
import com.altaZo.mall.widget.SideBar;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import account.UserManager;
import app.adapter.CityAdapter;
import app.mall.CityInitialComparator;
import rd.JsonConverter;

/**
 * 城市选择: the cities (res/raw/cities.txt, "initial,name" a line) in initial order, with a letter
 * side bar. A picked city is stored as the chosen location ("location_key") and the home page shows
 * it.
 */
@EActivity(R.layout.activity_pin_yin)
public class PinYinActivity extends SPBaseActivity implements CityAdapter.CityClickListener {

    @ViewById(R.id.sidrbar)
    SideBar sideBar;

    @ViewById(R.id.mTextDialog)
    TextView textDialog;

    ListView cityList;
    CityAdapter cityAdapter;
    /**
     * The same list object is given to the adapter at construction and filled again by initData.
     */
    List<SPCity> cities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "选择城市");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        cityList = findViewById(R.id.city_lstv);
        cityAdapter = new CityAdapter(this, this, cities);
        cityList.setAdapter(cityAdapter);
        sideBar.setTextView(textDialog);
    }

    @Override
    public void initListeners() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A result of -1 means no
                // city has that initial, and the list stays where it is.
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    cityList.setSelection(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Cleared first, so running initData again does not duplicate the cities.
        cities.clear();
        BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.cities)));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is trimmed and then split on commas. Lines without exactly two fields,
                // such as a blank line or "A,name,extra", are skipped.
                String[] parts = line.trim().split(",");
                if (parts.length == 2) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("initial", parts[0]);
                    map.put("name", parts[1]);
                    // Each line goes through a JSONObject so that JsonConverter builds the SPCity
                    // the same way it builds other JSON models.
                    cities.add(JsonConverter.toObject(new org.json.JSONObject(map), SPCity.class));
                }
            }
        } catch (Exception e) {
            // A failure stops the reading but keeps the cities read so far; they are still sorted
            // and shown.
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        Collections.sort(cities, new CityInitialComparator());
        cityAdapter.setCities(cities);
    }

    @Override
    public void onCityClick(SPCity city) {
        UserManager.putString(this, "location_key", city.getName());
        // Only a live home fragment is notified. With none, only the stored location changes.
        if (HomeSecFragment.instance != null) {
            HomeSecFragment.instance.onCallback(1);
        }
        finish();
    }
}
