/*
 * Formats resistance and voltage as text with a magnitude suffix, rounds a resistance up to the
 * next E24 standard value, picks a power rating label and maps a spinner position to a multiplier.
 * konvetOm and convertVolt share one DecimalFormat and each applies its own pattern first, so an
 * earlier call's pattern never carries over. resistorE24 builds its text through konvetOm.
 * convertWatt reads a string array through the Context, so it needs an instance made with the
 * Context constructor.
 */
package convert;

import android.content.Context;

import java.text.DecimalFormat;

import uu.lab.alex1001000.connecting_resistors.R;

public class Convert {

    private final String TAG = "Convert";
    private Context context;
    private DecimalFormat decimalFormat;

    public static final String PATTERN = "##0.00";
    public static final String PATTERN_U = "##0.0";
    public static final String PATTERN_W = "##0.000";

    public Convert() {
        decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
    }

    public Convert(Context context){
        this.context = context;
        decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
    }

    /**
     * Picks the unit from the top down: 1e9 and above is GOm, 1e6 is MOm and 1000 is KOm, and
     * anything at most 0.01 (zero and negatives included) is multiplied by 1000 as mOm, while the
     * rest below 1000 stays in Om. For example, 4700 with PATTERN becomes 4.70 KOm, with the
     * default locale's separator. NaN fails every comparison and returns the initial 0 Om.
     */
    public String konvetOm(double R, String set){
        String val = "0 Om";
        decimalFormat.applyPattern(set);
        if (R >= 1000000000){
            val = decimalFormat.format(R/1000000000)+" GOm";
        }else if (R >= 1000000){
            val = decimalFormat.format(R/1000000)+" MOm";
        }else if (R >= 1000) {
            val = decimalFormat.format(R/1000)+" KOm";
        }else if(R <= 0.001){
            val = decimalFormat.format(R*1000)+" mOm";
        }else if(R <= 0.01){
            val = decimalFormat.format(R*1000)+" mOm";
        }else if(R <= 0.0001){
            val = decimalFormat.format(R*1000000)+" mkOm";
        }else if (R < 1000){
            val = decimalFormat.format(R)+" Om";
        }
        return val;
    }

    public String convertWatt(float valWatt){
        // Ratings in ascending order; the index of the first one at or above the input selects the
        // label at the same index of power_resistor, so that array must be at least as long. For
        // example, 0.3 passes 0.25 and stops at 0.4, index 8.
        float[] val = {0.01F, 0.025F, 0.05F, 0.063F, 0.1F, 0.125F, 0.16F, 0.25F, 0.4F, 0.5F, 0.63F, 0.75F, 1,
                1.6F, 2, 2.5F, 3, 4, 5, 6.3F, 8, 10, 16, 25, 40, 50, 63, 75, 80, 100, 125,160, 250, 315, 400, 500, 630, 800F, 1000F};
        String[] w = context.getResources().getStringArray(R.array.power_resistor);
        for (int i = 0; val.length > i; i++){
            if (valWatt <= val[i]) {
                return w[i];
            }
        }
        return ">1000" ;
    }

    /**
     * Rounds up to an E24 value: each block scales the base values by one more power of ten and
     * returns the first at or above the input. 47.5 passes 47 and gives 51.0 Om, and 9.5 finds
     * nothing below 10, falls through and gives 10.0 Om. Any input up to 1, including zero and
     * negatives, gives 1.0 Om.
     */
    public String resistorE24(float valR){
        String val = "0 Om";
        float[] rVal = {1, 1.1F, 1.2F, 1.3F, 1.5F, 1.6F, 1.8F, 2, 2.2F, 2.4F, 2.7F, 3, 3.3F, 3.6F, 3.9F, 4.3F, 4.7F, 5.1F,
                5.6F, 6.2F, 6.8F, 7.5F, 8.2F, 9.1F};
        if (valR < 10) {
            for (int i = 0; rVal.length > i; i++) {
                if (valR <= rVal[i]) {
                    return konvetOm(rVal[i], PATTERN_U);
                }
            }
        }
        if (valR < 100){
            for ( int i = 0; rVal.length > i; i++) {
                if (valR <= rVal[i] * 10) {
                    return konvetOm(rVal[i] * 10, PATTERN_U);
                }
            }
        }
        if (valR < 1000) {
            for (int i = 0; rVal.length > i; i++) {
                if (valR <= rVal[i] * 100) {
                    return konvetOm(rVal[i] * 100, PATTERN_U);
                }
            }
        }
        if (valR < 10000){
            for ( int i = 0; rVal.length > i; i++) {
                if (valR <= rVal[i] * 1000) {
                    return konvetOm(rVal[i] * 1000, PATTERN_U);
                }
            }
        }
        if (valR < 100000){
            for ( int i = 0; rVal.length > i; i++) {
                if (valR <= rVal[i] * 10000) {
                    return konvetOm(rVal[i] * 10000, PATTERN_U);
                }
            }
        }
        if (valR < 1000000){
            for ( int i = 0; rVal.length > i; i++) {
                if (valR <= rVal[i] * 100000) {
                    return konvetOm(rVal[i] * 100000, PATTERN_U);
                }
            }
        }
        if (valR < 10000000){
            for ( int i = 0; rVal.length > i; i++) {
                if (valR <= rVal[i] * 1000000) {
                    return konvetOm(rVal[i] * 1000000, PATTERN_U);
                }
            }
        }
        if (valR < 100000000) {
            for ( int i = 0; rVal.length > i; i++) {
                if (valR <= rVal[i] * 10000000) {
                    return konvetOm(rVal[i] * 10000000, PATTERN_U);
                }
            }
        }
        // Values above 91000000 return this default.
        return val;
    }

    /**
     * Uses the same ranges as konvetOm with a fixed one-decimal pattern; only NaN, which fails
     * every comparison, reaches the final else.
     */
    public String convertVolt(float val){
        decimalFormat.applyPattern(PATTERN_U);
        if (val >= 1000000000){
            return decimalFormat.format(val/1000000000)+"G\u0412";
        }else if (val >= 1000000){
            return decimalFormat.format(val/1000000)+"MB";
        }else if (val >= 1000) {
            return decimalFormat.format(val/1000)+"KB";
        }else if(val <= 0.001){
            return decimalFormat.format(val*1000)+"mB";
        }else if(val <= 0.01){
            return decimalFormat.format(val*1000)+" mB";
        }else if(val <= 0.0001){
            return decimalFormat.format(val*1000000)+"mkB";
        }else if (val < 1000){
            return decimalFormat.format(val)+"B";
        }else{
            return "0 \u0412";
        }
    }

    /**
     * Positions 0, 1 and 2 give 1, 1000 and 1000000; any other position leaves koef at 0, so a
     * value multiplied by it becomes zero.
     */
    public int setKoef(int spinner){
        int koef = 0;
        switch (spinner){
            case 0: koef = 1;
                break;
            case 1: koef = 1000;
                break;
            case 2: koef = 1000000;
                break;
        }
        return koef;
    }
}
