// Stand-in for the Zebra RFID SDK's InventoryOperations (QueuingHostEvents only keeps a reference).
package com.zebra.rfid.api3;

class InventoryOperations {
}
