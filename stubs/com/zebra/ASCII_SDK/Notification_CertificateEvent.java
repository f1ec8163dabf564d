// Stand-in for the RFID SDK's ASCII Notification_CertificateEvent: the state of a certificate.
package com.zebra.ASCII_SDK;

public class Notification_CertificateEvent extends Notification {
    public String status;

    public static Notification_CertificateEvent FromString(String data) {
        Notification_CertificateEvent n = parse(new Notification_CertificateEvent(), data);
        n.status = n.text("status");
        return n;
    }
}
