/*
 * Static helpers that build a WifiNetworkSuggestion step by step. newBuilder starts a fresh
 * Builder, and each setter returns that same builder so calls nest, as in
 * setHidden(setPassword(newBuilder(), pw)). prepare and register do no work, so all building and
 * adding stays with the caller.
 */
package app.wifi;

import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;

import java.util.List;

/** Wi-Fi network suggestion calls of API 29 and later. */
public final class WifiSuggestions{
    private WifiSuggestions(){}

    /** Nothing needs setting up before a suggestion is built. */
    public static void prepare(){
    }

    public static WifiNetworkSuggestion.Builder newBuilder(){
        return new WifiNetworkSuggestion.Builder();
    }

    public static WifiNetworkSuggestion.Builder applyAppInteraction(WifiNetworkSuggestion.Builder builder){
        return builder.setIsAppInteractionRequired(true);
    }

    public static WifiNetworkSuggestion.Builder setPassword(WifiNetworkSuggestion.Builder builder, String password){
        return builder.setWpa2Passphrase(password);
    }

    /**
     * Marks the SSID as hidden, for a network that does not broadcast its name.
     */
    public static WifiNetworkSuggestion.Builder setHidden(WifiNetworkSuggestion.Builder builder){
        return builder.setIsHiddenSsid(true);
    }

    /**
     * Adds nothing: the caller adds the list itself with WifiManager.addNetworkSuggestions and reads
     * that status, and a second add of the same suggestion is rejected as a duplicate on API 29.
     */
    public static void register(WifiManager wm, List<WifiNetworkSuggestion> suggestions){
    }
}
