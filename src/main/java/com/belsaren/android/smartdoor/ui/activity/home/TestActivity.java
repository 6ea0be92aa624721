/*
 * Each tap on the start button builds a random morning time and a random afternoon time, logs
 * them, and shows them in tv_date, one per line.
 */
package com.belsaren.android.smartdoor.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.smartdoor.R;

import java.util.Random;

public class TestActivity extends BaseActivity {

    TextView tv_date;

    @Override
    protected void initComponent() {
        tv_date = findViewById(R.id.tv_date);
        findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer stringBuffer = new StringBuffer();
                // Parts are joined with a full-width colon and are not zero-padded, so a line can
                // read like 3：5：9.
                stringBuffer.append(generayAMRandomHour() + "：");
                stringBuffer.append(generayRandomMinute() + "：");
                stringBuffer.append(generayRandomSECOND() + "\n");
                stringBuffer.append(generayPMRandomHour() + "：");
                stringBuffer.append(generayRandomMinute() + "：");
                stringBuffer.append(generayRandomSECOND() + "");

                LogUtil.a("时间" + stringBuffer.toString());
                tv_date.setText(stringBuffer.toString());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    /**
     * 随机生成下午时间
     *
     * @return 时
     */
    public static int generayPMRandomHour() {
        // nextInt(5) gives 0 to 4, so the hour is 13 to 17; each call builds a new Random.
        Random random = new Random();
        return random.nextInt(5) + 13;
    }

    /**
     * 随机生成上午时间
     *
     * @return 时
     */
    public static int generayAMRandomHour() {
        Random random = new Random();
        // The hour ranges from 0 to 6, since nextInt(7) never returns 7.
        return random.nextInt(0 + 7) + 0;

    }

    public int generayRandomMinute() {
        Random random = new Random();
        // Minutes, and seconds below, range from 0 to 59.
        return random.nextInt(0 + 60) + 0;
    }


    public int generayRandomSECOND() {
        Random random = new Random();

        return random.nextInt(0 + 60) + 0;
    }

}
