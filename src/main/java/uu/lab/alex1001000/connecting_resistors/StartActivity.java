/*
 * Shows a grid of five tiles, one per calculator, and starts the matching activity when one is
 * tapped. CustomGridViewActivity gets the labels in web and the drawables in imageId, and each
 * index in the two arrays describes the same tile. That order must match the position constants.
 * Tiles 0 to 2 open MainActivity with a "res" extra that selects its mode, and tiles 3 and 4 open
 * their own activities. preferencesReklama gets flag(true, true) on create, flag(true, false) on
 * restart and display() before each launch, while the banner ad follows the same load, show and
 * retry steps as in the other activities.
 */
package uu.lab.alex1001000.connecting_resistors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import dortetro.CustomGridViewActivity;

import quanerel.PreferencesReklama;

public class StartActivity extends Activity {
    /**
     * Grid positions in the same order as web and imageId; they are matched against the clicked
     * position and are not the values sent as the extra.
     */
    private final int PARALLEL = 0;
    private final int POSLED = 1;
    private final int ZVEZDA = 2;
    private final int DIVIDER = 3;
    private final int DIODE = 4;
    private PreferencesReklama preferencesReklama;
    private AdView mAdView;
    private AdRequest adRequest;
    /**
     * Starts false, so the first onResume loads the ad again; onAdFailedToLoad clears it for the
     * four listed codes so a later resume retries.
     */
    private boolean banner;
    private LinearLayout linLayAdview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_grild);
        preferencesReklama = new PreferencesReklama(this);
        preferencesReklama.flag(true, true);

        // Labels in tile order; adding a tile needs an entry here, one in imageId at the same
        // index and a matching case in the click switch.
        String[] web = {
                getString(R.string.parallele),
                getString(R.string.series),
                getString(R.string.star_triangle),
                getString(R.string.divider),
                getString(R.string.led_res_calculator),
        };
        int[] imageId = {
                R.drawable.resistor_paralel,
                R.drawable.posled_n,
                R.drawable.zvezda,
                R.drawable.divider_resistor,
                R.drawable.resistor_diode,

        };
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
        CustomGridViewActivity adapter = new
                CustomGridViewActivity(this, web, imageId);
        GridView grid = findViewById(R.id.grid_view_image_text);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs on each tap before any activity is started.
                preferencesReklama.display();
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                // The extra differs from the position: the first tile sends 1 and the second sends
                // 0, so MainActivity's summArray uses the reciprocal rule for the first tile and
                // the plain sum for the second; the third sends 3 for the three-row layout.
                switch (position) {
                    case PARALLEL:
                        intent.putExtra("res", 1);
                        startActivity(intent);
                        break;
                    case POSLED:
                        intent.putExtra("res", 0);
                        startActivity(intent);
                        break;
                    case ZVEZDA:
                        intent.putExtra("res", 3);
                        startActivity(intent);
                        break;
                    case DIVIDER:
                        // The divider and LED tiles use their own intents, and both send 4 as res.
                        Intent intent1 = new Intent(StartActivity.this, ActivityDivider.class);
                        intent1.putExtra("res", 4);
                        startActivity(intent1);
                        break;
                    case DIODE:
                        Intent intent2 = new Intent(StartActivity.this, LedResistorActivity.class);
                        intent2.putExtra("res", 4);
                        startActivity(intent2);
                        break;
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AdView is resumed on every return, but loaded again only while banner is false.
        mAdView.resume();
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // On coming back to this screen the flag call passes false as its second argument, where
        // onCreate passed true.
        preferencesReklama.flag(true, false);
    }

}
