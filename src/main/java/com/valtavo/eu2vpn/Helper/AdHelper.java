/*
 * Runs five full-screen interstitial ad flows around the splash screen and the VPN connection:
 * splash, before connect, after connect, after disconnect, and a flow that ends by opening the
 * locations window. Each flow reads its ad unit id from the Configs singleton and does nothing
 * when that id is null or empty. When an id is set, the flow loads the ad through the Mobile Ads
 * SDK, shows it, and hands control back to SplashService or VpnService when the ad closes, fails
 * or times out. The connected, disconnected and rewarded flows share one pattern: a progress
 * dialog, a 10-second timer, and a canceled/reached flag pair that decides whether the load result
 * or the timer acts. The splash, connecting, connected and disconnected shows are bracketed by
 * MainApplication.onBeforeShowingAd and onAfterShowingAd.
 */
package com.valtavo.eu2vpn.Helper;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valtavo.eu2vpn.Application.JavaCodes;
import com.valtavo.eu2vpn.Application.MainApplication;
import com.valtavo.eu2vpn.Interface.SplashService;
import com.valtavo.eu2vpn.Interface.VpnService;

public class AdHelper {

    /**
     * Null when the helper is built with the splash constructor, until setVpnService supplies one.
     * The connecting-ad callbacks check it for null, but the connected, disconnected and rewarded
     * flows need it set before they run.
     */
    private VpnService vpnService;
    /**
     * Used only by the splash flow, and null when the helper is built with the VpnService
     * constructor.
     */
    private SplashService splashService;
    private final String TAG = "AdHelper";

    /**
     * Each constructor also publishes the new helper in the static instance field, replacing any
     * earlier one.
     */
    public AdHelper(SplashService splashService) {
        instance = this;
        this.splashService = splashService;
    }

    public AdHelper(VpnService vpnService) {
        instance = this;
        this.vpnService = vpnService;
    }

    /**
     * Lets a helper first built for the splash screen also serve the VPN flows, keeping its splash
     * state.
     */
    public void setVpnService(VpnService vpnService) {
        this.vpnService = vpnService;
    }

    /**
     * Holds the loaded splash ad until it records an impression, is dismissed or fails to load;
     * showSplashAd does nothing while this is null.
     */
    InterstitialAd mSplashAd;

    /**
     * With no splash unit id nothing is loaded and neither callback runs, so this method never
     * calls goToNextScreen in that case.
     */
    public void loadSplashAd() {
        if (Configs.getInstance().getSplash() != null && !Configs.getInstance().getSplash().isEmpty()) {
            Log.d(TAG, "loadSplashAd called");
            Log.i(TAG, "Splash Ad : " + Configs.getInstance().getSplash());
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(splashService.Context(), Configs.getInstance().getSplash(), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mSplashAd = interstitialAd;
                    Log.i(TAG, "On Splash Ad Loaded");
                    // Before the splash timeout the ad is shown at once; after it, the ad is kept
                    // unshown and the splash screen, if still current, moves on with an argument
                    // of 500.
                    if (!isSplashTimeoutReached) {
                        showSplashAd();
                    } else {
                        if (MainApplication.currentActivity == "SplashActivity") {
                            splashService.goToNextScreen(500);
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.i(TAG, "On Splash Ad Load Error");
                    Log.d(TAG, loadAdError.toString());
                    mSplashAd = null;
                    // A failed load moves on immediately only while the timeout is still pending;
                    // once it has been reached, this callback does not navigate.
                    if (!isSplashTimeoutReached && MainApplication.currentActivity == "SplashActivity") {
                        splashService.goToNextScreen(0);
                    }
                }
            });
        }
    }

