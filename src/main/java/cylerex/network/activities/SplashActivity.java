package cylerex.network.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import cylerex.network.Network.NicInfo;
import cylerex.network.ProcessManagerService;
import cylerex.network.SSL.ActivityDiscovery;
import cylerex.network.SSL.Logging;
import cylerex.network.Utils.AssetDatabaseHelper;
import cylerex.network.Utils.DatabaseLoadTask;
import cylerex.network.Utils.Prefs;

/**
 * Startup screen. It starts ProcessManagerService if needed, reloads bundled databases when the
 * version changes, detects the Wi-Fi interface, then opens ActivityDiscovery.
 */
public class SplashActivity extends AppCompatActivity {
    private Context context;
    /**
     * Static so the static DatabaseSetupTask can reach it. It is assigned in onCreate before any
     * task runs.
     */
    public static SharedPreferences prefs = null;

    /**
     * Holds the activity weakly so the task does not keep a closed splash screen alive. Each step
     * checks for null.
     */
    static class DatabaseSetupTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<Activity> activityRef;
        /** Cleared when a copy fails, so the version is not stored and the next launch copies again. */
        private boolean copied = true;

        public DatabaseSetupTask(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        protected void onPostExecute(Void result) {
            finishSetup(result);
        }

        /**
         * Storing the current versionCode under "resetservicesdb" makes checkServicesDb skip the
         * copy on the next launch; it is stored only when the copies succeeded. startDetection is
         * in finally, so a failed copy or lookup still moves on.
         */
        protected void finishSetup(Void result) {
            SplashActivity activity = (SplashActivity)activityRef.get(); //get activity from weak reference
            if(activity != null) {
                activity.setProgressBarIndeterminateVisibility(true); // display spinner
                try
                {
                    if (copied) {
                        Editor editor = prefs.edit();
                        editor.putInt("resetservicesdb", activity.getPackageManager().getPackageInfo("super.com.netcut", 0).versionCode);
                        editor.commit();
                    }
                }
                catch (NameNotFoundException e){ e.printStackTrace(); }
                finally {
                    activity.startDetection(activity);
                }
            }
        }

        protected void onPreExecute() {
            Activity activity = activityRef.get();
            if(activity != null) {
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return populateDatabases(params);
        }

        /**
         * Copies both raw databases, then inserts this device as a "nic" row with _ID 0. The MAC
         * is stored without colons in upper case, e.g. "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
         */
        protected Void populateDatabases(Void... params) {
            Activity activity = activityRef.get(); //get activity from weak reference
            if(activity != null) {
                AssetDatabaseHelper assetDb = new AssetDatabaseHelper(activity.getApplicationContext());
                try {

                    assetDb.copyRawDatabase(R.raw.helpfire, "services.db");
                    assetDb.copyRawDatabase(R.raw.helpsaves, "saves.db");
                    NicInfo ni = new NicInfo(activity.getApplicationContext());
                    ContentValues cvs = new ContentValues();
                    cvs.put(BaseColumns._ID, 0);
                    if(ni.macAddress == null) ni.macAddress = "00:00:00:00:00:00";
                    cvs.put("mac", ni.macAddress.replace(":", "").toUpperCase());
                    cvs.put("name", activity.getString(R.string.vendor_mydevice));
                    SQLiteDatabase svdb = AssetDatabaseHelper.openDatabase("saves.db");
                    svdb.insert("nic", null, cvs);
                    svdb.close();
                }
                catch(NullPointerException ne) { ne.printStackTrace(); }
                catch(IOException io) {
                    copied = false;
                    if(io != null) {
                        if(io.getMessage() != null)
                            io.printStackTrace();
                    }
                }
            }
            return null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        context=this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());
        prefs.edit().putString("interface", Prefs.interfaceName).commit();
        // Start the service only when isServiceRunning does not find it.
        if(!isServiceRunning())
        {
           startService(new Intent(getBaseContext(), ProcessManagerService.class));
        }
        // The chain runs checkNicDb, then ProbesDbTask, then checkServicesDb, then
        // DatabaseSetupTask, then startDetection. Each step moves on when its stored version
        // matches or its lookup fails.
        checkNicDb(context);
    }

    /**
     * Runs on a worker thread because it blocks on a root shell. It finds the netcfg line holding
     * the local IP and saves that line's first field under "wifi" in the "config" preferences.
     */
    private void detectWifiInterface()
    {
         new Thread(new Runnable(){
         @Override
         public void run() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        DhcpInfo d = wm.getDhcpInfo();
        String localIp = Formatter.formatIpAddress(d.ipAddress);
        if(localIp == null || localIp.isEmpty() || d.ipAddress == 0)
        {
            SplashActivity.this.startActivity(new Intent(SplashActivity.this.context, ActivityDiscovery.class));
            finish();
            return;
        }
        String wifiInterface = "";
            try {
                 // read the interface list as root and keep the line holding the local IP
                 Process su = Runtime.getRuntime().exec("su");
                 DataOutputStream os = new DataOutputStream(su.getOutputStream());
                 os.writeBytes("netcfg\n");
                 os.writeBytes("exit\n");
                 os.flush();
                 String line;
                 BufferedReader reader = new BufferedReader(new InputStreamReader(su.getInputStream()),
                                 1024);
                         while ( (line = reader.readLine()) != null) {
                                 // The last matching line wins. If no line matches, wifiInterface stays "".
                                 if (line.length() != 0 && line.contains(localIp)) {
                                         wifiInterface = line;
                                 }
                         }
                         reader.close();
                         os.close();
                         su.destroy();
                        // ActivityDiscovery is started as soon as the output has been read; the
                        // interface name is saved afterwards on this thread.
                        startActivity(new Intent(context, ActivityDiscovery.class));
                         finish();
            } catch (IOException e) {
                e.printStackTrace();
                startActivity(new Intent(context, ActivityDiscovery.class));
                finish();
            }

        		wifiInterface = wifiInterface.split(" ")[0];
        		wifiInterface = wifiInterface.split("\t")[0];
        		Logging.updateDebug(wifiInterface);
        		getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("wifi", wifiInterface).commit();

        		}}).start();
    }
    private void checkNicDb(final Context context)
    {
        try {
            // A missing "resetdb" defaults to 1, so any other versionCode triggers the reload.
            int prev = prefs.getInt("resetdb", 1);
            int curr = getPackageManager().getPackageInfo("super.com.netcut", 0).versionCode;
            if (prev != curr) { //replace db on nic version change
                // When it completes or is cancelled, this task hands off to ProbesDbTask.
                DatabaseLoadTask nicdb = new DatabaseLoadTask(SplashActivity.this, "nic.db", "oui", "mac", 253) {
                    @Override
                    protected void onPostExecute(Void result)
                    {
                        super.onPostExecute(result);
                        new ProbesDbTask(SplashActivity.this);
                    }

                    @Override
                    protected void onCancelled()
                    {
                        super.onCancelled();
                        new ProbesDbTask(SplashActivity.this);
                    }
                };
            }
            else checkServicesDb(context);
        }
        catch (NameNotFoundException e1) {
            checkServicesDb(context);
        }catch (ClassCastException e1) {
            // getInt throws ClassCastException when "resetdb" holds another type. The value is
            // overwritten with 1 so later launches can read it.
            Editor ed = prefs.edit();
            ed.putInt("resetdb", 1);
            ed.commit();
           checkServicesDb(context);
        }
    }


    /*
     * start loading services database if resetservicesdb version changes
     */
    final void checkServicesDb(final Context context)
    {
        // Package-private so ProbesDbTask can continue the chain through it.
        try {
            int prev = prefs.getInt("resetservicesdb", 1);
            int curr = getPackageManager().getPackageInfo("super.com.netcut", 0).versionCode;
            if(prev != curr) //replace db on services version change
                new DatabaseSetupTask(SplashActivity.this).execute();
            else startDetection(context);
        }
        catch (NameNotFoundException e) {
           startDetection(context);
        }
    }

    /**
     * Checks if the service is already running
     * @return true if service is running, otherwise false
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The match is on the fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ProcessManagerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }
    /**
     * Only errors raised while starting the thread are caught here. Exceptions inside the thread
     * do not reach this handler.
     */
    private void startDetection(final Context context) {
        try
        {
            detectWifiInterface();
        }
        catch (Exception e)
        {
            startActivity(new Intent(context, ActivityDiscovery.class));
            finish();
        }
    }
}
