package cylerex.network.activities;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.eazegraph.lib.charts.ValueLineChart;
import org.eazegraph.lib.models.ValueLinePoint;
import org.eazegraph.lib.models.ValueLineSeries;

import cylerex.network.CustomViews.TextView;
import cylerex.network.Network.HostBean;
import cylerex.network.module.MyLocation;

/**
 * Shows the host passed in, the current Wi-Fi connection, the public IP's location on a map, and a
 * live signal-level chart.
 */
public class RouterDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private TextView hostNameView, ipAddressView, vendorView;
    private HostBean host;
    private ValueLineChart signalChart;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private ValueLineSeries series;
    private int signalLevels = 100;
    private WifiScanTask scanTask;
    private boolean running = true;
    private AdView adView;
    private GoogleMap map;
    private MyLocation location;
    private TextView queryView,detailView,ispView,countryView,cityView,countryCodeView,timezoneView;
    private TextView bssidView,ssidView,frequencyView,hiddenSsidView,linkSpeedView;

    public void emptyClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // Clearing running ends the scan loop after its current sleep.
        running=false;
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This policy lets the main thread open network connections without StrictMode rejecting them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setContentView(R.layout.router_detail_activity);
        adView = (AdView) findViewById(R.id.adView);
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        signalChart = (ValueLineChart) findViewById(R.id.rssi_chart);
        hostNameView = (TextView) findViewById(R.id.hostname_text);
        ipAddressView = (TextView) findViewById(R.id.ipaddress_text);
        vendorView = (TextView) findViewById(R.id.vendor_route_text);
        queryView = (TextView) findViewById(R.id.query_text);
        detailView = (TextView) findViewById(R.id.vendor_text);

        ispView = (TextView) findViewById(R.id.isp_text);
        countryView = (TextView) findViewById(R.id.country_text);
        cityView = (TextView) findViewById(R.id.city_text);
        countryCodeView = (TextView) findViewById(R.id.country_code_text);
        timezoneView = (TextView) findViewById(R.id.timezone_text);

        bssidView = (TextView) findViewById(R.id.bssid_text);
        ssidView = (TextView) findViewById(R.id.ssid_text);
        frequencyView = (TextView) findViewById(R.id.frequency_text);
        hiddenSsidView = (TextView) findViewById(R.id.hidden_ssid_text);
        linkSpeedView = (TextView) findViewById(R.id.linkspeed_text);

        // Order matters. loadLocation runs on its own thread, and its moveMapToLocation call does
        // nothing until the map is ready, when onMapReady repeats it. A failed request leaves the
        // location fields empty. initChartSeries must come before startScanTask because
        // updateChart appends to series. Any other exception here skips every later step,
        // including the host fields and the toolbar.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            showWifiInfo();
            initChartSeries();
            startScanTask();
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
            // The toolbar is set up only when a "host" extra exists, because setupToolbar reads
            // host.hostname.
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().get("host") != null) {
                    host = (HostBean) getIntent().getExtras().get("host");

                    hostNameView.setText(host.hostname);
                    ipAddressView.setText(host.ipAddress);
                    vendorView.setText(host.vendor);
                    detailView.setText(host.details);
                    setupToolbar();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initChartSeries() {
        series = new ValueLineSeries();
        series.setColor(getResources().getColor(R.color.blue_500));
        series.addPoint(new ValueLinePoint(0));
    }

    private void startScanTask() {
        System.out.println("ValuesGenerator");
        scanTask = new WifiScanTask();
        scanTask.execute();
    }
    /**
     * Reads the whole response into one string and maps it with Gson. The request runs on the
     * calling thread and throws IOException if it fails; the result is shown on the UI thread.
     */
    public void loadLocation() throws IOException {
        URL url = new URL("http://ip-api.com/json");
        String json="",inputLine;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
            while ((inputLine = in.readLine()) != null) {
                json = json + inputLine;
            }
        }

        System.out.println("json" + json);
        // Gson returns null for an empty body, which takes the else branch.
        final MyLocation found = new Gson().fromJson(json, MyLocation.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                location = found;
                if (location != null) {
                    queryView.setText(location.getQuery());
                    ispView.setText(location.getIsp());
                    countryView.setText(location.getCountry());
                    cityView.setText(location.getCity());
                    countryCodeView.setText(location.getCountryCode());
                    timezoneView.setText(location.getTimezone());
                    moveMapToLocation();
                } else {
                    System.out.println("Location null");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        // Stops the background loop; it exits after its current one-second sleep.
        running=false;
        finish();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        if (location != null) {
            moveMapToLocation();
        }
    }

    private void moveMapToLocation() {
        if (map != null) {
            MapsInitializer.initialize(this);
            // Zoom 10 frames the point at roughly city scale. Non-numeric lat or lon text throws
            // NumberFormatException.
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(location.getLat()), Double.valueOf(location.getLon())), 10);
            map.animateCamera(center);
            MarkerOptions options = new MarkerOptions();
            options.title(location.getCity());
            options.draggable(true);
            options.position(new LatLng(Double.valueOf(location.getLat()), Double.valueOf(location.getLon())));
            map.addMarker(options);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }

        // Leaving the screen stops the loop and finishes the activity. Coming back creates a new
        // instance, which starts a new scan task.
        running=false;
        finish();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    /**
     * While running is true, reads the connection RSSI once a second and publishes each level to
     * the chart on the UI thread.
     */
    private class WifiScanTask extends AsyncTask<Void, ValueLinePoint, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            while (running) {
                // The manager and connection info are fetched again on each pass, so each level
                // reflects the current connection.
                wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiInfo = wifiManager.getConnectionInfo();
                wifiManager.startScan();
                // With signalLevels at 100, the result lies in 0..99.
                int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), signalLevels);
                System.out.println("Tag level"+level);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The sleep comes before publishing, so the first chart point appears about one
                // second after the task starts.
                publishProgress(new ValueLinePoint(String.valueOf(level), level));


            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onScanFinished(result);
        }

        protected void onProgressUpdate(ValueLinePoint... value) {
            updateChart(value);
        }

        protected void onScanFinished(Void result) {
            super.onPostExecute(result);
        }

        /**
         * series keeps every point published since the task started, and the whole series is
         * handed to the chart on each update.
         */
        protected void updateChart(ValueLinePoint... value) {
            super.onProgressUpdate(value);

            series.addPoint(value[0]);
            signalChart.setShowIndicator(false);
            signalChart.clearChart();
            signalChart.addSeries(series);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final TextView nameText = (TextView)   toolbar.findViewById(R.id.tool_text);
        // The "" + prefix shows a null hostname as "null".
        nameText.setText(host.hostname + "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setNavigationIcon(R.drawable.back);
    }
    private void showWifiInfo() {
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();

        bssidView.setText(wifiInfo.getBSSID());
        ssidView.setText(wifiInfo.getSSID());
        // getFrequency() is available only from API 21, so older devices show "unknown".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frequencyView.setText(wifiInfo.getFrequency() + "");
        }
        else
        {
            frequencyView.setText("unknown");
        }

        hiddenSsidView.setText(wifiInfo.getHiddenSSID()+"");
        linkSpeedView.setText(wifiInfo.getLinkSpeed()+"");

    }

}
