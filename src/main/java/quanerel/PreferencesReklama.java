/*
 * Counts clicks in private shared preferences and, once three have accumulated, loads and later
 * shows an interstitial ad. flag advances the stored count and, at the threshold, starts loading
 * an ad into interstitial; display then shows it if it has loaded and resets the count to zero.
 * display can only show an ad after flag has run with loadAd set.
 */
package quanerel;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import uu.lab.alex1001000.connecting_resistors.R;

public class PreferencesReklama
{
    private Context context;
    private SharedPreferences preference;
    private int r=0;
    private final int KLIKI=3;//частота показов рекламы

    private final String TAG="reklama";

    public static final String APP_PREFERENCES="reklama";
    public static final String REKLAMA="1";

    public int getR()
    {
        // Always rereads the stored value, so separate instances share one count.
        r=read();
        return r;
    }

    public void setR(int r)
    {
        this.r=r;
        write(r);
    }

    public PreferencesReklama(Context context)
    {
        this.context=context;
        preference=context.getSharedPreferences(APP_PREFERENCES,Context.MODE_PRIVATE);
    }

    private void write(int r)
    {
        SharedPreferences.Editor editor=preference.edit();
        editor.putInt(REKLAMA,r);
        editor.apply();//записываем
    }

    private int read()
    {
        r=preference.getInt(REKLAMA,0);
        return r;
    }

    public void flag(boolean loadAd,boolean countClick)
    {
        // The count stops at KLIKI: a stored 2 with countClick set becomes 3, and further clicks
        // leave it at 3.
        if(getR()<KLIKI && countClick)
            setR(getR()+1);

        if(getR()>=KLIKI && loadAd)
        {
            interstitial=new InterstitialAd(context);
            interstitial.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));

            AdRequest adRequest=new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }

    public void display()
    {
        if(getR()>=KLIKI)
        {
            displayInterstitial();
            // The count is reset even when no ad was ready to show.
            setR(0);
        }
    }

    public InterstitialAd interstitial;

    public void displayInterstitial()
    {
        if (interstitial != null && interstitial.isLoaded())
            interstitial.show();
    }
}
