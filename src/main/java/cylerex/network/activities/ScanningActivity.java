package cylerex.network.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cylerex.network.CustomViews.TextView;

/**
 * Binds the scanning screen's views. Only the scan button reacts, by changing its own label.
 */
public class ScanningActivity extends AppCompatActivity {

    private FrameLayout topFrame;
    private RelativeLayout headerLayout;
    private Button scanButton;
    private LinearLayout progressLayout;
    private FrameLayout bottomFrame;
    private TextView statusText, ipText, macText;
    private RecyclerView deviceList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        topFrame = (FrameLayout) findViewById(R.id.top_frame);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        scanButton = (Button) findViewById(R.id.top_scan_btn);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        bottomFrame = (FrameLayout) findViewById(R.id.bottom_frame);
        statusText = (TextView) findViewById(R.id.top_status);
        ipText = (TextView) findViewById(R.id.ipaddress_text);
        macText = (TextView) findViewById(R.id.vendor_route_text);
        deviceList = (RecyclerView) findViewById(R.id.connected_device_list);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click sets the stop-scan label; nothing in this class puts the original
                // label back.
                scanButton.setText(R.string.stop_scan);
            }
        });
    }
}
