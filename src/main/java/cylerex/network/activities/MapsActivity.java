package cylerex.network.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import cylerex.network.CustomViews.TextView;
import cylerex.network.module.Ipinfo;

/**
 * Shows one marker for the location passed in the "ipinfo" extra and centres the camera on it.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap map;
    private Ipinfo ipinfo;
    private void setupToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final TextView nameText = (TextView)   toolBar.findViewById(R.id.tool_text);
        nameText.setText("Location");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolBar.setNavigationIcon(R.drawable.back);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar();
        // Callers must pass an Ipinfo under "ipinfo". onMapReady uses it without a null check.
        ipinfo = (Ipinfo) getIntent().getExtras().get("ipinfo");

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // getLoc() must be "lat,lon". For example, "51.5,-0.12" gives loc[0]=51.5 and
        // loc[1]=-0.12. Fewer than two parts, or text that is not a number, throws here.
        String[] loc=ipinfo.getLoc().split(",");
        System.out.println("out"+ Double.valueOf(loc[0]));
        System.out.println("out"+ Double.valueOf(loc[1]));
        // Add a marker at the reported location and move the camera
        LatLng location = new LatLng(Double.valueOf(loc[0]), Double.valueOf(loc[1]));
        // The "" + prefix shows a null city as the text "null" instead of passing null.
        map.addMarker(new MarkerOptions().position(location).title("" + ipinfo.getCity()));
        map.moveCamera(CameraUpdateFactory.newLatLng(location));
    }
}
