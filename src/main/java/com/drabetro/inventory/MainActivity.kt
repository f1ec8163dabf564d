package com.drabetro.inventory

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.zebra.sdk.printer.ZebraPrinterFactory
import com.zebra.sdk.printer.discovery.DiscoveredPrinter
import com.zebra.sdk.printer.discovery.DiscoveryException
import com.zebra.sdk.printer.discovery.DiscoveryHandler
import com.zebra.sdk.printer.discovery.UrlPrinterDiscoverer

class MainActivity : ReactActivity() {
  private var scanReceiver: ScanBroadcastReceiver? = null
  private var reactContext: ReactContext? = null
  private val profileName: String by lazy {
      if (packageName.endsWith(".v3")) "Drabetro_v3" else "Drabetro"
  }
  private val configMode = "CREATE_IF_NOT_EXIST"

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "drabetro"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

  override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      setOrientationBasedOnDeviceType()

    (application as ReactApplication).reactNativeHost.reactInstanceManager.addReactInstanceEventListener(reactInstanceEventListener)
  }

  private val reactInstanceEventListener = object : ReactInstanceEventListener {
        override fun onReactContextInitialized(context: ReactContext) {
            this@MainActivity.reactContext = context
            scanReceiver?.setReactContext(context)
        }
    }

  override fun onDestroy() {
      (application as ReactApplication).reactNativeHost.reactInstanceManager.removeReactInstanceEventListener(reactInstanceEventListener)
      super.onDestroy()
  }

 // Only lock orientation if the device is not a tablet
    private fun setOrientationBasedOnDeviceType() {
        if (isDeviceTablet()) {
// If it's a tablet, allow all orientations
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            Log.d("ScreenOrientation", "Tablet detected - allowing all orientations")
        } else {
// If it's a phone, lock in portrait orientation
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Log.d("ScreenOrientation", "Phone detected - locking to portrait orientation")
        }
    }

 // Function to determine if the device is a tablet
    private fun isDeviceTablet(): Boolean {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        
// Get the width and height in density-independent pixels (dp)
        val widthDp = displayMetrics.widthPixels / displayMetrics.density
        val heightDp = displayMetrics.heightPixels / displayMetrics.density
        
// Treat devices with the smaller dimension greater than or equal to 600dp as tablets
        val smallestWidthDp = Math.min(widthDp, heightDp)
        
        return smallestWidthDp >= 600
    }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
  }

  public override fun onResume() {
    super.onResume()

    // Process any new NFC intents
    processNfcScan(intent, applicationContext)

    Log.d("NFC_TEST", "Here in onResume()")
    
    if (scanReceiver == null) {
        scanReceiver = ScanBroadcastReceiver()
        // A recreated activity hears no init callback when the React context already exists.
        (application as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext?.let { scanReceiver?.setReactContext(it) }
    }
    val filter = IntentFilter().apply {
        addAction("com.drabetro.SCAN")
        addAction("com.symbol.datawedge.api.RESULT_ACTION")
        addCategory(Intent.CATEGORY_DEFAULT)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(scanReceiver, filter, Context.RECEIVER_EXPORTED)
    } else {
        registerReceiver(scanReceiver, filter)
    }

    // Configure DataWedge plugin settings
    setKeystrokeOutputPluginConfiguration()
    setIntentOutputPluginConfiguration()
    setRFIDConfiguration()
  }

  override fun onPause() {
      super.onPause()

      // Unregister scan receiver
      scanReceiver?.let {
          unregisterReceiver(it)
      }
  }
  /**
  * Keystroke Output Plugin Configuration
  * Disables output of scan data as keystrokes to the active field
  */
  private fun setKeystrokeOutputPluginConfiguration() {
      val bKeystrokeConfig = Bundle().apply {
          putString("keystroke_output_enabled", "false")
      }
      
      val bConfig = Bundle().apply {
          putString("PLUGIN_NAME", "KEYSTROKE")
          putBundle("PARAM_LIST", bKeystrokeConfig)
      }
      
      val bMain = Bundle().apply {
          putString("PROFILE_NAME", profileName)
          putString("PROFILE_ENABLED", "true")
          putString("CONFIG_MODE", configMode)
          putBundle("PLUGIN_CONFIG", bConfig)
      }
      
      val i = Intent().apply {
          action = "com.symbol.datawedge.api.ACTION"
          putExtra("com.symbol.datawedge.api.SET_CONFIG", bMain)
          putExtra("SEND_RESULT", "true")
          putExtra("COMMAND_IDENTIFIER", "setKeystrokeOutputPluginConfiguration")
      }
      
      sendBroadcast(i)
  }

  /**
  * Intent Output Plugin Configuration
  * Configures how scanned data is delivered to our app via Intent
  */
  private fun setIntentOutputPluginConfiguration() {
      // Add debug logs
      Log.d("DataWedgeSetup", "setIntentOutputPluginConfiguration: profile=$profileName, packageName=${packageName}, configMode=$configMode")

      // App configuration
      val bAppConfig = Bundle().apply {
          putString("PACKAGE_NAME", packageName)
          putStringArray("ACTIVITY_LIST", arrayOf(MainActivity::class.java.name))
      }

      // Intent plugin parameters
      val bIntentParams = Bundle().apply {
          putString("intent_output_enabled", "true")
          putString("intent_action", "com.drabetro.SCAN")
          putString("intent_category", Intent.CATEGORY_DEFAULT)
          putInt("intent_delivery", 2) // Broadcast
      }
      
      // Plugin configuration
      val bConfig = Bundle().apply {
          putString("PLUGIN_NAME", "INTENT")
          putString("RESET_CONFIG", "true")
          putBundle("PARAM_LIST", bIntentParams)
      }
      
      // Main configuration
      val bMain = Bundle().apply {
          putParcelableArray("APP_LIST", arrayOf(bAppConfig))
          putBundle("PLUGIN_CONFIG", bConfig)
          putString("PROFILE_NAME", profileName)
          putString("PROFILE_ENABLED", "true")
          putString("CONFIG_MODE", configMode)
      }
      
      val i = Intent().apply {
          action = "com.symbol.datawedge.api.ACTION"
          putExtra("com.symbol.datawedge.api.SET_CONFIG", bMain)
          putExtra("SEND_RESULT", "true")
          putExtra("COMMAND_IDENTIFIER", "setIntentOutputPluginConfiguration")
      }
      
      sendBroadcast(i)
  }

  /**
  * RFID Input Plugin Configuration
  * Disables RFID input for the profile
  */
  private fun setRFIDConfiguration() {
        val bRFIDConfig = Bundle().apply {
        putString("rfid_input_enabled", "false")
        }

      val bConfig = Bundle().apply {
          putString("PLUGIN_NAME", "RFID")
          putString("RESET_CONFIG", "false")
          putBundle("PARAM_LIST", bRFIDConfig)
      }
      
      val bMain = Bundle().apply {
          putString("PROFILE_NAME", profileName)
          putString("PROFILE_ENABLED", "true")
          putString("CONFIG_MODE", configMode)
          putBundle("PLUGIN_CONFIG", bConfig)
      }
      
      val i = Intent().apply {
          action = "com.symbol.datawedge.api.ACTION"
          putExtra("com.symbol.datawedge.api.SET_CONFIG", bMain)
          putExtra("SEND_RESULT", "true")
          putExtra("COMMAND_IDENTIFIER", "setRFIDConfiguration")
      }
      
      sendBroadcast(i)
  }

    private fun processNfcScan(intent: Intent, context: Context) {
        val rawMsgs =
        intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
        if (rawMsgs == null || rawMsgs.isEmpty()) {
        return
        }
        val firstMsg = rawMsgs[0] as NdefMessage
        // Assume first record is URI payload, which is used for printer discovery
        val url = String(firstMsg.records[0].payload, Charsets.UTF_8)
        Thread {
        try {
        UrlPrinterDiscoverer.findPrinters(url, object : DiscoveryHandler {
        override fun foundPrinter(printer: DiscoveredPrinter) {
        try {
        val connection = printer.connection
        try {
        connection.open()
        val zebraPrinter =
        ZebraPrinterFactory.getInstance(connection)
        zebraPrinter.printConfigurationLabel()
        } finally {
        connection.close()
        }
        } catch (e: Exception) {
        e.printStackTrace()
        }
        }
        override fun discoveryFinished() {
        }
        override fun discoveryError(message: String) {
        }
        }, context)
        } catch (e: DiscoveryException) {
        e.printStackTrace()
        }
        }.start()
        // Remove the data from the intent so it is only printed once
        intent.removeExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
    }
}
