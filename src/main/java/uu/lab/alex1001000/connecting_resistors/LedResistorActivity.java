/*
 * Computes a series resistor for LEDs from three typed values (supply voltage, LED voltage and LED
 * current) and, in one mode, an LED count. It shows the calculated resistance, the resistor's
 * power and a standard value from convert.resistorE24. The activity is the TextWatcher of each
 * input, so every edit re-runs afterTextChanged, which parses the fields, checks the supply
 * against the LED voltage and calls calculationLed and calculationPowerR. The radio group picks
 * the mode: it shows or hides the count views, hands mivaro a mode number and clears the inputs. A
 * banner ad is loaded in onCreate, kept hidden until it loads, and loaded again in onResume after
 * certain failures.
 */
package uu.lab.alex1001000.connecting_resistors;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import convert.Convert;

import mivaro.Mivaro;

public class LedResistorActivity extends AppCompatActivity implements TextWatcher {

    private final String TAG = "LedResistor";
    private Mivaro mivaro;
    private TextView tvResult;
    private TextView tvNumberLed;
    private TextView tvNumber;
    private EditText etPowerLed;
    private EditText etU_led;
    private EditText etI_led;
    private EditText etNumberLed;
    private EditText etNumber_led;
    private RadioGroup radioGroup;
    private RadioButton rb_U_power;
    private RadioButton rb_U_led;
    private RadioButton rb_I_led;
    /**
     * Reused buffer for the three-line result; afterTextChanged empties it after each use so the
     * text does not pile up across edits.
     */
    private StringBuffer sbResult;
    private float powerLed;
    private float uLed;
    private float iLed;
    private Convert convert;
    private float resultResistor = 0;
    private int numberLed;
    private AdView mAdView;
    private AdRequest adRequest;
    /**
     * Starts false, so the first onResume after onCreate issues a second loadAd and sets it true;
     * onAdFailedToLoad sets it back to false for the four listed error codes so the next onResume
     * tries again.
     */
    private boolean banner;
    private LinearLayout linLayAdview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.led_res_layout);
        linLayAdview = findViewById(R.id.LinLayAdview);
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // The banner and its container stay GONE until onAdLoaded makes them visible, so a failed
        // load leaves no empty space on screen.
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
        convert = new Convert(this);
        sbResult = new StringBuffer();
        mivaro = findViewById(R.id.mivaro);
        radioGroup = findViewById(R.id.radioGroup);
        rb_U_power = findViewById(R.id.rbZvezda);
        rb_U_led = findViewById(R.id.rbTreugoln);
        rb_I_led = findViewById(R.id.rbLed);
        tvNumberLed = findViewById(R.id.textView15);
        tvNumber = findViewById(R.id.spinner6);
        etNumberLed = findViewById(R.id.editText8);
        tvResult = findViewById(R.id.tv_result);

        etPowerLed = findViewById(R.id.editText5);
        etPowerLed.addTextChangedListener(this);
        etU_led = findViewById(R.id.editText6);
        etU_led.addTextChangedListener(this);
        etI_led = findViewById(R.id.editText7);
        etI_led.addTextChangedListener(this);
        // Both etNumberLed and etNumber_led are looked up by R.id.editText8, so they hold the same
        // view; one is used for visibility, the other for its text and listener.
        etNumber_led = findViewById(R.id.editText8);
        etNumber_led.addTextChangedListener(this);

        // Applies the hidden state for the starting selection once, because the change listener
        // below only fires on later changes.
        if (rb_U_power.isChecked()) {
            tvNumberLed.setVisibility(View.GONE);
            tvNumber.setVisibility(View.GONE);
            etNumberLed.setVisibility(View.GONE);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (rb_U_power.isChecked()) {
                    tvNumberLed.setVisibility(View.GONE);
                    tvNumber.setVisibility(View.GONE);
                    etNumberLed.setVisibility(View.GONE);
                    // Hands mivaro 5 in this mode and 7 or 6 in the other two, then invalidate
                    // asks the view to redraw with it.
                    mivaro.setA(LedResistorActivity.this, 5);
                    mivaro.invalidate();
                    // Clearing an input fires afterTextChanged with empty text, which returns at
                    // once, so the old result has to be cleared here explicitly.
                    etPowerLed.setText("");
                    etU_led.setText("");
                    etI_led.setText("");
                    tvResult.setText("");
                }
                if (rb_U_led.isChecked() || rb_I_led.isChecked()) {
                    tvNumberLed.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.VISIBLE);
                    etNumberLed.setVisibility(View.VISIBLE);
                    mivaro.setA(LedResistorActivity.this, rb_U_led.isChecked() ? 7 : 6);
                    mivaro.invalidate();
                    etPowerLed.setText("");
                    etU_led.setText("");
                    etI_led.setText("");
                    // Setting the count to 2 fires afterTextChanged with non-empty text; the other
                    // inputs were just cleared, so parsing them throws NumberFormatException and
                    // the result is blanked.
                    etNumber_led.setText("2");
                    tvResult.setText("");
                }
            }
        });
    }

    /**
     * Returns (u_power - u_led * n) / i_led * 1000, where n is number only when rb_U_led is
     * checked and 1 otherwise, so number is ignored in the other two modes. Example: 12, 2 and 20
     * give (12 - 2) / 20 * 1000 = 500; with rb_U_led and number 3 they give (12 - 6) / 20 * 1000 =
     * 300. A current of 0 gives infinity and 0/0 gives NaN; both come back as 0.
     */
    private float calculationLed(float u_led, float u_power, float i_led, int number) {
        float rt;
        if (rb_U_power.isChecked() || rb_I_led.isChecked())
            rt = (u_power - u_led) / i_led * 1000f;
        else {
            rt = (u_power - u_led * number) / i_led * 1000f;
        }
        return Float.isNaN(rt) || Float.isInfinite(rt) ? 0 : rt;
    }

    /**
     * Multiplies the voltage left for the resistor by the current divided by 1000: 12, 2 and 20
     * give 10 * 0.02 = 0.2. NaN or infinity is returned as 0.
     */
    private float calculationPowerR(float u_led, float u_power, float i_led) {
        float rt;
        rt = (u_power - u_led) * (i_led / 1000);
        return Float.isNaN(rt) || Float.isInfinite(rt) ? 0 : rt;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the edited field is checked for emptiness; all three are parsed anyway, and an
        // empty or non-numeric one throws NumberFormatException, which is handled at the end.
        if (s.toString().length() > 0) {
            try {
                powerLed = Float.valueOf(etPowerLed.getText().toString());
                uLed = Float.valueOf(etU_led.getText().toString());
                iLed = Float.valueOf(etI_led.getText().toString());

                // The supply must be strictly above the LED voltage, times the count in the series
                // mode. Otherwise only a toast is shown and the previous result text stays.
                if (powerLed > uLed * (rb_U_led.isChecked() ? Integer.valueOf(etNumber_led.getText().toString()) : 1)) {
                    // rb_U_power and rb_I_led share one path: calculationLed gets 0 as the count,
                    // which it ignores in these modes, and the power uses a single LED voltage.
                    if (rb_U_power.isChecked() || rb_I_led.isChecked()) {

                        resultResistor = calculationLed(uLed, powerLed, iLed, 0);
                        tvResult.setText(convert.konvetOm(resultResistor, Convert.PATTERN));
                        sbResult.append(getString(R.string.calculated_value)).append(" ").append(convert.konvetOm(resultResistor, Convert.PATTERN)).append('\n');
                        sbResult.append(getString(R.string.power_resistor)).append(" ").
                                append(convert.convertWatt(calculationPowerR(uLed, powerLed, iLed)))
                                .append(getString(R.string.W)).append('\n');
                        sbResult.append(getString(R.string.Standard_value)).append(" ").append(convert.resistorE24(resultResistor));
                        tvResult.setText(sbResult.toString());
                        // Empties the shared buffer so the next edit starts from nothing.
                        sbResult.delete(0, sbResult.length());
                    } else {
                        // In this branch the guard above has already parsed the same count text,
                        // so a bad count throws before reaching here.
                        numberLed = Integer.valueOf(etNumber_led.getText().toString());
                        resultResistor = calculationLed(uLed, powerLed, iLed, numberLed);
                        tvResult.setText(convert.konvetOm(resultResistor, Convert.PATTERN));
                        sbResult.append(getString(R.string.calculated_value)).append(" ").append(convert.konvetOm(resultResistor, Convert.PATTERN)).append('\n');
                        sbResult.append(getString(R.string.power_resistor)).append(" ").
                                append(convert.convertWatt(calculationPowerR(uLed * numberLed, powerLed, iLed)))
                                .append(getString(R.string.W)).append('\n');
                        sbResult.append(getString(R.string.Standard_value)).append(" ").append(convert.resistorE24(resultResistor));
                        tvResult.setText(sbResult.toString());
                        sbResult.delete(0, sbResult.length());
                    }
                } else Toast.makeText(this, getString(R.string.u_power_u_led), Toast.LENGTH_SHORT).show();
            } catch (NumberFormatException nfe) {
                powerLed = 0;
                uLed = 0;
                iLed = 0;
                tvResult.setText("");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
        // Loads again only when banner is false, then marks it true so later resumes do not reload
        // a banner that is already loaded or loading.
        if (!banner) {
            mAdView.loadAd(adRequest);
            banner = true;
        }
    }

    @Override
    protected void onPause() {
        // The AdView is paused before super.onPause and destroyed before super.onDestroy,
        // mirroring onResume, which resumes it after super.onResume.
        mAdView.pause();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

}
