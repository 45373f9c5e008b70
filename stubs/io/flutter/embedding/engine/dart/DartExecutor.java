// Stand-in for the Flutter embedding (not served by the registries here): it records the entrypoint
// it is told to run and the channel handlers set on it; no Dart runs.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();
    private DartEntrypoint dartEntrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        this.dartEntrypoint = dartEntrypoint;
    }

    public DartEntrypoint getDartEntrypoint() {
        return dartEntrypoint;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The handler that native code set on a channel: what Dart's calls on that channel reach. */
    public Object getMessageHandler(String channel) {
        return handlers.get(channel);
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