    public void showSplashAd() {
        // In each of these cases mSplashAd is left as it is, so a later call can still show it.
        if (MainApplication.isMinimized || mSplashAd == null || isSplashTimeoutReached)
            return;

        Log.d(TAG, "showSplashAd called");
        // The callback is attached before show so that the show and dismiss events reach this
        // helper.
        mSplashAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                mSplashAd = null;
                isSplashTimeoutCanceled = true;
                // When onAfterShowingAd returns true the splash screen continues to the next
                // screen; when it returns false the app restarts from lastLaunchedActivity. The
                // other flows use the same pattern.
                if (MainApplication.onAfterShowingAd()) {
                    splashService.goToNextScreen(0);
                } else {
                    IntentHelper.restartApplication(MainApplication.lastLaunchedActivity);
                }

            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
                // Dropping the reference on impression keeps a later showSplashAd call from
                // showing the same ad again.
                mSplashAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isSplashTimeoutCanceled = true;
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });

        // Pairs with the onAfterShowingAd check in the dismiss callback.
        MainApplication.onBeforeShowingAd();
        mSplashAd.show(splashService.Context());
    }

    /* ----------------------------------------------------------------------------------------------------
     * Event order
     *   - bcunit (before connect)
     *   - acunit (connected)
     *   - dcunit (disconnected)
     * ----------------------------------------------------------------------------------------------------*/

    private InterstitialAd mConnectingAd;
    /**
     * Blocks a second concurrent connecting-ad load. It is cleared when the ad fails to load or is
     * dismissed.
     */
    private boolean isLoadingConnectingAd = false;

    /**
     * True from a successful load until the ad records an impression or is dismissed.
     */
    public boolean isConnectingAdLoaded() {
        return mConnectingAd != null;
    }

    /**
     * Because onAdLoaded leaves the loading flag set, this guard also refuses a new load while a
     * loaded ad waits to be shown.
     */
    public void loadConnectingAd() {
        if (Configs.getInstance().getBcunit() == null || Configs.getInstance().getBcunit().isEmpty() || isLoadingConnectingAd)
            return;

        Log.d("AD_ACTIVITY", "loadConnectingAd called");
        isLoadingConnectingAd = true;
        Log.i(TAG, "Before Connect Ad : " + Configs.getInstance().getBcunit());
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(vpnService.Context(), Configs.getInstance().getBcunit(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Loading only caches the ad; showConnectingAd must be called separately
                        // to display it.
                        mConnectingAd = interstitialAd;
                        Log.i(TAG, "On Connecting Ad Loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, "On Connecting Ad Load Error");
                        Log.d(TAG, loadAdError.toString());
                        mConnectingAd = null;
                        isLoadingConnectingAd = false;
                        // On failure the connection starts straight away, so a missing ad does not
                        // hold up connecting; with no VpnService set, nothing starts.
                        if (vpnService != null) {
                            vpnService.StartVPN();
                        }
                    }
                });
    }

    public void showConnectingAd() {
        if (mConnectingAd == null || MainApplication.vpnState == 3813)
            return;

        // When the app is minimized, the UI switches back to disconnected mode and the cached ad
        // is kept for a later call; the VPN is not started from here.
        if (MainApplication.isMinimized) {
            UIHelper.changeUiModeToDisconnected();
            return;
        }

        Log.d("AD_ACTIVITY", "showConnectingAd called");
        mConnectingAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                // With a VpnService set, closing the ad starts the VPN if onAfterShowingAd returns
                // true, and otherwise restarts the app from lastLaunchedActivity.
                mConnectingAd = null;
                if (vpnService != null) {
                    if (MainApplication.onAfterShowingAd()) {
                        vpnService.StartVPN();
                    } else {
                        IntentHelper.restartApplication(MainApplication.lastLaunchedActivity);
                    }
                }
                // Clearing the flag last reopens loadConnectingAd for the next connect.
                isLoadingConnectingAd = false;
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
                mConnectingAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });

        MainApplication.onBeforeShowingAd();
        // Uses the VpnService context, so this flow needs the VpnService constructor or a prior
        // setVpnService call.
        mConnectingAd.show(vpnService.Context());
    }

    /**
     * Cached connected ad; while it is non-null, loadConnectedAd refuses to start another load.
     */
    private InterstitialAd mConnectedAd;
    /**
     * True from the start of a load until the ad loads, fails or the 10-second timer fires.
     */
    private boolean isLoadingConnectedAd = false;
    /**
     * Each timer compares the number it captured with this counter. Example: load 1 fails at 2 s,
     * and load 2 starts at 4 s and sets the counter to 2. Load 1's timer at 10 s then only closes
     * its own dialog, and load 2's timer at 14 s handles the flags.
     */
    private int connectedAdLoads = 0;

    /**
     * Shows a progress dialog with loadingMessage, then races the ad load against a 10-second
     * timer; whichever side comes first acts, and the canceled/reached flags make the other side
     * stand down.
     */
    public void loadConnectedAd(String loadingMessage) {

        if (Configs.getInstance().getAcunit() == null || Configs.getInstance().getAcunit().isEmpty()) {
            Log.e(TAG, "acunit is null");
            return;
        }

        if (mConnectedAd != null || isLoadingConnectedAd) {

            if (mConnectedAd != null)
                Log.e(TAG, "mConnectedAd is not null");

            if (isLoadingConnectedAd)
                Log.e(TAG, "isLoadingConnectedAd is true");

            return;
        }

        Log.d("AD_ACTIVITY", "loadConnectedAd called");
        isLoadingConnectedAd = true;
        // Both flags are reset for each load, so the outcome of an earlier load cannot decide this
        // one.
        isACTimeoutCanceled = false;
        isACTimeoutReached = false;
        // Numbers this load, so that a timer left from an earlier load leaves the flags alone.
        final int load = ++connectedAdLoads;
        final ProgressDialog pd = JavaCodes.showProgressDialog(vpnService.Context(), loadingMessage);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A timer left from an earlier load only closes its own dialog.
                if (load != connectedAdLoads) {
                    pd.dismiss();
                    return;
                }
                // From here the load counts as over: the loading flag is cleared even if no SDK
                // callback has arrived, and a late onAdLoaded sees the reached flag and discards
                // its ad.
                isACTimeoutReached = true;
                isLoadingConnectedAd = false;
                // If no load result arrived within 10 seconds, the VPN is stopped when the app is
                // minimized, and VpnService is told through OnConnectedAdTimeout in either case.
                if (!isACTimeoutCanceled) {
                    if (MainApplication.isMinimized) {
                        Log.d("AD_ACTIVITY", "App minimized. Stop VPN");
                        vpnService.StopVPN();
                    }
                    mConnectedAd = null;
                    vpnService.OnConnectedAdTimeout();
                } else {
                    // After a finished load, the timeout only drops the cached reference. This
                    // happens 10 s after the latest load, whatever the outcome.
                    mConnectedAd = null;
                }
                if (pd != null && pd.isShowing()) {
                    Log.e(TAG, "Load Connected timeout");
                    pd.dismiss();
                }
            }
        }, 10000);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(vpnService.Context(), Configs.getInstance().getAcunit(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        Log.i(TAG, "onAdLoaded");
                        // Setting the canceled flag first tells a pending timer that a result has
                        // arrived.
                        isACTimeoutCanceled = true;
                        // An ad that arrives after the timeout is neither stored nor shown,
                        // because OnConnectedAdTimeout has already run.
                        if (!isACTimeoutReached) {
                            mConnectedAd = interstitialAd;
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                            showConnectedAd();
                        }
                        isLoadingConnectedAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the progress dialog open; the timer later closes it
                        // and, seeing the canceled flag, does not call OnConnectedAdTimeout.
                        isACTimeoutCanceled = true;
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        mConnectedAd = null;
                        isLoadingConnectedAd = false;
                    }
                });
    }

    public void showConnectedAd() {
        if (mConnectedAd == null)
            return;

        Log.d("AD_ACTIVITY", "showConnectedAd called");
        // When the app is minimized the ad is not shown; instead the VPN is stopped and the ad is
        // discarded.
        if (MainApplication.isMinimized) {
            Log.d("AD_ACTIVITY", "App minimized. Stop VPN");
            vpnService.StopVPN();
            mConnectedAd = null;
            return;
        }
        mConnectedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                mConnectedAd = null;
                // A true result hands control back to VpnService through
                // OnConnectedActivityDismissed; a false one restarts the app from
                // lastLaunchedActivity.
                if (MainApplication.onAfterShowingAd()) {
                    vpnService.OnConnectedActivityDismissed();
                } else {
                    IntentHelper.restartApplication(MainApplication.lastLaunchedActivity);
                }
            }

            // Unlike the splash and connecting ads, this reference is kept on impression and is
            // dropped on dismissal or by the load timer.
            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });
        MainApplication.onBeforeShowingAd();
        mConnectedAd.show(vpnService.Context());
    }

    /* ----------------------------------------------------------------------------------------------------
     * Disconnected Ad
     * ----------------------------------------------------------------------------------------------------*/
    private InterstitialAd mDisconnectAd;
    /**
     * Same race flags as the connected flow: canceled means a load result arrived, and reached
     * means the 10-second timer fired.
     */
    private boolean isDCTimeoutCanceled = false;
    private boolean isDCTimeoutReached = false;
    /**
     * Counter for disconnected-ad loads, used like connectedAdLoads to keep stale timers from
     * acting.
     */
    private int disconnectAdLoads = 0;

    /**
     * True when a disconnect unit id is configured; it says nothing about whether an ad is loaded.
     */
    public boolean isDisconnectAdExists() {
        if (Configs.getInstance().getDcunit() == null || Configs.getInstance().getDcunit().isEmpty())
            return false;
        return true;
    }

    /**
     * Unlike loadConnectedAd there is no in-progress guard: each call opens its own dialog and
     * timer and bumps the counter, which leaves only the newest timer in charge of the flags.
     */
    public void loadDisconnectedAd(String loadingMessage) {
        Log.d("AD_ACTIVITY", "loadDisconnectedAd called");
        if (Configs.getInstance().getDcunit() == null || Configs.getInstance().getDcunit().isEmpty())
            return;
        isDCTimeoutCanceled = false;
        isDCTimeoutReached = false;
        final int load = ++disconnectAdLoads;
        final ProgressDialog pd = JavaCodes.showProgressDialog(vpnService.Context(), loadingMessage);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (load != disconnectAdLoads) {
                    pd.dismiss();
                    return;
                }
                isDCTimeoutReached = true;
                // If no result arrived in time, the VPN is stopped and VpnService is told through
                // OnDisconnectedAdTimeout.
                if (!isDCTimeoutCanceled) {
                    vpnService.StopVPN();
                    mDisconnectAd = null;
                    vpnService.OnDisconnectedAdTimeout();
                } else {
                    mDisconnectAd = null;
                }
                if (pd != null && pd.isShowing()) {
                    Log.e(TAG, "Load Disconnected timeout");
                    pd.dismiss();
                }
            }
        }, 10000);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(vpnService.Context(), Configs.getInstance().getDcunit(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The ad is stored before the timeout check, so an ad that arrives after the timer
                // fired stays cached and unshown until it is cleared or showDisconnectedAd is
                // called.
                mDisconnectAd = interstitialAd;
                Log.i(TAG, "On Disconnect Ad load");
                isDCTimeoutCanceled = true;
                if (!isDCTimeoutReached) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    showDisconnectedAd();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.d(TAG, loadAdError.toString());
                // A failed load stops the VPN at once, so the disconnect does not wait for the
                // timer; the dialog is closed when the timer fires.
                vpnService.StopVPN();
                isDCTimeoutCanceled = true;
                mDisconnectAd = null;
            }
        });
    }

    public void showDisconnectedAd() {
        Log.d("AD_ACTIVITY", "showDisconnectedAd called");
        if (mDisconnectAd == null)
            return;

        // When the app is minimized the ad is kept and the UI returns to connected mode; no VPN
        // call is made here.
        if (MainApplication.isMinimized) {
            UIHelper.changeUiModeToConnected();
            return;
        }

        mDisconnectAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                mDisconnectAd = null;
                // A true result returns control to VpnService through
                // OnDisconnectedActivityDismissed; a false one restarts the app from
                // lastLaunchedActivity.
                if (MainApplication.onAfterShowingAd()) {
                    vpnService.OnDisconnectedActivityDismissed();
                } else {
                    IntentHelper.restartApplication(MainApplication.lastLaunchedActivity);
                }
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });
        MainApplication.onBeforeShowingAd();
        mDisconnectAd.show(vpnService.Context());
    }


    /* ----------------------------------------------------------------------------------------------------
     * Reward Ad
     * ----------------------------------------------------------------------------------------------------*/

    private boolean isRewardTimeoutCanceled = false;
    /**
     * Race flags and load counter for the rewarded flow, used as in the connected and disconnected
     * flows.
     */
    private boolean isRewardTimeoutReached = false;
    private int rewardedAdLoads = 0;
    private InterstitialAd mRewardedAd;

    /**
     * True when a rewarded unit id is configured, whether or not an ad has been loaded.
     */
    public boolean isRewardedAdExists() {
        if (Configs.getInstance().getRewarded() == null || Configs.getInstance().getRewarded().isEmpty())
            return false;
        return true;
    }

    /**
     * Loads against lastLaunchedActivity rather than the VpnService context, with a fixed wait
     * message. ShowLocationsWindow is called on timeout, on a failure before the timeout, or when
     * the shown ad is dismissed.
     */
    public void loadRewardedAd() {
        if (Configs.getInstance().getRewarded() == null || Configs.getInstance().getRewarded().isEmpty())
            return;

        isRewardTimeoutCanceled = false;
        isRewardTimeoutReached = false;
        final int load = ++rewardedAdLoads;
        final ProgressDialog pd = JavaCodes.showProgressDialog(MainApplication.lastLaunchedActivity, "Please wait...");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (load != rewardedAdLoads) {
                    pd.dismiss();
                    return;
                }
                isRewardTimeoutReached = true;
                if (!isRewardTimeoutCanceled) {
                    vpnService.ShowLocationsWindow();
                    mRewardedAd = null;
                } else {
                    mRewardedAd = null;
                }
                if (pd != null && pd.isShowing()) {
                    Log.e(TAG, "Load Rewarded timeout");
                    pd.dismiss();
                }
            }
        }, 10000);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(MainApplication.lastLaunchedActivity, Configs.getInstance().getRewarded(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mRewardedAd = interstitialAd;
                Log.i(TAG, "On Disconnect Ad load");
                isRewardTimeoutCanceled = true;
                if (!isRewardTimeoutReached) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    showRewardedAd();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.d(TAG, loadAdError.toString());
                mRewardedAd = null;
                isRewardTimeoutCanceled = true;
                // The reached check keeps a late failure from opening the locations window a
                // second time after the timer already opened it.
                if (!isRewardTimeoutReached) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    vpnService.ShowLocationsWindow();
                }
            }
        });
    }

    private void showRewardedAd() {
        // While the app is minimized, a loaded ad is neither shown nor cleared here.
        if (MainApplication.isMinimized)
            return;
        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    Log.d(TAG, "Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "Ad dismissed fullscreen content.");
                    // Closing this ad opens the locations window directly, with no
                    // onAfterShowingAd check.
                    mRewardedAd = null;
                    vpnService.ShowLocationsWindow();
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d(TAG, "Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "Ad showed fullscreen content.");
                }
            });
            mRewardedAd.show(MainApplication.lastLaunchedActivity);
        }
    }

    /**
     * Race flags for the connected-ad flow, reset at the start of each loadConnectedAd call.
     */
    private boolean isACTimeoutCanceled = false;
    private boolean isACTimeoutReached = false;
    /**
     * Public splash flags. Reached makes showSplashAd return and changes what the load callbacks
     * do; canceled is set true once the splash ad shows or is dismissed.
     */
    public boolean isSplashTimeoutCanceled = false;
    public boolean isSplashTimeoutReached = false;
    /**
     * The most recently constructed AdHelper; each constructor overwrites it.
     */
    public static AdHelper instance = null;

}
