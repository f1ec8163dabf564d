// Stand-in for React Native's ViewManager; the project adds no views.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
