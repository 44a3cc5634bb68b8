/*
 * Collects eighteen device and app values, each with a getter and a setter, on top of the fields
 * it inherits from Users. The values are identifiers, build strings, language and country, network
 * name, SDK level, type and app version. Nothing in this class fills them, so a caller sets each
 * one itself.
 */
package com.belnevel.model;

/**
 * The device the user signs in from, sent with log-in and sign-up.
 */
public class DeviceUser extends Users {

    private String device_android_id;
    private String device_brand;
    private String device_device;
    private String device_hardware;
    private String device_host;
    /**
     * Language and country each have a text field and a separate code field, and these four are
     * set independently, so nothing here keeps a name and its code in step.
     */
    private String device_lang;
    private String device_lang_code;
    private String device_lang_country;
    private String device_lang_country_code;
    private String device_model;
    private String device_network_name;
    private String device_product;
    private String device_release;
    /**
     * The three int fields (sdk, type and version_code) read 0 until set, so a missing value
     * cannot be told apart from an explicit zero. The String fields read null instead.
     */
    private int device_sdk;
    private int device_type;
    private String device_user;
    /**
     * The app version is kept in two separate forms: an int code and a String name. Neither one is
     * derived from the other here.
     */
    private int device_version_code;
    private String device_version_name;

    /**
     * Accessors use camel case (getDeviceAndroidId for device_android_id), so renaming a field
     * does not change the method names that callers use.
     */
    public String getDeviceAndroidId() { return device_android_id; }
    public void setDeviceAndroidId(String value) { device_android_id = value; }
    public String getDeviceBrand() { return device_brand; }
    public void setDeviceBrand(String value) { device_brand = value; }
    public String getDeviceDevice() { return device_device; }
    public void setDeviceDevice(String value) { device_device = value; }
    public String getDeviceHardware() { return device_hardware; }
    public void setDeviceHardware(String value) { device_hardware = value; }
    public String getDeviceHost() { return device_host; }
    public void setDeviceHost(String value) { device_host = value; }
    public String getDeviceLang() { return device_lang; }
    public void setDeviceLang(String value) { device_lang = value; }
    public String getDeviceLangCode() { return device_lang_code; }
    public void setDeviceLangCode(String value) { device_lang_code = value; }
    public String getDeviceLangCountry() { return device_lang_country; }
    public void setDeviceLangCountry(String value) { device_lang_country = value; }
    public String getDeviceLangCountryCode() { return device_lang_country_code; }
    public void setDeviceLangCountryCode(String value) { device_lang_country_code = value; }
    public String getDeviceModel() { return device_model; }
    public void setDeviceModel(String value) { device_model = value; }
    public String getDeviceNetworkName() { return device_network_name; }
    public void setDeviceNetworkName(String value) { device_network_name = value; }
    public String getDeviceProduct() { return device_product; }
    public void setDeviceProduct(String value) { device_product = value; }
    public String getDeviceRelease() { return device_release; }
    public void setDeviceRelease(String value) { device_release = value; }
    public int getDeviceSdk() { return device_sdk; }
    public void setDeviceSdk(int value) { device_sdk = value; }
    public int getDeviceType() { return device_type; }
    public void setDeviceType(int value) { device_type = value; }
    public String getDeviceUser() { return device_user; }
    public void setDeviceUser(String value) { device_user = value; }
    public int getDeviceVersionCode() { return device_version_code; }
    public void setDeviceVersionCode(int value) { device_version_code = value; }
    public String getDeviceVersionName() { return device_version_name; }
    public void setDeviceVersionName(String value) { device_version_name = value; }
}
