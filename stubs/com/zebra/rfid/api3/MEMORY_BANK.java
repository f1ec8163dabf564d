// Stand-in for the Zebra RFID SDK's MEMORY_BANK.
package com.zebra.rfid.api3;

public enum MEMORY_BANK {
    MEMORY_BANK_EPC,
    MEMORY_BANK_TID
}
