/*
 * Decides whether the network may be used: there must be an active network, and none of the
 * device's known networks may be a VPN. Below Lollipop it scans getAllNetworkInfo; from Lollipop
 * on it queries each Network from getAllNetworks. When a VPN is found, it shows an AppCompat alert
 * dialog on the given context before returning false, so that context must be able to host such a
 * dialog, for example an Activity.
 */
package com.player.video;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

public class NetworkUtils {

    /**
     * getActiveNetworkInfo returns null when there is no default network. Any non-null result
     * counts as active here, even if it is still connecting.
     */
    private static boolean hasActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }
    /**
     * Checks whether a network is active and no VPN network is present.
     * <p>
     * When a VPN network is found, an error dialog is shown.
     *
     * @param context a Context used for the connectivity service and the dialog
     * @return true if a network is active and no VPN network was found
     */
    public static boolean checkNetworkAllowed(Context context) {

        if (hasActiveNetwork(context)) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // The two branches differ because Network handles and getAllNetworks exist only from
            // Lollipop on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (connectivityManager != null) {
                    NetworkInfo[] nis = connectivityManager.getAllNetworkInfo();
                    // A null array leaves nothing to check, and that is treated as not allowed.
                    if (nis == null) {
                        return false;
                    }
                    for (NetworkInfo ni : nis) {

                        // The first VPN entry ends the scan. If no entry is a VPN, the loop
                        // finishes and the method returns true.
                        if (ni.getType() == ConnectivityManager.TYPE_VPN) {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                            alertBuilder.setTitle("Something Worng......");
                            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertBuilder.create();
                            alertBuilder.show();

                            return false;
                        }
                    }
                    return true;
                } else {
                    // Without a ConnectivityManager no check is possible, so the answer is false.
                    return false;
                }
            } else {
                Network[] networks = connectivityManager.getAllNetworks();

                for (Network network : networks) {
                    // getNetworkInfo may return null for a network that has just gone away.
                    NetworkInfo info = connectivityManager.getNetworkInfo(network);
                    if (info != null && info.getType() == ConnectivityManager.TYPE_VPN) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                        alertBuilder.setTitle("Something Worng......");
                        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertBuilder.create();
                        alertBuilder.show();

                        return false;
                    }
                }
                // Reached only when no network reported the VPN type; an empty array also lands
                // here.
                return true;
            }
        }
        else {
            return false;
        }
    }
}
