package cylerex.network.activities;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cylerex.network.CustomViews.TextView;
import cylerex.network.Fragment.ConnectionsFragment;
import cylerex.network.Fragment.InfoFragment;
import cylerex.network.Fragment.PingFragment;
import cylerex.network.Fragment.PortsFragment;
import cylerex.network.Network.HostBean;
import cylerex.network.adapter.FragmentAdapter;

/**
 * Tab Activity that displays details of host on different tabs
 */
public class TabActivity extends AppCompatActivity{

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private HostBean host;
    private AdView adView;
    private String gateway="";
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final TextView nameText = (TextView)   toolbar.findViewById(R.id.tool_text);
        // deviceType 0 is the scanning device itself. It gets the "myself" title and the extra
        // CONN tab.
        if (host.deviceType==0)
        {
            nameText.setText(getString(R.string.myself)+"");
        }
        else
        {
            nameText.setText(host.hostname+"");
        }


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        toolbar.setNavigationIcon(R.drawable.back);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The thread policy applies to the main thread, so it also covers the fragments hosted in
        // this activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        setContentView(R.layout.activity_tab);
        // Requires the "host" and "getway" extras. A missing extras bundle or host throws before
        // the try below, because setupToolbar reads host.
        host = (HostBean) getIntent().getExtras().get("host");
        gateway = (String) getIntent().getExtras().get("getway");
        setupToolbar();
        adView=(AdView)findViewById(R.id.adView);
        // If ad loading throws, the pager setup is skipped and no tabs appear.
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tabs appear in addFragment order: INFO, PING, PORTS, then CONN when present.
     */
    private void setupViewPager(ViewPager viewPager) {

        System.out.println("setupViewPager");

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        InfoFragment info = new InfoFragment();
        PingFragment ping = new PingFragment();
        PortsFragment ports = new PortsFragment();
        ConnectionsFragment conn = new ConnectionsFragment();
        // All fragments share one Bundle, each receiving the same host under "host" and the
        // gateway under "getway".
        Bundle bundle = new Bundle();
        bundle.putParcelable("host", host);
        bundle.putString("getway",gateway);
        info.setArguments(bundle);
        ping.setArguments(bundle);
        ports.setArguments(bundle);
        conn.setArguments(bundle);
        adapter.addFragment(info, "INFO");
        adapter.addFragment(ping, "PING");
        adapter.addFragment(ports, "PORTS");
        // The pager has four tabs for deviceType 0 and three for every other host.
        if (host.deviceType==0)
        {
            adapter.addFragment(conn,"CONN");
        }

        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        if (adView!=null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView!=null)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView!=null)
        {
            adView.resume();
        }
        super.onResume();
    }

}
