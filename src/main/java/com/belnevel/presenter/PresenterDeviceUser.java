/*
 * Collects build, network, locale and identifier details about the device into a DeviceUser, once,
 * when the presenter is constructed. It then exposes that record as the object itself or as a Gson
 * JSON string. The constructor creates the record and fills it through getDeviceUser, so both
 * getters return the state captured at construction; nothing refreshes it later. Each Build,
 * network and locale value is copied only when it is non-null; otherwise that field is left unset.
 * The id stored through setDeviceAndroidId prefers a Wi-Fi MAC from getMacWifi and falls back to
 * Settings.Secure.ANDROID_ID.
 */
package com.belnevel.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.belnevel.model.DeviceUser;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PresenterDeviceUser {

    /**
     * Filled once by the constructor; neither getter reads the device again.
     */
    private DeviceUser mDeviceUser;

    public PresenterDeviceUser(Context context) {

        if (mDeviceUser == null) {
            mDeviceUser = new DeviceUser();
        }

        // Must run after the DeviceUser exists, because every step below writes into it through
        // setters.
        getDeviceUser(context);

    }

    public DeviceUser getmDeviceUser() {
        return mDeviceUser;
    }

    /**
     * Builds a new Gson on each call; PresenterLoginGoogle sends this string as the device_user
     * request field.
     */
    public String getmDeviceUserJsonString(){
        return new Gson().toJson(mDeviceUser);
    }

    private void getDeviceUser(Context context) {

        // Nome modelo.
        if (Build.MODEL != null) {
            mDeviceUser.setDeviceModel(Build.MODEL);
        }

        // Marca.
        if (Build.BRAND != null) {
            mDeviceUser.setDeviceBrand(Build.BRAND);
        }

        // Device.
        if (Build.DEVICE != null) {
            mDeviceUser.setDeviceDevice(Build.DEVICE);
        }

        // Versao do app.
        mDeviceUser.setDeviceVersionName("2.5.6");

        // Build.
        mDeviceUser.setDeviceVersionCode(156);

        // Hardware.
        if (Build.HARDWARE != null) {
            mDeviceUser.setDeviceHardware(Build.HARDWARE);
        }

        // Host.
        if (Build.HOST != null) {
            mDeviceUser.setDeviceHost(Build.HOST);
        }

        // Usuario.
        if (Build.USER != null) {
            mDeviceUser.setDeviceUser(Build.USER);
        }

        // Product.
        if (Build.PRODUCT != null) {
            mDeviceUser.setDeviceProduct(Build.PRODUCT);
        }

        // Release.
        if (Build.VERSION.RELEASE != null) {
            mDeviceUser.setDeviceRelease(Build.VERSION.RELEASE);
        }

        // Estado de Rede.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and getActiveNetworkInfo returns null when no network
        // is active; in either case the network name stays unset.
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getTypeName() != null) {
                    // The type name is the platform's label for the active network, such as "WIFI"
                    // or "MOBILE".
                    mDeviceUser.setDeviceNetworkName(networkInfo.getTypeName());
                }
            }
        }

        // Language.
        if (Locale.getDefault() != null) {

            String languageDefault = null;
            if (Locale.getDefault().getLanguage() != null) {
                languageDefault = Locale.getDefault().getLanguage();
            }

            String languageDefaultCode = null;
            if(Locale.getDefault().getDisplayLanguage() != null){
                languageDefaultCode = Locale.getDefault().getDisplayLanguage();
            }

            String languageDefaultCountryDisplay = null;
            if(Locale.getDefault().getDisplayCountry() != null){
                languageDefaultCountryDisplay = Locale.getDefault().getDisplayCountry();
            }

            String languageDefaultCountryCode = null;
            if(Locale.getDefault().getCountry() != null){
                languageDefaultCountryCode = Locale.getDefault().getCountry();
            }

            // Variables are paired with setters by content, not name: for a Brazilian Portuguese
            // default, setDeviceLang gets the display name "Portuguese", setDeviceLangCode gets
            // "pt", setDeviceLangCountry gets "Brazil" and setDeviceLangCountryCode gets "BR".
            if (languageDefaultCode != null) {
                mDeviceUser.setDeviceLang(languageDefaultCode);
            }

            if(languageDefault != null){
                mDeviceUser.setDeviceLangCode(languageDefault);
            }

            if (languageDefaultCountryDisplay != null) {
                mDeviceUser.setDeviceLangCountry(languageDefaultCountryDisplay);
            }

            if(languageDefaultCountryCode != null){
                mDeviceUser.setDeviceLangCountryCode(languageDefaultCountryCode);
            }

        }

        // Type 2 = Android.
        mDeviceUser.setDeviceType(2);

        // Android.
        if (Build.VERSION.SDK_INT != 0) {
            mDeviceUser.setDeviceSdk(Build.VERSION.SDK_INT);
        }

        // Android id: usa o MAC do wifi e, sem ele, o ANDROID_ID.
        String macEthernet = getMacWifi(context);
        // 02:00:00:00:00:00 is the fixed value recent Android versions report in place of a real
        // MAC, so it counts as having no MAC and leads to the ANDROID_ID fallback.
        if(macEthernet != null && !macEthernet.equals("02:00:00:00:00:00")){
            mDeviceUser.setDeviceAndroidId(macEthernet);
        } else {
            // ANDROID_ID is read through the content resolver; if it is also null, the id is left
            // unset.
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if(android_id != null) {
                mDeviceUser.setDeviceAndroidId(android_id);
            }
        }

    }

    /**
     * Returns one of the following, in this order: the wlan0 address as upper-case colon-separated
     * hex; the WifiManager address on API 22 and below (also tried when wlan0 has no hardware
     * address); or null.
     */
    private String getMacWifi(Context context){

        // Tentamos pegar o MAC da interface "wlan0".
        try {
            // An exception while listing interfaces is swallowed by the empty catch, and the
            // method moves on to the WifiManager attempt.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase("wlan0")){
                    byte[] mac = intf.getHardwareAddress();
                    // An interface that reports no hardware address is skipped rather than
                    // returned.
                    if (mac==null) {
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        // Each byte becomes two upper-case hex digits and a colon, and a negative
                        // byte prints as its unsigned value. For example, bytes 0xA4 and 0x5E give
                        // "A4:5E:".
                        buf.append(String.format("%02X:", aMac));
                    }
                    if (buf.length()>0) {
                        // Removes the trailing colon, turning "A4:5E:" into "A4:5E"; the length
                        // check covers an empty address array.
                        buf.deleteCharAt(buf.length() - 1);
                    }

                    // The placeholder address is not returned, so the loop keeps looking and then
                    // falls through to the WifiManager path.
                    if(buf.toString() != null && !buf.toString().equals("02:00:00:00:00:00")) {
                        return buf.toString();
                    }
                }
            }
        } catch (Exception ex) {} // for now eat exceptions

        // Tentamos no caso de WIFI pegar o MAC de interface WIFI.
        try {

            if (Build.VERSION.SDK_INT <= 22) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo info = wifiManager.getConnectionInfo();
                    if (info != null) {
                        if (info.getMacAddress() != null) {
                            // Unlike the wlan0 path, this address is returned as the platform
                            // formats it, with no placeholder check.
                            return info.getMacAddress();
                        }
                    }
                }
            }

        } catch (Exception e) { // for now eat exceptions
        }

        // A null result makes getDeviceUser fall back to ANDROID_ID.
        return null;

    }

}
