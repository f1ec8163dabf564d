// Stand-in for the Zebra RFID SDK's TagStorageSettings: the fields a reader keeps for each tag read.
package com.zebra.rfid.api3;

public class TagStorageSettings {
    TAG_FIELD[] tagFields;

    public void setTagFields(TAG_FIELD[] tagFields) {
        this.tagFields = tagFields;
    }
}
