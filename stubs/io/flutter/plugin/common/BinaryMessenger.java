// Stand-in for the Flutter embedding (not served by the registries here).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets what serves the channel's calls from Dart; null clears it. */
    void setMessageHandler(String channel, Object handler);
}
