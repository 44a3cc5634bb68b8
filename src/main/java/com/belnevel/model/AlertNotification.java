/*
 * Carries two int alert flags, each with its own texts, plus one forced message that stands alone.
 * There are only getters, so an unset flag reads 0 and an unset text reads null.
 */
package com.belnevel.model;

/**
 * What the splash call tells the app to show first: maintenance, a forced update or a message.
 */
public class AlertNotification {

    /**
     * These flags are ints rather than booleans, so a flag the data leaves out reads 0.
     */
    private int is_maintenance, is_update_app_play_store;
    private String is_maintenance_title, is_maintenance_message, is_update_app_play_store_title_message,
            is_update_app_play_store_message, is_force_message;

    public int getIsMaintenance() { return is_maintenance; }
    public String getIsMaintenanceTitle() { return is_maintenance_title; }
    public String getIsMaintenanceMessage() { return is_maintenance_message; }
    public int getIsUpdateAppPlayStore() { return is_update_app_play_store; }
    public String getIsUpdateAppPlayStoreTitleMessage() { return is_update_app_play_store_title_message; }
    public String getIsUpdateAppPlayStoreMessage() { return is_update_app_play_store_message; }
    /**
     * Unlike the maintenance and update groups, this message has no int flag paired with it.
     */
    public String getIsForceMessage() { return is_force_message; }
}
