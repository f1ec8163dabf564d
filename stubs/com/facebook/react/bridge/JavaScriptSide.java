// Stand-in for the JavaScript side of the React Native bridge. It receives every event that the
// native modules emit, in order, and calls @ReactMethod methods by module and method name as the
// JS app does through NativeModules, handing each call a host promise.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JavaScriptSide {
  /** One event as the JS side received it. */
  public static final class Event {
    public final String name;
    public final Object data;

    Event(String name, Object data) {
      this.name = name;
      this.data = data;
    }

    @Override
    public String toString() {
      return name + " " + data;
    }
  }

  private final Map<String, NativeModule> modules = new LinkedHashMap<>();
  private final List<Event> events = new ArrayList<>();

  synchronized void register(List<NativeModule> nativeModules) {
    for (NativeModule module : nativeModules) {
      modules.put(module.getName(), module);
    }
  }

  synchronized void receive(String name, Object data) {
    events.add(new Event(name, data));
    notifyAll();
  }

  public synchronized NativeModule getModule(String name) {
    return modules.get(name);
  }

  public synchronized List<Event> events() {
    return new ArrayList<>(events);
  }

  /** The data of every event of that name so far, in order. */
  public synchronized List<Object> events(String name) {
    List<Object> found = new ArrayList<>();
    for (Event event : events) {
      if (event.name.equals(name)) found.add(event.data);
    }
    return found;
  }

  /** Waits until at least count events of that name have come, or the time is up. */
  public synchronized List<Object> awaitEvents(String name, int count, long timeoutMillis)
      throws InterruptedException {
    long end = System.currentTimeMillis() + timeoutMillis;
    List<Object> found = events(name);
    while (found.size() < count && System.currentTimeMillis() < end) {
      wait(Math.max(1, end - System.currentTimeMillis()));
      found = events(name);
    }
    return found;
  }

  /**
   * Calls a module's @ReactMethod with the JS arguments; a method whose last parameter is a
   * Promise gets a new host promise, which is returned (null for methods without one).
   */
  public PromiseImpl call(String moduleName, String methodName, Object... args) {
    NativeModule module = getModule(moduleName);
    if (module == null) throw new IllegalArgumentException("No native module " + moduleName);
    for (Method method : module.getClass().getMethods()) {
      if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)) continue;
      Class<?>[] types = method.getParameterTypes();
      boolean withPromise = types.length > 0 && types[types.length - 1] == Promise.class;
      if (types.length != args.length + (withPromise ? 1 : 0)) continue;
      PromiseImpl promise = withPromise ? new PromiseImpl() : null;
      Object[] callArgs = Arrays.copyOf(args, types.length);
      if (withPromise) callArgs[args.length] = promise;
      try {
        method.invoke(module, callArgs);
      } catch (InvocationTargetException e) {
        throw new RuntimeException(e.getCause());
      } catch (IllegalAccessException e) {
        throw new RuntimeException(e);
      }
      return promise;
    }
    throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName);
  }
}
