package app.fentevio;

import java.util.Locale;

/**
 * The settings whose changes are logged as select_content events.
 */
public enum SettingChange {
    SENSITIVITY_CHANGE,
    INTERVAL_CHANGE,
    COUNT_CHANGE;

    /** The analytics item name: "sensitivity_change" and so on. */
    public String itemName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
