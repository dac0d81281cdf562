/*
 * Lets the user enter a list of resistor values and shows their combined result through mivaro, in
 * one of two layouts chosen by the "res" extra. For res below 3 the list starts with two rows and
 * more can be added; summArray either adds the scaled values or adds their reciprocals and inverts
 * the sum. For other values the list holds three rows, and summArrayReultZvezda converts them with
 * one of two three-resistor formulas picked by the radio group. The adapter calls the TextListener
 * after an entry changes, which recomputes the text and passes it to mivaro. A banner ad is
 * loaded, hidden until ready and retried on resume.
 */
package uu.lab.alex1001000.connecting_resistors;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import convert.Convert;

import java.util.ArrayList;

import dortetro.Bean;
import dortetro.ItemListAdapter;

import quanerel.PreferencesReklama;

import mivaro.Mivaro;

public class MainActivity extends AppCompatActivity {
    private final String TAG = "MainActivity";
    Mivaro mivaro;
    private ListView listView;
    /**
     * Backing list handed to the adapter's constructor; rows are added to it directly and then
     * announced with notifyDataSetChanged.
     */
    ArrayList<Bean> arrayList = new ArrayList<>();
    Bean newBean;
    private ItemListAdapter adapter;
    /**
     * Taken from the "res" extra, default 0. Values 0 and 1 pick the two rules in summArray,
     * values below 3 use activity_main, and anything else uses activity_main_zvezda.
     */
    int resType = 0;
    private Convert convert;
    private RadioGroup radioGroup;
    private RadioButton rbZvezda;
    private RadioButton rbTreugoln;
    private PreferencesReklama preferencesReklama;
    private AdView mAdView;
    private AdRequest adRequest;
    private boolean banner;
    private LinearLayout linLayAdview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resType = getIntent().getIntExtra("res", 0);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        preferencesReklama = new PreferencesReklama(this);
        preferencesReklama.flag(false, true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 55% of the screen height, e.g. 2000 px gives 1100. It is written in place into the
        // layout params of both the outer LinearLayout and the ListView.
        int heigth = (int) (displayMetrics.heightPixels * 0.55);
        convert = new Convert();
        if (resType < 3) {
            setContentView(R.layout.activity_main);
            LinearLayout linearLayout = findViewById(R.id.linearLayout);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) linearLayout.getLayoutParams();
            params.height = heigth;
            listView = findViewById(R.id.listview);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = heigth;
            FloatingActionButton button = findViewById(R.id.fab);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap appends an empty Bean, refreshes the adapter and scrolls to the new
                    // last row.
                    newBean = new Bean();
                    arrayList.add(newBean);
                    adapter.notifyDataSetChanged();
                    listView.smoothScrollToPosition(arrayList.size() - 1);
                }
            });

        } else {
            setContentView(R.layout.activity_main_zvezda);
            listView = findViewById(R.id.listview);
            radioGroup = findViewById(R.id.radioGroup);
            rbZvezda = findViewById(R.id.rbZvezda);
            rbTreugoln = findViewById(R.id.rbTreugoln);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // A radio change recomputes the three results with the newly chosen formula,
                    // tells the adapter which mode is active and refreshes the rows; each index
                    // here runs summArrayReultZvezda again in full.
                    mivaro.stringBufferAppendZvezda(summArrayReultZvezda()[0], summArrayReultZvezda()[1],summArrayReultZvezda()[2], rbZvezda.isChecked());
                    adapter.setZvezda_treug(rbZvezda.isChecked());
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // Looked up after either layout is set; the radio listener above refers to mivaro only
        // when it fires, by which time it is assigned.
        mivaro = findViewById(R.id.resistor);

        linLayAdview = findViewById(R.id.LinLayAdview);
        mAdView = findViewById(R.id.adView);

        adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        linLayAdview.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                linLayAdview.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR ||
                        errorCode == AdRequest.ERROR_CODE_NO_FILL ||
                        errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR ||
                        errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST)
                    banner = false;  // в методе onResume mAdView.loadAd(adRequest) грузим рекламу
            }
        });

        // mivaro gets 0, 2 or 3 for res 0, 1 or 3; any other value passes nothing.
        if (resType == 0)
            mivaro.setA(this, 0);
        if (resType == 1)
            mivaro.setA(this, 2);
        if (resType == 3)
            mivaro.setA(this, 3);

        adapter = new ItemListAdapter(this, R.layout.list_view_spinner, arrayList, resType);
        // ALWAYS_SCROLL keeps the list at its bottom when rows are added.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // fillData runs before setAdapter so the first rows are present when the list is attached.
        fillData();
        listView.setAdapter(adapter);
        adapter.setTextListener(new ItemListAdapter.TextListener() {
            @Override
            public void textWatcher() {
                // rbZvezda exists only in the zvezda layout, which resType 3 and above load, so
                // the else path only runs there.
                if (resType < 3)
                    mivaro.stringBufferAppend(summArray(resType));
                else
                    mivaro.stringBufferAppendZvezda(summArrayReultZvezda()[0], summArrayReultZvezda()[1],summArrayReultZvezda()[2], rbZvezda.isChecked());
            }
        });
    }

    /**
     * Expects the clicked view's tag to hold the Bean of its row, which adapter.remove then drops.
     */
    public void itemDeleteListner(View view) {
        Bean val = (Bean) view.getTag();
        adapter.remove(val);
    }

    /**
     * Starts with two empty rows for the summing modes and three for the zvezda mode, which
     * summArrayReultZvezda reads by index.
     */
    void fillData() {
        if (resType < 3)
            for (int i = 0; i < 2; i++) {
                newBean = new Bean();
                arrayList.add(newBean);
            }
        else
            for (int i = 0; i < 3; i++) {
                newBean = new Bean();
                arrayList.add(newBean);
            }
    }

    private void outputData() {
        String data = "Значения:";
        String status = "";
        for (Bean bean : adapter.getValueResistor()) {
            data = data + "\n" + bean.getVal1();
            status = status + "\n" + bean.getStatusSpinner();
        }

    }

    /**
     * Appends an empty row like the floating button, but without scrolling.
     */
    public void addClick(View view) {
        newBean = new Bean();
        arrayList.add(newBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Type 0 adds each value times convert.setKoef of its spinner status; type 1 adds the
     * reciprocals and inverts the total. Example with 100 and 300 and a factor of 1: type 0 gives
     * 400, type 1 gives 1 / (0.01 + 0.00333) = 75. Double division does not throw: a 0 value makes
     * its reciprocal infinite and the result 0, and an empty list gives 1/0, which is positive
     * infinity. Any other type returns 0.
     */
    private String summArray(int type) {
        double endResult = 0;
        for (Bean bean : adapter.getValueResistor()) {

            if (type == 0) {
                endResult = endResult + (bean.getVal1() * convert.setKoef(bean.getStatusSpinner()));
            }
            if (type == 1) {
                endResult = endResult + (1 / (bean.getVal1() * convert.setKoef(bean.getStatusSpinner())));
            }
        }
        if (type == 1) endResult = 1 / endResult;
        return convert.konvetOm(endResult, Convert.PATTERN);
    }

    /**
     * Reads the first three rows as e1, e2 and e3, each value times its factor, so at least three
     * rows are needed. With rbZvezda checked, each output is two values plus their product over
     * the third; otherwise each is a product of two over the sum of all three. Example with 30,
     * 30, 30: 30 + 30 + 900/30 = 90 in the first case and 900/90 = 10 in the second.
     */
    private String[] summArrayReultZvezda() {
        Bean[] bean = new Bean[3];
        double e1 = 0, e2 = 0, e3 = 0;
        String[] stringTurn = new String[3];
        for (int i = 0; i < 3; i++) {
            bean[i] = adapter.getValueResistor().get(i);
            switch (i) {
                case 0:
                    e1 = bean[i].getVal1() * convert.setKoef(bean[i].getStatusSpinner());
                    break;
                case 1:
                    e2 = bean[i].getVal1() * convert.setKoef(bean[i].getStatusSpinner());
                    break;
                case 2:
                    e3 = bean[i].getVal1() * convert.setKoef(bean[i].getStatusSpinner());
                    break;
            }

        }
        if (rbZvezda.isChecked()) {
            stringTurn[0] = convert.konvetOm((e1 + e2 + (e1 * e2) / e3), Convert.PATTERN);
            stringTurn[1] = convert.konvetOm((e2 + e3 + (e2 * e3) / e1), Convert.PATTERN);
            stringTurn[2] = convert.konvetOm((e3 + e1 + (e3 * e1) / e2), Convert.PATTERN);
        } else {

            stringTurn[0] = convert.konvetOm((e1 * e3) / (e1 + e2 + e3), Convert.PATTERN);
            stringTurn[1] = convert.konvetOm((e1 * e2) / (e1 + e2 + e3), Convert.PATTERN);
            stringTurn[2] = convert.konvetOm((e3 * e2) / (e1 + e2 + e3), Convert.PATTERN);
        }
        return stringTurn;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
        // Loads again on the first resume, since banner starts false, or after one of the listed
        // failures.
        if (!banner) {
            mAdView.loadAd(adRequest);
            banner = true;
        }
    }

    @Override
    protected void onPause() {
        mAdView.pause();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }
}
