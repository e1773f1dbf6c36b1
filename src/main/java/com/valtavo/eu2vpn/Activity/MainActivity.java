/*
 * Runs a one-screen VPN client. It picks a server from DataManager's list, starts or stops
 * V2rayController with that server's config, and shows the reported state in the UI through
 * UIHelper. When UIHelper reports a connection, an HTTP probe can check it, using a timeout and
 * retry budget from Configs; if the probe fails, the tunnel is stopped and restarted on the next
 * server in the list. AdHelper shows ads between these steps and calls back into this activity
 * through the VpnService interface to start, stop or open the connected and disconnected screens.
 * After a checked connection the chosen server ID is saved in PrefManager, and on launch it is
 * restored only while the reported state is 3813.
 */
package com.valtavo.eu2vpn.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.valtavo.eu2vpn.Application.DataManager;
import com.valtavo.eu2vpn.Application.MainApplication;
import com.valtavo.eu2vpn.Application.PrefManager;
import com.valtavo.eu2vpn.Dialog.ShareDialog;
import com.valtavo.eu2vpn.Helper.AdHelper;
import com.valtavo.eu2vpn.Helper.AssetsHelper;
import com.valtavo.eu2vpn.Helper.Configs;
import com.valtavo.eu2vpn.Helper.IntentHelper;
import com.valtavo.eu2vpn.Helper.InternetHelper;
import com.valtavo.eu2vpn.Helper.LocationRecyclerAdapter;
import com.valtavo.eu2vpn.Helper.RateDialogHelper;
import com.valtavo.eu2vpn.Helper.UIHelper;
import com.valtavo.eu2vpn.Helper.UpdateHelper;
import com.valtavo.eu2vpn.Interface.VpnService;
import com.valtavo.eu2vpn.Interface.VpnUiListener;
import com.valtavo.eu2vpn.Model.Server;
import com.valtavo.eu2vpn.R;
import com.valtavo.lib.v2ray.V2rayController;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, VpnService {

    private final String TAG = "Main_Activity";
    /**
     * Static and public, so it outlives this instance. It is written by onCreate, getConfigContent
     * and the location picker, and setCountryDetails looks it up to show the flag and name.
     */
    public static String Server_ID = "";

    /**
     * Starts at 2313 and is then kept equal to the last state the stats listener saw. The location
     * picker compares it with 3813 to decide whether to stop before starting again.
     */
    private int LAST_V2RAY_STATE = 2313;

    private NavigationView navigationView;
    private RelativeLayout PlayButton;
    private TextView TimeInfo;
    private AdHelper adHelper = null;
    private boolean doubleBackToExitPressedOnce = false;
    private LinearLayout layout_verify;
    private TextView txtCountry;
    private ImageView imgFlag;
    private boolean isAdServer;
    private LinearLayout layout_country;

    /**
     * Set when the user taps the button while a start is in progress. onConnectedSuccessfully and
     * onServerNotReachable read it so that a late probe result cannot bring the tunnel back up.
     */
    private boolean canceled;
    /**
     * Only onConnectedSuccessfully sets this to true, and the stats listener clears it for any
     * state other than 3813. onPlayButtonClick uses it to choose between asking before a
     * disconnect and cancelling at once.
     */
    private boolean connected;
    private CountDownTimer timer;
    private boolean shouldStartVpnService;
    private boolean shouldVerifyConnection = true;
    /**
     * Index into DataManager.getVPNServers(). It wraps back to 0 in getConfigContent once it
     * passes the last entry.
     */
    private int configIndex = 0;
    public static PrefManager prefManager;
    private ProgressBar prgVerify;
    private TextView txtVerify;

    /**
     * These are defaults only. onBeforeConnected reloads both from Configs on every connection,
     * which also refills the retry count that verifyVpnConnection counts down.
     */
    private int checkTrafficTimeout = 3000;
    private int checkTrafficRetryCount = 2;
    private static RecyclerView RV;
    private RequestQueue requestQueue;
    private Dialog LocationDialog;

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);
        // Opened in "read" mode here. onConnectedSuccessfully replaces it with an "edit" instance
        // before saving the server ID.
        prefManager = new PrefManager(this, "app_data", "read");
        MainApplication.currentActivity = "MainActivity";

        // Of the three callbacks, only onConnected does anything: it starts the optional traffic
        // check.
        UIHelper.initialize(this, new VpnUiListener() {
            @Override
            public void onConnected() {
                onBeforeConnected();
            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onConnecting() {

            }
        });
        // initViews must run before the server choice below, because setCountryDetails writes to
        // imgFlag and txtCountry. The stats listener in initVpn also writes to TimeInfo.
        initAds();
        initViews();
        initVpn();

        if (UpdateHelper.isUpdateAvailable()) {
            UpdateHelper.checkForUpdate(this);
        } else {
            RateDialogHelper.showDialog(this);
        }

        if (DataManager.getVPNServers() != null) {


            //Restore the saved server while connected
            if (DataManager.getVPNServers().size() > 0) {
                String ID = prefManager.ReadString("selected_server_id");
                if (ID != null && ID != "" && V2rayController.getV2rayState() == 3813) {
                    Server_ID = ID;
                    setCountryDetails();
                } else {
                    //Otherwise pick a random server

                    Random random = new Random();
                    // nextInt(n) returns a value from 0 to n-1, so with 5 servers the index is one
                    // of 0 to 4.
                    configIndex = random.nextInt(DataManager.getVPNServers().size());
                    Server_ID = DataManager.Servers.get(configIndex).getId();
                    setCountryDetails();

                }


            }

        }
        // The picker's adapter gets the server list as it is at this moment.
        InitiateLocationWindow();


    }



    /**
     * Registers one stats listener that sends each state to UIHelper and updates the duration
     * label. UIHelper is then seeded with the current state so the screen is right before the
     * first tick. Nothing is registered when isAdServer is set.
     */
    public void initVpn() {
        if (isAdServer)
            return;
        // Called for each stats update. Any state other than 3813 drops the connected flag, so the
        // next button tap cancels instead of asking for confirmation.
        V2rayController.registerV2rayStatsListener((state, duration, uploadSpeed, downloadSpeed, uploadTotal, downloadTotal) -> {
            UIHelper.updateState(state);
            if (state != 3813) {
                connected = false;
            }
            // The UI writes are wrapped in a try block so that an exception while setting the
            // label is only printed and does not escape the callback.
            try {

                TimeInfo.setText(getString(R.string.mainpageduration) + " " + duration);

                if (state != LAST_V2RAY_STATE) {
                    LAST_V2RAY_STATE = state;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        UIHelper.firstInit(V2rayController.getV2rayState());
    }

    /**
     * The flag, timeout and retry count are read from Configs at each connection. If checking is
     * off, the connection is taken as good at once.
     */
    private void onBeforeConnected() {

        shouldVerifyConnection = Configs.getInstance().getShouldVerifyConnection();
        if (shouldVerifyConnection) {
            checkTrafficTimeout = Configs.getInstance().getCheckTrafficTimeout();
            checkTrafficRetryCount = Configs.getInstance().getCheckTrafficRetryCount();
            showProgressBar();
            verifyVpnConnection();
        } else {
            onConnectedSuccessfully();
        }
    }

    /**
     * If Server_ID is not in the list, it falls back to the server at configIndex. Either way the
     * list must not be empty.
     */
    private void setCountryDetails() {

        String language = Locale.getDefault().getLanguage();
        Server varServer = DataManager.findById(Server_ID);

        if (varServer == null) {
            varServer = (DataManager.getVPNServers().get(configIndex));
        }


        imgFlag.setImageResource(varServer.getFlag());
        if (language == "fa") {
            txtCountry.setText(varServer.getHostname_fa() + " #" + Server_ID);

        } else {
            txtCountry.setText(varServer.getHostname() + " #" + Server_ID);
        }

    }

    private void hideProgressBar() {
        prgVerify.setProgress(0);
        layout_verify.setVisibility(View.GONE);
    }

    private void showProgressBar() {

        layout_verify.setVisibility(View.VISIBLE);
        // The bar's total time is retries times timeout, read straight from Configs. Progress is
        // 100 minus the milliseconds left divided by 100. With 2 retries of 3000 ms the timer
        // lasts 6000 ms, so the bar starts at 40 and moves up by 10 each second. It starts at 0
        // only when the total is 10000 ms.
        new CountDownTimer((Configs.getInstance().getCheckTrafficRetryCount() * Configs.getInstance().getCheckTrafficTimeout()), 1000) {
            public void onTick(long millisUntilFinished) {
                prgVerify.setProgress(100 - (int) (millisUntilFinished / 100));
            }

            public void onFinish() {

            }
        }.start();

    }

    /**
     * Sends a GET to the check URL. Any successful JSON response counts as a working tunnel. Each
     * error uses up one retry and probes again. With a count of 2, the first failure leaves 1 and
     * sends a second probe; the second failure leaves 0 and calls onServerNotReachable. So the
     * count is the total number of probes.
     */
    private void verifyVpnConnection() {

        Map<String, String> params = new HashMap<>();


        // The params map is empty, so the request is sent with an empty JSON object as its body.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, Configs.getInstance().getCheckTrafficUrl(), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onConnectedSuccessfully();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                checkTrafficRetryCount--;
                if (checkTrafficRetryCount > 0) {
                    verifyVpnConnection();
                } else {
                    onServerNotReachable();
                }
            }
        });

        // One queue serves every probe of this screen; onDestroy stops it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        // Volley is set to zero retries, so the recursion in the error listener is the only retry
        // loop. Each probe waits at most checkTrafficTimeout ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(checkTrafficTimeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }

    /**
     * A result that arrives after the user cancelled stops the tunnel instead of marking it
     * connected. Only a successful path saves the server ID for the next launch.
     */
    private void onConnectedSuccessfully() {

        if (!canceled) {
            connected = true;
            hideProgressBar();
            UIHelper.changeUiModeToConnected();
            adHelper.loadConnectedAd(getResources().getString(R.string.vpnconnecting));
            // A new "edit" instance replaces the shared static field; other users of prefManager
            // see this one afterwards.
            prefManager = new PrefManager(this, "app_data", "edit");
            prefManager.SaveStringData("selected_server_id", Server_ID);
        } else {
            StopVPN();
        }

    }

    /**
     * The tunnel is always stopped. Unless the user cancelled, a restart is posted 200 ms later
     * with getConfigContent(true), which moves on to the next server and wraps around at the end
     * of the list.
     */
    private void onServerNotReachable() {
        hideProgressBar();
        V2rayController.StopV2ray(getApplicationContext());

        if (!canceled) {


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    V2rayController.StartV2ray(MainActivity.this, getConfigContent(true), null);

                }
            }, 200);




        }

    }

    /**
     * Reuses the AdHelper singleton when one exists and binds this activity to it as the
     * VpnService. In both cases a connecting ad is requested ahead of the first tap.
     */
    public void initAds() {
        if (AdHelper.instance == null) {
            adHelper = new AdHelper(this);
        } else {
            adHelper = AdHelper.instance;
            adHelper.setVpnService(this);
        }
        adHelper.loadConnectingAd();
    }




    public void initViews() {
        ImageView imgDownload = findViewById(R.id.imgDownload);
        ImageView imgShare = findViewById(R.id.imgShare);
        ImageView shareUsTv = findViewById(R.id.share_us_tv);

        PlayButton = findViewById(R.id.frameButton);
        TimeInfo = findViewById(R.id.time_info_tv);
        navigationView = findViewById(R.id.nav_view);
        layout_verify = findViewById(R.id.layout_verify);
        layout_country = findViewById(R.id.layout_country);
        txtVerify = findViewById(R.id.txtVerify);
        prgVerify = findViewById(R.id.prgVerify);
        imgFlag = findViewById(R.id.imgFlag);
        txtCountry = findViewById(R.id.txtCountry);

        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // One listener serves all five views and chooses the action by view ID.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.share_us_tv:
                        onDrawerClick();
                        break;
                    case R.id.layout_country:
                        // While a rewarded ad exists, tapping the location box loads that ad
                        // instead of opening the picker. This branch uses AdHelper.instance, not
                        // the adHelper field.
                        if (AdHelper.instance.isRewardedAdExists()) {
                            AdHelper.instance.loadRewardedAd();
                        } else {
                            ShowLocationsWindow();
                        }
                        break;
                    case R.id.frameButton:
                        onPlayButtonClick();
                        break;
                    case R.id.imgDownload:
                        IntentHelper.onDownloadClick(MainActivity.this);
                        break;
                    case R.id.imgShare:
                        showShareAppDialog();
                        break;

                }
            }
        };
        imgShare.setOnClickListener(listener);
        imgDownload.setOnClickListener(listener);
        shareUsTv.setOnClickListener(listener);
        PlayButton.setOnClickListener(listener);
        layout_country.setOnClickListener(listener);
    }


    public void onDrawerClick() {

        DrawerLayout drawer = findViewById(R.id.main_activity);

        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START);
        } else {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * There are three cases. In state 4329 the button starts a connection. With a checked
     * connection it asks for confirmation. In every other state it counts as a cancel, setting
     * canceled and stopping.
     */
    public void onPlayButtonClick() {

        if (V2rayController.getV2rayState() == 4329) {
            canceled = false;
            // When a connecting ad is loaded, it is shown and StartVPN is not called from this
            // branch.
            if (adHelper.isConnectingAdLoaded())
                adHelper.showConnectingAd();
            else {
                UIHelper.changeUiModeToConnecting();
                StartVPN();
            }

        } else if (connected) {
            showConfirmDisconnectDialog();
        } else {
            canceled = true;
            StopVPN();
        }
    }


    private void showShareAppDialog() {

        ShareDialog dlgBottom = new ShareDialog(this, null, null, false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentHelper.GooglePlayShare(MainActivity.this);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentHelper.DirectShare (MainActivity.this);
                    }
                });

        dlgBottom.show();
    }



    /**
     * Set up as a field initializer, so the launcher is registered before the activity starts, as
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onPermissionApplyChanged(result.getResultCode() == Activity.RESULT_OK));


    /**
     * Reports the result of the VPN permission request and retries the connection when granted.
     *
     * @param status whether the permission was granted
     */
    private void onPermissionApplyChanged(final boolean status) {
        if (status) {
            Toast.makeText(MainActivity.this, "Permission granted", Toast.LENGTH_SHORT).show();
            // A simulated click runs onPlayButtonClick again, so the whole start path is retried
            // now that consent has been given.
            PlayButton.callOnClick();
        } else {
            Toast.makeText(MainActivity.this, "Permission not granted.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * VpnService.prepare returns null once the app already holds VPN consent. It returns true when
     * it has launched the consent screen, which tells StartVPN to stop here and wait for
     * onPermissionApplyChanged.
     */
    private boolean grantPermission() {
        Intent intentPrepare = android.net.VpnService.prepare(getApplicationContext());
        if (intentPrepare != null) {
            activityResultLauncher.launch(intentPrepare);
        }
        return intentPrepare != null;
    }

    @Override
    public void StartVPN() {

        if (grantPermission())
            return;

        if (!InternetHelper.isNetworkAvailable(this)) {
            UIHelper.changeUiModeToDisconnected();
            Toast.makeText(this, "No Internet Connection. Please try later.", Toast.LENGTH_SHORT).show();
            return;
        }

        // false keeps the current configIndex, so the server that is shown is the one that starts.
        V2rayController.StartV2ray(this, getConfigContent(false), null);
    }

    @Override
    public void StopVPN() {

        // A connecting ad is requested after each stop so that one can be ready for the next
        // start.
        hideProgressBar();
        V2rayController.StopV2ray(getApplicationContext());
        adHelper.loadConnectingAd();
    }


    @Override
    public void OnConnectedActivityDismissed() {
        // This AdHelper callback opens the connected screen.
        startActivity(new Intent(getApplicationContext(), ConnectedActivity.class));
    }

    @Override
    public void OnDisconnectedActivityDismissed() {
        // Stops the tunnel first, then opens the disconnected screen.
        StopVPN();
        startActivity(new Intent(getApplicationContext(), DisconnectActivity.class));
    }

    @Override
    public void OnDisconnectedAdTimeout() {

        // While the app is minimized or this activity is closing, it finishes instead of opening a
        // new screen.
        if (MainApplication.isMinimized || isFinishing()) {
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), DisconnectActivity.class));
        }
    }

    @Override
    public void OnConnectedAdTimeout() {

        // Same rule as the disconnected timeout: finish rather than start a screen while minimized
        // or closing.
        if (MainApplication.isMinimized || isFinishing()) {
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), ConnectedActivity.class));
        }
    }


    @Override
    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_share:
                showShareAppDialog();
                break;
            case R.id.nav_contact_us:
                IntentHelper.contactUs(this);
                break;
            case R.id.nav_privacy:
                // Opens the privacy page in whatever app handles ACTION_VIEW for that URL.
                String url = "https://privacy.example/policy";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
            case R.id.nav_rate:
                RateDialogHelper.showRate(this);
                break;
            default:
                // Items not handled here return true without closing the drawer.
                return true;
        }

        DrawerLayout drawer = findViewById(R.id.main_activity);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }



    @Override
    public void onBackPressed() {

        // A second back press within 1000 ms of the first leaves. Otherwise a toast is shown and
        // the flag is cleared after the delay.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.ea_double_back_btn), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the stats listeners and stops the probe queue, so that no callback reaches
        // views after this activity is destroyed.
        V2rayController.unRegisterV2rayStatsListeners();
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. The negative button just closes it.
     */
    public void showConfirmDisconnectDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.disconnectdialog);
        alertDialogBuilder.setCancelable(false)
                .setTitle(getResources().getString(R.string.disconnectmessage))
                .setPositiveButton(getResources().getString(R.string.rd_positive), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onDisconnectConfirmed();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.rd_negative), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * If a disconnect ad exists, the ad is loaded and the tunnel is not stopped here;
     * OnDisconnectedActivityDismissed is the callback in this class that calls StopVPN. Otherwise
     * the tunnel is stopped and the UI set to disconnected at once.
     */
    private void onDisconnectConfirmed() {
        UIHelper.changeUiModeToDisconnecting();
        if (adHelper.isDisconnectAdExists()) {
            adHelper.loadDisconnectedAd(getResources().getString(R.string.vpndisconnecting));
        } else {
            V2rayController.StopV2ray(getApplicationContext());
            UIHelper.changeUiModeToDisconnected();
        }
    }



    /**
     * Returns the config of the server at configIndex and updates Server_ID and the country
     * display to match. With 3 servers, configIndex 2 and isNext true, the index becomes 3 and
     * wraps to 0. If the list is null or empty, a bundled asset is returned and Server_ID is left
     * as it was.
     */
    public String getConfigContent(boolean isNext) {

        if (DataManager.getVPNServers() != null && DataManager.getVPNServers().size() > 0) {

            if (isNext)
                configIndex++;

            if (configIndex > DataManager.getVPNServers().size() - 1)
                configIndex = 0;

            Server_ID = DataManager.getVPNServers().get(configIndex).getId();

            setCountryDetails();

            return DataManager.getVPNServers().get(configIndex).getConfig();

        } else {
            return AssetsHelper.loadJSONFromAsset(this, "server2.json");
        }

    }


    /**
     * Picks a random entry from DataManager.getAdServers(), which must not be empty.
     */
    public Server getAdConfigServer() {

        Random random = new Random();
        return DataManager.getAdServers().get(random.nextInt(DataManager.getAdServers().size()));
    }


    /**
     * Builds the picker dialog once, in onCreate. ShowLocationsWindow only shows it, so this
     * method must have run first.
     */
    public void InitiateLocationWindow() {
        LocationDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        LocationDialog.setContentView(R.layout.activity_server_list);

        RV = LocationDialog.findViewById(R.id.rv);
        RV.setLayoutManager(new LinearLayoutManager(this));
        LocationRecyclerAdapter locationAdapter = new LocationRecyclerAdapter(DataManager.getVPNServers(), new LocationRecyclerAdapter.OnItemListener() {
            @Override
            public void OnItemClick(int position) {

                // The adapter position is used as the list index, so the adapter's list and
                // getVPNServers() must stay in the same order.
                configIndex = position;
                Server_ID = DataManager.getVPNServers().get(configIndex).getId();


                setCountryDetails();


                // When the last seen state was 3813, the tunnel is stopped before StartVPN brings
                // it up on the new server.
                if (LAST_V2RAY_STATE == 3813) {
                    StopVPN();
                }
                StartVPN();


                // The dialog is closed after StartVPN returns, including when StartVPN only
                // launched the consent screen.
                LocationDialog.dismiss();
            }
        });

        RV.setAdapter(locationAdapter);

        LinearLayout ic_back_tv = LocationDialog.findViewById(R.id.ic_back_tv);


        ic_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationDialog.dismiss();
            }
        });
    }

    @Override
    public void ShowLocationsWindow() {
        // Shows the picker that onCreate prepared with InitiateLocationWindow.
        LocationDialog.show();
    }


    @Override
    public Activity Context() {
        // Gives VpnService callers this activity to use as their Activity.
        return this;
    }

}
