/*
 * Holds one named location: a name, which starts empty, plus FixedDecimal longitude, latitude and
 * time zone.
 */
package com.welritro.stargaze.ui;

import unnamed.FixedDecimal;

/**
 * Location entry structure.
 *
 */
public final class LocationEntry {
    public String name = "";
    public FixedDecimal longitude, latitude, timezone;

    public LocationEntry() {
        timezone = latitude = longitude = new FixedDecimal();
    }
}
