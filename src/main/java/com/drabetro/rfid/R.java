package com.drabetro.rfid;

/**
 * Placeholder for R class that is generated at compile time (per library)
 */
public final class R
{
    private R()
    {

    }
}
