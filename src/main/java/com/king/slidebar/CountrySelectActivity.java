/*
 * Shows the country list sorted by the first letter of each name, lets the user jump to a letter
 * with the side bar, and returns the tapped country to the caller as the "result_data" extra with
 * RESULT_OK. On start it reads a JSON-cached list through SPUtils. If that list is missing, empty
 * or unreadable, it asks the view model to load the list instead; when the LiveData delivers it,
 * the list is sorted, shown and written back to the cache. The adapter must get new data through
 * setListData followed by notifyDataSetChanged, which also rebuilds its letter-to-position map.
 */
package com.king.slidebar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.king.slidebar.adapter.CountryAdapter;
import com.king.slidebar.presenter.ContactPresenter;
import com.king.slidebar.util.PinyinUtil;
import com.king.slidebar.view.ICountryView;
import com.king.slidebar.view.SlideBar;
import com.king.slidebar.viewmodel.CountryViewModel;
import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.UIUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountrySelectActivity extends LifecycleActivity<CountryViewModel> implements ICountryView {

    public static final int RESULT_DATA = 200;

    private SlideBar slideBar;
    private TextView tvLetter;
    private ListView listView;
    private Context context;
    private ContactPresenter presenter;
    private CountryAdapter contactAdapter;
    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_activity_country_choose));
        init();

        List<Country> list = null;
        // Any failure while reading or parsing the cached JSON is swallowed, leaving list null so
        // the else branch loads the list from the view model.
        try {
            String json=SPUtils.getInstance().getString(ConstantPramas.COUNTRY_LIST);
            list =  new Gson().fromJson(json, new TypeToken<List<Country>>(){}.getType());
        } catch (Exception e) {
        }
        // An empty cached list counts as missing, so a cached "[]" still triggers a load.
        if (list!=null&&list.size()>0){
            sort(list);
            contactAdapter.setListData(list);
            contactAdapter.notifyDataSetChanged();
        }else {
            mViewModel.getCountryList();
            // If the load has already set a value before this observer is added, LiveData still
            // delivers the latest value once the activity is active.
            mViewModel.mLiveData.observe(this, new Observer<List<Country>>() {
                @Override
                public void onChanged(List<Country> list) {
                    // Collections.sort reorders the delivered list in place, so the JSON written
                    // to the cache below is already sorted.
                    sort(list);
                    contactAdapter.setListData(list);
                    contactAdapter.notifyDataSetChanged();
                    SPUtils.getInstance().put(ConstantPramas.COUNTRY_LIST,new Gson().toJson(list));
                }
            });
        }
    }

    /**
     * Collections.sort is stable, so countries that share a first letter keep the order in which
     * they arrived.
     */
    public void sort(List<Country> list){
        //pinyinComparator 比较器
        PinyinComparator pinyinComparator = new PinyinComparator();
        Collections.sort(list, pinyinComparator);// 根据a-z进行排序
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_select;
    }

    private void init() {
        context = this;

        slideBar = findViewById(R.id.slideBar);
        tvLetter = findViewById(R.id.tvLetter);
        listView = findViewById(R.id.listView);

        // Starts with null data; getCount then reports zero rows until a list is set.
        contactAdapter = new CountryAdapter(context, null);
        listView.setAdapter(contactAdapter);

        presenter = new ContactPresenter(context,this);

        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String letter) {

                // The adapter returns -1 when no row starts with the touched letter, and that
                // value is passed to setSelection as it is.
                int position = contactAdapter.getPositionByLetter(letter);
                listView.setSelection(position);

                presenter.showLetter(letter);

                LogUtil.d("Sam|onTouchLetterChange",String.format("%d|%s",position,letter));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Country country=contactAdapter.getItem(position);
                Intent intent =new Intent();
                // putExtra needs Country to be Serializable or Parcelable for this to compile.
                intent.putExtra("result_data",country);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void getListCountry(List<Country> list) {
        // Unlike the load path in initComponent, this list is shown as delivered, without sorting
        // or caching.
        contactAdapter.setListData(list);
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLetter(String letter) {
        tvLetter.setText(letter);
        // The overlay is shown only if it is hidden; its text is updated on every call.
        if (tvLetter.getVisibility() != View.VISIBLE) {
            tvLetter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLetter() {

        tvLetter.setVisibility(View.GONE);
        tvLetter.setText("");

    }

    /**
     * Orders countries by the first character of the upper-cased converted name only. Names
     * starting with A–Z come before all others, and two non-letter names compare equal. For
     * example, "CHINA" against "1ABC" returns -1, so China comes first, while "BRAZIL" against
     * "BELGIUM" returns 0.
     */
    class PinyinComparator implements Comparator<Country> {

        @Override
        public int compare(Country lhs, Country rhs) {
            String str1=null;
            String str2=null;
            // The language test must match the one in CountryAdapter, or the row headers will not
            // follow the sort order.
            if (UIUtils.getLanguage().contains("zh")){
                str1 = PinyinUtil.chineneToSpell(lhs.getCountryCh()).toUpperCase();
                str2 = PinyinUtil.chineneToSpell(rhs.getCountryCh()).toUpperCase();
            }else {
                str1 = PinyinUtil.chineneToSpell(lhs.getCountryEn()).toUpperCase();
                str2 = PinyinUtil.chineneToSpell(rhs.getCountryEn()).toUpperCase();
            }
            char[] cs1=str1.toCharArray();
            char [] cs2=str2.toCharArray();
            // Requires a non-empty converted name, since indexing [0] on an empty array throws.
            char c1=cs1[0];
            char c2=cs2[0];

            // 字母在前，其他字符在后
            if (c1 < 'A' || c1 > 'Z') {
                return c2 < 'A' || c2 > 'Z' ? 0 : 1;
            }
            if (c2 < 'A' || c2 > 'Z') {
                return -1;
            }

            // Both letters are A–Z here, so comparing the one-character substrings gives the same
            // sign as comparing c1 and c2.
            return str1.substring(0, 1).compareTo(str2.substring(0, 1));
        }

        public boolean equals(Object obj) {
            return false;
        }
    }
}
