package com.drabetro.inventory

import android.app.Application
import com.drabetro.inventory.zebraPrinter.ZebraPrinterPackage
import com.drabetro.rfid.RfidPackage
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

class MainApplication : Application(), ReactApplication {
  private val host: ReactNativeHost = object : ReactNativeHost(this) {
      override fun getPackages(): List<ReactPackage> = listOf(ZebraPrinterPackage(), RfidPackage())
  }

  override fun getReactNativeHost(): ReactNativeHost = host
}
