/*
 * Feeds the country ListView. Each row shows the name, the code and a letter header, and the
 * header is visible only on the first row of each run of names sharing a first letter. The letter
 * comes from the Chinese or English name depending on the UI language, as in the activity's
 * comparator. A map from letter to first row index lets the side bar jump to a letter, and it is
 * rebuilt on each notifyDataSetChanged.
 */
package com.king.slidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.king.slidebar.R;
import com.king.slidebar.util.PinyinUtil;
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.uitls.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryAdapter extends BaseAdapter {
    private Context context;
    private List<Country> listData;//数据列表
    /**
     * Keyed by upper-case first letter; the value is the lowest index whose name starts with that
     * letter.
     */
    private Map<String, Integer> mapLetter;//字母位置

    public CountryAdapter(Context context, List<Country> listData) {
        this.context = context;
        this.listData = listData;

        updateLetters(listData);
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0 ;
    }

    @Override
    public Country getItem(int position) {
        // listData must be non-null here; ListView only asks for positions below getCount.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled row views reuse the ViewHolder stored in their tag, so the lookups run only
        // once per inflated row.
        if(convertView == null){
            convertView = inflater(R.layout.list_country_item);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String name="";
        String code="";
        String pinyin="";
        String prePinyin="";
        Country country=listData.get(position);
        if (UIUtils.getLanguage().contains("zh")){
            name=country.getCountryCh();
            // substring(0, 1) needs a non-empty converted name.
            pinyin = PinyinUtil.chineneToSpell(country.getCountryCh()).toUpperCase().substring(0, 1);
            // prePinyin stays empty at position 0, which always shows its header anyway.
            if(position > 0){
                prePinyin =PinyinUtil.chineneToSpell(listData.get(position -1).getCountryCh()).toUpperCase().substring(0, 1);
            }

        }else {
            name=country.getCountryEn();
            pinyin = PinyinUtil.chineneToSpell(country.getCountryEn()).toUpperCase().substring(0, 1);
            if(position > 0){
                prePinyin = PinyinUtil.chineneToSpell(listData.get(position -1).getCountryEn()).toUpperCase().substring(0, 1);
            }

        }
        code=country.getCountryCode()+"";
        //显示字母
        if(position == 0){
            viewHolder.tvPinYin.setVisibility(View.VISIBLE);
        } else {
            if (pinyin.equals(prePinyin)) {
                viewHolder.tvPinYin.setVisibility(View.GONE);
            } else {
                viewHolder.tvPinYin.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.tvName.setText(name);
        // The text is set even when the header is hidden, because the view may be recycled and
        // shown again later.
        viewHolder.tvPinYin.setText(pinyin);
        viewHolder.tvCode.setText(code);


        return convertView;
    }

    public View inflater(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder {
        private View itemView;

        TextView tvPinYin;//拼音

        TextView tvName;//名称

        TextView tvCode;//编码

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            tvPinYin = fineView(R.id.tv_country__pinyin);//拼音
            tvName = fineView(R.id.tv_country_name);//名称
            tvCode = fineView(R.id.tv_country_code);//编码

        }

        private <T extends View> T fineView(int viewId){
            return itemView.findViewById(viewId);
        }

    }

    public List<Country> getListData() {
        return listData;
    }

    /**
     * Does not rebuild the letter map; call notifyDataSetChanged afterwards.
     */
    public void setListData(List<Country> listData) {
        this.listData = listData;
    }

    @Override
    public void notifyDataSetChanged() {

        // Rebuilt before the base notification so getPositionByLetter matches the new data when
        // the list redraws.
        updateLetters(listData);

        super.notifyDataSetChanged();
    }

    public void updateLetters(List<Country> list){
        mapLetter = new HashMap<>();
        if(list != null){
            // Walks backwards so that earlier indices overwrite later ones. With "A" at 0 and 1,
            // put("A", 1) is followed by put("A", 0), leaving 0.
            for(int i = list.size() - 1; i >= 0; i--){
                Country country = list.get(i);
                if (UIUtils.getLanguage().contains("zh")){
                    mapLetter.put(PinyinUtil.chineneToSpell(country.getCountryCh()).toUpperCase().substring(0, 1), i);
                }else {
                    mapLetter.put(PinyinUtil.chineneToSpell(country.getCountryEn()).toUpperCase().substring(0, 1), i);
                }

            }
        }
    }

    /**
     * Returns -1 when no row starts with the letter; the key must be a single upper-case character
     * to match.
     */
    public int getPositionByLetter(String letter){
        if(mapLetter.containsKey(letter)){
            return mapLetter.get(letter);
        }
        return -1;
    }

}
