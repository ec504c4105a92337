/*
 * Decides, before a rewarded ad, whether to show a no-internet alert. showDialogIfNeeded combines
 * the remote-config switch with hasInternet; when offline it posts an AlertDialog on the UI thread
 * and returns true, and otherwise it returns false. hasInternet checks the active network's
 * transports from API 23 and uses NetworkInfo below that.
 */
package friends.blast.match.cubes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class CheckInternetOnRewardedDialog {


    private static boolean stayOffline = false;
    private static boolean blockOurAds = false;

    /**
     * A true result means the alert was posted. Both buttons have empty handlers, so either one
     * just dismisses the dialog.
     */
    public static boolean showDialogIfNeeded(Activity act) {
        // When remote config turns the check off, stayOffline becomes true, the dialog is skipped
        // and the else branch clears the flag again, so the call returns false without checking
        // the network.
        stayOffline = stayOffline || !RemoteConfig.getCheckInternetOnRewarded();
        if (!stayOffline && !hasInternet(act)) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(act)
                            .setTitle(R.string.no_internet_title)
                            .setMessage(R.string.no_internet_description)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setNegativeButton(R.string.no_internet_offline, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                }
            });
            return true;
        } else {
            stayOffline = false;
            return false;
        }
    }


    /**
     * From API 23 the active network counts only if it has a Wi-Fi, Wi-Fi Aware, cellular or
     * Ethernet transport. A network with none of these, or no active network at all (null
     * capabilities), gives false. Older versions use isConnected, and a NullPointerException there
     * also gives false.
     */
    public static Boolean hasInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            final Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    return true;
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE))
                    return true;
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    return true;
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    return true;
            }
            return false;
        } else {
            try {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected();
            } catch (NullPointerException e) {
                return false;
            }
        }
    }

    /**
     * Clears the flag so the next showDialogIfNeeded call checks connectivity again.
     */
    public static void resetStayOffline() {
        stayOffline = false;
    }

    public static boolean getBlockOusAds() {
        return blockOurAds;
    }
}
