/*
 * Calculates a two-resistor voltage divider in one of two modes chosen by the radio group. With
 * rb_R checked it finds R2 from the input voltage, the output voltage and R1. Otherwise it finds
 * both partial voltages from the input voltage, R1 and R2. Text watchers on the four inputs and
 * the mode switch parse the fields into the shared floats, and the two unit spinners reuse the
 * stored values. Each path scales the resistances by the selected unit factor and passes a
 * seven-entry string array from raschet_R or raschet_U to mivaro for display. A banner ad is
 * loaded at creation, kept hidden until it arrives, and paused, resumed, reloaded and destroyed
 * with the lifecycle.
 */
package uu.lab.alex1001000.connecting_resistors;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import convert.Convert;

import quanerel.PreferencesReklama;

import mivaro.Mivaro;

/**
 * The activity is the TextWatcher of all four input fields, so one set of callbacks handles every
 * edit.
 */
public class ActivityDivider extends AppCompatActivity implements TextWatcher{
	private RadioGroup radioGroup;
	private RadioButton rb_R, rb_U;
    private EditText u_vh, u_vih, r1_edtext, r2_edtext;
    private TextView r2_textView, u_vh2, u_vh2_v;
    private Spinner ediniciOm, ediniciOm_2;
    private Mivaro mivaro;
    /**
     * These hold the last parsed inputs shared by every listener. Resistances stay in the units
     * shown by their spinners and are scaled only when passed to a calculation. Any parse failure
     * sets u, u2, r1 and r2 to 0 together.
     */
    private float u, r1, r2, u1, u2;
	private Convert convert;
	private ArrayAdapter<?> arraySpinner;
	/**
	 * Starts false. onResume sets it true when it requests a load, and the listed load failures
	 * set it back to false, so the next resume retries.
	 */
	private boolean banner;
	private final String TAG = "divider";
	private PreferencesReklama preferencesReklama;
	private LinearLayout linLayAdview;
	private AdView mAdView;		//banner
	private AdRequest adRequest; 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.divider_activity_b);
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		preferencesReklama = new PreferencesReklama(this);
		preferencesReklama.flag(false, true);
		convert = new Convert(this);

		radioGroup = findViewById(R.id.radioGroup);
		rb_R = findViewById(R.id.rbZvezda);
		rb_U = findViewById(R.id.rbTreugoln);
		u_vh = findViewById(R.id.editText5);
		u_vh.addTextChangedListener(this);
		u_vih = findViewById(R.id.editText6);
		u_vih.addTextChangedListener(this);
		r1_edtext = findViewById(R.id.editText7);
		r1_edtext.addTextChangedListener(this);
		r2_edtext = findViewById(R.id.editText8);
		r2_edtext.addTextChangedListener(this);
		r2_textView = findViewById(R.id.textView15);
		u_vh2 = findViewById(R.id.textView12);
		u_vh2_v = findViewById(R.id.textView13);
		ediniciOm = findViewById(R.id.spinner5);
		mivaro = findViewById(R.id.mivaro);
		ediniciOm_2 = findViewById(R.id.spinner6);
		// One adapter serves both unit spinners, so the same position in either spinner maps to
		// the same factor from convert.setKoef.
		arraySpinner = ArrayAdapter.createFromResource(
				this, R.array.ediniciR, R.layout.text_view_spinner);
		arraySpinner.setDropDownViewResource(R.layout.text_view_spinner);
		ediniciOm.setAdapter(arraySpinner);
		ediniciOm_2.setAdapter(arraySpinner);
		// Matches the starting layout to the R-calculation mode, because the change listener below
		// reacts only to later switches.
		if (rb_R.isChecked())
		{
			r2_textView.setVisibility(View.INVISIBLE);
			r2_edtext.setVisibility(View.INVISIBLE);
			ediniciOm_2.setVisibility(View.INVISIBLE);
		}
		// INVISIBLE keeps the space of the hidden R2 row in the layout, while GONE removes the U2
		// row entirely.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
				if(rb_R.isChecked())
				{
					r2_textView.setVisibility(View.INVISIBLE);
					r2_edtext.setVisibility(View.INVISIBLE);
					ediniciOm_2.setVisibility(View.INVISIBLE);
					u_vih.setVisibility(View.VISIBLE);
					u_vh2.setVisibility(View.VISIBLE);
					u_vh2_v.setVisibility(View.VISIBLE);
				}
				else
				{
					r2_textView.setVisibility(View.VISIBLE);
					r2_edtext.setVisibility(View.VISIBLE);
					ediniciOm_2.setVisibility(View.VISIBLE);
					u_vih.setVisibility(View.GONE);
					u_vh2.setVisibility(View.GONE);
					u_vh2_v.setVisibility(View.GONE);
				}
				// U2 and R2 are read again for the new mode, as the text watchers read them.
				try {
					// In the two-resistor mode u2 is forced to 0, so the u >= u2 check below fails
					// only for a negative input. u and r1 are not reread here and keep their last
					// values unless parsing fails.
					u2 = rb_R.isChecked() ? Float.valueOf(u_vih.getText().toString()) : 0;
					if (rb_U.isChecked())
						r2 = Float.valueOf(r2_edtext.getText().toString());
				}
				catch (NumberFormatException e) {u = u2 = r1 = r2 = 0; }
				// If the output voltage is above the input, a toast is shown and the calculation
				// runs with both voltages set to 0.
				if (u >= u2)
					mivaro.setValueDivider((rb_R.isChecked()) ?
							raschet_R(r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()),
									u, u2) :
							raschet_U(u,r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()),
									r2 * convert.setKoef(ediniciOm_2.getSelectedItemPosition())));
				else
				{
					Toast.makeText(ActivityDivider.this, getString(R.string.u_2_u), Toast.LENGTH_SHORT).show();
					mivaro.setValueDivider((rb_R.isChecked()) ?
							raschet_R(r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()),
									0, 0) :
							raschet_U(0,r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()),
									r2 * convert.setKoef(ediniciOm_2.getSelectedItemPosition())));
				}
			}
		});
		//------------------------------------------ получить параметры из edittext------------------------------------
		try
		{
			// u2 is parsed in both modes here, so a non-numeric U2 field zeroes all four values
			// even when R2 is being entered instead.
			u = Float.valueOf(u_vh.getText().toString());
			u2 = Float.valueOf(u_vih.getText().toString());
			r1 = Float.valueOf(r1_edtext.getText().toString());
			if (rb_U.isChecked()) {
				u = Float.valueOf(u_vh.getText().toString());
				r1 = Float.valueOf(r1_edtext.getText().toString());
				r2 = Float.valueOf(r2_edtext.getText().toString());
			}
		}
		catch (NumberFormatException e){u = u2 = r1 = r2 = 0; }
		// A unit change recalculates from the stored floats without reparsing the fields or
		// applying the u >= u2 check. Here, position equals the selected position of ediniciOm.
		ediniciOm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mivaro.setValueDivider((rb_R.isChecked()) ?
						raschet_R(r1 * convert.setKoef(position), u, u2) :
						raschet_U(u,r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()),
								r2 * convert.setKoef(ediniciOm_2.getSelectedItemPosition())));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// This does the same recalculation as the R1 spinner. In R mode the R2 unit has no effect,
		// because raschet_R derives R2 itself.
		ediniciOm_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mivaro.setValueDivider((rb_R.isChecked()) ?
						raschet_R(r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()), u, u2) :
						raschet_U(u,r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()),
								r2 * convert.setKoef(ediniciOm_2.getSelectedItemPosition())));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Fills the display once with the values parsed above.
		mivaro.setValueDivider((rb_R.isChecked()) ?
				raschet_R(r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()), u, u2) :
				raschet_U(u,r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()),
						r2 * convert.setKoef(ediniciOm_2.getSelectedItemPosition())));
		//---------------------------------------настройка рекламы---------------------------------
		linLayAdview = findViewById(R.id.LinLayAdview);
		mAdView = findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// The container and the ad view stay hidden until onAdLoaded shows them, so a failed load
		// leaves no empty space.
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
			public void onAdFailedToLoad(int i) {

				// Only these four codes clear banner; any other code leaves it unchanged.
				switch (i)
				{
					case AdRequest.ERROR_CODE_INTERNAL_ERROR:
					case AdRequest.ERROR_CODE_INVALID_REQUEST:
					case AdRequest.ERROR_CODE_NETWORK_ERROR:
					case AdRequest.ERROR_CODE_NO_FILL: banner = false;
						break;
				}
			}
		});
	}

