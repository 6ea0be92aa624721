/*
 * Binds HomeFragment's view fields to the views of its inflated layout and clears them again, as
 * ButterKnife does for @BindView. The constructor looks up each id in the source view and assigns
 * it to the matching field with a type check. unbind nulls those same fields and its own target
 * reference, and it can run only once.
 */
package com.belsaren.android.smartdoor.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belsaren.android.smartdoor.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is of another type, so a layout change fails at bind time.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvlocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvlocation'", TextView.class);
    target.mTvPM = Utils.findRequiredViewAsType(source, R.id.tv_pm, "field 'mTvPM'", TextView.class);
    target.mTvTempOutter = Utils.findRequiredViewAsType(source, R.id.tv_temperature_outter, "field 'mTvTempOutter'", TextView.class);
    target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mTvHumidity'", TextView.class);
    target.mLayoutWeather = Utils.findRequiredViewAsType(source, R.id.layout_weather, "field 'mLayoutWeather'", RelativeLayout.class);
    target.IvWeather = Utils.findRequiredViewAsType(source, R.id.weather_logo, "field 'IvWeather'", ImageView.class);
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    target.mTvWeatherDate = Utils.findRequiredViewAsType(source, R.id.tv_weather_date, "field 'mTvWeatherDate'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to a view hierarchy
    // that has been torn down.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvlocation = null;
    target.mTvPM = null;
    target.mTvTempOutter = null;
    target.mTvHumidity = null;
    target.mLayoutWeather = null;
    target.IvWeather = null;
    target.mTvWeather = null;
    target.mTvWeatherDate = null;
  }
}