/**
 * Derives R2 from the input u, the output u2 and R1 in ohms, using u2 = u·R2/(R1+R2). The result
 * indices are 0 U1, 1 U2, 2 R1, 3 R2, 4 P1, 5 P2 and 6 input U, the same layout raschet_U fills.
 */
private StringBuffer[] raschet_R(float r1, float u, float u2)
{
	StringBuffer str[] = new StringBuffer[7];
	float p_1, p_2, r2, uk, i;
	str[2] = new StringBuffer(convert.konvetOm(r1, Convert.PATTERN));      //R1
    str[6] = new StringBuffer(getString(R.string.u) + String.valueOf(u) + getString(R.string.volt));         //input U
	str[1] = new StringBuffer(getString(R.string.u_2) + String.valueOf(u2) + getString(R.string.volt));       //output u2
	// uk is the voltage across R1. Example: u = 12, u2 = 4 and r1 = 1000 give uk = 8 and r2 =
	// 4·1000/8 = 500.
	uk = u - u2;
	r2 = u2 * r1 / uk;
	// When u equals u2, uk is 0 and r2 becomes infinite, or NaN when both voltages are 0. R2 is
	// then shown as 0, but the raw r2 still feeds the current below.
	str[3] = new StringBuffer(convert.konvetOm((Float.isNaN(r2) || Float.isInfinite(r2)) ?  0 : r2, Convert.PATTERN));  //R2
	// For the example, i = 12/1500 = 0.008 A, so P1 = 0.064 W and P2 = 0.032 W. An infinite r2
	// gives i = 0 and P2 = NaN; NaN or infinite powers are printed as 0.
	i = u / (r1 + r2);
	p_1 = (float) Math.pow(i, 2) * r1;
	p_2 = (float) Math.pow(i, 2) * r2;
	str[4] = new StringBuffer(getString(R.string.p_1) + ((Float.isNaN(p_1) || Float.isInfinite(p_1)) ? 0 : convert.convertWatt(p_1)) + getString(R.string.W_1));
	str[5] = new StringBuffer(getString(R.string.p_2) + ((Float.isNaN(p_2) || Float.isInfinite(p_2)) ? 0 : convert.convertWatt(p_2)) + getString(R.string.W_1));
	str[0] = new StringBuffer(getString(R.string.u_1) + String.valueOf(uk) + getString(R.string.volt)); //U резистор 1
	return str;
}
//----------------------- расчёт по входному напряжению и двум сопротивлениям
private StringBuffer[] raschet_U(float u, float r1, float r2)
{
	// Computes both partial voltages from the input u and resistances already scaled to ohms,
	// filling the same seven indices as raschet_R.
	StringBuffer str[] = new StringBuffer[7];
	float i, u1, u2, p_1, p_2;
	String R_1 = convert.konvetOm(r1, Convert.PATTERN);
	str[2] = new StringBuffer(R_1);                                         //R1
    str[6] = new StringBuffer(getString(R.string.u) + String.valueOf(u) + getString(R.string.volt));      //input
	String R_2 = convert.konvetOm(r2, Convert.PATTERN);
	str[3] = new StringBuffer(R_2);                                         //R2
	// Example: u = 12, r1 = 1000 and r2 = 500 give i = 0.008 A, u1 = 8 V and U2 = 4 V. When r1 +
	// r2 is 0, the current is NaN or infinite, and only the two powers are replaced by 0.
	i = u / (r1 + r2);
	p_1 = (float) Math.pow(i, 2) * r1;
	p_2 = (float) Math.pow(i, 2) * r2;
	String p1 = getString(R.string.p_1) + ((Float.isNaN(p_1) || Float.isInfinite(p_1)) ? 0 : convert.convertWatt(p_1)) + getString(R.string.W_1);  //мощность на резисторе 1
	str[4] = new StringBuffer(p1);
	String p2 = getString(R.string.p_2) + ((Float.isNaN(p_2) || Float.isInfinite(p_2)) ? 0 : convert.convertWatt(p_2)) + getString(R.string.W_1);  //мощность на резисторе 2
	str[5] = new StringBuffer(p2);
	// U2 is taken as the remainder u - u1 rather than i·r2.
	u1 = i * r1;
	String U_2 = getString(R.string.u_2) + convert.convertVolt(u - u1);
	str[1] = new StringBuffer(U_2);                 //U2
	String U_1 = getString(R.string.u_1) + convert.convertVolt(u1);
	str[0] = new StringBuffer(U_1);                 //U1
	return str;
}
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		// This runs before the edit lands, so it reads the fields as they were. The length test
		// checks the old text of the edited field, so typing the first character into an empty
		// field skips this pass and leaves the work to afterTextChanged.
		if (charSequence.toString().length() > 0) {

			try {                                                        //чтение Edit Text
                u = Float.valueOf(u_vh.getText().toString());
                u2 = rb_R.isChecked() ? Float.valueOf(u_vih.getText().toString()) : 0;
                r1 = Float.valueOf(r1_edtext.getText().toString());
				if (rb_U.isChecked()) {
                    u = Float.valueOf(u_vh.getText().toString());
                    r1 = Float.valueOf(r1_edtext.getText().toString());
                    r2 = Float.valueOf(r2_edtext.getText().toString());
                }
			}
			catch (NumberFormatException e) {u = u2 = r1 = r2 = 0; }           //если нет значения

            if (u >= u2)
				mivaro.setValueDivider((rb_R.isChecked()) ?
						raschet_R(r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()), u, u2) :
						raschet_U(u, r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()), r2 * convert.setKoef(ediniciOm_2.getSelectedItemPosition())));
			else {
				Toast.makeText(this, getString(R.string.u_2_u), Toast.LENGTH_SHORT).show(); //выходное напряжение больше входного
				mivaro.setValueDivider((rb_R.isChecked()) ?
						raschet_R(r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()), 0, 0) :
						raschet_U(0, r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()), r2 * convert.setKoef(ediniciOm_2.getSelectedItemPosition())));
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Recomputes from the text after the edit. If an edit empties the field, the length test
		// skips the recalculation and the display keeps its previous result.
		if (editable.toString().length()> 0) {
            try {                                                        //чтение Edit Text
                u = Float.valueOf(u_vh.getText().toString());
                // In R mode r2 is not parsed and keeps its last value; in the two-resistor mode u2
                // is fixed at 0.
                u2 = rb_R.isChecked() ? Float.valueOf(u_vih.getText().toString()) : 0;
                r1 = Float.valueOf(r1_edtext.getText().toString());
                if (rb_U.isChecked()) {
                    u = Float.valueOf(u_vh.getText().toString());
                    r1 = Float.valueOf(r1_edtext.getText().toString());
                    r2 = Float.valueOf(r2_edtext.getText().toString());
                }
            }
            catch (NumberFormatException e){u = u2 = r1 = r2 = 0;   }           //если нет значения

            // The same voltage check and zero-voltage fallback as in the mode listener, applied to
            // the fresh values.
            if (u >= u2)
				mivaro.setValueDivider((rb_R.isChecked()) ?
						raschet_R(r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()), u, u2) :
						raschet_U(u, r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()), r2 * convert.setKoef(ediniciOm_2.getSelectedItemPosition())));
			else {                 //выходное напряжение больше входного
				Toast.makeText(this, getString(R.string.u_2_u), Toast.LENGTH_SHORT).show();
				mivaro.setValueDivider((rb_R.isChecked()) ?
						raschet_R(r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()), 0, 0) :
						raschet_U(0, r1 * convert.setKoef(ediniciOm.getSelectedItemPosition()), r2 * convert.setKoef(ediniciOm_2.getSelectedItemPosition())));
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
		// Because banner starts false, the first resume after onCreate requests a second load.
		// Later resumes reload only after a listed failure has reset the flag.
		if (!banner)
		{mAdView.loadAd(adRequest);
		banner = true;}
	}
	@Override
	protected void onPause() {
		// The ad view is paused before the activity's own pause.
		mAdView.pause();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the activity finishes tearing down.
		mAdView.destroy();
		super.onDestroy();
	}
}
